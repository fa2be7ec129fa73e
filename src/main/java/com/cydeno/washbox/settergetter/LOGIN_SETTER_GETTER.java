package com.cydeno.washbox.settergetter;

/**
 * Holder for the login reply. Only created, never filled or read,
 * so it maps no keys.
 */
public class LOGIN_SETTER_GETTER {
}
