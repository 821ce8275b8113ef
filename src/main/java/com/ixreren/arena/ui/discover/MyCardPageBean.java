/*
 * Extends IxrerenPageBean with a public list of Card items, which starts as an empty ArrayList.
 */
package com.ixreren.arena.ui.discover;

import com.ixreren.arena.data.model.Card;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class MyCardPageBean extends IxrerenPageBean {
    public List<Card> cards = new ArrayList<>();
}
