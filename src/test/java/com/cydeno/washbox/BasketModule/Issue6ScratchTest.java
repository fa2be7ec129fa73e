package com.cydeno.washbox.BasketModule;

// TEMPORARY scratch test of the issue-6 helper; removed before hand-back.
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydeno.washbox.AppTestBase;
import com.cydeno.washbox.ConfirmOrderActivity;
import com.cydeno.washbox.MenuModule.TermsAndConditions;
import com.cydeno.washbox.R;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.managers.RealmManager;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.utils.SessionManager;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class Issue6ScratchTest extends AppTestBase {

    private void login() {
        new SessionManager(app()).createLoginSession("1", "Sara", "Haddad", "sara@washbox.test", "00962791111111", "", "sara1234");
    }

    @Test
    public void terms() {
        TermsAndConditions a = start(TermsAndConditions.class);
        assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.termsAndConditions_frame));
        assertNotNull(a.findViewById(R.id.tc__web_view));
    }

    @Test
    public void checkoutCash() {
        login();
        new DBManager(app()).addtocart(new CartTable("1", "Shirt", "2", "1.50", "2", "1", "Clean & Press", ""));
        Intent intent = new Intent(app(), BasketDeliveryStep2Activity.class);
        intent.putExtra("ItemCount", 2);
        intent.putExtra("TotalSum", 3.0);
        intent.putExtra("DeliveryPrice", "2.0");
        intent.putExtra("CleaningNotes", "no starch");
        BasketDeliveryStep2Activity a = start(BasketDeliveryStep2Activity.class, intent);
        RadioGroup pm = a.findViewById(R.id.step2_paymentMethod_RadioGroup);
        waitFor(() -> pm.getChildCount() == 2);
        System.out.println("TOTAL " + ((TextView) a.findViewById(R.id.step2_total_txt)).getText());
        // empty -> message, no request
        a.findViewById(R.id.step2_placeOrder_btn).performClick();
        System.out.println("TOAST1 " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.step2_dropOffTime_txt).performClick();
        System.out.println("TOAST2 " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.step2_pickUpAddress_txt).performClick();
        settle();
        a.onItemLocationClicked(0, "pick");
        System.out.println("ADDR " + ((TextView) a.findViewById(R.id.step2_pickUpAddress_txt)).getText() + " / " + ((TextView) a.findViewById(R.id.step2_dropOffAddress_txt)).getText());

        a.findViewById(R.id.step2_pickUpTime_txt).performClick();
        TextView pick = a.findViewById(R.id.step2_pickUpTime_txt);
        waitFor(() -> pick.getText().toString().contains(" to "));
        System.out.println("PICK " + pick.getText());
        a.findViewById(R.id.done_btn).performClick();
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.step2_time_frame).getVisibility());

        a.findViewById(R.id.step2_dropOffTime_txt).performClick();
        settle();
        TextView drop = a.findViewById(R.id.step2_dropOffTime_txt);
        waitFor(() -> drop.getText().length() > 0);
        settle();
        androidx.recyclerview.widget.RecyclerView times = a.findViewById(R.id.listTime);
        waitFor(() -> times.getAdapter().getItemCount() > 0);
        settle();
        times.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rootTime).performClick();
        System.out.println("DROP " + drop.getText());
        a.findViewById(R.id.done_btn).performClick();
        settle();

        a.findViewById(R.id.step2_placeOrder_btn).performClick();
        Intent next = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("ORDER " + next.getStringExtra("orderId") + " " + ((Calendar) next.getSerializableExtra("PickUpdateFrom")).getTime()
                + " " + ((Calendar) next.getSerializableExtra("PickUpdate")).getTime()
                + " " + ((Calendar) next.getSerializableExtra("DropOffDateFrom")).getTime()
                + " " + ((Calendar) next.getSerializableExtra("DropOffDate")).getTime());
        assertEquals(0, RealmManager.getInstance().getAllCartTables().size());
        start(ConfirmOrderActivity.class, next);
    }

    @Test
    public void instantOrderOpens() {
        login();
        Intent intent = new Intent(app(), BasketDeliveryStep2Activity.class);
        intent.putExtra("InstanceOrder", "1");
        BasketDeliveryStep2Activity a = start(BasketDeliveryStep2Activity.class, intent);
        System.out.println("INSTANT " + ((TextView) a.findViewById(R.id.step2_total_txt)).getText());
    }

    @Test
    public void promo() {
        login();
        Intent intent = new Intent(app(), BasketDeliveryStep2Activity.class);
        intent.putExtra("ItemCount", 2);
        intent.putExtra("TotalSum", 10.0);
        intent.putExtra("DeliveryPrice", "0.0");
        BasketDeliveryStep2Activity a = start(BasketDeliveryStep2Activity.class, intent);
        ((TextView) a.findViewById(R.id.step2_promoCode_edt)).setText("WELCOME20");
        a.findViewById(R.id.step2_applyPromo_btn).performClick();
        TextView total = a.findViewById(R.id.step2_total_txt);
        waitFor(() -> total.getText().toString().contains("8.00"));
        System.out.println("PROMO " + total.getText());
        a.findViewById(R.id.step2_express_RadioButton).performClick();
        System.out.println("EXPRESS " + total.getText() + " " + ((TextView) a.findViewById(R.id.step2_express_RadioButton)).getText());
    }

    @Test
    public void eReceipt() {
        login();
        new DBManager(app()).addtocart(new CartTable("1", "Shirt", "2", "1.50", "2", "1", "Clean & Press", ""));
        Intent intent = new Intent(app(), EReceiptActivity.class);
        intent.putExtra("HOME_ADDRESS", "Rainbow Street 12");
        intent.putExtra("DELIVERY_NOTE", "ring");
        intent.putExtra("PICKUP_DATE", "Mar 7 2030");
        intent.putExtra("PICKUP_TIME", "09:00 - 11:00");
        intent.putExtra("DELIVERY_DATE", "Mar 9 2030");
        intent.putExtra("DELIVERY_TIME", "09:00 - 11:00");
        intent.putExtra("SPECIAL_INSTRUCTIONS", "no starch & fold");
        EReceiptActivity a = start(EReceiptActivity.class, intent);
        System.out.println("RECEIPT " + ((TextView) a.findViewById(R.id.eReceipt_totalPrice_txt)).getText());
        a.findViewById(R.id.eReceipt_confirm_btn).performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, RealmManager.getInstance().getAllCartTables().size());
    }
}
