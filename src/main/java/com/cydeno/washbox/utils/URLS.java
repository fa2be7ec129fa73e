/*
 * Holds the server endpoint addresses as static strings built from one base address, plus the
 * query fragments callers append to them. A request URL is made by concatenating a base entry with
 * a value, then each numbered fragment with its value in turn, for example loginurl + email +
 * loginurl1 + password. The fields are not final, and the base address is joined into the others
 * once when the class loads, so changing Base_Url later does not update strings already built from
 * it.
 */
package com.cydeno.washbox.utils;

public class URLS {

   public static String Base_Url="https://laundry-api.example/myapp/apiv2/";
     /**
      * Register_Url1 to Register_Url6 each begin with "&" and must follow a value; nothing here
      * URL-encodes the values placed between them.
      */
     public static String Register_Url=Base_Url+"registration.php?fname=";
    public static String Register_Url1="&lname=";
    public static String Register_Url2="&email=";
    public static String Register_Url3="&phone_number=";
    public static String Register_Url4="&home_address=";
    public static String Register_Url5="&password=";
    public static String Register_Url6="&pincode=";



    public static String loginurl=Base_Url+"login.php?email=";
    public static String loginurl1="&password=";
      /**
       * Not built from Base_Url, so it points at a separate host.
       */
      public static String viewbannerurl="https://banner-mock.example/pager_images_laundry_club";
    public static String viewcategoryurl=Base_Url+"view_category.php";
    public static String viewproducturl=Base_Url+"view_product.php?merchant_id=";
    public static String viewproducturl1="&category_id=";
    public static String viewproducturl2="&main_category_id=";
    public static String time_slot=Base_Url+"api/time_slot.php?flag=";
    /**
     * Order fragments order_url1 through order_url19 are appended in numeric order, each followed
     * by its value; the value right after order_url is the pickup address.
     */
    public static String order_url=Base_Url+"api/order.php?pickup_address=";
    public static String order_url1="&pickup_date=";
    public static String order_url2="&pickup_time=";
    public static String order_url3="&delivery_address=";
    public static String order_url4="&delivery_date=";
    public static String order_url5="&delivery_time=";
    public static String order_url6="&itemdetails=";
    public static String order_url7="&delivery_notes=";
    public static String order_url8="&special_instructions=";
    public static String order_url9="&total_price=";
    public static String order_url10="&user_id=";
    public static String order_url11="&payment_method=";
    public static String order_url12="&payment_status=";
    public static String order_url13="&payment_amount=";
    public static String order_url14="&payment_date_time=";
    public static String order_url15="&payment_id=";
    public static String order_url16="&payment_platform=";
    public static String order_url17="&total_items=";
    public static String order_url18="&total_quantity=";
    public static String order_url19="&merchant_id=";
    public static String vieworderurl=Base_Url+"api/view_order.php?user_id=";

    public static String signupurl=Base_Url+"api/edit_profile.php?user_id=";
    public static String signupurl1="&phone_number=";
    public static String signupurl2="&home_address=";
    public static String signupurl3="&password=";

    public static String pricelisturl=Base_Url+"api/view_category.php";
    public static String pricelisturl_sub=Base_Url+"api/view_product.php?category_id=";
    public static String pricelisturl_sub1="&merchant_id=";




    /**
     * Adding the int 0 to the string appends the text "0", so these three pages always request
     * merchant id 0.
     */
    public static String faqurl=Base_Url+"faq.php?merchant_id="+0;
    public static String tandc_url=Base_Url+"api/t_and_c.php?merchant_id="+0;
    public static String contact_us_url=Base_Url+"api/contact_us.php";
    public static String privacy_policy_url=Base_Url+"api/privacy_policy.php?merchant_id="+0;


    public static String pincodeurl=Base_Url+"api/chk_pincode.php?pincode=";

    /**
     * Used as ChangePassword + user id + ChangePassword1 + new password.
     */
    public static String ChangePassword=Base_Url+"api/change_password.php?user_id=";
    public static String ChangePassword1="&new_password=";

}
