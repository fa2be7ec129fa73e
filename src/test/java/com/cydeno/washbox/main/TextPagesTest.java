/*
 * Opens each information page from the drawer and waits for the server's text to arrive. FAQ
 * entries come through a list adapter, terms as HTML loaded into a WebView, and privacy and
 * about-us as plain text. The contact page's taps are checked by the intents they start: a call
 * once CALL_PHONE is granted, a chooser wrapping an email intent, a browser view of the Facebook
 * page and a view aimed at the Instagram app.
 */
package com.cydeno.washbox.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.startUpScreen.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FAQ, terms, privacy policy, contact us and about us each show the server's text. */
public class TextPagesTest extends MainScreenTestBase {

    @Test
    public void faqListsTheServersQuestionsAndAnswers() {
        MainActivity main = openMain();
        View faq = openItem(main, R.id.nav_FAQ).getView();
        ListView list = faq.findViewById(R.id.faqlist);
        // Waiting for exactly four entries makes sure the whole list has arrived, not an empty or
        // partial adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // The adapter builds the first row directly, with no view to recycle.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("How long does an order take?", text(first.findViewById(R.id.question)));
        assertEquals("48 hours from collection, or 24 hours with express service.", text(first.findViewById(R.id.answer)));
    }

    @Test
    public void termsPrivacyAndAboutShowTheServersTexts() {
        MainActivity main = openMain();
        WebView terms = openItem(main, R.id.nav_terms).getView().findViewById(R.id.tc__web_view);
        // The WebView's shadow records the last loadData call; it stays null until the page has
        // loaded the server's HTML.
        waitFor(() -> shadowOf(terms).getLastLoadData() != null);
        assertTrue(shadowOf(terms).getLastLoadData().data.startsWith("<h3>Terms and Conditions</h3><p>Washbox collects"));

        View privacy = openItem(main, R.id.nav_privacyPolicy).getView();
        waitFor(() -> text(privacy.findViewById(R.id.t_c)).startsWith("Privacy Policy"));
        assertTrue(text(privacy.findViewById(R.id.t_c)).contains("We keep your name, phone number"));

        View about = openItem(main, R.id.nav_aboutUs).getView();
        waitFor(() -> text(about.findViewById(R.id.aboutUs_text)).startsWith("About Washbox"));
        assertTrue(text(about.findViewById(R.id.aboutUs_text)).contains("laundry and dry cleaning service in Amman"));
    }

    @Test
    public void contactUsShowsTheDetailsAndCallsMailsAndOpensThePages() {
        MainActivity main = openMain();
        View contact = openItem(main, R.id.nav_countactUs).getView();
        waitFor(() -> text(contact.findViewById(R.id.contactUs_mobile_TextView)).equals("0096265000000"));
        assertEquals("support@washbox.co", text(contact.findViewById(R.id.contactUs_email_TextView)));
        assertEquals("www.facebook.com/washbox", text(contact.findViewById(R.id.contactUs_facebook_TextView)));
        assertEquals("www.instagram.com/washbox", text(contact.findViewById(R.id.contactUs_intagram_TextView)));
        assertEquals("Rainbow Street 20, Jabal Amman, Amman, Jordan", text(contact.findViewById(R.id.contactUs_address_TextView)));

        tap(contact.findViewById(R.id.contactUs_mobile_LinearLayout)); // asks for the call permission, then calls
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The first tap only asks for the permission; the call intent is started once the result
        // reaches the activity.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted in the application's shadow and the result is handed to the
        // activity's handler, which then starts the call.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0096265000000", call.getDataString());

        tap(contact.findViewById(R.id.contactUs_email_LinearLayout));
        // The mail tap starts a chooser; the email intent is its EXTRA_INTENT, with the address as
        // a one-element array.
        Intent mail = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@washbox.co"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        tap(contact.findViewById(R.id.contactUs_facebook_LinearLayout)); // no Facebook app: the browser
        Intent facebook = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // The comment on the tap says no Facebook app is present here, so the page is expected to
        // open as an https web link.
        assertEquals("https://www.facebook.com/washbox", facebook.getDataString());

        tap(contact.findViewById(R.id.contactUs_intagram_LinearLayout));
        Intent instagram = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        // The Instagram intent names the app's package, so it targets that app rather than any
        // browser.
        assertEquals("com.instagram.android", instagram.getPackage());
    }
}
