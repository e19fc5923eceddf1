/*
 * Lets the user enter an amount of RAM to sell, shows a live price estimate and submits the sale.
 * newInstance stores a price string, and onCreate parses it into ramPricePerKb and then wires one
 * BehaviorSubject between the ApplyChange use case and the screen, so the use case's state toggles
 * the button and progress bar. Each text change recomputes the estimate. A click validates the
 * text and sends it as an AmountOnlyRequest, and a successful response finishes the host activity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.wallet.R;
import com.prirenia.wallet.domain.usecase.ApplyChange;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.request.AmountOnlyRequest;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.ui.InputView;
import com.prirenia.wallet.utils.KeyboardUtils;

import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import java.math.MathContext;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * sell ram fragment
 */
public class SellRamFragment extends BaseFragment {

    private InputView amountInput;
    private TextView estimateText;
    private Button sellButton;
    private ProgressBar progressBar;
    /**
     * Starts as IDLE, and a new subscriber gets the latest state right away.
     */
    private final BehaviorSubject<LoadState> stateSubject = BehaviorSubject.createDefault(LoadState.IDLE);
    private final ApplyChange sellRamUseCase = new ApplyChange();
    /**
     * Holds the state subscription and every sell subscription, so one clear in onDestroy ends
     * them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set once in onCreate from the fragment argument and used by every estimate.
     */
    private BigDecimal ramPricePerKb;
    
    // keys
    private static final String ARG_PRICE = "arg_price";
    
    
    
    // static constructor, best practice for fragment 
    public static SellRamFragment newInstance(String ramPrice){
        Bundle bundle = new Bundle();
        
        // Fragment arguments are restored by the framework after recreation, so the price is kept
        // across configuration changes.
        bundle.putString(ARG_PRICE, ramPrice);
        
        SellRamFragment result = new SellRamFragment();
        
        result.setArguments(bundle);
        
        return result;
    }
    
    // create view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_sell_ram, container, false);
    }


    // === observable
    // observable state sub procedure
    private void observeState() {
        // observeOn moves delivery to the main thread, because onStateChanged touches views.
        disposables.add(stateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe( state -> onStateChanged(state)));
        // The use case gets the same subject, so the states it pushes reach onStateChanged.
        sellRamUseCase.setStateListener(stateSubject);
    }


    // state change sub procedure
    private void onStateChanged(LoadState state) throws Exception {
        // LOADING disables the button so a sale can't be sent twice while one is in flight. Every
        // other state restores the idle look.
        switch (state){
            case LOADING:
                sellButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case COMPLETE:
            case ERROR:
            case IDLE:
                sellButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }


    // reads the price argument and starts observing the state
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // This needs the fragment to be built through newInstance, and it needs a numeric price
        // string. Otherwise getArguments() is null, or the BigDecimal constructor throws
        // NumberFormatException.
        ramPricePerKb = new BigDecimal(getArguments().getString(ARG_PRICE));
        observeState();
    }

    // disposes subscriptions
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This ends the state updates and drops any pending sell result, so no handler runs
        // against a destroyed fragment.
        disposables.clear();
    }

    // binds views and listeners
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // useful views
        amountInput = view.findViewById(R.id.input_sell_amount);
        estimateText = view.findViewById(R.id.text_sell_estimate);
        sellButton = view.findViewById(R.id.btn_sell);
        progressBar = view.findViewById(R.id.progress_bar);
        amountInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the layout from shifting as the field empties
                // and refills.
                estimateText.setVisibility(s.toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                updateEstimate(s.toString());
            }
        });
        sellButton.setOnClickListener( v -> onSellClicked(v));
    }


    private void onSellClicked(View v) {
        KeyboardUtils.hideKeyboard(v);
        // Both the click path and the estimate read the raw text.
        if (validateAmount(amountInput.getText())){
            // validateAmount rejects empty, non-numeric and non-positive text before parseDouble.
            sellRam(Double.parseDouble(amountInput.getText()));
        }
    }
    
    
    // update estimate
    private void updateEstimate(String amountText) {
        // Empty text was already hidden by the watcher, so there is nothing to compute.
        if (amountText.isEmpty()){
            return;
        }
        BigDecimal amountKb;
        try {
            amountKb = new BigDecimal(amountText);
        } catch (NumberFormatException e) {
            // Text that BigDecimal can't parse, such as "1.2.3", hides the estimate instead of
            // showing a stale value.
            estimateText.setVisibility(View.INVISIBLE);
            return;
        }
        // The amount is divided by 1024 with DECIMAL32, which is 7 significant digits, and then
        // multiplied by the price. For example, "2048" with a price of 0.05 gives 2 × 0.05 = 0.1.
        BigDecimal priceKb = amountKb.divide(BigDecimal.valueOf(1024), MathContext.DECIMAL32)
                .multiply(ramPricePerKb); 
    
        // The format gets the amount as typed, the quotient by 1024 and the price product. The
        // quotient is recomputed here the same way as inside priceKb.
        estimateText.setText(getString(R.string.sell_bytes_estimate_ram_format,
                amountKb.toString(),
                amountKb.divide(BigDecimal.valueOf(1024), MathContext.DECIMAL32).doubleValue(),
                priceKb.doubleValue()));
    }
    
    
    // sell procedure
    private void sellRam(double amountKb){
        // The result goes to onSellResult and any error to onSellError. State changes arrive
        // separately through the shared subject.
        Disposable disposable = sellRamUseCase.executeWith(new AmountOnlyRequest(amountKb))
                .subscribe(response -> onSellResult(response),
                    error -> onSellError(error));
        // This is added to disposables, so disposables.clear() in onDestroy clears it along with the state
        // subscription.
        disposables.add(disposable);
    }
    
    
    // validate amount
    private boolean validateAmount(String amount) {
        boolean result = true;
        // Clearing first means a corrected amount loses its old error message.
        amountInput.hideError();
        if (!isPositive(amount)){
            result = false;
            amountInput.showError(getString(R.string.error_amount_required));
        }
        return result;
    }

    // Empty or non-numeric text, zero and negative numbers are no amount to sell.
    private static boolean isPositive(String amount) {
        try {
            // For example, "0" and "-3" give false, and "" or "abc" throw NumberFormatException
            // and also give false.
            return Double.parseDouble(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    
    // sell failed
    private void onSellError(Throwable throwable) throws Exception {
        // Any thrown error shows the same message as an unsuccessful response.
        Toast.makeText(getContext(), getString(R.string.error_selling_ram), Toast.LENGTH_SHORT).show();
    }

    
    // sell result
    private void onSellResult(ApiResponse response) throws Exception {
        // Only success closes the screen. A failed response leaves the form in place for another
        // try.
        if (response.isSuccessful()){
            Toast.makeText(getContext(), getString(R.string.sell_ram_success), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
        else {
            Toast.makeText(getContext(), getString(R.string.error_selling_ram), Toast.LENGTH_SHORT).show();  
        }
    }
}
