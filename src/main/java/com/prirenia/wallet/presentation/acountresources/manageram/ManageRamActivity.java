/*
 * Fetches the current RAM price, shows it in the header and then hosts a buy or sell fragment,
 * each created with the price string. onCreate reads the buy/sell flag, choosing buy when it is
 * absent, and registers the tab listener. It then connects the fetch's load state to the progress
 * bar and content group and starts the fetch. Only a successful response stores the price, selects
 * the tab for the requested mode and shows its fragment, with tab 0 for buy and tab 1 for sell.
 * Later tab changes build their fragments from the stored price.
 */
package com.prirenia.wallet.presentation.acountresources.manageram;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.usecase.FetchIdentifier;
import com.prirenia.wallet.utils.AmountFormatter;

import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ManageRamActivity extends ToolbarActivity {

  private boolean isBuy = true;
  /**
   * Holds the price text as received and hands it unchanged to both fragments, which parse it
   * themselves.
   */
  private String ramPrice = "";

  private TextView priceText;
  private ProgressBar progressBar;
  private Group contentGroup;
  private TabLayout tabLayout;

  private final FetchIdentifier ramPriceUseCase = new FetchIdentifier();
  private final BehaviorSubject<LoadState> priceState = BehaviorSubject.createDefault(LoadState.IDLE);
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * The key must match the one read in onCreate.
   */
  public static Intent createIntent(Context context, boolean isBuy) {
    Intent intent = new Intent(context, ManageRamActivity.class);
    intent.putExtra("com.prirenia.extras.extra_is_buy", isBuy);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manage_ram);
    setupDefaultToolbar(true);
    setTitleRes(R.string.manage_ram_title);

    isBuy = getIntent().getBooleanExtra("com.prirenia.extras.extra_is_buy", true);

    priceText = findViewById(R.id.text_estimated_ram_price);
    progressBar = findViewById(R.id.progress_bar);
    contentGroup = findViewById(R.id.group_content);

    tabLayout = findViewById(R.id.tab_layout);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabReselected(TabLayout.Tab tab) {

      }

      @Override public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
          showFragment(BuyRamFragment.newInstance(ramPrice));
        } else {
          showFragment(SellRamFragment.newInstance(ramPrice));
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }
    });

    // Observation is set up before the fetch starts, so the state listener is in place before the
    // use case runs.
    observePriceState();

    loadPrice();
  }

  private void loadPrice() {
    // Kept so onDestroy can cancel a fetch still in progress.
    Disposable disposable = ramPriceUseCase.execute().subscribe(this::onPriceLoaded, this::onPriceError);

    disposables.add(disposable);
  }

  private void onPriceLoaded(ApiResponse response) throws Exception {
    if (response.isSuccessful()) {
      // The body is cast to String; the BigDecimal below is used only to format the header text.
      ramPrice = (String) response.getBody();
      BigDecimal price = new BigDecimal(ramPrice);
      String formatted = AmountFormatter.format(price);
      priceText.setText(getString(R.string.estimated_ram_price_format, formatted));

      // isBuy ^ true equals !isBuy, so sell picks tab 1. Selecting a different tab also fires the
      // listener, and the explicit showFragment below covers a tab that was already selected.
      tabLayout.getTabAt(isBuy ^ true ? 1 : 0).select();
      if (isBuy) {
        showFragment(BuyRamFragment.newInstance(ramPrice));
      } else {
        showFragment(SellRamFragment.newInstance(ramPrice));
      }
    } else {
      // On failure no fragment is shown; only an error toast appears.
      Toast.makeText(this, getString(R.string.error_load_ram_price), Toast.LENGTH_SHORT).show();
    }
  }

  private void onPriceError(Throwable error) throws Exception {
    Toast.makeText(this, getString(R.string.error_load_ram_price), Toast.LENGTH_SHORT).show();
  }

  private void observePriceState() {
    Disposable disposable = priceState.observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::applyPriceState);

    disposables.add(disposable);
    ramPriceUseCase.setStateListener(priceState);
  }

  /**
   * LOADING only shows the progress bar, while IDLE and ERROR hide both the bar and the content,
   * so the initial IDLE keeps content hidden. COMPLETE reveals the content and hides the bar.
   */
  private void applyPriceState(LoadState state) throws Exception {
    switch (state) {
      case LOADING:
        progressBar.setVisibility(View.VISIBLE);
        break;
      case IDLE:
      case ERROR:
        progressBar.setVisibility(View.GONE);
        contentGroup.setVisibility(View.GONE);
        break;
      case COMPLETE:
        contentGroup.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        break;
      default:
        // Do nothing
        break;
    }
  }

  /**
   * replace removes whatever fragment the container holds, so only one form is shown at a time.
   */
  private void showFragment(Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.layout_content, fragment);
    transaction.commit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the subscriptions for the price fetch and its state.
    disposables.clear();
  }
}
