/*
 * Carries a cart's total item count and gross total as two strings, set once by the constructor
 * and read back through getters without any parsing or checks.
 */
package com.cydeno.washbox.events;

public class CartEvent {
    private String datatotalitems;
    private String datagrosstotal;

    public CartEvent(String datatotalitems, String datagrosstotal) {
        this.datatotalitems = datatotalitems;
        this.datagrosstotal = datagrosstotal;
    }

    public String getDatagrosstotal() {
        return datagrosstotal;
    }

    public String getDatatotalitems() {
        return datatotalitems;
    }
}
