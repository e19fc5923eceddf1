/*
 * Binds an activity row from an ActivityItem's BaseRequest: title, description, an optional reward
 * badge with a currency logo, and either a remote image or a styled initials badge. The
 * constructor looks up the views once and, for the LIGHT theme, recolours the reward background
 * and both texts, while DARK keeps the layout's own styling. Because holders are reused across
 * rows, bind sets every visibility it touches each time. It calls applyTypeStyle and setInitials
 * only when there is no note image, and wires taps only when a callback was supplied.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.ActivityItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.ui.Callback;

import java.math.BigDecimal;

public class ActivityViewHolder extends BaseViewHolder {
    private Callback<BaseRequest> clickListener;

    /**
     * Two-argument form defaults to the DARK theme.
     */
    public ActivityViewHolder(View itemView, Callback<BaseRequest> clickListener) {
        this(itemView, clickListener, Theme.DARK);
    }

    public enum Theme {
        DARK, LIGHT
    }

    private ImageView activityImage;
    private ImageView currencyLogo;
    private TextView titleText;
    private TextView subtitleText;
    private TextView initialsText;
    private TextView rewardText;
    private View rewardLayout;

    public ActivityViewHolder(View itemView, Callback<BaseRequest> clickListener, Theme theme) {
        super(itemView);

        activityImage = itemView.findViewById(R.id.img_activity);
        currencyLogo = itemView.findViewById(R.id.img_currency_logo);
        titleText = itemView.findViewById(R.id.text_activity_title);
        initialsText = itemView.findViewById(R.id.text_initials);
        subtitleText = itemView.findViewById(R.id.text_activity_sub_title);
        rewardText = itemView.findViewById(R.id.text_reward);
        rewardLayout = itemView.findViewById(R.id.layout_reward);

        if (theme == Theme.LIGHT) {
            rewardLayout.setBackgroundResource(R.drawable.bg_reward_rectangle_dark);
            titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.white));
            subtitleText.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.secondary_text_dark));
        }

        this.clickListener = clickListener;
    }

    /**
     * Picks the background image and initials colour by provider, with POLL and PANEL_REGISTRATION
     * sharing one style; for any other provider the image is hidden and only the initials remain.
     */
    private void applyTypeStyle(BaseRequest activity) {
        switch (activity.getProvider()) {
            case POLL:
            case PANEL_REGISTRATION:
                activityImage.setImageResource(R.drawable.bg_poll_activity);
                initialsText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorTextPollActivity));
                break;
            case ICO:
                activityImage.setImageResource(R.drawable.bg_subscription_actvitiy);
                initialsText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorTextSubscriptionActivity));
                break;

            default:
                activityImage.setVisibility(View.GONE);
        }
    }


    /**
     * Builds at most two uppercase letters: the first letters of the first two words when there
     * are several, else the first two characters of a single word, else the word itself. For
     * example "daily poll" gives "DP", "survey" gives "SU" and "x" gives "X"; a blank title trims
     * to one empty word and shows nothing.
     */
    private void setInitials(String title) {
        String initials = "";
        String[] words = title.trim().split(" +");
        if (words.length > 1) {
            initials = words[0].substring(0, 1) + words[1].substring(0, 1);
        } else if (words[0].length() >= 2) {
            initials = words[0].substring(0, 2);
        } else {
            initials = words[0];
        }
        initialsText.setText(initials.toUpperCase());
    }

    private void onItemClicked(BaseRequest activity, View view) {
        clickListener.accept(activity);
    }

    @Override
    public void bind(RowItem item) {
        BaseRequest activity = ((ActivityItem) item).getActivity();

        titleText.setText(activity.getTitle());
        subtitleText.setText(activity.getDescription());
        // Reward text and logo are refreshed only when visibility data exists; otherwise the
        // earlier values stay, but the layout below is hidden.
        if (activity.getVisibility() != null) {
            rewardText.setText(String.valueOf(activity.getVisibility().getAmountText()));
            GlideUtils.with(currencyLogo).load(activity.getVisibility().getParty().getLogoUrl()).into(currencyLogo);
        }
        // The badge shows only for a strictly positive amount; 4 is View.INVISIBLE, so a zero or
        // missing reward still keeps its space in the row.
        if (activity.getVisibility() != null && activity.getVisibility().getAmount().compareTo(BigDecimal.ZERO) > 0) {
            rewardLayout.setVisibility(View.VISIBLE);
        } else {
            rewardLayout.setVisibility(4);
        }

        // The image is made visible first so that applyTypeStyle can hide it again for providers
        // without a style.
        if (activity.getNote() == null) {
            activityImage.setVisibility(View.VISIBLE);
            initialsText.setVisibility(View.VISIBLE);
            applyTypeStyle(activity);
            setInitials(activity.getTitle());
        } else {
            initialsText.setVisibility(View.GONE);
            activityImage.setVisibility(View.VISIBLE);
            GlideUtils.with(activityImage).load(activity.getNote()).into(activityImage);
        }

        if (clickListener != null) {
            itemView.setOnClickListener(view -> onItemClicked(activity, view));
        }
    }
}
