/*
 * Watches the system auto-rotate setting and forwards each change to a listener, plus one
 * immediate call at registration. The caller must pair register with unregister.
 */
package com.ixreren.arena.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public class RotationObserver extends ContentObserver {
    ContentResolver resolver;
    OnRotationChangeListener listener;

    public RotationObserver(Context context, Handler handler, OnRotationChangeListener listener) {
        super(handler);
        // Uses the application context's resolver, and the given context itself is not stored.
        resolver = context.getApplicationContext().getContentResolver();
        this.listener = listener;
    }

    public void register() {
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        // Fired once right away so the listener can apply the current setting without waiting for
        // a change.
        if (listener != null) {
            listener.onRotationChanged();
        }
    }

    public void unregister() {
        resolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (listener != null) {
            listener.onRotationChanged();
        }
    }

    public interface OnRotationChangeListener {
        void onRotationChanged();
    }
}
