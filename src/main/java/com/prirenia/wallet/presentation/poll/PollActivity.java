/*
 * Runs a poll screen. onCreate reads the Poll from the intent, builds PollPresenterImpl with three
 * use cases, binds the widgets and only then starts the presenter, which drives the screen through
 * PollView. Whole-screen states switch the content group, the load spinner, the retry button and
 * the status text. Each question is shown by swapping a type-specific PollFragment into
 * layout_question. Answer callbacks, button taps and back presses are all handed to the presenter,
 * which decides when to confirm, submit, navigate or close, and onDestroy stops the presenter.
 */
package com.prirenia.wallet.presentation.poll;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.data.models.CheckboxQuestion;
import com.prirenia.wallet.data.models.LinearScale;
import com.prirenia.wallet.data.models.MultipleChoice;
import com.prirenia.wallet.data.models.ParagraphQuestion;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Poll;
import com.prirenia.wallet.data.models.Question;
import com.prirenia.wallet.data.models.ShortAnswer;
import com.prirenia.wallet.data.models.SortItem;
import com.prirenia.wallet.domain.usecase.ComputeQuote;
import com.prirenia.wallet.domain.usecase.FetchByIdUseCase;
import com.prirenia.wallet.domain.usecase.QueryItemsUseCase;
import com.prirenia.wallet.presentation.disqualified.DisqualifiedActivity;
import com.prirenia.wallet.presentation.poll.s.PollFragment;
import com.prirenia.wallet.presentation.poll.s.PollListener;
import com.prirenia.wallet.presentation.poll.s.QuestionImageAdapter;
import com.prirenia.wallet.presentation.poll.questions.checkbox.CheckboxFragment;
import com.prirenia.wallet.presentation.poll.questions.linearscale.LinearScaleFragment;
import com.prirenia.wallet.presentation.poll.questions.multiplechoice.MultipleChoiceFragment;
import com.prirenia.wallet.presentation.poll.paragraph.ParagraphFragment;
import com.prirenia.wallet.presentation.poll.shortanswer.ShortAnswerFragment;
import com.prirenia.wallet.presentation.poll.sort.SortFragment;
import com.prirenia.wallet.presentation.success.SuccessActivity;
import com.prirenia.wallet.ui.ConfirmDialogFragment;
import com.prirenia.wallet.utils.KeyboardUtils;

import java.util.List;

public class PollActivity extends ToolbarActivity implements PollView, PollListener {

    private static final String EXTRA_POLL = "com.prirenia.wallet.extras.extra_poll";

    /**
     * Assigned only through attachPresenter while PollPresenterImpl is constructed in onCreate;
     * every click handler and the back override dereference it.
     */
    private PollPresenter presenter;

    private Button submitButton;
    private Button backButton;
    private Button retryButton;
    private ImageView companyImage;
    private ImageView currencyImage;
    private Group contentGroup;
    private TextView companyNameText;
    private TextView descriptionText;
    private TextView rewardText;
    private TextView promptText;
    /**
     * loadProgressBar belongs to the whole-screen loading states, while progressBar is changed
     * only by setProgressVisible.
     */
    private ProgressBar loadProgressBar;
    private ProgressBar progressBar;
    private TextView statusText;
    private RecyclerView imagesList;
    /**
     * Backs a two-column grid of question images; its URLs come from setImages and its visibility
     * from setImagesVisible.
     */
    private QuestionImageAdapter imagesAdapter;

    /**
     * Picks the fragment class from the question's type and casts the question to the matching
     * model; for example, a CHECKBOX question must be a CheckboxQuestion, or the cast throws
     * ClassCastException. A type with no case throws IllegalArgumentException, and nothing in this
     * class catches it.
     */
    private PollFragment createQuestionFragment(Question question) {
        switch (question.getType()) {
            case MULTIPLE_CHOICE:
                return MultipleChoiceFragment.newInstance((MultipleChoice) question);

            case SHORT_ANSWER:
                return ShortAnswerFragment.newInstance((ShortAnswer) question);

            case PARAGRAPH:
                return ParagraphFragment.newInstance((ParagraphQuestion) question);

            case LINEAR_SCALE:
                return LinearScaleFragment.newInstance((LinearScale) question);

            case CHECKBOX:
                return CheckboxFragment.newInstance((CheckboxQuestion) question);

            case SORT_ITEM:
                return SortFragment.newInstance((SortItem) question);

            default:
                throw new IllegalArgumentException("Unknown question type: " + question.getType());
        }
    }

    /**
     * Returning false tells Android the long click was not consumed, so other long-press handling
     * on the prompt still runs after the text is copied.
     */
    private boolean onPromptLongClicked(View view) {
        KeyboardUtils.copyToClipboard(this, "Question Prompt", promptText.getText().toString());
        Toast.makeText(this, "Question Copied!", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void onSubmitClicked(View view) {
        presenter.submit();
    }

    private void onBackClicked(View view) {
        presenter.goBack();
    }

    private void onRetryClicked(View view) {
        presenter.retryLoad();
    }

    private boolean onDescriptionLongClicked(View view) {
        KeyboardUtils.copyToClipboard(this, "Description", descriptionText.getText().toString());
        Toast.makeText(this, "Description Copied!", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Runs as the positive listener of the dialog built in showSubmitConfirm, so
     * presenter.confirmSubmit is reached only through that second confirmation step.
     */
    private void onSubmitConfirmed(View view) {
        presenter.confirmSubmit();
    }

    /**
     * Matches DialogInterface.OnClickListener so it can handle the quit button; the button index
     * is ignored.
     */
    private void onQuitConfirmed(DialogInterface dialogInterface, int i) {
        closeScreen();
    }

    /**
     * Calls the superclass back handling directly, bypassing this class's onBackPressed override;
     * going through the override would only hand control back to presenter.handleBackPress.
     */
    @Override
    public void closeScreen() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poll);
        setupDefaultToolbar(true);
        setTitleRes(R.string.poll_title);

        Poll poll = (Poll) getIntent().getSerializableExtra(EXTRA_POLL);

        FetchByIdUseCase fetchUseCase = new FetchByIdUseCase();
        QueryItemsUseCase queryUseCase = new QueryItemsUseCase();
        ComputeQuote computeQuoteUseCase = new ComputeQuote();

        // The presenter registers itself through attachPresenter
        new PollPresenterImpl(this, poll, fetchUseCase, queryUseCase, computeQuoteUseCase);

        contentGroup = findViewById(R.id.group_content);
        loadProgressBar = findViewById(R.id.progress_bar_load);
        companyImage = findViewById(R.id.img_company);
        companyNameText = findViewById(R.id.text_company_name);
        descriptionText = findViewById(R.id.text_description);
        currencyImage = findViewById(R.id.img_currency_logo);
        rewardText = findViewById(R.id.text_reward);

        promptText = findViewById(R.id.text_prompt);
        promptText.setOnLongClickListener(this::onPromptLongClicked);

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this::onSubmitClicked);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this::onBackClicked);

        progressBar = findViewById(R.id.progress_bar);

        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this::onRetryClicked);

        statusText = findViewById(R.id.text_load_status);

        descriptionText.setOnLongClickListener(this::onDescriptionLongClicked);
        imagesList = findViewById(R.id.list_question_images);
        imagesList.setLayoutManager(new GridLayoutManager(this, 2));

        imagesAdapter = new QuestionImageAdapter();
        imagesList.setAdapter(imagesAdapter);

        // Called last so that any view calls the presenter makes on start find every widget
        // already bound; moved above the findViewById calls, it would reach null fields.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void attachPresenter(PollPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        // Setting visibility on a ConstraintLayout Group applies it to every view the group
        // references, so the whole content area is hidden at once.
        contentGroup.setVisibility(View.GONE);
        loadProgressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
    }

    /**
     * payment.getParty() must be non-null; its logo goes to currencyImage and the amount text to
     * rewardText.
     */
    @Override
    public void showRewardInfo(Payment payment) {
        GlideUtils.with(currencyImage)
                .load(payment.getParty().getLogoUrl())
                .into(currencyImage);

        rewardText.setText(payment.getAmountText());
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * replace drops whatever question fragment sits in layout_question, and no back-stack entry is
     * added; commit schedules the change rather than running it immediately.
     */
    @Override
    public void showQuestion(Question question, boolean animate) {
        PollFragment fragment = createQuestionFragment(question);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (animate) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        transaction.replace(R.id.layout_question, fragment);
        transaction.commit();
    }

    @Override
    public void hideLoadProgress() {
        loadProgressBar.setVisibility(View.GONE);
    }

    /**
     * Both values fill the company_name_and_rating format string as its two arguments.
     */
    @Override
    public void setCompanyNameAndRating(String companyName, String companyRating) {
        companyNameText.setText(getString(R.string.company_name_and_rating, companyName, companyRating));
    }

    @Override
    public void setImagesVisible(boolean visible) {
        imagesList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImages(String[] imageUrls) {
        imagesAdapter.setImageUrls(imageUrls);
    }

    @Override
    public void setDescription(String description) {
        descriptionText.setText(description);
    }

    @Override
    public void setPrompt(String prompt) {
        promptText.setText(prompt);
    }

    @Override
    public void showContent() {
        contentGroup.setVisibility(View.VISIBLE);
        loadProgressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
    }

    /**
     * This is the only state that makes retryButton visible; a tap on it calls
     * presenter.retryLoad.
     */
    @Override
    public void showLoadError() {
        contentGroup.setVisibility(View.GONE);
        loadProgressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        statusText.setText(R.string.error_loading_content);
    }

    @Override
    public void showMatchNotFound() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.error_generic_title)
                .setMessage(R.string.error_match_not_found)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showConnectionError() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.error_generic_title)
                .setMessage(R.string.error_connection)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * When isBlank reports the URL blank, nothing is loaded and the view keeps its current image;
     * otherwise bg_company_profile is shown while loading and if the load fails.
     */
    @Override
    public void setCompanyLogo(String imageUrl) {
        if (!KeyboardUtils.isBlank(imageUrl)) {
            GlideUtils.with(companyImage)
                    .load(imageUrl)
                    .error(R.drawable.bg_company_profile)
                    .placeholder(R.drawable.bg_company_profile)
                    .into(companyImage);
        }
    }

    @Override
    public void showRewardCurrency(Payment payment) {
        GlideUtils.with(currencyImage)
                .load(payment.getParty().getLogoUrl())
                .into(currencyImage);

        rewardText.setText(payment.getAmountText());
    }

    @Override
    public void showSubmitError() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.error_generic_title)
                .setMessage(R.string.error_submit_data)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Unlike showLoadError, this keeps the retry button hidden.
     */
    @Override
    public void showCreateMatchError() {
        contentGroup.setVisibility(View.GONE);
        loadProgressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.error_create_match);
    }

    @Override
    public void setSubmitVisible(boolean visible) {
        submitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * This method is not declared in PollView. It reports the answer state to
     * presenter.setAnswerSelected instead of touching the button; only setSubmitEnabled2 changes
     * the button's enabled state.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        presenter.setAnswerSelected(enabled);
    }

    @Override
    public void setSubmitEnabled2(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigateToDisqualified() {
        startActivity(DisqualifiedActivity.getStartIntent(this));
    }

    @Override
    public void navigateToSuccess(Payment payment) {
        startActivity(SuccessActivity.createIntent(this, payment));
    }

    /**
     * Unlike showQuestion, this always animates, using the platform's slide_in_left and
     * slide_out_right pair instead of the app's own animations.
     */
    @Override
    public void showNextQuestion(Question question) {
        PollFragment fragment = createQuestionFragment(question);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.layout_question, fragment);
        transaction.commit();
    }

    /**
     * The "dialog" tag check keeps repeated submit calls from stacking a second confirm dialog;
     * when one already exists, the begun transaction is never committed. show(transaction, tag)
     * adds the dialog fragment and commits.
     */
    @Override
    public void showSubmitConfirm(Payment payment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentByTag("dialog") == null) {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                    getString(R.string.poll_confirm_title),
                    getString(R.string.poll_submit_confirm_message, payment.getAmountText(), payment.getParty().getName()),
                    getString(R.string.btn_submit),
                    payment
            );
            dialogFragment.setPositiveListener(this::onSubmitConfirmed);
            dialogFragment.show(transaction, "dialog");
        }
    }

    /**
     * Cancel has no listener and only dismisses; Quit goes through onQuitConfirmed to closeScreen.
     */
    @Override
    public void confirmExit() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.warning_title)
                .setMessage(R.string.poll_exit_warning)
                .setPositiveButton(R.string.btn_quit, this::onQuitConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Never calls super itself; the default back handling runs only when the presenter calls
     * closeScreen, for example after the quit dialog is confirmed.
     */
    @Override
    public void onBackPressed() {
        presenter.handleBackPress();
    }

    @Override
    public void onTextChanged(String text) {
        presenter.updateAnswer(text);
    }

    /**
     * The selected option index is handed to goToQuestion unchanged.
     */
    @Override
    public void onOptionSelected(int index) {
        presenter.goToQuestion(index);
    }

    @Override
    public void onOptionsSelected(List<Integer> indices) {
        presenter.setSelectedImages(indices);
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * onCreate reads the Poll back with getSerializableExtra under EXTRA_POLL; an intent without
     * it gives the presenter a null poll.
     */
    public static Intent createIntent(Context context, Poll poll) {
        Intent intent = new Intent(context, PollActivity.class);
        intent.putExtra(EXTRA_POLL, poll);
        return intent;
    }
}
