/*
 * Hands out view ids. From API 17 it delegates to View.generateViewId, and on older platforms a
 * nested compare-and-set counter cycles through 1 to 0x00FFFFFF.
 */
package com.ixreren.framework.util;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    public static int generateViewId() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            return PreApi17ViewIdGenerator.nextId();
        }
    }

    /**
     *<h1>适用低版本的保证view id不重复</h1>
     */
    private static final class PreApi17ViewIdGenerator {
        private static final AtomicInteger counter = new AtomicInteger(1);
        private static final int MAX_VIEW_ID = 0x00FFFFFF;

        static int nextId() {
            int newValue;
            int oldValue;
            do {
                oldValue = counter.get();
                newValue = oldValue + 1;
                if (newValue > MAX_VIEW_ID) {
                    newValue = 1;
                }
            } while (!counter.compareAndSet(oldValue, newValue));

            // Returns the value from before the increment, so the first id is 1. After MAX_VIEW_ID
            // is returned the counter wraps to 1, and the loop retries whenever another thread
            // changed the counter first.
            return oldValue;
        }
    }
}
