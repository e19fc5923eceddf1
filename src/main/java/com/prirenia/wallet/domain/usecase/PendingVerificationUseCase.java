package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Permission;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.data.models.Section;
import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.repository.ProfileRepository;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.net.service.ProfileApi;
import com.prirenia.wallet.net.service.WalletApi;
import com.prirenia.wallet.common.state.ProfileStatus;

import e.c.e_2;

import java.util.ArrayList;

/**
 * Combines the wallet status with the session item list into one Section. A pending status first
 * goes through verification.
 */
public class PendingVerificationUseCase extends BaseUseCase<Boolean, Section> {

    private final AppApi repository;
    private final ProfileApi verificationRepository;
    private final WalletApi sessionRepository;

    public PendingVerificationUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = WalletRepository.getInstance();
        verificationRepository = ProfileRepository.getInstance();
        sessionRepository = ActivityRepositoryImpl.getInstance();
    }

    private e.c.e_2<Promotion> loadStatus(boolean request) {
        return repository.fetchWallet(request)
                .A(this::resolvePending);
    }

    private i.b.a_2 resolvePending(Promotion model) throws Exception {
        // Only PENDING goes through verification. Whatever that yields, ModelPassthroughMapper
        // returns the original model, so callers see the status as first fetched.
        if (model.getCategory() == ProfileStatus.PENDING) {
            return verificationRepository.submitRequest(Permission.Type.SCAN)
                    .A(this::collectVerifications)
                    .R(false)
                    .J(new ModelPassthroughMapper(model));
        }
        return e_2.I(model);
    }

    private i.b.a_2 markPassed(Boolean passed) throws Exception {
        // passed is unboxed, so a null value throws NullPointerException. On true, the session
        // cache is cleared before the PASSED status is sent.
        if (passed) {
            sessionRepository.clearCache();
            return repository.checkEligibility(ProfileStatus.PASSED);
        }
        return e_2.I(false);
    }

    private i.b.a_2 collectVerifications(Permission permission) throws Exception {
        // Empty limits report true at once, without calling updateStatuses. markPassed is skipped,
        // so the cache is not cleared.
        return permission.getLimits().isEmpty()
                ? e_2.I(true)
                : verificationRepository.updateStatuses(new ArrayList<>(permission.getLimits().values()))
                .A(this::markPassed);
    }

    @Override
    protected e.c.e_2<ApiResponse<Section>> buildObservable(Boolean request) {
        // request is unboxed for loadStatus, so a null request throws before anything is fetched.
        return e.c.e_2.e(loadStatus(request), sessionRepository.listItems(), Section::new)
                .J(ApiResponse::success);
    }
}
