/*
 * Opens the confirm-paid calculator for order 101 and checks its total, its entry, its reset and
 * its change display. It then confirms, so the server records the order as paid at its total.
 */
package com.cydeno.washbox.driver;

import android.app.Dialog;

import com.cydeno.washbox.R;
import com.cydeno.washbox.driver_ui.DriverMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** "Confirm paid": the change calculator, and its confirm records the payment. */
public class DriverPaymentTest extends DriverTestBase {

    @Test
    public void calculatorWorksOutTheChangeAndConfirmRecordsThePayment() {
        DriverMainActivity list = driverList();
        // The order starts unpaid on the server, the baseline for the checks at the end.
        assertEquals("0", serverOrder("101").get("payment_status").getAsString());
        action(list, "101", R.id.driver_confirmPaid_textView);
        Dialog calculator = ShadowDialog.getLatestDialog();
        assertEquals("8.00 JD", text(calculator.getWindow().getDecorView(), R.id.totalAmmunt));

        int[] keys = {R.id.num2, R.id.num5, R.id.cc};
        for (int key : keys) {
            clickIn(calculator, key);
        }
        assertEquals("2", text(calculator.getWindow().getDecorView(), R.id.userPaid));
        clickIn(calculator, R.id.ac);
        // The ac key puts the paid field back to "0", so the next entries start from nothing.
        assertEquals("0", text(calculator.getWindow().getDecorView(), R.id.userPaid));
        clickIn(calculator, R.id.num10jd);
        clickIn(calculator, R.id.num20jd);
        clickIn(calculator, R.id.equalResult);
        assertEquals("12.0 JD", text(calculator.getWindow().getDecorView(), R.id.balance));

        clickIn(calculator, R.id.dialog_confirm_Button1);
        // Confirm opens a second dialog whose confirm button must also be tapped before the status
        // toast appears.
        clickIn(ShadowDialog.getLatestDialog(), R.id.dialogMap_confirm_Button);
        waitFor(() -> app().getString(R.string.update_status).equals(toast()));
        assertEquals("1", serverOrder("101").get("payment_status").getAsString());
        // The recorded amount is the 8.00 order total, not the notes entered on the calculator.
        assertEquals("8.00", serverOrder("101").get("payment_amount").getAsString());
    }
}
