/*
 * Holds a lazily created RedDotSender singleton; it inherits the request posting of BaseSender and
 * adds no request methods of its own.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.framework.api.BaseSender;

public class RedDotSender extends BaseSender {
    private static RedDotSender instance;

    private RedDotSender() {
    }


    public static RedDotSender getInstance() {

        if (null == instance) {
            synchronized (RedDotSender.class) {
                instance = new RedDotSender();
            }
        }
        return instance;
    }
}
