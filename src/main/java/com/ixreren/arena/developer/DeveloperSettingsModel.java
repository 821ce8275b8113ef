/*
 * Declares one entry point for showing developer settings to the user.
 */
package com.ixreren.arena.developer;

public interface DeveloperSettingsModel {
    void showSettings();
}
