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

/**
 * Profile screen showing the category groups and an overall progress bar; the presenter drives
 * loading and navigation.
 */
public class ProfileFragment extends BaseFragment implements ProfileView {
    private ProfileGroupAdapter adapter;
    private ProfilePresenter presenter;
    private SwipeRefreshLayout swipeRefresh;
    private TextView progressPercentText;
    private ProgressBar progressBar;

    /**
     * The flag travels in the arguments under "arg_is_sign_up" and is read back when the presenter
     * is created.
     */
    public static ProfileFragment newInstance(boolean isSignUp) {
        Bundle args = new Bundle();
        args.putBoolean("arg_is_sign_up", isSignUp);
        ProfileFragment fragment = new ProfileFragment();
        fragment.J7(args);
        return fragment;
    }

    @Override
    public void D6(Bundle savedInstanceState) {
        super.D6(savedInstanceState);
        // The presenter's constructor calls attachPresenter, which fills the presenter field, so
        // no assignment is needed here.
        new ProfilePresenterImpl(this, new FetchCatalog(),
                M5().getBoolean("arg_is_sign_up"));
    }

    @Override
    public View H6(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void I6() {
        super.I6();
        presenter.stop();
    }

    @Override
    public void Y6() {
        super.Y6();
        // Categories load here and again on every pull to refresh.
        presenter.loadCategories();
    }

    @Override
    public void c7(View view, Bundle savedInstanceState) {
        super.c7(view, savedInstanceState);

        progressBar=view.findViewById(R.id.progressProfile);
        progressPercentText=view.findViewById(R.id.textProgressPercent);

        RecyclerView groupList = view.findViewById(R.id.list_profile_groups);
        // One column, so the groups appear as a single list.
        GridLayoutManager layoutManager = new GridLayoutManager(O5(), 1);
        groupList.setLayoutManager(layoutManager);
        adapter = new ProfileGroupAdapter(this::onGroupClicked);
        groupList.setAdapter(adapter);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        // Started last, after swipeRefresh is set, because load states reach it through
        // showLoading.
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
        S7(ProfileQuestionActivity.newIntent(O5(), progress.getPage()));
    }

    @Override
    public void openEditProfile() {
        S7(EditProfileActivity.getEditIntent(O5()));
    }

    @Override
    public void showError() {
        Toast.makeText(O5(), g6(R.string.error_load_profile_categories),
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
        S7(ScanDocumentActivity.createSignUpIntent(O5()));
    }

    @Override
    public void showProgress(int percent) {
        // The same percent drives both the text and the bar.
        progressPercentText.setText(h6(R.string.format_profile_percent, percent));
        progressBar.setProgress(percent);
    }
}
