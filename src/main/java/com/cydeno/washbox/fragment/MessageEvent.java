/*
 * Immutable event object carrying a single message string set at construction.
 */
package com.cydeno.washbox.fragment;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
