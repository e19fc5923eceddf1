/*
 * Renders the help screen in a view-presenter pair. Creating HelpPresenterImpl in onCreate
 * registers the presenter back through attachPresenter. onViewCreated then binds the views and
 * calls start, which asks this fragment to show the description with the help address highlighted.
 * A tap on the email button goes through the presenter, which calls openEmail with the address and
 * version.
 */
package com.prirenia.wallet.presentation.help;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.utils.KeyboardUtils;

public class HelpFragment extends BaseFragment implements HelpView {

    private TextView descriptionView;

    private HelpPresenter presenter;
    /**
     * The listener ignores the tapped view and forwards every click to the presenter.
     */
    private OnClickListener clickListener = v -> onEmailClick(v);

    private void onEmailClick(View view) {
        presenter.onEmailClicked();
    }

    public static HelpFragment newInstance() {
        Bundle args = new Bundle();

        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not stored here, because its constructor calls attachPresenter, which
        // sets the presenter field before onViewCreated uses it.
        new HelpPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void attachPresenter(HelpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // descriptionView must be bound before presenter.start below, because start immediately
        // calls showDescription.
        descriptionView = view.findViewById(R.id.text_help_description);
        Button emailBtn = view.findViewById(R.id.btn_open_email);
        emailBtn.setOnClickListener(clickListener);

        // start runs only after every view lookup, so the callbacks it triggers find their views
        // in place.
        presenter.start();
    }

    @Override
    public void showDescription(String helpEmail) {
        String description = getString(R.string.help_description,
                helpEmail);
        // The span range covers the first occurrence of the address in the formatted text. For
        // "Contact help at ABC today" with helpEmail ABC, start is 16 and end is 19. The template
        // must contain the address verbatim; otherwise indexOf returns -1 and setSpan throws.
        int startIndex = description.indexOf(helpEmail);
        int endIndex = startIndex + helpEmail.length();

        Spannable spannable = new SpannableString(description);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                R.color.colorPrimaryDark)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.setText(spannable);

    }

    @Override
    public void openEmail(String email, String version) {
        // The subject is the help_subject string formatted with the version, and the body is
        // empty.
        KeyboardUtils.sendEmail(getContext(), email,
                getString(R.string.help_subject, version),
                "");
    }
}
