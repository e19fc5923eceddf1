/*
 * Shows profile category groups in a pull-to-refresh list along with an overall completion
 * percentage, acting as the ProfileView for ProfilePresenterImpl. The presenter is built in
 * onCreate and attaches itself back through attachPresenter. onViewCreated finds the views and
 * then starts the presenter, and onResume reloads the categories. Row clicks and refreshes go to
 * the presenter, whose callbacks open the question, edit-profile or scan screens.
 */
package com.prirenia.wallet.presentation.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.Progress;
import com.prirenia.wallet.domain.usecase.FetchCatalog;
import com.prirenia.wallet.presentation.editprofile.EditProfileActivity;
import com.prirenia.wallet.presentation.profilequestion.ProfileQuestionActivity;
import com.prirenia.wallet.presentation.scandocument.ScanDocumentActivity;

import java.util.List;

public class ProfileFragment extends BaseFragment implements ProfileView {
    private ProfileGroupAdapter adapter;
    private ProfilePresenter presenter;
    private SwipeRefreshLayout swipeRefresh;
    private TextView progressPercentText;
    private ProgressBar progressBar;

    public static ProfileFragment newInstance(boolean isSignUp) {
        Bundle args = new Bundle();
        args.putBoolean("arg_is_sign_up", isSignUp);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not stored here, because its constructor calls attachPresenter, which
        // sets the field. The arguments always exist when the fragment comes from newInstance.
        new ProfilePresenterImpl(this, new FetchCatalog(),
                getArguments().getBoolean("arg_is_sign_up"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions so pending results stop reaching this fragment.
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list and percentage refresh when the user returns from an
        // opened screen. onViewCreated runs earlier, so the state subject is already subscribed.
        presenter.loadCategories();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar=view.findViewById(R.id.progressProfile);
        progressPercentText=view.findViewById(R.id.textProgressPercent);

        RecyclerView groupList = view.findViewById(R.id.list_profile_groups);
        // A span count of 1 gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        groupList.setLayoutManager(layoutManager);
        adapter = new ProfileGroupAdapter(this::onGroupClicked);
        groupList.setAdapter(adapter);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        // Called last because the load-state subject emits IDLE immediately on subscription. That
        // emission calls showLoading, which needs swipeRefresh to be set.
        presenter.start();
    }

    @Override
    public void attachPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(boolean isLoading) {
        swipeRefresh.setRefreshing(isLoading);
    }

    @Override
    public void showGroups(List<Progress> groups) {
        adapter.setGroups(groups);
    }

    @Override
    public void openQuestion(Progress progress) {
        startActivity(ProfileQuestionActivity.newIntent(getContext(), progress.getPage()));
    }

    @Override
    public void openEditProfile() {
        startActivity(EditProfileActivity.getEditIntent(getContext()));
    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), getString(R.string.error_load_profile_categories),
                Toast.LENGTH_SHORT).show();
    }

    private void onGroupClicked(Progress progress) {
        presenter.onCategoryClicked(progress);
    }

    private void onRefresh() {
        presenter.loadCategories();
    }

    @Override
    public void openScan() {
        startActivity(ScanDocumentActivity.createSignUpIntent(getContext()));
    }

    @Override
    public void showProgress(int percent) {
        // The same percent fills the formatted text and the progress bar value.
        progressPercentText.setText(getString(R.string.format_profile_percent, percent));
        progressBar.setProgress(percent);
    }
}
