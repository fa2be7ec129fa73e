/*
 * Looks up place-autocomplete predictions for a typed location and keeps their descriptions in
 * shared static lists. parsing builds the request URL and queues a GET on the app-wide Volley
 * queue, then returns at once. When the response arrives, Gson maps the JSON onto
 * placessettergetter, and each prediction's description is copied into descp. Readers of descp or
 * data_list1 therefore see the new results only after that callback has run.
 */
package com.cydeno.washbox.settergetter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cydeno.washbox.R;
import com.cydeno.washbox.VolleySingleton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class parsingforoffers {
    public static List<Innerplaces> data_list1;
    public static StringRequest sr2, sr1;
    public static String[] from = {"description"};
    public static int[] to = {android.R.id.text1};
    private static final String API_KEY = "YOUR_API_KEY";
    public static ArrayList<String> descp = new ArrayList<>();
    public static ArrayList<String> tagline = new ArrayList<String>();
    public static ArrayList<String> imagesss = new ArrayList<String>();
    public static ArrayList<String>postid=new ArrayList<String>();
    public static RequestQueue queue;

    /**
     * activity supplies the request queue and the adapter's context. location may be any text,
     * including spaces or symbols.
     */
    public static void parsing(final Context activity, String location) {
        // The typed location is percent-encoded, so reserved characters stay inside the input
        // parameter.
        String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?" + "&input=" + Uri.encode(location) + "&key=" + "YOUR_PLACES_API_KEY";

        // The queue comes from the shared singleton, so this request is queued alongside the rest
        // of the app's network traffic.
        queue = VolleySingleton.getInstance(activity).getRequestQueue();


        sr2 = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               // descp is static and is cleared on each response, so it holds the predictions of
               // the latest reply rather than an accumulation of every earlier search.
               descp.clear();
                try {

                    Gson gson = new GsonBuilder().create();
                    placessettergetter jsonResponse = new placessettergetter();
                    jsonResponse = gson.fromJson(response, placessettergetter.class);
                    // data_list1 keeps the parsed prediction objects, and descp keeps only their
                    // description strings in the same order, so index i refers to the same
                    // prediction in both lists.
                    data_list1 = jsonResponse.predictionsplace;
                    for (int i = 0; i < data_list1.size(); i++) {
                        descp.add(data_list1.get(i).description);
                    }

                    ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.auto_complete_layout, R.id.mobcode, descp);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();

                    Log.e("exception", "" + e);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // The timeout is 50000 ms with zero retries, so a request that times out is reported once
        // and never resent.
        sr2.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr2);

    }


}
