/*
 * Presenter for the profile screen: loads category progress and handles a clicked category.
 */
package com.prirenia.wallet.presentation.profile;

import com.prirenia.wallet.base.Presenter;
import com.prirenia.wallet.data.models.Progress;

public interface ProfilePresenter extends Presenter {
    void onCategoryClicked(Progress progress);

    void loadCategories();
}
