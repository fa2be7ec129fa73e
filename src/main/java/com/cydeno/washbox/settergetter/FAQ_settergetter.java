package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of faq.php: a result of 1 and the questions under "Message".
 */
public class FAQ_settergetter {

    @SerializedName("result")
    public int result;

    /**
     * Starts empty, so a reply without "Message" gives an empty list, not null.
     */
    @SerializedName("Message")
    public List<FAQINNERDATA> faqinnerdataList = new ArrayList<>();
}
