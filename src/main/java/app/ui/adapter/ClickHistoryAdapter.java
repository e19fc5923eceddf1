/*
 * Shows one row per Transaction in a click history list, with alternating row colours, an
 * HTML-rendered title and status, a formatted date and the amount followed by the currency. Each
 * row has an action view that opens MissingActivity with the currency and the transaction's offer
 * id, title and click id. That action shows only when the source is not SURVEYS, the status is
 * exactly "clicked" and the click is between 30 minutes and 14 days old. The currency starts
 * empty, and setCurrency changes only rows bound after it is called.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.offerwall.sdk.R;
import app.offerwall.sdk.model.Transaction;
import app.offers.core.model.type.OfferSource;
import app.offerwall.sdk.util.ColorUtils;
import app.offerwall.sdk.util.DateUtils;

import com.offertoro.sdk.ui.activity.MissingActivity;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ClickHistoryAdapter extends FilterableListAdapter<Transaction> {

	private String currency;
	private DecimalFormat priceFormat;
	private OfferSource surveyType;

	public ClickHistoryAdapter(Context context, OfferSource type) {
		super(context);
		currency = "";
		// "#.##" keeps up to two decimals and drops trailing zeros: 2.5 gives "2.5", 3.0 gives "3"
		// and 1.237 gives "1.24".
		priceFormat = new DecimalFormat("#.##");
		surveyType = type;
	}

	/**
	 * The window is inclusive at both ends, from 30 to 20160 minutes (14 days). A click 45 minutes
	 * old gives true, while one 29 minutes old or 15 days old gives false. Any
	 * NullPointerException, such as one from a null action, gives false.
	 */
	private boolean isClickedWithinWindow(String action, Date date) {
		boolean d = false;
		try {
			if (action.equals("clicked")) {
				long diffMinutes = DateUtils
						.minutesBetween(date, new Date(), TimeUnit.MINUTES);

				if (diffMinutes >= 30 && diffMinutes <= 20160) d = true;
			}
		} catch (NullPointerException e) {
			return false;
		}

		return d;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final Transaction order = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.click_history_item, parent, false);
			holder = new ViewHolder();

			holder.container = findView(convertView, R.id.container);
			holder.dateView = findView(convertView, R.id.date);
			holder.titleView = findView(convertView, R.id.offer_name);
			holder.priceView = findView(convertView, R.id.price);
			holder.subtitleView = findView(convertView, R.id.click_status);
			holder.actionView = findView(convertView, R.id.action);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int color;
		// The colour is set on every bind because recycled row views still carry the colour from
		// their last position.
		if (position % 2 == 0) {
			color = ColorUtils.getColor(context, R.color.colorEven);
		} else {
			color = ColorUtils.getColor(context, R.color.colorOdd);
		}

		holder.container.setBackgroundColor(color);
		String title = order.getTitle();
		holder.titleView.setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml(title));

		String subtitle = order.getStatus();
		holder.subtitleView.setText(TextUtils.isEmpty(subtitle) ? "" : Html.fromHtml(subtitle));

		Date creationDate = order.getDate();
		holder.actionView.setText(Html.fromHtml(context.getString(R.string.reward_format, currency)));

		// Visibility is set in both branches because a recycled view may still be VISIBLE from an
		// earlier row.
		if (surveyType == OfferSource.SURVEYS)
			holder.actionView.setVisibility(View.INVISIBLE);
		else
			holder.actionView.setVisibility(isClickedWithinWindow(subtitle, creationDate) ? View.VISIBLE : View.INVISIBLE);

		String dateString = DateUtils.format(creationDate);
		holder.dateView.setText(TextUtils.isEmpty(dateString) ? "" : dateString);

		String priceString = priceFormat.format(order.getAmount()) + " " + currency;
		holder.priceView.setText(priceString);

		// A new listener is set on each bind so that it captures this row's order and not the one
		// the recycled view last showed.
		holder.actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MissingActivity.start(context, currency, order.getOfferId(), order.getTitle(), order
						.getClickId());
			}
		});

		return convertView;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	private static class ViewHolder {
		private ViewGroup container;
		private TextView dateView;
		private TextView titleView;
		private TextView priceView;
		private TextView subtitleView;
		private TextView actionView;
	}
}
