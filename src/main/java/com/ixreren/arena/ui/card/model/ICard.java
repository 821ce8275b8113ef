/*
 * Card contract: bind to a row view by position, handle clicks, report selection.
 */
package com.ixreren.arena.ui.card.model;

import android.view.View;

import com.ixreren.arena.data.model.Card;

public interface ICard {
  void bindView(View parent, int position);

  void handleClick(Card card);

  boolean isSelected();
}
