package com.cydeno.washbox.interfaces;

import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.Model.DriverOrderObject;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.objects.FeedBackObject;
import com.cydeno.washbox.server_requests.ResponseListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Each request reports its outcome only through the ResponseListener passed last, since no method
 * returns a value.
 */
public interface MethodToRequest {

    void requestPasswordReset(String oldPassword,String email,String method,ResponseListener responseListener);

    void signOutRequest(ResponseListener responseListener);

    void logoutRequest(ResponseListener responseListener);

    void editProfileRequest(String edtFullName,String edtPhone,String edtAddress,String mEmail,ResponseListener responseListener);

    void changeUserImageRequest(File imageFile, ResponseListener responseListener);

    void resetPasswordRequest(String oldPassword, String password1, ResponseListener responseListener);

    void getTimeSlotsRequest(String type, ResponseListener responseListener);

    void getLocationRequest(ResponseListener responseListener);

    void addAddressRequest(AddressModel addressModel, ResponseListener responseListener);

    void deleteLocationRequest(String id, ResponseListener responseListener);

    void editAddressRequest(AddressModel addressModel, ResponseListener responseListener);

    /**
     * Almost every argument is a String, so the compiler cannot catch two arguments passed in
     * swapped order. Callers must follow this exact order.
     */
    void getOrderRequest(String customerId, String merchantId, String artTotal, String pickUpDate, String pickUpTime, String dueDate, ArrayList<CartTable> cartTables, String deliveryTime, String notes, String total, String subtotal, String tax, String deliveryCharge, String coupan_discount, String coupan_code, String paymentMethod, String paymentId, String paymentStatus, String paypal_transaction_id, String stripe_transaction_id, String latitude, String longitude,ResponseListener responseListener);

    void confirmCodeRequest(String userKey, ResponseListener responseListener);

    void reSentSMSCodeRequest(ResponseListener responseListener);

    void getPrivacyPolicy(ResponseListener responseListener);

    void getTermsAndCondition(ResponseListener responseListener);

    void getAboutUs(ResponseListener responseListener);

    void getContactUsRequest(ResponseListener responseListener);

    void getWashAndFoldItemRequest(ResponseListener responseListener);

    void getViewProductRequest(String merchantId, String categoryId, ResponseListener responseListener);

    void getPaymentMethodRequest(ResponseListener responseListener);

    void getViewCategoryRequest(String merchantId, ResponseListener responseListener);

    void getOrderHistory(ResponseListener responseListener);

    /**
     * The rating is passed apart from the feedback object, so the object's own fields need not
     * carry it.
     */
    void UpdateUserFeedBack(FeedBackObject feedBackObject, int rate, ResponseListener responseListener);

    void getUserFeedBack(String driverId, ResponseListener responseListener);

    void getDriverOrder(ResponseListener responseListener);

    void updateOrderStatusRequest(String status, String orderId, ResponseListener responseListener);

    /**
     * Takes the whole driver order object rather than an id, next to the payment type being
     * recorded.
     */
    void updateOrderPaymentStatusRequest(String paymentType, DriverOrderObject driverOrderObject, ResponseListener responseListener);

    void checkForceUpdate(String versionName, ResponseListener responseListener);

    void getAvailableLocation(ResponseListener responseListener);

    void updateToken(String emailAddress, ResponseListener responseListener);

    void updateGCMID(String token, ResponseListener responseListener);

    void checkPromoCode(String str_coup, ResponseListener responseListener);

    void getInviteLocation(String city, ResponseListener responseListener);

    /**
     * The login, registration and password calls take their listener under a purpose-specific
     * name, but it is the same ResponseListener type.
     */
    void loginSampleRequest(String emailAddress, String password, String GCMID, ResponseListener loginListener);

    void loginFaceBookRequest(String id, String name,String lastName, String email,String accessToken, ResponseListener loginListener);

    void registerUserInfo(String edtfullName, String email, String mobilenumber, String password, String gcmId, ResponseListener registerListener);

    void sentPinCodeRequest(String email, ResponseListener forgetListener);

    /**
     * pinForgotPass, forgetPassword and reSetPassword are separate calls with different arguments.
     * Pick by the values the caller holds.
     */
    void pinForgotPass(String userKey, String password, ResponseListener resetListener);
    void forgetPassword(String emailEditText, ResponseListener responseListener);
    void reSetPassword(String email, String resetCode, String newPass, ResponseListener resetListener);
    /**
     * Takes only a listener and sends no request data.
     */
    void showGeneralErrorIfNotNull(ResponseListener registerListener);

}
