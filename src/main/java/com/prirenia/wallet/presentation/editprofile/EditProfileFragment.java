/*
 * Renders the profile form, sends user input to an EditProfileView and implements the
 * EditProfilePresenter callbacks that object uses to update the screen. onCreate builds
 * EditProfilePresenterImpl with the sign-up flag from the arguments. onViewCreated binds the views
 * and adapters, and onStart and onStop start and stop the presenter. Country and gender choices
 * are kept as adapter positions, with -1 for none, and are turned into objects only when save is
 * pressed; interest selection lives inside InterestsAdapter.
 */
package com.prirenia.wallet.presentation.editprofile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.repository.ProfileRepository;
import com.prirenia.wallet.common.state.Flag;
import com.prirenia.wallet.data.models.Country;
import com.prirenia.wallet.data.models.Interest;
import com.prirenia.wallet.domain.usecase.CheckExists;
import com.prirenia.wallet.domain.usecase.FetchItemsUseCase;
import com.prirenia.wallet.domain.usecase.UpdateProfileUseCase;
import com.prirenia.wallet.presentation.scandocument.ScanDocumentActivity;
import com.prirenia.wallet.utils.AmountFormatter;
import com.prirenia.wallet.utils.CountryCodes;
import com.prirenia.wallet.utils.KeyboardUtils;

import java.util.List;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class EditProfileFragment extends BaseFragment implements EditProfilePresenter {
    /**
     * These are positions in countryAdapter and genderAdapter, set both by user taps and by
     * selectCountry or selectGender. The value -1 means nothing is chosen and becomes null in
     * saveProfile.
     */
    private int selectedCountryIndex = -1;
    private int selectedGenderIndex = -1;

    // Views
    private View.OnClickListener saveClickListener = this::onSaveClicked;
    private TextView accountNameLabel;
    private TextInputLayout accountLayout;
    private TextInputEditText accountInput;
    private TextInputLayout birthYearLayout;
    private TextInputEditText birthYearInput;
    private ProgressBar loadingBar;
    private ProgressBar validProgress;
    private TextInputLayout countryLayout;
    private AutoCompleteTextView countryInput;
    private TextInputLayout genderLayout;
    private AutoCompleteTextView genderInput;
    private Button saveButton;
    private TextView interestsLabel;
    private RecyclerView interestsList;

    // Adapters
    private CountryAdapter countryAdapter;
    private CountrySpinnerAdapter genderAdapter;
    private InterestsAdapter interestsAdapter;

    private EditProfileView presenter;

    public static EditProfileFragment newInstance(boolean isSignUp) {
        Bundle args = new Bundle();
        // The same key is read back in onCreate, so the two places must change together.
        args.putBoolean("arg_is_sign_up", isSignUp);
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not kept from this call. The presenter field is set only in
        // attachPresenter, and that must happen before onStart or any account edit uses it.
        new EditProfilePresenterImpl(
                this,
                ProfileRepository.getInstance(),
                new UpdateProfileUseCase(),
                new CheckExists(),
                new FetchItemsUseCase(),
                getArguments().getBoolean("arg_is_sign_up")
        );
    }

    @Override
    public void setCountryEnabled(boolean value) {
        // TextInputLayout.setEnabled also applies to the input inside it, so the country dropdown
        // can't be used while it is disabled.
        countryLayout.setEnabled(value);
    }

    @Override
    public void setValidProgressVisible(boolean visible) {
        // GONE removes the spinner from the layout entirely.
        validProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void showInterests(List<Interest> interests) {
        interestsAdapter.setInterests(interests);
    }

    @Override
    public void showAccountLengthError() {
        // The message stays on the layout until clearErrors runs or another account error replaces
        // it.
        accountLayout.setError(getString(R.string.error_bad_account_length));
    }

    @Override
    public void hideAccountFields() {
        accountNameLabel.setVisibility(View.GONE);
        accountLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAccountTakenError() {
        accountLayout.setError(getString(R.string.error_account_taken));
    }

    @Override
    public void setSaveButtonVisible(boolean visible) {
        saveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCountryError() {
        countryLayout.setError(getString(R.string.error_country));
    }

    @Override
    public void setBirthYear(String year) {
        birthYearInput.setText(year);
    }

    @Override
    public void showBirthYearError() {
        birthYearLayout.setError(getString(R.string.error_birth_year));
    }

    @Override
    public void selectCountry(int countryCodeNumeric) {
        // Does a linear search for the country whose id equals the code. For example, if the id is
        // found at position 5, selectedCountryIndex becomes 5 and the field shows that name. With
        // no match, neither the index nor the text changes.
        for (int i = 0; i < countryAdapter.getCount(); i++) {
            Country country = countryAdapter.getItem(i);
            if (country.getId() == countryCodeNumeric) {
                selectedCountryIndex = i;
                // Passing false to setText stops the dropdown from filtering and popping up for
                // this programmatic text.
                countryInput.setText(country.getName(), false);
                break;
            }
        }
    }

    @Override
    public void clearAccountEndIcon() {
        accountLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
    }

    @Override
    public void showGenderError() {
        genderLayout.setError(getString(R.string.error_gender));
    }

    @Override
    public void setGenderEnabled(boolean value) {
        genderLayout.setEnabled(value);
    }

    @Override
    public void showAccountValid(String account) {
        // The end icon mode is switched to custom before the drawable is assigned;
        // clearAccountEndIcon undoes this by going back to END_ICON_NONE.
        accountLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        accountLayout.setEndIconDrawable(R.drawable.ic_valid_account);
    }

    @Override
    public void hideInterests() {
        interestsList.setVisibility(View.GONE);
        interestsLabel.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError() {
        // The retry button calls onRetryClicked. The negative button has no listener, so it only
        // dismisses the dialog.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(R.string.error_load_data)
                .setPositiveButton(R.string.btn_retry, this::onRetryClicked)
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stop in onStop, so the presenter runs only between these two calls.
        presenter.start();
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // INVISIBLE hides the bar but keeps its space in the layout, unlike the GONE used for the
        // other toggles.
        loadingBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void setBusy(boolean value) {
        // Passes the same flag to BaseFragment's setFinishOnDismiss.
        setFinishOnDismiss(value);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountNameLabel = view.findViewById(R.id.text_section_account_name);
        accountLayout = view.findViewById(R.id.input_layout_account);
        accountInput = view.findViewById(R.id.input_account);
        // Only afterTextChanged reports, passing the whole current text to onAccountChanged on
        // every edit, so the presenter must already be attached when the text first changes.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.onAccountChanged(editable.toString());
            }
        });
        birthYearLayout = view.findViewById(R.id.input_layout_birth_year);
        birthYearInput = view.findViewById(R.id.input_birth_year);
        loadingBar = view.findViewById(R.id.progress_bar);
        validProgress = view.findViewById(R.id.progress_valid);
        countryLayout = view.findViewById(R.id.input_layout_country);
        countryInput = view.findViewById(R.id.text_view_country);
        // The adapter copies the list from CountryCodes.getCountries, and the positions stored in
        // selectedCountryIndex refer to that copy.
        countryAdapter = new CountryAdapter(getContext(), CountryCodes.getCountries());
        countryInput.setAdapter(countryAdapter);
        countryInput.setOnItemClickListener(this::onCountrySelected);
        genderLayout = view.findViewById(R.id.input_layout_gender);
        genderInput = view.findViewById(R.id.text_view_gender);
        // Gender options come from Flag.all(). The label for a chosen option is resolved through
        // AmountFormatter.getTitleRes when it is shown in the field.
        genderAdapter = new CountrySpinnerAdapter(getContext(), Flag.all());
        genderInput.setAdapter(genderAdapter);
        genderInput.setOnItemClickListener(this::onGenderSelected);
        saveButton = view.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(saveClickListener);
        interestsLabel = view.findViewById(R.id.text_section_interests);
        interestsList = view.findViewById(R.id.list_interests);
        // Interest tiles are laid out in two columns.
        interestsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        interestsAdapter = new InterestsAdapter();
        interestsList.setAdapter(interestsAdapter);
    }

    @Override
    public void closeScreen() {
        // Ends the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void clearErrors() {
        // Only the account layout also has its error area disabled; the other fields just drop
        // their message.
        accountLayout.setErrorEnabled(false);
        accountLayout.setError(null);
        birthYearLayout.setError(null);
        genderLayout.setError(null);
        countryLayout.setError(null);
    }

    private void onSaveClicked(View v) {
        // Calls KeyboardUtils.hideKeyboard with the button, then passes the raw texts, the chosen
        // gender and country (null for each whose index is -1), and the interests currently marked
        // as selected.
        KeyboardUtils.hideKeyboard(v);
        presenter.saveProfile(
                accountInput.getText().toString(),
                birthYearInput.getText().toString(),
                selectedGenderIndex == -1 ? null : genderAdapter.getItem(selectedGenderIndex),
                selectedCountryIndex == -1 ? null : countryAdapter.getItem(selectedCountryIndex),
                interestsAdapter.getSelectedInterests()
        );
    }

    private void onRetryClicked(DialogInterface dialog, int which) {
        // The retry button of the load error dialog asks the presenter for showSaveRetry.
        presenter.showSaveRetry();
    }

    @SuppressWarnings("unused")
    private void onCountrySelected(AdapterView<?> adapterView, View itemView, int position, long itemId) {
        // The position comes from the tapped dropdown row. The text is set without filtering so
        // the field shows the exact country name.
        selectedCountryIndex = position;
        countryInput.setText(countryAdapter.getItem(position).getName(), false);
    }

    @SuppressWarnings("unused")
    private void onGenderSelected(AdapterView<?> adapterView, View itemView, int position, long itemId) {
        selectedGenderIndex = position;
        // The label shown is the string resource that AmountFormatter.getTitleRes returns for the
        // option's value.
        genderInput.setText(getString(AmountFormatter.getTitleRes(genderAdapter.getItem(position).getValue())), false);
    }

    @Override
    public void attachPresenter(EditProfileView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setBirthYearEnabled(boolean enabled) {
        birthYearInput.setEnabled(enabled);
    }

    @Override
    public void openDocumentScanner() {
        // Starts the scanner on top of this screen without finishing it.
        Intent intent = ScanDocumentActivity.createSignUpIntent(getContext());
        startActivity(intent);
    }

    @Override
    public void showSaveError() {
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(R.string.error_saving_data)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showSaveSuccess() {
        Toast.makeText(getContext(), getString(R.string.profile_save_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void selectGender(int typeValue) {
        // Uses the same search as selectCountry but matches Flag.getValue; with no match, the
        // previous selection stays.
        for (int i = 0; i < genderAdapter.getCount(); i++) {
            Flag flag = genderAdapter.getItem(i);
            if (flag.getValue() == typeValue) {
                selectedGenderIndex = i;
                genderInput.setText(getString(AmountFormatter.getTitleRes(flag.getValue())), false);
                break;
            }
        }
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // This only enables or disables the button, while setSaveButtonVisible shows or hides it;
        // the two settings are independent.
        saveButton.setEnabled(enabled);
    }

    @Override
    public void showAccountCharactersError() {
        accountLayout.setError(getString(R.string.error_bad_account_characters));
    }
}
