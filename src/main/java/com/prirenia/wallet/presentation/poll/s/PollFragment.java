/*
 * Base fragment for poll question screens: on attach it casts its host context to PollListener and
 * drops it on detach, so hosts must implement PollListener.
 */
package com.prirenia.wallet.presentation.poll.s;

import android.content.Context;

import com.prirenia.wallet.base.BaseFragment;

public abstract class PollFragment extends BaseFragment {

  protected PollListener optionsListener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    optionsListener = (PollListener) context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    optionsListener = null;
  }

}
