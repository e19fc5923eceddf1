/*
 * Collects network and CPU amounts and stakes or unstakes them, with the mode coming from a
 * boolean argument set by newInstance. onCreate subscribes the UI to two BehaviorSubjects and
 * passes them to the stake and unstake use cases through setStateListener, so a state published
 * into either one toggles the submit button and progress bar on the main thread. On submit, the
 * texts are first checked as BigDecimal, then converted to double and sent in a
 * ResourceUsageRequest through the use case for the current mode. A successful response closes the
 * host activity, and every subscription sits in one CompositeDisposable that onDestroy clears.
 */
package com.prirenia.wallet.presentation.acountresources.managebandwidth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.request.ResourceUsageRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.usecase.AddFavorite;
import com.prirenia.wallet.domain.usecase.UpdateStatus;
import com.prirenia.wallet.ui.InputView;
import com.prirenia.wallet.utils.KeyboardUtils;

import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class StakeBandwidthFragment extends BaseFragment {

  /**
   * Starts at IDLE, and a BehaviorSubject replays its latest value, so each new subscriber first
   * receives IDLE.
   */
  private final BehaviorSubject<LoadState> stakeState = BehaviorSubject.createDefault(LoadState.IDLE);
  private final BehaviorSubject<LoadState> unstakeState = BehaviorSubject.createDefault(LoadState.IDLE);

  /**
   * Runs the stake request; the unstake request goes through unstakeUseCase.
   */
  private final UpdateStatus stakeUseCase = new UpdateStatus();
  private final AddFavorite unstakeUseCase = new AddFavorite();
  private final CompositeDisposable disposables = new CompositeDisposable();
  private InputView netInput;
  private InputView cpuInput;
  private ProgressBar progressBar;
  private Button submitButton;
  private boolean isStake;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires creation through newInstance, which stores the flag under this key.
    isStake = getArguments().getBoolean("arg_stakes");
    observeStakeState();
    observeUnstakeState();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_bandwidth, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops every subscription, including any request still running, when the fragment is
    // destroyed.
    disposables.clear();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    cpuInput = view.findViewById(R.id.input_cpu);
    netInput = view.findViewById(R.id.input_net);
    TextView unstakeWarningText = view.findViewById(R.id.text_unstake_warning);
    submitButton = view.findViewById(R.id.btn_submit);
    progressBar = view.findViewById(R.id.progress_bar);

    // The labels, the warning visibility and the button text all follow the mode; the warning
    // shows only when unstaking.
    netInput.setLabel(getString(isStake ? R.string.stake_net_label : R.string.unstake_net_label));
    cpuInput.setLabel(getString(isStake ? R.string.stake_cpu_label : R.string.unstake_cpu_label));
    unstakeWarningText.setVisibility(isStake ? View.GONE : View.VISIBLE);
    submitButton.setText(isStake ? R.string.btn_stake : R.string.btn_unstake);

    submitButton.setOnClickListener(this::onSubmitClicked);
  }

  /**
   * Create fragment instance with arguments.
   *
   * @param isStake whether this is staking or unstaking.
   */
  public static StakeBandwidthFragment newInstance(boolean isStake) {
    Bundle args = new Bundle();
    args.putBoolean("arg_stakes", isStake);
    StakeBandwidthFragment fragment = new StakeBandwidthFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void observeStakeState() {
    Disposable stakeDisposable = stakeState.observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::applyStakeState);
    disposables.add(stakeDisposable);

    stakeUseCase.setStateListener(stakeState);
  }

  private void observeUnstakeState() {
    Disposable unstakeDisposable = unstakeState.observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::applyUnstakeState);
    disposables.add(unstakeDisposable);

    unstakeUseCase.setStateListener(unstakeState);
  }

  private void onSubmitClicked(View view) {
    KeyboardUtils.hideKeyboard(view);
    // Amounts are validated first, so the double parsing below only sees text that BigDecimal
    // accepted. An empty field is sent as 0, so net "1.5" with cpu "" gives stake(1.5, 0).
    if (validateAmounts(netInput.getText(), cpuInput.getText())) {
      double net = netInput.getText().isEmpty() ? 0 : Double.parseDouble(netInput.getText());
      double cpu = cpuInput.getText().isEmpty() ? 0 : Double.parseDouble(cpuInput.getText());
      if (isStake) {
        stake(net, cpu);
      } else {
        unstake(net, cpu);
      }
    }
  }

  /**
   * The subscription is kept so onDestroy can cancel it.
   */
  private void stake(double net, double cpu) {
    Disposable disposable = stakeUseCase.executeWith(new ResourceUsageRequest(net, cpu))
        .subscribe(this::onStakeResult, this::onStakeError);
    disposables.add(disposable);
  }

  /**
   * On success a toast is shown and the host activity finishes; otherwise only an error toast
   * appears and the form stays open.
   */
  private void onStakeResult(ApiResponse response) throws Exception {
    if (response.isSuccessful()) {
      Toast.makeText(getContext(), getString(R.string.stake_success), Toast.LENGTH_SHORT).show();
      getActivity()
          .finish();
    } else {
      Toast.makeText(getContext(), getString(R.string.error_stake), Toast.LENGTH_SHORT).show();
    }
  }

  private void onStakeError(Throwable error) throws Exception {
    Toast.makeText(getContext(), getString(R.string.error_stake), Toast.LENGTH_SHORT).show();
  }

  private void unstake(double net, double cpu) {
    Disposable disposable = unstakeUseCase.executeWith(new ResourceUsageRequest(net, cpu))
        .subscribe(this::onUnstakeResult, this::onUnstakeError);
    disposables.add(disposable);
  }

  private void onUnstakeResult(ApiResponse response) throws Exception {
    if (response.isSuccessful()) {
      Toast.makeText(getContext(), getString(R.string.unstake_success), Toast.LENGTH_SHORT).show();
      getActivity()
          .finish();
    } else {
      Toast.makeText(getContext(), getString(R.string.error_unstake), Toast.LENGTH_SHORT).show();
    }
  }

  private void onUnstakeError(Throwable error) throws Exception {
    Toast.makeText(getContext(), getString(R.string.error_unstake), Toast.LENGTH_SHORT).show();
  }

  /**
   * LOADING disables submit and shows the progress bar, while IDLE, ERROR and COMPLETE re-enable
   * submit and hide the bar. Both mode subjects drive the same button and bar.
   */
  private void applyStakeState(LoadState state) throws Exception {
    switch (state) {
      case LOADING:
        submitButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        break;
      case IDLE:
      case ERROR:
      case COMPLETE:
        submitButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        break;
      default:
        // Do nothing
        break;
    }
  }

  private void applyUnstakeState(LoadState state) throws Exception {
    switch (state) {
      case LOADING:
        submitButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        break;
      case IDLE:
      case ERROR:
      case COMPLETE:
        submitButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        break;
      default:
        // Do nothing.
        break;
    }
  }

  /**
   * Clears old errors and parses both fields, then applies two rules: the amounts may not both be
   * zero, and each may have at most four fraction digits. For example, "0" with "" fails with an
   * error on both fields, and "0.12345" fails on its own field.
   */
  private boolean validateAmounts(String net, String cpu) {
    netInput.hideError();
    cpuInput.hideError();
    BigDecimal netAmount = parseAmount(net, netInput);
    BigDecimal cpuAmount = parseAmount(cpu, cpuInput);
    // Both fields are parsed before this check, so each unparseable field gets its own error from
    // parseAmount.
    if (netAmount == null || cpuAmount == null) {
      return false;
    }
    // Stays true unless a rule fails; every rule runs, so all failing fields show their errors at
    // once.
    boolean result = true;

    // Check if both values are 0
    if (netAmount.compareTo(BigDecimal.ZERO) == 0 && cpuAmount.compareTo(BigDecimal.ZERO) == 0) {
      result = false;
      netInput.showError(getString(R.string.error_net_or_cpu_required));
      cpuInput.showError(getString(R.string.error_net_or_cpu_required));
    }

    // scale counts the written fraction digits, trailing zeros included, so "1.50000" is refused
    // too.
    if (netAmount.scale() > 4) {
      netInput.showError(getString(R.string.error_instar_amount));
      result = false;
    }


    if (cpuAmount.scale() > 4) {
      cpuInput.showError(getString(R.string.error_instar_amount));
      result = false;
    }

    return result;
  }

  /**
   * Empty text counts as zero, which lets one field stay blank. Text that BigDecimal cannot parse
   * shows an error on that input and yields null.
   */
  private BigDecimal parseAmount(String text, InputView input) {
    try {
      return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    } catch (NumberFormatException e) {
      input.showError(getString(R.string.error_instar_amount));
      return null;
    }
  }

}
