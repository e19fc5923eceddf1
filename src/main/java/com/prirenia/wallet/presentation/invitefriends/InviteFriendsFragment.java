/*
 * Shows the invite screen and forwards taps to the presenter. onCreate builds the presenter,
 * onViewCreated binds the views and share options and then calls start, and onDestroyView calls
 * stop to end the presenter's subscriptions. The presenter drives three display states through
 * setLoading and showRetry: content, progress bar or retry group. It fills the link and message
 * when the load succeeds. Each share option hands the presenter's link value to
 * KeyboardUtils.shareVia with a matching NotificationChannel.
 */
package com.prirenia.wallet.presentation.invitefriends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.common.state.NotificationChannel;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.utils.KeyboardUtils;

public class InviteFriendsFragment extends BaseFragment implements InviteFriendsView {

    private TextView messageView;
    private TextView urlView;

    /**
     * Exactly one of contentGroup, retryGroup and progressBar is visible after each setLoading or
     * showRetry call.
     */
    private Group contentGroup;
    private Group retryGroup;
    private ProgressBar progressBar;

    private InviteFriendsPresenter presenter;
    /**
     * Each listener ignores its view argument and maps one option to one presenter call.
     */
    private OnClickListener emailClicked = v -> onEmailClick(v);
    private OnClickListener smsClicked = v -> onMessageClick(v);
    private OnClickListener facebookClicked = v -> onFacebookClick(v);
    private OnClickListener twitterClicked = v -> onTwitterClick(v);
    private OnClickListener slackClicked = v -> onSlackClick(v);
    private OnClickListener retryClicked = v -> onRetryClick(v);
    private OnClickListener copyClicked = v -> onCopyClick(v);

    private void onCopyClick(View view) {
        // Copies whatever urlView currently shows, so before a successful load the copied text is
        // empty.
        KeyboardUtils.copyToClipboard(getContext(),
                getString(R.string.referral_copy_link_label),
                urlView.getText().toString());
        Toast.makeText(getContext(), getString(R.string.link_copied), Toast.LENGTH_SHORT).show();
    }

    private void onRetryClick(View view) {
        // Retry starts a fresh referral load; the loading state then swaps the retry group for the
        // progress bar or content.
        presenter.refresh();
    }

    private void onMessageClick(View view) {
        presenter.shareSms();
    }

    private void onEmailClick(View view) {
        presenter.shareEmail();
    }

    private void onFacebookClick(View view) {
        presenter.shareFacebook();
    }

    private void onTwitterClick(View view) {
        presenter.shareTwitter();
    }

    private void onSlackClick(View view) {
        presenter.shareSlack();
    }

    public static InviteFriendsFragment newInstance() {
        Bundle args = new Bundle();

        InviteFriendsFragment fragment = new InviteFriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor also calls attachPresenter with the same object, so both assignments
        // leave one presenter.
        presenter = new InviteFriendsPresenterImpl(this,
                new ToggleSettingUseCase());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_friends, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls stop, matching the start call at the end of onViewCreated.
        presenter.stop();
    }

    @Override
    public void attachPresenter(InviteFriendsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = view.findViewById(R.id.text_invite_message);
        Button copyBtn = view.findViewById(R.id.btn_copy);
        copyBtn.setOnClickListener(copyClicked);
        Button retryBtn = view.findViewById(R.id.btn_retry);
        retryBtn.setOnClickListener(retryClicked);

        urlView = view.findViewById(R.id.text_invite_url);

        contentGroup = view.findViewById(R.id.group_content);
        retryGroup = view.findViewById(R.id.group_retry);
        progressBar = view.findViewById(R.id.progress_bar);

        // Set click listeners and icons/text for options
        View smsOption = view.findViewById(R.id.layout_message);
        smsOption.setOnClickListener(smsClicked);
        ImageView smsIcon = smsOption.findViewById(R.id.img_logo);
        smsIcon.setImageResource(R.drawable.ic_chat);
        TextView smsText = smsOption.findViewById(R.id.text_name_option);
        smsText.setText(R.string.text_message);

        View emailOption = view.findViewById(R.id.layout_email);
        emailOption.setOnClickListener(emailClicked);
        ImageView emailIcon = emailOption.findViewById(R.id.img_logo);
        emailIcon.setImageResource(R.drawable.ic_email);
        TextView emailText = emailOption.findViewById(R.id.text_name_option);
        emailText.setText(R.string.email);

        View facebookOption = view.findViewById(R.id.layout_facebook);
        facebookOption.setOnClickListener(facebookClicked);
        ImageView facebookIcon = facebookOption.findViewById(R.id.img_logo);
        facebookIcon.setImageResource(R.drawable.ic_facebook);
        TextView facebookText = facebookOption.findViewById(R.id.text_name_option);
        facebookText.setText(R.string.facebook);

        View twitterOption = view.findViewById(R.id.layout_twitter);
        twitterOption.setOnClickListener(twitterClicked);
        ImageView twitterIcon = twitterOption.findViewById(R.id.img_logo);
        twitterIcon.setImageResource(R.drawable.ic_twitter);
        TextView twitterText = twitterOption.findViewById(R.id.text_name_option);
        twitterText.setText(R.string.twitter);

        View slackOption = view.findViewById(R.id.layout_slack);
        slackOption.setOnClickListener(slackClicked);
        ImageView slackIcon = slackOption.findViewById(R.id.img_logo);
        slackIcon.setImageResource(R.drawable.ic_slack);
        TextView slackText = slackOption.findViewById(R.id.text_name_option);
        slackText.setText(R.string.slack);

        // start comes last because the presenter's callbacks touch the groups, text views and
        // progress bar bound above.
        presenter.start();
    }

    @Override
    public void showInviteMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void setLoading(boolean loading) {
        // Any call to setLoading hides the retry group, so a new load or completion always clears
        // an earlier failure screen.
        contentGroup.setVisibility(loading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        retryGroup.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        // Used on failure: it hides both the content and the progress bar and leaves only the
        // retry group.
        contentGroup.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        retryGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInviteUrl(String url) {
        urlView.setText(url);
    }

    @Override
    public void shareToEmail(String message) {
        // The message is the presenter's link value and is null until a load succeeds. The other
        // share methods differ only in the channel.
        KeyboardUtils.shareVia(getActivity(), NotificationChannel.EMAIL,
                message);
    }

    @Override
    public void shareToSms(String message) {
        KeyboardUtils.shareVia(getActivity(), NotificationChannel.SMS,
                message);
    }

    @Override
    public void shareToFacebook(String message) {
        KeyboardUtils.shareVia(getActivity(), NotificationChannel.FACEBOOK,
                message);
    }

    @Override
    public void shareToTwitter(String message) {
        KeyboardUtils.shareVia(getActivity(), NotificationChannel.TWITTER,
                message);
    }

    @Override
    public void shareToSlack(String message) {
        KeyboardUtils.shareVia(getActivity(), NotificationChannel.SLACK,
                message);
    }
}
