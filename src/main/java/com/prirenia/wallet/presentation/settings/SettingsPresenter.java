/*
 * Actions the settings view can request from its presenter: opening the legal pages, reloading the
 * profile, and picking and uploading a new avatar.
 */
package com.prirenia.wallet.presentation.settings;

import com.prirenia.wallet.base.Presenter;

public interface SettingsPresenter extends Presenter {
    void openPrivacyPolicy();
    void openTermsOfUse();
    void refreshProfile();
    void requestImagePick();
    void uploadProfilePicture(String path);
}
