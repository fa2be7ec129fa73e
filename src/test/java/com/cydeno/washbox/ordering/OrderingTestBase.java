package com.cydeno.washbox.ordering;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.AppTestBase;
import com.cydeno.washbox.BasketModule.BasketDeliveryStep2Activity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.managers.RealmManager;
import com.cydeno.washbox.managers.ServerManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.settergetter.OrderModel;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the ordering tests share: the seed customer's cart, the checkout's pickers, the server's answers. */
abstract class OrderingTestBase extends AppTestBase {

    /** The seed customer logged in. */
    protected void signInCustomer() {
        signIn(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
    }

    /** Adds a seed product (Clean & Press) to the cart through the app's DBManager. */
    protected void addToCart(String productId, String name, String price, int quantity) {
        new DBManager(app()).addtocart(new CartTable(productId, name, "0", price, String.valueOf(quantity), "1", "Clean & Press", ""));
    }

    /** Like waitFor, but lets the main looper's clock run on, so delayed posts (the pickers' auto-clicks) run. */
    protected void waitTicking(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 20 s");
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected void clickRow(RecyclerView list, int position, int childId) {
        waitTicking(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The checkout opened as BasketStep1's Next (or Home's instant order) opened it, once its methods are in. */
    protected BasketDeliveryStep2Activity startCheckout(Intent intent) {
        BasketDeliveryStep2Activity checkout = start(BasketDeliveryStep2Activity.class, intent);
        RadioGroup methods = checkout.findViewById(R.id.step2_paymentMethod_RadioGroup);
        waitFor(() -> methods.getChildCount() == 2 && RealmManager.getInstance().getAllMyAddressModels().size() > 0);
        settle();
        return checkout;
    }

    /** Taps the address row and picks that row of the address sheet (the last row adds an address on the map). */
    protected void chooseAddress(AppCompatActivity checkout, int viewId, int row) {
        click(checkout, viewId);
        settle();
        androidx.fragment.app.Fragment sheet = checkout.getSupportFragmentManager().findFragmentByTag("LocationDialogFragment");
        RecyclerView list = sheet.requireView().findViewById(R.id.list);
        clickRow(list, row, R.id.text);
    }

    /** Pickup tomorrow at its first slot, then drop-off on its first day at the given slot; each picker closed with Done. */
    protected void chooseSlots(AppCompatActivity checkout, int dropOffSlot) {
        click(checkout, R.id.step2_pickUpTime_txt);
        // the picker first selects today and its first slot by itself
        waitTicking(() -> text(checkout, R.id.step2_pickUpTime_txt).contains(" to "));
        String tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        clickRow(checkout.findViewById(R.id.listDate), 1, R.id.rootDate);
        waitTicking(() -> text(checkout, R.id.step2_pickUpTime_txt).startsWith(tomorrow + "  09:00 am"));
        click(checkout, R.id.done_btn);
        click(checkout, R.id.step2_dropOffTime_txt);
        RecyclerView times = checkout.findViewById(R.id.listTime);
        waitTicking(() -> times.getAdapter() != null && times.getAdapter().getItemCount() > 0);
        clickRow(times, dropOffSlot, R.id.rootTime);
        click(checkout, R.id.done_btn);
    }

    /** The extras BasketStep1's Next puts for a cart of 2 shirts (3.00 JD, 2 JD delivery). */
    protected Intent basketNextIntent() {
        return new Intent(app(), BasketDeliveryStep2Activity.class).putExtra("ItemCount", 2).putExtra("TotalSum", 3.0)
                .putExtra("DeliveryPrice", "2.0").putExtra("CleaningNotes", "");
    }

    /** The checkout with 2 shirts in the cart, addresses and slots chosen. */
    protected BasketDeliveryStep2Activity readyCheckout() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        BasketDeliveryStep2Activity checkout = startCheckout(basketNextIntent());
        chooseAddress(checkout, R.id.step2_pickUpAddress_txt, 0);
        chooseSlots(checkout, 0);
        return checkout;
    }

    protected void selectPaymentMethod(Activity checkout, int index) {
        RadioGroup methods = checkout.findViewById(R.id.step2_paymentMethod_RadioGroup);
        methods.check(methods.getChildAt(index).getId());
    }

    /** The seed customer's orders as the server keeps them (view_order.php, through the app's ServerManager). */
    protected List<OrderModel> orders() {
        final List<OrderModel> orders = new ArrayList<>();
        final boolean[] done = new boolean[1];
        ServerManager.getInstance(app()).getOrderHistory(new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                orders.addAll((ArrayList<OrderModel>) response.getData());
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return orders;
    }

    protected OrderModel order(String orderId) {
        for (OrderModel o : orders()) {
            if (o.getOrder_id().equals(orderId)) return o;
        }
        throw new AssertionError("no order " + orderId);
    }

    protected void assertStarted(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
