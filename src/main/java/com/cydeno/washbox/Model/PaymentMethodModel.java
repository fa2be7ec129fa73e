package com.cydeno.washbox.Model;

import com.cydeno.washbox.utils.SampleUtil;

import java.io.Serializable;

/**
 * One payment method of payment_method.php. No field has a SerializedName, so the JSON keys are
 * the field names: "name" is shown to the user, "payment_method" is the code sent with the order
 * (e.g. "cash" or "visa/master").
 */
public class PaymentMethodModel implements Serializable {

    private String name;

    private String payment_method;

    public String getName() {
        return SampleUtil.isNullOrEmpty(name) ? "" : name;
    }

    public String getPayment_method() {
        return SampleUtil.isNullOrEmpty(payment_method) ? "" : payment_method;
    }
}
