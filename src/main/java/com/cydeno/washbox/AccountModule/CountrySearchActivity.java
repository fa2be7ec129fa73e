/*
 * Builds a country list from a bundled JSON array and shows it in a list that filters as the user
 * types in the search view. Each entry is named with "ar_name" when the session's app language is
 * "ar", otherwise with "name", and carries the dial code and code. Tapping a row returns that
 * row's CountriesObject under the "countryCode" extra with RESULT_OK. The cancel text and the back
 * key return RESULT_CANCELED. Each of these handlers acts only when the launching intent's
 * SCREEN_NAME extra equals the edit or the registration screen constant.
 */
package com.cydeno.washbox.AccountModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.adapters.SingleListAdapter;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.objects.CountriesObject;
import com.cydeno.washbox.utils.Constants;
import com.cydeno.washbox.utils.SampleUtil;
import com.cydeno.washbox.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CountrySearchActivity extends BaseFragmentActivity implements SearchView.OnQueryTextListener {

    SearchView search_view;
    SingleListAdapter adapter;
    String[] countries;
    String[] codes;
    /**
     * Filled by getMyCodeCountries with one CountriesObject per JSON entry that parsed, in JSON
     * order, and handed to the adapter.
     */
    private List<CountriesObject> countriesAndCode = new ArrayList<>();
    private TextView txtCancel;

    int selected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_search);
        // fill data in arrays
        fillData();
        search_view = findViewById(R.id.counrtySearch_SearchView);
        txtCancel = findViewById(R.id.toolbar_search_cancel_Txt);
        // Runs after fillData, so the adapter is built once the list already holds every parsed
        // country.
        adapter = new SingleListAdapter(mContext, countriesAndCode);
        ListView list = findViewById(R.id.counrtySearch_Listview);
        search_view.setOnQueryTextListener(this);
        list.setAdapter(adapter);

        // listener on click item
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // declare variables
                final TextView tv_name = view.findViewById(R.id.row_country_name_txt);
                final TextView tv_code = view.findViewById(R.id.row_country_Code_txt);

                // check where is came from to go back with data
                if (getIntent().getExtras().getString(Constants.SCREEN_NAME).equals(Constants.EDIT_SCREEN)) {
                    Intent intent = new Intent();
                    // The object comes from the adapter's getItem for the tapped position, so it
                    // matches the row as displayed.
                    intent.putExtra("countryCode", (CountriesObject) parent.getItemAtPosition(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (getIntent().getExtras().getString(Constants.SCREEN_NAME).equals(Constants.REGISTRAION_SCREEN)) {
                    Intent intent = new Intent();
                    intent.putExtra("countryCode", (CountriesObject) parent.getItemAtPosition(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // cancel button event
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check where is came from to go and get the previous screen
                Intent intent = new Intent();
                // Cancel sends an empty intent, so the caller receives RESULT_CANCELED with no
                // country data.
                if (getIntent().getExtras().get(Constants.SCREEN_NAME).equals(Constants.EDIT_SCREEN)) {
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else if (getIntent().getExtras().get(Constants.SCREEN_NAME).equals(Constants.REGISTRAION_SCREEN)) {
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // check where is came from to go and get the previous screen
        Intent intent = new Intent();
        // super.onBackPressed is never called, so the back key closes the screen only when
        // SCREEN_NAME matches one of the two constants.
        if (getIntent().getExtras().get(Constants.SCREEN_NAME).equals(Constants.EDIT_SCREEN)) {
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (getIntent().getExtras().get(Constants.SCREEN_NAME).equals(Constants.REGISTRAION_SCREEN)) {
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each text change re-runs the adapter's Filter, which filters on a worker thread and
        // publishes the results to the list afterwards.
        adapter.getFilter().filter(newText);
        return false;
    }

    void fillData() {
        getMyCodeCountries();
    }

    /**
     * For example, with language "ar" an entry holding both "name" and "ar_name" is shown by its
     * "ar_name".
     */
    private void getMyCodeCountries() {
        SessionManager sessionManager = new SessionManager(mContext);
        String language = sessionManager.getAppLanguage();
        JSONArray countriesJson = SampleUtil.readJSONCountries(mContext);

        for (int i = 0; i < countriesJson.length(); i++) {
            try {
                CountriesObject countriesObject = new CountriesObject();
                // Any language value other than "ar" falls back to the "name" key.
                if (language.equals("ar")) {
                    countriesObject.setCountryName(countriesJson.getJSONObject(i).getString("ar_name"));
                } else {
                    countriesObject.setCountryName(countriesJson.getJSONObject(i).getString("name"));
                }
                countriesObject.setDial_code(countriesJson.getJSONObject(i).getString("dial_code"));
                countriesObject.setCode(countriesJson.getJSONObject(i).getString("code"));
                countriesAndCode.add(countriesObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
