package com.cydeno.washbox.settergetter;

/**
 * Holder for the forgot-password reply. Only created, never filled or read,
 * so it maps no keys.
 */
public class Forgotpasswordsettergetter {
}
