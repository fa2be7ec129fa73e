// Stand-in backend server of the Washbox app (not the real backend): the endpoints and their in-memory state
// (accounts, SMS pins, device tokens, saved addresses, catalogue, time slots, promo codes, orders, payments,
// texts, a gazetteer for the Google place and geocode calls), loaded from stubs/server/seed.json. Answers follow
// the shapes the app parses: always a JSON object, "result" "1" for success,
// failures as {"result":"0","msg":...}. StubServer does the HTTPS and the body parsing.
package com.cydeno.washbox.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Backend {

    /** Order status codes (view_order, set_order_status) and the driver's enum names for them. */
    private static final String[] STATUS_NAMES = {"", "NewOrder", "InProgress", "OrderArriving", "Delivered",
            "PickupOnTheWay", "PickedUp", "Mismatch", "readyForDelivery"};
    private static final String IMAGE_BASE = "https://washbox.co/myapp/images/";
    private static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm", Locale.US);
    private static final DateTimeFormatter AM_PM = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    private final File seedFile;
    private JsonObject seed;
    private LocalDate today;
    private List<JsonObject> users, addresses, orders, payments, invites, feedback;
    /** Package-private: only test code (the payment provider's part) marks a checkout paid. */
    List<JsonObject> checkouts;
    private Map<String, String> sms;
    private int nextUser, nextAddress, nextOrder, nextPayment;

    Backend(File seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
    }

    synchronized void reset() {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        today = LocalDate.now();
        users = copies("users");
        addresses = copies("addresses");
        payments = new ArrayList<>();
        checkouts = new ArrayList<>();
        invites = new ArrayList<>();
        feedback = new ArrayList<>();
        sms = new HashMap<>();
        orders = new ArrayList<>();
        for (JsonObject o : copies("orders")) {
            orders.add(seedOrder(o));
        }
        nextUser = maxId(users, "user_id") + 1;
        nextAddress = maxId(addresses, "id") + 1;
        nextOrder = maxId(orders, "order_id") + 1;
        nextPayment = 1;
    }

    synchronized String lastSms(String phone) {
        String pin = sms.get(phoneKey(phone));
        return pin == null ? "" : pin;
    }

    synchronized JsonObject handle(String method, String host, String path, Map<String, String> p) {
        if (path.startsWith("/__stub/")) {
            return control(path.substring(8), p.getOrDefault("arg", ""));
        }
        if (path.startsWith("/maps/api/")) {
            return google(path.substring(10), p);
        }
        String route = path.replaceFirst("^/myapp/apiv2", "").replaceFirst("^/", "");
        switch (method + " " + route) {
            case "POST CheckForceUpdate":
                return forceUpdate(p);
            case "POST login.php":
                return login(p);
            case "POST registration.php":
                return register(p);
            case "POST edit_profile.php":
                return editProfile(p);
            case "POST fb_login.php":
                return facebookLogin(p);
            case "POST forgot_pass.php":
                return forgotPassword(p);
            case "POST pin_forget_varify.php":
                return forgotPinVerify(p);
            case "POST change_password.php":
                return changePassword(p);
            case "POST pin_verify.php":
                return pinVerify(p);
            case "POST resend_sms_code.php":
                return resendSms(p);
            case "POST logout.php":
                return logout(p);
            case "POST update_token.php":
                return updateToken(p);
            case "GET get_location.php":
                return listAddresses(p);
            case "POST add_location.php":
                return addAddress(p);
            case "POST edit_location.php":
                return editAddress(p);
            case "POST delete_location.php":
                return deleteAddress(p);
            case "GET avaliable_location.php":
                return withArray(ok(null), "data", array("areas"));
            case "POST request_location.php":
                return inviteArea(p);
            case "GET time_slot.php":
                return driverSlots(p);
            case "GET api/time_slot.php":
            case "POST api/time_slot.php":
                return basketSlots(p);
            case "POST time_slot_auto.php":
                return pickerSlots(p);
            case "POST driver/get_driver_order.php":
                return driverOrders(p);
            case "POST driver/set_order_status.php":
                return setOrderStatus(p);
            case "POST driver/set_order_payment.php":
                return setOrderPayment(p);
            case "POST view_order.php":
                return orderHistory(p);
            case "POST order.php":
            case "GET api/order.php":
            case "POST api/order.php":
                return placeOrder(p);
            case "POST check_promo.php":
                return checkPromo(p);
            case "GET payment_method.php":
                return withArray(ok(null), "Message", array("payment_methods"));
            case "GET t_and_c.php":
                return text("Terms and Conditions", "t_and_c", "t_and_c");
            case "GET privacy_policy.php":
                return text("Privacy Policy", "t_and_c", "privacy_policy");
            case "GET about_us.php":
                return text("About us", "about_us", "about_us");
            case "GET contact_us.php": {
                JsonObject r = ok(null);
                r.add("Message", texts().getAsJsonObject("contact").deepCopy());
                return r;
            }
            case "GET faq.php":
            case "POST faq.php": {
                JsonObject r = new JsonObject();
                r.addProperty("result", 1);
                r.add("Message", texts().getAsJsonArray("faq").deepCopy());
                r.add("faqinnerdataList", texts().getAsJsonArray("faq").deepCopy());
                return r;
            }
            case "GET view_category.php":
                return mainCategoryProducts(p);
            case "POST view_category.php":
                return categories(p);
            case "POST view_product.php":
                return products(p);
            case "POST ":
                return driverFeedback(p);
            case "POST createMerchentID.php":
                return createMerchant(p);
            case "POST paymentMode.php": {
                JsonObject r = ok(null);
                r.addProperty("Message", str(seed, "payment_mode"));
                r.addProperty("payment_mode", str(seed, "payment_mode"));
                return r;
            }
            case "POST paid.php":
                return paid(p);
            case "GET checkout_id.php":
            case "GET checkout.php":
                return createCheckout(p);
            case "GET payment_status.php":
                return paymentStatus(p);
            default:
                return fail("Unknown request " + method + " " + path);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject forceUpdate(Map<String, String> p) {
        for (JsonElement v : seed.getAsJsonArray("force_update_versions")) {
            if (v.getAsString().equals(p.getOrDefault("version", ""))) {
                return ok("A new version of Washbox is available, please update");
            }
        }
        return fail("Your app is up to date");
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject u = userByPhone(p.getOrDefault("login", ""));
        if (u == null) {
            return fail("This phone number is not registered");
        }
        if (str(u, "password").isEmpty() || !str(u, "password").equals(p.getOrDefault("password", ""))) {
            return fail("Wrong phone number or password");
        }
        setToken(u, p.getOrDefault("device_token", ""));
        if (!"1".equals(str(u, "verify")) && str(u, "pin").isEmpty()) {
            u.addProperty("pin", sendSms(u));
        }
        return withUser(ok("Welcome " + str(u, "fname")), "User_details", u);
    }

    private JsonObject register(Map<String, String> p) {
        String phone = p.getOrDefault("phone_number", "");
        if (p.getOrDefault("fname", "").trim().isEmpty()) {
            return fail("Please enter your name");
        }
        if (!validPhone(phone)) {
            return fail("Please enter a valid phone number");
        }
        if (p.getOrDefault("password", "").isEmpty()) {
            return fail("Please enter a password");
        }
        if (userByPhone(phone) != null) {
            return fail("This phone number is already registered");
        }
        JsonObject u = newUser(p.get("fname"), p.getOrDefault("email", ""), phone, p.get("password"), "");
        setToken(u, p.getOrDefault("device_token", ""));
        u.addProperty("pin", sendSms(u));
        return withUser(ok("Your account was created. Enter the code we sent to your phone"), "User_details", u);
    }

    private JsonObject editProfile(Map<String, String> p) {
        JsonObject u = find(users, "user_id", p.getOrDefault("user_id", ""));
        if (u == null) {
            return fail("User not found");
        }
        String phone = p.getOrDefault("phone_number", "");
        if (!phone.isEmpty()) {
            JsonObject owner = userByPhone(phone);
            if (!validPhone(phone)) {
                return fail("Please enter a valid phone number");
            }
            if (owner != null && owner != u) {
                return fail("This phone number belongs to another account");
            }
            u.addProperty("phone_number", canonicalPhone(phone));
        }
        if (!p.getOrDefault("fname", "").trim().isEmpty()) {
            u.addProperty("fname", p.get("fname").trim());
        }
        if (p.containsKey("email")) {
            u.addProperty("email", p.get("email").trim());
        }
        if (!p.getOrDefault("password", "").isEmpty()) {
            u.addProperty("password", p.get("password"));
        }
        return withUser(ok("Your profile was updated"), "Details", u);
    }

    private JsonObject facebookLogin(Map<String, String> p) {
        String facebookId = p.getOrDefault("facebook_id", "");
        String phone = p.getOrDefault("phone_number", "");
        if (facebookId.isEmpty()) {
            return facebookFail("0", "Facebook login failed, please try again");
        }
        JsonObject u = find(users, "facebook_id", facebookId);
        if (u == null || str(u, "phone_number").isEmpty()) {
            if (phone.isEmpty()) {
                return facebookFail("1", "Please add your mobile number");
            }
            if (!validPhone(phone)) {
                return facebookFail("0", "Please enter a valid mobile number");
            }
            if (userByPhone(phone) != null) {
                return facebookFail("0", "This mobile number is already registered, please log in with your password");
            }
            if (u == null) {
                u = newUser(p.getOrDefault("fname", ""), p.getOrDefault("email", ""), phone, "", facebookId);
            } else {
                u.addProperty("phone_number", canonicalPhone(phone));
                u.addProperty("verify", "0");
            }
            u.addProperty("pin", sendSms(u));
        }
        setToken(u, p.getOrDefault("device_token", ""));
        return withUser(ok("Welcome " + str(u, "fname")), "User_details", u);
    }

    private JsonObject facebookFail(String emptyPhone, String msg) {
        JsonObject r = fail(msg);
        r.addProperty("emptyPhone", emptyPhone);
        return r;
    }

    private JsonObject forgotPassword(Map<String, String> p) {
        JsonObject u = userByPhone(p.getOrDefault("phone_number", ""));
        if (u == null) {
            return fail("This phone number is not registered");
        }
        u.addProperty("reset_pin", sendSms(u));
        return ok("We sent a verification code to your phone");
    }

    private JsonObject forgotPinVerify(Map<String, String> p) {
        JsonObject u = userByPhone(p.getOrDefault("phone_number", ""));
        if (u == null) {
            return fail("This phone number is not registered");
        }
        if (str(u, "reset_pin").isEmpty() || !str(u, "reset_pin").equals(p.getOrDefault("pin_code", "").trim())) {
            return fail("Wrong verification code");
        }
        return ok("Code verified, choose a new password");
    }

    private JsonObject changePassword(Map<String, String> p) {
        JsonObject u = userByPhone(p.getOrDefault("phone_number", ""));
        if (u == null) {
            return fail("This phone number is not registered");
        }
        if (str(u, "reset_pin").isEmpty() || !str(u, "reset_pin").equals(p.getOrDefault("pin_code", "").trim())) {
            return fail("The verification code has expired, please request a new one");
        }
        if (p.getOrDefault("password", "").isEmpty()) {
            return fail("Please enter a new password");
        }
        u.addProperty("password", p.get("password"));
        u.remove("reset_pin");
        return ok("Your password was changed, please log in");
    }

    private JsonObject pinVerify(Map<String, String> p) {
        JsonObject u = find(users, "user_id", p.getOrDefault("user_id", ""));
        if (u == null) {
            return fail("User not found");
        }
        if (str(u, "pin").isEmpty() || !str(u, "pin").equals(p.getOrDefault("pin", "").trim())) {
            return fail("Wrong verification code");
        }
        u.addProperty("verify", "1");
        u.remove("pin");
        return ok("Your phone number is verified");
    }

    private JsonObject resendSms(Map<String, String> p) {
        JsonObject u = find(users, "user_id", p.getOrDefault("user_id", ""));
        if (u == null) {
            return fail("User not found");
        }
        if ("1".equals(str(u, "verify"))) {
            return fail("Your phone number is already verified");
        }
        u.addProperty("pin", sendSms(u));
        return ok("We sent you a new code");
    }

    private JsonObject logout(Map<String, String> p) {
        JsonObject u = find(users, "user_id", p.getOrDefault("user_id", ""));
        if (u != null) {
            u.addProperty("device_token", "");
        }
        return ok("You are logged out");
    }

    private JsonObject updateToken(Map<String, String> p) {
        JsonObject u = find(users, "user_id", p.getOrDefault("user_id", ""));
        if (u == null && !p.getOrDefault("user_id", "").isEmpty()) {
            return fail("User not found");
        }
        if (u != null) {
            setToken(u, p.getOrDefault("device_token", ""));
        }
        return ok("Token updated");
    }

    private JsonObject driverFeedback(Map<String, String> p) {
        if (!p.containsKey("rate")) {
            return feedbackDetails(p.getOrDefault("userID", ""));
        }
        JsonObject f = new JsonObject();
        p.forEach(f::addProperty);
        feedback.add(f);
        return ok("Thank you for your feedback");
    }

    /**
     * What the driver's feedback screen loads for a customer (userID), in FeedBackObject's field names under "data":
     * name, the last rating given and, for each saved address, its details as the last feedback left them.
     */
    private JsonObject feedbackDetails(String userId) {
        JsonObject u = find(users, "user_id", userId);
        if (u == null) {
            return fail("No feedback details are available");
        }
        JsonObject last = null;
        for (JsonObject f : feedback) {
            if (str(f, "userID").equals(userId)) {
                last = f;
            }
        }
        String[] name = str(u, "fname").split(" ", 2);
        JsonObject d = new JsonObject();
        d.addProperty("userId", userId);
        d.addProperty("firstName", last != null ? str(last, "first_name") : name[0]);
        d.addProperty("lastName", last != null ? str(last, "last_name") : name.length > 1 ? name[1] : "");
        d.addProperty("rating", last != null ? str(last, "rate") : "");
        JsonArray list = new JsonArray();
        for (JsonObject a : addresses) {
            if (str(a, "user_id").equals(userId)) {
                boolean given = last != null && str(last, "address_title").equals(str(a, "name"));
                JsonObject l = new JsonObject();
                l.addProperty("addressTitle", str(a, "name"));
                l.addProperty("latitude", str(a, "lat"));
                l.addProperty("longitude", str(a, "long"));
                l.addProperty("country", given ? str(last, "country") : str(a, "country"));
                l.addProperty("city", given ? str(last, "city") : str(a, "city"));
                l.addProperty("street", given ? str(last, "street") : str(a, "street"));
                l.addProperty("buildingDetails", given ? str(last, "building_details") : str(a, "building_num"));
                l.addProperty("floor", given ? str(last, "floor") : str(a, "floor"));
                l.addProperty("apartmentDetails", given ? str(last, "apartment_details") : str(a, "apr_num"));
                l.addProperty("notes", given ? str(last, "notes") : "");
                list.add(l);
            }
        }
        d.addProperty("addressTitle", last != null ? str(last, "address_title")
                : list.size() > 0 ? str(list.get(0).getAsJsonObject(), "addressTitle") : "");
        d.add("locationsDetailsList", list);
        JsonObject r = ok(null);
        r.add("data", d);
        return r;
    }

    // ---------------------------------------------------------------- addresses and areas

    private JsonObject listAddresses(Map<String, String> p) {
        return wrap(withArray(ok(null), "data", addressesOf(p.getOrDefault("user_id", ""))));
    }

    private JsonObject addAddress(Map<String, String> p) {
        String userId = p.getOrDefault("user_id", "");
        if (find(users, "user_id", userId) == null) {
            return fail("Please log in first");
        }
        double lat, lng;
        try {
            lat = Double.parseDouble(p.getOrDefault("lat", ""));
            lng = Double.parseDouble(p.getOrDefault("long", ""));
        } catch (NumberFormatException e) {
            return fail("Please choose the location on the map");
        }
        String area = p.getOrDefault("area_name", "").trim();
        if (area.isEmpty() || "Not defined".equalsIgnoreCase(area)) {
            JsonObject place = nearestPlace(lat, lng, 3);
            area = place == null ? "" : str(place, "area");
        }
        if (!area.isEmpty() && !served(area)) {
            return fail("Sorry, we do not serve " + area + " yet");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(nextAddress++));
        a.addProperty("user_id", userId);
        for (String k : new String[]{"name", "address", "street", "city", "country", "lat", "long", "building_num", "apr_num", "floor"}) {
            a.addProperty(k, p.getOrDefault(k, ""));
        }
        a.addProperty("area_name", area.isEmpty() ? p.getOrDefault("area_name", "") : area);
        addresses.add(a);
        JsonObject r = withArray(ok(null), "data", addressesOf(userId));
        r.addProperty("Message", "Your address was saved");
        return wrap(r);
    }

    private JsonObject editAddress(Map<String, String> p) {
        JsonObject a = find(addresses, "id", p.getOrDefault("location_id", ""));
        JsonObject u = find(users, "user_id", p.getOrDefault("user_id", ""));
        boolean driver = u != null && "1".equals(str(u, "is_driver"));
        if (a == null || !(driver || str(a, "user_id").equals(p.getOrDefault("user_id", "")))) {
            return fail("Address not found");
        }
        for (String k : new String[]{"name", "address", "street", "city", "country", "lat", "long", "area_name", "building_num", "apr_num", "floor"}) {
            if (p.containsKey(k)) {
                a.addProperty(k, p.get(k));
            }
        }
        JsonObject r = ok(null);
        r.addProperty("Message", "Your address was updated");
        return wrap(r);
    }

    private JsonObject deleteAddress(Map<String, String> p) {
        JsonObject a = find(addresses, "id", p.getOrDefault("location_id", ""));
        if (a == null || !str(a, "user_id").equals(p.getOrDefault("user_id", ""))) {
            return fail("Address not found");
        }
        addresses.remove(a);
        JsonObject r = ok(null);
        r.addProperty("Message", "Your address was deleted");
        return wrap(r);
    }

    private JsonObject inviteArea(Map<String, String> p) {
        String area = p.getOrDefault("area_name", "").trim();
        JsonObject r = ok(null);
        if (!area.isEmpty() && served(area)) {
            r.addProperty("message", "Good news: Washbox already serves " + area);
            return r;
        }
        JsonObject invite = new JsonObject();
        invite.addProperty("area_name", area);
        invites.add(invite);
        r.addProperty("message", "Thank you! We will let you know when Washbox reaches " + (area.isEmpty() ? "your area" : area));
        return r;
    }

    private JsonArray addressesOf(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject a : addresses) {
            if (str(a, "user_id").equals(userId)) {
                list.add(a.deepCopy());
            }
        }
        return list;
    }

    private boolean served(String area) {
        for (JsonElement e : seed.getAsJsonArray("areas")) {
            if (str(e.getAsJsonObject(), "region_name").equalsIgnoreCase(area.trim())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- time slots

    private List<JsonObject> slots() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("time_slots")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("time", str(s, "from") + "-" + str(s, "to"));
            list.add(s);
        }
        return list;
    }

    /** time_slot.php?flag=: "1" = what is left of today, anything else = the whole day. */
    private JsonObject driverSlots(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject s : slots()) {
            if ("1".equals(p.get("flag")) && !LocalTime.parse(str(s, "from")).isAfter(LocalTime.now())) {
                s.addProperty("enabled", "0");
            }
            list.add(s);
        }
        return withArray(ok(null), "Message", list);
    }

    /** The basket's Volley call: flag "1" = slots still ahead today, otherwise every enabled slot. */
    private JsonObject basketSlots(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject s : slots()) {
            LocalTime from = LocalTime.parse(str(s, "from"));
            if ("1".equals(str(s, "enabled")) && !("1".equals(p.get("flag")) && !from.isAfter(LocalTime.now()))) {
                JsonObject t = new JsonObject();
                t.addProperty("time", from.format(AM_PM) + " - " + LocalTime.parse(str(s, "to")).format(AM_PM));
                list.add(t);
            }
        }
        if (list.size() == 0) {
            JsonObject r = fail("No time slots are left today, please choose another day");
            r.addProperty("result", 0);
            return r;
        }
        JsonObject r = withArray(new JsonObject(), "Message", list);
        r.addProperty("result", 1);
        return r;
    }

    /** time_slot_auto.php: type pickup|drop, selectDate d/M/yyyy, pickTime HH:mm for a drop-off. */
    private JsonObject pickerSlots(Map<String, String> p) {
        LocalDate day = parseDay(p.getOrDefault("selectDate", ""));
        if (day == null) {
            JsonObject r = fail("Please choose a valid date");
            r.addProperty("result", 0);
            return r;
        }
        LocalTime pickTime = null;
        try {
            pickTime = LocalTime.parse(p.getOrDefault("pickTime", ""), DateTimeFormatter.ofPattern("H:mm"));
        } catch (RuntimeException ignored) {
            // no pickup time given
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : slots()) {
            LocalTime from = LocalTime.parse(str(s, "from"));
            boolean gone = day.isBefore(today) || (day.equals(today) && !from.isAfter(LocalTime.now()));
            boolean beforePickup = "drop".equals(p.get("type")) && pickTime != null && day.equals(today) && !from.isAfter(pickTime);
            if (gone || beforePickup) {
                s.addProperty("enabled", "0");
            }
            list.add(s);
        }
        JsonObject r = withArray(new JsonObject(), "Message", list);
        r.addProperty("result", 1);
        return r;
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject mainCategoryProducts(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            if (str(c.getAsJsonObject(), "main_category_id").equals(p.getOrDefault("main_category_id", ""))) {
                list.addAll(productsOf(str(c.getAsJsonObject(), "category_id")));
            }
        }
        return list.size() == 0 ? fail("No items in this category") : withArray(ok(null), "Message", list);
    }

    private JsonObject categories(Map<String, String> p) {
        String main = p.getOrDefault("main_category_id", "");
        if (find(copies("main_categories"), "id", main) == null) {
            return fail("Unknown category");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "main_category_id").equals(main)) {
                JsonObject out = c.deepCopy();
                out.addProperty("category_icon", IMAGE_BASE + "category_" + str(c, "category_id") + ".png");
                list.add(out);
            }
        }
        JsonObject r = withArray(ok(null), "Message", list);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("express").entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return wrap(r);
    }

    private JsonObject products(Map<String, String> p) {
        JsonObject c = find(copies("categories"), "category_id", p.getOrDefault("category_id", ""));
        JsonArray list = new JsonArray();
        if (c != null && (p.getOrDefault("main_category_id", "").isEmpty() || str(c, "main_category_id").equals(p.get("main_category_id")))) {
            list = productsOf(str(c, "category_id"));
        }
        return wrap(withArray(ok(null), "Message", list));
    }

    private JsonArray productsOf(String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "category_id").equals(categoryId)) {
                list.add(product(str(e.getAsJsonObject(), "product_id")));
            }
        }
        return list;
    }

    /** A product in the app's ProductNewObject shape, or null. */
    private JsonObject product(String productId) {
        JsonObject pr = find(copies("products"), "product_id", productId);
        if (pr == null) {
            return null;
        }
        JsonObject c = find(copies("categories"), "category_id", str(pr, "category_id"));
        pr.addProperty("category_name", str(c, "category_name"));
        pr.addProperty("main_category_id", str(c, "main_category_id"));
        pr.addProperty("image", IMAGE_BASE + "product_" + productId + ".png");
        pr.addProperty("price_list_name", str(pr, "base_name"));
        if (!pr.has("numberOfUnitInItem")) {
            pr.addProperty("numberOfUnitInItem", "0");
        }
        return pr;
    }

    // ---------------------------------------------------------------- orders and promo codes

    private JsonObject checkPromo(Map<String, String> p) {
        String code = p.getOrDefault("promo_code", "").trim();
        String why = promoProblem(find(copies("promo_codes"), "name", code, true), p.getOrDefault("user_id", ""));
        if (why != null) {
            return fail(why);
        }
        JsonArray list = new JsonArray();
        list.add(find(copies("promo_codes"), "name", code, true));
        return withArray(ok("Promo code applied"), "Message", list);
    }

    /** null when the promo code may be used by this user, else the reason. */
    private String promoProblem(JsonObject promo, String userId) {
        if (promo == null) {
            return "This promo code is not valid";
        }
        if (LocalDate.parse(str(promo, "ex_time")).isBefore(today)) {
            return "This promo code has expired";
        }
        if (!"1".equals(str(promo, "is_reuseable"))) {
            for (JsonObject o : orders) {
                if (str(o, "user_id").equals(userId) && str(o, "promo_id").equals(str(promo, "id"))) {
                    return "You have already used this promo code";
                }
            }
        }
        return null;
    }

    private JsonObject placeOrder(Map<String, String> p) {
        String userId = p.getOrDefault("user_id", "");
        if (find(users, "user_id", userId) == null) {
            return fail("Please log in first");
        }
        JsonArray items;
        try {
            items = JsonParser.parseString(p.getOrDefault("itemdetails", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("Your basket is empty");
        }
        if (items.size() == 0 && !"0".equals(p.get("total_quantity"))) {
            // an instant order (placed from Home with an empty cart) comes with no items and quantity 0
            return fail("Your basket is empty");
        }
        String promoId = p.getOrDefault("promo_id", "").trim();
        if (!promoId.isEmpty() && !"0".equals(promoId)) {
            String why = promoProblem(find(copies("promo_codes"), "id", promoId), userId);
            if (why != null) {
                return fail(why);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("order_id", String.valueOf(nextOrder++));
        o.addProperty("user_id", userId);
        o.addProperty("driver_id", firstDriverId());
        o.addProperty("merchant_id", p.getOrDefault("merchant_id", "0"));
        for (String k : new String[]{"pickup_address", "pickup_loc_id", "delivery_address", "delivery_loc_id", "pickup_date",
                "pickup_time", "delivery_date", "delivery_time", "delivery_notes", "special_instructions", "payment_id",
                "payment_method", "payment_status", "payment_amount", "payment_date_time", "payment_platform"}) {
            o.addProperty(k, p.getOrDefault(k, ""));
        }
        o.addProperty("promo_id", "0".equals(promoId) ? "" : promoId);
        o.add("itemdetails", orderItems(items));
        fillTotals(o, p.getOrDefault("total_price", ""), p.getOrDefault("total_items", ""), p.getOrDefault("total_quantity", ""));
        o.addProperty("is_total", 1);
        o.addProperty("order_status", "1");
        o.addProperty("order_date", LocalDate.now().format(ISO_DAY));
        orders.add(o);
        JsonObject r = ok("Your order has been placed");
        r.addProperty("order_id", str(o, "order_id"));
        return r;
    }

    /** The basket rows (CartTable as Gson wrote it) in the app's ItemModel shape, completed from the catalogue. */
    private JsonArray orderItems(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject pr = product(first(row, "product_id", "productId"));
            JsonObject item = new JsonObject();
            item.addProperty("product_id", first(row, "product_id", "productId"));
            item.addProperty("main_category", or(first(row, "main_category", "main_category_id", "mainCategoryId"), str(pr, "main_category_id")));
            item.addProperty("name", or(first(row, "name", "base_name"), str(pr, "base_name")));
            item.addProperty("price", or(first(row, "price"), str(pr, "price")));
            item.addProperty("quantity", or(first(row, "quantity"), "1"));
            item.addProperty("image", or(first(row, "image"), str(pr, "image")));
            out.add(item);
        }
        return out;
    }

    /** Totals sent by the app win; missing ones are computed from the items (less the promo discount). */
    private void fillTotals(JsonObject o, String totalPrice, String totalItems, String totalQuantity) {
        double sum = 0;
        int quantity = 0;
        for (JsonElement e : o.getAsJsonArray("itemdetails")) {
            int q = (int) parseNumber(str(e.getAsJsonObject(), "quantity"));
            quantity += q;
            sum += q * parseNumber(str(e.getAsJsonObject(), "price"));
        }
        JsonObject promo = find(copies("promo_codes"), "id", str(o, "promo_id"));
        if (promo != null) {
            sum = sum * (100 - parseNumber(str(promo, "discount"))) / 100;
        }
        o.addProperty("total_price", totalPrice.isEmpty() ? String.format(Locale.US, "%.2f", sum) : totalPrice);
        o.addProperty("total_items", totalItems.isEmpty() ? String.valueOf(o.getAsJsonArray("itemdetails").size()) : totalItems);
        o.addProperty("total_quantity", totalQuantity.isEmpty() ? String.valueOf(quantity) : totalQuantity);
        if (str(o, "payment_amount").isEmpty()) {
            o.addProperty("payment_amount", str(o, "total_price"));
        }
    }

    private JsonObject seedOrder(JsonObject s) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"order_id", "user_id", "driver_id", "order_status", "pickup_loc_id", "delivery_loc_id",
                "payment_method", "payment_status", "delivery_notes", "special_instructions", "promo_id"}) {
            o.addProperty(k, str(s, k));
        }
        o.addProperty("merchant_id", "0");
        o.addProperty("pickup_address", str(find(addresses, "id", str(s, "pickup_loc_id")), "address"));
        o.addProperty("delivery_address", str(find(addresses, "id", str(s, "delivery_loc_id")), "address"));
        o.addProperty("pickup_date", today.plusDays(s.get("pickup_day").getAsInt()).format(ISO_DAY));
        o.addProperty("pickup_time", slotText(str(s, "pickup_slot")));
        o.addProperty("delivery_date", today.plusDays(s.get("delivery_day").getAsInt()).format(ISO_DAY));
        o.addProperty("delivery_time", slotText(str(s, "delivery_slot")));
        o.addProperty("order_date", today.plusDays(s.get("order_day").getAsInt()).format(ISO_DAY));
        o.addProperty("payment_id", "");
        o.addProperty("payment_amount", "");
        o.addProperty("payment_date_time", "");
        o.addProperty("payment_platform", "android");
        o.add("itemdetails", orderItems(s.getAsJsonArray("items")));
        fillTotals(o, "", "", "");
        o.addProperty("is_total", 1);
        return o;
    }

    private String slotText(String slotId) {
        JsonObject s = find(slots(), "id", slotId);
        return LocalTime.parse(str(s, "from")).format(AM_PM) + " - " + LocalTime.parse(str(s, "to")).format(AM_PM);
    }

    private JsonObject orderHistory(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (str(orders.get(i), "user_id").equals(p.getOrDefault("user_id", ""))) {
                list.add(orderOut(orders.get(i)));
            }
        }
        return wrap(withArray(ok(null), "Message", list));
    }

    /** An order as view_order sends it: numeric status code, the promo as an object. */
    private JsonObject orderOut(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.remove("driver_id");
        JsonObject promo = find(copies("promo_codes"), "id", str(o, "promo_id"));
        if (promo != null) {
            out.add("promo", promo);
        }
        return out;
    }

    private JsonObject driverOrders(Map<String, String> p) {
        JsonObject driver = find(users, "user_id", p.getOrDefault("user_id", ""));
        if (driver == null || !"1".equals(str(driver, "is_driver"))) {
            return fail("This account is not a driver account");
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : orders) {
            if (str(o, "driver_id").equals(str(driver, "user_id"))) {
                list.add(driverOrder(o));
            }
        }
        return withArray(ok(null), "Message", list);
    }

    /**
     * An order for the driver's list: order_status as the DriverOrderObject.OrderStatus name (the code in
     * order_status_code), dates as yyyy-MM-dd, times as "HH:mm to HH:mm", the customer's name and phone, and the
     * pickup and delivery addresses as AddressModel objects.
     */
    private JsonObject driverOrder(JsonObject o) {
        JsonObject d = orderOut(o);
        int code = (int) parseNumber(str(o, "order_status"));
        d.addProperty("order_status", code >= 1 && code < STATUS_NAMES.length ? STATUS_NAMES[code] : "NewOrder");
        d.addProperty("order_status_code", str(o, "order_status"));
        JsonObject customer = find(users, "user_id", str(o, "user_id"));
        d.addProperty("user_name", str(customer, "fname"));
        d.addProperty("phone_number", str(customer, "phone_number"));
        d.addProperty("pickup_date", isoDay(str(o, "pickup_date")));
        d.addProperty("delivery_date", isoDay(str(o, "delivery_date")));
        d.addProperty("pickup_time", hhmmRange(str(o, "pickup_time")));
        d.addProperty("delivery_time", hhmmRange(str(o, "delivery_time")));
        d.addProperty("total_prize", str(o, "total_price"));
        d.add("pickUpLocation", location(str(o, "pickup_loc_id")));
        d.add("deliveryLocation", location(str(o, "delivery_loc_id")));
        return d;
    }

    private JsonObject location(String id) {
        JsonObject a = find(addresses, "id", id);
        if (a != null) {
            return a.deepCopy();
        }
        JsonObject empty = new JsonObject();
        for (String k : new String[]{"id", "user_id", "name", "address", "street", "city", "country", "area_name", "building_num", "apr_num", "floor"}) {
            empty.addProperty(k, "");
        }
        empty.addProperty("lat", "0");
        empty.addProperty("long", "0");
        return empty;
    }

    private JsonObject setOrderStatus(Map<String, String> p) {
        JsonObject o = find(orders, "order_id", p.getOrDefault("order_id", ""));
        if (o == null || !str(o, "driver_id").equals(p.getOrDefault("user_id", ""))) {
            return fail("Order not found");
        }
        int code = (int) parseNumber(p.getOrDefault("order_status", ""));
        if (code < 1 || code >= STATUS_NAMES.length) {
            return fail("Invalid status");
        }
        o.addProperty("order_status", String.valueOf(code));
        return ok("Order status updated");
    }

    private JsonObject setOrderPayment(Map<String, String> p) {
        JsonObject o = find(orders, "order_id", p.getOrDefault("order_id", ""));
        if (o == null || !str(o, "driver_id").equals(p.getOrDefault("user_id", ""))) {
            return fail("Order not found");
        }
        o.addProperty("payment_status", p.getOrDefault("payment_status", "1"));
        o.addProperty("payment_amount", p.getOrDefault("payment_ammount", str(o, "payment_amount")));
        o.addProperty("payment_date_time", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return ok("Payment recorded");
    }

    private String firstDriverId() {
        for (JsonObject u : users) {
            if ("1".equals(str(u, "is_driver"))) {
                return str(u, "user_id");
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- card payments

    private JsonObject createMerchant(Map<String, String> p) {
        if (find(users, "user_id", p.getOrDefault("userID", "")) == null) {
            return fail("Please log in first");
        }
        if (parseNumber(p.getOrDefault("payment_amount", "")) <= 0) {
            return fail("Invalid payment amount");
        }
        JsonObject pay = new JsonObject();
        String id = String.valueOf(nextPayment++);
        p.forEach(pay::addProperty);
        pay.addProperty("id", id);
        pay.addProperty("merchentID", "WB" + today.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + id);
        pay.addProperty("payment_status", "0");
        payments.add(pay);
        JsonObject r = ok("Payment prepared");
        r.addProperty("last_id", id);
        r.addProperty("merchentID", str(pay, "merchentID"));
        return r;
    }

    /** The payment provider's "create checkout" (paymentRes.Constants.BASE_URL = https://checkout.example/myapp/apiv2/checkout_id.php?). */
    private JsonObject createCheckout(Map<String, String> p) {
        JsonObject pay = find(payments, "merchentID", p.getOrDefault("merchantTransactionId", ""));
        if (pay == null || parseNumber(p.getOrDefault("amount", "")) <= 0) {
            return providerResult("200.300.404", "invalid or missing parameter");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US) + ".stub");
        c.addProperty("merchentID", str(pay, "merchentID"));
        c.addProperty("amount", p.get("amount"));
        c.addProperty("currency", p.getOrDefault("currency", ""));
        c.addProperty("paid", false);
        checkouts.add(c);
        JsonObject r = providerResult("000.200.100", "successfully created checkout");
        r.addProperty("buildNumber", "stand-in");
        r.addProperty("timestamp", LocalDateTime.now().withNano(0).toString());
        r.addProperty("ndc", str(c, "id"));
        r.addProperty("id", str(c, "id"));
        return r;
    }

    private JsonObject paymentStatus(Map<String, String> p) {
        JsonObject c = find(checkouts, "id", p.getOrDefault("resourcePath", "").replaceFirst("^.*/checkouts/([^/]+)/.*$", "$1"));
        if (c == null) {
            return providerResult("200.300.404", "No payment session found for the requested id");
        }
        if (!c.get("paid").getAsBoolean()) {
            return providerResult("100.396.101", "Cancelled by user");
        }
        JsonObject r = providerResult("000.100.110", "Request successfully processed in 'Merchant in Integrator Test Mode'");
        r.addProperty("id", str(c, "id"));
        r.addProperty("amount", str(c, "amount"));
        r.addProperty("currency", str(c, "currency"));
        return r;
    }

    /** paid.php: records the outcome; result 1 only when the app reports success and the checkout was really paid. */
    private JsonObject paid(Map<String, String> p) {
        JsonObject pay = find(payments, "id", p.getOrDefault("editID", ""));
        if (pay == null) {
            return fail("Payment not found");
        }
        JsonObject c = find(checkouts, "id", p.getOrDefault("payment_id", ""));
        pay.addProperty("payment_id", p.getOrDefault("payment_id", ""));
        pay.addProperty("status_message", p.getOrDefault("status_message", ""));
        boolean completed = "1".equals(p.get("payment_status")) && c != null && c.get("paid").getAsBoolean()
                && str(c, "merchentID").equals(str(pay, "merchentID"));
        pay.addProperty("payment_status", completed ? "1" : "0");
        return completed ? ok("Payment recorded") : fail("The payment was not completed");
    }

    private static JsonObject providerResult(String code, String description) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("description", description);
        JsonObject r = new JsonObject();
        r.add("result", result);
        return r;
    }

    // ---------------------------------------------------------------- texts

    private JsonObject texts() {
        return seed.getAsJsonObject("texts");
    }

    private JsonObject text(String title, String key, String seedKey) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty(key, str(texts(), seedKey));
        JsonObject r = ok(null);
        r.add("Message", m);
        return r;
    }

    // ---------------------------------------------------------------- Google places and geocoding

    private JsonObject google(String api, Map<String, String> p) {
        JsonObject r = new JsonObject();
        switch (api) {
            case "place/autocomplete/json": {
                JsonArray predictions = new JsonArray();
                r.add("predictions", predictions);
                if (p.getOrDefault("key", "").isEmpty()) {
                    return googleError(r, "REQUEST_DENIED", "You must use an API key to authenticate each request to Google Maps Platform APIs.");
                }
                String input = p.getOrDefault("input", "").trim().toLowerCase(Locale.ROOT);
                if (input.isEmpty()) {
                    return googleError(r, "INVALID_REQUEST", "Invalid request. Missing the 'input' parameter.");
                }
                // Only the first country: filter in components counts here, whereas Google accepts
                // several joined by '|' and matches any of them; the location, radius, types and
                // session token parameters that Google uses are ignored.
                Matcher country = Pattern.compile("country:([A-Za-z]{2})").matcher(p.getOrDefault("components", ""));
                String code = country.find() ? country.group(1) : null;
                for (JsonObject place : copies("places")) {
                    String text = (str(place, "name") + " " + str(place, "description")).toLowerCase(Locale.ROOT);
                    boolean match = code == null || code.equalsIgnoreCase(str(place, "country_code"));
                    // A place matches only when every input word appears somewhere in its name or
                    // description, so only seeded places can ever be suggested, unlike Google,
                    // which searches its own worldwide place data.
                    for (String word : input.split("[\\s,]+")) {
                        match &= text.contains(word);
                    }
                    if (match) {
                        JsonObject pr = new JsonObject();
                        pr.addProperty("description", str(place, "description"));
                        pr.addProperty("place_id", str(place, "place_id"));
                        pr.addProperty("reference", str(place, "place_id"));
                        JsonObject formatting = new JsonObject();
                        formatting.addProperty("main_text", str(place, "name"));
                        formatting.addProperty("secondary_text", str(place, "city") + ", " + str(place, "country"));
                        pr.add("structured_formatting", formatting);
                        predictions.add(pr);
                    }
                }
                r.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
                return r;
            }
            case "place/details/json": {
                // No API key is checked in this case, unlike the autocomplete and geocode cases
                // and unlike Google, which answers a details request without a key with
                // REQUEST_DENIED; any fields parameter is ignored and the result always has the
                // one shape geoResult builds.
                JsonObject place = find(copies("places"), "place_id", p.getOrDefault("placeid", p.getOrDefault("place_id", "")));
                if (place == null) {
                    return googleError(r, "INVALID_REQUEST", "Invalid request. Invalid 'placeid' parameter.");
                }
                r.add("html_attributions", new JsonArray());
                r.add("result", geoResult(place));
                r.addProperty("status", "OK");
                return r;
            }
            case "geocode/json": {
                JsonArray results = new JsonArray();
                r.add("results", results);
                if (p.getOrDefault("key", "").isEmpty()) {
                    return googleError(r, "REQUEST_DENIED", "You must use an API key to authenticate each request to Google Maps Platform APIs.");
                }
                // Only reverse geocoding by latlng is answered: a request by address, which Google
                // also accepts, has no latlng here, so parsing the empty first part throws and the
                // caller gets INVALID_REQUEST.
                String[] latlng = p.getOrDefault("latlng", "").split(",");
                try {
                    // At most one result comes back, the nearest seeded place within 5 km, and a
                    // point farther than that from every place gives ZERO_RESULTS, where Google
                    // usually returns several results of different precision for a point.
                    JsonObject place = nearestPlace(Double.parseDouble(latlng[0].trim()), Double.parseDouble(latlng[1].trim()), 5);
                    if (place != null) {
                        results.add(geoResult(place));
                    }
                } catch (RuntimeException e) {
                    return googleError(r, "INVALID_REQUEST", "Invalid request. Invalid 'latlng' parameter.");
                }
                r.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
                return r;
            }
            default:
                return googleError(r, "INVALID_REQUEST", "Unknown API " + api);
        }
    }

    private static JsonObject googleError(JsonObject r, String status, String message) {
        r.addProperty("status", status);
        r.addProperty("error_message", message);
        return r;
    }

    private static JsonObject geoResult(JsonObject place) {
        JsonObject g = new JsonObject();
        g.addProperty("place_id", str(place, "place_id"));
        g.addProperty("name", str(place, "name"));
        g.addProperty("formatted_address", str(place, "description"));
        JsonArray components = new JsonArray();
        // Every result carries these same four components in this order, even when a seeded value
        // is empty, while Google's list varies from place to place and leaves out parts a place
        // does not have.
        components.add(component(str(place, "route"), str(place, "route"), "route"));
        components.add(component(str(place, "area"), str(place, "area"), "political", "sublocality", "sublocality_level_1"));
        components.add(component(str(place, "city"), str(place, "city"), "locality", "political"));
        components.add(component(str(place, "country"), str(place, "country_code"), "country", "political"));
        g.add("address_components", components);
        JsonObject location = new JsonObject();
        location.add("lat", place.get("lat"));
        location.add("lng", place.get("lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        g.add("geometry", geometry);
        return g;
    }

    private static JsonObject component(String longName, String shortName, String... types) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", longName);
        c.addProperty("short_name", shortName);
        JsonArray t = new JsonArray();
        for (String type : types) {
            t.add(type);
        }
        c.add("types", t);
        return c;
    }

    /** The gazetteer place nearest to a point, if within maxKm. */
    private JsonObject nearestPlace(double lat, double lng, double maxKm) {
        JsonObject best = null;
        double bestKm = maxKm;
        for (JsonObject place : copies("places")) {
            double dLat = Math.toRadians(place.get("lat").getAsDouble() - lat);
            double dLng = Math.toRadians(place.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            double km = 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
            if (km <= bestKm) {
                best = place;
                bestKm = km;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- control hooks for tests

    private JsonObject control(String op, String arg) {
        switch (op) {
            case "reset":
                reset();
                return ok("reset");
            case "sms": {
                JsonObject r = ok(null);
                r.addProperty("pin", lastSms(arg));
                return r;
            }
            case "user": {
                // a user's stored record (e.g. the device_token that update_token.php keeps)
                JsonObject r = ok(null);
                r.add("user", find(users, "user_id", arg) == null ? new JsonObject() : find(users, "user_id", arg).deepCopy());
                return r;
            }
            case "unassign":
                // takes every order away from a driver, who then has none
                orders.removeIf(o -> str(o, "driver_id").equals(arg));
                return ok("unassigned");
            default:
                return fail("unknown control " + op);
        }
    }

    // ---------------------------------------------------------------- users, phones, SMS

    private JsonObject newUser(String name, String email, String phone, String password, String facebookId) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(nextUser++));
        u.addProperty("fname", name.trim());
        u.addProperty("email", email.trim());
        u.addProperty("phone_number", canonicalPhone(phone));
        u.addProperty("password", password);
        u.addProperty("is_driver", "0");
        u.addProperty("verify", "0");
        u.addProperty("facebook_id", facebookId);
        users.add(u);
        return u;
    }

    private String sendSms(JsonObject u) {
        String pin = str(seed, "sms_pin");
        sms.put(phoneKey(str(u, "phone_number")), pin);
        System.out.println("[stand-in SMS] to " + str(u, "phone_number") + ": your Washbox code is " + pin);
        return pin;
    }

    private static void setToken(JsonObject u, String token) {
        if (!token.isEmpty()) {
            u.addProperty("device_token", token);
        }
    }

    private JsonObject userByPhone(String phone) {
        String key = phoneKey(phone);
        for (JsonObject u : users) {
            if (!key.isEmpty() && key.equals(phoneKey(str(u, "phone_number")))) {
                return u;
            }
        }
        return null;
    }

    /**
     * Phone numbers arrive as 00962 + the number with or without its leading 0, with +962, or (profile edit)
     * with the country code twice; all of these compare equal.
     */
    static String phoneKey(String phone) {
        String d = phone.trim().replace("+", "00").replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        while (d.startsWith("962") && d.length() > 9) {
            d = d.substring(3).replaceFirst("^0+", "");
        }
        return d;
    }

    private static String canonicalPhone(String phone) {
        String key = phoneKey(phone);
        return key.length() <= 9 ? "00962" + key : "00" + key;
    }

    private static boolean validPhone(String phone) {
        return phoneKey(phone).length() >= 8 && phoneKey(phone).length() <= 14;
    }

    private static JsonObject withUser(JsonObject r, String key, JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"user_id", "fname", "email", "phone_number", "is_driver", "verify", "facebook_id"}) {
            d.addProperty(k, str(u, k));
        }
        r.add(key, d);
        return r;
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("result", "1");
        if (msg != null) {
            r.addProperty("msg", msg);
        }
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("result", "0");
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject wrap(JsonObject inner) {
        JsonObject r = new JsonObject();
        r.add("response", inner);
        return r;
    }

    private static JsonObject withArray(JsonObject r, String key, JsonArray list) {
        r.add(key, list);
        return r;
    }

    private JsonArray array(String seedKey) {
        return seed.getAsJsonArray(seedKey).deepCopy();
    }

    private List<JsonObject> copies(String seedKey) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(seedKey)) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        return find(list, key, value, false);
    }

    private static JsonObject find(List<JsonObject> list, String key, String value, boolean ignoreCase) {
        for (JsonObject o : list) {
            if (value != null && !value.isEmpty() && (ignoreCase ? str(o, key).equalsIgnoreCase(value) : str(o, key).equals(value))) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!str(o, k).isEmpty()) {
                return str(o, k);
            }
        }
        return "";
    }

    private static String or(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }

    private static double parseNumber(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int maxId(List<JsonObject> list, String key) {
        int max = 0;
        for (JsonObject o : list) {
            max = Math.max(max, (int) parseNumber(str(o, key)));
        }
        return max;
    }

    /** A day written as yyyy-MM-dd, d/M/yyyy, d-M-yyyy or "MMM dd yyyy", else null. */
    private static LocalDate parseDay(String s) {
        for (String pattern : new String[]{"yyyy-M-d", "d/M/yyyy", "d-M-yyyy", "MMM d yyyy", "MMM d, yyyy", "EEE, MMM d, yyyy"}) {
            try {
                return LocalDate.parse(s.trim(), new DateTimeFormatterBuilder().parseCaseInsensitive()
                        .appendPattern(pattern).toFormatter(Locale.US));
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static String isoDay(String s) {
        LocalDate d = parseDay(s);
        return d == null ? s : d.format(ISO_DAY);
    }

    /** "09:00 AM - 11:00 AM", "9:00 to 11:00" and the like as "09:00 to 11:00" (the driver screen's form). */
    private static String hhmmRange(String s) {
        String[] ends = s.split("\\s*(?:-|\\bto\\b)\\s*");
        if (ends.length != 2) {
            return s;
        }
        StringBuilder out = new StringBuilder();
        for (String end : ends) {
            LocalTime t = null;
            for (String pattern : new String[]{"h:mm a", "H:mm"}) {
                try {
                    t = LocalTime.parse(end.trim(), new DateTimeFormatterBuilder().parseCaseInsensitive()
                            .appendPattern(pattern).toFormatter(Locale.US));
                    break;
                } catch (RuntimeException ignored) {
                    // try the next form
                }
            }
            if (t == null) {
                return s;
            }
            out.append(out.length() == 0 ? "" : " to ").append(t.format(HH_MM));
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- images

    /** A small PNG (96x96, a light disc on a colour taken from the name) for product and category images. */
    static byte[] png(String name) {
        int size = 96;
        int hash = name.hashCode();
        int r = 60 + (hash & 0x7f), g = 60 + ((hash >> 8) & 0x7f), b = 60 + ((hash >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                double dist = Math.hypot(x - size / 2.0, y - size / 2.0);
                boolean disc = dist < size * 0.3;
                raw.write(disc ? 255 - r / 4 : r);
                raw.write(disc ? 255 - g / 4 : g);
                raw.write(disc ? 255 - b / 4 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
