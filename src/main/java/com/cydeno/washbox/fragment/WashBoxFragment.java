/*
 * Hosts the main ordering screen: a tab pager with two PressOnlyFragment tabs and one
 * WashAndFoldFragment tab, a cart button, a running total and an order button. The order button's
 * label and target depend on whether the Realm cart is empty. The total comes from DBManager.
 * Because dbManager is created after init, the first updateButtonText call skips the total.
 * onResume calls updateButtonText again, which fills the total once dbManager exists.
 */
package com.cydeno.washbox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydeno.washbox.BasketModule.BasketDeliveryStep2Activity;
import com.cydeno.washbox.BasketModule.BasketStep1Activity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.base.BaseTabsViewPagerAdapter;
import com.cydeno.washbox.customviews.NoSwipeViewPager;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.managers.RealmManager;
import com.google.android.material.tabs.TabLayout;

/**
 * Acts as the listener for the cart bottom sheet, but ignores its item clicks.
 */
public class WashBoxFragment extends BaseFragment implements View.OnClickListener,CartListBottomSheetFragment.Listener {

    private TabLayout mTabLayout;
    /**
     * A pager kind that, going by its name, blocks swiping, so pages change through the tabs.
     */
    private NoSwipeViewPager mViewPager;
    private BaseTabsViewPagerAdapter mViewPagerAdapter;
    private ImageView show_cart;
    private DBManager dbManager;
    private TextView txt_total;
    private Button inctant_Order_button;

    public WashBoxFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.washbox_main, container, false);
        init(view);
        // Assigned after init, so the updateButtonText call inside init still sees null and leaves
        // the total unset.
        dbManager=new DBManager(mContext);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the button label and total each time the screen returns, so cart changes made
        // in other screens are picked up.
        updateButtonText();
    }

    private void init(View view) {

        mTabLayout=view.findViewById(R.id.tabs);
        show_cart=view.findViewById(R.id.show_cart);
        txt_total=view.findViewById(R.id.total_txt);
        inctant_Order_button=view.findViewById(R.id.inctant_Order_button);
        inctant_Order_button.setOnClickListener(this);
        mViewPager = view.findViewById(R.id.viewpager);
        mViewPagerAdapter =new BaseTabsViewPagerAdapter(mContext,getChildFragmentManager());
        setUpViewPager();
        updateButtonText();

        show_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh DBManager is made on every click so the count reflects the current cart.
                dbManager=new DBManager(mContext);
                // An empty cart shows a toast instead of opening the sheet.
                if(dbManager.totalNoofitemsincar()==0)
                {
                    Toast.makeText(mContext, "Please select an item", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    CartListBottomSheetFragment cartlistBottomSheetFragment = new CartListBottomSheetFragment();
                    // The sheet is shown through the child fragment manager, under the tag
                    // "dialog".
                    cartlistBottomSheetFragment.show(getChildFragmentManager(), "dialog");
                }
            }
        });
    }

    private void setUpViewPager() {
        // The first two tabs reuse PressOnlyFragment with category ids "1" and "2". The third uses
        // WashAndFoldFragment with "3" and "index", and "index" does not hide the quantity
        // buttons.
        mViewPagerAdapter.addFrag(PressOnlyFragment.newInstance("1", "WashBoxFragment"),getString(R.string.tab_clean_press));
        mViewPagerAdapter.addFrag(PressOnlyFragment.newInstance("2", "WashBoxFragment"), getString(R.string.tab_press_only));
        mViewPagerAdapter.addFrag(WashAndFoldFragment.newInstance("3","index"), getString(R.string.tab_wash_fold));
        mViewPager.setAdapter(mViewPagerAdapter);
        // Keeping as many offscreen pages as there are tabs holds all three in memory, so
        // switching tabs does not recreate them or repeat their requests.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        mViewPagerAdapter.setupAdapter(mViewPager, mTabLayout, TabLayout.MODE_FIXED);



    }


    public void updateButtonText() {
        // The label depends on the Realm cart size, while the total is read through DBManager.
        int listSize=RealmManager.getInstance().getAllCartTables().size();
        if(listSize==0)
        {
            inctant_Order_button.setText(R.string.skip_item_selection);

            if(dbManager!=null)
            {
                // Shows the gross price with two decimals in the default locale; for example, 12.5
                // becomes "12.50".
                txt_total.setText(String.format("%.2f",dbManager.calculationForGrossPrice()));
            }
        }
        else
        {
            inctant_Order_button.setText(R.string.place_order);
            if(dbManager!=null)
            {
                txt_total.setText(String.format("%.2f",dbManager.calculationForGrossPrice()));
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent instantOrderIntent;
        // The same emptiness check as updateButtonText, so the label and the destination agree.
        int listSize=RealmManager.getInstance().getAllCartTables().size();
        // With an empty cart the order skips item selection
        if(listSize==0)
        {
            instantOrderIntent = new Intent(mContext, BasketDeliveryStep2Activity.class);
            // The extra marks this as an order started without choosing items.
            instantOrderIntent.putExtra("InstanceOrder", "1");
        }
        else
        {
            instantOrderIntent = new Intent(mContext, BasketStep1Activity.class);
        }
        startActivity(instantOrderIntent);
    }

    @Override
    public void onItemClicked(int position) {

    }




}
