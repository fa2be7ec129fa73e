// Part of the replacement of the creditcarddesign library (com.cooltechworks.creditcarddesign) for
// this project: the extra names CardEditActivity reads and returns, as Select_cardActivity writes
// them, and the card sides.
package com.cooltechworks.creditcarddesign;

public final class CreditCardUtils {

    public static final String EXTRA_CARD_HOLDER_NAME = "card_holder_name";
    public static final String EXTRA_CARD_NUMBER = "card_number";
    public static final String EXTRA_CARD_EXPIRY = "card_expiry";
    public static final String EXTRA_CARD_CVV = "card_cvv";
    public static final String EXTRA_CARD_SHOW_CARD_SIDE = "card_side";
    public static final String EXTRA_VALIDATE_EXPIRY_DATE = "expiry_date";

    public static final int CARD_SIDE_BACK = 0;
    public static final int CARD_SIDE_FRONT = 1;

    private CreditCardUtils() {
    }
}
