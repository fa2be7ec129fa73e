package com.cydeno.washbox.stubserver;

import com.google.gson.JsonObject;

/** Test code only: the payment provider charging the card, which the stand-in server never does itself. */
public final class PaymentProvider {

    private PaymentProvider() {
    }

    /** Marks a checkout of the in-process stand-in server as paid. */
    public static void chargeCheckout(String checkoutId) {
        Backend backend = StubServer.backend;
        synchronized (backend) {
            for (JsonObject checkout : backend.checkouts) {
                if (checkout.get("id").getAsString().equals(checkoutId)) {
                    checkout.addProperty("paid", true);
                    return;
                }
            }
        }
        throw new AssertionError("unknown checkout " + checkoutId);
    }
}
