/*
 * Shows order history rows with item count, date, order number and a cost line, and reports row
 * clicks to an OnItemClickListener together with the adapter position. The adapter owns its list,
 * which starts empty and is filled by updateList. The cost text depends on the is_total flag: when
 * it is 1, a zero item count shows "TBD" and hides the total label, and any other count shows the
 * server's price string. For other flag values, a promo model's percentage discount is taken off
 * the price before it is shown with two decimals.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.Model.PromoCodeModel;
import com.cydeno.washbox.OnItemClickListener;
import com.cydeno.washbox.R;
import com.cydeno.washbox.settergetter.OrderModel;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.AppViewHolder>{

    private ArrayList<OrderModel> orderModelArrayList;
    private Context context;
    private LayoutInflater inflater;

    protected OnItemClickListener onItemClickListener;

    public OrderListAdapter(Context ct,OnItemClickListener onItemClickListener) {
        context = ct;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener=onItemClickListener;
        orderModelArrayList = new ArrayList<>();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_for_order_history,parent,false);
        return new AppViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        holder.tvItems.setText(orderModelArrayList.get(position).getTotal_items());
        holder.tvOrderDate.setText(orderModelArrayList.get(position).getOrderDate());
        if(orderModelArrayList.get(position).getIs_total()==1)
        {
            // Only the exact strings "0" and "0.0" count as zero, so a value such as "0.00" falls
            // through to the price branch.
            if(orderModelArrayList.get(position).getTotal_items().equals("0") || orderModelArrayList.get(position).getTotal_items().equals("0.0"))
            {
                holder.tvCost.setText("TBD");
                holder.totalLabel.setVisibility(View.GONE);
            }
            else{
                String total_price=orderModelArrayList.get(position).getTotal_price();
                // The price string as the server sends it, so "13.25" shows as " 13.25 JD".
                holder.tvCost.setText(String.format(" %s JD", total_price));
                holder.totalLabel.setVisibility(View.VISIBLE);
            }

        }
        else {
            holder.totalLabel.setVisibility(View.VISIBLE);
            // Without a promo model the stored total is shown as it is.
            if (orderModelArrayList.get(position).getPromoModel() != null) {
                // Example: discount "20" on total "15" gives a discount of 3.0 and shows " 12.00
                // JD"; %.2f uses the device's default locale, so separators follow that locale.
                double afterDesc = getTotalAfterDesc(orderModelArrayList.get(position).getPromoModel(), orderModelArrayList.get(position).getTotal_price());
                holder.tvCost.setText(String.format(" %.2f JD", afterDesc));
            } else {
                holder.tvCost.setText(String.format(" %s JD", orderModelArrayList.get(position).getTotal_price()));
            }
        }
        holder.tvOrderNo.setText(orderModelArrayList.get(position).getOrder_id());

    }

    /**
     * Scales by 10^places, rounds with Math.round (ties go up) and scales back, e.g. 1.237 with 2
     * places becomes 123.7, then 124, then 1.24.
     */
    private static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    private Double getTotalDesc(PromoCodeModel promoCodeModel, String total) {
        // The discount string is read as a percentage; a non-numeric string throws
        // NumberFormatException, and a null one throws NullPointerException.
        Double promo = Double.parseDouble(promoCodeModel.getDiscount()) / 100;
        Double totalPrice = Double.valueOf(total);
        return round(promo * totalPrice, 2);

    }

    private Double getTotalAfterDesc(PromoCodeModel promoCodeModel, String total) {
        Double totalPrice = Double.valueOf(total);
        // Only the discount is rounded to cents; the remaining total is left unrounded until the
        // caller formats it.
        return totalPrice - getTotalDesc(promoCodeModel, total);

    }

    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvItems,tvOrderDate,tvCost,tvOrderNo,totalLabel;
        LinearLayout itemOrderLinearLayout;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItems = itemView.findViewById(R.id.nmbr_of_items);
            tvOrderDate = itemView.findViewById(R.id.delivery_date);
            tvCost = itemView.findViewById(R.id.cost);
            totalLabel=itemView.findViewById(R.id.total_txt_label);
            tvOrderNo = itemView.findViewById(R.id.order_no);
            itemOrderLinearLayout=itemView.findViewById(R.id.itemOrderLinearLayout);
            // The click target is the inner LinearLayout, so taps elsewhere in the row view do not
            // reach the listener.
            itemOrderLinearLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or the layout is pending, so the listener has to handle that value.
            onItemClickListener.onItemClickListener(v,getAdapterPosition());

        }
    }

    public void updateList(ArrayList<OrderModel> mData){
        // mData must be a different list from the one getOrderModelArrayList returns, because
        // clearing first would otherwise leave the adapter empty.
        orderModelArrayList.clear();
        orderModelArrayList.addAll(mData);
        notifyDataSetChanged();
    }

    public ArrayList<OrderModel> getOrderModelArrayList() {
        return orderModelArrayList;
    }

    @Override
    public int getItemCount() {
        return orderModelArrayList.size();
    }
    /**
     * Holders read this field at click time, so rows already on screen use the new listener
     * straight away.
     */
    public void setCustomOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
}
