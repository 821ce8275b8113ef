/*
 * Declares a single init entry point behind the StethoProxy contract.
 */
package com.ixreren.arena.developer;

public interface StethoProxy {
    void init();
}
