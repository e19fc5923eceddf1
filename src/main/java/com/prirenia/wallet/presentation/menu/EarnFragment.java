package com.prirenia.wallet.presentation.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.data.models.ExternalSurvey;
import com.prirenia.wallet.data.models.Poll;
import com.prirenia.wallet.data.models.RegistrationPanel;
import com.prirenia.wallet.data.models.Section;
import com.prirenia.wallet.domain.usecase.PendingVerificationUseCase;
import com.prirenia.wallet.feed.ReferralsAdapter;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.presentation.externalsurvey.ExternalSurveyActivity;
import com.prirenia.wallet.presentation.panelregistration.PanelRegistrationActivity;
import com.prirenia.wallet.presentation.poll.PollActivity;
import com.prirenia.wallet.presentation.receiptdetail.ReceiptDetailActivity;
import com.prirenia.wallet.presentation.subscribe.SubscribeActivity;
import com.prirenia.wallet.ui.ListDividerItemDecoration;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The hub's Earn tab: the activities offered to this user, reloaded on every resume, each row
 * opening its screen by activity type.
 */
public class EarnFragment extends BaseFragment {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ReferralsAdapter adapter = new ReferralsAdapter();
    private View emptyText;
    private View progressBar;

    public static EarnFragment newInstance() {
        EarnFragment fragment = new EarnFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_earn, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyText = view.findViewById(R.id.text_empty);
        progressBar = view.findViewById(R.id.progress_bar);
        RecyclerView list = view.findViewById(R.id.list_activities);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new ListDividerItemDecoration(getContext()));
        // Set before the adapter builds any holder, since each holder takes the listener when made.
        adapter.setListener(this::openActivity);
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        PendingVerificationUseCase useCase = new PendingVerificationUseCase();
        disposables.add(useCase.executeWith(true)
                .doOnSubscribe(s -> progressBar.setVisibility(View.VISIBLE))
                .doFinally(() -> progressBar.setVisibility(View.GONE))
                .subscribe(this::showActivities, e -> showError(getString(R.string.error_load_data))));
    }

    @Override
    public void onPause() {
        disposables.clear();
        super.onPause();
    }

    private void showActivities(ApiResponse<Section> response) {
        if (!response.isSuccessful()) {
            showError(response.getMessage());
            return;
        }
        adapter.submitReferrals(response.getBody().getItems());
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void openActivity(BaseRequest activity) {
        Intent intent;
        switch (activity.getProvider()) {
            case POLL:
                intent = PollActivity.createIntent(getContext(), (Poll) activity);
                break;
            case ICO:
                intent = SubscribeActivity.createIntent(getContext(), Integer.parseInt(activity.getId()));
                break;
            case EXTERNAL_SURVEY:
                intent = ExternalSurveyActivity.newIntent(getContext(), (ExternalSurvey) activity);
                break;
            case PANEL_REGISTRATION:
                intent = PanelRegistrationActivity.createIntent(getContext(), (RegistrationPanel) activity);
                break;
            case RECEIPT:
                // ReceiptDetailActivity has no factory; it reads the receipt under this key.
                intent = new Intent(getContext(), ReceiptDetailActivity.class)
                        .putExtra("com.prirenia.wallet.extras.extra_receipt", activity);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
