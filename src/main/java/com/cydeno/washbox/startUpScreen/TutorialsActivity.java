/*
 * Runs the onboarding pager: a TutorialViewPagerAdapter fills a SwipeViewPager, and each page
 * selection swaps the caption, picture and highlighted indicator dot and reveals the registration
 * bar. Two registration controls open SignUpActivity for request 669 with "from" set to
 * "tutorial"; the login link opens HelloFacebookSampleActivity for request 778 and finishes this
 * screen. A successful 778 result is routed in onActivityResult to the driver home, the main
 * screen or mobile-number verification. The back key and both swipe-out callbacks do nothing.
 */
package com.cydeno.washbox.startUpScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cydeno.washbox.AccountModule.HelloFacebookSampleActivity;
import com.cydeno.washbox.AccountModule.SignUpActivity;
import com.cydeno.washbox.AccountModule.VerfiyMobileNumber;
import com.cydeno.washbox.R;
import com.cydeno.washbox.adapters.SwipeViewPager;
import com.cydeno.washbox.adapters.TutorialViewPagerAdapter;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.cydeno.washbox.utils.SessionManager;

public class TutorialsActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, SwipeViewPager.OnSwipeOutListener {

    boolean flag;
    TextView text1, text2;
    ImageView imageView;
    private LinearLayout registrationLinearLayout;
    private SwipeViewPager imPager;
    private LinearLayout ind;
    int pageSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Views and the page-change listener are bound before the adapter is set, since
        // onPageSelected dereferences text1, text2, imageView, ind and registrationLinearLayout.
        initMyViews();
        TutorialViewPagerAdapter mAdapter = new TutorialViewPagerAdapter(this);
        imPager.setAdapter(mAdapter);
        imPager.setCurrentItem(0);
        // Swipe-out callbacks are registered, but both handlers are empty, so swiping past the
        // first or last page has no effect.
        imPager.setOnSwipeOutListener(this);


    }

    private void initMyViews() {
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        imageView = findViewById(R.id.image);

        imPager = findViewById(R.id.imPager);
        ind = findViewById(R.id.ind);
        registrationLinearLayout = findViewById(R.id.registartionLinearLayout);
        // This activity is its own page-change listener; onPageSelected drives all per-page UI.
        imPager.addOnPageChangeListener(this);
        Button goToRegistration = findViewById(R.id.goToRegistration);
        // The registration bar and the goToRegistration button launch the same sign-up intent with
        // request code 669, which onActivityResult does not act on, so those results only reach
        // super.
        registrationLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TutorialsActivity.this, SignUpActivity.class);
                intent.putExtra("from", "tutorial");
                startActivityForResult(intent, 669);
            }
        });

        goToRegistration.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TutorialsActivity.this, SignUpActivity.class);
                intent.putExtra("from", "tutorial");
                startActivityForResult(intent, 669);
            }
        });

        TextView loginTextView = findViewById(R.id.goToLoginTextView);

        loginTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginSlideActivity = new Intent(TutorialsActivity.this, HelloFacebookSampleActivity.class);
                // 778 has the same value as PICK_COUNTRY_REQUEST_CODE_FOR_FACEBOOK in Constants
                // and is the only code onActivityResult acts on; this screen then leaves the back
                // stack.
                startActivityForResult(loginSlideActivity, 778);
                finish();
            }
        });


    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    @Override
    public void onPageSelected(int i) {

        pageSelected = i;

        // Pages 0 to 3 each set their caption and image, and only page 0 shows text1. Any other
        // index falls to the empty default, keeping the previous texts and image, while the dot
        // loop below still runs.
        switch (i) {
            case 0:
                text1.setVisibility(View.VISIBLE);
                text2.setText(getString(R.string.tutorail_text2));
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.wb_splash_screen_logo));
                break;
            case 1:
                text1.setVisibility(View.GONE);
                text2.setText(getString(R.string.tutorail_text3));
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.wb_order_in_seconds_icon));
                break;
            case 2:
                text1.setVisibility(View.GONE);
                text2.setText(getString(R.string.tutorail_text4));
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.wb_we_collect_at_your_convenience_icon));
                break;

            case 3:
                text2.setText(getString(R.string.tutorail_text5));
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.wb_we_deliver_to_your_doorstep_icon));
                text1.setVisibility(View.GONE);
                break;
            default:
        }

        // Resets every dot to the circle drawable, then marks the selected one with circles.
        // Example: selecting page 2 with four dots leaves children 0, 1 and 3 as circle and child
        // 2 as circles. ind must hold at least i + 1 children, or getChildAt(i) returns null and
        // the call throws.
        int numImages = ind.getChildCount();
        for (int n = 0; n < numImages; n++) {
            ind.getChildAt(n).setBackgroundResource(R.drawable.circle);
        }
        ind.getChildAt(i).setBackgroundResource(R.drawable.circles);
        // The registration bar is made visible on every selection, and nothing in this class hides
        // it again.
        registrationLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 778 is handled; cancelled results and other codes, 669
        // included, fall through after super.
        if (resultCode == RESULT_OK && requestCode == 778) {
            SessionManager sessionManager = new SessionManager(mContext);
            Intent in;

            // The driver check runs first, so a driver is never sent to verification; other users
            // go to MainActivity when verified, otherwise to VerfiyMobileNumber.
            if (sessionManager.isDriverLoginUser()) {
                in = new Intent(mContext, DriverMainActivity.class);
            } else if (sessionManager.isUserVerified()) {
                in = new Intent(TutorialsActivity.this, MainActivity.class);
            } else {
                in = new Intent(TutorialsActivity.this, VerfiyMobileNumber.class);
            }
            startActivity(in);
            finish();
        }
    }


    /**
     * Empty; the clicks that matter go to the anonymous listeners set in initMyViews.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Not calling super makes the back key do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onSwipeOutAtStart() {

    }

    @Override
    public void onSwipeOutAtEnd() {

    }
}
