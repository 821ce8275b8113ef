/*
 * Implements DevMetricsProxy over the Application given at construction, which each instance keeps
 * in a final non-null field.
 */
package com.ixreren.arena.developer;

import android.app.Application;
import android.support.annotation.NonNull;

public class DevMetricsProxyImpl implements DevMetricsProxy {
    @NonNull
    private final Application application;

    public DevMetricsProxyImpl(@NonNull Application application) {
        this.application = application;
    }

    @Override
    public void init() {
    }
}
