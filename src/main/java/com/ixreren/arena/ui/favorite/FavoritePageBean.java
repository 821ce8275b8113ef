/*
 * Carries both the inputs and the results of favorite requests. The category type and target id go
 * out; the favorite flag, the success flag and the item list are filled in for callers to read.
 * Each fragment or FavoriteHelper shares one instance across many requests, so callers overwrite
 * or reset fields before each call.
 */
package com.ixreren.arena.ui.favorite;

import com.ixreren.framework.base.IxrerenPageBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class FavoritePageBean extends IxrerenPageBean {
    /**
     * Category codes are strings. The stadium, video, team and league codes are the ones the
     * fragments pass to the constructor.
     */
    public static final String TYPE_NONE = "-1";
    public static final String TYPE_STADIUM = "0";
    public static final String TYPE_VIDEO = "2";
    public static final String TYPE_GAME = "3";
    public static final String TYPE_TEAM = "4";
    public static final String TYPE_LEAGUE = "5";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Favorite {
    }

    private String targetId;
    private boolean favorite;
    private boolean requestSuccess;
    /**
     * One list instance lasts for the bean's whole life; setItems copies into it instead of
     * replacing it.
     */
    private ArrayList items = new ArrayList();
    private String type;

    public FavoritePageBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setItems(ArrayList items) {
        // A null argument is ignored and the previous items stay. A non-null list fully replaces
        // the contents.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    /**
     * Returns the live list rather than a copy, so callers see exactly the last page that was set.
     */
    public ArrayList getItems() {
        return items;
    }
}
