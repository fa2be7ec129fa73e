/*
 * Hosts the app's main screen: a navigation drawer whose selection swaps one fragment into the
 * content frame, plus a toolbar cart badge. Menu taps, back presses, header taps and
 * location-setup results all set navItemIndex and CURRENT_TAG and then call loadHomeFragment.
 * loadHomeFragment uses both values to check the menu item, set the title and pick the fragment,
 * or to show the logout dialog for index 10. The cart badge count comes from the local database on
 * resume and from CartEvent posts received while the activity is registered on EventBus between
 * onResume and onPause. On the first install run, location setup is launched before any fragment
 * loads, and its result decides whether Address or Home opens.
 */
package com.cydeno.washbox.startUpScreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydeno.washbox.BasketModule.BasketStep1Activity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.base.onDialogClickListener;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.events.CartEvent;
import com.cydeno.washbox.fragment.AboutUsFragment;
import com.cydeno.washbox.fragment.AddressFragment;
import com.cydeno.washbox.fragment.CartListBottomSheetFragment;
import com.cydeno.washbox.fragment.ChangeLanguageFragment;
import com.cydeno.washbox.fragment.ContactUsFragment;
import com.cydeno.washbox.fragment.FAQFragment;
import com.cydeno.washbox.fragment.PriceListFragment;
import com.cydeno.washbox.fragment.PrivacyPolicyFragment;
import com.cydeno.washbox.fragment.ProfileFragment;
import com.cydeno.washbox.fragment.TermsAndConditionsFragment;
import com.cydeno.washbox.fragment.WashBoxFragment;
import com.cydeno.washbox.managers.ServerManager;
import com.cydeno.washbox.ordersHistory.OrderHistoryFragment;
import com.cydeno.washbox.utils.MySharedPreferences;
import com.cydeno.washbox.utils.SampleUtil;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseFragmentActivity
        implements View.OnClickListener, CartListBottomSheetFragment.Listener, callBackSetuplocation {
    /**
     * Position of the selected drawer entry; 0 is home, 10 is sign-out and 11 is language. It also
     * indexes activityTitles and the menu's items by position.
     */
    public int navItemIndex = 0;
    private static final String TAG_WASH_BOX = "washBox";
    private static final String TAG_ORDER_HISTORY = "OrderHistory";
    private static final String TAG_PROFILE = "Profile";
    private static final String TAG_CONTACT_US = "ContactUs";
    private static final String TAG_ABOUT_US = "AboutUs";
    private static final String TAG_TERMS_AND_CONDITIONS = "TermsAndConditions";
    private static final String TAG_FAQ = "FAQ";
    private static final String TAG_PRIVACY_POLICY = "PrivacyPolicy";
    private static final String TAG_SIGN_OUT = "SignOut";
    public Boolean isNewUser = false;
    private static final String TAG_ADDRESS = "Address";
    private static final String TAG_LANGUAGE = "Language";
    private static final String TAG_PRICE_LIST = "PriceList";
    /**
     * Fragment tag for the current screen. loadHomeFragment uses it to skip reloading a fragment
     * that is already present.
     */
    public String CURRENT_TAG = TAG_WASH_BOX;
    private String[] activityTitles;
    private boolean shouldLoadHomeFragOnBackPress = true;
    private Handler mHandler;
    private DrawerLayout drawer;
   private  ImageView cartimage;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private WashBoxFragment washBoxFragment;
    private TextView titleToolbar ;
    private View   navHeader;
    private ServerManager serverManager;
    private DBManager dbManager;

    private TextView txt_total_item;
    private View cart_parent_frameLayout;
    private EventBus bus = EventBus.getDefault();

    private MySharedPreferences mySharedPreferences ;

    /**
     * Request 555 is the location setup started on first run. A successful result opens the
     * Address screen, and a non-OK result for any request code falls back to Home. An OK result
     * for other request codes changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w("activity",String.valueOf(requestCode));
        if(resultCode== RESULT_OK) {
            if (requestCode == 555) {
                // The switch is posted to the handler rather than run inline, so it runs after the
                // result callback has returned.
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        navItemIndex =4;
                        CURRENT_TAG = TAG_ADDRESS;
                        loadHomeFragment();
                    }
                };
                mHandler.post(mPendingRunnable);
            }
        }
        else {
            navItemIndex = 0;
            loadHomeFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound, and mHandler created, before loadHomeFragment can run below,
        // because it posts work to the handler and closes the drawer.
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mSharedPreferences.SetBooleanPreferences("isTutorialShownIn", true);
        mHandler = new Handler();
        mServerManager.getAvailableLocation(null);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navHeader = navigationView.getHeaderView(0);
        Menu navMenu = navigationView.getMenu();

        MenuItem Item = navMenu.findItem(R.id.nav_signout);

        // The icon is wrapped so it can take a tint. Red is applied to both the icon and the title
        // so the sign-out entry stands apart from the other menu items.
        Drawable newIcon = DrawableCompat.wrap(Item.getIcon());
        // The same opaque red as the sign-out title below.
        DrawableCompat.setTint(newIcon,Color.RED);
        Item = navMenu.findItem(R.id.nav_signout);
        Item.setIcon(newIcon);


        SpannableString s = new SpannableString(Item.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
        Item.setTitle(s);


        navHeader.setOnClickListener(this);
        // The titles array has to be loaded before any loadHomeFragment call, because
        // setToolbarTitle indexes it by navItemIndex.
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        setUpNavigationView();

        // Clearing the menu's tint list keeps each icon's own colours; otherwise the red sign-out
        // tint would be replaced by the menu tint.
        navigationView.setItemIconTintList(null);



        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the shown fragment itself, so no initial screen is chosen here.
        if (savedInstanceState== null) {

            SharedPreferences prefs = getSharedPreferences("MyPrefsFile3", MODE_PRIVATE);
            if (prefs.getBoolean("firstRun", true)) {
                Log.w("activity","first time");

                // mark the first run as done before starting the location setup
                SharedPreferences.Editor editor = prefs.edit();
                // commit writes synchronously, so the flag is stored before setup starts. Later
                // launches then go straight to Home even if setup is abandoned.
                editor.putBoolean("firstRun", false);
                editor.commit();
                Intent intent = new Intent(MainActivity.this,setupLocation.class);
                // Forwards the caller's isNewUser extra, which defaults to false, to the location
                // setup screen.
                isNewUser = getIntent().getBooleanExtra("isNewUser", false);
                intent.putExtra("isNewUser", isNewUser);
                startActivityForResult(intent,555);

            }
           else {
                navItemIndex = 0;
                CURRENT_TAG = TAG_WASH_BOX;
                Log.w("activity","second time");
                // This runs before cartimage and the badge are looked up below. That is fine
                // because the fragment choice in getHomeFragment runs in a posted runnable, which
                // executes after onCreate returns.
                loadHomeFragment();
            }
        }
        cartimage = findViewById(R.id.cartimage);
        cart_parent_frameLayout= findViewById(R.id.cart_parent_frameLayout);
        txt_total_item=findViewById(R.id.total_item) ;
        titleToolbar=findViewById(R.id.title_toolbar);
        cart_parent_frameLayout.setVisibility(View.VISIBLE);

         cartimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The badge text is the item count written by updateCartTotal or onEvent. A count
                // of "0" shows a toast instead of opening the basket flow.
                if((txt_total_item.getText()).equals("0"))
                {
                    Toast.makeText(mContext, "Please select an item", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent i = new Intent(mContext, BasketStep1Activity.class);
                    startActivity(i);
                }
            }
        });
        getToken();
        mServerManager.getLocationRequest(null);
      getSupportActionBar().setElevation(0);

    }



    /**
     * Sends the push token to the server only when the device is online and a non-empty token
     * exists; otherwise nothing is sent.
     */
    private void updateToken() {
        if (SampleUtil.isNetworkAvailable(mContext)
                && !SampleUtil.isNullOrEmpty(getToken()) ) {
            mServerManager.updateToken(getToken(), null);
        }
    }
    @Override public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so CartEvent updates reach the
        // badge only while the activity is in the foreground.
        EventBus.getDefault().register(this);
        // Logs 'App Activate' App Event.
        AppEventsLogger.activateApp(mContext);
        updateCartTotal();

    }

    /**
     * A new DBManager is created here and kept in dbManager, which changeCartImageVisibility later
     * reuses. With a count of 0 the badge is hidden, and with a non-zero count its visibility is
     * left as it was.
     */
    public void updateCartTotal()
    {
        dbManager=new DBManager(mContext);
       int no= dbManager.totalNoofitemsincar();
        txt_total_item.setText( String.format("%s", no));
        if(no==0)
        txt_total_item.setVisibility(View.GONE);
    }

    /**
     * View.VISIBLE shows the cart icon and its frame; any other value hides them. Callers pass
     * View.GONE to hide.
     */
    public void changeCartImageVisibility(int visibility)
    {
        // Example: switching to Price List with 3 items in the cart sets the badge text to "3" and
        // makes it visible. With 0 items the icon and frame show but the badge stays hidden.
        if(visibility==View.VISIBLE)
        {
            // Reads from the dbManager created in updateCartTotal, so that method must run first,
            // as it does in onResume.
            int no =  dbManager.totalNoofitemsincar();
            txt_total_item.setText( String.format("%s", no));
            if(no==0)
            txt_total_item.setVisibility(View.GONE);
            else
            txt_total_item.setVisibility(View.VISIBLE);
            cartimage.setVisibility(View.VISIBLE);
            cart_parent_frameLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            cartimage.setVisibility(View.GONE);
            txt_total_item.setVisibility(View.GONE);
            cart_parent_frameLayout.setVisibility(View.GONE);

        }
    }
    //Facebook
    @Override
    public void onPause() {
        super.onPause();
        // Logs 'App Deactivate' App Event.
        AppEventsLogger.deactivateApp(mContext);
        bus.unregister(this);
    }
    @Override
    public void onStop() {
        bus.unregister(this);
        super.onStop();
    }
    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }


    @Subscribe
    public void onEvent(CartEvent event) {
      // The event carries the total as a string, so a non-numeric value makes parseInt throw. In
      // both branches the frame stays visible; only the count badge is toggled.
      if(Integer.parseInt(event.getDatatotalitems())==0)
      {
          txt_total_item.setVisibility(View.GONE);
          cart_parent_frameLayout.setVisibility(View.VISIBLE);

      }
        else {
          txt_total_item.setVisibility(View.VISIBLE);
          cart_parent_frameLayout.setVisibility(View.VISIBLE);
      }
        txt_total_item.setText(""+event.getDatatotalitems());
        // The home fragment's button text is refreshed only while that fragment is attached and on
        // screen, which avoids touching a fragment that is detached or hidden.
        if (washBoxFragment != null && washBoxFragment.isVisible()
                && washBoxFragment.isAdded()) {
            washBoxFragment.updateButtonText();
        }
    }

    private void loadHomeFragment() {
        // Index 10 is sign-out, which opens a confirmation dialog and loads no fragment; the menu
        // check state and title are left unchanged.
        if (navItemIndex == 10) {
          showPopDialogForLogout();
        }else {




            selectNavMenu();
            setToolbarTitle();

            // Example: tapping Profile while on Profile finds the "Profile" tag, so the drawer
            // just closes and no new fragment instance is created.
            if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
                drawer.closeDrawers();
                return;
            }


            // The replace is posted to the handler so it runs after the current callback has
            // finished. commitAllowingStateLoss keeps it from throwing if it runs after the
            // activity state has been saved, as can happen when it follows onActivityResult.
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getHomeFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            };

            mHandler.post(mPendingRunnable);
            drawer.closeDrawers();

            invalidateOptionsMenu();
        }
    }
    /**
     * Builds a new fragment for navItemIndex and sets the matching cart visibility and toolbar
     * text as a side effect. Only Home (0) and Price List (3) show the cart. Index 10 never
     * reaches this switch because loadHomeFragment handles it first.
     */
    private Fragment getHomeFragment() {
        switch (navItemIndex) {
            case 0:
                // home
                changeCartImageVisibility(View.VISIBLE);
                titleToolbar.setText(getString(R.string.nav_Home));
                washBoxFragment = new WashBoxFragment();
                return washBoxFragment;
            case 1:
                changeCartImageVisibility(View.GONE);
                titleToolbar.setText(getString(R.string.nav_profile));
                ProfileFragment profileFragment = new ProfileFragment();
                return profileFragment;
            case 2:
                changeCartImageVisibility(View.GONE);
                titleToolbar.setText(getString(R.string.nav_orderHistory));
                OrderHistoryFragment orderHistoryFragment = new OrderHistoryFragment();
                return orderHistoryFragment;
            case 3:
                PriceListFragment priceListFragment = new PriceListFragment();
                changeCartImageVisibility(View.VISIBLE);
                titleToolbar.setText(getString(R.string.nav_priceList));
                return priceListFragment;
            case 4:
                changeCartImageVisibility(View.GONE);
                titleToolbar.setText(getString(R.string.nav_address));
                AddressFragment addressFragment = new AddressFragment();

                return addressFragment;
            case 5:
                changeCartImageVisibility(View.GONE);
                titleToolbar.setText(getString(R.string.nav_FAQ));
                FAQFragment fragment = new FAQFragment();
                return fragment;
            case 6:
                changeCartImageVisibility(View.GONE);
                titleToolbar.setText(getString(R.string.nav_terms));
                TermsAndConditionsFragment termsAndConditionsFragment = new TermsAndConditionsFragment();
                return termsAndConditionsFragment;

            case 7:
                changeCartImageVisibility(View.GONE);
                titleToolbar.setText(getString(R.string.nav_privacyPolicy));
                PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
                return privacyPolicyFragment;
            case 8:
                changeCartImageVisibility(View.GONE);
                titleToolbar.setText(getString(R.string.nav_countactUs));
                ContactUsFragment contactUsFragment = new ContactUsFragment();
                return contactUsFragment;
            case 9:
                changeCartImageVisibility(View.GONE);
                titleToolbar.setText(getString(R.string.nav_aboutUs));
                AboutUsFragment aboutUsFragment = new AboutUsFragment();
                return aboutUsFragment;
            case 11:
                changeCartImageVisibility(View.GONE);
                titleToolbar.setText(getString(R.string.language));
                ChangeLanguageFragment changeLanguageFragment = new ChangeLanguageFragment();
                return changeLanguageFragment;
            // Any other index reuses the last WashBoxFragment created by case 0, and returns null
            // if none has been created yet.
            default:
                return washBoxFragment;
        }
    }
    private void showPopDialogForLogout() {
        ShowDialog("", getString(R.string.logout_msg), getString(R.string.nav_signout),getString(R.string.general_Cancel), new onDialogClickListener() {
            @Override
            public void onPositiveClickListener(DialogInterface dialog) {
                super.onPositiveClickListener(dialog);
                dialog.dismiss();
                // Logout needs a connection: when online the server is told and the local session
                // is cleared. When offline a snackbar is shown and the user stays logged in.
                if (SampleUtil.isNetworkAvailable(mContext)) {
                    mServerManager.logoutRequest(null);
                    SampleUtil.logout(mContext);
                } else
                    SampleUtil.showNoInternetSnackBar(mContext);

            }

            @Override
            public void onNegativeClickListener(DialogInterface dialog) {
                super.onNegativeClickListener(dialog);
                dialog.dismiss();
            }
        });
    }

    private void setToolbarTitle() {
        // activityTitles needs an entry for every index that reaches here, 0 to 9 and 11.
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
     }

    private void selectNavMenu() {
        // Items are looked up by position, not by id, so the menu's item order must match the
        // navItemIndex numbering set in the listener below.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }
    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_WASH_BOX;
                        break;
                    case R.id.nav_profile:
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_PROFILE;
                        break;
                    case R.id.nav_orderHistory:
                        navItemIndex = 2;
                        CURRENT_TAG = TAG_ORDER_HISTORY;
                        break;
                    case R.id.nav_priceList:
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_PRICE_LIST;
                        break;
                    case R.id.nav_Address:
                        navItemIndex = 4;
                        CURRENT_TAG = TAG_ADDRESS;

                        break;
                    case R.id.nav_FAQ:
                        navItemIndex = 5;
                        CURRENT_TAG = TAG_FAQ;
                        break;

                    case R.id.nav_terms:
                        navItemIndex = 6;
                        CURRENT_TAG = TAG_TERMS_AND_CONDITIONS;
                        break;
                    case R.id.nav_privacyPolicy:
                        navItemIndex = 7;
                        CURRENT_TAG = TAG_PRIVACY_POLICY;
                        break;
                    case R.id.nav_countactUs:
                        navItemIndex = 8;
                        CURRENT_TAG = TAG_CONTACT_US;
                        break;
                    case R.id.nav_aboutUs:
                        navItemIndex = 9;
                        CURRENT_TAG = TAG_ABOUT_US;
                        break;
                    case R.id.nav_signout:
                        navItemIndex = 10;
                        CURRENT_TAG = TAG_SIGN_OUT;
                        break;
                    case R.id.nav_language:
                        navItemIndex = 11;
                        CURRENT_TAG = TAG_LANGUAGE;
                        break;
                    default:
                        // An unknown id resets the index to home but leaves CURRENT_TAG as it was,
                        // so the tag check in loadHomeFragment uses the previous screen's tag.
                        navItemIndex = 0;
                }




                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                // Whatever the toggle above did, the tapped item always ends up checked.
                menuItem.setChecked(true);

                loadHomeFragment();

                return true;
            }
        });
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank
                super.onDrawerOpened(drawerView);
            }
        };
        // Context.getColor is available from API 23; older devices use the Resources method to get
        // the same black drawer arrow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.black));
        }
        else {
               actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
        }


        drawer.setDrawerListener(actionBarDrawerToggle);
        // syncState aligns the hamburger icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns from any other screen to Home, and only
        // on Home falls through to the default handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        if (shouldLoadHomeFragOnBackPress) {
            if (navItemIndex != 0) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_WASH_BOX;
                loadHomeFragment();
                drawer.closeDrawers();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * This listener is set on the drawer header, so tapping the header always goes to Home,
     * whatever view id it has.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                navItemIndex = 0;

                CURRENT_TAG = TAG_WASH_BOX;
                loadHomeFragment();
                drawer.closeDrawers();
                break;
        }
    }


    /**
     * The fragment is added without a tag, so loadHomeFragment's duplicate check cannot find it.
     * The menu item checked is whichever matches the current navItemIndex, not the fragment passed
     * in.
     */
    public void goToFragment(Fragment fragment) {
        FragmentManager mFragmentManager =getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.frame, fragment);
        selectNavMenu();
        // Unlike loadHomeFragment, a plain commit is used here, which throws if the activity state
        // has already been saved.
        mFragmentTransaction.commit();
    }

    @Override
    public void skiplocationSetup() {


    }

    @Override
    public void DosetupLocation() {

    }


    @Override
    public void onItemClicked(int value) {

    }
}
