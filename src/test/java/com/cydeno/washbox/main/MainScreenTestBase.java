package com.cydeno.washbox.main;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cydeno.washbox.AppTestBase;
import com.cydeno.washbox.R;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the main-screen tests share: the seed customer signed in, MainActivity open on Home, the drawer, dialogs and
 * looking views up by their text.
 */
public abstract class MainScreenTestBase extends AppTestBase {

    /** Signs the seed customer in (first-run location prompt already seen) and opens the main screen on Home. */
    protected MainActivity openMain() {
        signIn(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        app().getSharedPreferences("MyPrefsFile3", Context.MODE_PRIVATE).edit().putBoolean("firstRun", false).commit();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> shown(main) != null && shown(main).isResumed());
        return main;
    }

    /** Taps a drawer item and waits for the screen it opens. */
    protected Fragment openItem(MainActivity main, int itemId) {
        Fragment before = shown(main);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        waitFor(() -> shown(main) != before && shown(main) != null && shown(main).isResumed());
        settle();
        return shown(main);
    }

    protected Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    protected String title(MainActivity main) {
        return text(main.findViewById(R.id.title_toolbar));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The first view with this id under root whose text is the given one (null if none). */
    protected static View withText(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && text(root).equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The nearest ancestor of the view holding a view with the id (a list row holding its buttons). */
    protected static View rowOf(View view, int childId) {
        View row = view;
        while (row.findViewById(childId) == null) row = (View) row.getParent();
        return row;
    }

    /** Waits for a row whose view with this id shows the text, and returns the row holding childId. */
    protected View waitRow(View root, int id, String text, int childId) {
        waitFor(() -> withText(root, id, text) != null);
        return rowOf(withText(root, id, text), childId);
    }

    protected void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest alert dialog shown (null while the latest is another kind, such as the progress dialog). */
    protected AlertDialog dialog() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    protected String dialogMessage() {
        return text(dialog().findViewById(android.R.id.message));
    }

    /** Waits for a dialog with this message to show. */
    protected void waitDialog(String message) {
        waitFor(() -> dialog() != null && dialog().isShowing() && dialogMessage().equals(message));
    }

    protected void press(int button) {
        tap(dialog().getButton(button));
    }

    protected void pressOk() {
        press(DialogInterface.BUTTON_POSITIVE);
    }
}
