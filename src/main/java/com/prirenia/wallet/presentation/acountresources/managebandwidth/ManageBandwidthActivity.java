/*
 * Shows a stake or unstake form for network and CPU bandwidth under two tabs, with tab 0 for
 * staking and tab 1 for unstaking. createIntent stores the mode as a boolean extra, and onCreate
 * reads it back, choosing staking when the extra is absent. onCreate then selects the matching tab
 * and shows a StakeBandwidthFragment for that mode. Each later tab selection replaces the fragment
 * in the content container with a new instance.
 */
package com.prirenia.wallet.presentation.acountresources.managebandwidth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class ManageBandwidthActivity extends ToolbarActivity {

  private boolean isStake = true;

  public static Intent createIntent(Context context, boolean isStake) {
    Intent intent = new Intent(context, ManageBandwidthActivity.class);
    // The key must match the one read in onCreate.
    intent.putExtra("com.prirenia.extras.extra_is_stake", isStake);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manage_bandwidth);
    setupDefaultToolbar(true);
    setTitleRes(R.string.manage_bandwidth_title);

    isStake = getIntent().getBooleanExtra("com.prirenia.extras.extra_is_stake", true);

    TabLayout tabLayout = findViewById(R.id.tab_layout);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabReselected(TabLayout.Tab tab) {

      }

      @Override public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
          showFragment(StakeBandwidthFragment.newInstance(true));
        } else {
          showFragment(StakeBandwidthFragment.newInstance(false));
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }
    });

    // isStake ^ true equals !isStake, so unstaking picks tab 1 and staking picks tab 0; the
    // listener is already registered, so selecting a different tab also swaps the fragment.
    tabLayout.getTabAt(isStake ^ true ? 1 : 0).select();

    // Shows the fragment even when the chosen tab was already selected and no selection event
    // fired.
    showFragment(StakeBandwidthFragment.newInstance(isStake));
  }

  private void showFragment(Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.layout_content, fragment);
    transaction.commit();
  }
}
