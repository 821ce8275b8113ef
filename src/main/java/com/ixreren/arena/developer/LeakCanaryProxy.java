/*
 * Declares hooks to start leak watching and to watch a given non-null object.
 */
package com.ixreren.arena.developer;

import android.support.annotation.NonNull;

public interface LeakCanaryProxy {
    void init();

    void watch(@NonNull Object object);
}
