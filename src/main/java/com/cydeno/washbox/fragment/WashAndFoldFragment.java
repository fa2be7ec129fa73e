/*
 * Shows one wash-and-fold product and lets the user change how many of it are in the local cart.
 * onCreate reads the category id and the calling screen's name from the arguments, and
 * onCreateView binds the views and requests the product from the server. On success, the first
 * product of the response fills the title, subtitle, price and image, and the count is read from
 * the cart database. Each plus or minus click first rereads that count from the database. It then
 * writes the new quantity back, or removes the row when the count drops to zero.
 */
package com.cydeno.washbox.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cydeno.washbox.Model.ProductNewObject;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.ImageDownloaderUtility;
import com.cydeno.washbox.utils.SampleUtil;

import java.util.ArrayList;

/**
 * Shows the wash and fold item and lets the user change its quantity in the cart.
 * Use the {@link WashAndFoldFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WashAndFoldFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Argument key for the main category id, read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument key for the name of the screen that created this fragment.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Category id stored with every cart row written from this screen.
     */
    private String main_category_id;
    /**
     * Compared in init to decide whether the quantity buttons are hidden.
     */
    private String callingFragmentName;
    private ImageButton plusBtn,minusBtn;
    private TextView priceTxt,countTxt,titleTxt,subTitle;
    private ImageView imageView;
    private LinearLayout mlLinearLayout;
    /**
     * Quantity last parsed from countTxt during a click.
     */
    private int value;
    private DBManager dbm;
    /**
     * Null until the server answers; onClick does nothing while it stays null.
     */
    private ProductNewObject productNewObject;
    private ProgressBar progressBar;
    /**
     * Quantity as text, passed into each CartTable that is built.
     */
    private String productNoofUnit;


    /**
     * Cleared in onDetach; the code shown never assigns it.
     */
    private WashAndFoldFragment.OnFragmentInteractionListener mListener;

    public WashAndFoldFragment()
    {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param1 Main category id.
     * @param param2 Name of the calling screen.
     * @return A new instance of fragment WashAndFoldFragment.
     */
    public static WashAndFoldFragment newInstance(String param1, String param2) {
        // The values go through arguments, so they are read again in onCreate rather than through
        // constructor fields.
        WashAndFoldFragment fragment = new WashAndFoldFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null.
        if (getArguments() != null) {
            main_category_id = getArguments().getString(ARG_PARAM1);
            callingFragmentName = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_wash_and_dry, container, false);
        // Created before the request starts, because the success callback reads the stored count
        // through dbm.
        dbm=new DBManager(mContext);
        init(view);
        getItemRequest(view);
        return view;
    }
    private void init(View view)
    {
        plusBtn=view.findViewById(R.id.plus_button_in_item_for_list_fragment);
        minusBtn=view.findViewById(R.id.minus_button_in_item_for_list_fragment);
        priceTxt=view.findViewById(R.id.product_price_in_item_for_fragment_list);
        countTxt=view.findViewById(R.id.no_of_unit_in_item_for_fragment_list);
        titleTxt=view.findViewById(R.id.washAndDryTitle);
        subTitle=view.findViewById(R.id.washAndDrySubTitle);
        imageView=view.findViewById(R.id.washAndDryTitle_Image);
        mlLinearLayout=view.findViewById(R.id.washAndDryTitle_Image_linear);
        progressBar=view.findViewById(R.id.washAndDryTitle_ProgressBar);
        plusBtn.setOnClickListener(this);
        minusBtn.setOnClickListener(this);

        // The price list only displays the item, without quantity buttons
        if (callingFragmentName.equals("PriceListFragment")) {
            view.findViewById(R.id.wash_and_fold_button_linear).setVisibility(View.GONE);
        }

    }
    private String getTxt(TextView txt) {
        return txt.getText().toString().trim();
    }
    private void getItemRequest(final View view)
    {
        if (SampleUtil.isNetworkAvailable(mContext))
        {
            // The second argument differs from the terms screen, which passes false.
            vShowProgressDialog(getString(R.string.general_PleaseWait), true);
            mServerManager.getWashAndFoldItemRequest(new ResponseListener() {
                @Override
                public void onSuccessResponse(ServerResponse response) {

                    vRemoveProgressDialog();
                    if (response.getData() != null) {
                        // Only the first element of the returned list is used, cast to
                        // ProductNewObject.
                        productNewObject= (ProductNewObject) ((ArrayList<?>) response.getData()).get(0);
                        priceTxt.setText(productNewObject.getPrice());
                        setView();
                        // This row is used only to look up the stored unit count by product id. On
                        // the first load, productNoofUnit has not been set by any click yet.
                        CartTable cartTable= new CartTable(productNewObject.getProduct_id(),
                                productNewObject.getBase_name(),
                                productNewObject.getNumberOfUnitInItem(),
                                productNewObject.getPrice(),
                                productNoofUnit,
                                main_category_id,
                                mContext.getString(R.string.tab_wash_fold),
                                productNewObject.getImage());

                        // The count shown comes from the cart, not from the server, so a quantity
                        // chosen earlier reappears.
                        countTxt.setText(dbm.getNoofunitAccordingToProductId(cartTable));

                    }
                }

                @Override
                public void onFailedResponse(ServerResponse response) {
                    super.onFailedResponse(response);
                    vRemoveProgressDialog();

                }

            });
        } else {
            SampleUtil.showNoInternetSnackBar(mContext);
        }

    }

    private void setView() {
        // Name and specification may contain HTML markup, so both are rendered through
        // Html.fromHtml.
        titleTxt.setText(Html.fromHtml(productNewObject.getBase_name()));
        subTitle.setText(Html.fromHtml(productNewObject.getSpecification()));

        final ImageDownloaderUtility imageDownloaderUtility=new ImageDownloaderUtility(mContext);
        // The progress bar is handed to the downloader along with the target ImageView.
        imageDownloaderUtility.downloadImageWithCaching(productNewObject.getImage(),imageView,progressBar);
        // The image container becomes visible only once product data has arrived.
        mlLinearLayout.setVisibility(View.VISIBLE);

    }

    public void onButtonPressed(Uri uri)
    {
        // Interaction events go nowhere unless a listener has been set.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Drops the host reference so no callback fires after detach.
        mListener = null;
    }

    @Override
    public void OnUpdateView() {
        super.OnUpdateView();
    }

    @Override
    public void onClick(View v) {

        // Until the product has loaded (no network, a failed or cancelled load) there is nothing to add or remove
        if (productNewObject == null) {
            return;
        }
        // the cart may have changed elsewhere (basket, cart sheet) since the count was shown
        countTxt.setText(dbm.getNoofunitAccordingToProductId(new CartTable(productNewObject.getProduct_id(), null, null, null, null, main_category_id, null, null)));
        switch (v.getId())
        {
            case R.id.plus_button_in_item_for_list_fragment:
                YoYo.with(Techniques.Pulse)
                        .duration(200)
                        .playOn(plusBtn);
                YoYo.with(Techniques.RubberBand)
                        .duration(300)
                        .playOn(countTxt);
                    // The count, just reread from the cart, is the source of the new quantity. For example, "2"
                    // becomes "3", and the cart row is written with "3" units.
                    value = Integer.parseInt(countTxt.getText().toString());
                    countTxt.setText(""+(value +1));
                productNoofUnit=""+(value +1);

                // The cart row carries the new quantity; for example, after 2 becomes 3, the row
                // is written with "3" units.
                CartTable cartTable= new CartTable(productNewObject.getProduct_id(),
                        productNewObject.getBase_name(),
                        productNewObject.getNumberOfUnitInItem(),
                        productNewObject.getPrice(),
                        productNoofUnit,
                        main_category_id,
                        mContext.getString(R.string.tab_wash_fold),
                        productNewObject.getImage());
                    dbm.addtocart(cartTable);
                break;
            case R.id.minus_button_in_item_for_list_fragment:
                YoYo.with(Techniques.Pulse)
                        .duration(100)
                        .playOn(minusBtn);
                YoYo.with(Techniques.RubberBand)
                        .duration(300)
                        .playOn(countTxt);

                    // Parses the count that was just reread from the cart.
                    value = Integer.parseInt(countTxt.getText().toString());
                        // At 0 nothing changes, so the count never goes below zero.
                        if (value > 0)
                        {
                            // Dropping to zero removes the item from the cart
                            if (value == 1)
                            {
                                countTxt.setText(""+(value -1));
                                productNoofUnit=(""+(value -1));
                                String product_id=productNewObject.getProduct_id();
                                String id_main="3";
                                // The row is removed by product id and the fixed id "3", which is
                                // also the id WashBoxFragment passes for this tab.
                                dbm.removeItemfromDB(product_id,id_main);
                            }
                            // For example, 4 becomes 3: countTxt shows "3", and the row is written
                            // again with 3 units.
                            if (value >1)
                            {
                                countTxt.setText(""+(value -1));
                                productNoofUnit=""+(value -1);
                                CartTable cartTable1= new CartTable(productNewObject.getProduct_id(),
                                        productNewObject.getBase_name(),
                                        productNewObject.getNumberOfUnitInItem(),
                                        productNewObject.getPrice(),
                                        productNoofUnit,
                                        main_category_id,
                                        mContext.getString(R.string.tab_wash_fold),
                                        productNewObject.getImage());
                                dbm.addtocart(cartTable1);
                            }
                        }
                break;
        }
        // Runs after either button once a product has loaded.
        dbm.showdataoncart();
    }

    /**
     * Callback for passing interaction events from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
