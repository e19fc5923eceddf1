/*
 * Shows a question's images in a RecyclerView, one row_question_image row per URL, each loaded
 * with Glide, centre-cropped, with loading and error drawables. setImageUrls replaces the whole
 * list and rebinds every row; there is no incremental update.
 */
package com.prirenia.wallet.presentation.poll.s;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionImageAdapter extends RecyclerView.Adapter<QuestionImageAdapter.QuestionImageHolder> {

  private final List<String> imageUrls = new ArrayList<>();

  @Override
  public QuestionImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View itemView = inflater.inflate(R.layout.row_question_image, parent, false);
    return new QuestionImageHolder(itemView);
  }

  @Override
  public void onBindViewHolder(QuestionImageHolder holder, int position) {
    holder.loadImage(imageUrls.get(position));
  }

  @Override
  public int getItemCount() {
    return imageUrls.size();
  }

  public void setImageUrls(String[] urls) {
    imageUrls.clear();
    // Arrays.asList throws NullPointerException for a null array; an empty array simply leaves no
    // rows.
    imageUrls.addAll(Arrays.asList(urls));
    notifyDataSetChanged();
  }

  static class QuestionImageHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;

    private QuestionImageHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.img_question);
    }

    private void loadImage(String imageUrl) {
      // The loading drawable shows until the URL loads, and the error drawable replaces it if the
      // load fails.
      GlideUtils.with(imageView)
          .load(imageUrl)
          .error(R.drawable.bg_error_img)
          .placeholder(R.drawable.bg_loading_img)
          .centerCrop()
          .into(imageView);
    }
  }
}
