package com.cydeno.washbox.main;

import androidx.fragment.app.Fragment;
import com.cydeno.washbox.R;
import com.cydeno.washbox.startUpScreen.MainActivity;
import org.junit.Test;

public class ExploreTest extends MainScreenTestBase {
    @Test
    public void explore() {
        MainActivity main = openMain();
        settle(); settle();
        System.out.println("HOME " + title(main) + " " + shown(main) + " " + texts(main.getWindow().getDecorView()));
        int[] ids = {R.id.nav_profile, R.id.nav_orderHistory, R.id.nav_priceList, R.id.nav_Address, R.id.nav_FAQ, R.id.nav_terms,
                R.id.nav_privacyPolicy, R.id.nav_countactUs, R.id.nav_aboutUs, R.id.nav_language};
        for (int id : ids) {
            try {
                Fragment f = openItem(main, id);
                settle();
                System.out.println("ITEM " + title(main) + " " + f + " " + texts(f.getView()));
            } catch (Throwable t) { t.printStackTrace(System.out); }
        }
    }
}
