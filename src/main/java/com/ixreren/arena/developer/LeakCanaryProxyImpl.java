/*
 * Implements LeakCanaryProxy over the Application given at construction, kept in a final non-null
 * field; watch takes any object, marked non-null by contract.
 */
package com.ixreren.arena.developer;

import android.app.Application;
import android.support.annotation.NonNull;

public class LeakCanaryProxyImpl implements LeakCanaryProxy {
    @NonNull
    private final Application application;

    public LeakCanaryProxyImpl(@NonNull Application application) {
        this.application = application;
    }

    @Override
    public void init() {
    }

    @Override
    public void watch(@NonNull Object object) {
    }
}
