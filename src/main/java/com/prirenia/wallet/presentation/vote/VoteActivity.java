/*
 * Hosts VoteFragment under a titled toolbar and passes it the already-voted producer names from
 * the launch intent.
 */
package com.prirenia.wallet.presentation.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class VoteActivity extends ToolbarActivity {

  public static Intent createIntent(Context context, String[] votedProducers) {
    return new Intent(context, VoteActivity.class)
        .putExtra("com.prirenia.wallet.extras.extra_voted_producers", votedProducers);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_text_toolbar_fragment);
    setupDefaultToolbar(true);
    setTitleRes(R.string.vote_title);
    // Adds the fragment only on first creation; after recreation the restored fragment is kept.
    if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
      String[] votedProducers = getIntent().getStringArrayExtra("com.prirenia.wallet.extras.extra_voted_producers");
      // A missing extra becomes an empty array, so the fragment never gets null from here and the
      // voted-producers menu item stays hidden.
      if (votedProducers == null) {
        votedProducers = new String[] {};
      }
      VoteFragment voteFragment = VoteFragment.newInstance(votedProducers);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.layout_content, voteFragment);
      transaction.commit();
    }
  }
}
