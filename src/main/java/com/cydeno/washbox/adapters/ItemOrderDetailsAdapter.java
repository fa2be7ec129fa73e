/*
 * Binds a list of order items into item_order_details rows, showing each item's name, service
 * type, price, picture and, optionally, a quantity label. The list passed to the constructor is
 * kept by reference, not copied, so updateList refills the caller's own list and
 * getItemModelArrayList hands that same list back. Pictures come from ImageDownloaderUtility when
 * an image path is present, with the app icon as the fallback. setShownItemsCount returns the
 * adapter so it can be chained after construction, and it should be called before rows are bound
 * because it does not refresh the list.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.Model.ItemModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.utils.ImageDownloaderUtility;
import com.cydeno.washbox.utils.SampleUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ItemOrderDetailsAdapter extends RecyclerView.Adapter<ItemOrderDetailsAdapter.ItemOrderDetailsViewHolder> {
    private Context mContext;
    private ArrayList<ItemModel> itemModelArrayList;
    /**
     * Defaults to true, so quantity labels appear unless setShownItemsCount(false) is called.
     */
    private boolean isShownItemsCount = true;
    private LayoutInflater inflater;
    ImageDownloaderUtility imageDownloaderUtility;

    public ItemOrderDetailsAdapter(Context context, ArrayList<ItemModel> itemModelArrayList) {
        mContext = context;
        this.itemModelArrayList = itemModelArrayList;
        this.inflater = LayoutInflater.from(mContext);
        this.imageDownloaderUtility = new ImageDownloaderUtility(mContext);


    }

    @NonNull
    @Override
    public ItemOrderDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent with attach set to false, so the row gets the parent's
        // layout params while RecyclerView does the attaching itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_order_details, parent, false);
        return new ItemOrderDetailsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemOrderDetailsViewHolder holder, int position) {
        if (holder instanceof ItemOrderDetailsViewHolder) {
            holder.txtName.setText(itemModelArrayList.get(position).getName());

            // Category codes "1", "2" and "3" map to the three service tabs. Any other value
            // blanks the type text, and a null category throws.
            if (itemModelArrayList.get(position).getMainCategory().equals("1")) {
                holder.txtType.setText(mContext.getString(R.string.tab_clean_press));
            } else if (itemModelArrayList.get(position).getMainCategory().equals("2")) {
                holder.txtType.setText(mContext.getString(R.string.tab_press_only));
            } else if (itemModelArrayList.get(position).getMainCategory().equals("3")) {
                holder.txtType.setText(mContext.getString(R.string.tab_wash_fold));
            } else {
                holder.txtType.setText("");
            }
            holder.txtTotal.setText(itemModelArrayList.get(position).getPrice());

            if (!SampleUtil.isNullOrEmpty(itemModelArrayList.get(position).getImage())) {
                // The ProgressBar is handed to the downloader together with the target view.
                imageDownloaderUtility.downloadImageWithCaching(itemModelArrayList.get(position).getImage()
                        , holder.circleImageView, holder.progressBar);
            } else {
                // Set directly so that a recycled row never keeps the previous item's downloaded
                // picture.
                holder.circleImageView.setImageResource(R.mipmap.washbox_app);
            }
            // When this flag is false the count view is neither shown, hidden nor changed here.
            if (isShownItemsCount) {
                holder.txtItemCount.setVisibility(View.VISIBLE);
                // The quantity is compared as a string, so only exactly "1" gives "1 item" while
                // "0" or "3" give "0 items" or "3 items"; a null quantity throws.
                if (itemModelArrayList.get(position).getQuantity().equals("1")) {
                    holder.txtItemCount.setText(itemModelArrayList.get(position).getQuantity() + " item");
                } else {
                    holder.txtItemCount.setText(itemModelArrayList.get(position).getQuantity() + " items");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemModelArrayList.size();
    }


    /**
     * Looks up each child view once per inflated row, so later binds reuse the stored references.
     */
    class ItemOrderDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtType;
        TextView txtTotal;
        TextView txtItemCount;
        CircleImageView circleImageView;
        ProgressBar progressBar;


        public ItemOrderDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.item_order_details_ItemName_TextView);
            txtType = itemView.findViewById(R.id.item_order_details_ItemType_TextView);
            txtTotal = itemView.findViewById(R.id.item_order_details_total_TextView);
            txtItemCount = itemView.findViewById(R.id.item_order_count_TXT);
            circleImageView = itemView.findViewById(R.id.item_order_details_CircleImageView);
            progressBar = itemView.findViewById(R.id.item_order_details_loadingIndicator_ProgressBar);
        }
    }

    public void updateList(ArrayList<ItemModel> itemModelArraylist) {
        // Copied first, so passing the adapter's own list keeps its items.
        ArrayList<ItemModel> newItems = new ArrayList<>(itemModelArraylist);
        // Clearing and refilling keeps the same list object, which is also the one the caller
        // passed to the constructor, so that list changes as well.
        itemModelArrayList.clear();
        itemModelArrayList.addAll(newItems);
        notifyDataSetChanged();
    }

    public ItemOrderDetailsAdapter setShownItemsCount(boolean shownItemsCount) {
        // No notify here, so the setting only affects rows bound after this call.
        isShownItemsCount = shownItemsCount;
        return this;
    }

    /**
     * Returns the live backing list, so changes made through it show up only after the adapter is
     * notified.
     */
    public ArrayList<ItemModel> getItemModelArrayList() {
        return itemModelArrayList;
    }
}
