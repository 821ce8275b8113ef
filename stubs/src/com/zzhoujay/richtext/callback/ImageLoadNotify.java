// Stand-in for RichText 2.x's ImageLoadNotify (com.zzhoujay.richtext), which no registry serves.
package com.zzhoujay.richtext.callback;

public interface ImageLoadNotify {

    void done(Object from);
}
