/*
 * Shows the subcategories of one main category as tabs over a ViewPager. newInstance stores the
 * main category id and the calling screen's name as arguments, and onCreate reads them back.
 * onCreateView then requests the category list for that id from the server. When the list arrives,
 * the pager gets a MyPagerAdapter, the tab layout is linked to the pager, and each tab gets a
 * custom view with a name and an icon. A page is an OtherFragment when its category is named
 * "others" in any letter case; otherwise it is a FragmentList that receives both arguments.
 */
package com.cydeno.washbox.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cydeno.washbox.Model.ViewCategoryNewObject;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.ActivityDetector;
import com.cydeno.washbox.utils.ImageDownloaderUtility;
import com.cydeno.washbox.utils.SessionManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the categories of a main category as tabs of a view pager.
 * Use the {@link PressOnlyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class PressOnlyFragment extends BaseFragment {

    /**
     * Argument key for the main category id. The id is sent with the category request and handed
     * to every FragmentList page.
     */
    private static final String ARG_PARAM1 = "param_main_category_id";
    /**
     * Argument key for the caller's name. It is only passed on to FragmentList pages.
     */
    private static final String ARG_PARAM2 = "param_PriceListFragment";

    private String main_category_id;
    private String callingFragmentName;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageDownloaderUtility imageDownloaderUtility;
    private OnFragmentInteractionListener mListener;
    private SessionManager sm;


    public PressOnlyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PressOnlyFragment.
     */

    public static PressOnlyFragment newInstance(String param1, String param2) {
        PressOnlyFragment fragment = new PressOnlyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments go in a Bundle so that they survive when the system recreates the fragment
        // through the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null, and main_category_id is passed as null to
        // getViewCategoryRequest.
        if (getArguments() != null) {
            main_category_id = getArguments().getString(ARG_PARAM1);
            callingFragmentName = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_icons, container, false);

        imageDownloaderUtility = new ImageDownloaderUtility(mContext);
        ActivityDetector.open_MainActivity = true;


        viewPager = mView.findViewById(R.id.viewpager);
        sm = new SessionManager(mContext);
        HashMap<String, String> user = sm.getUserDetails();

        String user_idstr = user.get("userid");


        //call category method to get category list

        getCategoryRequest();


        // The response listener uses tabLayout, so this field has to be set before any response is
        // handled.
        tabLayout = mView.findViewById(R.id.tabs);

        return mView;

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /*
     * set icons for the tabs
     */
    private void setupTabIcons(ArrayList<ViewCategoryNewObject> categotyNewList) {

        // Works by index: it sets the custom view of the tab at the same position. It therefore
        // relies on setupWithViewPager having already created one tab per page from this same
        // list, which is the call order in getCategoryRequest.
        for (int i = 0; i < categotyNewList.size(); i++) {

            LayoutInflater mInflater = LayoutInflater.from(mContext);

            View mCustomView = mInflater.inflate(R.layout.custom_tab, null);
            TextView categoryTV = mCustomView.findViewById(R.id.tab);

            ImageView categoryicon = mCustomView.findViewById(R.id.pagerIcons);
            categoryTV.setText(categotyNewList.get(i).getCategory_name());

            // Every "img" in the icon path is replaced by "images" before the download. For
            // example, "img/shirt.png" becomes "images/shirt.png".
            String addr = categotyNewList.get(i).getCategory_icon().replace("img","images");
            imageDownloaderUtility.downloadImageWithCaching(addr, categoryicon);

            // Each tab label gets a fixed width of 150 pixels.
            categoryTV.setWidth(150);
            tabLayout.getTabAt(i).setCustomView(mCustomView);
        }

    }


    private void doanimationoflogo(View v) {
        YoYo.with(Techniques.Tada)
                .duration(3000)
                .playOn(v.findViewById(R.id.logo_on_action_bar));
    }

    /*
     *call category Request
     *
     * here we call request for all category
     *  and then set up category adapter to fill the viewpager
     */
    public void getCategoryRequest() {

        mServerManager.getViewCategoryRequest(main_category_id, new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse mServerResponse) {
                // A null response, or one that arrives after the user left the screen, is ignored
                // with no message.
                if (mServerResponse != null && isAdded()) {

                    // The response data is cast without a check, so it must hold an ArrayList of
                    // ViewCategoryNewObject.
                    ArrayList <ViewCategoryNewObject> categotyNewList = (ArrayList <ViewCategoryNewObject>) mServerResponse.getData();
                    // The child fragment manager is used because the pages live inside this
                    // fragment. The adapter must be set before setupWithViewPager, because that
                    // call builds the tabs from the adapter's page titles.
                    viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), categotyNewList));
                    tabLayout.setupWithViewPager(viewPager);
                    setupTabIcons(categotyNewList);
                    // Keeps up to three pages alive on each side of the current one, instead of
                    // the default of one.
                    viewPager.setOffscreenPageLimit(3);
                }
            }

            @Override
            public void onFailedResponse(ServerResponse mServerResponse) {
                super.onFailedResponse(mServerResponse);
                // Showing the toast needs an attached fragment for the context and string lookup,
                // so a late failure is dropped silently.
                if(isAdded()){
                    showToast(getString(R.string.general_Error));
                }
            }
        });
    }


    /**
     * Builds pages lazily in getItem and names them in getPageTitle. Both index into the same list
     * that the tabs were built from.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private ArrayList <ViewCategoryNewObject> categoryNewObjects;

        public MyPagerAdapter(FragmentManager fm, ArrayList <ViewCategoryNewObject> categoryNewObjects) {
            super(fm);
            this.categoryNewObjects = categoryNewObjects;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return categoryNewObjects.get(position).getCategory_name();
        }

        @Override
        public int getCount() {
            return categoryNewObjects.size();
        }

        @Override
        public Fragment getItem(int position) {


            // The comparison ignores case, so "Others" and "OTHERS" also open the contact page.
            if (categoryNewObjects.get(position).getCategory_name().equalsIgnoreCase("others")) {
                return new OtherFragment();
            } else {
                return FragmentList.newInstance(mContext, categoryNewObjects.get(position).getCategory_id(), main_category_id, callingFragmentName);
            }
        }

    }



    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }



    @Override
    public void OnUpdateView() {
        super.OnUpdateView();
    }

    private void showDialogForGPS() {
    }

}
