/*
 * Shows a driver's orders as cards in a RecyclerView, each with status, customer, item count,
 * date, cost and address, plus buttons to call the customer, navigate to the pickup or delivery
 * point, and open a menu. A null entry in the list stands for a loading row, and getItemViewType
 * uses that to tell onCreateViewHolder and onBindViewHolder whether to build an order card or a
 * progress row. Card taps, long presses and the menu button go to the onCardsListener passed to
 * the constructor, while calls and navigation are started here through the context. Callers
 * replace the data through updateList and drive the loading row with setIsLoading followed by a
 * notify call.
 */
package com.cydeno.washbox.driver_ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.Model.DriverOrderObject;
import com.cydeno.washbox.Model.PromoCodeModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.utils.ImageDownloaderUtility;
import com.cydeno.washbox.utils.SampleUtil;

import java.util.ArrayList;

public class DriverOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType: ORDER_TYPE for a real order, LOADING_TYPE for a
     * null list slot.
     */
    private static final int ORDER_TYPE = 0;
    private static final int LOADING_TYPE = 1;

    private LayoutInflater layoutInflater;
    /**
     * Used for permission checks, dialogs, toasts and starting activities; the call button casts
     * it to Activity, so that button needs the adapter to be built with an Activity context.
     */
    private Context context;
    private onCardsListener mListener;
    /**
     * Live list behind the adapter; updateList adopts the caller's list itself and getItems hands
     * the same list back out, so outside edits appear after a notify call.
     */
    private ArrayList<DriverOrderObject> items;
    /**
     * Read only when a loading row is bound, so setIsLoading alone changes nothing on screen until
     * that row is rebound.
     */
    private boolean isLoading;
    private ImageDownloaderUtility imageDownloaderUtility;
    private String timeSlotID;


    public DriverOrderListAdapter(Context context, onCardsListener mListener) {
        this.context = context;
        this.mListener = mListener;
        items = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        imageDownloaderUtility = new ImageDownloaderUtility(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // viewType comes from getItemViewType; any value other than ORDER_TYPE gets the load_more
        // layout.
        if (viewType == ORDER_TYPE) {
            view = inflater.inflate(R.layout.item_of_assign_driver_order, parent, false);
            return new DriverOrderViewHolder(view);

        } else {
            view = inflater.inflate(R.layout.load_more, parent, false);
            return new LoadMoreViewHolder(view);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof DriverOrderViewHolder) {

            final DriverOrderViewHolder itemHolder = (DriverOrderViewHolder) holder;
            final DriverOrderObject driverOrderObject = items.get(position);

            // The status is shown as the enum constant's declared name.
            itemHolder.order_status_type.setText(driverOrderObject.getOrder_status().name());
            itemHolder.tvItems.setText(driverOrderObject.getTotal_items());
            itemHolder.tvOrderDate        .setText(driverOrderObject.getOrder_date());
            itemHolder.userName      .setText(driverOrderObject.getUser_name());
            // The menu button reports through onOrderLongClicked, the same callback a long press
            // on the card uses, with the position captured when this row was bound.
            itemHolder.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onOrderLongClicked(v,position,items.get(position));

                }
            });
            itemHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Throws ClassCastException if the adapter's context is not an Activity.
                    final Activity activity = (Activity) context;
                    int granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                    // With no phone number the tap does nothing; without CALL_PHONE permission it
                    // only requests it and does not dial, so the driver has to tap again once it
                    // is granted.
                    if(!SampleUtil.isNullOrEmpty(items.get(position).getPhone_number())) {
                        if (granted != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 123);
                        } else {
                            String number = items.get(position).getPhone_number();
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            // The permission is checked again when Call is pressed because
                            // ACTION_CALL needs CALL_PHONE at the moment it starts; if it is
                            // missing then, only a new request is made.
                            alertDialog.setPositiveButton("Call", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    int granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                                    if (granted != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 123);

                                    } else
                                        context.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + number)));
                                }
                            });
                            alertDialog.setMessage("Call " + items.get(position).getUser_name());
                            alertDialog.setTitle("Confirm call ?");
                            alertDialog.create().show();

                        }


                    }
                }
            });
            itemHolder.direction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Pickup orders navigate to the pickup location and all others to the delivery
                    // location, matching the address chosen further down.
                    if(items.get(position).isPickUp()){
                        // Both coordinates must be non-empty; otherwise the loc_not_available
                        // toast is shown instead of navigating.
                        if(!SampleUtil.isNullOrEmpty(items.get(position).getPickUpLocation().getLat()) &&
                                !SampleUtil.isNullOrEmpty(items.get(position).getPickUpLocation().getLocationLong())) {
                            // Builds a URI of the form google.navigation:q=lat,long and limits the
                            // intent to the Google Maps package; when no activity resolves it, a
                            // Gmap_not_found toast replaces the launch.
                            Uri gmmIntentUri = Uri.parse("google.navigation:q="+items.get(position).getPickUpLocation().getLat()+","+
                                    items.get(position).getPickUpLocation().getLocationLong());
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(mapIntent);
                            } else {
                                Toast.makeText(context, R.string.Gmap_not_found, Toast.LENGTH_LONG).show();
                            }
                        }else
                            Toast.makeText(context, R.string.loc_not_available, Toast.LENGTH_LONG).show();

                    }
                    else {
                        if (!SampleUtil.isNullOrEmpty(items.get(position).getDeliveryLocation().getLat()) &&
                                !SampleUtil.isNullOrEmpty(items.get(position).getDeliveryLocation().getLocationLong()))
                        {
                            Uri gmmIntentUri = Uri.parse("google.navigation:q="+items.get(position).getDeliveryLocation().getLat()+","+
                                    items.get(position).getDeliveryLocation().getLocationLong());
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(mapIntent);
                            } else {
                                Toast.makeText(context, R.string.Gmap_not_found, Toast.LENGTH_LONG).show();
                            }

                        }
                        else
                            Toast.makeText(context, R.string.loc_not_available, Toast.LENGTH_LONG).show();
                    }
                }


            });
            // When getIs_total is 1, an item count of exactly "0" or "0.0" (string comparison, so
            // "0.00" does not match) shows TBD with the total label hidden; any other count shows
            // the stored total plus the jd suffix, with no promo applied.
            if(driverOrderObject.getIs_total() == 1){

                if(driverOrderObject.getTotal_items().equals("0") || driverOrderObject.getTotal_items().equals("0.0")) {
                    itemHolder.tvCost.setText("TBD");
                    itemHolder.totalLabel.setVisibility(View.GONE);
                }
                else {

                    itemHolder.tvCost        .setText(driverOrderObject.getTotal_prize()+context.getString(R.string.jd));
                    itemHolder.totalLabel.setVisibility(View.VISIBLE);

                }





            }else {

                // In this branch the label always shows, and a promo code, when present, lowers
                // the price through getTotalAfterDesc.
                itemHolder.totalLabel.setVisibility(View.VISIBLE);

                if (driverOrderObject.getPromoCodeModel() == null)
                    itemHolder.tvCost.setText(driverOrderObject.getTotal_prize()+context.getString(R.string.jd));
                    else
                    itemHolder.tvCost.setText(getTotalAfterDesc(driverOrderObject.getPromoCodeModel(),driverOrderObject.getTotal_prize())+context.getString(R.string.jd));

               }

            itemHolder.tvOrderNo     .setText(driverOrderObject.getOrder_id());




            // Pickup cards get the shape background and pickup address; delivery cards get
            // shape_red and the delivery address.
            if (driverOrderObject.isPickUp()) {

                itemHolder.itemOrderSubLinearLayout.setBackgroundResource(R.drawable.shape);
                itemHolder.order_address_location.setText(driverOrderObject.getPickup_address());

            } else {

                itemHolder.itemOrderSubLinearLayout.setBackgroundResource(R.drawable.shape_red);
                itemHolder.order_address_location.setText(driverOrderObject.getDelivery_address());

            }




        }
        else {

            // Any holder that is not an order card is a loading row here.
            final LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;

            if (isLoading)
                loadMoreHolder.progressBar.setVisibility(View.VISIBLE);
            else
                loadMoreHolder.progressBar.setVisibility(View.GONE);
        }


    }

    /**
     * Returns the discount amount: getDiscount read as a percentage of total_prize, rounded to two
     * places. Example: discount "10" and total "25.5" give 0.1 × 25.5 = 2.55. Both strings must
     * parse as numbers, or NumberFormatException is thrown.
     */
    private Double getTotalDesc(PromoCodeModel promoCodeModel, String total_prize) {

        Double discount = Double.parseDouble(promoCodeModel.getDiscount());

        Double desc = discount/100;

        Double total = Double.valueOf(total_prize);

        Double price = total*desc;

        return round(price,2);

    }

    /**
     * Subtracts the rounded discount from the full price, so "25.5" with a 10 percent code yields
     * 25.5 − 2.55 = 22.95; the result is not rounded again.
     */
    private Double getTotalAfterDesc(PromoCodeModel promoCodeModel, String total_prize) {

        return Double.parseDouble(total_prize) - getTotalDesc(promoCodeModel,total_prize);
    }


    /**
     * Scales by 10^places, rounds to the nearest long with Math.round (halves go up) and scales
     * back; for example 3.14159 with 2 places becomes 314.159, then 314, then 3.14. Negative
     * places throw IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null entries become loading rows; updateList strips them, but nulls added later through
     * getItems still land here.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) != null)
            return ORDER_TYPE;
        else
            return LOADING_TYPE;
    }

    /**
     * Takes newlist itself rather than a copy, so removing the null placeholders also changes the
     * caller's list; it then stores the time slot ID and redraws every row.
     */
    public void updateList(ArrayList<DriverOrderObject> newlist, String timeSlotID) {
        items = newlist;
        // drop loading placeholders from the new list, from the end so none is skipped
        for (int i = items.size() - 1; i >= 0; i--)
            if(items.get(i) == null)
                items.remove(i);
        this.timeSlotID = timeSlotID;
        notifyDataSetChanged();
    }


    /**
     * Throws IndexOutOfBoundsException for an index outside the list, and returns null for a
     * loading slot.
     */
    public DriverOrderObject getCardAtPos(int index) {
        return items.get(index);
    }

    /**
     * Redraws one row, for example after the caller edits the object returned by getCardAtPos.
     */
    public void notifyAdapterItemByPosition(int position) {
        notifyItemChanged(position);
    }

    public ArrayList<DriverOrderObject> getItems() {
        return items;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }


    /**
     * Finds its views once when created, then sends whole-card taps and long presses to the
     * listener with the current adapter position rather than the position at bind time.
     */
    class DriverOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
            , View.OnLongClickListener{

        LinearLayout itemOrderLinearLayout;
        LinearLayout itemOrderSubLinearLayout;

        TextView order_address_location, userName, tvItems, tvOrderDate, tvCost, tvOrderNo, order_status_type,totalLabel;
        ImageView direction,call;

        Button menu;

        public DriverOrderViewHolder(View itemView) {
            super(itemView);
            order_address_location = itemView.findViewById(R.id.order_address_location);
            order_status_type = itemView.findViewById(R.id.order_status_type);
            tvItems = itemView.findViewById(R.id.nmbr_of_items);
            userName = itemView.findViewById(R.id.userName);
            menu = itemView.findViewById(R.id.menu);
            direction= itemView.findViewById(R.id.direction);
            call= itemView.findViewById(R.id.call);
            tvOrderDate = itemView.findViewById(R.id.delivery_date);
            tvCost = itemView.findViewById(R.id.cost);
            totalLabel = itemView.findViewById(R.id.total_txt_label);
            tvOrderNo = itemView.findViewById(R.id.order_no);
            itemOrderLinearLayout = itemView.findViewById(R.id.itemOrderLinearLayout);
            itemOrderSubLinearLayout = itemView.findViewById(R.id.itemOrderSubLinearLayout);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // A card being updated or removed has no position, so the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            mListener.onOrderCardClicked(v, getAdapterPosition(), items.get(getAdapterPosition()));
        }

        /**
         * Returning false leaves the long press unconsumed, so the view's click handling may also
         * run when the finger lifts.
         */
        @Override
        public boolean onLongClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return false;
            }
            mListener.onOrderLongClicked(v, getAdapterPosition(), items.get(getAdapterPosition()));
            return false;
        }
    }


    /**
     * Holds only the progress bar, whose visibility onBindViewHolder sets from isLoading.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.load_more_loading_indicator);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Implemented by the host screen; model is the list entry at position when the event fires.
     */
    public interface onCardsListener {

        void onOrderCardClicked(View v, int position, DriverOrderObject model);

        void onOrderLongClicked(View v, int position, DriverOrderObject model);


    }
}
