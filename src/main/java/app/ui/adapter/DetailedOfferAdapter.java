/*
 * Shows one row per Offer with an HTML-rendered title and description, a price with up to two
 * decimals, a status line and a remote image loaded through Universal Image Loader. The status
 * line shows the same text on every row, taken from setFilterText. Tapping a row passes its Offer
 * to the OnItemSelectedListener given at construction. The image display options are built once in
 * the constructor and reused on every bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.offerwall.sdk.R;
import app.offerwall.sdk.model.Offer;
import app.offerwall.sdk.util.image.TargetImageSize;

import java.text.DecimalFormat;

public class DetailedOfferAdapter extends FilterableListAdapter<Offer> implements Filterable {

	private OnItemSelectedListener listener;
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	private String filterText;
	private DecimalFormat decimalFormat;
	private Context context3;

	public DetailedOfferAdapter(Context context, OnItemSelectedListener listener) {
		super(context);
		this.listener = listener;
		filterText = "";
		decimalFormat = new DecimalFormat("#.##");
		context3 = context;
		// The image options cache both in memory and on disk, honour EXIF orientation, and use
		// RGB_565, which needs 2 bytes per pixel instead of the 4 of ARGB_8888.
		// resetViewBeforeLoading clears a recycled view so it does not briefly show the image from
		// its last row.
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.resetViewBeforeLoading(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE);
		// getDimension returns pixels as a float, and the cast truncates it, so 120.75 becomes
		// 120, paired with a fixed 200 for the other size.
		builder.displayer(new TargetImageSize(200, (int) context.getResources()
				.getDimension(R.dimen.imageHeight)));
		imageOptions = builder.build();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final Offer offer = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context3).inflate(R.layout.detailed_offer_item, parent, false);
			holder = new ViewHolder();

			holder.titleView = findView(convertView, R.id.title);
			holder.subtitleView = findView(convertView, R.id.subtitle);
			holder.priceView = findView(convertView, R.id.price);
			holder.statusView = findView(convertView, R.id.status);
			holder.imageView = new com.nostra13.universalimageloader.core.imageaware.ImageViewAware((ImageView) convertView.findViewById(R.id.image), false);

			// Save the holder
			convertView.setTag(holder);
		} else {
			// Get the holder
			holder = (ViewHolder) convertView.getTag();
		}

		// Fill holder view with offer's data
		String title = offer.getTitle();
		holder.titleView.setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml(title));

		String subtitle = offer.getDescription();
		holder.subtitleView.setText(TextUtils.isEmpty(subtitle) ? "" : Html.fromHtml(subtitle));

		holder.priceView.setText(decimalFormat.format(offer.getPrice()));
		// Every row gets the same status text, so a null or empty filterText shows as blank on all
		// rows.
		holder.statusView.setText(TextUtils.isEmpty(filterText) ? "" : filterText);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemSelected(offer);
			}
		});

		String url = null;
		try {
			// Surrounding spaces are trimmed and inner spaces become %20, so " a b.png " becomes
			// "a%20b.png". A null image URL throws here, and the exception is caught, so url stays
			// null and is still passed to displayImage.
			url = offer.getImageUrl().trim().replaceAll(" ", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// displayImage runs on every bind, so a recycled row view is pointed at this offer's image
		// instead of keeping the old one.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, holder.imageView, imageOptions);

		return convertView;
	}

	public interface OnItemSelectedListener {
		void onItemSelected(Offer offer);
	}

	/**
	 * No notifyDataSetChanged follows, so the new text appears only when rows are next bound.
	 */
	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		private TextView titleView;
		private TextView subtitleView;
		private TextView priceView;
		private TextView statusView;
		private com.nostra13.universalimageloader.core.imageaware.ImageViewAware imageView;
	}
}
