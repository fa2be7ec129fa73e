package com.cydeno.washbox.settergetter;

/**
 * Holder for the terms and conditions reply. Only created, never filled or read,
 * so it maps no keys.
 */
public class Terms_and_Conditions_Settergetter {
}
