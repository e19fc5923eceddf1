/*
 * Callbacks the settings presenter uses to drive its screen: opening links and the image picker,
 * showing the profile, avatar and loading state, deleting the uploaded file, and toggling the
 * verification menu rows.
 */
package com.prirenia.wallet.presentation.settings;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Promotion;

public interface SettingsView extends PresenterView<SettingsPresenter> {
    void openUrl(String url);
    void showUploadError();
    void openImagePicker();
    void showProfile(Promotion item);
    void setLoading(boolean isLoading);
    void showAvatar(String path);
    void deleteFile(String path);
    void setVerificationOptions(boolean showUserProfile, boolean showVerifyProfile);
}
