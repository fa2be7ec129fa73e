/*
 * Exercises the card branch of checkout: choosing the second payment method and placing the order
 * opens the payment screen, whose Pay button opens the payment provider's checkout activity. The
 * tests feed a result back to the payment screen and check whether it shows the failure, or shows
 * the success dialog and returns RESULT_OK, after which that result, fed to the checkout, must
 * open the confirmation. payByCard fills the four fields below, and answer and the tests read
 * them, so it must run first in each test.
 */
package com.cydeno.washbox.ordering;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydeno.washbox.BasketModule.BasketDeliveryStep2Activity;
import com.cydeno.washbox.ConfirmOrderActivity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.paymentRes.confirm_payment;
import com.cydeno.washbox.settergetter.OrderModel;
import com.cydeno.washbox.stubserver.PaymentProvider;
import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;
import com.oppwa.mobile.connect.provider.Transaction;
import com.oppwa.mobile.connect.provider.TransactionType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A card order goes through the payment screen (confirm_payment) and its server steps before it is placed. */
public class CardPaymentTest extends OrderingTestBase {

    /**
     * Set by payByCard: the checkout that launched payment, the intent it used, the payment screen
     * and its controller; the recreation test replaces pay.
     */
    private BasketDeliveryStep2Activity checkout;
    private Intent payIntent;
    private confirm_payment pay;
    private ActivityController<confirm_payment> payScreen;

    /** Card chosen, Place order (paymentMode.php), then Pay (createMerchentID.php, checkout id): the checkout screen opens. */
    private Intent payByCard() {
        checkout = readyCheckout();
        selectPaymentMethod(checkout, 1);
        click(checkout, R.id.step2_placeOrder_btn);
        payIntent = nextStarted();
        assertStarted(confirm_payment.class, payIntent);
        assertEquals("test", payIntent.getStringExtra("paymentMode"));
        payScreen = Robolectric.buildActivity(confirm_payment.class, payIntent).setup();
        settle();
        pay = payScreen.get();
        // readyCheckout's cart is 2 × 1.50 = 3.00, plus the 2.0 delivery from basketNextIntent, so
        // the screen shows 5.00 in JOD.
        assertEquals("5.00 JOD", text(pay, R.id.price));
        click(pay, R.id.confirmPay);
        Intent checkoutUi = nextStarted();
        assertStarted(CheckoutActivity.class, checkoutUi);
        return checkoutUi;
    }

    /** Runs the billing stand-in's screen and hands its answer back to the payment screen. */
    private Activity answer(Intent checkoutUi) {
        // The provider's activity runs unchanged, and its own result code and result intent go to
        // the payment screen as the reply to checkoutUi.
        Activity ui = Robolectric.buildActivity(CheckoutActivity.class, checkoutUi).setup().get();
        shadowOf(pay).receiveResult(checkoutUi, shadowOf(ui).getResultCode(), shadowOf(ui).getResultIntent());
        return ui;
    }

    @Test
    public void unpaidCardShowsTheFailureAndPlacesNoOrder() {
        Activity ui = answer(payByCard());
        // The provider's window must carry FLAG_SECURE.
        assertTrue((ui.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        waitFor(() -> snackbars(pay.getWindow().getDecorView()).contains("The payment was not completed"));
        assertFalse(pay.isFinishing());
        // No next activity and no card order: an unpaid result leaves the user on the payment
        // screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        for (OrderModel o : orders()) assertFalse("visa/master".equals(o.getPayment_method()));
    }

    @Test
    public void paidCardPlacesThePaidOrder() {
        // The billing stand-in only answers unpaid: this test plays the provider that charged the card.
        Intent checkoutUi = payByCard();
        String checkoutId = checkoutUi.getStringExtra(CheckoutActivity.EXTRA_CHECKOUT_ID);
        // Charges this checkout id through the stub server's PaymentProvider before any result
        // arrives; the result then pairs a SYNC transaction with the resource path built from the
        // same id.
        PaymentProvider.chargeCheckout(checkoutId);
        Intent paid = new Intent()
                .putExtra(CheckoutActivity.CHECKOUT_RESULT_TRANSACTION, new Transaction(TransactionType.SYNC))
                .putExtra(CheckoutActivity.CHECKOUT_RESULT_RESOURCE_PATH, "/v1/checkouts/" + checkoutId + "/payment");
        shadowOf(pay).receiveResult(checkoutUi, CheckoutActivity.RESULT_OK, paid);
        // The expected message ends in a space, so the match is exact; tapping the dialog's
        // positive button is what finishes the payment screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && "payment successfully ".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // Hands the payment screen's result to the checkout as the reply to payIntent, which must
        // then open the confirmation for a paid card order of 5.00.
        shadowOf(checkout).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        Intent confirm = nextStarted();
        assertStarted(ConfirmOrderActivity.class, confirm);
        OrderModel order = order(confirm.getStringExtra("orderId"));
        assertEquals("visa/master", order.getPayment_method());
        assertEquals("1", order.getPayment_status());
        assertEquals("5.00", order.getPayment_amount());
    }

    @Test
    public void threeDSecureRedirectAfterTheScreenWasRecreatedAsksForTheCheckoutsStatus() {
        Intent checkoutUi = payByCard();
        String checkoutId = checkoutUi.getStringExtra(CheckoutActivity.EXTRA_CHECKOUT_ID);
        PaymentProvider.chargeCheckout(checkoutId);
        shadowOf(pay).receiveResult(checkoutUi, CheckoutActivity.RESULT_OK, new Intent()
                .putExtra(CheckoutActivity.CHECKOUT_RESULT_TRANSACTION, new Transaction(TransactionType.ASYNC))
                .putExtra(CheckoutActivity.CHECKOUT_RESULT_RESOURCE_PATH, "/v1/checkouts/" + checkoutId + "/payment"));
        // recreate destroys the old instance, so pay is reassigned; the redirect intent carries no
        // checkout id, so the success dialog can only come from what the recreated screen kept.
        pay = payScreen.recreate().get();
        payScreen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("washbox://result")));
        waitFor(() -> "payment successfully ".equals(dialogMessage()));
    }

    /** The texts of the snackbars shown in this window. */
    private static String snackbars(View view) {
        // Walks the view tree depth first, adding each snackbar text followed by a newline, so
        // callers test a text with contains.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(snackbars(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
