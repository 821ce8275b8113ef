/*
 * Renders nothing itself: both render hooks leave the bound view as the layout provides it. Any
 * click, selected or not, opens the card record list screen.
 */
package com.ixreren.arena.ui.card.model;

import android.app.Activity;
import android.view.View;

import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.card.MyCardRecordListActivity;

public class AllStaticsCard extends AbstractCard {
	public AllStaticsCard(final Activity activity) {
    super(activity);
	}

	@Override
  public void renderView(View parent) {

	}

	@Override
	public void refreshView(View convertView) {

	}

	@Override
  public void onSelected(Card card) {
    activity.startActivity(MyCardRecordListActivity.createIntent(activity));
	}

	@Override
	public void onUnselected(Card card) {
		onSelected(card);
	}
}
