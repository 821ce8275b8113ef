/*
 * Renders an activity card from an integer status plus joined, registered and days fields, and
 * opens the challenge screen for the clicked card's template. The orange status-2 look follows
 * joined rather than isSelected, and the count line shows days with a day suffix. Setters must run
 * before binding. renderView chooses every visual value in one branch and applies them together at
 * the end, and refreshView re-renders the same way.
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

public class ActivityCard1003 extends AbstractCard {
  private int status;

  private boolean registered;

	private boolean joined;

	public ActivityCard1003(Activity activity) {
    super(activity);
  }

	private int days;
	private String title;

	public void setDays(int days) {
		this.days = days;
	}

	@Override
  public void renderView(View parent) {
    View rootLayout = parent.findViewById(R.id.root_card_layout);
		ImageView statusImgView = (ImageView) parent.findViewById(R.id.activity_card_img);
		TextView flagView = (TextView) parent.findViewById(R.id.activity_card_flag);

		int flagTextColor = Color.parseColor("#FFFFFF");
		int countViewVisibility = View.VISIBLE;
		int countColor = 0;
		int flagBackground = R.drawable.ico_activitycard_btn_bg;
		String btnString = "未开始";
		int textSize = 10;
		int rootLayoutBackground = R.drawable.shape_card_white;
		// Status 3 gets the orange root, the finished drawable and a size-12 label, and the count
		// shows in white.
		if(status == 3){
			flagTextColor = Color.parseColor("#FD8F1C");
			flagView.setVisibility(View.VISIBLE);
			statusImgView.setVisibility(View.GONE);
			countColor = Color.parseColor("#FFFFFF");
			flagBackground = R.drawable.ico_card_finished;
			textSize = 12;
			btnString = "结束";
      rootLayoutBackground = R.drawable.shape_r8_ff9541;
		}else if(status == 2){
      // A joined status-2 card hides the text flag and shows the status image on the orange
      // background.
      if (joined) {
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
        rootLayoutBackground = R.drawable.shape_card_white;

        // With days above zero the flag reads "打卡". Zero or negative days give "参与".
        if(days > 0){
          btnString = "打卡";
        }else{
          btnString = "参与";
        }

        countColor = Color.parseColor("#888888");
        flagBackground = R.drawable.ico_activitycard_btn_bg;
        textSize = 10;
      }
		}else {
			// Any other status, including the default 0, hides the count and labels the flag
			// according to registered.
			countViewVisibility = View.GONE;
			flagTextColor = Color.parseColor("#FFFFFF");
			flagView.setVisibility(View.VISIBLE);
			statusImgView.setVisibility(View.GONE);

      rootLayoutBackground = R.drawable.shape_card_white;
      btnString = registered ? "已报名" : "未报名";
			countColor = Color.parseColor("#888888");
			flagBackground = R.drawable.ico_activitycard_btn_bg;
			textSize = 10;
		}

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(String.valueOf(days)).append("天");
    // A white count color selects the white spans, which happens only for status 3 and for joined
    // status 2. Example: days 5 yields "5天", with the 15 style on index 0 and the 10 style on
    // index 1.
    boolean isSelect = (countColor == Color.parseColor("#FFFFFF"));
    builder.setSpan(
        new TextAppearanceSpan(
            activity,
            isSelect ? R.style.text_15_ffffff : R.style.text_15_888888),
        0, String.valueOf(days).length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    builder.setSpan(new TextAppearanceSpan(
            activity,
            isSelect ? R.style.text_10_ffffff : R.style.text_10_888888),
        String.valueOf(days).length(), builder.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		TextView countView = (TextView) parent.findViewById(R.id.activity_card_finish_count);
		countView.setText(builder);
		// GONE becomes INVISIBLE so the count keeps its layout space.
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

	public void setTitle(String title){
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
    activity.startActivity(ChallengeActivity.createIntentByCardId(activity, String.valueOf(card.getTemplateId())));
	}
	
	public void setJoined(boolean joined){
		this.joined = joined;
	}

  @Override
	public void onUnselected(Card card) {
		// Both click paths open the same challenge screen.
		onSelected(card);
	}

  public void setRegistered(boolean registered) {
    this.registered = registered;
  }
}
