/*
 * Holds a text and an enabled flag behind plain setters and getters; a new instance starts with
 * null text and the flag off.
 */
package com.ixreren.arena.data.model;

public class RedDot {

    private String text;
    private boolean enabled;

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
