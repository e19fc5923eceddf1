/*
 * Shows one asset's price screen: headline stats, a price history line chart, a two-way amount
 * converter, and a reaction card with a reCAPTCHA step and a referral link. It is the passive half
 * of a presenter pair. It creates PriceDetailPresenterImpl in onCreate, starts it at the end of
 * onViewCreated and stops it in onDestroyView. Every user action (refresh, range pick, typed
 * amounts, reactions, captcha) is forwarded to the presenter. The presenter drives the screen back
 * through the PriceDetailView methods, and showPriceDetail fans one Portfolio out to the toolbar
 * title, reaction card, stats, converter and chart.
 */
package com.prirenia.wallet.presentation.price.pricedetail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.prirenia.wallet.GlideApp;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.base.ToolbarActivity;
import com.prirenia.wallet.common.state.NotificationChannel;
import com.prirenia.wallet.data.models.BalanceSnapshot;
import com.prirenia.wallet.data.models.Offer;
import com.prirenia.wallet.data.models.Portfolio;
import com.prirenia.wallet.domain.usecase.DeleteRecordUseCase;
import com.prirenia.wallet.domain.usecase.PairedListUseCase;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.ui.PriceMarkerView;
import com.prirenia.wallet.utils.FormatUtils;
import com.prirenia.wallet.utils.KeyboardUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PriceDetailFragment extends BaseFragment implements PriceDetailView {

    /**
     * Key under which newInstance stores the symbol and onCreate reads it back.
     */
    private static final String ARG_SYMBOL = "arg_symbol";

    /**
     * Created in onCreate and replaceable through attachPresenter. Every user action and the stop
     * call go through whatever this field holds at that moment.
     */
    private PriceDetailPresenter presenter;
    private SwipeRefreshLayout swipeRefresh;
    private View contentView;

    private View reactCard;
    private View reactingLayout;
    private TextView reactionTitleText;
    private TextView rewardText;
    private TextView reactionProgressText;
    private ProgressBar reactionProgressBar;
    private MaterialButton goodReactionButton;
    private MaterialButton neutralReactionButton;
    private MaterialButton badReactionButton;
    private CheckBox recaptchaCheckBox;
    private ProgressBar reactProgressBar;
    private View reactSuccessLayout;
    private TextView reactSuccessMessageText;
    private TextView successRewardText;
    private TextView referralLinkText;

    private TextView priceText;
    private TextView marketText;
    private TextView volume24hText;
    private TextView circulatingSupplyText;
    private TextView maxSupplyText;
    private TextView change24hText;
    private LineChart chart;

    private CheckedTextView oneDayView;
    private CheckedTextView oneWeekView;
    private CheckedTextView oneMonthView;
    private CheckedTextView threeMonthsView;
    private CheckedTextView oneYearView;

    private ImageView convertLogoView;
    private TextView conversionRateText;
    private TextView currencyNameText;
    private EditText currencyInput;
    private EditText usdInput;

    /**
     * The symbol is stored with putSerializable. Because it is a String, onCreate can read it back
     * with getString.
     */
    public static PriceDetailFragment newInstance(String symbol) {

        final Bundle args = new Bundle();
        args.putSerializable(ARG_SYMBOL, symbol);

        final PriceDetailFragment fragment = new PriceDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The presenter is built here, before any view exists, and is not rebuilt when only the view
     * is re-created. start waits until onViewCreated has bound the views.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String symbol = getArguments().getString(ARG_SYMBOL);
        presenter = new PriceDetailPresenterImpl(this, symbol,
                new ToggleSettingUseCase(),
                new PairedListUseCase(),
                new DeleteRecordUseCase());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_price_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with presenter.start() at the end of onViewCreated, so each start of a view is
        // matched by one stop.
        presenter.stop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.content);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh only forwards to presenter.refresh. The spinner and the content
        // visibility are then driven back through setRefreshing.
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        reactCard = view.findViewById(R.id.card_react);
        reactingLayout = view.findViewById(R.id.layout_reacting);
        reactionTitleText = view.findViewById(R.id.text_reaction_title);
        rewardText = view.findViewById(R.id.text_reward);
        reactionProgressText = view.findViewById(R.id.text_reaction_progress);
        reactionProgressBar = view.findViewById(R.id.progress_reactions);
        // The three reaction buttons send the codes 1, 0 and -1 to presenter.reactToPrice (good,
        // neutral, bad).
        goodReactionButton = view.findViewById(R.id.btn_good_reaction);
        goodReactionButton.setOnClickListener(this::onGoodReaction);
        neutralReactionButton = view.findViewById(R.id.btn_neutral_reaction);
        neutralReactionButton.setOnClickListener(this::onNeutralReaction);
        badReactionButton = view.findViewById(R.id.btn_bad_reaction);
        badReactionButton.setOnClickListener(this::onBadReaction);
        recaptchaCheckBox = view.findViewById(R.id.checkbox_recaptcha);
        recaptchaCheckBox.setOnClickListener(this::onRecaptchaClick);

        reactProgressBar = view.findViewById(R.id.progress_react);
        reactSuccessLayout = view.findViewById(R.id.layout_react_success);
        reactSuccessMessageText = view.findViewById(R.id.text_react_success_message);
        successRewardText = view.findViewById(R.id.text_success_reward);
        referralLinkText = view.findViewById(R.id.text_referral_link);
        Button copyLinkButton = view.findViewById(R.id.btn_copy);
        copyLinkButton.setOnClickListener(this::onCopyLink);
        Button shareLinkButton = view.findViewById(R.id.btn_share);
        shareLinkButton.setOnClickListener(this::onShareLink);

        // One listener is shared by all five range chips, and onRangeClick tells them apart by
        // view id.
        View.OnClickListener rangeSelectedListener = this::onRangeClick;
        priceText = view.findViewById(R.id.text_price);
        change24hText = view.findViewById(R.id.text_change_24h);
        marketText = view.findViewById(R.id.text_market);
        volume24hText = view.findViewById(R.id.text_24h_volume);
        circulatingSupplyText = view.findViewById(R.id.text_circulating_supply);
        maxSupplyText = view.findViewById(R.id.text_max_supply);
        chart = view.findViewById(R.id.chart_prices);
        // The chart is configured once, before any data arrives. drawPriceChart later only swaps
        // in new data.
        setupChart();
        oneDayView = view.findViewById(R.id.text_one_day);
        oneDayView.setOnClickListener(rangeSelectedListener);
        oneWeekView = view.findViewById(R.id.text_one_week);
        oneWeekView.setOnClickListener(rangeSelectedListener);
        oneMonthView = view.findViewById(R.id.text_one_month);
        oneMonthView.setOnClickListener(rangeSelectedListener);
        threeMonthsView = view.findViewById(R.id.text_three_months);
        threeMonthsView.setOnClickListener(rangeSelectedListener);
        oneYearView = view.findViewById(R.id.text_one_year);
        oneYearView.setOnClickListener(rangeSelectedListener);

        convertLogoView = view.findViewById(R.id.img_convert_logo);
        currencyNameText = view.findViewById(R.id.text_currency_name);
        currencyInput = view.findViewById(R.id.input_converter_currency);
        currencyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // ignore
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The focus check lets only user typing through. When the presenter writes into
                // this field via showCurrencyAmount while the user edits the other field, this
                // field has no focus, so the change is not forwarded again and the two fields
                // cannot keep updating each other.
                if (currencyInput.hasFocus()) {
                    presenter.onUsdAmountChanged(s.toString());
                }
            }
        });
        usdInput = view.findViewById(R.id.input_converter_usd);
        usdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // ignore
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The same focus rule applies here. Text set through showUsdAmount while the
                // currency field has focus is not sent back to the presenter.
                if (usdInput.hasFocus()) {
                    presenter.onCurrencyAmountChanged(s.toString());
                }
            }
        });
        conversionRateText = view.findViewById(R.id.text_conversion_rate);

        // Started last, after every view field is bound, because the presenter's callbacks write
        // straight into those fields.
        presenter.start();
    }

    /**
     * Touch and drag stay on so the highlight marker can follow the finger. Scaling and pinch zoom
     * are off, and zero viewport offsets let the line run edge to edge. Only the x axis and the
     * left y axis are drawn.
     */
    private void setupChart() {
        chart.getDescription().setEnabled(false);
        chart.setDragEnabled(true);
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setViewPortOffsets(0, 0, 0, 0);

        chart.getLegend().setEnabled(false);

        chart.getXAxis().setEnabled(true);

        chart.getAxisRight().setEnabled(false);

        final com.github.mikephil.charting.components.YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        yAxisLeft.setDrawGridLines(true);

        // The marker gets the chart reference through setChartView before it is installed with
        // setMarker.
        final PriceMarkerView marker = new PriceMarkerView(getContext());
        marker.setChartView(chart);
        chart.setMarker(marker);
    }

    /**
     * Each snapshot becomes one entry, with x set to its date in epoch milliseconds and y set to
     * its amount as a float. The snapshot itself is kept as the entry's data.
     */
    private void drawPriceChart(final List<BalanceSnapshot> portfolioHoldings) {

        final ArrayList<Entry> entries = new ArrayList<>();
        for (BalanceSnapshot snapshot : portfolioHoldings) {
            entries.add(new Entry(
                    snapshot.getDate().getTime(),
                    snapshot.getAmount().floatValue(),
                    snapshot));
        }

        final LineDataSet dataSet = new LineDataSet(entries, "DataSet");
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.colorCartHighlightLine));
        dataSet.setHighlightLineWidth(1.5f);
        // One colour per point from createChartColors gives the line a gradient along the x axis.
        // The size must match the number of entries.
        dataSet.setColors(createChartColors(portfolioHoldings.size()));
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_live_price));

        final LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);

        chart.setData(lineData);
        // Clears any highlight left over from the previous data set before the new data is drawn.
        chart.highlightValues(null);
        chart.getLegend().setEnabled(false);
        // Animates both axes over 500 ms, and invalidate then forces the redraw.
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Replaces the presenter created in onCreate. Later actions and the stop in onDestroyView go
     * to the new one.
     */
    @Override
    public void attachPresenter(final PriceDetailPresenter presenter) {
        this.presenter = presenter;
    }

    private void onRefresh() {
        presenter.refresh();
    }

    private void onGoodReaction(final View view) {
        presenter.reactToPrice(1);
    }

    private void onNeutralReaction(final View view) {
        presenter.reactToPrice(0);
    }

    private void onBadReaction(final View view) {
        presenter.reactToPrice(-1);
    }

    /**
     * Reports the box's state after the click to the presenter. The view's own setRecaptchaChecked
     * is what the presenter uses to change it afterwards.
     */
    private void onRecaptchaClick(final View view) {
        recaptchaCheckBox.setChecked(recaptchaCheckBox.isChecked());
        presenter.setRecaptchaChecked(recaptchaCheckBox.isChecked());
    }

    /**
     * Copies whatever referralLinkText currently shows. The field holds a link only after
     * showReactionSuccess has filled it.
     */
    private void onCopyLink(final View view) {
        KeyboardUtils.copyToClipboard(getContext(),
                getContext().getString(R.string.referral_copy_link_label),
                referralLinkText.getText().toString());
        Toast.makeText(getContext(), getContext().getString(R.string.link_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the same displayed referral text as onCopyLink, through every notification channel.
     */
    private void onShareLink(final View view) {
        KeyboardUtils.shareVia(getActivity(),
                NotificationChannel.ALL,
                referralLinkText.getText().toString());
    }

    /**
     * The chips' checked state is updated locally first, then the presenter is told the matching
     * range code.
     */
    private void onRangeClick(final View view) {
        updateRangeSelection(view.getId());
        notifyRangeSelected(view.getId());
    }

    /**
     * Exactly one chip ends up checked when viewId is one of the five chip ids. Any other id
     * leaves all five unchecked.
     */
    private void updateRangeSelection(final int viewId) {
        oneDayView.setChecked(oneDayView.getId() == viewId);
        oneWeekView.setChecked(oneWeekView.getId() == viewId);
        oneMonthView.setChecked(oneMonthView.getId() == viewId);
        threeMonthsView.setChecked(threeMonthsView.getId() == viewId);
        oneYearView.setChecked(oneYearView.getId() == viewId);
    }

    /**
     * Maps a chip id to a range code. range starts as "y", so the one-year chip, which has no
     * case, maps to "y", and text_three_months maps to "3m". setRangeChecked reads the same codes.
     */
    private void notifyRangeSelected(final int viewId) {
        String range = "y";
        switch (viewId) {
            case R.id.text_one_day:
                range = "d"; break;
            case R.id.text_one_week:
                range = "w"; break;
            case R.id.text_one_month:
                range = "m"; break;
            case R.id.text_three_months:
                range = "3m"; break;
        }

        presenter.setChartRange(range);
    }

    /**
     * The toolbar title comes from the offer's id. The parts are then filled in order: reaction
     * card, stats, converter, and finally the chart from the holdings.
     */
    @Override
    public void showPriceDetail(final Portfolio portfolio) {
        ((ToolbarActivity) getActivity()).setTitle(portfolio.getOffer().getId());
        showReactions(portfolio.getOffer());
        showPriceStats(portfolio);
        showConversionRate(portfolio.getOffer());
        drawPriceChart(portfolio.getHoldings());
    }

    @Override
    public void showLoadError() {
        Toast.makeText(getContext(), getString(R.string.error_load_asset_detail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUsdAmount(final String amount) {
        usdInput.setText(amount);
    }

    @Override
    public void showCurrencyAmount(final String amount) {
        currencyInput.setText(amount);
    }

    /**
     * While refreshing, the content is removed from layout entirely (GONE), leaving only the swipe
     * spinner on screen.
     */
    @Override
    public void setRefreshing(final boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
        contentView.setVisibility(refreshing ? View.GONE : View.VISIBLE);
    }

    /**
     * Applies a range chosen by the presenter using the same codes as notifyRangeSelected. Unlike
     * onRangeClick, it does not call back into the presenter.
     */
    @Override
    public void setSelectedRange(final String range) {
        setRangeChecked(range);
    }

    /**
     * Unchecking also disables the three reaction buttons. Checking leaves them as they are, so
     * enabling them takes a separate setReactionButtonsEnabled(true).
     */
    @Override
    public void setRecaptchaChecked(final boolean checked) {
        recaptchaCheckBox.setChecked(checked);
        if (!checked) {
            setReactionButtonsEnabled(false);
        }
    }

    @Override
    public void requestRecaptcha() {
        // The success and failure listeners are registered against the activity, so the Tasks API
        // drops them once that activity stops.
        com.google.android.gms.safetynet.SafetyNet.getClient(getContext())
                .verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
                .addOnSuccessListener(getActivity(), this::onRecaptchaVerified)
                .addOnFailureListener(getActivity(), this::onRecaptchaFailed);
    }

    private void onRecaptchaVerified(final com.google.android.gms.safetynet.SafetyNetApi.RecaptchaTokenResponse result) {
        // On success the presenter gets true together with the token string from the response.
        presenter.setRecaptchaResult(true, result.getTokenResult());
    }

    private void onRecaptchaFailed(final Exception e) {
        // On failure the presenter gets false with an empty token, and the toast is shown here
        // directly. showRecaptchaError shows the same message when the presenter decides on an
        // error itself.
        presenter.setRecaptchaResult(false, "");
        Toast.makeText(getContext(), getString(R.string.error_recaptcha), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRecaptchaError() {
        Toast.makeText(getContext(), getString(R.string.error_recaptcha), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setReactionButtonsEnabled(final boolean enabled) {
        goodReactionButton.setEnabled(enabled);
        neutralReactionButton.setEnabled(enabled);
        badReactionButton.setEnabled(enabled);
    }

    @Override
    public void showReacting() {
        reactProgressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the reaction layout's space, so the card keeps its size
        // while the spinner shows.
        reactingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showReactionSuccess(final String symbol, final double points, final String link) {
        // Both the spinner and the reaction layout are hidden, and the success layout takes their
        // place. Points are wrapped in a BigDecimal for FormatUtils.formatReward.
        reactProgressBar.setVisibility(View.GONE);
        reactingLayout.setVisibility(View.GONE);
        reactSuccessLayout.setVisibility(View.VISIBLE);
        reactSuccessMessageText.setText(getString(R.string.format_react_success_message, symbol));
        successRewardText.setText(FormatUtils.formatReward(BigDecimal.valueOf(points)));
        referralLinkText.setText(link);
    }

    @Override
    public void showReactionError() {
        // The reaction layout comes back so the user can react again. The success layout is not
        // touched here.
        reactProgressBar.setVisibility(View.GONE);
        reactingLayout.setVisibility(View.VISIBLE);
        Toast.makeText(getContext(), getString(R.string.error_reacting), Toast.LENGTH_SHORT).show();
    }

    // Blends linearly from the start colour to the end colour across the data points
    private int[] createChartColors(final int length) {
        // Only the RGB channels of the two colour resources are used, so any alpha in them is
        // dropped by Color.rgb.
        int startValue = ContextCompat.getColor(getContext(), R.color.colorChartLiveStart);
        int startRed = Color.red(startValue);
        int startGreen = Color.green(startValue);
        int startBlue = Color.blue(startValue);
        int endValue = ContextCompat.getColor(getContext(), R.color.colorChartLiveEnd);
        int endRed = Color.red(endValue);
        int endGreen = Color.green(endValue);
        int endBlue = Color.blue(endValue);

        int[] colors = new int[length];
        for (int i = 0; i < length; i++) {
            // ratio falls from 1 at the first point to 1/length at the last, so the last point
            // never reaches the pure end colour. For example, with length 4, a start red of 200
            // and an end red of 0, the reds come out as 200, 150, 100 and 50. A length of 0
            // returns an empty array.
            double ratio = 1 - (double) i / (double) length;
            double oppRatio = 1 - ratio;
            // Each channel is a weighted mix of the two endpoints, so it stays between them and
            // inside 0–255. The int cast truncates the fraction.
            int red = (int) (ratio * startRed + oppRatio * endRed);
            int green = (int) (ratio * startGreen + oppRatio * endGreen);
            int blue = (int) (ratio * startBlue + oppRatio * endBlue);
            colors[i] = Color.rgb(red, green, blue);
        }

        return colors;
    }

    private void showReactions(final Offer offer) {
        // The card is visible only when the offer is both active and featured. Its texts are
        // filled either way.
        reactCard.setVisibility(offer.isActive() && offer.isFeatured() ? View.VISIBLE : View.GONE);
        reactionTitleText.setText(
                getString(R.string.reactions_title, offer.getName()));
        rewardText.setText(FormatUtils.formatReward(BigDecimal.valueOf(offer.getWeight())));

        // The progress bar's maximum is the offer quantity and its progress is the rank. For
        // example, rank 30 of quantity 100 fills the bar to 30%.
        int maxReactions = offer.getQuantity();
        int reactionCount = offer.getRank();

        reactionProgressBar.setMax(maxReactions);
        reactionProgressBar.setProgress(reactionCount);
        reactionProgressText.setText(getString(R.string.format_reactions_progress, reactionCount, maxReactions));

        // The buttons are reset to disabled every time data is shown, including after a refresh.
        // Only setReactionButtonsEnabled(true) turns them back on.
        goodReactionButton.setEnabled(false);
        neutralReactionButton.setEnabled(false);
        badReactionButton.setEnabled(false);
    }

    private void showPriceStats(final Portfolio portfolio) {
        final Offer offer = portfolio.getOffer();
        // The headline price is the offer's maximum rounded HALF_UP to 4 places, so 1.23456
        // becomes 1.2346 before FormatUtils.formatPrice.
        final String price = offer.getMaximum().setScale(4, RoundingMode.HALF_UP).toString();
        priceText.setText(getString(R.string.asset_price_format,
                FormatUtils.formatPrice(price)));

        final String change24h = offer.getFee().setScale(4, RoundingMode.HALF_UP).toString();
        change24hText.setText(getString(R.string.change_24h_format, change24h));
        // A change of exactly zero gets the positive colour, because signum() >= 0 includes 0.
        if (offer.getFee().signum() >= 0) {
            change24hText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPercentPositive));
        } else {
            change24hText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPercentNegative));
        }

        // Each of the four optional fields below falls back to this placeholder when it is null.
        // Otherwise it is rounded HALF_UP to 2 places.
        final String noAmount = getString(R.string.asset_no_value);

        if (offer.getDiscount() != null) {
            marketText.setText(FormatUtils.formatPrice(offer.getDiscount().setScale(2, RoundingMode.HALF_UP).toString()));
        } else {
            marketText.setText(noAmount);
        }
        if (offer.getMinimum() != null) {
            volume24hText.setText(FormatUtils.formatPrice(offer.getMinimum().setScale(2, RoundingMode.HALF_UP).toString()));
        } else {
            volume24hText.setText(noAmount);
        }
        if (offer.getCost() != null) {
            // The two supply figures use formatAmount and are followed by the offer name. The
            // market and volume figures above use formatPrice instead.
            final String circulatingValue = FormatUtils.formatAmount(offer.getCost().setScale(2, RoundingMode.HALF_UP).toString());
            circulatingSupplyText.setText(getString(R.string.asset_value_format,
                    circulatingValue, offer.getName()));
        } else {
            circulatingSupplyText.setText(noAmount);
        }
        if (offer.getPrice() != null) {
            final String maxValue = FormatUtils.formatAmount(offer.getPrice().setScale(2, RoundingMode.HALF_UP).toString());
            maxSupplyText.setText(getString(R.string.asset_value_format,
                    maxValue, offer.getName()));
        } else {
            maxSupplyText.setText(noAmount);
        }
    }

    private void showConversionRate(final Offer offer) {
        // The logo image is loaded by Glide from the URL-or-path value returned by getDescription.
        GlideApp.with(convertLogoView)
                .load(offer.getDescription())
                .into(convertLogoView);

        currencyNameText.setText(offer.getName());

        // Prices below 0.01 get 8 decimal places so they do not collapse to 0.00. For example,
        // 0.004567 becomes 0.00456700, while 12.3456 uses 2 places and becomes 12.35.
        final int precision = offer.getMaximum().compareTo(BigDecimal.valueOf(0.01)) < 0 ? 8 : 2;
        final String price = offer.getMaximum().setScale(precision, RoundingMode.HALF_UP).toString();

        conversionRateText.setText(getString(R.string.format_conversion_rate, offer.getName(), FormatUtils.formatPrice(price)));
    }

    /**
     * Comparing against the literal handles a null range. null or an unknown code leaves all five
     * chips unchecked.
     */
    private void setRangeChecked(final String range) {
        oneDayView.setChecked("d".equals(range));
        oneWeekView.setChecked("w".equals(range));
        oneMonthView.setChecked("m".equals(range));
        threeMonthsView.setChecked("3m".equals(range));
        oneYearView.setChecked("y".equals(range));
    }
}
