package com.cydeno.washbox.settergetter;

/**
 * The "response" object of Pricelistresponsesetter_getter. Only created, never filled or read,
 * so it maps no keys.
 */
public class Price_sub_cat_settergetter {
}
