/*
 * Shows one receipt read-only. onCreate reads the serialized receipt from the arguments and builds
 * a ReceiptDetailPresenterImpl, which registers itself through attachPresenter. onViewCreated
 * binds every widget field and then calls presenter.start, which calls back into showReceipt to
 * fill those widgets. onDestroyView calls presenter.stop. The binding must come before start,
 * because showReceipt uses the view fields directly.
 */
package com.prirenia.wallet.presentation.receiptdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.common.state.ReceiptStatus;
import com.prirenia.wallet.data.models.ReceiptItem;
import com.prirenia.wallet.ui.FlowLayout;
import com.prirenia.wallet.ui.StepIndicatorDecoration;
import com.prirenia.wallet.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReceiptDetailFragment extends BaseFragment implements ReceiptDetailView {
    private static final String ARG_RECEIPT = "arg_receipt";

    /**
     * Set only through attachPresenter, which the presenter's constructor calls during onCreate.
     * It is therefore non-null by the time onViewCreated and onDestroyView run.
     */
    private ReceiptDetailPresenter presenter;

    private CircleImageView categoryImage;
    private TextView categoryNameText;
    private CircleImageView statusImage;
    private TextView statusText;
    private ImageView currencyLogo;
    private TextView rewardText;
    private TextView uploadDateText;
    private RecyclerView imageList;
    private RatingBar ratingBar;
    private FlowLayout opinionsGroup;
    private TextView feedbackText;

    /**
     * Turns a status into a color resource id, which showReceipt passes to setImageResource as the
     * status image. A value outside the three listed cases falls through and returns 0.
     */
    private int statusColor(ReceiptStatus kind) {
        switch (kind) {
            case APPROVED:
                return R.color.colorKYCPassed;
            case DECLINED:
                return R.color.colorKYCRejected;
            case PENDING:
                return R.color.colorKYCWarn;
        }
        return 0;
    }

    /**
     * The receipt travels as a Serializable in the fragment arguments, so it is still available
     * when the system recreates the fragment.
     */
    public static ReceiptDetailFragment newInstance(ReceiptItem receipt) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_RECEIPT, receipt);

        ReceiptDetailFragment fragment = new ReceiptDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Removing all views first keeps repeated calls from piling up chips. Each tag becomes an
     * inflated checked text view that is unchecked and disabled. The group itself is disabled too,
     * so the opinions are display-only.
     */
    private void showOpinions(String[] opinions) {
        opinionsGroup.setEnabled(false);
        opinionsGroup.removeAllViews();
        for (String opinion : opinions) {
            AppCompatCheckedTextView opinionView =
                    (AppCompatCheckedTextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.item_opinion, null, false);
            opinionView.setText(opinion);
            opinionView.setChecked(false);
            opinionView.setEnabled(false);
            opinionsGroup.addView(opinionView);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The new instance is not kept here. Its constructor hands itself back through
        // attachPresenter, which fills the presenter field.
        new ReceiptDetailPresenterImpl(this,
                (ReceiptItem) getArguments().getSerializable(ARG_RECEIPT));
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receipt_detail, container, false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        presenter.stop();
    }

    /**
     * Called by the presenter's start once the views are bound, and fills every widget from the
     * one receipt.
     */
    @Override public void showReceipt(ReceiptItem receipt) {
        GlideUtils.with(categoryImage)
                .load(receipt.getNote())
                .into(categoryImage);
        categoryNameText.setText(receipt.getTitle());

        // The status color resource is used directly as the image of the circular status view.
        statusImage.setImageResource(statusColor(receipt.getKind()));
        // The status label is the enum constant's own toString, not a localized string.
        statusText.setText(receipt.getKind().toString());

        GlideUtils.with(currencyLogo)
                .load(receipt.getVisibility().getParty().getLogoUrl())
                .into(currencyLogo);
        // String.valueOf turns whatever getAmountText returns into text, including the literal
        // "null" for a null reference.
        rewardText.setText(String.valueOf(receipt.getVisibility().getAmountText()));

        uploadDateText.setText(DateUtils.formatDateTime(receipt.getDate()));

        // The bar is fixed at five stars and shows getTotal narrowed to float. setIsIndicator
        // keeps the user from changing it.
        ratingBar.setNumStars(5);
        ratingBar.setRating((float) receipt.getTotal());
        ratingBar.setIsIndicator(true);

        showOpinions(receipt.getTags());

        feedbackText.setText(receipt.getReference());

        // The images scroll horizontally. The PagerSnapHelper makes a swipe settle on one image at
        // a time, and StepIndicatorDecoration is drawn over the list.
        imageList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        new PagerSnapHelper().attachToRecyclerView(imageList);
        imageList.addItemDecoration(new StepIndicatorDecoration());

        // A new adapter is created on each call and filled with the receipt's label strings as the
        // image sources.
        ReceiptImageAdapter adapter = new ReceiptImageAdapter();
        adapter.setImages(receipt.getLabels());
        imageList.setAdapter(adapter);
    }

    @Override public void attachPresenter(ReceiptDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        categoryImage = (CircleImageView) view.findViewById(R.id.img_category);
        categoryNameText = (TextView) view.findViewById(R.id.text_category_name);
        statusImage = (CircleImageView) view.findViewById(R.id.img_status);
        statusText = (TextView) view.findViewById(R.id.text_status);
        currencyLogo = (ImageView) view.findViewById(R.id.img_currency_logo);
        rewardText = (TextView) view.findViewById(R.id.text_reward);
        uploadDateText = (TextView) view.findViewById(R.id.text_upload_date);
        imageList = (RecyclerView) view.findViewById(R.id.list_images);
        ratingBar = (RatingBar) view.findViewById(R.id.rating);
        opinionsGroup = (FlowLayout) view.findViewById(R.id.group_opinions);
        feedbackText = (TextView) view.findViewById(R.id.text_feedback);

        // Runs last, so the presenter's callback into showReceipt finds all fields already
        // assigned.
        presenter.start();
    }
}
