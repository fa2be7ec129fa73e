/*
 * Retrofit endpoint declarations: a form-encoded POST that fetches time slots and a GET that
 * fetches FAQ data.
 */
package com.cydeno.washbox.interfaces;

import com.cydeno.washbox.settergetter.FAQ_settergetter;
import com.cydeno.washbox.settergetter.TimeSloteParser;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Each map entry is sent as one form-encoded field.
     */
    @FormUrlEncoded
    @POST("time_slot_auto.php")
    Call<TimeSloteParser> listTime(@FieldMap Map<String, String> stringStringMap);

    @GET("faq.php?merchant_id=0")
    Call<FAQ_settergetter> listFaq();

}
