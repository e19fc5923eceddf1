/*
 * Fragment base whose finishHostActivity closes the host activity only when the fragment is
 * attached and finishOnDismiss, true by default, has not been turned off.
 */
package com.prirenia.wallet.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private boolean finishOnDismiss = true;

    public void finishHostActivity() {
        if (getActivity() != null) {
            if (finishOnDismiss) {
                getActivity().finish();
            }
        }
    }

    public void setFinishOnDismiss(boolean finishOnDismiss) {
        this.finishOnDismiss = finishOnDismiss;
    }
}
