/*
 * Renders a grouped bar chart of received against sent amounts for one period and lets the user
 * pick another period. bind reads the period string from the item's title and checks the matching
 * option. It then splits the item's transactions into consecutive time buckets, running from the
 * start of the period up to now, and renderChart sums each bucket by direction. Tapping an option
 * checks it at once and reports the period to PeriodListener, but the chart changes only when the
 * adapter binds a new item. selectedPeriod is shared with the axis formatter, so it has to be set
 * before the chart is drawn.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.ChartData;

import com.github.mikephil.charting.charts.BarChart;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.TransferGraphItem;
import com.prirenia.wallet.common.state.TransferDirection;
import com.prirenia.wallet.data.models.Transaction2;
import com.prirenia.wallet.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class ChartViewHolder extends BaseViewHolder {

    private final PeriodListener periodListener;
    private final String[] dayLabels;
    private final String[] monthLabels;

    private Group graphGroup;
    private Group emptyGroup;
    private CheckedTextView dayOption;
    private CheckedTextView weekOption;
    private CheckedTextView monthOption;
    private CheckedTextView yearOption;
    private BarChart barChart;

    /**
     * The axis label formatter reads this while the chart draws, so it holds the period of the
     * most recent bind.
     */
    private String selectedPeriod;

    public interface PeriodListener {
        void onPeriodSelected(String period);
    }

    public ChartViewHolder(View itemView, PeriodListener periodListener) {
        super(itemView);
        this.periodListener = periodListener;
        View.OnClickListener onOptionClick = view -> onPeriodClick(view);

        this.graphGroup = itemView.findViewById(R.id.group_graph);
        this.emptyGroup = itemView.findViewById(R.id.group_no_transactions);

        this.dayOption = itemView.findViewById(R.id.text_one_day);
        dayOption.setOnClickListener(onOptionClick);
        this.weekOption = itemView.findViewById(R.id.text_one_week);
        weekOption.setOnClickListener(onOptionClick);
        this.monthOption = itemView.findViewById(R.id.text_one_month);
        monthOption.setOnClickListener(onOptionClick);
        this.yearOption = itemView.findViewById(R.id.text_one_year);
        yearOption.setOnClickListener(onOptionClick);

        this.barChart = itemView.findViewById(R.id.bar_chart);
        configureChart();

        // Both label arrays are indexed by bucket number for the week and year axes, as shown in
        // formatAxisLabel.
        dayLabels = itemView.getContext().getResources().getStringArray(R.array.days);
        monthLabels = itemView.getContext().getResources().getStringArray(R.array.months);
    }

    @Override
    public void bind(RowItem item) {
        TransferGraphItem graphItem = (TransferGraphItem) item;
        String period = graphItem.getTitle();
        selectedPeriod = period;

        checkPeriodOption(period);
        // An unrecognised period matches no case in groupByPeriod and yields an empty array, so no
        // bars are drawn. A null period throws NullPointerException in the string switch.
        SparseArray<List<Transaction2>> dataGrouped = groupByPeriod(period, graphItem.getGraphEntries());

        renderChart(dataGrouped);

        // Emptiness is judged on the raw entries, not on the buckets, so entries that fall outside
        // every bucket still show the graph with zero-height bars. INVISIBLE keeps the chart's
        // space in the layout, while GONE collapses the empty-state group.
        graphGroup.setVisibility(graphItem.getGraphEntries().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        emptyGroup.setVisibility(!graphItem.getGraphEntries().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Each bucket index yields two bar entries at the same x. RECEIVED transfers are summed into
     * the first and every other direction into the second. The loop needs keys 0 to size-1 with no
     * gaps, which splitIntoBuckets provides by inserting sequential indexes.
     */
    public void renderChart(SparseArray<List<Transaction2>> data) {
        List<BarEntry> receivedEntries = new ArrayList<>();
        List<BarEntry> sentEntries = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            float receivedSum = 0f;
            float sentSum = 0f;

            for (Transaction2 transfer : data.get(i)) {
                if (transfer.getStatus() == TransferDirection.RECEIVED) {
                    receivedSum += transfer.getAmount();
                } else {
                    sentSum += transfer.getAmount();
                }
            }

            receivedEntries.add(new BarEntry(i, receivedSum));
            sentEntries.add(new BarEntry(i, sentSum));
        }

        BaseDataSet<BarEntry> received = new BarDataSet(receivedEntries, "");
        received.setColor(ContextCompat.getColor(barChart.getContext(), R.color.colorBarReceived));

        BaseDataSet<BarEntry> sent = new BarDataSet(sentEntries, "");
        sent.setColor(ContextCompat.getColor(barChart.getContext(), R.color.colorBarSent));

        List transfersData = new ArrayList<>();
        transfersData.add(received);
        transfersData.add(sent);

        ChartData<IBarDataSet> barData = new BarData(transfersData);
        barData.setDrawValues(false);

        barChart.setData(barData);

        float barWidth = 0.46f;
        float groupSpacing = 0.02f;
        float barSpace = 0.03f;

        barChart.getBarData().setBarWidth(barWidth);

        barChart.getXAxis().setCenterAxisLabels(true);
        barChart.getXAxis().setGranularity(2f);
        barChart.getXAxis().setValueFormatter((value, axis) -> {
            return formatAxisLabel(value, axis);
        });

        // This forces data.size()+1 evenly spaced label positions across the axis, and with
        // centred labels one label falls on each bucket.
        barChart.getXAxis().setLabelCount(data.size() + 1, true);
        barChart.getXAxis().setAxisMinimum(0f);
        // Each group is 2 × (0.46 + 0.03) + 0.02 = 1.0 units wide, so the axis runs from 0 to the
        // bucket count. With seven week buckets it spans 0 to 7.
        barChart.getXAxis().setAxisMaximum(0f + barChart.getBarData().getGroupWidth(groupSpacing, barSpace) * data.size());
        // This lays the two sets side by side from x = 0, using the same spacing that sized the
        // axis. It runs after setData and setBarWidth because it moves the entries already in the
        // chart.
        barChart.groupBars(0f, groupSpacing, barSpace);
        barChart.animateXY(500, 500);
    }

    /**
     * Only the option whose id matches is checked, and all others are cleared; an id that matches
     * none leaves all four unchecked.
     */
    private void highlightOption(@IdRes int optionId) {
        dayOption.setChecked(dayOption.getId() == optionId);
        weekOption.setChecked(weekOption.getId() == optionId);
        monthOption.setChecked(monthOption.getId() == optionId);
        yearOption.setChecked(yearOption.getId() == optionId);
    }

    /**
     * Gives the same outcome as highlightOption but is keyed by period string, so on bind the
     * check state follows the item rather than the last click.
     */
    private void checkPeriodOption(String period) {
        dayOption.setChecked("day".equals(period));
        weekOption.setChecked("week".equals(period));
        monthOption.setChecked("month".equals(period));
        yearOption.setChecked("year".equals(period));
    }

    /**
     * Each case moves the calendar to the start of the current period and picks a step size: a day
     * for "week", a week for "month" and a month for "year". For "day" one step is 24 hours, so
     * there is exactly one bucket. At 15:00, for example, bucket 0 covers midnight to the next
     * midnight and the loop then stops.
     */
    private SparseArray<List<Transaction2>> groupByPeriod(String period, List<Transaction2> transfers) {
        SparseArray<List<Transaction2>> result = new SparseArray<>();
        Calendar calendar = Calendar.getInstance();
        switch (period) {
            case "day":
                calendar.setTime(DateUtils.startOfDay());
                result = splitIntoBuckets(calendar, transfers, Calendar.HOUR_OF_DAY, 24);
                break;

            case "week":
                calendar.setTime(DateUtils.startOfWeek());
                result = splitIntoBuckets(calendar, transfers, Calendar.DAY_OF_WEEK, 1);
                break;

            case "month":
                calendar.setTime(DateUtils.startOfMonth());
                result = splitIntoBuckets(calendar, transfers, Calendar.WEEK_OF_MONTH, 1);
                break;

            case "year":
                calendar.setTime(DateUtils.startOfYear());
                result = splitIntoBuckets(calendar, transfers, Calendar.MONTH, 1);
                break;
        }
        return result;
    }

    // Steps the calendar forward from its start until now, collecting the transfers of each step.
    private SparseArray<List<Transaction2>> splitIntoBuckets(Calendar calendar,
                                                             List<Transaction2> iterable,
                                                             int precision,
                                                             int bucketCount) {
        SparseArray<List<Transaction2>> groupedTransfers = new SparseArray<>();

        Date start = calendar.getTime();
        int index = 0;
        // The loop runs while the step start lies in [start, now), with now read again on each
        // pass. The last bucket is therefore the one containing now, and it may end after now. For
        // a year period in mid-March this gives January, February and March as indexes 0 to 2. If
        // start is not before now, the result is empty.
        while (isBetween(calendar.getTime(), start, new Date())) {
            Date beginningPeriod = calendar.getTime();
            calendar.add(precision, bucketCount);
            Date finishingPeriod = calendar.getTime();

            List<Transaction2> transfersInPeriod = new ArrayList<>();
            // Buckets are adjacent half-open ranges, so a transfer lands in at most one bucket.
            // Transfers before the period start or after the last bucket are dropped.
            for (Transaction2 transfer : iterable) {
                if (isBetween(transfer.getDate(), beginningPeriod, finishingPeriod)) {
                    transfersInPeriod.add(transfer);
                }
            }
            groupedTransfers.put(index, transfersInPeriod);
            index++;
        }
        return groupedTransfers;
    }

    /**
     * The start is inclusive and the end is exclusive.
     */
    private boolean isBetween(Date dateToCheck, Date startDate, Date endDate) {
        return !dateToCheck.before(startDate) && dateToCheck.before(endDate);
    }

    private void onPeriodClick(View view) {
        // The highlight changes immediately, before the listener reacts, and the next bind sets it
        // again from the item's period.
        highlightOption(view.getId());
        dispatchPeriod(view.getId());
    }

    private void configureChart() {
        barChart.setNoDataText("");
        barChart.setDrawGridBackground(false);
        barChart.setTouchEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);
        // The left axis is hidden, but its minimum still pins the bar baseline at zero.
        barChart.getAxisLeft().setAxisMinimum(0f);

        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setDrawLabels(true);
    }

    /**
     * Axis values are truncated to a bucket index, so on the year axis a value of 2.5 reads
     * monthLabels[2]. An index past the array end gets an empty label, as do "day" and any
     * unrecognised period. "month" numbers from one, so bucket 0 reads "Week 1".
     */
    private String formatAxisLabel(float value, AxisBase axis) {
        String label = "";
        switch (selectedPeriod) {
            case "day":
                break;

            case "week":
                if (value < 7f) {
                    label = dayLabels[(int) value];
                }
                break;

            case "month":
                label = "Week " + ((int) value + 1);
                break;

            case "year":
                if (value < 12f) {
                    label = monthLabels[(int) value];
                }
                break;
        }
        return label;
    }

    /**
     * Maps the tapped option's id to its period string. An id that matches none sends an empty
     * string to the listener.
     */
    private void dispatchPeriod(@IdRes int option) {
        String period = "";
        switch (option) {
            case R.id.text_one_day:
                period = "day";
                break;

            case R.id.text_one_week:
                period = "week";
                break;

            case R.id.text_one_month:
                period = "month";
                break;

            case R.id.text_one_year:
                period = "year";
                break;
        }
        periodListener.onPeriodSelected(period);
    }
}
