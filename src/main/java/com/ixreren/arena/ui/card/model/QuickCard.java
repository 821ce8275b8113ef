/*
 * Renders a simple card in a grey plain look or a white colorful look, and opens the card detail
 * screen on any click. renderView caches the flag, count and name views, resets the flag and root
 * background and applies the grey style. refreshView renders first, then switches to white, picks
 * the flag by the finished field and sets the colorful root. applyStyle depends on the views
 * renderView caches, so it must not run before renderView.
 */
package com.ixreren.arena.ui.card.model;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;

public class QuickCard extends AbstractCard {
  private int days;
  private String name = "";
  private boolean finished;
  private TextView countView;
  private TextView nameView;
  private TextView flagView;

  public QuickCard(Activity activity) {
    super(activity);
  }

  public void setDays(int days) {
    this.days = days;
  }

  /**
   * Example: days 4 gives "4天", with the digit styled at size 15 and the suffix at size 10, grey
   * when dimmed and white otherwise.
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

    flagView.setBackgroundResource(R.drawable.simple_card_circle);
    // A recycled view may still hold refreshView's flag text and colorful root.
    flagView.setText("");
    parent.findViewById(R.id.root_card_layout).setBackgroundResource(0);

    applyStyle(true);
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public void refreshView(View convertView) {
    renderView(convertView);

    applyStyle(false);

    // An unfinished card shows the done icon with no text. A finished one goes back to the circle
    // with the done label.
    if (!finished) {
      flagView.setBackgroundResource(R.drawable.ico_card_done);
      flagView.setText("");
    } else {
      flagView.setBackgroundResource(R.drawable.simple_card_circle);
      flagView.setText("完成");
    }

    nameView.setText(name);
    nameView.setTextColor(activity.getResources().getColor(R.color.white));
    // The colorful root replaces the cleared background that renderView set.
    convertView.findViewById(R.id.root_card_layout).setBackgroundResource(R.drawable.bg_simple_card_colorful);
  }

  @Override
  public void onSelected(Card card) {
    CardTemplate template = card.covertModel();
    activity.startActivity(CardDetailActivity.createIntent(activity, template));
  }

  @Override
  public void onUnselected(Card card) {
    // Selected and unselected clicks both open the detail screen.
    onSelected(card);
  }
}
