/*
 * Collects the post text, an optional image path and an optional video path, and on send hands
 * them to ModelLookupUseCase inside a PageQuery. The image comes from the pick-image dialog
 * (gallery or camera). The video comes from the system content picker and is copied to a cache
 * file first. Subscriptions live in one CompositeDisposable that is cleared when the view is
 * destroyed. The progress bar and the send button follow the request's lifetime.
 */
package com.prirenia.wallet.createpost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.domain.usecase.ModelLookupUseCase;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.request.PageQuery;
import com.prirenia.wallet.utils.KeyboardUtils;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Dialog for a new post: its text, with a picture or a video if the user adds one. The post is sent
 * as a multipart POST /user_post; the listener hears of it once it is created.
 */
public class CreatePostFragment extends DialogFragment {

    /**
     * onActivityResult matches this request code to tell the video picker's result from any other.
     */
    private static final int REQUEST_VIDEO = 1;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private PostCreatedListener listener;
    /**
     * imagePath and videoPath stay null until the user picks something, and null is then put into
     * the query as it is.
     */
    private String imagePath;
    private String videoPath;
    private EditText postInput;
    private ImageView postImage;
    private TextView videoText;
    private View sendButton;
    private View progressBar;

    public interface PostCreatedListener {
        void onCreated();
    }

    public static CreatePostFragment newInstance() {
        CreatePostFragment fragment = new CreatePostFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setListener(PostCreatedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_create_post, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postInput = view.findViewById(R.id.input_post);
        postImage = view.findViewById(R.id.img_post_image);
        videoText = view.findViewById(R.id.text_post_video);
        progressBar = view.findViewById(R.id.progress_bar);
        sendButton = view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(v -> onSendClicked());
        view.findViewById(R.id.btn_add_image).setOnClickListener(v -> pickImage());
        view.findViewById(R.id.btn_add_video).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO));
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes a request still in flight, so its callbacks cannot touch views that
        // are gone.
        disposables.clear();
        super.onDestroyView();
    }

    private void pickImage() {
        PickSetup setup = new PickSetup();
        setup.setPickTypes(EPickType.GALLERY, EPickType.CAMERA);
        setup.setSystemDialog(true);
        PickImageDialog.build(setup).setOnPickResult(this::onImagePicked).show(getActivity());
    }

    private void onImagePicked(PickResult result) {
        imagePath = result.getPath();
        postImage.setVisibility(View.VISIBLE);
        GlideUtils.with(postImage).load(imagePath).into(postImage);
    }

    /** The picked video is copied into the cache, so the upload can read it as a file. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO || resultCode != Activity.RESULT_OK || data == null) return;
        Uri video = data.getData();
        // The file name is always the same, so picking another video overwrites the previous copy.
        File file = new File(requireContext().getCacheDir(), "post_video");
        try (InputStream in = requireContext().getContentResolver().openInputStream(video);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // The video is copied in 8 KB chunks until read returns -1. A 20,000-byte video takes
            // reads of 8192, 8192 and 3616 bytes.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            // videoPath is set only after the whole copy succeeds. On IOException it keeps its
            // earlier value and a toast is shown.
            videoPath = file.getPath();
            videoText.setText(video.getLastPathSegment());
            videoText.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            showCreateError();
        }
    }

    private void onSendClicked() {
        String text = postInput.getText().toString();
        // As with comments, only a fully empty text is ignored.
        if (text.isEmpty()) return;
        KeyboardUtils.hideKeyboard(postInput);
        // The label carries the text, the token the image path and the description the video path.
        PageQuery query = new PageQuery.PageQueryBuilder()
                .setLabel(text)
                .setToken(imagePath)
                .setDescription(videoPath)
                .build();
        disposables.add(new ModelLookupUseCase().executeWith(query)
                .doOnSubscribe(s -> setLoading(true))
                .doFinally(() -> setLoading(false))
                .subscribe(this::onPostCreated, e -> showCreateError()));
    }

    private void onPostCreated(ApiResponse<?> response) {
        // A response that arrives but reports failure is handled like a request error: the dialog
        // stays open so the user can send again.
        if (!response.isSuccessful()) {
            showCreateError();
            return;
        }
        if (listener != null) {
            listener.onCreated();
        }
        // dismissAllowingStateLoss avoids an exception if the response lands after the activity
        // has saved its state.
        dismissAllowingStateLoss();
    }

    private void setLoading(boolean loading) {
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift while
        // loading.
        progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        sendButton.setEnabled(!loading);
    }

    private void showCreateError() {
        Toast.makeText(getContext(), getString(R.string.error_create_post), Toast.LENGTH_SHORT).show();
    }
}
