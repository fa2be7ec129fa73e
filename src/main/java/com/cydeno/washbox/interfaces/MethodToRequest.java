/*
 * Declares the app's server request contract: profile, authentication, addresses, time slots,
 * orders, content pages, feedback, driver orders, tokens and promo codes. Every method returns
 * void and takes a ResponseListener as its last parameter, so callers pass a listener instead of
 * reading a return value. Most parameters are plain Strings, so arguments passed in the wrong
 * order still compile.
 */
package com.cydeno.washbox.interfaces;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.Model.DriverOrderObject;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.objects.FeedBackObject;
import com.cydeno.washbox.server_requests.ResponseListener;

import java.io.File;
import java.util.ArrayList;

public interface MethodToRequest {

    /**
     * Takes a verification code and number together with the new password. It differs from
     * resetPasswordRequest, which takes the old and new passwords, and from reSetPassword, which
     * takes a phone number and pin.
     */
    void requestPasswordReset(String verificationCode,String newPassword,String verifNumber,ResponseListener responseListener);

    void signOutRequest(ResponseListener responseListener);

    void logoutRequest(ResponseListener responseListener);

    void editProfileRequest(String name,String email,String mobile,String password,ResponseListener responseListener);

    void changeUserImageRequest(File imageFile, ResponseListener responseListener);

    void resetPasswordRequest(String oldPassword, String newPassword, ResponseListener responseListener);

    /**
     * The slot kind is selected by a free-form type string.
     */
    void getTimeSlotsRequest(String type, ResponseListener responseListener);

    void getLocationRequest(ResponseListener responseListener);

    void addAddressRequest(AddressModel addressModel, ResponseListener responseListener);

    void deleteLocationRequest(String id, ResponseListener responseListener);

    void editAddressRequest(AddressModel addressModel, ResponseListener responseListener);

    /**
     * Takes twenty-two positional values plus the listener, all of them Strings except the cart
     * list. Pickup and delivery each take an address, a date, a time and a location id. The
     * payment, coupon, promo and merchant values are passed separately.
     */
    void getOrderRequest(String pickUpAddress, String pickUpDate, String pickUpTime, String deliveryAddress, String deliveryDate, String deliveryTime, ArrayList<CartTable> cartTableArrayList, String note, String specialName, String totalPrice, String totalItems, String totalQuantity, String paymentMethod, String paymentStatus, String paymentAmount, String paymentDateAndTime, String couponCode, String paymentType, String merchantId, String promoId, String pickupLocationId, String deliveryLocationId,ResponseListener responseListener);

    void confirmCodeRequest(String userKey, ResponseListener responseListener);

    void reSentSMSCodeRequest(ResponseListener responseListener);

    void getPrivacyPolicy(ResponseListener responseListener);

    void getTermsAndCondition(ResponseListener responseListener);

    void getAboutUs(ResponseListener responseListener);

    void getContactUsRequest(ResponseListener responseListener);

    void getWashAndFoldItemRequest(ResponseListener responseListener);

    void getViewProductRequest(String mainCategoryId, String categoryId, ResponseListener responseListener);

    void getPaymentMethodRequest(ResponseListener responseListener);

    void getViewCategoryRequest(String mainCategoryId, ResponseListener responseListener);

    void getOrderHistory(ResponseListener responseListener);

    /**
     * The chosen location is passed as its index in the feedback object's list of locations.
     */
    void UpdateUserFeedBack(FeedBackObject feedBackObject, int selectedLocationIndex, ResponseListener responseListener);

    /**
     * Looks feedback up by an explicit user id, not by the signed-in state the other calls take no
     * argument for.
     */
    void getUserFeedBack(String userID, ResponseListener responseListener);

    void getDriverOrder(ResponseListener responseListener);

    void updateOrderStatusRequest(String status, String orderId, ResponseListener responseListener);

    /**
     * Takes the whole driver order object rather than just its id, unlike
     * updateOrderStatusRequest.
     */
    void updateOrderPaymentStatusRequest(String paymentType, DriverOrderObject driverOrderObject, ResponseListener responseListener);

    /**
     * Gets its input from the caller's version name string.
     */
    void checkForceUpdate(String versionName, ResponseListener responseListener);

    void getAvailableLocation(ResponseListener responseListener);

    /**
     * Both token methods take a single token string and differ only in which value the server
     * stores.
     */
    void updateToken(String deviceToken, ResponseListener responseListener);

    void updateGCMID(String token, ResponseListener responseListener);

    void checkPromoCode(String promoCode, ResponseListener responseListener);

    void getInviteLocation(String areaName, ResponseListener responseListener);

    /**
     * The device token goes with the credentials, as it does for the Facebook login and
     * registration below.
     */
    void loginSampleRequest(String deviceToken, String email, String password, ResponseListener loginListener);

    void loginFaceBookRequest(String deviceToken, String name,String email, String facebookId,String phoneNumber, ResponseListener loginListener);

    void registerUserInfo(String deviceToken, String name, String password, String email, String phoneNO, ResponseListener registerListener);

    /**
     * The pin-related calls pass the pin as a String, so leading zeros are kept.
     */
    void sentPinCodeRequest(String pinCode, ResponseListener forgetListener);

    void pinForgotPass(String phoneNumber, String pinCode, ResponseListener resetListener);
    /**
     * Starts from the phone number alone, while pinForgotPass and reSetPassword also need the pin
     * code.
     */
    void forgetPassword(String phoneNumber, ResponseListener responseListener);
    void reSetPassword(String phoneNumber, String pinCode, String newPassword, ResponseListener resetListener);
    /**
     * Takes only a listener and no request data.
     */
    void showGeneralErrorIfNotNull(ResponseListener registerListener);

}
