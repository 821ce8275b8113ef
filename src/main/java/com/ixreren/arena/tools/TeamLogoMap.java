package com.ixreren.arena.tools;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class TeamLogoMap {


    private static String resourceUrlPrefix;

    /**
     * Must be called before any empty-URL path, since until then the prefix is null and string
     * concatenation would produce a URI starting with "null".
     */
    public static void setResourcePackage(String packageName) {
        resourceUrlPrefix = "res://" + packageName + "/";
    }

    public static void loadLogo(String url, boolean isLargeSize, View view) {
        // Views that are not SimpleDraweeView are left untouched on every path of this method.
        if (!(view instanceof SimpleDraweeView)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (isLargeSize && url.contains("default_logo1")) {
                url = url.replace(".png", "_140@2x.png");
            }
            ((SimpleDraweeView) view).setImageURI(Uri.parse(url));
        } else {
            if (isLargeSize) {
                ((SimpleDraweeView) view).setImageURI(Uri.parse(resourceUrlPrefix + "2130838165"));
            } else {
                ((SimpleDraweeView) view).setImageURI(Uri.parse(resourceUrlPrefix + "2130838166"));
            }
        }
    }

    public static void loadLogoWithFallback(String url, boolean isLargeSize, boolean isHome, View view) {
        // The type check below covers only the URL branch, while the placeholder path casts to
        // SimpleDraweeView directly. This method passes isMe as false, so only the generic team
        // logos are used.
        if (TextUtils.isEmpty(url)) {
            setPlaceholder(isLargeSize, view, isHome, false);
        } else {
            if (!(view instanceof DraweeView)) {
                return;
            }
            if (isLargeSize && url.contains("default_logo1")) {
                url = url.replace(".png", "_140@2x.png");
            }
            ((DraweeView) view).setImageURI(Uri.parse(url));
        }
    }

    public static void loadLogoForBattle(String url, boolean isLargeSize, boolean isHome, boolean isMe, View view) {
        if (TextUtils.isEmpty(url)) {
            setPlaceholder(isLargeSize, view, isHome, isMe);
        } else {
            if (!(view instanceof SimpleDraweeView)) {
                return;
            }
            if (isLargeSize && url.contains("default_logo1")) {
                url = url.replace(".png", "_140@2x.png");
            }
            ((SimpleDraweeView) view).setImageURI(url);
        }
    }

    private static void setPlaceholder(boolean isLargeSize, View view, boolean isHome, boolean isMe) {
        if (isHome) {
            if (isLargeSize) {
                ((SimpleDraweeView) view).setImageURI(Uri.parse(resourceUrlPrefix + ((isMe) ? R.drawable.battle_home_team_logo : R.drawable.team_logo_1_140x140)));
            } else {
                ((SimpleDraweeView) view).setImageURI(Uri.parse(resourceUrlPrefix + ((isMe) ? R.drawable.battle_home_team_logo_small : R.drawable.team_logo_1_80x80)));
            }
        } else {
            if (isLargeSize) {
                ((SimpleDraweeView) view).setImageURI(Uri.parse(resourceUrlPrefix + ((isMe) ? R.drawable.battle_guest_team_logo : R.drawable.team_logo_2_140x140)));
            } else {
                ((SimpleDraweeView) view).setImageURI(Uri.parse(resourceUrlPrefix + ((isMe) ? R.drawable.battle_guest_team_logo_small : R.drawable.team_logo_2_80x80)));
            }
        }
    }
}
