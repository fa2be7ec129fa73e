/*
 * Lists cart items for the basket screen and lets the user change each item's quantity in place.
 * Each row shows the name, the category, the quantity and a line total of quantity times unit
 * price, plus an image loaded through ImageDownloaderUtility or a fallback icon. The plus and
 * minus buttons save the new quantity through DBManager, and minus at quantity 1 deletes the row
 * instead. After either button, the onCardsListener is asked to recompute the basket total, so the
 * list, the database and the screen total all change in one click. Quantity and price are stored
 * as strings and parsed on each bind and click, so they must hold a valid integer and a valid
 * decimal.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.utils.ImageDownloaderUtility;
import com.cydeno.washbox.utils.SampleUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BasketRecyclerAdapter extends RecyclerView.Adapter<BasketRecyclerAdapter.ViewHolder> {
    private ArrayList<CartTable> items;
    private Context mContext;
    private onCardsListener mListener;
    private DBManager dbManager;
    private ImageDownloaderUtility imageDownloader;

    /**
     * Host callbacks: onCardClicked receives the tapped view and its CartTable, and
     * calculateTotalItemCount is called after each quantity change or removal.
     */
    public interface onCardsListener {
        void onCardClicked(View v, CartTable cartTable);
        void calculateTotalItemCount();
    }

    /**
     * Base holder type used as the adapter's generic parameter; every holder the adapter creates
     * is a CartItemViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View view){
            super(view);
        }
    }

    public class CartItemViewHolder extends ViewHolder implements View.OnClickListener {

        private LinearLayout item_superParent_linear;
        private CircleImageView itemOrderDetailsCircleImageView;
        private TextView productNameItemInlistOfBasketActivity;
        private TextView productPriceInItemForFragmentList;
        private TextView noOfUnitItemInlistOfBasketActivity;
        private TextView grossTotalPerUnitInItemInlistOfBasketActivity;
        private TextView mainCategoryTxt;
        private ImageButton plus, minus;
        ProgressBar progressBar;


        public CartItemViewHolder(View itemView) {
            super(itemView);
            item_superParent_linear = itemView.findViewById(R.id.item_superParent_linear);
            itemOrderDetailsCircleImageView = itemView.findViewById(R.id.item_order_details_CircleImageView);
            productPriceInItemForFragmentList = itemView.findViewById(R.id.product_price_in_item_for_fragment_list);
            noOfUnitItemInlistOfBasketActivity = itemView.findViewById(R.id.no_of_unit_item_inlist_of_basket_activity);
            productNameItemInlistOfBasketActivity = itemView.findViewById(R.id.product_name_item_inlist_of_basket_activity);
            grossTotalPerUnitInItemInlistOfBasketActivity = itemView.findViewById(R.id.gross_total_per_unit_in_item_inlist_of_basket_activity);
            mainCategoryTxt = itemView.findViewById(R.id.product_main_category_item_inlist_of_basket_activity);
            progressBar = itemView.findViewById(R.id.item_order_details_loadingIndicator_ProgressBar);
            minus = itemView.findViewById(R.id.minus);
            plus = itemView.findViewById(R.id.plus);
            minus.setOnClickListener(this);
            // Each button carries its row view as a tag, but onClick works from the holder's
            // adapter position.
            minus.setTag(itemView);
            plus.setOnClickListener(this);
            plus.setTag(itemView);
        }

        @Override
        public void onClick(View v) {
            // A row already being removed has no position any more, so a second tap does nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The item and its quantity are read once before the switch, so every branch acts on
            // the same CartTable and the same position.
            CartTable cartTable = items.get(getAdapterPosition());
            int quantity = Integer.parseInt(cartTable.getQuantity());
            int position = getAdapterPosition();
            switch (v.getId()){
                case R.id.item_superParent_linear:
                    mListener.onCardClicked(v, cartTable);
                    break;
                case R.id.minus:
                    // Example: quantity "3" at price "2.5" becomes quantity "2" with a line total
                    // shown as "5.0". At quantity "1" the item is removed instead of dropping to
                    // 0.
                    if(quantity > 1){
                        noOfUnitItemInlistOfBasketActivity.setText(String.format("%s", (quantity - 1)));
                        grossTotalPerUnitInItemInlistOfBasketActivity.setText(
                                String.format("%s", (quantity - 1) *Double.parseDouble(cartTable.getPrice())
                                ));
                        //Update data update
                        cartTable.setQuantity(Integer.toString(quantity - 1));
                        // addtocart is given the updated row so that the new quantity is stored.
                        dbManager.addtocart(cartTable);
                    } else {
                        //Delete item
                        dbManager.removeItemfromDB(cartTable.getProduct_id(), cartTable.getMain_category_id());
                        items.remove(position);
                        notifyItemRemoved(position);
                    }
                    mListener.calculateTotalItemCount();
                    break;
                case R.id.plus:
                    noOfUnitItemInlistOfBasketActivity.setText(String.format("%s", (quantity + 1)));
                    grossTotalPerUnitInItemInlistOfBasketActivity.setText(
                            String.format("%s", (quantity + 1) *Double.parseDouble(cartTable.getPrice())
                            ));

                    //Update data update
                    cartTable.setQuantity(Integer.toString(quantity + 1));
                    dbManager.addtocart(cartTable);
                    // Rebinds this row, which redraws the quantity and the total from the updated
                    // CartTable.
                    notifyItemChanged(position);
                    mListener.calculateTotalItemCount();
                    break;
            }
        }
    }

    public BasketRecyclerAdapter(Context mContext, BasketRecyclerAdapter.onCardsListener oCL, DBManager dbManager) {
        this.mContext = mContext;
        this.mListener = oCL;
        items = new ArrayList<>();
        imageDownloader = new ImageDownloaderUtility(mContext);
        this.dbManager = dbManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_list_in_basket_new,
                parent, false);
        return new BasketRecyclerAdapter.CartItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartTable cartTable = items.get(position);
        BasketRecyclerAdapter.CartItemViewHolder cartItemViewHolder = (BasketRecyclerAdapter.CartItemViewHolder)holder;
        cartItemViewHolder.productNameItemInlistOfBasketActivity.setText(cartTable.getName());
        cartItemViewHolder.noOfUnitItemInlistOfBasketActivity.setText(cartTable.getQuantity());
        cartItemViewHolder.mainCategoryTxt.setText(cartTable.getMainCategoryName());

        // The line total is the quantity parsed as an int times the price parsed as a double, so
        // "4" and "1.25" give 5.0, which "%s" shows as "5.0".
        double itemGrossAmountTotal = Integer.parseInt(cartTable.getQuantity()) * Double.parseDouble(cartTable.getPrice());
        cartItemViewHolder.grossTotalPerUnitInItemInlistOfBasketActivity.setText(String.format("%s", itemGrossAmountTotal));

        // Items with no image path show the app icon; setting it here also replaces any image left
        // on a recycled holder.
        if (!SampleUtil.isNullOrEmpty(cartTable.getImage())) {
            String  itemImagePath = cartTable.getImage();
            imageDownloader.downloadImageWithCaching(itemImagePath,
                    cartItemViewHolder.itemOrderDetailsCircleImageView,
                    cartItemViewHolder.progressBar);
        }else {
            cartItemViewHolder.itemOrderDetailsCircleImageView.setImageResource(R.mipmap.washbox_app);
        }
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    /**
     * Copies the items into the adapter's own list and redraws every row.
     */
    public void updateList(ArrayList<CartTable> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list element, so changes made to it appear only after a notify.
     */
    public CartTable getCardAtPos(int pos){
        return items.get(pos);
    }
}
