/*
 * Renders a counted card in two looks and opens the card detail screen with a goal read from the
 * card's extra JSON. renderView shows finishedDays in grey. refreshView compares days to totalDays
 * to show either a progress fraction or a done badge, and shows finishedDays in white below it.
 * The done badge changes margins, color, size and gravity, so refreshView saves the originals in a
 * view tag the first time and restores them when a recycled view goes back to progress.
 */
package com.ixreren.arena.ui.card.model;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.StringUtils;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CountCard extends AbstractCard {
	private int days;
	private String name = "";
	private int totalDays;
	private int finishedDays;
	private boolean enabled;

	public CountCard(Activity activity) {
    super(activity);
	}

	/**
	 * Stores into finishedDays, the value both renders show with a day suffix. setFinishedDays
	 * fills days, the value compared with totalDays.
	 */
	public void setDays(int days) {
		this.finishedDays = days;
	}

	@Override
  public void renderView(View parent) {
		TextView countView = (TextView) parent.findViewById(R.id.count_card_finish_count);
		TextView titleView = (TextView) parent.findViewById(R.id.count_card_name);

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(String.valueOf(finishedDays)).append("天");
		builder.setSpan(new TextAppearanceSpan(activity, R.style.text_15_888888), 0,
        String.valueOf(finishedDays).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		builder.setSpan(
        new TextAppearanceSpan(activity, R.style.text_10_888888),
        String.valueOf(finishedDays).length(), builder.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		countView.setText(builder);
		titleView.setText(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFinishedDays(int days) {
		this.days = days;
	}

	@Override
	public void refreshView(View convertView) {
		TextView countView = (TextView) convertView.findViewById(R.id.count_card_finish_count);
		TextView countTitleView = (TextView) convertView.findViewById(R.id.count_card_finish_day);
		TextView titleView = (TextView) convertView.findViewById(R.id.count_card_name);

		// Example: days 3 with totalDays 7 takes this branch and shows both formatted counts
		// joined by a slash. Days of 7 or more, or days 0 with totalDays 0, take the done branch.
		if (days < totalDays) {
			countView.setText(MessageFormat.format("{0}/{1}",
          StringUtils.formatCount(days),
          StringUtils.formatCount(totalDays)));
			// Clears the done badge drawable that a recycled view may still carry.
			countView.setBackgroundResource(0);
			Object[] defaults = (Object[]) countView.getTag(R.id.count_card_finish_count);
			// No tag means this view never showed the badge, so its layout values are still the
			// originals.
			if (defaults != null) {
				((LinearLayout.LayoutParams) countView.getLayoutParams()).topMargin = (Integer) defaults[0];
				((LinearLayout.LayoutParams) countTitleView.getLayoutParams()).topMargin = (Integer) defaults[1];
				countView.setTextColor((ColorStateList) defaults[2]);
				countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaults[3]);
				countView.setGravity((Integer) defaults[4]);
			}
		} else {
			// Saved only once, so a second done render does not overwrite the originals with the
			// badge values. The array order must match the indices read in the progress branch.
			if (countView.getTag(R.id.count_card_finish_count) == null) {
				countView.setTag(R.id.count_card_finish_count, new Object[] {
						((LinearLayout.LayoutParams) countView.getLayoutParams()).topMargin,
						((LinearLayout.LayoutParams) countTitleView.getLayoutParams()).topMargin,
						countView.getTextColors(), countView.getTextSize(), countView.getGravity()});
			}
			((LinearLayout.LayoutParams) countView.getLayoutParams()).topMargin
          = DeviceUtil.dpToPxValue(15.0F);
			((LinearLayout.LayoutParams) countTitleView.getLayoutParams()).topMargin
          = DeviceUtil.dpToPxValue(7.0F);
			// The margin casts above assume LinearLayout parents. The progress branch restores the
			// layout's own margins, color, size and gravity saved in the tag above.
			countView.setBackgroundResource(R.drawable.ico_card_finished);
			countView.setTextColor(Color.parseColor("#F9C05C"));
			// The dimension is already in pixels, so the unit is set to PX to avoid scaling it a
			// second time.
			countView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					activity.getResources().getDimensionPixelSize(R.dimen.font_size_12));
			countView.setGravity(Gravity.CENTER);
			countView.setText("完成");
		}

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(String.valueOf(finishedDays)).append("天");
		builder.setSpan(new TextAppearanceSpan(activity, R.style.text_15_ffffff), 0,
        String.valueOf(finishedDays).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.setSpan(new TextAppearanceSpan(activity, R.style.text_10_ffffff),
        String.valueOf(finishedDays).length(), builder.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		countTitleView.setText(builder);
		titleView.setText(name);
	}

	@Override
  public void onSelected(Card card) {
    CardTemplate template = card.covertModel();

    // An empty or absent extraInfo leaves the goal from covertModel as it is.
    if (!TextUtils.isEmpty(card.getExtraInfo())) {
      try {
        JSONObject result = new JSONObject(card.getExtraInfo());
        if (result != null) {
          // Malformed JSON, or a target that is missing or cannot be read as an int, throws
          // JSONException. The catch only logs it, and the detail screen still opens with the
          // template's own goal.
          template.goal = result.getInt("target");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    activity.startActivity(CardDetailActivity.createIntent(activity, template));
	}

	@Override
	public void onUnselected(Card card) {
		onSelected(card);
	}

	public void setTotalDays(int totalDays) {
		this.totalDays = totalDays;
	}
}
