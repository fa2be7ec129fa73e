package com.cydeno.washbox.MenuModule;

import android.os.Bundle;
import android.widget.TextView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.fragment.TermsAndConditionsFragment;

/**
 * Shows the terms and conditions from the account screens. It hosts the same
 * TermsAndConditionsFragment as the drawer, and the toolbar up arrow goes back.
 */
public class TermsAndConditions extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_terms_and_conditions);
        addToolbar(R.id.toolbar, "", true);
        TextView title = findViewById(R.id.toolbar_title_TextView);
        title.setText(getString(R.string.nav_terms));

        // Added only once; after a recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            oFragmentManager.beginTransaction()
                    .replace(R.id.termsAndConditions_frame, new TermsAndConditionsFragment())
                    .commit();
        }
    }
}
