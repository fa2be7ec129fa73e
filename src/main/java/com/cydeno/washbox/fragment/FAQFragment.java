/*
 * Fetches frequently asked questions from the server and shows their questions and answers in a
 * ListView through AdapterForFAQ. init builds a non-cancelable progress dialog, gets the shared
 * Volley queue and calls checkInternetConnectivity. When the device is online, that method shows
 * the dialog and fetches the list with Retrofit. A reply whose result is 1 is split into parallel
 * id, question and answer lists, turned into arrays and given to a new adapter. faq() performs the
 * same parsing over a Volley POST. Both paths share the three lists, the arrays and the dialog.
 */
package com.cydeno.washbox.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cydeno.washbox.R;
import com.cydeno.washbox.VolleySingleton;
import com.cydeno.washbox.adapters.AdapterForFAQ;
import com.cydeno.washbox.base.BaseFragment;
import com.cydeno.washbox.interfaces.ApiService;
import com.cydeno.washbox.settergetter.FAQINNERDATA;
import com.cydeno.washbox.settergetter.FAQ_settergetter;
import com.cydeno.washbox.utils.NetworkChecker;
import com.cydeno.washbox.utils.URLS;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FAQFragment extends BaseFragment {


    private Context context;
    ListView faqlistview;
    AdapterForFAQ adapterForFAQ;
    /**
     * Replaced by the Gson result in faq(); the Retrofit path reads response.body() instead.
     */
    FAQ_settergetter faq_settergetter = new FAQ_settergetter();
    List<FAQINNERDATA> faqinnerdatas = new ArrayList<>();
    /**
     * Filled from the three lists on success; only the question and answer arrays reach the
     * adapter.
     */
    String[] faqIdArray, faqQuestionArray, faqAnswerArray;
    private ProgressDialog pDialog;
    StringRequest sr;
    RequestQueue queue;
    ArrayList<String> faqidlist = new ArrayList<>();
    ArrayList<String> faqquestionlist = new ArrayList<>();
    ArrayList<String> faqanswerlist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_faq, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        context = getActivity();
        // setCancelable(false) keeps the user from closing the dialog, so every callback path has
        // to dismiss it.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(getString(R.string.general_PleaseWait));
        pDialog.setCancelable(false);
        faqlistview = view.findViewById(R.id.faqlist);
        queue = VolleySingleton.getInstance(context).getRequestQueue();


        // The return value is ignored; when offline no request is made, no dialog appears and the
        // list stays empty.
        checkInternetConnectivity();
    }

    public boolean checkInternetConnectivity() {
        NetworkChecker nc = new NetworkChecker();
        if (nc.isNetworkConnected(context)) {
            pDialog.show();

            // A new Retrofit instance is built on every call; the base URL ends with "/" so
            // relative endpoint paths resolve under it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://laundry-service.example/myapp/apiv2/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            ApiService apiInterface = retrofit.create(ApiService.class);

            Call<FAQ_settergetter> call = apiInterface.listFaq();


            call.enqueue(new Callback<FAQ_settergetter>() {
                @Override
                public void onResponse(Call<FAQ_settergetter> call, Response<FAQ_settergetter> response) {

                    // Dismissing first closes the dialog on every response path; the later dismiss
                    // calls find it already closed.
                    pDialog.dismiss();
                    // Cleared before each fill so a repeated load does not append to the previous
                    // entries. The lists are cleared even when the result is not 1, but the
                    // adapter keeps its own arrays.
                    faqidlist.clear();
                    faqquestionlist.clear();
                    faqanswerlist.clear();

                    // Only result == 1 replaces the adapter; any other value, or an HTTP error
                    // (no body), only dismisses the dialog and leaves the current list on screen.
                    if (response.body() != null && response.body().result == 1) {
                        faqinnerdatas = response.body().faqinnerdataList;

                        // Index i stays aligned across the three lists: with 3 entries, position 1
                        // of each list holds the second entry's id, question and answer.
                        for (int i = 0; i < faqinnerdatas.size(); i++) {
                            faqidlist.add(faqinnerdatas.get(i).faq_id);
                            faqquestionlist.add(faqinnerdatas.get(i).faq_qu);
                            faqanswerlist.add(faqinnerdatas.get(i).faq_ans);
                        }


                        // The arrays are sized exactly to the entry count, so toArray fills them
                        // in place and returns them.
                        faqIdArray = new String[faqinnerdatas.size()];
                        faqQuestionArray = new String[faqinnerdatas.size()];
                        faqAnswerArray = new String[faqinnerdatas.size()];

                        faqIdArray = faqidlist.toArray(faqIdArray);
                        faqQuestionArray = faqquestionlist.toArray(faqQuestionArray);
                        faqAnswerArray = faqanswerlist.toArray(faqAnswerArray);


                        // A fresh adapter is set on each success, replacing the previous one.
                        adapterForFAQ = new AdapterForFAQ(context, faqQuestionArray, faqAnswerArray);
                        faqlistview.setAdapter(adapterForFAQ);


                        pDialog.dismiss();


                    } else {
                        pDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<FAQ_settergetter> call, Throwable t) {
                    // Network or conversion failures are only logged; the list keeps what it
                    // showed.
                    Log.e("fail Faq", t.toString());
                    pDialog.dismiss();
                }
            });
            return true;
        } else
            return false;
    }

    /**
     * Does the same load through Volley: POSTs to URLS.faqurl and parses the raw body with Gson
     * into FAQ_settergetter.
     */
    private void faq() {

        String mRegUrl = URLS.faqurl;

        // Spaces are encoded as %20 so the URL string parses as a valid request URL.
        mRegUrl = mRegUrl.replace(" ", "%20");

        sr = new StringRequest(Request.Method.POST, mRegUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Sucess Faq", "" + response);


                pDialog.dismiss();
                final Gson mGson = new GsonBuilder().create();
                faqidlist.clear();
                faqquestionlist.clear();
                faqanswerlist.clear();
                // Overwrites the field with the parsed reply; only result == 1 updates the list.
                faq_settergetter = mGson.fromJson(response, FAQ_settergetter.class);
                if (faq_settergetter.result == 1) {
                    faqinnerdatas = faq_settergetter.faqinnerdataList;

                    for (int i = 0; i < faqinnerdatas.size(); i++) {
                        faqidlist.add(faqinnerdatas.get(i).faq_id);
                        faqquestionlist.add(faqinnerdatas.get(i).faq_qu);
                        faqanswerlist.add(faqinnerdatas.get(i).faq_ans);
                    }


                    faqIdArray = new String[faqinnerdatas.size()];
                    faqQuestionArray = new String[faqinnerdatas.size()];
                    faqAnswerArray = new String[faqinnerdatas.size()];

                    faqIdArray = faqidlist.toArray(faqIdArray);
                    faqQuestionArray = faqquestionlist.toArray(faqQuestionArray);
                    faqAnswerArray = faqanswerlist.toArray(faqAnswerArray);


                    adapterForFAQ = new AdapterForFAQ(context, faqQuestionArray, faqAnswerArray);
                    faqlistview.setAdapter(adapterForFAQ);


                    pDialog.dismiss();


                } else {
                    pDialog.dismiss();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Sucess Faq", "" + error.toString());
                pDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The POST sends an empty form body.
                Map<String, String> params = new HashMap<>();

                return params;
            }

            /*
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Declares the body as URL-encoded form data to match getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        // 30-second timeout and 0 retries: a slow reply fails once through the error listener,
        // which closes the dialog.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);

    }

}
