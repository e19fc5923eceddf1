/*
 * Screen contract driven by the profile presenter: it displays categories, progress and loading,
 * and opens the screens the presenter chooses.
 */
package com.prirenia.wallet.presentation.profile;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Progress;

import java.util.List;

public interface ProfileView extends PresenterView<ProfilePresenter> {
    void showLoading(boolean isLoading);

    void showGroups(List<Progress> groups);

    void openQuestion(Progress progress);

    void openEditProfile();

    void showError();

    void openScan();

    void showProgress(int percent);
}
