/*
 * Base for card items: bindView picks the plain or the selected rendering by row position, and
 * handleClick sends a click to onSelected or onUnselected using the stored selection flag.
 * Subclasses supply the four rendering and click hooks and reach the host activity through the
 * protected field.
 */
package com.ixreren.arena.ui.card.model;

import android.app.Activity;
import android.view.View;

import com.ixreren.arena.data.model.Card;

public abstract class AbstractCard implements ICard {
  private boolean selected;
  protected Activity activity;

  public AbstractCard(Activity activity) {
    this.activity = activity;
  }

  public abstract void renderView(View view);

  // Position 0 renders the plain state; any other position marks the card selected first.
  @Override
  public void bindView(View view, int position) {
    if (position == 0) {
      renderView(view);
    } else {
      setSelected(true);
      refreshView(view);
    }
  }

  @Override
  public final void handleClick(Card card) {
    // The flag read here is the one bindView sets, so a card bound at a nonzero position takes the
    // onSelected path.
    if (isSelected()) {
      onSelected(card);
    } else {
      onUnselected(card);
    }
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  public abstract void refreshView(View view);

  public abstract void onSelected(Card card);

  public abstract void onUnselected(Card card);
}
