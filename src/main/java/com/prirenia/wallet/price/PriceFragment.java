/*
 * Screen that shows a refreshable price list and hands its user events to a PricePresenter, which
 * drives the screen back through the PriceView methods. The presenter is created once in onCreate,
 * started at the end of onViewCreated once every view field is bound, and stopped in
 * onDestroyView, so each new view gets a fresh start. Swipe refresh, the retry button and item
 * taps from the adapter all go to the presenter; setRefreshing, showRetry, showPrices, showAsset
 * and openDetail are its way back in.
 */
package com.prirenia.wallet.price;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.Portfolio;
import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.domain.usecase.FetchListUseCase;
import com.prirenia.wallet.domain.usecase.PairedListUseCase;
import com.prirenia.wallet.feed.PriceAdapter;
import com.prirenia.wallet.presentation.price.pricedetail.PriceDetailActivity;
import com.prirenia.wallet.ui.Callback;

import java.util.List;

public class PriceFragment extends BaseFragment implements PriceView, Callback<String> {

    private PricePresenter presenter;

    private SwipeRefreshLayout swipeRefresh;
    private Group retryGroup;
    private RecyclerView pricesList;

    private PriceAdapter pricesAdapter;

    /**
     * The arguments Bundle is empty; the fragment reads no arguments.
     */
    public static PriceFragment newInstance() {
        Bundle args = new Bundle();
        PriceFragment fragment = new PriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls attachPresenter with itself, so this field is assigned
        // twice with the same object.
        presenter = new PricePresenterImpl(this, new FetchListUseCase(), new PairedListUseCase());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_price, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter that was started in onViewCreated.
        presenter.stop();
    }

    @Override
    public void showRetry() {
        // Only this method and onRetryClicked change these two visibilities, so after this the
        // list stays hidden until retry is pressed, even if a swipe refresh succeeds.
        pricesList.setVisibility(View.GONE);
        retryGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAsset(Portfolio message) {
        // Updates a single asset row in place, called once per asset response during the
        // presenter's per-coin requests.
        pricesAdapter.upsertAsset(message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set up swipe refresh
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        // Retry button
        retryGroup = view.findViewById(R.id.group_retry);
        Button retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this::onRetryClicked);

        // Price list
        pricesList = view.findViewById(R.id.list_prices);
        pricesList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets this fragment as its Callback, so a tapped symbol arrives in accept and
        // is passed on to the presenter.
        pricesAdapter = new PriceAdapter(this);
        pricesList.setAdapter(pricesAdapter);

        // Called last because starting pushes the load state into setRefreshing and may call
        // showRetry, which use the fields bound above.
        presenter.start();
    }

    private void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
    }

    @Override
    public void accept(String symbol) {
        // The presenter answers with openDetail, so a tap runs adapter, accept, presenter,
        // openDetail.
        presenter.onPriceClicked(symbol);
    }

    @Override
    public void attachPresenter(PricePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPrices(List<Quote> messages) {
        pricesAdapter.submitAssets(messages);
        // Scrolls back to the top each time a full list arrives.
        pricesList.smoothScrollToPosition(0);
    }

    @Override
    public void openDetail(String symbol) {
        Intent intent = PriceDetailActivity.newIntent(getContext(), symbol);
        startActivity(intent);
    }

    private void onRetryClicked(@SuppressWarnings("unused") View view) {
        // The list comes back in place of the retry panel; a failed retry shows the panel again.
        retryGroup.setVisibility(View.GONE);
        pricesList.setVisibility(View.VISIBLE);
        presenter.retry();
    }
}
