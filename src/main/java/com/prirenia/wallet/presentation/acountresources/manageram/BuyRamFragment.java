/*
 * Buys RAM for an amount typed either in bytes or in instar, chosen with a radio group, using the
 * price passed in as a string argument. Each edit of the amount calls updateEstimate, which shows
 * what the amount converts to under the selected unit. The buy button validates the text, converts
 * it to double and sends an AmountRequest through the SaveProfile use case. That use case is given
 * a BehaviorSubject whose states toggle the buy button and progress bar on the main thread, and a
 * successful response finishes the host activity. Subscriptions live in one CompositeDisposable
 * that onDestroy clears.
 */
package com.prirenia.wallet.presentation.acountresources.manageram;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.request.AmountRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.usecase.SaveProfile;
import com.prirenia.wallet.ui.InputView;
import com.prirenia.wallet.utils.KeyboardUtils;

import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import java.math.MathContext;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BuyRamFragment extends BaseFragment {

  /**
   * Parsed once in onCreate from the argument string and then used for every estimate.
   */
  private BigDecimal pricePerUnit;
  private ProgressBar progressBar;
  private RadioGroup unitsGroup;
  private InputView amountInput;
  private Button buyButton;
  private TextView estimateText;
  private final BehaviorSubject<LoadState> buyState = BehaviorSubject.createDefault(LoadState.IDLE);
  private final SaveProfile buyUseCase = new SaveProfile();
  private final CompositeDisposable disposables = new CompositeDisposable();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires creation through newInstance, and the string must be a number BigDecimal accepts,
    // or this line throws.
    pricePerUnit = new BigDecimal(getArguments().getString("arg_price"));
    observeBuyState();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_buy_ram, container, false);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    disposables.clear();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    unitsGroup = view.findViewById(R.id.group_units);
    amountInput = view.findViewById(R.id.input_buy_amount);
    estimateText = view.findViewById(R.id.text_buy_estimate);
    buyButton = view.findViewById(R.id.btn_buy);
    progressBar = view.findViewById(R.id.progress_bar);

    // Registered before the default selection below, so that selection already runs onUnitsChanged
    // and sets the instar label.
    unitsGroup.setOnCheckedChangeListener((group, checkedId) -> onUnitsChanged(group, checkedId));

    // Select instar by default
    unitsGroup.check(R.id.radio_instar);

    amountInput.addTextWatcher(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void afterTextChanged(Editable editable) {
        // Empty input hides the estimate; updateEstimate returns early on empty text, so the old
        // text stays but is hidden.
        estimateText.setVisibility(editable.toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // The unit is read at each edit, so the estimate always follows the current radio choice.
        updateEstimate(editable.toString(), unitsGroup.getCheckedRadioButtonId() == R.id.radio_bytes);
      }
    });

    buyButton.setOnClickListener(this::onBuyClicked);
  }

  /**
   * Create fragment instance with arguments.
   *
   * @param pricePerUnit Price per unit.
   */
  public static BuyRamFragment newInstance(String pricePerUnit) {
    Bundle args = new Bundle();
    args.putString("arg_price", pricePerUnit);
    BuyRamFragment fragment = new BuyRamFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void observeBuyState() {
    Disposable buyDisposable = buyState.observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::applyBuyState);

    disposables.add(buyDisposable);
    buyUseCase.setStateListener(buyState);
  }

  /**
   * Switching units clears the amount, the estimate and the error, so a number typed for one unit
   * is never read as the other. The two branches differ only in the label.
   */
  private void onUnitsChanged(RadioGroup radioGroup, int id) {
    if (id == R.id.radio_bytes) {
      amountInput.setLabel(getString(R.string.buy_ram_in_bytes));
      estimateText.setText(null);
      estimateText.setVisibility(View.INVISIBLE);
      amountInput.clearText();
      amountInput.hideError();
    } else if (id == R.id.radio_instar) {
      amountInput.setLabel(getString(R.string.buy_ram_in_instar));
      estimateText.setText(null);
      estimateText.setVisibility(View.INVISIBLE);
      amountInput.clearText();
      amountInput.hideError();
    }
  }

  /**
   * Bytes mode computes price × bytes / 1024, rounded to 7 significant digits (DECIMAL32): price
   * 0.05 with 2048 gives 0.1. Instar mode divides amount × 1024 by the price per KB, truncates to
   * whole bytes, then divides by 1024: 10 at price 0.03 gives 341333, then 333.333.
   */
  private void updateEstimate(String amount, boolean isBytes) {
    if (amount.isEmpty()) {
      return;
    }

    BigDecimal userInput;
    try {
      userInput = new BigDecimal(amount);
    } catch (NumberFormatException e) {
      // Text that is not yet a number, such as a lone point, leaves the previous estimate
      // unchanged.
      return;
    }
    if (isBytes) {
      BigDecimal bytes = pricePerUnit.multiply(userInput).divide(BigDecimal.valueOf(1024), MathContext.DECIMAL32);
      // Shows the typed text exactly as entered, followed by the cost as a double.
      estimateText.setText(getString(R.string.bytes_estimate_ram_format, userInput.toString(), bytes.doubleValue()));
    } else {
      // bytes holds a whole value, so toPlainString prints it without an exponent.
      BigDecimal bytes = userInput.multiply(BigDecimal.valueOf(1024)).divideToIntegralValue(pricePerUnit);
      BigDecimal kilobytes = bytes.divide(BigDecimal.valueOf(1024), MathContext.DECIMAL32);
      estimateText.setText(getString(R.string.instar_estimate_ram_format, userInput.doubleValue(), bytes.toPlainString(), kilobytes.doubleValue()));
    }
  }

  /**
   * Nothing is sent when validation fails, because isValidAmount has already shown the error.
   */
  private void onBuyClicked(View view) {
    KeyboardUtils.hideKeyboard(view);
    String amount = amountInput.getText();
    boolean isBytes = unitsGroup.getCheckedRadioButtonId() == R.id.radio_bytes;

    if (isValidAmount(amount, isBytes)) {
      // Parsing happens only after validation has accepted the text as a positive BigDecimal.
      double value = Double.parseDouble(amountInput.getText());
      requestPurchase(value, unitsGroup.getCheckedRadioButtonId() == R.id.radio_bytes);
    }
  }

  private void requestPurchase(double amount, boolean isBytes) {
    // Bytes mode builds the request with withBytes and instar mode with withoutBytes; either way
    // the amount is the double parsed from the field.
    AmountRequest request = isBytes ? AmountRequest.withBytes(amount)
        : AmountRequest.withoutBytes(amount);
    // The subscription is kept so onDestroy can cancel a pending purchase.
    Disposable disposable = buyUseCase.executeWith(request).subscribe(this::onBuyResult, this::onBuyError);
    disposables.add(disposable);
  }

  /**
   * On success a toast shows and the host activity finishes; a response that is not successful
   * only shows an error toast.
   */
  private void onBuyResult(ApiResponse response) throws Exception {
    if (response.isSuccessful()) {
      Toast.makeText(getContext(), getString(R.string.buy_ram_success), Toast.LENGTH_SHORT).show();
      getActivity().finish();
    } else {
      Toast.makeText(getContext(), getString(R.string.error_buying_ram), Toast.LENGTH_SHORT).show();
    }
  }

  private void onBuyError(Throwable error) throws Exception {
    Toast.makeText(getContext(), getString(R.string.error_buying_ram), Toast.LENGTH_SHORT).show();
  }

  /**
   * LOADING disables buying and shows the progress bar, while IDLE, ERROR and COMPLETE re-enable
   * buying and hide the bar.
   */
  private void applyBuyState(LoadState state) throws Exception {
    switch (state) {
      case LOADING:
        buyButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        break;
      case IDLE:
      case ERROR:
      case COMPLETE:
        buyButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        break;
      default:
        // Do nothing.
        break;
    }
  }

  /**
   * Returns false and shows an error when the text is empty, not above zero, has any fraction
   * digit in bytes mode, or has more than four fraction digits in instar mode. For example, "0.5"
   * in bytes mode passes the positive check but fails on scale 1. "2048.0" is refused as well,
   * because scale counts trailing zeros.
   */
  private boolean isValidAmount(String amount, boolean isBytes) {
    boolean result = true;
    amountInput.hideError();

    if (amount.isEmpty()) {
      result = false;
      amountInput.showError(getString(R.string.error_amount_required));
    } else {
      BigDecimal amountValue;
      try {
        amountValue = new BigDecimal(amount);
      } catch (NumberFormatException e) {
        // Text that is no number, such as a lone point, is refused like zero.
        amountValue = BigDecimal.ZERO;
      }

      // Also refuses negative amounts such as "-5".
      if (amountValue.compareTo(BigDecimal.ZERO) <= 0) {
        result = false;
        amountInput.showError(getString(R.string.error_amount_required));
      }

      if (isBytes) {
        if (amountValue.scale() > 0) {
          result = false;
          amountInput.showError(getString(R.string.error_bytes_amount));
        }
      } else if (amountValue.scale() > 4) {
        result = false;
        amountInput.showError(getString(R.string.error_instar_amount));
      }
    }

    return result;
  }
}
