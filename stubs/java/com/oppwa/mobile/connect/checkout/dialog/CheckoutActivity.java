// Stand-in for the oppwa payment SDK's checkout screen
// (com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity) for this project: a plain billing
// stand-in that takes no payment. It always answers unpaid: the result it returns to the app is
// RESULT_CANCELED (101), "closed by the user"; nothing here can make it answer paid. The result
// is set as soon as the screen opens; its button (or Back) returns to the app. The view is built
// in code.
package com.oppwa.mobile.connect.checkout.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CheckoutActivity extends Activity {

    public static final int REQUEST_CODE_CHECKOUT = 242;
    public static final int RESULT_OK = 100;
    public static final int RESULT_CANCELED = 101;

    private static final String PREFIX = "com.oppwa.mobile.connect.checkout.dialog.";
    public static final String CHECKOUT_RESULT_TRANSACTION = PREFIX + "CHECKOUT_RESULT_TRANSACTION";
    public static final String CHECKOUT_RESULT_RESOURCE_PATH = PREFIX + "CHECKOUT_RESULT_RESOURCE_PATH";
    public static final String EXTRA_CHECKOUT_ID = PREFIX + "EXTRA_CHECKOUT_ID";
    public static final String EXTRA_SENDER_COMPONENT_NAME = PREFIX + "EXTRA_SENDER_COMPONENT_NAME";
    public static final String EXTRA_PAYMENT_BRANDS = PREFIX + "standin.PAYMENT_BRANDS";
    public static final String EXTRA_PROVIDER_MODE = PREFIX + "standin.PROVIDER_MODE";
    public static final String EXTRA_SHOPPER_RESULT_URL = PREFIX + "standin.SHOPPER_RESULT_URL";
    public static final String EXTRA_WINDOW_SECURITY_ENABLED = PREFIX + "standin.WINDOW_SECURITY_ENABLED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String checkoutId = getIntent().getStringExtra(EXTRA_CHECKOUT_ID);
        ArrayList<String> brands = getIntent().getStringArrayListExtra(EXTRA_PAYMENT_BRANDS);
        setResult(RESULT_CANCELED);
        // With window security on, the card screen is kept out of screenshots and the recent-apps thumbnail.
        if (getIntent().getBooleanExtra(EXTRA_WINDOW_SECURITY_ENABLED, true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("Card payment");
        title.setTextSize(22);
        title.setTextColor(Color.BLACK);
        root.addView(title);

        TextView details = new TextView(this);
        details.setText("Checkout " + checkoutId + "\nCards: " + (brands == null ? "" : String.join(", ", brands)));
        details.setTextColor(Color.DKGRAY);
        details.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(details);

        TextView message = new TextView(this);
        message.setText("Payments cannot be taken here. The order has not been paid.");
        message.setTextColor(Color.BLACK);
        message.setTextSize(16);
        root.addView(message);

        Button back = new Button(this);
        back.setText("Back to the app");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        root.addView(back, params);

        setContentView(root);
    }
}
