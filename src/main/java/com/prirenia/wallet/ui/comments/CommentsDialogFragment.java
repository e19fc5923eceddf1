/*
 * Shows a full-height bottom sheet that cannot be dragged, listing the comments of one post and
 * letting the user add comments and like them. onCreateDialog reads the post id from the arguments
 * and binds the views, and each onStart reloads the list through LoadHistory with the progress bar
 * shown around the request. Submissions go through ModelLookupUseCase, and a successful result is
 * put at the top of the adapter's list. Every subscription is held in one CompositeDisposable,
 * which onDestroy clears. A like opens a TipDialogFragment on the activity's fragment manager
 * under the tag dialog_tip.
 */
package com.prirenia.wallet.ui.comments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.CommentViewHolder;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.domain.usecase.BaseUseCase;
import com.prirenia.wallet.domain.usecase.LoadHistory;
import com.prirenia.wallet.domain.usecase.ModelLookupUseCase;
import com.prirenia.wallet.feed.CommentsAdapter;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.request.PageQuery;
import com.prirenia.wallet.request.QueryWindow;
import com.prirenia.wallet.ui.TipDialogFragment;
import com.prirenia.wallet.utils.KeyboardUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import io.reactivex.disposables.Disposable;
import org.reactivestreams.Subscription;

public class CommentsDialogFragment extends BottomSheetDialogFragment implements CommentViewHolder.LikeListener {

    /**
     * Holds the load and submit subscriptions, and clearing it in onDestroy disposes them so their
     * callbacks no longer reach the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Receives this fragment as its CommentViewHolder.LikeListener, so like taps in rows arrive at
     * onLike.
     */
    private final CommentsAdapter adapter = new CommentsAdapter(this);

    /**
     * Set from the arguments in onCreateDialog, and it is 0 when the key is absent because
     * Bundle.getLong defaults to 0.
     */
    private long postId;
    private EditText commentInput;
    private TextView emptyView;
    private ProgressBar progressBar;

    /**
     * The body of a successful response is cast to Person and put first in the list, and the
     * empty-state text is hidden because at least one comment now exists.
     */
    private void onCommentSubmitted(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            emptyView.setVisibility(View.GONE);
            adapter.prependComment((Person) response.getBody());
        } else {
            showCreateError();
        }
    }

    private void onCommentSubmitError(Throwable e) throws Exception {
        showCreateError();
    }

    private void loadComments() {
        // doOnSubscribe shows the progress bar before the request starts, and doOnTerminate hides
        // it after success or error, but not when the subscription is disposed.
        Disposable disposable = new LoadHistory().executeWith(new QueryWindow(postId))
            .doOnSubscribe(a -> showLoading(a))
            .doOnTerminate(() -> hideLoading())
            .subscribe(res -> onCommentsLoaded(res), e -> onCommentsLoadError(e));
        disposables.add(disposable);
    }

    /**
     * The post id travels in the arguments bundle under arg_post_id, the key onCreateDialog reads back.
     */
    public static CommentsDialogFragment newInstance(long postId) {
        Bundle args = new Bundle();
        args.putLong("arg_post_id", postId);
        CommentsDialogFragment fragment = new CommentsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showCreateError() {
        Toast.makeText(getContext(), getString(R.string.error_create_comment), Toast.LENGTH_SHORT).show();
    }

    private void submitComment(String body) {
        ModelLookupUseCase createUseCase = new ModelLookupUseCase();
        PageQuery.PageQueryBuilder query = new PageQuery.PageQueryBuilder();
        // The post id is narrowed to int, which keeps only its low 32 bits, so 4294967297 becomes
        // 1, and the comment text goes in as the label.
        query.setLimit((int) postId);
        query.setLabel(body);
        Disposable commentDisposable = createUseCase.executeWith(query.build())
            .subscribe(r -> onCommentSubmitted(r), e -> onCommentSubmitError(e));
        disposables.add(commentDisposable);
    }

    private void showLoadError() {
        Toast.makeText(getContext(), getString(R.string.error_load_comments), Toast.LENGTH_SHORT).show();
        // Load failures close the sheet, and dismissAllowingStateLoss lets that happen even after
        // the state is saved, when dismiss would throw.
        dismissAllowingStateLoss();
    }

    private void showLoading(Subscription disposable) throws Exception {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() throws Exception {
        progressBar.setVisibility(View.GONE);
    }

    private void onCommentsLoaded(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            // The body is treated as a raw list of Person, and an empty list shows the empty-state
            // text while any other list hides it.
            emptyView.setVisibility(((List) response.getBody()).isEmpty() ? View.VISIBLE : View.GONE);
            adapter.submitComments((List<Person>) response.getBody());
        } else {
            showLoadError();
        }
    }

    private void onCommentsLoadError(Throwable e) throws Exception {
        showLoadError();
    }

    private void onSubmitClicked(View view) {
        String comment = commentInput.getText().toString();
        // Only zero-length input is ignored, so whitespace such as "  " is still sent, and the
        // field is cleared and the keyboard hidden before the request starts.
        if (!comment.isEmpty()) {
            KeyboardUtils.hideKeyboard(commentInput);
            commentInput.getText().clear();
            submitComment(comment);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void onLikeSuccess(long commentId) {
        Toast.makeText(getContext(), getString(R.string.like_comment_success), Toast.LENGTH_SHORT).show();
        adapter.updateCommentLikes(commentId);
    }

    public void onLikeError() {
        Toast.makeText(getContext(), getString(R.string.like_comment_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLike(long id) {
        // The lookup uses the activity's fragment manager, so any dialog_tip fragment in the
        // activity stops a second tip dialog from opening.
        TipDialogFragment tipDialog = (TipDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_tip");
        if (tipDialog == null) {
            // Showing a dialog after state is saved would throw, so in that case the tap is
            // dropped.
            if (!isStateSaved()) {
                TipDialogFragment fragment = TipDialogFragment.newInstance(id);
                fragment.setListener(new TipDialogFragment.TipListener() {
                    @Override
                    public void onTipSubmitted(String message) {
                        onLikeError();
                    }

                    @Override
                    public void onTipDismissed() {
                        onLikeSuccess(id);
                    }
                });
                fragment.show(getActivity().getSupportFragmentManager(), "dialog_tip");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material container around the content, and giving it
            // MATCH_PARENT height makes the sheet fill the screen.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Comments are refetched on every onStart call, replacing the adapter's list.
        loadComments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Precondition: the arguments must be set, as newInstance does, or this call throws.
        postId = getArguments().getLong("arg_post_id");
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_comments, null, false);
        commentInput = contentView.findViewById(R.id.input_comment);
        ImageButton submitButton = contentView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(v -> onSubmitClicked(v));
        emptyView = contentView.findViewById(R.id.text_empty_comments);
        ImageButton closeButton = contentView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        progressBar = contentView.findViewById(R.id.progress_bar_load);
        RecyclerView list = contentView.findViewById(R.id.list_comments);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // getTheme() passes any dialog style set on this fragment to the sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        dialog.setContentView(contentView);
        // The sheet cannot be swiped down, so the close button, which calls dismiss, is the
        // in-sheet way to close it.
        dialog.getBehavior().setDraggable(false);
        // 3: expanded bottom sheet state
        dialog.getBehavior().setState(3);
        return dialog;
    }
}
