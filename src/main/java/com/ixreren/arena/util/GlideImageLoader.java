/*
 * Adapts Glide to the gallery library's ImageLoader interface, so picked images are drawn into a
 * GFImageView. displayImage builds one Glide request per call, sized to width by height. It keeps
 * the pending request under a keyed view tag instead of the plain tag.
 */
package com.ixreren.arena.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.ixreren.arena.basketball.R;

public class GlideImageLoader implements ImageLoader
{
    @Override
    public void clearMemoryCache()
    {

    }

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable drawable, int width, int height)
    {
        // Disk and memory caching are both off, so every call decodes from path again at the width
        // x height override; the given drawable stands in both while loading and on error.
        Glide.with(activity).load(path).placeholder(drawable)
                .error(drawable)
                .override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(new GlideDrawableImageViewTarget(imageView)
                {
                    @Override
                    protected void setResource(GlideDrawable glideDrawable)
                    {
                        super.setResource(glideDrawable);
                    }

                    // The pending request is kept under the adapter_item_tag_key tag, leaving the
                    // view's plain tag free. getRequest() reads it back from the same key.
                    @Override
                    public void setRequest(Request request)
                    {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest()
                    {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });

    }
}
