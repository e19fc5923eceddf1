/*
 * Renders the account resources screen as a RecyclerView of five rows: account balances, lifetime
 * rewards, and one usage row each for RAM, CPU and NET. Each row's layout resource id is also its
 * view type, so onCreateViewHolder inflates that id directly and picks the matching holder, and
 * each holder casts the item it receives to the type built for that layout. updateAccount rebuilds
 * the whole list and applies a DiffUtil diff. updateRewards changes only the rewards row's data in
 * place. The account and resource holders report button taps through AccountListener; the rewards
 * holder only displays data.
 */
package com.prirenia.wallet.presentation.acountresources;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.charts.LineChart;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.AccountInfoItem;
import com.prirenia.wallet.adapter.items.AccountResourceItem;
import com.prirenia.wallet.adapter.items.LifetimeRewardsItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.common.state.ResourceKind;
import com.prirenia.wallet.data.models.Amount;
import com.prirenia.wallet.data.models.Transaction;
import com.prirenia.wallet.ui.ItemDiffCallback;
import com.prirenia.wallet.utils.AmountFormatter;
import com.prirenia.wallet.utils.DateUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import pl.pawelkleczkowski.customgauge.CustomGauge;
import com.github.mikephil.charting.components.YAxis;

public class AccountAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Rows in display order. The list is empty until the first updateAccount call, so the list
     * shows nothing before then. updateAccount replaces its contents and updateRewards changes one
     * element in place.
     */
    private final List<RowItem> items;
    private final AccountListener listener;

    /**
     * The same listener is handed to every account and resource holder that is created.
     */
    AccountAdapter(AccountListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder was created for this position's layout id, so its bind cast matches the item
        // type.
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is a layout id from getItemViewType, so it can be inflated as is; attachToRoot
        // is false because RecyclerView attaches the view itself.
        final View mainView = inflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.row_account_info:
                return new AccountViewHolder(mainView, listener);
            case R.layout.row_account_resource:
                return new ResourceViewHolder(mainView, listener);
            case R.layout.row_lifetime_rewards:
                return new RewardsViewHolder(mainView);
            default:
                // Reached only if a RowItem reports a layout id this adapter has no holder for.
                throw new IllegalArgumentException("AccountAdapter: Unknown view type: " + viewType);
        }
    }

    /**
     * Builds the rows in a fixed order: info, rewards built from getPriority, then RAM from
     * getPrincipal, CPU from getInterest and NET from getPenalty.
     */
    public void updateAccount(Transaction account) {
        final List<RowItem> copy = new ArrayList<>();
        copy.add(new AccountInfoItem(account));
        copy.add(new LifetimeRewardsItem(account.getPriority()));
        copy.add(new AccountResourceItem(account.getPrincipal(), ResourceKind.RAM));
        copy.add(new AccountResourceItem(account.getInterest(), ResourceKind.CPU));
        copy.add(new AccountResourceItem(account.getPenalty(), ResourceKind.NET));
        // The diff is calculated while items still holds the old rows. The list is swapped
        // afterwards so the dispatched notifications describe the new contents.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, copy));
        items.clear();
        items.addAll(copy);
        result.dispatchUpdatesTo(this);
    }

    /**
     * Searches for the first row whose layout is the rewards row, sets the fee on that row's
     * rewards object and redraws only that position. With no such row, for example before any
     * updateAccount call, nothing happens. No diff is involved because the item object itself is
     * mutated.
     */
    public void updateRewards(BigDecimal rewards) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLayoutResId() == R.layout.row_lifetime_rewards) {
                ((LifetimeRewardsItem) items.get(i)).getRewards().setFee(rewards);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type that onCreateViewHolder switches on.
        return items.get(position).getLayoutResId();
    }

    /**
     * Callbacks from the row holders. The create flag is true from the buy/stake button and false
     * from the sell/unstake button.
     */
    interface AccountListener {

        void manageRam(boolean create);

        void manageCpu(boolean create);

        void manageBandwidth(boolean create);

        /**
         * staked receives the resource's tax amount and available receives its gross amount (see
         * onInfoClick).
         */
        void showResourceInfo(ResourceKind owner, BigDecimal staked, BigDecimal available);

        void refund();

        void openVote();
    }

    /**
     * Binds the account summary row: name, five balance rows, an optional refund block, and the
     * refund and vote buttons.
     */
    static class AccountViewHolder extends BaseViewHolder {

        private TextView accountName;
        private View totalBalanceRow;
        private View availableBalanceRow;
        private View selfStakedRow;
        private View stakedOthersRow;
        private View stakedNetworkRow;
        private View refundRow;
        private View refundDateRow;
        private Group refundGroup;
        private Button voteButton;
        private Button refundButton;

        private final AccountListener listener;

        AccountViewHolder(View itemView, AccountListener listener) {
            super(itemView);
            this.accountName = itemView.findViewById(R.id.text_account_name);
            this.totalBalanceRow = itemView.findViewById(R.id.layout_total_balance);
            this.availableBalanceRow = itemView.findViewById(R.id.layout_available_balance);
            this.selfStakedRow = itemView.findViewById(R.id.layout_self_staked);
            this.stakedOthersRow = itemView.findViewById(R.id.layout_staked_others);
            this.stakedNetworkRow = itemView.findViewById(R.id.layout_staked_network);
            this.refundRow = itemView.findViewById(R.id.layout_refund);
            this.refundDateRow = itemView.findViewById(R.id.layout_refund_date);
            this.refundGroup = itemView.findViewById(R.id.group_refund);
            this.voteButton = itemView.findViewById(R.id.btn_vote);
            this.refundButton = itemView.findViewById(R.id.btn_refund);
            this.listener = listener;
        }

        private void onRefundClick(View v) {
            this.listener.refund();
        }

        private void onVoteClick(View v) {
            this.listener.openVote();
        }

        /**
         * root is a row layout that has text_label and text_amount. It receives a title string and
         * the amount formatted as tokens. The same helper fills the five balance rows and the
         * refund amount row.
         */
        private void setBalanceRow(View root, @StringRes int titleRes, BigDecimal balance) {
            final TextView accountValue = root.findViewById(R.id.text_label);
            accountValue.setText(titleRes);
            final TextView accountBalance = root.findViewById(R.id.text_amount);
            accountBalance.setText(AmountFormatter.formatTokens(balance));
        }

        @Override
        public void bind(RowItem item) {
            final Transaction account = ((AccountInfoItem) item).getAccount();
            accountName.setText(account.getLabel());
            setBalanceRow(totalBalanceRow, R.string.total_balance_label, account.getAmount());
            setBalanceRow(availableBalanceRow, R.string.available_balance_label, account.getFee());
            setBalanceRow(selfStakedRow, R.string.staked_self_label, account.getTax());
            setBalanceRow(stakedOthersRow, R.string.staked_others_label, account.getTotal());
            setBalanceRow(stakedNetworkRow, R.string.staked_global_label, account.getDiscount());

            // A null balance hides the refund group. Otherwise the group shows the refund amount
            // and the due date. Visibility is set in both branches because recycled holders keep
            // the state of their previous bind.
            if (account.getBalance() == null) {
                refundGroup.setVisibility(View.GONE);
            } else {
                refundGroup.setVisibility(View.VISIBLE);
                setBalanceRow(refundRow, R.string.refund_amount_label, account.getBalance());

                TextView dateLabel = refundDateRow.findViewById(R.id.text_label);
                dateLabel.setText(R.string.refund_date_label);
                // The date row reuses the balance-row layout, so its logo is hidden and its amount
                // field holds the formatted due date.
                refundDateRow.findViewById(R.id.img_logo).setVisibility(View.GONE);
                TextView dateValue = refundDateRow.findViewById(R.id.text_amount);
                dateValue.setText(DateUtils.formatTimeAndDate(account.getDueDate()));
            }

            // Listeners are set again on every bind. They call straight through to the listener
            // and do not depend on the bound item.
            refundButton.setOnClickListener(this::onRefundClick);
            voteButton.setOnClickListener(this::onVoteClick);
        }
    }

    /**
     * Binds one resource row. Its labels, icon, formatting and button actions are all chosen by
     * the item's ResourceKind.
     */
    static class ResourceViewHolder extends BaseViewHolder {

        private TextView resourceName;
        private TextView usageText;
        private TextView percentText;
        private Button buyButton;
        private Button sellButton;
        private ImageView iconView;
        private CustomGauge gauge;
        private ImageView infoIcon;

        private final AccountListener listener;

        ResourceViewHolder(@NonNull View itemView, AccountListener listener) {
            super(itemView);
            this.listener = listener;
            this.resourceName = itemView.findViewById(R.id.text_resource_name);
            this.usageText = itemView.findViewById(R.id.text_usage_info);
            this.percentText = itemView.findViewById(R.id.text_percent);
            this.sellButton = itemView.findViewById(R.id.btn_sell);
            this.buyButton = itemView.findViewById(R.id.btn_buy);
            this.iconView = itemView.findViewById(R.id.img_resource);
            this.gauge = itemView.findViewById(R.id.gauge_usage);
            this.infoIcon = itemView.findViewById(R.id.img_info);
        }

        /**
         * CPU amounts use the CPU formatter, NET and RAM are shown as bytes, and any other kind is
         * shown as "N/A".
         */
        private String formatAmount(BigDecimal amount, ResourceKind owner) {
            switch (owner) {
                case CPU:
                    return AmountFormatter.formatCpu(amount);
                case NET:
                case RAM:
                    return AmountFormatter.formatBytes(amount);
                default:
                    return "N/A";
            }
        }

        /**
         * RAM is bought and sold; CPU and NET are staked and unstaked.
         */
        private @StringRes
        int buyLabelRes(ResourceKind owner) {
            switch (owner) {
                case RAM:
                    return R.string.btn_buy;
                case CPU:
                case NET:
                    return R.string.btn_stake;
                default:
                    return 0;
            }
        }

        private @DrawableRes
        int iconRes(ResourceKind owner) {
            switch (owner) {
                case RAM:
                    return R.drawable.ic_ram;
                case CPU:
                    return R.drawable.ic_cpu;
                case NET:
                    return R.drawable.ic_net;
                default:
                    return 0;
            }
        }

        private @StringRes
        int titleRes(ResourceKind owner) {
            switch (owner) {
                case RAM:
                    return R.string.ram_usage;
                case CPU:
                    return R.string.cpu_usage;
                case NET:
                    return R.string.net_usage;
                default:
                    return 0;
            }
        }

        private @StringRes
        int sellLabelRes(ResourceKind owner) {
            switch (owner) {
                case RAM:
                    return R.string.btn_sell;
                case CPU:
                case NET:
                    return R.string.btn_unstake;
                default:
                    return 0;
            }
        }

        /**
         * The buy flag is passed on as the listener's create argument. Kinds other than RAM, CPU
         * and NET trigger no call.
         */
        private void dispatchAction(ResourceKind owner, boolean buy) {
            switch (owner) {
                case RAM:
                    listener.manageRam(buy);
                    break;
                case CPU:
                    listener.manageCpu(buy);
                    break;
                case NET:
                    listener.manageBandwidth(buy);
                    break;
            }
        }

        private void onBuyClick(AccountResourceItem item, View v) {
            dispatchAction(item.getOwner(), true);
        }

        private void onSellClick(AccountResourceItem item, View v) {
            dispatchAction(item.getOwner(), false);
        }

        private void onInfoClick(AccountResourceItem item, View v) {
            listener.showResourceInfo(item.getOwner(), item.getResource().getTaxAmount(), item.getResource().getGrossAmount());
        }

        /**
         * Builds a vertical gradient from y 0 to 75 pixels between the two percent colours and
         * clamps it beyond that range. Setting it on the text paint draws the percent text in the
         * gradient. A new shader is created on every bind.
         */
        private void applyGradient() {
            final LinearGradient linearGradient = new LinearGradient(0.f, 0.f, 0.f, 75.f,
                    new int[]{
                            ContextCompat.getColor(itemView.getContext(), R.color.colorPercentStart),
                            ContextCompat.getColor(itemView.getContext(), R.color.colorPercentEnd)}, new float[]{
                    0.f, 1.f}, Shader.TileMode.CLAMP);
            percentText.getPaint().setShader(linearGradient);

        }

        @Override
        public void bind(RowItem rowItem) {
            final AccountResourceItem item = (AccountResourceItem) rowItem;

            resourceName.setText(titleRes(item.getOwner()));
            buyButton.setText(buyLabelRes(item.getOwner()));
            sellButton.setText(sellLabelRes(item.getOwner()));

            buyButton.setOnClickListener(v -> onBuyClick(item, v));
            sellButton.setOnClickListener(v -> onSellClick(item, v));

            // The usage line shows the base amount and then the net amount, each formatted for the
            // row's resource kind.
            usageText.setText(itemView.getContext().getString(R.string.usage_format, formatAmount(item.getResource().getBaseAmount(), item.getOwner()), formatAmount(item.getResource().getNetAmount(), item.getOwner())));

            // The percent stays 0 unless the net amount is positive, so a zero or negative total
            // never reaches the division.
            int percent = 0;
            if (item.getResource().getNetAmount().compareTo(BigDecimal.ZERO) > 0) {
                // Example: base 300 and net 1200 give 30000 / 1200 = 25. divideToIntegralValue
                // drops the fraction, so base 299 gives 29900 / 1200 = 24.9, which becomes 24.
                final BigDecimal percentBd = item.getResource().getBaseAmount().multiply(BigDecimal.valueOf(100)).divideToIntegralValue(item.getResource().getNetAmount(), MathContext.DECIMAL32);
                percent = percentBd.intValue();
            }

            percentText.setText(itemView.getContext().getString(R.string.usage_percent_format, percent));

            applyGradient();

            iconView.setImageResource(iconRes(item.getOwner()));

            // The gauge receives the same integer percent as the text.
            gauge.setValue(percent);

            // The info icon is hidden only for RAM, but its click listener is attached for every
            // kind.
            infoIcon.setVisibility(item.getOwner() == ResourceKind.RAM ? View.GONE : View.VISIBLE);
            infoIcon.setOnClickListener(v -> onInfoClick(item, v));
        }
    }

    /**
     * Shows lifetime rewards, the interest rate and a small line chart of past amounts.
     */
    static class RewardsViewHolder extends BaseViewHolder {

        private TextView rewardsText;
        private TextView interestText;
        private LineChart chart;

        public RewardsViewHolder(View itemView) {
            super(itemView);
            this.rewardsText = itemView.findViewById(R.id.text_lifetime_rewards);
            this.interestText = itemView.findViewById(R.id.text_interest);
            this.chart = itemView.findViewById(R.id.chart_rewards);
            // Chart settings do not depend on the bound item, so they are applied once when the
            // holder is created.
            setupChart();
        }

        /**
         * Each point's index becomes its x value and its value, converted to float, becomes y. A
         * new data set replaces the chart's data on every call.
         */
        private void drawChart(List<Amount> points) {
            final ArrayList<Entry> values = new ArrayList<>();

            for (int i = 0; i < points.size(); i++) {
                values.add(new Entry((float) i, points.get(i).getValue().floatValue()));
            }

            final LineDataSet set = new LineDataSet(values, "DataSet");

            set.setLineWidth(1.5f);
            set.setDrawCircles(false);
            set.setColors(ContextCompat.getColor(itemView.getContext(), R.color.colorChartRewardLine));
            set.setDrawFilled(true);
            set.setFillDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_rewards_chart));

            final LineData data = new LineData(set);
            data.setDrawValues(false);

            chart.setData(data);
            chart.invalidate();
        }

        /**
         * The chart is display only: no touch, drag or zoom, no description, legend or axes, and
         * zero offsets so the line fills the view.
         */
        private void setupChart() {
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(false);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDrawGridBackground(false);
            chart.setViewPortOffsets(0f, 0f, 0f, 0f);
            chart.getLegend().setEnabled(false);

            chart.getXAxis().setEnabled(false);
            chart.getAxisRight().setEnabled(false);

            final YAxis axisLeft = chart.getAxisLeft();
            axisLeft.setEnabled(false);
            axisLeft.setDrawGridLines(false);
        }

        @Override
        public void bind(RowItem rowItem) {
            final LifetimeRewardsItem item = (LifetimeRewardsItem) rowItem;
            rewardsText.setText(AmountFormatter.formatTokens(item.getRewards().getFee()));
            // The rate is multiplied by 100 for display, so 0.05 appears as 5.0.
            interestText.setText(itemView.getContext().getString(R.string.interest_rate_format, item.getRewards().getRate() * 100.0));

            // The chart is hidden when there are no amounts, but drawChart still runs with the
            // empty list.
            chart.setVisibility(item.getRewards().getAmounts().isEmpty() ? View.GONE : View.VISIBLE);
            drawChart(item.getRewards().getAmounts());
        }
    }
}
