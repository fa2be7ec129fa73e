/*
 * Hosts three tabbed price-list pages. Two are PressOnlyFragment pages for main categories "1" and
 * "2", and one is a WashAndFoldFragment for "3"; each is told that PriceListFragment is its
 * caller. onCreateView inflates the layout, then init finds the views, hides the instant order
 * button and creates the adapter before setUpViewPager fills it.
 */
package com.cydeno.washbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.base.BaseTabsViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class PriceListFragment extends BaseFragment {

    private Button inctant_Order_button;
    private BaseTabsViewPagerAdapter mViewPagerAdapter;

    private ViewPager mViewPager;

    private TabLayout mTabLayout;

    public PriceListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.washbox_main, container, false);
        init(mContentView);
        return mContentView;
    }

    private void init(View mContentView) {
        mTabLayout = mContentView.findViewById(R.id.tabs);
        inctant_Order_button = mContentView.findViewById(R.id.inctant_Order_button);
        inctant_Order_button.setVisibility(View.GONE);
        mViewPager = mContentView.findViewById(R.id.viewpager);
        // The child fragment manager owns the nested pages, so they are tied to this fragment's
        // lifecycle.
        mViewPagerAdapter = new BaseTabsViewPagerAdapter(mContext, getChildFragmentManager());
        setUpViewPager();
    }

    private void setUpViewPager() {
        mViewPagerAdapter.addFrag(PressOnlyFragment.newInstance("1", "PriceListFragment"), getString(R.string.tab_clean_press));
        mViewPagerAdapter.addFrag(PressOnlyFragment.newInstance("2", "PriceListFragment"), getString(R.string.tab_press_only));
        mViewPagerAdapter.addFrag(WashAndFoldFragment.newInstance("3", "PriceListFragment"), getString(R.string.tab_wash_fold));
        mViewPager.setAdapter(mViewPagerAdapter);
        // The offscreen limit equals the page count, so once all three pages are created they stay
        // alive. Each keeps the category tabs it has loaded when the user switches between them.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        // Links the tabs to the pager in fixed mode, where tabs share the width, and only after
        // the adapter has been filled and set.
        mViewPagerAdapter.setupAdapter(mViewPager, mTabLayout, TabLayout.MODE_FIXED);
    }

}
