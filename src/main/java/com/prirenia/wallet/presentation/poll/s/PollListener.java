/*
 * Callbacks a poll question screen sends to its host: selections, typed text and submit-button
 * state.
 */
package com.prirenia.wallet.presentation.poll.s;

import java.util.List;

public interface PollListener {

  void onOptionSelected(int index);

  void onOptionsSelected(List<Integer> index);

  void onTextChanged(String text);

  void setSubmitEnabled(boolean enabled);
}
