/*
 * Per-player enforcement choice: be kicked, get chat reminders, or opt out entirely.
 */
package com.dorvaBex.model;

public enum PlayerMode {
    KICK,
    REMINDER,
    OPT_OUT
}
