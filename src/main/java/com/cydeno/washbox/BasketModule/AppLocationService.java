package com.cydeno.washbox.BasketModule;

/**
 * Location source of the basket screen. BasketActivity only declares a field of this type and
 * never sets or reads it, so the class has no members.
 */
public class AppLocationService {
}
