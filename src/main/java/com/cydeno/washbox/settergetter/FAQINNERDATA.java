/*
 * Gson target for one FAQ entry holding faq_id, faq_qu and faq_ans strings; absent keys leave
 * nulls.
 */
package com.cydeno.washbox.settergetter;

import com.google.gson.annotations.SerializedName;

public class FAQINNERDATA
{
    @SerializedName("faq_id")
    public String faq_id;
    @SerializedName("faq_qu")
    public String faq_qu;
    @SerializedName("faq_ans")
    public String faq_ans;
}
