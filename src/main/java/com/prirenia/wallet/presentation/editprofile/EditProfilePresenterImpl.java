/*
 * Drives the profile-editing screen. start binds three BehaviorSubject load states (account-name
 * check, profile load, save) to the view, then either loads the interests and, only once they
 * arrive, the profile (new profile), or hides the account and interest fields and loads the
 * profile directly. A loaded profile's limits, keyed by ProfileVariable ids, fill in and lock
 * gender, birth year and country; for a new profile that already has all three, the screen goes
 * straight to the document scanner. Saving validates the input, turns each field and each chosen
 * interest into a Signature and submits them, and every subscription goes into one
 * CompositeDisposable cleared by stop.
 */
package com.prirenia.wallet.presentation.editprofile;

import android.util.Log;

import com.prirenia.wallet.request.NamedItems;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;
import com.prirenia.wallet.common.state.Flag;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.common.state.ProfileVariable;
import com.prirenia.wallet.data.models.Country;
import com.prirenia.wallet.data.models.Interest;
import com.prirenia.wallet.data.models.Permission;
import com.prirenia.wallet.data.models.Signature;
import com.prirenia.wallet.domain.usecase.CheckExists;
import com.prirenia.wallet.domain.usecase.FetchItemsUseCase;
import com.prirenia.wallet.domain.usecase.UpdateProfileUseCase;
import com.prirenia.wallet.utils.DateUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import org.reactivestreams.Subscription;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class EditProfilePresenterImpl implements EditProfileView {

    private static final String TAG = "EditProfilePresenter";

    private final EditProfilePresenter view;

    private final ProfileApi profileRepository;
    private final UpdateProfileUseCase settingsRepository;
    private final CheckExists accountRepository;
    private final FetchItemsUseCase sessionRepository;

    /**
     * Each state starts as IDLE, and a BehaviorSubject replays its latest value, so a freshly
     * bound view shows the current state at once. accountState and saveState are filled by the use
     * cases they are handed to in bindAccountState and bindSaveState; profileState is filled by
     * loadProfile itself.
     */
    private final BehaviorSubject<LoadState> accountState = BehaviorSubject.createDefault(LoadState.IDLE);
    private final BehaviorSubject<LoadState> profileState = BehaviorSubject.createDefault(LoadState.IDLE);
    private final BehaviorSubject<LoadState> saveState = BehaviorSubject.createDefault(LoadState.IDLE);

    // Show button only if profile is incomplete
    private boolean profileComplete = false;

    // If is new profile then show account fields
    private final boolean isNewProfile;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The most recent account-name check, kept so the next edit can cancel it.
     */
    private Disposable accountCheckDisposable;

    /**
     * The constructor registers itself on the view through attachPresenter, which lets the view
     * call start and the other public methods.
     */
    EditProfilePresenterImpl(EditProfilePresenter view, ProfileApi profileRepository, UpdateProfileUseCase settingsRepository, CheckExists accountRepository, FetchItemsUseCase sessionRepository, boolean isNewProfile) {
        this.view = view;
        this.profileRepository = profileRepository;
        this.settingsRepository = settingsRepository;
        this.accountRepository = accountRepository;
        this.sessionRepository = sessionRepository;

        this.isNewProfile = isNewProfile;
        view.attachPresenter(this);
    }

    // region Event handlers
    private void onProfileLoadError(Throwable error) throws Exception {
        view.showLoadError();
        Log.e(TAG, "Error loading data!", error);
    }

    private void onProfileLoadStart(Subscription disposable) throws Exception {
        profileState.onNext(LoadState.LOADING);
    }

    private void onProfileStateError(Throwable error) throws Exception {
        profileState.onNext(LoadState.ERROR);
    }

    private void onProfileStateComplete() throws Exception {
        profileState.onNext(LoadState.COMPLETE);
    }

    private void onProfileLoaded(Permission data) throws Exception {
        // A profile counts as complete only when the limits hold all three keys: gender, birth
        // year and country.
        boolean profileIsComplete =
                data.getLimits().containsKey(ProfileVariable.GENDER.getVariableId()) &&
                data.getLimits().containsKey(ProfileVariable.BIRTH_YEAR.getVariableId()) &&
                data.getLimits().containsKey(ProfileVariable.COUNTRY.getVariableId());

        profileComplete = profileIsComplete;
        // For a new profile with all three values set, the form is skipped. Otherwise the save
        // button shows when a value is missing or the data is in SCAN mode. For example, an
        // existing profile with all three keys in PROFILE mode gets no save button and shows the
        // values locked.
        if (profileComplete && isNewProfile) {
            view.openDocumentScanner();
        } else {
            view.setSaveButtonVisible(!profileIsComplete || data.getMode() == Permission.Mode.SCAN);
            applyProfileFields(data.getLimits());
        }
    }

    private void onAccountsLoaded(ApiResponse<List<Interest>> response) throws Exception {
        if (response.isSuccessful()) {
            view.showInterests(response.getBody());
            // Only start profile load when accounts are loaded
            loadProfile();
        } else {
            view.showLoadError();
        }
    }

    private void onAccountsLoadError(Throwable error) throws Exception {
        view.showLoadError();
        Log.e(TAG, "Error loading data!", error);
    }

    private void onAccountChecked(String accountName, ApiResponse<Boolean> response) throws Exception {
        if (response.isSuccessful()) {
            // A true body means the name is already taken. A failed response is also reported as
            // taken.
            if (response.getBody()) {
                view.showAccountTakenError();
            } else {
                view.showAccountValid(accountName);
            }
        } else {
            view.showAccountTakenError();
        }
    }

    private void onAccountCheckError(Throwable error) throws Exception {
        view.showAccountTakenError();
        Log.e(TAG, "Error checking account available");
    }
    // endregion

    // region States
    private void applyAccountState(LoadState state) throws Exception {
        // The availability progress indicator shows only while a check is LOADING; every other
        // state hides it.
        switch (state) {
            case LOADING:
                view.setValidProgressVisible(true);
                break;
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setValidProgressVisible(false);
                break;
        }
    }

    private void applyProfileState(LoadState state) throws Exception {
        // This reads profileComplete when the state is delivered. COMPLETE is emitted by
        // doOnComplete after onProfileLoaded has run, so a finished load enables save only when
        // the profile is incomplete.
        switch (state) {
            case LOADING:
                view.setSaveEnabled(false);
                view.setLoadingVisible(true);
                view.setBusy(false);
                break;
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setSaveEnabled(!profileComplete);
                view.setLoadingVisible(false);
                view.setBusy(true);
                break;
        }
    }

    /**
     * Unlike the profile state, any finished save state re-enables save whether or not the profile
     * is complete.
     */
    private void applySaveState(LoadState state) throws Exception {
        switch (state) {
            case LOADING:
                view.setSaveEnabled(false);
                view.setLoadingVisible(true);
                view.setBusy(false);
                break;
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setBusy(true);
                view.setLoadingVisible(false);
                view.setSaveEnabled(true);
                break;
        }
    }
    // endregion

    // region Bindings
    private void loadProfile() {
        // LOADING is pushed when the request is subscribed. ERROR and COMPLETE are pushed on the
        // main thread before the matching handler runs.
        Disposable loadDisposable = profileRepository.submitRequest(Permission.Mode.PROFILE)
                .doOnSubscribe(this::onProfileLoadStart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onProfileStateError)
                .doOnComplete(this::onProfileStateComplete)
                .subscribe(this::onProfileLoaded, this::onProfileLoadError);
        disposables.add(loadDisposable);
    }

    private void loadAccounts() {
        Disposable loadAccountsDisposable = sessionRepository.execute()
                .subscribe(this::onAccountsLoaded, this::onAccountsLoadError);
        disposables.add(loadAccountsDisposable);
    }

    private void bindAccountState() {
        Disposable stateDisposable = accountState.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyAccountState);
        disposables.add(stateDisposable);
        // The check use case reports its progress into accountState, which applyAccountState turns
        // into the indicator.
        accountRepository.setStateListener(accountState);
    }

    private void bindProfileState() {
        Disposable stateDisposable = profileState.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyProfileState);
        disposables.add(stateDisposable);
    }

    private void bindSaveState() {
        Disposable stateDisposable = saveState.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applySaveState);
        disposables.add(stateDisposable);
        // The save use case reports its progress into saveState, so submitProfile needs no state
        // handling of its own.
        settingsRepository.setStateListener(saveState);
    }

    /**
     * Each value present in the limits is shown and its control disabled; values that are absent
     * stay editable.
     */
    private void applyProfileFields(Map<Integer, Signature> limits) {
        ProfileVariable genderVar = ProfileVariable.GENDER;
        if (limits.containsKey(genderVar.getVariableId())) {
            Signature genderCondition = limits.get(genderVar.getVariableId());
            view.selectGender(genderCondition.getCommitment().intValue());
            // At this point we know gender is already fixed, so we will disable the spinner to avoid user from selecting some other vaue
            view.setGenderEnabled(false);
        }

        ProfileVariable birthYearVar = ProfileVariable.BIRTH_YEAR;
        if (limits.containsKey(birthYearVar.getVariableId())) {
            Signature birthYearCondition = limits.get(birthYearVar.getVariableId());
            // The stored commitment holds the birth year as a number, which is formatted for the
            // text field.
            int year = birthYearCondition.getCommitment().intValue();
            view.setBirthYear(DateUtils.formatYear(year));
            view.setBirthYearEnabled(false);
        }

        ProfileVariable countryVar = ProfileVariable.COUNTRY;
        if (limits.containsKey(countryVar.getVariableId())) {
            Signature countryCondition = limits.get(countryVar.getVariableId());
            view.selectCountry(countryCondition.getCommitment().intValue());
            // At this point we know country is already fixed, so we will disable the spinner
            view.setCountryEnabled(false);
        }
    }

    private void submitProfile(String account, String birthYear, Flag gender, Country country, List<Interest> interests) {
        // Signatures are built in a fixed order: birth year, country, gender, then one per chosen
        // interest with commitment ONE to mark it selected. For example, two interests give five
        // signatures.
        List<Signature> result = new ArrayList<>();

        Signature.SignatureBuilder birthYear_ = new Signature.SignatureBuilder();
        birthYear_.setVersion(ProfileVariable.BIRTH_YEAR.getVariableId());
        birthYear_.setCommitment(BigInteger.valueOf(DateUtils.parseYear(birthYear)));
        result.add(birthYear_.build());

        Signature.SignatureBuilder userSignature_ = new Signature.SignatureBuilder();
        userSignature_.setVersion(ProfileVariable.COUNTRY.getVariableId());
        userSignature_.setCommitment(BigInteger.valueOf(country.getId()));
        result.add(userSignature_.build());

        Signature.SignatureBuilder genderSignature_ = new Signature.SignatureBuilder();
        genderSignature_.setVersion(ProfileVariable.GENDER.getVariableId());
        genderSignature_.setCommitment(BigInteger.valueOf(gender.getValue()));
        result.add(genderSignature_.build());

        for (Interest interest : interests) {
            Signature.SignatureBuilder interestSignature_ = new Signature.SignatureBuilder();
            interestSignature_.setVersion(interest.getVariableId());
            interestSignature_.setCommitment(BigInteger.ONE);
            result.add(interestSignature_.build());
        }
        // The account name is sent with the signatures. Progress reaches the view through
        // saveState, and the outcome comes back through onSaveResult or onSaveError.
        Disposable disposable = settingsRepository.executeWith(new NamedItems(account, result))
                .subscribe(this::onSaveResult, this::onSaveError);
        disposables.add(disposable);
    }

    private boolean validateInput(String account, String birthYear, Flag gender, Country country) {
        // Old errors are cleared first. Every check then runs without stopping at the first
        // failure, so all current errors show together.
        view.clearErrors();
        boolean isValid = true;
        if (isNewProfile) {
            // The account rules apply only to new profiles. Length is checked before characters so
            // each failure gets its own message: "abc" gives the length error, and "abcdefgh1239"
            // (12 characters, but containing 9) gives the characters error.
            if (account.length() != 12) {
                view.showAccountLengthError();
                isValid = false;
            } else if (!account.matches("[1-5a-z]{12}")) {
                view.showAccountCharactersError();
                isValid = false;
            }
        }

        // A null country or id -1 counts as nothing selected; gender uses value -1 the same way
        // further down.
        if (country == null || country.getId() == -1) {
            view.showCountryError();
            isValid = false;
        }

        Calendar c = Calendar.getInstance();
        // The pattern is tested first, so parseInt only ever sees four digits. The accepted range
        // is 1901 up to the current year: "1900" is rejected and the current year is accepted.
        if (!birthYear.matches("[0-9]{4}") || (Integer.parseInt(birthYear) > c.get(Calendar.YEAR) || Integer.parseInt(birthYear) <= 1900)) {
            view.showBirthYearError();
            isValid = false;
        }

        if (gender == null || gender.getValue() == -1) {
            view.showGenderError();
            isValid = false;
        }
        return isValid;
    }

    private void onSaveResult(ApiResponse<Void> response) throws Exception {
        // After a successful save, a new profile continues to the document scanner and an existing
        // one closes the screen.
        if (response.isSuccessful()) {
            view.showSaveSuccess();
            if (isNewProfile) {
                view.openDocumentScanner();
            } else {
                view.closeScreen();
            }
        } else {
            view.showSaveError();
        }
    }

    private void onSaveError(Throwable error) throws Exception {
        view.showSaveError();
    }
    //endregion

    // region Public interface
    @Override
    public void saveProfile(String account, String birthYear, Flag gender, Country country, List<Interest> interests) {
        // When validation fails nothing is sent; the errors are already on screen from
        // validateInput.
        if (validateInput(account, birthYear, gender, country)) {
            submitProfile(account, birthYear, gender, country, interests);
        }
    }

    @Override
    public void showSaveRetry() {
        // The retry reloads, it does not save again: new profiles reload the interests first, since
        // that load may be the one that failed, and it then loads the profile.
        if (isNewProfile) {
            loadAccounts();
        } else {
            loadProfile();
        }
    }

    @Override
    public void onAccountChanged(String accountName) {
        // Any earlier result is wiped on each edit. Removing the previous check from the
        // CompositeDisposable also disposes it, so a slow answer for an older name cannot
        // overwrite the current one.
        view.clearErrors();
        view.clearAccountEndIcon();
        if (accountCheckDisposable != null) {
            disposables.remove(accountCheckDisposable);
        }
        // The server is asked only when the name already meets the format that validateInput
        // enforces; otherwise no request is made.
        if (accountName.length() == 12 && accountName.matches("[1-5a-z]{12}")) {
            accountCheckDisposable = accountRepository.executeWith(accountName)
                    .subscribe((response) -> this.onAccountChecked(accountName, response), this::onAccountCheckError);
            disposables.add(accountCheckDisposable);
        }
    }

    @Override
    public void start() {
        // States are bound before anything loads, so the view follows each state from the first
        // LOADING on. The save button stays hidden until onProfileLoaded decides.
        bindAccountState();
        bindSaveState();
        bindProfileState();

        view.setSaveButtonVisible(false);
        if (isNewProfile) {
            loadAccounts();
        } else {
            view.hideAccountFields();
            view.hideInterests();
            loadProfile();
        }
    }

    @Override
    public void stop() {
        // clear disposes every subscription but keeps the container usable, so a later start can
        // bind again.
        disposables.clear();
    }
    // endregion
}
