package com.cydeno.washbox.settergetter;

/**
 * The "response" object of Product_setter_getter. Only created, never filled or read,
 * so it maps no keys.
 */
public class Product_innerdata {
}
