/*
 * Binds each CartTable from a list shared with the caller into recycled row views, showing the
 * line total as parsed quantity times parsed price. Unreadable quantity or price text counts as 0
 * rather than throwing. Plus raises the stored quantity; minus lowers it or, at 1 or below,
 * deletes the row from both the database and the list, and every press ends in one refresh path.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.interfaces.onButtonBasketClick;
import com.cydeno.washbox.utils.ImageDownloaderUtility;
import com.cydeno.washbox.utils.SampleUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Cart rows for a ListView: name, main category, quantity, line total and image, with plus and
 * minus. Each press is written through DBManager and then reported to the delegate, if one is set.
 */
public class AdapterForListItemForBasket extends BaseAdapter {

    private Context mContext;
    private ArrayList<CartTable> items;
    private LayoutInflater inflater;
    private DBManager dbManager;
    private ImageDownloaderUtility imageDownloader;
    /**
     * Null until setDelegateClick is called; presses before that still save and refresh, and only
     * the callback is skipped.
     */
    private onButtonBasketClick delegate;

    /**
     * The rows are the given list itself, so a row removed here is gone from the caller's list
     * too. The special instructions are not shown in the rows.
     */
    public AdapterForListItemForBasket(Context context, ArrayList<CartTable> items, String specialInstructions) {
        this.mContext = context;
        // A null list becomes a private empty one, so getCount returns 0 and nothing is shared
        // with the caller.
        this.items = items == null ? new ArrayList<CartTable>() : items;
        inflater = LayoutInflater.from(context);
        dbManager = new DBManager(context);
        imageDownloader = new ImageDownloaderUtility(context);
    }

    public void setDelegateClick(onButtonBasketClick delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        // A view is inflated only when the ListView has none to recycle; the Holder kept as its
        // tag spares findViewById on reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.item_for_list_in_basket_new, viewGroup, false);
            holder = new Holder();
            holder.image = view.findViewById(R.id.item_order_details_CircleImageView);
            holder.progressBar = view.findViewById(R.id.item_order_details_loadingIndicator_ProgressBar);
            holder.name = view.findViewById(R.id.product_name_item_inlist_of_basket_activity);
            holder.mainCategory = view.findViewById(R.id.product_main_category_item_inlist_of_basket_activity);
            holder.quantity = view.findViewById(R.id.no_of_unit_item_inlist_of_basket_activity);
            holder.grossTotal = view.findViewById(R.id.gross_total_per_unit_in_item_inlist_of_basket_activity);
            holder.plus = view.findViewById(R.id.plus);
            holder.minus = view.findViewById(R.id.minus);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final CartTable cartTable = items.get(position);
        // Both click listeners capture this bind-time value; notifyDataSetChanged rebinds the row
        // with the new text.
        final int quantity = parseQuantity(cartTable);
        holder.name.setText(cartTable.getName());
        holder.mainCategory.setText(cartTable.getMainCategoryName());
        holder.quantity.setText(String.valueOf(quantity));
        // The line total is quantity times unit price to two decimals, so 3 pieces at "2.5" shows
        // 7.50. String.format uses the default locale, so some locales print a comma.
        holder.grossTotal.setText(String.format("%.2f", quantity * parsePrice(cartTable)));

        if (!SampleUtil.isNullOrEmpty(cartTable.getImage())) {
            imageDownloader.downloadImageWithCaching(cartTable.getImage(), holder.image, holder.progressBar);
        } else {
            // A recycled row may still show another item's image.
            holder.image.setImageResource(R.mipmap.washbox_app);
        }

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a captured quantity of 2 this stores "3"; the minus branch stores its
                // updates through the same addtocart call.
                cartTable.setQuantity(String.valueOf(quantity + 1));
                dbManager.addtocart(cartTable);
                onCartChanged();
            }
        });
        // Minus at 1 removes the row from the cart instead of keeping a zero quantity.
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quantity of 0 parsed from unreadable text also takes the removal branch.
                if (quantity > 1) {
                    cartTable.setQuantity(String.valueOf(quantity - 1));
                    dbManager.addtocart(cartTable);
                } else {
                    dbManager.removeItemfromDB(cartTable.getProduct_id(), cartTable.getMain_category_id());
                    // The list is the one shared with the caller, so getCount drops by one before
                    // the refresh.
                    items.remove(cartTable);
                }
                onCartChanged();
            }
        });
        return view;
    }

    /**
     * The list data has already changed when the delegate is called, because the rows are
     * refreshed first.
     */
    private void onCartChanged() {
        notifyDataSetChanged();
        if (delegate != null) {
            delegate.onButtonBasketPress();
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for bad text, so both give
     * 0.
     */
    private int parseQuantity(CartTable cartTable) {
        try {
            return Integer.parseInt(cartTable.getQuantity());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Double.parseDouble throws NullPointerException on null, hence the extra catch; "" or other
     * bad text also gives 0.
     */
    private double parsePrice(CartTable cartTable) {
        try {
            return Double.parseDouble(cartTable.getPrice());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public class Holder {
        CircleImageView image;
        ProgressBar progressBar;
        TextView name, mainCategory, quantity, grossTotal;
        ImageButton plus, minus;
    }
}
