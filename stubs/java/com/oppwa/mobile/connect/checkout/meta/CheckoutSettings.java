// Stand-in for the oppwa payment SDK's com.oppwa.mobile.connect.checkout.meta.CheckoutSettings for
// this project (billing stand-in): the settings of one checkout, and the intent that opens the
// stand-in checkout screen (checkout.dialog.CheckoutActivity) for them.
package com.oppwa.mobile.connect.checkout.meta;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;
import com.oppwa.mobile.connect.provider.Connect;

import java.util.ArrayList;
import java.util.Set;

public class CheckoutSettings {

    private final String checkoutId;
    private final Set<String> paymentBrands;
    private final Connect.ProviderMode providerMode;
    private CheckoutSkipCVVMode skipCVVMode;
    private CheckoutStorePaymentDetailsMode storePaymentDetailsMode;
    private boolean windowSecurityEnabled = true;
    private boolean webViewEnabledFor3DSecure;
    private String shopperResultUrl;

    public CheckoutSettings(String checkoutId, Set<String> paymentBrands, Connect.ProviderMode providerMode) {
        this.checkoutId = checkoutId;
        this.paymentBrands = paymentBrands;
        this.providerMode = providerMode;
    }

    public CheckoutSettings setSkipCVVMode(CheckoutSkipCVVMode mode) {
        skipCVVMode = mode;
        return this;
    }

    public CheckoutSettings setStorePaymentDetailsMode(CheckoutStorePaymentDetailsMode mode) {
        storePaymentDetailsMode = mode;
        return this;
    }

    public CheckoutSettings setWindowSecurityEnabled(boolean enabled) {
        windowSecurityEnabled = enabled;
        return this;
    }

    public CheckoutSettings setWebViewEnabledFor3DSecure(boolean enabled) {
        webViewEnabledFor3DSecure = enabled;
        return this;
    }

    public CheckoutSettings setShopperResultUrl(String url) {
        shopperResultUrl = url;
        return this;
    }

    /** The intent that opens the checkout screen; componentName is the app's receiver of
     * checkout callbacks. */
    public Intent createCheckoutActivityIntent(Context context, ComponentName componentName) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra(CheckoutActivity.EXTRA_CHECKOUT_ID, checkoutId);
        intent.putStringArrayListExtra(CheckoutActivity.EXTRA_PAYMENT_BRANDS,
                paymentBrands == null ? new ArrayList<String>() : new ArrayList<>(paymentBrands));
        intent.putExtra(CheckoutActivity.EXTRA_PROVIDER_MODE, providerMode == null ? null : providerMode.name());
        intent.putExtra(CheckoutActivity.EXTRA_SHOPPER_RESULT_URL, shopperResultUrl);
        intent.putExtra(CheckoutActivity.EXTRA_WINDOW_SECURITY_ENABLED, windowSecurityEnabled);
        intent.putExtra(CheckoutActivity.EXTRA_SENDER_COMPONENT_NAME, componentName);
        return intent;
    }
}
