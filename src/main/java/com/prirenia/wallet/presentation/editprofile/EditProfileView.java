/*
 * Declares the actions the screen sends on: every account text edit, a retry request, and a save
 * with the raw form values, where gender and country are null when nothing was chosen.
 */
package com.prirenia.wallet.presentation.editprofile;

import com.prirenia.wallet.base.Presenter;
import com.prirenia.wallet.common.state.Flag;
import com.prirenia.wallet.data.models.Country;
import com.prirenia.wallet.data.models.Interest;

import java.util.List;

public interface EditProfileView extends Presenter {
    void onAccountChanged(String account);
    void showSaveRetry();
    void saveProfile(String account, String birthYear, Flag gender, Country country, List<Interest> interests);
}
