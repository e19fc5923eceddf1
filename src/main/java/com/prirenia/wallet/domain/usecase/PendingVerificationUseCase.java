/*
 * Combines the wallet state with the session item list into a Section, first running a
 * verification pass when the wallet reports a pending status. loadStatus fetches the wallet and
 * resolvePending decides whether to verify. collectVerifications then submits the permission
 * limits, and markPassed moves the status on when they pass. Whatever the outcome of the
 * verification, the Promotion emitted is the one fetched before it.
 */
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

import io.reactivex.Flowable;

import java.util.ArrayList;

public class PendingVerificationUseCase extends BaseUseCase<Boolean, Section> {

    private final AppApi repository;
    private final ProfileApi verificationRepository;
    private final WalletApi sessionRepository;

    public PendingVerificationUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = WalletRepository.getInstance();
        verificationRepository = ProfileRepository.getInstance();
        sessionRepository = ActivityRepositoryImpl.getInstance();
    }

    private io.reactivex.Flowable<Promotion> loadStatus(boolean request) {
        return repository.fetchWallet(request)
                .flatMap(this::resolvePending);
    }

    private org.reactivestreams.Publisher resolvePending(Promotion model) throws Exception {
        // Only a PENDING category starts verification; any other status passes the fetched model
        // straight through.
        if (model.getCategory() == ProfileStatus.PENDING) {
            return verificationRepository.submitRequest(Permission.Mode.SCAN)
                    .flatMap(this::collectVerifications)
                    .onErrorReturnItem(false)
                    .map(new ModelPassthroughMapper(model));
        }
        return Flowable.just(model);
    }

    private org.reactivestreams.Publisher markPassed(Boolean passed) throws Exception {
        // A false result ends this step with false; only true goes on to checkEligibility with
        // PASSED.
        if (passed) {
            sessionRepository.clearCache();
            return repository.checkEligibility(ProfileStatus.PASSED);
        }
        return Flowable.just(false);
    }

    private org.reactivestreams.Publisher collectVerifications(Permission permission) throws Exception {
        // With no limits there is nothing to submit, and the chain reports true. Otherwise the
        // limit values are copied into a list, and the updateStatuses result is decided by
        // markPassed.
        return permission.getLimits().isEmpty()
                ? Flowable.just(true)
                : verificationRepository.updateStatuses(new ArrayList<>(permission.getLimits().values()))
                .flatMap(this::markPassed);
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Section>> execute(Boolean request) {
        // combineLatest emits nothing until both loadStatus and listItems have emitted. After that
        // it emits a new Section each time either one emits again.
        return io.reactivex.Flowable.combineLatest(loadStatus(request), sessionRepository.listItems(), Section::new)
                .map(ApiResponse::success);
    }
}
