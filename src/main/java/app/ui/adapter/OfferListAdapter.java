/*
 * Shows one row per Offer with an HTML-rendered title and description and a remote image loaded
 * through Universal Image Loader. Tapping a row passes its Offer to the OnItemSelectedListener
 * given at construction. The image display options, with memory and disk caching, EXIF handling,
 * RGB_565 bitmaps and view reset before loading, are built once and reused on every bind. Unlike
 * DetailedOfferAdapter, the rows here get no price or status text.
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

public class OfferListAdapter extends FilterableListAdapter<Offer> implements Filterable {

	private OnItemSelectedListener listener;
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	private Context context2;

	public OfferListAdapter(Context context, OnItemSelectedListener listener) {
		super(context);
		this.listener = listener;
		DecimalFormat priceFormat = new DecimalFormat("#.##");

		// context2 holds the same context passed to the base class and is used to inflate the
		// rows.
		context2 = context;
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.resetViewBeforeLoading(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE);
		// The height comes from the imageHeight dimension in pixels, truncated by the cast, with
		// 200 as the other size.
		builder.displayer(new TargetImageSize(200, (int) context.getResources()
				.getDimension(R.dimen.imageHeight)));
		imageOptions = builder.build();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final Offer offer = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context2).inflate(R.layout.offer_item, parent, false);
			holder = new ViewHolder();

			holder.titleView = findView(convertView, R.id.title);
			holder.subtitleView = findView(convertView, R.id.subtitle);
			holder.detailView = findView(convertView, R.id.price);
			holder.imageView = new com.nostra13.universalimageloader.core.imageaware.ImageViewAware((ImageView) convertView.findViewById(R.id.image), false);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String title = offer.getTitle();
		holder.titleView.setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml(title));

		String subtitle = offer.getDescription();
		holder.subtitleView.setText(TextUtils.isEmpty(subtitle) ? "" : Html.fromHtml(subtitle));

		// A new listener is set on each bind so that a recycled view reports the offer it shows
		// now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemSelected(offer);
			}
		});

		String url = null;
		try {
			// Spaces are trimmed and encoded as %20. A null URL is caught here, so displayImage
			// gets null, and resetViewBeforeLoading has already cleared the old image.
			url = offer.getImageUrl().trim().replaceAll(" ", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, holder.imageView, imageOptions);
		return convertView;
	}

	public interface OnItemSelectedListener {
		void onItemSelected(Offer offer);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes when filtering or sorting reorders the rows.
		return position;
	}

	public void setFilterText(String text) {

	}

	private static class ViewHolder {
		private TextView titleView;
		private TextView subtitleView;
		private TextView detailView;
		private com.nostra13.universalimageloader.core.imageaware.ImageViewAware imageView;
	}
}
