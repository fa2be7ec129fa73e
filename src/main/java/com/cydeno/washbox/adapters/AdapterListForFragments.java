/*
 * Binds the products of one main category to recycler rows showing name, specification, price,
 * image and the product's unit count in the cart, with plus and minus buttons to change that
 * count. The count is read from DBManager on each bind and again on each click, so the database,
 * not the ProductNewObject, supplies the number shown. Plus stores the incremented count through
 * addtocart. Minus deletes the cart row when the count is one and stores the decremented count
 * above one. Plus, and minus except when it removes the last unit, call notifyDataSetChanged so
 * every row rebinds and rereads its count.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cydeno.washbox.Model.ProductNewObject;
import com.cydeno.washbox.R;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.utils.ImageDownloaderUtility;

import java.util.ArrayList;

public class AdapterListForFragments extends RecyclerView.Adapter<AdapterListForFragments.MyViewHolder> {
    private ArrayList<ProductNewObject> productObjectList;
    private Context con;
    /**
     * Holds the cart count of the most recently bound row; it is shared by all rows and
     * overwritten on each bind, so only bind-time code reads it.
     */
    private int value;
    /**
     * "1" selects the clean-and-press tab label, any other value the press-only label; it also
     * goes into every CartTable and, with the product id, into removeItemfromDB.
     */
    private  String main_category_id;
    /**
     * Name of the private SharedPreferences file opened on each bind.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences sharedpreferences;


    private ImageDownloaderUtility imageDownloaderUtility;

    /**
     * Every cart count shown or changed goes through this database manager.
     */
    private DBManager dbm;

    public AdapterListForFragments(Context con, ArrayList<ProductNewObject> productObjectList, String main_category_id) {
        this.con = con;
        this.productObjectList = productObjectList;
        this.main_category_id =   main_category_id;
        imageDownloaderUtility=new ImageDownloaderUtility(con);
        dbm = new DBManager(con);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_fragment_list, parent, false);



        MyViewHolder vh = new MyViewHolder(view);
        // Half of the parent's measured size becomes the row's minimum size; for example, a
        // 1080x1600 parent gives a 540x800 minimum, and before the parent is measured both are 0.
        int height = parent.getMeasuredHeight() / 2 ;
        int width = parent.getMeasuredWidth() / 2 ;

        view.setMinimumHeight(height);
        view.setMinimumWidth(width);
         view.setPadding(20, 0, 20, 0);
        return vh;
    }

    // Required methods

    @Override
    public void onBindViewHolder(MyViewHolder holder_for_list_item,  int position ) {
        // Any exception during binding, such as a count string that is not numeric, is only
        // logged, and the row stays as far as it got.
        try {
            // Hidden first so a recycled holder does not keep another product's check mark; it is
            // shown again below when the count is non-zero.
            holder_for_list_item.checked.setVisibility(View.GONE);

            final ProductNewObject itemData = productObjectList.get(position);

            // Html.fromHtml renders any markup in the specification and base name.
            holder_for_list_item.product_service_name.setText(Html.fromHtml(itemData.getSpecification()));
            holder_for_list_item.product_name.setText(Html.fromHtml(itemData.getBase_name()));

            holder_for_list_item.product_price.setText(itemData.getPrice());



            // cat is the tab label stored with the cart row; the click handlers repeat the same
            // choice.
            String cat = "";
            if(main_category_id.equals("1")) {
              cat = con.getString(R.string.tab_clean_press);
            } else {
               cat = con.getString(R.string.tab_press_only);

            }
            // The unit count from the product object fills both the third and fifth arguments;
            // both click handlers reuse this bind-time object to look up the current count.
            final CartTable cartTableTemp = new CartTable(itemData.getProduct_id(), itemData.getBase_name(),
                    itemData.getNumberOfUnitInItem(), itemData.getPrice(), itemData.getNumberOfUnitInItem(), main_category_id, cat, itemData.getImage());

            String nounit_d = dbm.getNoofunitAccordingToProductId(cartTableTemp);
            // The database returns the count as text; for example, "3" becomes 3, which is shown
            // in textView6 and turns on the check mark and dashed background.
            value = Integer.parseInt(nounit_d);
            Log.d("nest", " position ->>> " + position + " >>>" +  String.valueOf(value));

            holder_for_list_item.textView6.setText(String.valueOf(value));

            // Items already in the cart get a check mark and a dashed background
            if( value == 0) {
                holder_for_list_item.checked.setVisibility(View.GONE);
                // Context.getColor exists only from API 23, so the white background is set only
                // there.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    holder_for_list_item.container.setBackgroundColor(con.getColor(R.color.white));
                }
            }else {
                holder_for_list_item.checked.setVisibility(View.VISIBLE);
                holder_for_list_item.container.setBackground( ContextCompat.getDrawable(con, R.drawable.dashed));

            }

            // Load images programatically
            imageDownloaderUtility.downloadImageWithCaching(itemData.getImage(),holder_for_list_item.imageview);

            sharedpreferences = con.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            // The listener is replaced on each bind, so it always refers to this position's
            // product and holder.
            holder_for_list_item.plusbtn.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {

                    YoYo.with(Techniques.Pulse)
                            .duration(200)
                            .playOn(holder_for_list_item.plusbtn);

                    YoYo.with(Techniques.RubberBand)
                            .duration(300)
                            .playOn(holder_for_list_item.noofunit_product);

                    // Reads the count fresh from the database instead of using the bind-time
                    // value, so stored 2 gives 3 even before any rebind.
                    Integer newCount = Integer.parseInt(dbm.getNoofunitAccordingToProductId(cartTableTemp)) + 1;
                    Log.d("ne", "->>>" + newCount);

                    // The product object is updated first because the CartTable below takes both
                    // of its unit fields from it.
                    itemData.setNumberOfUnitInItem(String.valueOf(newCount));
                    String cat = "";
                    if (main_category_id.equals("1")) {
                        cat = con.getString(R.string.tab_clean_press);

                    } else {
                        cat = con.getString(R.string.tab_press_only);

                    }

                    final CartTable cartTableTempFinally = new CartTable(itemData.getProduct_id(), itemData.getBase_name(),
                            itemData.getNumberOfUnitInItem(), itemData.getPrice(), itemData.getNumberOfUnitInItem(), main_category_id, cat, itemData.getImage());

                    // Stores the row carrying the new count, for example 3 in both unit fields.
                    dbm.addtocart(cartTableTempFinally);

                    holder_for_list_item.checked.setVisibility(View.VISIBLE);
                    holder_for_list_item.container.setBackground( ContextCompat.getDrawable(con, R.drawable.dashed));
                    dbm.showdataoncart();
                    // Rebinds every row so textView6 and the check marks reread their counts from
                    // the database.
                    notifyDataSetChanged();


                }
            });

            holder_for_list_item.minusbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    YoYo.with(Techniques.Pulse)
                            .duration(100)
                            .playOn(holder_for_list_item.minusbtn);
                    YoYo.with(Techniques.RubberBand)
                            .duration(300)
                            .playOn(holder_for_list_item.noofunit_product);
                    // Same fresh database read as in the plus handler.
                    Integer count = Integer.parseInt(dbm.getNoofunitAccordingToProductId(cartTableTemp));

                    // At 0 nothing is stored; the row only loses its check mark, and the else
                    // branch below rebinds.
                    if (count == 0) {
                        holder_for_list_item.checked.setVisibility(View.GONE);

                    }


                    if (count > 0)

                    { if (count == 1){
                        holder_for_list_item.noofunit_product.setText("" + (count - 1));
                        itemData.setNumberOfUnitInItem(String.valueOf(count - 1));
                        // Going from 1 to 0 deletes the cart row by product id and category
                        // instead of storing a zero count; this branch calls no
                        // notifyDataSetChanged, so only noofunit_product shows 0 until the next
                        // rebind.
                        dbm.removeItemfromDB(itemData.getProduct_id(), main_category_id);

                    }

                        // Above 1, the decremented count is stored the same way as in the plus
                        // handler, for example 4 becomes 3, and then all rows rebind.
                        if (count > 1) {


                            holder_for_list_item.noofunit_product.setText("" + (count - 1));

                            itemData.setNumberOfUnitInItem(String.valueOf(count - 1));
                            String cat = "";
                            if(main_category_id.equals("1")) {
                                cat = con.getString(R.string.tab_clean_press);

                            } else {
                                cat = con.getString(R.string.tab_press_only);

                            }

                            final CartTable cartTableTempMinus = new CartTable(itemData.getProduct_id(), itemData.getBase_name(),
                                    itemData.getNumberOfUnitInItem(), itemData.getPrice(), itemData.getNumberOfUnitInItem(), main_category_id, cat, itemData.getImage());
                            dbm.addtocart(cartTableTempMinus);
                            notifyDataSetChanged();

                        }
                    } else {
                        notifyDataSetChanged();


                    }
                    // Runs after every minus tap, whichever branch was taken.
                    dbm.showdataoncart();
                }
            });


        } catch (Exception e) {
            Log.d("ErrorWhy", e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return productObjectList.size();
    }

    @Override
    public long getItemId(int position) {
        // Defers to the base class, which returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }




    /**
     * Looks up the row's views once per inflated row, so binding only sets their content.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        // Class variables for the View
        public ImageView imageview;
        public TextView product_name;
        public TextView textView6;
        public ImageView plusbtn, minusbtn;
        public TextView noofunit_product;
        public TextView product_price,product_service_name;
        public TextView sartext;
        public ImageView checked, bannerimage;
        public LinearLayout container;

        public MyViewHolder(View itemView) {

            super(itemView);

            imageview = itemView.findViewById(R.id.banner_in_fragment_list);
            product_name = itemView.findViewById(R.id.product_name_in_item_for_fragment_list);
            product_service_name = itemView.findViewById(R.id.product_service_name_in_item_for_fragment_list);
            product_price = itemView.findViewById(R.id.product_price_in_item_for_fragment_list);
            // textView6 shows the count set at bind time, while noofunit_product is the view that
            // both buttons animate and the minus handler updates.
            textView6 = itemView.findViewById(R.id.textView6);
            noofunit_product = itemView.findViewById(R.id.no_of_unit_in_item_for_fragment_list);
            plusbtn = itemView.findViewById(R.id.plus_button_in_item_for_list_fragment);
            minusbtn = itemView.findViewById(R.id.minus_button_in_item_for_list_fragment);
            sartext = itemView.findViewById(R.id.sar);
            checked  = itemView.findViewById(R.id.checked);
            container = itemView.findViewById(R.id.container);

        }
    }
}
