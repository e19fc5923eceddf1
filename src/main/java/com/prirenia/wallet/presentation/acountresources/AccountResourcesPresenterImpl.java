/*
 * Loads the account through BuildSummaryUseCase, adds interest accrued since the rewards breakdown
 * date, and shows the result. It then starts a ten-minute timer that keeps resending the updated
 * reward total. A refund runs through RefreshSessionUseCase and reloads the account when it
 * succeeds. Both use cases publish to one shared state subject that drives the refresh spinner.
 * start must run before loads so that subject is registered. stop disposes the subscriptions and
 * the timer.
 */
package com.prirenia.wallet.presentation.acountresources;

import androidx.annotation.NonNull;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.Breakdown;
import com.prirenia.wallet.data.models.Transaction;
import com.prirenia.wallet.domain.usecase.BuildSummaryUseCase;
import com.prirenia.wallet.domain.usecase.RefreshSessionUseCase;
import com.prirenia.wallet.utils.DateUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class AccountResourcesPresenterImpl implements AccountResourcesView {

    private final AccountResourcesPresenter view;
    private final BuildSummaryUseCase rewardsUseCase;
    private final RefreshSessionUseCase accountRepository;

    /**
     * Starts at IDLE and is handed to both use cases in subscribeState; every state it holds is
     * mapped to the spinner.
     */
    private final BehaviorSubject<LoadState> accountState = BehaviorSubject.createDefault(LoadState.IDLE);
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Tags of the last successfully loaded account. It stays null until a load succeeds and is
     * passed unchanged to the vote screen.
     */
    private String[] votedProducers;

    /**
     * Kept outside disposables so a new load can cancel the previous timer without touching other
     * subscriptions.
     */
    private Disposable rewardTimer;

    AccountResourcesPresenterImpl(@NonNull AccountResourcesPresenter view) {
        this.view = view;
        this.rewardsUseCase = new BuildSummaryUseCase();
        this.accountRepository = new RefreshSessionUseCase();
        this.view.attachPresenter(this);
    }

    private void onAccountLoaded(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            final Transaction account = (Transaction) response.getBody();
            final Breakdown breakdown = account.getPriority();
            // Interest runs up to the current moment, and the breakdown's fee becomes base plus
            // interest. The fee is set before showAccount because the rewards row wraps this same
            // breakdown.
            final BigDecimal accruedInterest = calculateInterest(breakdown, account.getTax(), new Date());
            breakdown.setFee(breakdown.getBase().add(accruedInterest));
            view.showAccount(account);
            votedProducers = account.getTags();

            // Restarting with the new breakdown and tax balance replaces any timer from an earlier
            // load.
            startRewardTimer(breakdown, account.getTax());
        } else {
            view.showLoadError();
        }
    }

    private void onAccountError(Throwable error) throws Exception {
        view.showLoadError();
    }

    private void onRefundResult(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            // The account is reloaded so the screen reflects the refunded balances.
            reloadAccount();
            view.showRefundSuccess();
        } else {
            view.showError(response.getMessage());
        }
    }

    private void onRefundError(Throwable error) throws Exception {
        view.showError(null);
    }

    @Override
    public void manageBandwidth(boolean create) {
        this.view.openManageBandwidth(create);
    }

    @Override
    public void manageRam(boolean create) {
        this.view.openManageRam(create);
    }

    @Override
    public void manageCpu(boolean create) {
        this.view.openManageBandwidth(create);
    }

    @Override
    public void reloadAccount() {
        final Disposable disposable = rewardsUseCase.execute()
                .subscribe(this::onAccountLoaded, this::onAccountError);
        // Each reload adds another subscription; they are all released together in stop.
        disposables.add(disposable);
    }

    @Override
    public void refund() {
        final Disposable disposable = accountRepository.execute()
                .subscribe(this::onRefundResult, this::onRefundError);
        disposables.add(disposable);
    }

    /**
     * Only LOADING shows the spinner; IDLE, COMPLETE and ERROR all hide it.
     */
    private void onAccountState(LoadState state) throws Exception {
        switch (state) {
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setRefreshing(false);
                break;
            case LOADING:
                view.setRefreshing(true);
                break;
        }
    }

    private BigDecimal accruedReward(Breakdown breakdown, BigDecimal balance, Long now) throws Exception {
        // Gives base plus interest accrued up to the moment of the call, the same total that
        // onAccountLoaded computes.
        return breakdown.getBase().add(calculateInterest(breakdown, balance, new Date()));
    }

    private void subscribeState() {
        // Subscribing first means the default IDLE state is delivered at once, on the main thread.
        final Disposable disposable = accountState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountState);

        disposables.add(disposable);
        // Passing one subject to both use cases lets account loads and refunds drive the same
        // spinner.
        rewardsUseCase.setStateListener(accountState);
        accountRepository.setStateListener(accountState);
    }

    @Override
    public void start() {
        subscribeState();
    }

    @Override
    public void stop() {
        // clear disposes all the subscriptions but leaves the container reusable, so a later start
        // can subscribe again. The timer is cancelled separately because it is not in the
        // container.
        disposables.clear();
        cancelRewardTimer();
    }

    private void startRewardTimer(final Breakdown breakdown, final BigDecimal balance) {
        cancelRewardTimer();

        // The interval first fires 600 seconds after subscription and then every 600 seconds. The
        // reward is computed on the computation scheduler and delivered to the view on the main
        // thread.
        rewardTimer = Flowable.interval(600L, TimeUnit.SECONDS).map(now -> accruedReward(breakdown, balance, now)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(view::showLifetimeRewards);
    }

    private void cancelRewardTimer() {
        if (rewardTimer != null && !rewardTimer.isDisposed()) {
            rewardTimer.dispose();
        }
    }

    /**
     * Calculate accrued interest based on the breakdown date and its yearly rate.
     *
     * @param breakdown Breakdown of resource holder
     * @param balance   Balance of resource holder
     * @param now       Current time
     * @return Accrued interest
     */
    private BigDecimal calculateInterest(Breakdown breakdown, BigDecimal balance, Date now) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(breakdown.getDate());
        // Hour, minute and second are zeroed in UTC, so the period counts from the start of the
        // breakdown date's UTC day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        final int year = calendar.get(Calendar.YEAR);
        final Date date = calendar.getTime();

        final long diff = now.getTime() - date.getTime();
        final long periodSeconds = diff / 1000L;
        // Only an elapsed time of exactly zero whole seconds returns zero. A date later than now
        // gives a negative period and so a negative amount.
        if (periodSeconds == 0) {
            return BigDecimal.ZERO;
        }

        // The year length comes from the breakdown date's year, not from the current year.
        final int days = DateUtils.isLeapYear(year) ? 366 : 365;

        final BigDecimal yearSeconds = BigDecimal.valueOf(days).multiply(BigDecimal.valueOf((long) TimeUnit.DAYS.toSeconds(1)));

        // Per-second interest is rounded to 7 significant digits. Example: balance 1000 at rate
        // 0.05 in a 365-day year gives 50 / 31536000 ≈ 0.000001585490 per second. One day of 86400
        // seconds then gives about 0.136986.
        final BigDecimal secInt = balance.multiply(BigDecimal.valueOf(breakdown.getRate()))
                .divide(yearSeconds, MathContext.DECIMAL32);

        return secInt.multiply(BigDecimal.valueOf(periodSeconds));
    }

    @Override
    public void requestVote() {
        // Passes null if no account has loaded successfully yet.
        this.view.openVoteActivity(votedProducers);
    }
}
