/*
 * Runs the older basket flow, where dates come from materialdatetimepicker dialogs and time slots
 * from spinners filled by the server, after which EReceiptActivity confirms the order. pickDate
 * drives the dialog through its fragment tag and slots waits until a spinner has items, so the
 * tests keep the screen's order: pickup date and slots before delivery date and slots. Other tests
 * check the refusals with empty fields, and that the screen is on the EventBus while alive and off
 * it once destroyed.
 */
package com.cydeno.washbox.ordering;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.cydeno.washbox.BasketModule.BasketActivity;
import com.cydeno.washbox.BasketModule.EReceiptActivity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.managers.RealmManager;
import com.cydeno.washbox.settergetter.OrderModel;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older basket screen (BasketActivity) and its EReceiptActivity. */
public class LegacyBasketTest extends OrderingTestBase {

    /** Taps a date row and picks the day in the materialdatetimepicker dialog it shows. */
    private void pickDate(BasketActivity basket, int rowId, Calendar day) {
        click(basket, rowId);
        settle();
        // The dialog is found by its fragment tag, so settle must run first for the fragment to be
        // added.
        DatePickerDialog picker = (DatePickerDialog) basket.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Selects the day from the Calendar's fields, then the dialog's OK button closes it with
        // that day.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.requireView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        settle();
    }

    private Spinner slots(BasketActivity basket, int id) {
        Spinner spinner = basket.findViewById(id);
        // Slots come from the server after the date is set, so this waits for a non-empty adapter
        // before returning.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        settle();
        return spinner;
    }

    @Test
    public void basketToEReceiptPlacesTheOrder() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        BasketActivity basket = start(BasketActivity.class);
        // One list row for the shirt product, although its quantity is 2.
        assertEquals(1, ((ListView) basket.findViewById(R.id.list_view_in_item_for_basket)).getAdapter().getCount());
        Calendar pickup = Calendar.getInstance();
        pickup.add(Calendar.DATE, 1);
        pickDate(basket, R.id.collection_date_iun_basket_activity, pickup);
        Spinner collection = slots(basket, R.id.collection_time_in_basket_activity_txt);
        Calendar delivery = (Calendar) pickup.clone();
        delivery.add(Calendar.DATE, 3);
        pickDate(basket, R.id.delivery_date_in_basket_activity, delivery);
        Spinner deliverySlots = slots(basket, R.id.delivery_time_in_basket_activiy_txt);
        // Index 2 needs at least three delivery slots; the collection spinner keeps its default
        // selection 0, which PICKUP_TIME must match.
        deliverySlots.setSelection(2);
        settle();
        type(basket, R.id.collection_address_edittext_in_basket_activity, "Rainbow Street 12");
        type(basket, R.id.delivery_notes_in_basket_activity_edt, "ring twice");
        click(basket, R.id.next_button_in_basket_activity);

        Intent receiptIntent = nextStarted();
        assertStarted(EReceiptActivity.class, receiptIntent);
        assertEquals(collection.getItemAtPosition(0).toString(), receiptIntent.getStringExtra("PICKUP_TIME"));
        assertEquals(deliverySlots.getItemAtPosition(2).toString(), receiptIntent.getStringExtra("DELIVERY_TIME"));
        EReceiptActivity receipt = start(EReceiptActivity.class, receiptIntent);
        // 2 × 1.50 = 3.00: the receipt total holds the items with no delivery fee added.
        assertEquals("Total: 3.00 JD", text(receipt, R.id.eReceipt_totalPrice_txt));
        click(receipt, R.id.eReceipt_confirm_btn);
        assertStarted(MainActivity.class, nextStarted());
        assertEquals(0, RealmManager.getInstance().getAllCartTables().size());
        // The placed order is found by its notes, since no order id reaches this test.
        OrderModel placed = orders().stream().filter(o -> "ring twice".equals(o.getDelivery_notes())).findFirst().get();
        assertEquals("Rainbow Street 12", placed.getPickup_address());
        assertEquals(receiptIntent.getStringExtra("DELIVERY_TIME"), placed.getDelivery_time());
        assertEquals(1, placed.getItemModelArrayList().size());
    }

    @Test
    public void deliveryPickedBeforeTheCollectionSlotsLoadAndTheScreenLeavesTheBus() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        ActivityController<BasketActivity> screen = Robolectric.buildActivity(BasketActivity.class).setup();
        BasketActivity basket = screen.get();
        Calendar pickup = Calendar.getInstance();
        pickup.add(Calendar.DATE, 1);
        Calendar delivery = (Calendar) pickup.clone();
        delivery.add(Calendar.DATE, 2);
        // both dates picked at once, before the collection slots answer
        basket.findViewById(R.id.collection_date_iun_basket_activity).performClick();
        // Calls onDateSet directly with a null picker view right after each date row's click, so
        // the delivery date is set while the collection slots are still loading.
        basket.onDateSet(null, pickup.get(Calendar.YEAR), pickup.get(Calendar.MONTH), pickup.get(Calendar.DAY_OF_MONTH));
        basket.findViewById(R.id.delivery_date_in_basket_activity).performClick();
        basket.onDateSet(null, delivery.get(Calendar.YEAR), delivery.get(Calendar.MONTH), delivery.get(Calendar.DAY_OF_MONTH));
        // Until the slots load, the delivery spinner's adapter is empty; settle then lets the
        // pending answers arrive.
        assertEquals(0, ((Spinner) basket.findViewById(R.id.delivery_time_in_basket_activiy_txt)).getAdapter().getCount());
        settle();

        assertTrue(EventBus.getDefault().isRegistered(basket));
        // Driving the lifecycle to destroy must take the activity off the default EventBus.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(basket));
    }

    @Test
    public void emptyFieldsAreRefused() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        BasketActivity basket = start(BasketActivity.class);
        click(basket, R.id.delivery_date_in_basket_activity);
        // A delivery date before any pickup detail is refused; then an address alone is still not
        // enough for Next.
        assertEquals("Please fill the pickup details", ShadowToast.getTextOfLatestToast());
        type(basket, R.id.collection_address_edittext_in_basket_activity, "Rainbow Street 12");
        click(basket, R.id.next_button_in_basket_activity);
        assertEquals("Please complete all details", ShadowToast.getTextOfLatestToast());
        settle();
        // settle runs pending work first, so no started activity shows Next opened nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
