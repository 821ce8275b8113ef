/*
 * Declares a single init hook for setting up development metrics.
 */
package com.ixreren.arena.developer;

public interface DevMetricsProxy {
    void init();
}
