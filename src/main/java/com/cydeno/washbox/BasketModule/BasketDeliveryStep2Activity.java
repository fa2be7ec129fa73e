/*
 * Checkout screen that collects pickup and drop-off address and time, delivery type, promo code
 * and payment method, keeps a price summary up to date, and sends the order to the server.
 * onCreate reads the intent extras, builds the views, fills the delivery types from shared
 * preferences and draws the totals, then uses Realm copies of addresses and service areas while
 * fresh lists and the payment methods load. Address rows come back from LocationDialogFragment and
 * dates and slots from an ItemTimeDialogFragment hosted in an in-page frame; each callback writes
 * the selection fields that updateTimeTexts and calculateTotal redraw. Changing the pickup date,
 * the pickup slot or the delivery type clears the drop-off choice, because drop-off slots are
 * offered relative to the pickup day and time. Placing an order needs every selection; card orders
 * first go through the payment-mode lookup and confirm_payment, and a successful order empties the
 * cart and opens ConfirmOrderActivity.
 */
package com.cydeno.washbox.BasketModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydeno.washbox.ConfirmOrderActivity;
import com.cydeno.washbox.MapActivity;
import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.Model.AvailableLocationModel;
import com.cydeno.washbox.Model.PaymentMethodModel;
import com.cydeno.washbox.Model.PromoCodeModel;
import com.cydeno.washbox.Model.TimeSlotObject;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.bottom_sheet.ItemTimeDialogFragment;
import com.cydeno.washbox.bottom_sheet.LocationDialogFragment;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.managers.RealmManager;
import com.cydeno.washbox.paymentRes.Confirm_paymentKt;
import com.cydeno.washbox.paymentRes.confirm_payment;
import com.cydeno.washbox.paymentRes.mdrCallBackApi;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.Constants;
import com.cydeno.washbox.utils.SampleUtil;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Second basket step, the checkout. It takes the pickup and drop-off addresses and time slots,
 * the delivery type, an optional promo code and the payment method, then places the order.
 * Started by BasketStep1Activity with ItemCount, TotalSum, DeliveryPrice and CleaningNotes, or by
 * WashBoxFragment with InstanceOrder "1" for an order without items.
 */
public class BasketDeliveryStep2Activity extends BaseFragmentActivity implements View.OnClickListener,
        LocationDialogFragment.Listener, ItemTimeDialogFragment.Listener {

    /**
     * Request codes that onActivityResult uses to tell a MapActivity result from a card payment
     * result, so the two values must differ.
     */
    private static final int INTENT_REQUEST_CODE_ADD_ADDRESS = 3;
    private static final int INTENT_REQUEST_CODE_CARD_PAYMENT = 4;
    /**
     * Type values of the two pickers. ItemTimeDialogFragment refreshes its slots only for these.
     */
    private static final String TYPE_PICK = "pick";
    private static final String TYPE_OFF = "off";
    /**
     * Drop type passed to ItemTimeDialogFragment; showTimeDialog picks it from the checked
     * delivery radio button.
     */
    private static final String DROP_TYPE_NORMAL = "normal";
    private static final String DROP_TYPE_EXPRESS = "express";
    /**
     * The payment_method value of a card, as the paymentRes requests send it.
     */
    private static final String PAYMENT_METHOD_CARD = "visa/master";

    private TextView pickUpAddressTxt, dropOffAddressTxt, pickUpTimeTxt, dropOffTimeTxt;
    private TextView itemsTxt, subTotalTxt, deliveryPriceTxt, expressPriceTxt, discountTxt, totalTxt, promoNameTxt;
    private View expressPriceLinear, discountLinear, timeFrame;
    private RadioGroup deliveryTypeRadioGroup, paymentMethodRadioGroup;
    private RadioButton normalRadioButton, expressRadioButton;
    private EditText promoCodeEdt;
    /**
     * Non-null only while the time picker is shown in step2_time_frame; hideTimeDialog removes it
     * and resets this to null.
     */
    private ItemTimeDialogFragment itemTimeDialogFragment;

    /**
     * Inputs from the starting intent, read once in getExtrasData; totalSum is the items subtotal
     * on which the express and promo percentages are computed.
     */
    private boolean isInstanceOrder = false;
    private int itemCount = 0;
    private double totalSum = 0;
    private double deliveryPrice = 0;
    private String cleaningNotes = "";

    /**
     * Start as the Realm copies in onCreate and are replaced whole when the server answers; the
     * address list is also reloaded from Realm after MapActivity adds an address.
     */
    private ArrayList<AddressModel> addressModels = new ArrayList<>();
    private ArrayList<AvailableLocationModel> availableLocationModelList = new ArrayList<>();
    private ArrayList<PaymentMethodModel> paymentMethodModels = new ArrayList<>();
    /**
     * Current selections, null until chosen; isValid needs every one of them before an order is
     * sent.
     */
    private AddressModel pickUpAddress, dropOffAddress;
    /**
     * Dates are held as yyyy-MM-dd after normalizeDate, the only form getCalendar parses.
     */
    private String pickUpDate, dropOffDate;
    private TimeSlotObject pickUpSlot, dropOffSlot;
    /**
     * Set only by a promo check that returns at least one row, and reset to null by an empty or
     * failed check.
     */
    private PromoCodeModel promoCodeModel;
    /**
     * The picker type ("pick" or "off") that asked MapActivity for a new address.
     */
    private String addAddressType = TYPE_PICK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket_delivery_step2);

        addToolbar(R.id.toolbar, "", true);
        TextView activityNameTextView = findViewById(R.id.toolbar_title_TextView);
        activityNameTextView.setText(getString(R.string.co_title));

        getExtrasData();
        initViews();
        setDeliveryTypes();
        calculateTotal();

        // The Realm copies let the address dialog and the map screen work before the requests
        // return, or at all when there is no network.
        addressModels = new ArrayList<>(RealmManager.getInstance().getAllMyAddressModels());
        availableLocationModelList = new ArrayList<>(RealmManager.getInstance().getAllAvailableLocationModels());
        // Without network only the snackbar shows; the payment-method group then gets no server
        // buttons, so getSelectedPaymentMethod returns null and placing an order stops at isValid.
        if (SampleUtil.isNetworkAvailable(mContext)) {
            getAddressList();
            getAvailableLocation();
            getPaymentMethods();
        } else {
            SampleUtil.showNoInternetSnackBar(mContext);
        }
    }

    /**
     * DeliveryPrice comes as a String, ItemCount as an int and TotalSum as a double. An instant
     * order has none of them, so its counts and totals stay 0.
     */
    private void getExtrasData() {
        Intent intent = getIntent();
        // Comparing from the literal side makes a missing extra give false instead of throwing.
        isInstanceOrder = "1".equals(intent.getStringExtra("InstanceOrder"));
        itemCount = intent.getIntExtra("ItemCount", 0);
        totalSum = intent.getDoubleExtra("TotalSum", 0);
        // A DeliveryPrice that is null or not a number leaves deliveryPrice at 0, which
        // calculateTotal then shows as free.
        if (intent.hasExtra("DeliveryPrice")) {
            try {
                deliveryPrice = Double.parseDouble(intent.getStringExtra("DeliveryPrice"));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        // A missing or null extra keeps the empty default, so the order request never gets null
        // notes.
        if (intent.hasExtra("CleaningNotes") && intent.getStringExtra("CleaningNotes") != null) {
            cleaningNotes = intent.getStringExtra("CleaningNotes");
        }
    }

    /**
     * All six click listeners route to onClick, which dispatches on the view id.
     */
    private void initViews() {
        pickUpAddressTxt = findViewById(R.id.step2_pickUpAddress_txt);
        dropOffAddressTxt = findViewById(R.id.step2_dropOffAddress_txt);
        pickUpTimeTxt = findViewById(R.id.step2_pickUpTime_txt);
        dropOffTimeTxt = findViewById(R.id.step2_dropOffTime_txt);
        itemsTxt = findViewById(R.id.step2_items_txt);
        subTotalTxt = findViewById(R.id.step2_subTotal_txt);
        deliveryPriceTxt = findViewById(R.id.step2_deliveryPrice_txt);
        expressPriceTxt = findViewById(R.id.step2_expressPrice_txt);
        discountTxt = findViewById(R.id.step2_discount_txt);
        totalTxt = findViewById(R.id.step2_total_txt);
        promoNameTxt = findViewById(R.id.step2_promoName_txt);
        expressPriceLinear = findViewById(R.id.step2_expressPrice_linear);
        discountLinear = findViewById(R.id.step2_discount_linear);
        timeFrame = findViewById(R.id.step2_time_frame);
        deliveryTypeRadioGroup = findViewById(R.id.step2_deliveryType_RadioGroup);
        normalRadioButton = findViewById(R.id.step2_normal_RadioButton);
        expressRadioButton = findViewById(R.id.step2_express_RadioButton);
        paymentMethodRadioGroup = findViewById(R.id.step2_paymentMethod_RadioGroup);
        promoCodeEdt = findViewById(R.id.step2_promoCode_edt);

        pickUpAddressTxt.setOnClickListener(this);
        dropOffAddressTxt.setOnClickListener(this);
        pickUpTimeTxt.setOnClickListener(this);
        dropOffTimeTxt.setOnClickListener(this);
        findViewById(R.id.step2_applyPromo_btn).setOnClickListener(this);
        findViewById(R.id.step2_placeOrder_btn).setOnClickListener(this);
    }

    /**
     * Normal and express drop-off times and the express surcharge are the ones the category
     * request saved. Express is offered only when the server gave an express time.
     */
    private void setDeliveryTypes() {
        String normalTime = mSharedPreferences.GetStringPreferences(Constants.PreferencesKeys.PREFERENCE_KEY_NORMAL_TIME, "");
        String expressTime = mSharedPreferences.GetStringPreferences(Constants.PreferencesKeys.PREFERENCE_KEY_EXPRESS_TIME, "");
        String expressPrice = mSharedPreferences.GetStringPreferences(Constants.PreferencesKeys.PREFERENCE_KEY_EXPRESS_PRICE, "");
        // Without a saved normal time the plain label is shown, otherwise the formatted one
        // carrying the hours.
        normalRadioButton.setText(SampleUtil.isNullOrEmpty(normalTime) ? getString(R.string.co_normal)
                : String.format(getString(R.string.co_normal_syntax), normalTime));
        // Three cases: no express time hides express entirely; a time without a price shows only
        // the time; both give the label with time and surcharge.
        if (SampleUtil.isNullOrEmpty(expressTime)) {
            expressRadioButton.setVisibility(View.GONE);
        } else if (SampleUtil.isNullOrEmpty(expressPrice)) {
            expressRadioButton.setText(String.format(getString(R.string.co_express_syntax), expressTime));
        } else {
            expressRadioButton.setText(String.format(getString(R.string.co_express_price_syntax), expressTime, expressPrice));
        }
        // Normal is checked before the listener is attached, so this first check neither clears a
        // drop-off nor recalculates; onCreate calls calculateTotal itself afterwards.
        normalRadioButton.setChecked(true);
        deliveryTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The earliest drop-off depends on the type, so a chosen drop-off is cleared.
                clearDropOffTime();
                calculateTotal();
            }
        });
    }

    private boolean isExpress() {
        // The type is read from the radio button each time, so prices and pickers follow the
        // current choice with no separate field to keep in sync.
        return expressRadioButton.isChecked();
    }

    /**
     * Hours between pickup and the earliest drop-off for the chosen type; 0 when not saved.
     */
    private int getDropOffHours() {
        // Only the integer part is kept after the cast, e.g. a saved "36.5" gives 36 hours.
        String key = isExpress() ? Constants.PreferencesKeys.PREFERENCE_KEY_EXPRESS_TIME : Constants.PreferencesKeys.PREFERENCE_KEY_NORMAL_TIME;
        return (int) parseDouble(mSharedPreferences.GetStringPreferences(key, ""));
    }

    /**
     * Trims first, so " 15 " gives 15.0; null, empty or non-numeric text gives 0, which makes a
     * missing percentage or time count as none.
     */
    private double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /*
    ============================================================================================
        Totals
    ============================================================================================
    */

    private double getExpressPrice() {
        // The saved express price is a percentage of the items subtotal, e.g. subtotal 10.00 at 25
        // gives a surcharge of 2.50; normal delivery adds nothing.
        if (!isExpress()) return 0;
        double percent = parseDouble(mSharedPreferences.GetStringPreferences(Constants.PreferencesKeys.PREFERENCE_KEY_EXPRESS_PRICE, ""));
        return BasketStep1Activity.round(totalSum * percent / 100, 2);
    }

    /**
     * The promo is a percentage of the items and express surcharge, rounded to 2 decimals as in
     * the order history. Delivery is not discounted.
     */
    private double getDiscount() {
        if (promoCodeModel == null) return 0;
        // Worked example: subtotal 10.00, express 2.50 and a 20 percent promo give (10.00 + 2.50)
        // * 20 / 100 = 2.50 off.
        double percent = parseDouble(promoCodeModel.getDiscount());
        return BasketStep1Activity.round((totalSum + getExpressPrice()) * percent / 100, 2);
    }

    private double getTotal() {
        // Continuing the example with delivery 1.00: 10.00 + 2.50 + 1.00 - 2.50 = 11.00. This one
        // value feeds the summary, the order request and the card amount.
        return BasketStep1Activity.round(totalSum + getExpressPrice() + deliveryPrice - getDiscount(), 2);
    }

    /**
     * Redraws the whole summary from the current fields; it runs after any change to delivery type
     * or promo so all labels reflect the same state.
     */
    private void calculateTotal() {
        itemsTxt.setText(String.format(getString(R.string.item_syntax), itemCount));
        subTotalTxt.setText(String.format(getString(R.string.jd_sytax), totalSum));
        // An exact 0, including one from a missing or unparsable DeliveryPrice, shows as free.
        if (deliveryPrice == 0) {
            deliveryPriceTxt.setText(R.string.free);
        } else {
            deliveryPriceTxt.setText(String.format(getString(R.string.jd_sytax), deliveryPrice));
        }
        expressPriceLinear.setVisibility(isExpress() ? View.VISIBLE : View.GONE);
        // The express amount is written even when its row is hidden; getExpressPrice returns 0
        // then.
        expressPriceTxt.setText(String.format(getString(R.string.jd_sytax), getExpressPrice()));
        if (promoCodeModel != null) {
            discountLinear.setVisibility(View.VISIBLE);
            promoNameTxt.setText(promoCodeModel.getName() + "  " + promoCodeModel.getDiscount() + "%");
            // The discount is shown negated so it reads as a deduction from the subtotal.
            discountTxt.setText(String.format(getString(R.string.jd_sytax), -getDiscount()));
        } else {
            discountLinear.setVisibility(View.GONE);
        }
        totalTxt.setText(String.format(getString(R.string.total_syntax), getTotal()));
    }

    /*
    ============================================================================================
        Requests
    ============================================================================================
    */

    /**
     * Refreshes the saved addresses; the Realm copy is used until the answer arrives.
     */
    private void getAddressList() {
        mServerManager.getLocationRequest(new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse serverResponseData) {
                // Only an ArrayList answer replaces the list; any other data leaves the current
                // copy in use.
                if (serverResponseData.getData() instanceof ArrayList) {
                    addressModels = (ArrayList<AddressModel>) serverResponseData.getData();
                }
            }
        });
    }

    /**
     * The service areas are only used when MapActivity is opened to add an address; until this
     * answer arrives the Realm copy is passed instead.
     */
    private void getAvailableLocation() {
        mServerManager.getAvailableLocation(new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse serverResponseData) {
                if (serverResponseData.getData() instanceof ArrayList) {
                    availableLocationModelList = (ArrayList<AvailableLocationModel>) serverResponseData.getData();
                }
            }
        });
    }

    /**
     * One radio button per payment method, the first one checked.
     */
    private void getPaymentMethods() {
        mServerManager.getPaymentMethodRequest(new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse serverResponseData) {
                // An answer that is not a list leaves the existing buttons untouched.
                if (!(serverResponseData.getData() instanceof ArrayList)) return;
                paymentMethodModels = (ArrayList<PaymentMethodModel>) serverResponseData.getData();
                // Old buttons are removed first so a repeated answer does not duplicate them.
                paymentMethodRadioGroup.removeAllViews();
                for (int i = 0; i < paymentMethodModels.size(); i++) {
                    RadioButton radioButton = new RadioButton(mContext);
                    // Generated ids let the RadioGroup track which button is checked, since these
                    // buttons are not declared in the layout.
                    radioButton.setId(View.generateViewId());
                    // The tag holds the index into paymentMethodModels that
                    // getSelectedPaymentMethod reads back.
                    radioButton.setTag(i);
                    radioButton.setText(paymentMethodModels.get(i).getName());
                    paymentMethodRadioGroup.addView(radioButton);
                    if (i == 0) {
                        radioButton.setChecked(true);
                    }
                }
            }
        });
    }

    private PaymentMethodModel getSelectedPaymentMethod() {
        // With nothing checked the id is -1 and no view is found, and a button without an index
        // tag is treated the same way, so both give null.
        View checked = paymentMethodRadioGroup.findViewById(paymentMethodRadioGroup.getCheckedRadioButtonId());
        if (checked == null || checked.getTag() == null) return null;
        return paymentMethodModels.get((Integer) checked.getTag());
    }

    private void checkPromoCode() {
        String code = promoCodeEdt.getText().toString().trim();
        if (SampleUtil.isNullOrEmpty(code)) {
            promoCodeEdt.setError(getString(R.string.co_enter_promo_code));
            promoCodeEdt.requestFocus();
            return;
        }
        // A false result stops the check before any progress dialog or request.
        if (!SampleUtil.showNoInternetSnackBar(mContext)) return;
        vShowProgressDialog(getString(R.string.general_PleaseWait), false);
        mServerManager.checkPromoCode(code, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse serverResponseData) {
                vRemoveProgressDialog();
                // Clearing first means a lookup that returns an empty list also removes any promo
                // applied earlier.
                promoCodeModel = null;
                if (serverResponseData.getData() instanceof ArrayList
                        && ((ArrayList<PromoCodeModel>) serverResponseData.getData()).size() > 0) {
                    promoCodeModel = ((ArrayList<PromoCodeModel>) serverResponseData.getData()).get(0);
                }
                calculateTotal();
            }

            @Override
            public void onFailedResponse(ServerResponse serverResponseData) {
                super.onFailedResponse(serverResponseData);
                // The error itself is shown by the base activity.
                vRemoveProgressDialog();
                // A failed check drops any promo applied earlier, so the redrawn total carries no
                // discount.
                promoCodeModel = null;
                calculateTotal();
            }
        });
    }

    /*
    ============================================================================================
        Addresses
    ============================================================================================
    */

    /**
     * The saved addresses, then one last row that adds a new address on the map.
     */
    private void showLocationDialog(String type) {
        // A copy is used so the extra row never lands in addressModels; its index equals
        // addressModels.size(), which onItemLocationClicked tests for.
        ArrayList<AddressModel> items = new ArrayList<>(addressModels);
        items.add(new AddressModel().setName(getString(R.string.co_add_new_address)));
        LocationDialogFragment.Companion.newInstance(items, type).show(oFragmentManager, "LocationDialogFragment");
    }

    @Override
    public void onItemLocationClicked(int position, String type) {
        // Any position past the saved addresses is the add-new row; the picker type is remembered
        // so onActivityResult knows whether the new address is for pickup or drop-off.
        if (position >= addressModels.size()) {
            addAddressType = type;
            Intent intent = new Intent(mContext, MapActivity.class);
            intent.putExtra("availableLocations", availableLocationModelList);
            intent.putExtra("from", "add");
            startActivityForResult(intent, INTENT_REQUEST_CODE_ADD_ADDRESS);
            return;
        }
        setAddress(addressModels.get(position), type);
    }

    private void setAddress(AddressModel addressModel, String type) {
        // Any type other than "pick" is treated as drop-off.
        if (TYPE_PICK.equals(type)) {
            pickUpAddress = addressModel;
            pickUpAddressTxt.setText(addressModel.getName());
            // The drop-off address starts as the pickup address.
            if (dropOffAddress == null) {
                // The recursive call runs only while drop-off is still empty, so a drop-off the
                // user already chose is kept when pickup changes.
                setAddress(addressModel, TYPE_OFF);
            }
        } else {
            dropOffAddress = addressModel;
            dropOffAddressTxt.setText(addressModel.getName());
        }
    }

    /*
    ============================================================================================
        Dates and time slots
    ============================================================================================
    */

    private void showTimeDialog(String type) {
        String startDate;
        String pickTime = "";
        if (TYPE_PICK.equals(type)) {
            // Pickup slots start from the device's current day.
            startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        } else {
            // The earliest drop-off day is the pickup day plus the hours of the delivery type,
            // e.g. 48 hours gives two days later; the server leaves out slots before pickTime.
            Calendar calendar = getCalendar(pickUpDate, null);
            // (hours + 23) / 24 rounds up to whole days: 25 hours gives 2, 24 gives 1, and 0
            // (nothing saved) gives 0, the pickup day itself.
            calendar.add(Calendar.DATE, (getDropOffHours() + 23) / 24);
            startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
            // onClick opens the drop-off picker only when pickUpDate and pickUpSlot are set, so
            // both have values here.
            pickTime = pickUpSlot.getFrom();
        }
        // Each call builds a new fragment, and replace swaps out any picker already in the frame.
        itemTimeDialogFragment = ItemTimeDialogFragment.Companion.newInstance(startDate, new ArrayList<>(), type,
                isExpress() ? DROP_TYPE_EXPRESS : DROP_TYPE_NORMAL, pickTime);
        timeFrame.setVisibility(View.VISIBLE);
        oFragmentManager.beginTransaction().replace(R.id.step2_time_frame, itemTimeDialogFragment).commit();
    }

    private void hideTimeDialog() {
        if (itemTimeDialogFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved, where commit would throw.
            oFragmentManager.beginTransaction().remove(itemTimeDialogFragment).commitAllowingStateLoss();
            itemTimeDialogFragment = null;
        }
        timeFrame.setVisibility(View.GONE);
    }

    @Override
    public void onDateClicked(int year, int monthOfYear, int dayOfMonth, String fulldate, String type) {
        // Normalizing first keeps the comparison below and the later getCalendar parsing in one
        // format.
        String date = normalizeDate(fulldate);
        if (TYPE_PICK.equals(type)) {
            // Picking the same day again keeps the chosen slot; a new pickup day drops its slot
            // and the whole drop-off choice.
            if (!date.equals(pickUpDate)) {
                pickUpSlot = null;
                clearDropOffTime();
            }
            pickUpDate = date;
        } else {
            if (!date.equals(dropOffDate)) {
                dropOffSlot = null;
            }
            dropOffDate = date;
        }
        updateTimeTexts();
    }

    @Override
    public void onTimeClicked(int position, String type, TimeSlotObject timeSlot) {
        if (TYPE_PICK.equals(type)) {
            // Slots are compared by reference, so choosing any other slot object clears the
            // drop-off date and slot that were picked against the old pickup time.
            if (pickUpSlot != timeSlot) {
                clearDropOffTime();
            }
            pickUpSlot = timeSlot;
        } else {
            dropOffSlot = timeSlot;
        }
        updateTimeTexts();
    }

    @Override
    public void onDone() {
        hideTimeDialog();
    }

    @Override
    public void onBackPressed() {
        if (timeFrame.getVisibility() == View.VISIBLE) {
            hideTimeDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void clearDropOffTime() {
        // Called when the pickup day, pickup slot or delivery type changes; the text is redrawn at
        // once so no stale drop-off stays on screen.
        dropOffDate = null;
        dropOffSlot = null;
        updateTimeTexts();
    }

    private void updateTimeTexts() {
        pickUpTimeTxt.setText(getTimeText(pickUpDate, pickUpSlot));
        dropOffTimeTxt.setText(getTimeText(dropOffDate, dropOffSlot));
    }

    private String getTimeText(String date, TimeSlotObject slot) {
        // Empty without a date, just the date until a slot is picked, then the date followed by
        // the slot's user text.
        if (date == null) return "";
        if (slot == null) return date;
        return date + "  " + slot.getTimeToUser();
    }

    /**
     * The picker's dates are yyyy-MM-dd; a day-month-year date is turned into that form.
     */
    private String normalizeDate(String date) {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Non-lenient parsing rejects day-first text instead of rolling it into another date: in
        // dd-MM-yyyy text the four-digit tail is read as an invalid day, so the second format
        // takes over and rewrites it as yyyy-MM-dd.
        isoFormat.setLenient(false);
        try {
            isoFormat.parse(date);
            return date;
        } catch (ParseException e) {
            SimpleDateFormat dayFirstFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            dayFirstFormat.setLenient(false);
            try {
                return isoFormat.format(dayFirstFormat.parse(date));
            } catch (ParseException e1) {
                e1.printStackTrace();
                // Text in neither format is returned as it is.
                return date;
            }
        }
    }

    /**
     * The day (yyyy-MM-dd) at the slot's time ("hh:mm am"); midnight when no time is given.
     */
    private Calendar getCalendar(String date, String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            // If the date does not parse, the calendar keeps the current day, still cleared to
            // midnight below.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (!SampleUtil.isNullOrEmpty(time)) {
            try {
                Calendar hour = Calendar.getInstance();
                // Locale.US makes the am/pm marker parse as English, e.g. "02:30 pm" sets 14:30;
                // only hour and minute are copied onto the day.
                hour.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(time.trim()));
                calendar.set(Calendar.HOUR_OF_DAY, hour.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, hour.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    /*
    ============================================================================================
        Place the order
    ============================================================================================
    */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.step2_pickUpAddress_txt:
                showLocationDialog(TYPE_PICK);
                break;
            case R.id.step2_dropOffAddress_txt:
                showLocationDialog(TYPE_OFF);
                break;
            case R.id.step2_pickUpTime_txt:
                showTimeDialog(TYPE_PICK);
                break;
            case R.id.step2_dropOffTime_txt:
                // The drop-off slots follow the pickup day and time, so those come first.
                if (pickUpDate == null || pickUpSlot == null) {
                    showToast(getString(R.string.co_fill_pickup_details));
                } else {
                    showTimeDialog(TYPE_OFF);
                }
                break;
            case R.id.step2_applyPromo_btn:
                checkPromoCode();
                break;
            case R.id.step2_placeOrder_btn:
                placeOrder();
                break;
        }
    }

    private boolean isValid() {
        // A null payment method covers both a list that never loaded and no checked button.
        if (pickUpAddress == null || dropOffAddress == null || pickUpDate == null || pickUpSlot == null
                || dropOffDate == null || dropOffSlot == null || getSelectedPaymentMethod() == null) {
            showToast(getString(R.string.co_complete_all_details));
            return false;
        }
        return true;
    }

    private boolean isCard(PaymentMethodModel paymentMethodModel) {
        // Case is ignored, so "Visa/Master" also counts as a card.
        return PAYMENT_METHOD_CARD.equalsIgnoreCase(paymentMethodModel.getPayment_method());
    }

    private String getPriceText() {
        // Locale.ENGLISH keeps a dot as the decimal separator, e.g. a total of 11.0 becomes
        // "11.00".
        return String.format(Locale.ENGLISH, "%.2f", getTotal());
    }

    /**
     * A card is paid first: the payment mode is read, then confirm_payment charges the total and
     * the order is sent only when it returns RESULT_OK. Other methods are sent straight away.
     */
    private void placeOrder() {
        if (!isValid()) return;
        if (!SampleUtil.showNoInternetSnackBar(mContext)) return;
        final PaymentMethodModel paymentMethodModel = getSelectedPaymentMethod();
        if (!isCard(paymentMethodModel)) {
            // Non-card orders go with payment status "0", amount "0" and an empty payment time.
            getOrderRequest(paymentMethodModel, "0", "0", "");
            return;
        }
        // The payment-mode request shows its own progress dialog.
        Confirm_paymentKt.getPaymentMode(mContext, new mdrCallBackApi() {
            @Override
            public void onSuccess(JSONObject success) {
                Intent intent = new Intent(mContext, confirm_payment.class);
                intent.putExtra("priceText", getPriceText());
                // The Message field of the payment-mode answer becomes the payment mode; optString
                // gives an empty string when it is missing.
                intent.putExtra("paymentMode", success.optString("Message"));
                startActivityForResult(intent, INTENT_REQUEST_CODE_CARD_PAYMENT);
            }

            @Override
            public void onFail(JSONObject fail) {
                // A fail answer shows the server's Message when present; error and exception use
                // the generic message.
                ShowDialog(getString(R.string.error), fail.optString("Message", getString(R.string.error_message)), getString(R.string.general_OK));
            }

            @Override
            public void onError(String error) {
                ShowDialog(getString(R.string.error), getString(R.string.error_message), getString(R.string.general_OK));
            }

            @Override
            public void onException(String error) {
                ShowDialog(getString(R.string.error), getString(R.string.error_message), getString(R.string.general_OK));
            }
        });
    }

    /**
     * Arguments follow ServerManager.getOrderRequest's own order. An instant order has no cart rows
     * and is sent with 0 items, quantity and price.
     */
    private void getOrderRequest(PaymentMethodModel paymentMethodModel, String paymentStatus, String paymentAmount, String paymentDateAndTime) {
        // All cart rows are sent with the order; their count is the row count sent below for a
        // basket order.
        ArrayList<CartTable> cartTables = new ArrayList<>(RealmManager.getInstance().getAllCartTables());
        vShowProgressDialog(getString(R.string.general_PleaseWait), false);
        mServerManager.getOrderRequest(
                getAddressText(pickUpAddress),
                pickUpDate,
                pickUpSlot.getTimeToUser(),
                getAddressText(dropOffAddress),
                dropOffDate,
                dropOffSlot.getTimeToUser(),
                cartTables,
                cleaningNotes,
                "",
                String.valueOf(getTotal()),
                String.valueOf(isInstanceOrder ? 0 : cartTables.size()),
                String.valueOf(isInstanceOrder ? 0 : itemCount),
                paymentMethodModel.getPayment_method(),
                paymentStatus,
                paymentAmount,
                paymentDateAndTime,
                promoCodeModel == null ? "" : promoCodeModel.getName(),
                "android",
                "0",
                promoCodeModel == null ? "0" : promoCodeModel.getId(),
                pickUpAddress.getId(),
                dropOffAddress.getId(),
                new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse serverResponseData) {
                        vRemoveProgressDialog();
                        // The order is placed, so the basket is emptied before the confirmation.
                        RealmManager.getInstance().deleteAllCartTables();
                        // The server's data, turned into text, is passed on as the order id.
                        openConfirmOrder(String.valueOf(serverResponseData.getData()));
                    }

                    @Override
                    public void onFailedResponse(ServerResponse serverResponseData) {
                        super.onFailedResponse(serverResponseData);
                        // The error itself is shown by the base activity.
                        vRemoveProgressDialog();
                    }
                });
    }

    private String getAddressText(AddressModel addressModel) {
        // Prefers the formatted address, then the name, then an empty string, so the request never
        // gets null address text.
        if (!SampleUtil.isNullOrEmpty(addressModel.getFormattedAddress())) {
            return addressModel.getFormattedAddress();
        }
        return SampleUtil.isNullOrEmpty(addressModel.getName()) ? "" : addressModel.getName();
    }

    /**
     * Each slot gives its start ("...From") and end as a Calendar.
     */
    private void openConfirmOrder(String orderId) {
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        intent.putExtra("orderId", orderId);
        // Each date and slot bound becomes a Calendar via getCalendar and travels as a
        // Serializable extra, e.g. a "02:30 pm" start gives that day at 14:30.
        intent.putExtra("PickUpdateFrom", getCalendar(pickUpDate, pickUpSlot.getFrom()));
        intent.putExtra("PickUpdate", getCalendar(pickUpDate, pickUpSlot.getTo()));
        intent.putExtra("DropOffDateFrom", getCalendar(dropOffDate, dropOffSlot.getFrom()));
        intent.putExtra("DropOffDate", getCalendar(dropOffDate, dropOffSlot.getTo()));
        startActivity(intent);
        // finish takes the checkout off the back stack once the order is confirmed.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_REQUEST_CODE_ADD_ADDRESS:
                // MapActivity saved the new address, last in the stored list.
                if (resultCode == Activity.RESULT_OK) {
                    // Reloading from Realm picks up the saved address without a network round
                    // trip; the size check keeps an empty store from failing the lookup.
                    addressModels = new ArrayList<>(RealmManager.getInstance().getAllMyAddressModels());
                    if (addressModels.size() > 0) {
                        setAddress(addressModels.get(addressModels.size() - 1), addAddressType);
                    }
                }
                break;
            case INTENT_REQUEST_CODE_CARD_PAYMENT:
                // The payment method is read again here; if nothing is checked any more, the paid
                // order is not sent.
                if (resultCode == Activity.RESULT_OK && getSelectedPaymentMethod() != null) {
                    // The local time of the successful card return is recorded as the payment
                    // time, with status "1" and the amount formatted the same way as the priceText
                    // given to confirm_payment.
                    String paymentDateAndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                    getOrderRequest(getSelectedPaymentMethod(), "1", getPriceText(), paymentDateAndTime);
                }
                break;
        }
    }
}
