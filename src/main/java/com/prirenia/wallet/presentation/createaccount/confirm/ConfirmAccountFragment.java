/*
 * Shows the confirm step: the chosen account name, key and a loaded cost, with a progress bar
 * while the cost loads. Name and key travel in the fragment arguments, and onCreate hands them to
 * a presenter that fetches the cost and then fills the text views through ConfirmAccountScreen.
 * Views are bound in onViewCreated before the presenter starts, and the presenter is stopped in
 * onDestroy.
 */
package com.prirenia.wallet.presentation.createaccount.confirm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.domain.usecase.ExchangeRateUseCase;
import com.prirenia.wallet.presentation.createaccount.CreateAccountActivity;

public class ConfirmAccountFragment extends BaseFragment implements ConfirmAccountScreen {
  private static final String ARG_ACCOUNT = "arg_account";
  private static final String ARG_KEY = "arg_key";
  private ConfirmAccountPresenter presenter;
  private Group contentGroup;
  private TextView accountNameView;
  private TextView keyView;
  private TextView costView;
  private ProgressBar progressBar;

  public ConfirmAccountFragment() {
  }

  /**
   * Name and key go into the argument bundle under ARG_ACCOUNT and ARG_KEY and are read back in
   * onCreate.
   */
  public static ConfirmAccountFragment newInstance(String accountName, String key) {
    Bundle args = new Bundle();
    args.putString(ARG_ACCOUNT, accountName);
    args.putString(ARG_KEY, key);
    ConfirmAccountFragment fragment = new ConfirmAccountFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    CreateAccountActivity activity = (CreateAccountActivity) context;
  }

  /**
   * Builds the presenter from the argument bundle, which must have been set, as newInstance does,
   * or getArguments returns null.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter constructor assigns this.presenter through attachPresenter. onDestroy and onViewCreated depend
    // on that.
    new ConfirmAccountPresenterImpl(this, getArguments().getString(ARG_ACCOUNT), getArguments().getString(ARG_KEY), new ExchangeRateUseCase());
  }

  @Override
  public void showCostError() {
    Toast.makeText(getContext(), R.string.error_loading_cost, Toast.LENGTH_SHORT).show();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_confirm_account, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the presenter's subscriptions so a late cost result cannot touch this fragment's
    // views.
    this.presenter.stop();
  }

  /**
   * keyView is bound in onViewCreated, and the presenter calls these setters only after start,
   * which runs at the end of that method.
   */
  @Override
  public void setKey(String key) {
    this.keyView.setText(key);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void setAccountName(String accountName) {
    this.accountNameView.setText(accountName);
  }

  @Override
  public void attachPresenter(ConfirmAccountPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Swaps the content group and the progress bar, so exactly one of the two is visible at any
   * time.
   */
  @Override
  public void setLoading(boolean loading) {
    int visibility = loading ? View.GONE : View.VISIBLE;
    this.contentGroup.setVisibility(visibility);
    this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.contentGroup = (Group) view.findViewById(R.id.group_content);
    this.accountNameView = (TextView) view.findViewById(R.id.text_account_name);
    this.keyView = (TextView) view.findViewById(R.id.text_key);
    this.costView = (TextView) view.findViewById(R.id.text_cost);
    this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
    // Started only after every view above is bound, because the replayed state and the cost result
    // write to them.
    this.presenter.start();
  }

  @Override
  public void setCost(String cost) {
    this.costView.setText(cost);
  }
}
