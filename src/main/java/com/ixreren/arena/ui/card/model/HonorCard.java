/*
 * Shows an honor title and picture from its fields, and opens the honor detail screen on any
 * click. Both click hooks end in onUnselected, which takes the id, title and picture URL from the
 * clicked Card rather than from this object's fields, and passes true as the last argument.
 */
package com.ixreren.arena.ui.card.model;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.card.share.HonorDetailActivity;

public class HonorCard extends AbstractCard {
  private String title = "";
  private String picUrl = "";

  public HonorCard(Activity activity) {
    super(activity);
  }

  @Override
  public void renderView(View parent) {
    TextView titleView = (TextView) parent.findViewById(R.id.tv_title);
    SimpleDraweeView honorImageView = (SimpleDraweeView) parent.findViewById(R.id.iv_honor);

    titleView.setText(title);
    // picUrl defaults to empty, so an unset URL reaches the image view as an empty string.
    honorImageView.setImageURI(picUrl);
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public void refreshView(View convertView) {
    renderView(convertView);
  }

  @Override
  public void onSelected(Card card) {
    onUnselected(card);
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  @Override
  public void onUnselected(Card card) {
    activity.startActivity(
        HonorDetailActivity.newIntent(activity, card.getCardId(), card.getTitle(), card.getPicUrl(), true));
  }
}
