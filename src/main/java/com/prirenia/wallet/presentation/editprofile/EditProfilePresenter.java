/*
 * Declares the calls the profile editing logic makes on the screen. These cover enabling fields
 * and buttons, per-field errors, filling in stored values, showing interests, and opening the
 * scanner or closing. Through PresenterView with EditProfileView it is tied to the object that
 * receives user actions, which EditProfileFragment stores in attachPresenter.
 */
package com.prirenia.wallet.presentation.editprofile;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Interest;

import java.util.List;

public interface EditProfilePresenter extends PresenterView<EditProfileView> {
    void setCountryEnabled(boolean value);

    void setValidProgressVisible(boolean visible);

    void showInterests(List<Interest> interests);

    void showAccountLengthError();

    void showAccountTakenError();

    void setSaveButtonVisible(boolean visible);

    void showCountryError();

    void setBirthYear(String year);

    void showBirthYearError();

    /**
     * Takes the numeric id that is compared against Country.getId; a code with no match leaves the
     * current selection unchanged in EditProfileFragment.
     */
    void selectCountry(int countryCodeNumeric);

    void clearAccountEndIcon();

    void showGenderError();

    void setGenderEnabled(boolean value);

    void showAccountValid(String account);

    void hideInterests();

    void showLoadError();

    void hideAccountFields();

    void setLoadingVisible(boolean visible);

    void setBusy(boolean value);

    void closeScreen();

    void clearErrors();

    void setBirthYearEnabled(boolean enabled);

    void openDocumentScanner();

    void showSaveError();

    void showSaveSuccess();

    void selectGender(int typeValue);

    void setSaveEnabled(boolean enabled);

    void showAccountCharactersError();
}
