package com.cydeno.washbox.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydeno.washbox.AppTestBase;
import com.cydeno.washbox.R;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

/** What the main-screen tests share: the seed customer signed in, MainActivity open on Home, drawer items. */
public abstract class MainScreenTestBase extends AppTestBase {

    /** Signs the seed customer in (first-run location prompt already seen) and opens the main screen on Home. */
    protected MainActivity openMain() {
        signIn(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        app().getSharedPreferences("MyPrefsFile3", Context.MODE_PRIVATE).edit().putBoolean("firstRun", false).commit();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> shown(main) != null);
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

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String title(MainActivity main) {
        return text(main, R.id.title_toolbar);
    }

    protected String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Every text shown under the view, depth first. */
    protected List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
