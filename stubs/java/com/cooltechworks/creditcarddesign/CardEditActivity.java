// Replacement of the creditcarddesign library's CardEditActivity
// (com.cooltechworks.creditcarddesign) for this project: a screen, built in code, where the user
// enters the card holder's name, card number, expiry (MM/YY) and CVV, pre-filled from the
// CreditCardUtils extras, with a CreditCardView preview. "Done" checks the entries and returns
// them as result extras under the same names with RESULT_OK; Back returns RESULT_CANCELED.
// The expiry must not be in the past unless the EXTRA_VALIDATE_EXPIRY_DATE extra is false.
package com.cooltechworks.creditcarddesign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Calendar;

/**
 * This stub shows all four fields on one scrolling form, while the library's editor steps through
 * the fields one page at a time.
 */
public class CardEditActivity extends Activity {

    private CreditCardView preview;
    private EditText holderEdit;
    private EditText numberEdit;
    private EditText expiryEdit;
    private EditText cvvEdit;
    private boolean validateExpiry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        validateExpiry = intent.getBooleanExtra(CreditCardUtils.EXTRA_VALIDATE_EXPIRY_DATE, true);

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        preview = new CreditCardView(this);
        root.addView(preview);

        holderEdit = field(root, "Card holder name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                intent.getStringExtra(CreditCardUtils.EXTRA_CARD_HOLDER_NAME));
        numberEdit = field(root, "Card number", InputType.TYPE_CLASS_NUMBER,
                intent.getStringExtra(CreditCardUtils.EXTRA_CARD_NUMBER));
        expiryEdit = field(root, "Expiry (MM/YY)", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE,
                intent.getStringExtra(CreditCardUtils.EXTRA_CARD_EXPIRY));
        cvvEdit = field(root, "CVV", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                intent.getStringExtra(CreditCardUtils.EXTRA_CARD_CVV));
        updatePreview();

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        root.addView(done);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        if (intent.getIntExtra(CreditCardUtils.EXTRA_CARD_SHOW_CARD_SIDE, CreditCardUtils.CARD_SIDE_FRONT)
                == CreditCardUtils.CARD_SIDE_BACK) {
            cvvEdit.requestFocus();
        }
        setResult(RESULT_CANCELED);
    }

    private EditText field(LinearLayout root, String hint, int inputType, String value) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(inputType);
        edit.setSingleLine(true);
        if (value != null) {
            edit.setText(value);
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePreview();
            }
        });
        root.addView(edit);
        return edit;
    }

    private void updatePreview() {
        if (preview == null || holderEdit == null || numberEdit == null || expiryEdit == null || cvvEdit == null) {
            return;
        }
        preview.setCardHolderName(holderEdit.getText().toString().trim());
        preview.setCardNumber(numberEdit.getText().toString());
        preview.setCardExpiry(expiryEdit.getText().toString().trim());
        preview.setCVV(cvvEdit.getText().toString().trim());
    }

    private void done() {
        String holder = holderEdit.getText().toString().trim();
        String number = numberEdit.getText().toString().replaceAll("\\s", "");
        String expiry = expiryEdit.getText().toString().trim();
        String cvv = cvvEdit.getText().toString().trim();
        boolean ok = true;
        if (holder.isEmpty()) {
            holderEdit.setError("Enter the card holder's name");
            ok = false;
        }
        if (!number.matches("\\d{12,19}")) {
            numberEdit.setError("Enter a card number of 12 to 19 digits");
            ok = false;
        }
        if (!validExpiry(expiry)) {
            expiryEdit.setError(validateExpiry ? "Enter a future expiry as MM/YY" : "Enter the expiry as MM/YY");
            ok = false;
        }
        if (!cvv.matches("\\d{3,4}")) {
            cvvEdit.setError("Enter the 3 or 4 digit CVV");
            ok = false;
        }
        if (!ok) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(CreditCardUtils.EXTRA_CARD_HOLDER_NAME, holder);
        data.putExtra(CreditCardUtils.EXTRA_CARD_NUMBER, number);
        data.putExtra(CreditCardUtils.EXTRA_CARD_EXPIRY, expiry);
        data.putExtra(CreditCardUtils.EXTRA_CARD_CVV, cvv);
        setResult(RESULT_OK, data);
        finish();
    }

    private boolean validExpiry(String expiry) {
        if (!expiry.matches("\\d{2}/\\d{2}")) {
            return false;
        }
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3));
        if (month < 1 || month > 12) {
            return false;
        }
        if (!validateExpiry) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && month >= thisMonth);
    }
}
