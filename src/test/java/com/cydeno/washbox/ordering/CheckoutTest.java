/*
 * Places orders through the checkout screen from its two entry points, the basket's Next and
 * Home's instant order, and checks the stored result through orders() and order(). Each test signs
 * in, seeds the cart and opens the checkout with startCheckout, which waits until the payment
 * methods and saved addresses are loaded, then picks addresses from the address sheet and slots
 * from the pickers. Other tests cover refusals before any request, promo errors reported by the
 * server, the sheet's row styling after scrolling, and adding an address through the map.
 */
package com.cydeno.washbox.ordering;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.BasketModule.BasketDeliveryStep2Activity;
import com.cydeno.washbox.BasketModule.BasketStep1Activity;
import com.cydeno.washbox.ConfirmOrderActivity;
import com.cydeno.washbox.MapActivity;
import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.managers.RealmManager;
import com.cydeno.washbox.managers.ServerManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.settergetter.OrderModel;
import com.cydeno.washbox.startUpScreen.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checkout (BasketDeliveryStep2Activity) from the basket's Next and from Home's instant order. */
public class CheckoutTest extends OrderingTestBase {

    @Test
    public void cashOrderFromBasketIsPlacedWithTheCartRows() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        addToCart("2", "Trousers", "1.75", 1);
        BasketStep1Activity basket = start(BasketStep1Activity.class);
        type(basket, R.id.basket_add_notes, "no starch");
        click(basket, R.id.basket_next_button);
        BasketDeliveryStep2Activity checkout = startCheckout(nextStarted());
        // Cart 2 × 1.50 + 1.75 = 4.75, plus the 2.00 delivery fee, gives 6.75.
        assertEquals("Total: 6.75 JD", text(checkout, R.id.step2_total_txt));

        chooseAddress(checkout, R.id.step2_pickUpAddress_txt, 0);
        // Choosing only the pickup address fills the drop-off with the same one.
        assertEquals("Home", text(checkout, R.id.step2_dropOffAddress_txt));
        chooseSlots(checkout, 1);
        type(checkout, R.id.step2_promoCode_edt, "WELCOME20");
        click(checkout, R.id.step2_applyPromo_btn);
        // The promo reply arrives asynchronously, so the test waits on the label: 6.75 − 0.95 =
        // 5.80, where 0.95 is a fifth of the 4.75 items total, not of the total with delivery.
        waitFor(() -> text(checkout, R.id.step2_total_txt).equals("Total: 5.80 JD"));
        assertEquals("-0.95 JD", text(checkout, R.id.step2_discount_txt));
        selectPaymentMethod(checkout, 0);
        click(checkout, R.id.step2_placeOrder_btn);

        Intent confirm = nextStarted();
        assertStarted(ConfirmOrderActivity.class, confirm);
        // Placing the order empties the cart; the stored order keeps both rows, the notes typed on
        // the basket and the discounted total as "5.8".
        assertEquals(0, RealmManager.getInstance().getAllCartTables().size());
        OrderModel order = order(confirm.getStringExtra("orderId"));
        assertEquals(2, order.getItemModelArrayList().size());
        assertEquals("cash", order.getPayment_method());
        assertEquals("no starch", order.getDelivery_notes());
        assertEquals("5.8", order.getTotal_price());
    }

    @Test
    public void instantOrderFromHomeIsPlacedWithoutItems() {
        signInCustomer();
        // Written with commit, so the value is stored before MainActivity starts.
        app().getSharedPreferences("MyPrefsFile3", Context.MODE_PRIVATE).edit().putBoolean("firstRun", false).commit();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.inctant_Order_button) != null);
        assertEquals(main.getString(R.string.skip_item_selection), text(main, R.id.inctant_Order_button));
        click(main, R.id.inctant_Order_button);
        BasketDeliveryStep2Activity checkout = startCheckout(nextStarted());
        assertEquals("0 items", text(checkout, R.id.step2_items_txt));

        chooseAddress(checkout, R.id.step2_pickUpAddress_txt, 0);
        // Rows 0 and 1 give different pickup and drop-off addresses; no payment method is selected
        // before placing.
        chooseAddress(checkout, R.id.step2_dropOffAddress_txt, 1);
        chooseSlots(checkout, 0);
        click(checkout, R.id.step2_placeOrder_btn);

        Intent confirm = nextStarted();
        assertStarted(ConfirmOrderActivity.class, confirm);
        OrderModel order = order(confirm.getStringExtra("orderId"));
        // With no cart the stored quantity is the string "0".
        assertEquals("0", order.getTotal_quantity());
        assertTrue(order.getDelivery_address().startsWith("Abdoun Circle"));
    }

    @Test
    public void missingAddressDateOrSlotIsRefusedBeforeAnyRequest() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        BasketDeliveryStep2Activity checkout = startCheckout(basketNextIntent());
        int ordersBefore = orders().size();
        // Drop-off before any pickup detail is refused with a toast, and the time frame stays
        // hidden.
        click(checkout, R.id.step2_dropOffTime_txt);
        assertEquals(checkout.getString(R.string.co_fill_pickup_details), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, checkout.findViewById(R.id.step2_time_frame).getVisibility());

        chooseAddress(checkout, R.id.step2_pickUpAddress_txt, 0);
        click(checkout, R.id.step2_placeOrder_btn);
        assertEquals(checkout.getString(R.string.co_complete_all_details), ShadowToast.getTextOfLatestToast());
        settle();
        // settle lets posted work run first, so the asserts show that no screen opened, no order
        // was added and the cart row was kept.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(ordersBefore, orders().size());
        assertEquals(1, RealmManager.getInstance().getAllCartTables().size());
    }

    @Test
    public void unknownAndExpiredPromoCodesShowTheServersMessage() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        BasketDeliveryStep2Activity checkout = startCheckout(basketNextIntent());
        type(checkout, R.id.step2_promoCode_edt, "NOSUCHCODE");
        click(checkout, R.id.step2_applyPromo_btn);
        // Each rejection text comes from the server and is read from the latest dialog.
        waitFor(() -> "This promo code is not valid".equals(dialogMessage()));
        type(checkout, R.id.step2_promoCode_edt, "SUMMER10");
        click(checkout, R.id.step2_applyPromo_btn);
        waitFor(() -> "This promo code has expired".equals(dialogMessage()));
        assertEquals(View.GONE, checkout.findViewById(R.id.step2_discount_linear).getVisibility());
        // Neither code changes the price: 3.00 + 2.0 from basketNextIntent gives 5.00, and the
        // discount row stays hidden.
        assertEquals("Total: 5.00 JD", text(checkout, R.id.step2_total_txt));
    }

    /** Saves an address in Abdoun for the signed-in customer through add_location.php, as MapActivity's save does. */
    private void saveAddress(String name, String formattedAddress) {
        // A one-element array lets the anonymous listener set a flag the waiting lambda can read;
        // only onSuccessResponse sets it, so the wait ends only on success.
        final boolean[] saved = new boolean[1];
        ServerManager.getInstance(app()).addAddressRequest(new AddressModel().setName(name).setFormattedAddress(formattedAddress)
                .setLat("31.948").setLocationLong("35.883").setCountry("Jordan").setCity("Amman").setAreaName("Abdoun")
                .setBuilding_num("3").setApr_num("1").setfloor("0"), new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                saved[0] = true;
            }
        });
        waitFor(() -> saved[0]);
    }

    @Test
    public void aLongAddressSheetStylesOnlyItsAddRow() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        for (int i = 0; i < 10; i++) { // enough saved addresses for the sheet to scroll and reuse its rows
            saveAddress("Place " + i, "Abdoun Circle " + i);
        }
        BasketDeliveryStep2Activity checkout = startCheckout(basketNextIntent());
        click(checkout, R.id.step2_pickUpAddress_txt);
        settle();
        RecyclerView list = checkout.getSupportFragmentManager().findFragmentByTag("LocationDialogFragment").requireView().findViewById(R.id.list);
        // Measuring at exactly 720 × 300 lays out only part of the rows, so scrolling to the end
        // and back makes the RecyclerView reuse row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 300);
        while (list.canScrollVertically(1)) list.scrollBy(0, 60); // down to the add row and back up
        while (list.canScrollVertically(-1)) list.scrollBy(0, -60);
        // After the round trip every laid-out row must have black text and wrap-content height, so
        // styling given to the add row must not stay on a reused address row.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.text);
            assertEquals(Color.BLACK, row.getCurrentTextColor());
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.getLayoutParams().height);
        }
    }

    @Test
    public void addAddressRowOpensTheMapAndTheNewAddressBecomesThePickup() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        BasketDeliveryStep2Activity checkout = startCheckout(basketNextIntent());
        // Row 2 is the sheet's last row, the add-address row, which opens the map with from set to
        // "add".
        chooseAddress(checkout, R.id.step2_pickUpAddress_txt, 2);
        Intent map = nextStarted();
        assertStarted(MapActivity.class, map);
        assertEquals("add", map.getStringExtra("from"));
        // what MapActivity's save does: add_location.php, which stores the answer's addresses
        saveAddress("Gym", "Abdoun Circle 3");
        // The map's own intent, with the success message added, is returned as its result; the
        // newly saved address then becomes the pickup.
        shadowOf(checkout).receiveResult(map, Activity.RESULT_OK, map.putExtra("msg", "location added successfully"));
        assertEquals("Gym", text(checkout, R.id.step2_pickUpAddress_txt));
    }
}
