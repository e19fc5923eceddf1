/*
 * Shows the user's profile header and a settings menu, and turns menu taps into screen launches or
 * presenter calls. The fragment is the view half of an MVP pair. onCreate builds the presenter,
 * onViewCreated binds the widgets, builds the menu and calls start, onResume asks for a profile
 * reload, and onDestroyView calls stop. The presenter calls back into showProfile, showAvatar,
 * setLoading and setVerificationOptions, which write into the header widgets and the shared menu
 * builder. An avatar change goes from the picker to a local JPEG to the presenter's upload.
 */
package com.prirenia.wallet.presentation.settings;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vansuita.pickimage.bean.PickResult;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.feed.SettingsAdapter;
import com.prirenia.wallet.adapter.items.SettingItem;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.presentation.acountresources.AccountResourcesActivity;
import com.prirenia.wallet.presentation.changepassword.ChangePasswordActivity;
import com.prirenia.wallet.presentation.createaccount.CreateAccountActivity;
import com.prirenia.wallet.presentation.deleteaccount.DeleteAccountActivity;
import com.prirenia.wallet.presentation.emailnotifications.EmailNotificationsActivity;
import com.prirenia.wallet.presentation.main.MainActivity;
import com.prirenia.wallet.presentation.profile.ProfileActivity;
import com.prirenia.wallet.presentation.redeem.RedeemActivity;
import com.prirenia.wallet.presentation.scandocument.ScanDocumentActivity;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.ui.ListDividerItemDecoration;
import com.prirenia.wallet.utils.AmountFormatter;
import com.prirenia.wallet.utils.KeyboardUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SettingsFragment extends BaseFragment implements SettingsView, Callback<SettingItem> {
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView memberSinceText;
    private TextView ratingValue;
    private TextView activityValue;
    private TextView levelValue;
    private ProgressBar progressBar;
    /**
     * Created once in onCreate, so it outlives the view. Its constructor also hands itself back
     * through attachPresenter, which assigns the same object again.
     */
    private SettingsPresenter presenter;
    private SettingsAdapter optionsAdapter;
    /**
     * Holds the menu flags across presenter callbacks. Each change is followed by submitSettings
     * so the list reflects the current flags. It is null until onViewCreated runs.
     */
    private SettingsMenuBuilder optionsBuilder;

    /**
     * Clears the session through the shared SessionManager and starts the main screen. Both dialog
     * arguments are unused.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        SessionManager.getInstance().logout();
        startActivity(MainActivity.createIntent(getContext()));
    }

    private void onProfileImageClick(View view) {
        presenter.requestImagePick();
    }

    /**
     * If saving the bitmap fails, saveProfileImage returns null, and that null path is what
     * reaches uploadProfilePicture.
     */
    private void onImagePicked(PickResult imagePicker) {
        presenter.uploadProfilePicture(saveProfileImage(imagePicker.getBitmap()));
    }

    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the bitmap as a JPEG to a fixed profile.jpg in the activity's external cache
     * directory and returns its path, or null when any step throws. Each pick overwrites the same
     * file, since FileOutputStream truncates it.
     */
    private String saveProfileImage(Bitmap bitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 60 out of 100 trades image detail for a smaller upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            byte[] byteArray = stream.toByteArray();

            // Save the byte array
            String path = getActivity().getExternalCacheDir() + File.separator + "profile.jpg";
            File file = new File(path);
            // Returns false when the file already exists, and that result is not checked. The
            // stream below creates or truncates the file either way.
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(byteArray);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }

    }
    @Override public void openUrl(String url) {
        KeyboardUtils.openUrl(getContext(), url);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onCreateView, so one presenter serves every view the fragment
        // inflates. Its subscriptions are cleared per view in onDestroyView, and state observation
        // restarts in onViewCreated.
        presenter = new SettingsPresenterImpl(this,
                WalletRepository.getInstance(),
                new ToggleSettingUseCase());
    }

    @androidx.annotation.Nullable @Override public View onCreateView(LayoutInflater inflater,
                                                                     @androidx.annotation.Nullable ViewGroup container,
                                                                     @androidx.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's subscriptions so no callback reaches widgets of a destroyed view.
        // A load or upload still running is dropped.
        presenter.stop();
    }

    @Override public void showUploadError() {
        Toast.makeText(getContext(), getString(R.string.upload_image_error), Toast.LENGTH_SHORT).show();
    }

    @Override public void openImagePicker() {
        com.vansuita.pickimage.bundle.PickSetup pickSetup = new com.vansuita.pickimage.bundle.PickSetup();
        pickSetup.setPickTypes(com.vansuita.pickimage.enums.EPickType.GALLERY, com.vansuita.pickimage.enums.EPickType.CAMERA);
        pickSetup.setSystemDialog(true);
        com.vansuita.pickimage.dialog.PickImageDialog.build(pickSetup).setOnPickResult(this::onImagePicked).show(getActivity());
    }

    @Override public void onResume() {
        super.onResume();
        // Reloads the profile on each resume, so data changed on screens launched from the menu
        // shows up on return.
        presenter.refreshProfile();
    }

    /**
     * Maps the returned record onto the header: description as the name, title as the member-since
     * text, the formatted reward amount as the rating, and duration days as activity. Level always
     * shows a dash. The featured flag sets the profile-values switch, and then the menu is
     * resubmitted.
     */
    @Override public void showProfile(Promotion item) {
        nameText.setText(item.getDescription());
        memberSinceText.setText(item.getTitle());
        ratingValue.setText(AmountFormatter.format(item.getRewardAmount()));
        levelValue.setText("-");
        activityValue.setText(String.valueOf(item.getDurationDays()));
        optionsBuilder.setProfileValuesChecked(item.isFeatured());
        optionsAdapter.submitSettings(optionsBuilder);
    }

    @Override public void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        View layoutRating = view.findViewById(R.id.layout_rating);
        ratingValue = layoutRating.findViewById(R.id.text_value);
        ratingValue.setText(R.string.default_user_stat);
        TextView ratingLabel = layoutRating.findViewById(R.id.text_label);
        ratingLabel.setText(R.string.profile_rating);

        View layoutActivity = view.findViewById(R.id.layout_activity);
        activityValue = layoutActivity.findViewById(R.id.text_value);
        activityValue.setText(R.string.default_user_stat);
        TextView activityLabel = layoutActivity.findViewById(R.id.text_label);
        activityLabel.setText(R.string.profile_activity);

        View layoutLevel = view.findViewById(R.id.layout_level);
        levelValue = layoutLevel.findViewById(R.id.text_value);
        levelValue.setText(R.string.default_user_stat);
        TextView levelLabel = layoutLevel.findViewById(R.id.text_label);
        levelLabel.setText(R.string.profile_level);

        nameText = view.findViewById(R.id.text_name);
        memberSinceText = view.findViewById(R.id.text_member_since);

        avatarImage = view.findViewById(R.id.img_profile);
        avatarImage.setOnClickListener(v -> onProfileImageClick(v));

        final RecyclerView categoryList = view.findViewById(R.id.list_settings);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryList.addItemDecoration(new ListDividerItemDecoration(getContext()));
        // The fragment is the adapter's click callback, so row taps arrive in accept.
        categoryList.setAdapter(optionsAdapter = new SettingsAdapter(this));
        // A fresh builder has both verification flags false, so the first menu has no verification
        // group until setVerificationOptions runs.
        optionsBuilder = new SettingsMenuBuilder();
        optionsAdapter.submitSettings(optionsBuilder);

        // Started last, after every widget and the builder exist, because state and profile
        // callbacks write into them.
        presenter.start();
    }

    @Override public void showAvatar(String imageUrl) {
        // The same account icon serves as the placeholder while loading and as the fallback when
        // loading fails.
        GlideUtils.with(avatarImage)
                .load(imageUrl)
                .placeholder(androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.ic_account_circle, null))
                .error(androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.ic_account_circle, null))
                .into(avatarImage);
    }

    @Override public void accept(SettingItem item) {
        // Dispatches on the row's label resource id. A label with no matching case does nothing.
        switch (item.getLabelResId()) {
            case R.string.settings_option_redeem:
                startActivity(RedeemActivity.createIntent(getContext()));
                break;
            case R.string.settings_option_verify_identity:
                startActivity(ScanDocumentActivity.createIntent(getContext()));
                break;
            case R.string.settings_option_profile_values:
                startActivity(ProfileActivity.createIntent(getContext()));
                break;
            case R.string.settings_option_create_account:
                startActivity(CreateAccountActivity.createIntent(getContext()));
                break;
            case R.string.settings_option_account_resources:
                startActivity(AccountResourcesActivity.createIntent(getContext()));
                break;
            case R.string.settings_option_email_notifications:
                startActivity(EmailNotificationsActivity.createIntent(getContext()));
                break;
            case R.string.settings_option_change_password:
                startActivity(ChangePasswordActivity.createIntent(getContext()));
                break;
            case R.string.settings_option_terms_of_use:
                // Legal pages go through the presenter, which supplies the URL and calls back into
                // openUrl.
                presenter.openTermsOfUse();
                break;
            case R.string.settings_option_privacy_policy:
                presenter.openPrivacyPolicy();
                break;
            case R.string.settings_option_remove_account:
                startActivity(DeleteAccountActivity.createIntent(getContext()));
                break;
            case R.string.settings_option_help:
                KeyboardUtils.openUrl(getContext(), "https://support.example/hc/en-us");
                break;
            case R.string.settings_option_logout:
                // Logout waits for confirmation. Only the positive button calls onLogoutConfirmed,
                // and the negative button has a null listener, so it just dismisses the dialog.
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
                        .setTitle(R.string.logout)
                        .setMessage(R.string.logout_msg)
                        .setPositiveButton(R.string.yes, this::onLogoutConfirmed)
                        .setNegativeButton(R.string.no, null)
                        .show();
                break;
        }
    }

    /**
     * Called from the presenter's constructor during onCreate, so it receives the object just
     * being assigned there.
     */
    @Override public void attachPresenter(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void deleteFile(String path) {
        // Removes the temporary avatar file after a successful upload. The boolean result of
        // delete is ignored.
        new File(path).delete();
    }

    /**
     * Toggles the profile-values row and the identity-verification row together, and the menu is
     * resubmitted once for both.
     */
    @Override public void setVerificationOptions(boolean showUserProfile, boolean showVerifyProfile) {
        optionsBuilder.setProfileValuesVisible(showUserProfile);
        optionsBuilder.setIdentityVerificationVisible(showVerifyProfile);
        optionsAdapter.submitSettings(optionsBuilder);
    }
}
