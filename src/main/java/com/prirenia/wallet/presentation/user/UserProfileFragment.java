/*
 * Shows a user profile header above two pager tabs and forwards user actions to a
 * UserPresenterContract. onCreate builds the presenter, and onViewCreated looks up the views,
 * wires the pager adapter and tab listeners, then calls presenter.start(). The presenter answers
 * through the UserView methods, which fill the header, push lists into the UserPagerAdapter or
 * show toasts. The header's action button and its friend and block icons take their behaviour from
 * the Customer passed to the latest showProfile call. Tab 0 loads through presenter.loadMedia and
 * tab 1 through presenter.loadProfile, whether the load comes from tab selection, a swipe refresh
 * or the presenter.
 */
package com.prirenia.wallet.presentation.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.vansuita.pickimage.bean.PickResult;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.ui.comments.CommentsDialogFragment;
import com.prirenia.wallet.createpost.CreatePostFragment;
import com.prirenia.wallet.sharepost.SharePostDialog;
import com.prirenia.wallet.common.state.FriendStatus;
import com.prirenia.wallet.data.models.Customer;
import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.domain.usecase.ArchiveItem;
import com.prirenia.wallet.domain.usecase.DeleteByKey;
import com.prirenia.wallet.domain.usecase.DeleteItemUseCase;
import com.prirenia.wallet.domain.usecase.DeleteSession;
import com.prirenia.wallet.domain.usecase.FetchTokenUseCase;
import com.prirenia.wallet.domain.usecase.LoadRecords;
import com.prirenia.wallet.domain.usecase.LoadSummaries;
import com.prirenia.wallet.domain.usecase.RemoveEntryUseCase;
import com.prirenia.wallet.domain.usecase.RemoveItem;
import com.prirenia.wallet.domain.usecase.RevokeSession;
import com.prirenia.wallet.domain.usecase.SearchUseCase;
import com.prirenia.wallet.presentation.messaging.chat.ChatActivity;
import com.prirenia.wallet.presentation.profile.ProfileActivity;
import com.prirenia.wallet.presentation.settings.SettingsActivity;
import com.prirenia.wallet.ui.TipDialogFragment;
import com.prirenia.wallet.utils.TierUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

/**
 * Profile screen with two tabs, media and posts. The presenter is set only through attachPresenter,
 * and the screen switches between own-profile and other-user controls on each showProfile call.
 */
public class UserProfileFragment extends BaseFragment implements UserView, CreatePostFragment.PostCreatedListener, PostsFragment.PostsListener {
    /**
     * Bundle key that newInstance writes and onCreate reads to pass the account name to the
     * presenter.
     */
    private static final String ARG_ACCOUNT_NAME = "arg_account_name";

    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private View userInfoView;
    private View createPostView;
    private ImageView coverImage;
    private ImageView profileImage;
    private ImageButton changePictureButton;
    private Button addProfileButton;
    private TextView changeCoverText;
    private TextView nameText;
    private ImageView tierImage;
    private TextView tierText;
    private TextView accountNameText;
    private TextView countryNameText;
    private TextView friendsText;
    private ImageView friendsImage;
    private ImageView blockImage;
    private MaterialButton profileActionButton;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Created in onViewCreated; showMediaPosts, showPostList, setFollowersLoading, removePost and
     * showLikeSuccess all go through it, so they need the view to exist.
     */
    private UserPagerAdapter pagerAdapter;
    private UserPresenterContract presenter;

    /**
     * Set by showProfile and read by onPrepareOptionsMenu, so the settings option appears only on
     * the current user's own profile.
     */
    private boolean isOwnProfile = false;
    /**
     * Index into R.array.report_reasons picked in the report dialog; -1 means nothing picked, and
     * reportPost resets it to -1 after use.
     */
    private int selectedReportReason = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);

        // The presenter field is assigned only in attachPresenter. The instance built here must have
        // called it before onViewCreated reaches presenter.start(), or that call has no presenter
        // to use.
        new UserPresenter(this, getArguments().getString(ARG_ACCOUNT_NAME), new FetchTokenUseCase(),
                new LoadSummaries(), new LoadSummaries(), new LoadRecords(), new SearchUseCase(),
                new RevokeSession(), new DeleteSession(), new RemoveItem(), new DeleteItemUseCase(),
                new DeleteByKey(), new RemoveEntryUseCase(), new ArchiveItem());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.user, menu);
    }

    @Override
    public void openProfile(String postId) {

    }

    @Override
    public void onCreated() {
        Toast.makeText(getContext(), getString(R.string.post_created), Toast.LENGTH_SHORT).show();
        // The new post is on this user's posts tab, so the posts are loaded again.
        presenter.loadProfile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is stopped when the fragment itself is destroyed, matching its creation in
        // onCreate rather than the view lifecycle.
        presenter.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(() -> refreshCurrentTab());

        viewPager = view.findViewById(R.id.view_pager);
        // The pager stays hidden until showProfile makes it visible together with the tabs and
        // header.
        viewPager.setVisibility(View.GONE);

        // The fragment is both the adapter's host, whose child fragment manager the adapter
        // watches, and the PostsListener given to each posts page.
        pagerAdapter = new UserPagerAdapter(this, this);

        viewPager.setAdapter(pagerAdapter);

        tabLayout = view.findViewById(R.id.tabs_layout);
        // The onTabSelected callback reloads the tab at the tab's position. The other two do nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadTab(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // The mediator makes one tab per adapter page and labels each through configureTab; attach
        // needs the adapter already set on the pager, which happens above.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(tab, position)).attach();

        createPostView = view.findViewById(R.id.layout_create_post);
        // createPostClickListener is a field initialised when the fragment is constructed, so it
        // is already set here even though it is declared near the end of the class.
        createPostView.setOnClickListener(createPostClickListener);

        // The header views below are looked up inside the user info layout, not the whole fragment
        // view.
        userInfoView = view.findViewById(R.id.layout_user_info);

        coverImage = userInfoView.findViewById(R.id.img_user_cover);
        profileImage = userInfoView.findViewById(R.id.img_user_profile);
        changePictureButton = userInfoView.findViewById(R.id.btn_change_picture);
        changeCoverText = userInfoView.findViewById(R.id.text_change_cover);
        addProfileButton = userInfoView.findViewById(R.id.btn_add_profile);
        nameText = userInfoView.findViewById(R.id.text_name);
        tierImage = userInfoView.findViewById(R.id.img_tier);
        tierText = userInfoView.findViewById(R.id.text_tier);
        accountNameText = userInfoView.findViewById(R.id.text_account_name);
        countryNameText = userInfoView.findViewById(R.id.text_country_name);
        friendsText = userInfoView.findViewById(R.id.text_friends);
        profileActionButton = userInfoView.findViewById(R.id.btn_profile_action);
        friendsImage = userInfoView.findViewById(R.id.img_friends);
        blockImage = userInfoView.findViewById(R.id.img_block);

        changePictureButton.setOnClickListener(view12 -> onChangePictureClick(view12));
        changeCoverText.setOnClickListener(view1 -> onChangeCoverClick(view1));
        addProfileButton.setOnClickListener(view13 -> onAddProfileClick(view13));

        // start is called last, after every view and the adapter exist, because the UserView
        // methods it can lead to read these fields.
        presenter.start();
    }

    @Override
    public void attachPresenter(UserPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void likePost(long id) {
        // A tip dialog is shown only if none exists under the tag and state is not saved yet,
        // since committing a DialogFragment after onSaveInstanceState throws.
        if ((TipDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_tip") == null && !isStateSaved()) {
            TipDialogFragment dialog = TipDialogFragment.newInstance(id);
            dialog.setListener(new TipDialogFragment.TipListener() {
                @Override
                public void onTipSubmitted(String txId) {
                    showLikeError();
                }
                @Override
                public void onTipDismissed() {
                    // The id captured from likePost is the one the adapter looks up in
                    // incrementLikes.
                    showLikeSuccess(id);
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), "dialog_tip");
        }
    }

    @Override
    public void showProfile(Customer profile) {
        // The flag is stored before invalidateOptionsMenu, so the onPrepareOptionsMenu that
        // follows sees the value for this profile.
        isOwnProfile = profile.isCurrentUser();
        getActivity().invalidateOptionsMenu();

        // The tabs, header and pager are made visible here, the pager having been hidden in
        // onViewCreated; the create-post row shows only for the current user.
        tabLayout.setVisibility(View.VISIBLE);
        createPostView.setVisibility(profile.isCurrentUser() ? View.VISIBLE : View.GONE);
        userInfoView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        GlideUtils.with(getContext()).load(profile.getCoverUrl()).into(coverImage);
        // SVG pictures can't be loaded, so the app logo is shown instead
        if (profile.getProfilePictureUrl() == null || profile.getProfilePictureUrl().contains(".svg")) {
            GlideUtils.with(getContext()).load(R.drawable.ic_logo).into(profileImage);
        } else {
            GlideUtils.with(getContext()).load(profile.getProfilePictureUrl()).into(profileImage);
        }
        // The add-profile button is hidden for every loaded profile.
        addProfileButton.setVisibility(View.GONE);

        // Accounts from this tier value on get a badge after their name
        boolean isInfluencer = Double.compare(profile.getTierPoints(), 250.0) >= 0;
        // The display name wins over the account name. The badge is added to the name only when
        // the account name stands in for it, because the separate account line is then hidden. For
        // example, with no display name and 300 points, the name line reads "acct 💫" and the
        // account line is gone.
        String name = profile.hasDisplayName() ? profile.getDisplayName() : profile.getAccountName();
        if (!profile.hasDisplayName() && isInfluencer) {
            name += " 💫";
        }
        nameText.setText(name);
        tierImage.setImageResource(TierUtils.getTierIcon(profile.getTierPoints()));
        tierText.setText(TierUtils.getTierName(getContext(), profile.getTierPoints()));

        // The account line gets the badge whenever the threshold is met, but it is visible only
        // when a display name exists. A profile with a display name and 300 points shows the plain
        // display name and "acct 💫" below it.
        String accountName = profile.getAccountName();
        if (isInfluencer) {
            accountName += " 💫";
        }
        accountNameText.setText(accountName);
        accountNameText.setVisibility(profile.hasDisplayName() ? View.VISIBLE : View.GONE);

        if (profile.getCountry() != null) {
            countryNameText.setText(profile.getCountry().getName());
            countryNameText.setVisibility(View.VISIBLE);

            // The drawable name is built from the lowercased country code, so code "DE" gives
            // country_flag_de; Locale.ROOT keeps the lowercasing the same in every device
            // language.
            String countryFlag = "country_flag_" + profile.getCountry().getCode().toLowerCase(Locale.ROOT);
            Drawable flag = ContextCompat.getDrawable(getContext(), getResources().getIdentifier(countryFlag, "drawable", getContext().getPackageName()));
            nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, flag, null);
        } else {
            countryNameText.setVisibility(View.GONE);
            // The end drawable is cleared because showProfile can run again for a profile without
            // a country after one with a flag.
            nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        friendsText.setText(getContext().getString(R.string.num_friends_format, profile.getFriendsCount()));
        friendsImage.setVisibility(profile.getFriendStatus() == FriendStatus.FRIEND && !profile.isCurrentUser() ? View.VISIBLE : View.GONE);
        // These click lambdas capture this profile, so they act on the data from the most recent
        // showProfile call.
        friendsImage.setOnClickListener(view -> onFriendsClick(profile, view));
        blockImage.setVisibility(!profile.isCurrentUser() ? View.VISIBLE : View.GONE);
        blockImage.setOnClickListener(view -> onBlockClick(profile, view));
        // The text, icon and click handler of the action button each walk the same cases in
        // getProfileActionText, getProfileActionIcon and onProfileActionClick; a change to one
        // needs the others checked.
        profileActionButton.setText(getProfileActionText(profile));
        profileActionButton.setIconResource(getProfileActionIcon(profile));
        profileActionButton.setOnClickListener(view -> onProfileActionClick(profile, view));
        profileActionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(boolean show) {
        swipeRefresh.setRefreshing(show);
    }

    @Override
    public void reloadCurrentTab() {
        // getSelectedTabPosition returns -1 when no tab is selected, and loadTab does nothing for
        // that value.
        loadTab(tabLayout.getSelectedTabPosition());
    }

    @Override
    public void showMediaPosts(List<Entity> posts, String accountName) {
        // Entity posts go to the media page and Person posts to the posts page, as
        // UserPagerAdapter routes them.
        pagerAdapter.setPosts(posts, accountName);
    }

    @Override
    public void showPostList(List<Person> posts) {
        pagerAdapter.setMedia(posts);
    }

    @Override
    public void setFollowersLoading(boolean loading) {
        pagerAdapter.setPostsLoading(loading);
    }

    @Override
    public void showMediaError() {
        Toast.makeText(getContext(), getString(R.string.error_loading_media_posts), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPostsError() {
        Toast.makeText(getContext(), getString(R.string.error_load_posts), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadMoreError() {
        Toast.makeText(getContext(), getString(R.string.error_load_more_posts), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void flagPost(long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.report_post_title);
        DialogInterface.OnClickListener optionsListener = (dialog, which) -> onReportReasonSelected(dialog, which);
        // The -1 starts the list with no item checked.
        builder.setSingleChoiceItems(R.array.report_reasons, -1, optionsListener);
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> reportPost(id, dialog, which);
        builder.setPositiveButton(R.string.btn_report, positiveListener);
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.show();
        // getButton works only after show has created the dialog. Keeping the button disabled
        // until onReportReasonSelected enables it means reportPost never runs with
        // selectedReportReason at -1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    public void showReportSuccess() {
        Toast.makeText(getContext(), getString(R.string.friend_request_sent), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showReportError() {
        Toast.makeText(getContext(), getString(R.string.error_send_friend_request), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showBioError() {
        Toast.makeText(getContext(), getString(R.string.error_accept_friend), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFollowError() {
        Toast.makeText(getContext(), getString(R.string.error_delete_friend), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProfileError() {
        Toast.makeText(getContext(), getString(R.string.error_loading_user_profile), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openComments(long id) {
        // The tag lookup stops a second tap from stacking another comments dialog on the first.
        if ((CommentsDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_comments") == null) {
            CommentsDialogFragment dialog = CommentsDialogFragment.newInstance(id);
            dialog.show(getActivity().getSupportFragmentManager(), "dialog_comments");
        }
    }

    @Override
    public void showBlockSuccess() {
        Toast.makeText(getContext(), getString(R.string.success_block_user), Toast.LENGTH_SHORT).show();
        // The hosting activity returns RESULT_OK to its caller and closes, so the blocked profile
        // is no longer shown.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    @Override
    public void showBlockError() {
        Toast.makeText(getContext(), getString(R.string.error_block_user), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sharePost(String content) {
        SharePostDialog.showIfAbsent(getActivity().getSupportFragmentManager(), content);
    }

    @Override
    public void removePost(long id) {
        Toast.makeText(getContext(), getString(R.string.success_report_post), Toast.LENGTH_SHORT).show();
        // The item leaves the adapter's Person list; the posts page refreshes only if the id is
        // found there.
        pagerAdapter.removePost(id);
    }

    @Override
    public void showFlagError() {
        Toast.makeText(getContext(), getString(R.string.error_report_post), Toast.LENGTH_SHORT).show();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only option_settings is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.option_settings:
                startActivity(SettingsActivity.createIntent(getContext()));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void loadMore() {
        presenter.loadOlderPosts();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after each invalidateOptionsMenu from showProfile; it expects R.menu.user, inflated
        // in onCreateOptionsMenu, to contain option_settings.
        menu.findItem(R.id.option_settings).setVisible(isOwnProfile);
    }

    public void onAddProfileAction() {

    }

    public void openProfilePicker() {
        com.vansuita.pickimage.bundle.PickSetup setup = new com.vansuita.pickimage.bundle.PickSetup();
        // The profile picker offers gallery and camera, while the cover picker below offers the
        // gallery only.
        setup.setPickTypes(com.vansuita.pickimage.enums.EPickType.GALLERY, com.vansuita.pickimage.enums.EPickType.CAMERA);
        setup.setSystemDialog(true);
        com.vansuita.pickimage.dialog.PickImageDialog.build(setup).setOnPickResult(result -> onProfilePicked(result)).show(getActivity());
    }

    public void openCoverPicker() {
        com.vansuita.pickimage.bundle.PickSetup setup = new com.vansuita.pickimage.bundle.PickSetup();
        setup.setPickTypes(com.vansuita.pickimage.enums.EPickType.GALLERY);
        setup.setSystemDialog(true);
        com.vansuita.pickimage.dialog.PickImageDialog.build(setup).setOnPickResult(result -> onCoverPicked(result)).show(getActivity());
    }

    public void openChat(String accountName) {
        Activity activity = getActivity();
        Context context = getContext();
        // The chat screen is opened with a Form whose description carries the account name.
        Form.FormBuilder builder = new Form.FormBuilder();
        builder.withDescription(accountName);
        Intent intent = ChatActivity.createIntent(context, builder.build());
        activity.startActivity(intent);
    }

    public void showUnfriendDialog(String accountName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm_delete_friend_title)
                .setMessage(R.string.confirm_delete_friend_message)
                .setPositiveButton(R.string.unfriend, (dialog, which) -> unfriendUser(accountName, dialog, which))
                .setNegativeButton(R.string.btn_cancel, null);
        // Confirming runs unfriendUser with the captured account name; cancel just closes the
        // dialog.
        builder.show();
    }

    public void showBlockDialog(String accountName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm_block_user_title)
                .setMessage(R.string.confirm_block_user_message)
                .setPositiveButton(R.string.block, (dialog, which) -> blockUser(accountName, dialog, which))
                .setNegativeButton(R.string.btn_cancel, null);
        // Confirming runs blockUser; on success the presenter's showBlockSuccess closes the whole
        // activity.
        builder.show();
    }

    private void showCreatePostDialog(View view) {
        // The lookup in the activity's fragment manager keeps only one create-post dialog open.
        // The listener is set only when a new dialog is built here, and onCreated then reloads the
        // profile.
        CreatePostFragment dialog = (CreatePostFragment) getActivity().getSupportFragmentManager().findFragmentByTag("create_post");
        if (dialog == null) {
            dialog = CreatePostFragment.newInstance();
            dialog.setListener(this);
            dialog.show(getActivity().getSupportFragmentManager(), "create_post");
        }
    }

    public void showLikeError() {
        Toast.makeText(getContext(), getString(R.string.like_post_error), Toast.LENGTH_SHORT).show();
    }

    public void showLikeSuccess(long id) {
        Toast.makeText(getContext(), getString(R.string.like_post_success), Toast.LENGTH_SHORT).show();
        // The adapter raises the matching item's value through incrementLikes; nothing changes if
        // the id is not in the posts page list.
        pagerAdapter.incrementLikes(id);
    }

    /**
     * Swipe-refresh entry point; it reloads the selected tab exactly as reloadCurrentTab does.
     */
    private void refreshCurrentTab() {
        loadTab(tabLayout.getSelectedTabPosition());
    }

    public void openOwnProfile() {
        Activity activity = getActivity();
        Context context = getContext();
        Intent intent = ProfileActivity.createIntent(context);
        activity.startActivity(intent);
    }

    /**
     * onCreate calls getArguments().getString, so the fragment must be built here or given equal
     * arguments before it is added.
     */
    public static UserProfileFragment newInstance(String accountName) {
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_NAME, accountName);
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadTab(int position) {
        // Positions other than 0 and 1, such as -1 from a tab layout with nothing selected, load
        // nothing.
        if (position == 0) {
            presenter.loadMedia();
        } else if (position == 1) {
            presenter.loadProfile();
        }
    }

    private void onChangePictureClick(View view) {
        openProfilePicker();
    }

    private void onChangeCoverClick(View view) {
        openCoverPicker();
    }

    private void onAddProfileClick(View view) {
        onAddProfileAction();
    }

    private void onProfilePicked(PickResult result) {
        // The bitmap is written to the external cache as profile.jpeg, and its path, or null if
        // saving failed, goes to the presenter.
        presenter.changeProfilePicture(saveBitmapToCache(result.getBitmap(), "profile.jpeg"));
    }

    private void onCoverPicked(PickResult result) {
        presenter.changeCoverPicture(saveBitmapToCache(result.getBitmap(), "cover.jpeg"));
    }

    private void onFriendsClick(Customer profile, View view) {
        showUnfriendDialog(profile.getAccountName());
    }

    private void onBlockClick(Customer profile, View view) {
        showBlockDialog(profile.getAccountName());
    }

    /**
     * Cases are checked in order: own profile first, then friend status. PENDING splits on whether
     * this user sent the request, and any other status does nothing on click.
     */
    private void onProfileActionClick(Customer profile, View view) {
        if (profile.isCurrentUser()) {
            openOwnProfile();
        } else if (profile.getFriendStatus() == FriendStatus.FRIEND) {
            openChat(profile.getAccountName());
        } else if (profile.getFriendStatus() == FriendStatus.NOT_FRIEND) {
            sendFriendRequest(profile.getAccountName());
        } else if (profile.getFriendStatus() == FriendStatus.PENDING) {
            if (profile.isRequestSent()) {
                showUnfriendDialog(profile.getAccountName());
            } else {
                acceptFriendRequest(profile.getAccountName());
            }
        }
    }

    /**
     * Returns 0 for any position outside the two tabs; getTabTitle below does the same.
     */
    private int getTabIcon(int position) {
        switch (position) {
            case 0:
                return R.drawable.ic_tab_media;
            case 1:
                return R.drawable.ic_tab_posts;
        }
        return 0;
    }

    private int getTabTitle(int position) {
        switch (position) {
            case 0:
                return R.string.tab_media;
            case 1:
                return R.string.tab_posts;
        }
        return 0;
    }

    /**
     * Own profile, FRIEND, PENDING sent, PENDING received, then every other status falls through
     * to the add-friend text.
     */
    private String getProfileActionText(Customer profile) {
        if (profile.isCurrentUser()) {
            return getContext().getString(R.string.btn_edit_profile);
        } else if (profile.getFriendStatus() == FriendStatus.FRIEND) {
            return getContext().getString(R.string.btn_message);
        } else if (profile.getFriendStatus() == FriendStatus.PENDING) {
            if (profile.isRequestSent()) {
                return getContext().getString(R.string.btn_pending_request);
            } else {
                return getContext().getString(R.string.btn_accept_request);
            }
        } else {
            return getContext().getString(R.string.btn_add_friend);
        }
    }

    /**
     * A received PENDING request gets the add-friend icon, while the text for that case is the
     * accept-request string.
     */
    private int getProfileActionIcon(Customer profile) {
        if (profile.isCurrentUser()) {
            return R.drawable.ic_edit_profile;
        } else if (profile.getFriendStatus() == FriendStatus.FRIEND) {
            return R.drawable.ic_profile_message;
        } else if (profile.getFriendStatus() == FriendStatus.PENDING && profile.isRequestSent()) {
            return R.drawable.ic_pending_friend;
        } else {
            return R.drawable.ic_add_friend;
        }
    }

    public void sendFriendRequest(String accountName) {
        presenter.reportUser(accountName);
    }

    public void acceptFriendRequest(String accountName) {
        presenter.updateBio(accountName);
    }

    /**
     * Built once per fragment instance and set on the create-post row in onViewCreated.
     */
    private final View.OnClickListener createPostClickListener = view -> showCreatePostDialog(view);

    private void unfriendUser(String accountName, DialogInterface dialog, int which) {
        presenter.followUser(accountName);
    }

    private void blockUser(String accountName, DialogInterface dialog, int which) {
        presenter.blockUser(accountName);
    }

    private void onReportReasonSelected(DialogInterface dialog, int which) {
        // which is the index of the checked row in R.array.report_reasons; the cast holds because
        // flagPost built this dialog with AlertDialog.Builder.
        selectedReportReason = which;
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }

    private void reportPost(long id, DialogInterface dialog, int which) {
        // The reason string, not its index, goes to the presenter, so this array must be the same
        // one listed in flagPost.
        String[] reasons = getResources().getStringArray(R.array.report_reasons);
        presenter.flagPost(id, reasons[selectedReportReason]);
        selectedReportReason = -1;
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(getTabTitle(position));
        tab.setIcon(getTabIcon(position));
    }

    private String saveBitmapToCache(Bitmap bitmap, String name) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The image is encoded to JPEG at quality 60 of 100 in memory before the file is
            // touched.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
            // Fixed names mean each pick replaces the previous file of the same kind; an existing
            // file is deleted before a new one is created.
            File file = new File(getActivity().getExternalCacheDir() + File.separator + name);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
