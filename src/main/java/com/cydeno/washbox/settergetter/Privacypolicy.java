package com.cydeno.washbox.settergetter;

/**
 * Holder for the privacy policy reply. Only created, never filled or read,
 * so it maps no keys.
 */
public class Privacypolicy {
}
