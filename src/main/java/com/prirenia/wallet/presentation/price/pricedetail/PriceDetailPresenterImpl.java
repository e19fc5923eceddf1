/*
 * Presents price detail for one symbol. On start it fetches a referral value, ties the use case's
 * load state to the view's refresh indicator, and loads detail for the default range. Range
 * changes and refreshes reload that detail. The loaded Portfolio is kept and reused to convert
 * amounts both ways through its offer maximum, and to report the offer weight after a reaction. A
 * reaction carries the code from the last recaptcha result, and failures reset that code and the
 * checkbox. All subscriptions share one CompositeDisposable that stop clears.
 */
package com.prirenia.wallet.presentation.price.pricedetail;

import android.util.Log;

import com.prirenia.wallet.request.ReactionRequest;
import com.prirenia.wallet.request.StringPair;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.Portfolio;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.domain.usecase.DeleteRecordUseCase;
import com.prirenia.wallet.domain.usecase.PairedListUseCase;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceDetailPresenterImpl implements PriceDetailPresenter {
    private final PriceDetailView view;
    private final ToggleSettingUseCase referralUseCase;
    private final PairedListUseCase priceDetailUseCase;
    private final String symbol;
    private final DeleteRecordUseCase convertUseCase;
    /**
     * Set from getTermsUrl of the loaded Promotion when the referral load succeeds. It stays null
     * until then and is passed to the view after a successful reaction.
     */
    private String referralCode;
    /**
     * Code from the latest recaptcha result, sent with each reaction. It is reset to an empty
     * string when the check is undone, the recaptcha fails or a reaction fails.
     */
    private String pendingReferralCode;
    /**
     * Null until the first successful detail load; while it is null, both converters blank their
     * output field.
     */
    private Portfolio priceDetail;
    private String currency;
    /**
     * Starts at IDLE, so the subscriber in observeLoadState receives IDLE at once and turns the
     * refresh indicator off.
     */
    private final Subject<LoadState> loadState = BehaviorSubject.createDefault(LoadState.IDLE);
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Subscription of the latest detail load, kept so the next load can drop it.
     */
    private Disposable detailDisposable;

    PriceDetailPresenterImpl(PriceDetailView view, String symbol,
                             ToggleSettingUseCase referralUseCase,
                             PairedListUseCase priceDetailUseCase,
                             DeleteRecordUseCase convertUseCase) {
        this.view = view;
        this.referralUseCase = referralUseCase;
        this.priceDetailUseCase = priceDetailUseCase;
        this.symbol = symbol;
        this.convertUseCase = convertUseCase;
        // The view gets its presenter through this callback, so constructing the presenter wires
        // both sides.
        this.view.attachPresenter(this);
    }

    @Override
    public void start() {
        loadReferral();
        // The subject is handed to the use case before the first loadDetail, so the LOADING state
        // of that load reaches the view.
        observeLoadState();
        currency = "d";
        view.setSelectedRange(currency);
        loadDetail(currency);
    }

    @Override
    public void stop() {
        // clear disposes every subscription but leaves the composite usable, so start can
        // subscribe again.
        disposables.clear();
    }

    @Override
    public void setChartRange(String currency) {
        this.currency = currency;
        loadDetail(currency);
    }

    @Override
    public void refresh() {
        loadDetail(currency);
    }

    @Override
    public void setRecaptchaChecked(boolean isChecked) {
        // Reaction buttons stay disabled until a successful recaptcha result enables them again.
        view.setReactionButtonsEnabled(false);
        if (isChecked) {
            view.requestRecaptcha();
        } else {
            clearPendingCode();
        }
    }

    @Override
    public void setRecaptchaResult(boolean isSuccessful, String code) {
        pendingReferralCode = code;
        view.setRecaptchaChecked(isSuccessful);
        if (isSuccessful) {
            view.setReactionButtonsEnabled(true);
        } else {
            view.setReactionButtonsEnabled(false);
            view.showRecaptchaError();
            clearPendingCode();
        }
    }

    @Override
    public void onUsdAmountChanged(String usdAmount) {
        // Non-numeric input and a missing detail both blank the field instead of converting.
        if (isInvalidNumber(usdAmount) || priceDetail == null) {
            view.showUsdAmount("");
        } else {
            BigDecimal usdAmountBd = new BigDecimal(usdAmount);
            // The product keeps the sum of both scales: "2" times a maximum of 1.5 gives 3.0.
            BigDecimal price = usdAmountBd.multiply(priceDetail.getOffer().getMaximum());
            view.showUsdAmount(price.toString());
        }
    }

    @Override
    public void onCurrencyAmountChanged(String currencyAmount) {
        if (isInvalidNumber(currencyAmount) || priceDetail == null) {
            view.showCurrencyAmount("");
        } else {
            BigDecimal currencyAmountBd = new BigDecimal(currencyAmount);
            // A fixed scale of 16 with HALF_UP keeps non-terminating quotients from throwing: "3"
            // over 1.5 gives 2.0000000000000000.
            BigDecimal price = currencyAmountBd.divide(priceDetail.getOffer().getMaximum(), 16,
                    RoundingMode.HALF_UP);
            view.showCurrencyAmount(price.toString());
        }
    }

    @Override
    public void reactToPrice(int reaction) {
        Disposable disposable = convertUseCase.executeWith(
                new ReactionRequest(symbol, reaction, pendingReferralCode))
                .doOnSubscribe(this::onConvertStarted)
                .subscribe(this::onConvertResult, this::onConvertError);
        disposables.add(disposable);
    }

    private void onConvertStarted(org.reactivestreams.Subscription subscription) throws Exception {
        view.showReacting();
    }

    private void onConvertResult(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            view.showReactionSuccess(symbol, priceDetail.getOffer().getWeight(), referralCode);
        } else {
            view.showReactionError();
            // Clearing the code means a new recaptcha is needed before the next attempt.
            clearPendingCode();
        }
    }

    private void onConvertError(Throwable throwable) throws Exception {
        Log.e("PriceDetailPresenter", "Error reacting to " + symbol, throwable);
        view.showReactionError();
        clearPendingCode();
    }

    private void applyLoadState(LoadState state) throws Exception {
        // Only LOADING shows the refresh indicator; every other state hides it.
        switch (state) {
            case LOADING:
                view.setRefreshing(true);
                break;
            case COMPLETE:
            case IDLE:
            case ERROR:
                view.setRefreshing(false);
                break;
        }
    }

    private void loadDetail(String range) {
        // CompositeDisposable.remove also disposes the earlier load, so a result for a previous
        // range cannot arrive after a newer load starts.
        if (detailDisposable != null) {
            disposables.remove(detailDisposable);
        }
        Disposable disposable =
                priceDetailUseCase.executeWith(new StringPair(symbol, range))
                        .subscribe(this::onDetailLoaded, this::onDetailError);
        detailDisposable = disposable;
        disposables.add(disposable);
    }

    private void onDetailLoaded(ApiResponse result) throws Exception {
        if (result.isSuccessful()) {
            priceDetail = (Portfolio) result.getBody();
            view.showPriceDetail(priceDetail);
        } else {
            view.showLoadError();
        }
    }

    private void onDetailError(Throwable throwable) throws Exception {
        Log.e("PriceDetailPresenter", "Error loading detail", throwable);
        view.showLoadError();
    }

    private void loadReferral() {
        // Errors are only logged, which leaves referralCode unchanged.
        Disposable disposable = referralUseCase.executeWith(false)
                .subscribe(this::onReferralLoaded,
                        throwable -> Log.e("PriceDetailPresenter", "Error loading referral",
                                throwable));
        disposables.add(disposable);
    }

    private void onReferralLoaded(ApiResponse result) throws Exception {
        if (result.isSuccessful()) {
            Promotion promotion = (Promotion) result.getBody();
            referralCode = promotion.getTermsUrl();
        }
    }

    private void clearPendingCode() {
        pendingReferralCode = "";
        view.setRecaptchaChecked(false);
    }

    private void observeLoadState() {
        Disposable disposable = loadState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyLoadState);
        disposables.add(disposable);
        priceDetailUseCase.setStateListener(loadState);
    }

    private boolean isInvalidNumber(String stringAmount) {
        try {
            // The parse is only a check: any string that BigDecimal rejects with
            // NumberFormatException counts as invalid.
            BigDecimal decimalAmount = new BigDecimal(stringAmount);
        } catch (NumberFormatException e) {
            return true;
        }
        return false;
    }
}
