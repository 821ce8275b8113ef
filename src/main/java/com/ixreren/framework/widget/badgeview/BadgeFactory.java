package com.ixreren.framework.widget.badgeview;

import android.content.Context;

/**
 * Entry point for badges: create, configure with the chained setters, then bind to a view.
 */
public class BadgeFactory {

    private BadgeFactory() {
    }

    public static BadgeView create(Context context) {
        return new BadgeView(context);
    }
}
