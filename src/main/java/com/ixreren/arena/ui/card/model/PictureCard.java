/*
 * Renders a picture card in a grey plain look or in a white look over a loaded image, and opens
 * the card detail screen on any click. renderView looks up the flag, count and name views, caches
 * them in fields, resets whatever a recycled view kept and applies the grey style. refreshView
 * runs renderView first, then the white style, then either loads imageUrl through a Fresco
 * controller or falls back to a colorful background. applyStyle reads the cached views, so it must
 * run after renderView has bound them to the current view.
 */
package com.ixreren.arena.ui.card.model;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.framework.util.DeviceUtil;

public class PictureCard extends AbstractCard {
  private String name = "";
  private int days;
  private String imageUrl = "";
  private boolean finished;
  /**
   * Cached by renderView for applyStyle and refreshView. They point into the last view rendered,
   * so each render must rebind them.
   */
  private TextView countView;
  private TextView nameView;
  private TextView flagView;

  public PictureCard(Activity activity) {
    super(activity);
  }

  public void setDays(int days) {
    this.days = days;
  }

  /**
   * Builds the day count as digits plus a day suffix, with the digits at size 15 and the suffix at
   * size 10. Example: days 30 gives "30天", with spans over indices 0 to 2 and 2 to 3. dimmed picks
   * the grey styles, otherwise white.
   */
  private void applyStyle(boolean dimmed) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(String.valueOf(days)).append("天");
    builder.setSpan(
        new TextAppearanceSpan(
            activity,
            dimmed ? R.style.text_15_888888 : R.style.text_15_ffffff),
        0, String.valueOf(days).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    );
    builder.setSpan(
        new TextAppearanceSpan(
            activity,
            dimmed ? R.style.text_10_888888 : R.style.text_10_ffffff),
        String.valueOf(days).length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    );
    countView.setText(builder);

    nameView.setText(name);
    nameView.setTextColor(dimmed ? activity.getResources().getColor(R.color.color_888888) : activity.getResources().getColor(R.color.white));
  }

  @Override
  public void renderView(View parent) {
    flagView = (TextView) parent.findViewById(R.id.count_card_flag);
    countView = (TextView) parent.findViewById(R.id.count_card_finish_count);
    nameView = (TextView) parent.findViewById(R.id.count_card_name);

    flagView.setBackgroundResource(R.drawable.photo_card_circle);
    // A recycled view may still hold what refreshView set: the flag, the colorful root and the
    // image state.
    flagView.setVisibility(View.VISIBLE);
    flagView.setText("");
    parent.findViewById(R.id.root_card_layout).setBackgroundResource(0);
    parent.findViewById(R.id.pic_card_background).setVisibility(View.GONE);

    applyStyle(true);
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public void refreshView(View convertView) {
    // renderView runs first to capture the views and reset the plain look; applyStyle(false)
    // then overwrites it with the white styles.
    renderView(convertView);

    applyStyle(false);

    // An unfinished card hides the flag but keeps its space. A finished one shows the done text on
    // the circle that renderView set.
    if (!finished) {
      flagView.setVisibility(View.INVISIBLE);
    } else {
      flagView.setText("完成");
    }

    final SimpleDraweeView backgroundImageView = (SimpleDraweeView) convertView.findViewById(R.id.pic_card_background);

    if (!TextUtils.isEmpty(imageUrl)) {
      // Rounding is applied only once the final image arrives, and only for animated images.
      BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(
            String id,
            @Nullable ImageInfo imageInfo,
            @Nullable Animatable animatable) {
          applyRounding(id, imageInfo, animatable);
        }

        private void applyRounding(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
          if (animatable != null) {
            // Starts playback and paints 4 dp rounded corners with a dark overlay color over the
            // animation.
            animatable.start();

            RoundingParams params = RoundingParams.fromCornersRadius(DeviceUtil.dpToPxValue(4.0F))
                .setOverlayColor(Color.parseColor("#444444"))
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
            backgroundImageView.getHierarchy().setRoundingParams(params);
          }
        }
      };

      backgroundImageView.setController(Fresco.newDraweeControllerBuilder()
          .setControllerListener(controllerListener)
          .setAutoPlayAnimations(true)
          .setUri(imageUrl)
          .build());

      backgroundImageView.setVisibility(View.VISIBLE);
    } else {
      // Without an image URL the flag is shown again, even when unfinished, as a plain photo badge
      // on the colorful root background.
      flagView.setVisibility(View.VISIBLE);
      flagView.setBackgroundResource(R.drawable.bg_photo_card);
      flagView.setText("");
      convertView.findViewById(R.id.root_card_layout).setBackgroundResource(R.drawable.bg_picture_card_colorful);

      backgroundImageView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onSelected(Card card) {
    CardTemplate template = card.covertModel();
    activity.startActivity(CardDetailActivity.createIntent(activity, template));
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  @Override
  public void onUnselected(Card card) {
    // Both click paths open the detail screen for the clicked card's template.
    onSelected(card);
  }
}
