/*
 * Shows products as plain name and price rows in a price list, with the specification added to the
 * name in brackets when there is one. Each bind first clears both texts and then fills them from
 * the product at that position.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.Model.ProductNewObject;
import com.cydeno.washbox.R;
import com.cydeno.washbox.utils.SampleUtil;

import java.util.ArrayList;

public class AdapterListForPriceListFragment extends RecyclerView.Adapter<AdapterListForPriceListFragment.MyViewHolder> {
    private final ArrayList<ProductNewObject> productNewObjects;
    private Context mContext;


    @Override
    public int getItemCount() {
        return productNewObjects.size();
    }

    @Override
    public long getItemId(int position) {
        // Defers to the base class, which returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    /**
     * The list is kept by reference and read on each bind, so changes to it appear once the caller
     * notifies the adapter.
     */
    public AdapterListForPriceListFragment(Context mContext, ArrayList<ProductNewObject> productNewObjects, String main_category_id) {
        this.mContext = mContext;
        this.productNewObjects = productNewObjects;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_list_item, parent, false);

        return new MyViewHolder(view);
    }

    // Required methods

    @Override
    public void onBindViewHolder(MyViewHolder holder_for_list_item, int position) {
        // Any exception is dropped without logging. The row is blanked first, so a recycled
        // holder never keeps another product's name or price.
        holder_for_list_item.product_price.setText("");
        holder_for_list_item.product_name.setText("");
        try {
            final ProductNewObject productNewObject = productNewObjects.get(position);

            // The price string is shown exactly as stored in the product object.
            holder_for_list_item.product_price.setText(productNewObject.getPrice());

            // Show the specification in brackets after the name when there is one
            if (!SampleUtil.isNullOrEmpty(productNewObject.getSpecification())) {
                // For example, base name "Shirt" and specification "Large" give "Shirt ( Large )",
                // and Html.fromHtml renders any markup in either part.
                String attr = productNewObject.getBase_name() + " ( "+productNewObject.getSpecification()+" )";
                holder_for_list_item.product_name.setText(Html.fromHtml(attr));
            } else {

                holder_for_list_item.product_name.setText(Html.fromHtml(productNewObject.getBase_name()));
            }



        } catch (Exception e) {

        }
    }

    static class ViewHolder {

    }

    /**
     * Looks up the name, price and unit text views once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        // Class variables for the View
        public TextView product_name;

        public TextView product_price;
        public TextView sartext;

        public MyViewHolder(View itemView) {

            super(itemView);

            product_name = itemView.findViewById(R.id.washItem_name_txt);
            product_price = itemView.findViewById(R.id.washItem_price_txt);
            sartext = itemView.findViewById(R.id.washItem_unit_txt);

        }

    }
}
