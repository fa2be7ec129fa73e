// Replacement of the creditcarddesign library's CreditCardView
// (com.cooltechworks.creditcarddesign) for this project: a card-shaped LinearLayout showing the
// card number (in groups of four), the holder's name and the expiry date. The CVV is kept but,
// as on the card's front, not shown. Usable from layouts.
package com.cooltechworks.creditcarddesign;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CreditCardView extends LinearLayout {

    private final TextView numberView;
    private final TextView holderView;
    private final TextView expiryView;
    private String cardNumber = "";
    private String cardHolderName = "";
    private String expiry = "";
    private String cvv = "";

    public CreditCardView(Context context) {
        this(context, null);
    }

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        setOrientation(VERTICAL);
        setPadding(pad, pad, pad, pad);
        setMinimumHeight((int) (180 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0x1E, 0x3A, 0x8A));
        background.setCornerRadius(12 * density);
        setBackground(background);

        numberView = text(context, 20);
        numberView.setPadding(0, (int) (48 * density), 0, pad);
        addView(numberView);
        holderView = text(context, 14);
        addView(holderView);
        expiryView = text(context, 14);
        addView(expiryView);
        show();
    }

    private static TextView text(Context context, int sizeSp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sizeSp);
        view.setSingleLine(true);
        return view;
    }

    private void show() {
        String digits = cardNumber.replaceAll("\\s", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        numberView.setText(grouped.length() == 0 ? "XXXX XXXX XXXX XXXX" : grouped.toString());
        holderView.setText(cardHolderName.isEmpty() ? "CARD HOLDER" : cardHolderName.toUpperCase());
        expiryView.setText(expiry.isEmpty() ? "MM/YY" : expiry);
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber == null ? "" : cardNumber;
        show();
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName == null ? "" : cardHolderName;
        show();
    }

    public void setCardExpiry(String expiry) {
        this.expiry = expiry == null ? "" : expiry;
        show();
    }

    /**
     * The CVV is only stored here. The library's view can flip to its back to show the CVV, which
     * this stub never does.
     */
    public void setCVV(String cvv) {
        this.cvv = cvv == null ? "" : cvv;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getCVV() {
        return cvv;
    }
}
