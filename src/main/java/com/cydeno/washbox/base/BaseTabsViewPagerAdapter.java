package com.cydeno.washbox.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Pager adapter for a row of tabs. Pages and their tab titles are added in order with addFrag,
 * then setupAdapter ties the pager to the TabLayout.
 */
public class BaseTabsViewPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

    public BaseTabsViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    /**
     * Pages must all be added before the adapter is set on the pager.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    /**
     * tabMode is a TabLayout mode, e.g. TabLayout.MODE_FIXED (1) for equal tabs. A selected page
     * that is a BaseFragment gets OnUpdateView, and a tapped current tab gets OnTabReselected.
     */
    public void setupAdapter(ViewPager viewPager, TabLayout tabLayout, int tabMode) {
        tabLayout.setTabMode(tabMode);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment fragment = mFragmentList.get(tab.getPosition());
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).OnUpdateView();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Fragment fragment = mFragmentList.get(tab.getPosition());
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).OnTabReselected();
                }
            }
        });
    }
}
