/*
 * Binds one Banner to a carousel page. createView inflates the item layout and caches its two
 * views and the screen width. UpdateUI then loads the picture and sets a status badge from the
 * banner's type and status codes, so createView must run before UpdateUI.
 */
package com.ixreren.arena.ui.discover;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Banner;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.recyclerview.HolderViewUtils;

public class BannerImageHolderView implements Holder<Banner> {

    private ImageView bannerStatus;
    private SimpleDraweeView bannerPic;
    private int screenWidth;
    private static String TAG = BannerImageHolderView.class.getSimpleName();

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        bannerPic = (SimpleDraweeView) view.findViewById(R.id.banner_pic);
        bannerStatus = (ImageView) view.findViewById(R.id.banner_status);
        // Cached once per holder, and UpdateUI sizes every image request from it.
        screenWidth = DeviceUtil.getScreenWidth(context);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner data) {
        if(!TextUtils.isEmpty(data.getPicUrl())){
            // Requests the image at half by quarter screen width, e.g. 540 by 270 px on a 1080 px
            // screen. An empty URL skips the load and leaves the view as it was.
            HolderViewUtils.loadImage(bannerPic, data.getPicUrl(), null, screenWidth / 2, screenWidth / 4, false);
        }
        // Only type 1 shows the badge. For that type, status codes other than 1, 2 and 3 keep
        // whatever image the badge already had.
        if(data.getType() == 1) {
            bannerStatus.setVisibility(View.VISIBLE);
            if (data.getBannerActiveStatus() == 2) {
                bannerStatus.setImageResource(R.drawable.banner_status_ing);
            } else if(3 == data.getBannerActiveStatus()) {
                bannerStatus.setImageResource(R.drawable.banner_status_end);
            } else if(1 == data.getBannerActiveStatus()){
                bannerStatus.setImageResource(R.drawable.banner_status_not_start);
            }
        } else {
            bannerStatus.setVisibility(View.GONE);
        }
    }

}
