/*
 * Renders an activity card whose look depends on an integer status and, for status 2, on the
 * selection flag, and opens the challenge screen for the card's template on any click. Setters
 * fill status, title and finish count before the view is bound. renderView chooses colors, label,
 * text size and backgrounds in one branch and applies them together at the end. refreshView simply
 * re-renders, so a selected card picks the orange layout.
 */
package com.ixreren.arena.ui.card.model;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.challenge_activity.ChallengeActivity;

public class ActivityCard extends AbstractCard {
  private int status;
  private int days;
  private String title;
  private int finishCount;

  public ActivityCard(Activity activity) {
    super(activity);
  }

  public void setDays(int days) {
    this.days = days;
  }

  @Override
  public void renderView(View parent) {
    View rootLayout = parent.findViewById(R.id.root_card_layout);
    ImageView statusImgView = (ImageView) parent.findViewById(R.id.activity_card_img);
    TextView flagView = (TextView) parent.findViewById(R.id.activity_card_flag);

    // Each branch below sets the flag and image visibility, the colors, label, size and
    // backgrounds. countViewVisibility stays VISIBLE except in the final branch, and the selected
    // status-2 branch keeps the default white flag text.
    int flagTextColor = Color.parseColor("#FFFFFF");
    int countViewVisibility = View.VISIBLE;
    int countColor = 0;
    int flagBackground = R.drawable.ico_activitycard_btn_bg;
    String btnString = "未开始";
    int textSize = 10;
    int rootLayoutBackground = R.drawable.shape_card_white;
    if (status == 3) {
      flagTextColor = Color.parseColor("#FD8F1C");
      flagView.setVisibility(View.VISIBLE);
      statusImgView.setVisibility(View.GONE);
      countColor = Color.parseColor("#FFFFFF");
      flagBackground = R.drawable.ico_card_finished;
      textSize = 12;
      btnString = "结束";
      rootLayoutBackground = R.drawable.shape_r8_ff9541;
    } else if (status == 2) {
      // Selection matters only for status 2: a selected card hides the text flag and shows the
      // status image on the orange background.
      if (isSelected()) {
        flagView.setVisibility(View.GONE);
        statusImgView.setVisibility(View.VISIBLE);
        countColor = Color.parseColor("#FFFFFF");
        flagBackground = R.drawable.ico_activitycard_btn_bg;
        textSize = 10;
        btnString = "未开始";
        rootLayoutBackground = R.drawable.shape_r8_ff9541;
      } else {
        flagTextColor = Color.parseColor("#FFFFFF");
        flagView.setVisibility(View.VISIBLE);
        statusImgView.setVisibility(View.GONE);
        countColor = Color.parseColor("#888888");
        flagBackground = R.drawable.ico_activitycard_btn_bg;
        textSize = 10;
        btnString = "参与";
        rootLayoutBackground = R.drawable.shape_card_white;
      }
    } else {
      // Any status other than 2 or 3, including the default 0, hides the finish count.
      countViewVisibility = View.GONE;
      flagTextColor = Color.parseColor("#FFFFFF");
      flagView.setVisibility(View.VISIBLE);
      statusImgView.setVisibility(View.GONE);
      countColor = Color.parseColor("#888888");
      flagBackground = R.drawable.ico_activitycard_btn_bg;
      textSize = 10;
      btnString = "未开始";
      rootLayoutBackground = R.drawable.shape_card_white;
    }

    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(String.valueOf(finishCount)).append("次");
    // A white count color selects the white spans, and the color is white only for status 3 and
    // for selected status 2. Example: finishCount 12 gives "12次", with the 15 style over indices 0
    // to 2 and the 10 style over index 2 to 3.
    boolean isSelect = (countColor == Color.parseColor("#FFFFFF"));
    builder.setSpan(
        new TextAppearanceSpan(
            activity,
            isSelect ? R.style.text_15_ffffff : R.style.text_15_888888),
        0, String.valueOf(finishCount).length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    builder.setSpan(new TextAppearanceSpan(
            activity,
            isSelect ? R.style.text_10_ffffff : R.style.text_10_888888),
        String.valueOf(finishCount).length(), builder.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    TextView countView = (TextView) parent.findViewById(R.id.activity_card_finish_count);
    countView.setText(builder);
    // GONE is mapped to INVISIBLE so the hidden count still keeps its space in the layout.
    countView.setVisibility(
        (countViewVisibility == View.VISIBLE ? View.VISIBLE : View.INVISIBLE));

    TextView titleView = (TextView) parent.findViewById(R.id.activity_card_name);
    titleView.setText(title);
    titleView.setTextColor(countColor);
    flagView.setBackgroundResource(flagBackground);
    flagView.setTextColor(flagTextColor);
    flagView.setText(btnString);
    flagView.setTextSize(textSize);
    rootLayout.setBackgroundResource(rootLayoutBackground);
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  @Override
  public void refreshView(View convertView) {
    renderView(convertView);
  }

  @Override
  public void onSelected(Card card) {
    // The challenge screen is keyed by the clicked Card's template id as a string, not by any
    // field of this object.
    activity.startActivity(ChallengeActivity.createIntentByCardId(activity, String.valueOf(card.getTemplateId())));
  }

  public ActivityCard setFinishCount(int finishCount) {
    this.finishCount = finishCount;
    return this;
  }

  @Override
  public void onUnselected(Card card) {
    // Unselected clicks do the same as selected ones, so handleClick's choice makes no difference
    // here.
    onSelected(card);
  }
}
