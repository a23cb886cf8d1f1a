/*
 * Builds ready-to-send NetworkService requests for each server endpoint, one static factory per
 * call. Each factory fills a RequestParams map or a raw JSON string, sets the silent flag and
 * Context, and sets an absolute https URL. None of them sends anything, so the caller must still
 * set a handler and call execute, execute_get or execute_json on the returned object. Most URLs
 * come from getBaseURL, which joins getServer with the "dsr_base" segment read from
 * DataCacheManager, so that value must be cached before those calls. Several factories also read
 * "user_id" or "user_access_token" from the same cache.
 */
package com.zentatra.dsr_client.framework.network;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zentatra.dsr_client.framework.DataCacheManager;

/**
 * Stateless holder of static factories; each call returns a fresh NetworkService, and its
 * constructor creates its own AsyncHttpClient.
 */
public class NetworkAPI {


// for general login here it is not necessary to use base_url
    public static NetworkService Login(String username, String password, Context context, boolean isSilent){

        // Form fields sent as "email" and "password"; when sent with execute() they are posted
        // together with the app_version field that execute adds to the same map.
        RequestParams params = new RequestParams();
        params.put("email", username);
        params.put("password", password);

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        // Uses the fixed "dsr_base/public" path rather than getBaseURL, so this URL does not
        // depend on any cached "dsr_base" value.
        service.setEndPointPath("https://" + getServer() + "/dsr_base/public/api/user/login");

        return service;
    }


   /**
    * Paged search; page_number and page_size are passed through as given, with no range check
    * here.
    */
   public static NetworkService SearchCustomer(String query, int page_number, int page_size, Context context, boolean isSilent){

        RequestParams params = new RequestParams();
        params.put("query", query);
        params.put("page_number", page_number);
        params.put("page_size", page_size);

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context)+"/api/customer/search");

        return service;
    }



    /**
     * Only customer_id is sent, passed as a String, unlike the int paging fields of the other list
     * calls.
     */
    public static NetworkService ContactList(String customer_id,Context context, boolean isSilent){

        RequestParams params = new RequestParams();
        params.put("customer_id", customer_id);

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context) +"/api/contact/list");

        return service;
    }



    public static NetworkService GetProducts(int page_number, int page_size,Context context, boolean isSilent){

        RequestParams params = new RequestParams();
        params.put("page_number", page_number);
        params.put("page_size", page_size);

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context)+"/api/products/list");

        return service;
    }


    /**
     * Carries a prebuilt JSON body instead of RequestParams and leaves params unset; execute_json
     * is the send method that posts this string with content type application/json.
     */
    public static NetworkService CreateDSR(String jsonString, Context context, boolean isSilent) {


        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setJsonString(jsonString);
        service.setEndPointPath(getBaseURL(context)+"/api/dsr/create_all");

        return service;

    }




    public static NetworkService GetAllDraft(String user_id, Context context, String type, boolean isSilent){

        RequestParams params = new RequestParams();
        // Fixed first page of size 100; this factory never asks for a later page.
        params.put("page_number", 0);
        params.put("page_size", 100);
        params.put("user_id",user_id);

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context) + type);

        return service;
    }

    /**
     * Here user_id comes from the caller, while GetServices, GetGeneralServices and
     * CreateGeneralCall read it from the cache.
     */
    public static NetworkService GetDashboard(String user_id,Context context, boolean isSilent) {

        RequestParams params = new RequestParams();
        params.put("user_id", user_id);

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context)+"/api/dsr/dashboard");

        return service;
    }



    /**
     * All five contact fields are mapped one to one onto form fields of the same name.
     */
    public static NetworkService CreateContact(String customer_id, String name, String designation, String contact_no, String email, Context context, boolean isSilent) {

        RequestParams params = new RequestParams();
        params.put("customer_id",customer_id);
        params.put("name",name);
        params.put("designation",designation);
        params.put("contact_no",contact_no);
        params.put("email",email);

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context) +"/api/contact/create");

        return service;
    }



    /**
     * The argument order puts last_name before first_name, unlike the map order below, so callers
     * must pass them in this signature order.
     */
    public static NetworkService CreateUser(String last_name,  String first_name, String username,  String phone, String email,  String password, String address1, String address2, Context context, boolean isSilent) {
        RequestParams params = new RequestParams();

        params.put("first_name", first_name);
        params.put("last_name", last_name);
        params.put("username", username);
        params.put("email", email);
        params.put("phone", phone);
        params.put("password", password);
        params.put("address1", address1);
        params.put("address2", address2);
        // profile_pic, active and instruction are fixed values sent with every new user;
        // push_token is read from the cache key "user_push_token".
        params.put("profile_pic", "none");
        params.put("active", 1);
        params.put("push_token", DataCacheManager.getInstance(context).getData("user_push_token"));
        params.put("instruction", 0);

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        // Like Login, this uses the fixed path and not getBaseURL.
        service.setEndPointPath("https://" + getServer() + "/dsr_base/public/api/user/create");

        return service;
    }




    /**
     * Eleven string fields, taken in this signature order, are each mapped onto a form field of
     * the same name.
     */
    public static NetworkService CreateCustomer(String customer_name, String state, String city,
                                                String pincode, String phone_1, String phone_2,
                                                String address_1, String address_2, String gst_no,
                                                String pan_no, String email,
                                                Context context, boolean isSilent) {
        RequestParams params = new RequestParams();

        params.put("customer_name", customer_name);
        params.put("address_1", address_1);
        params.put("address_2", address_2);
        params.put("state", state);
        params.put("city", city);
        params.put("pincode", pincode);
        params.put("phone_1", phone_1);
        params.put("phone_2", phone_2);
        params.put("gst_no", gst_no);
        params.put("pan_no", pan_no);
        params.put("email", email);


        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context) + "/api/customer/create");

        return service;

    }


    public static NetworkService MarkDSRComplete(String dsr_id, Context context, boolean isSilent) {
        RequestParams params = new RequestParams();
        params.put("dsr_id", dsr_id);


        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context) +"/api/dsr/complete");

        return service;
    }


    /**
     * Takes no identity arguments: the user id and access token both come from DataCacheManager,
     * so they must already be cached.
     */
    public static NetworkService GETSubordinates(Context context, boolean isSilent){

        String loggedInUserId = DataCacheManager.getInstance(context).getData("user_id");
        String token = DataCacheManager.getInstance(context).getData("user_access_token");

        RequestParams params = new RequestParams();
        params.put("access_token", token);

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        // The user id goes into the path, e.g. user "42" gives .../api/dsuser/42/fullheirarchy,
        // while the token travels as the access_token field.
        service.setEndPointPath(getBaseURL(context) +"/api/dsuser/" + loggedInUserId + "/fullheirarchy");

        return service;
    }



    public static NetworkService GetPromoList(Context context, boolean isSilent){

        // An empty map, still set so that execute() has a params object to add app_version to.
        RequestParams params = new RequestParams();


        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context) + "/api/promo/list");

        return service;
    }




    /**
     * A JSON-body request built the same way as CreateDSR.
     */
    public static NetworkService CreateServiceCall(String jsonString, Context context, boolean isSilent) {


        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setJsonString(jsonString);
        service.setEndPointPath(getBaseURL(context) + "/api/servicecall/create");

        return service;

    }

    public static NetworkService CreateGeneralCall(String jsonString, Context context, boolean isSilent) {

        // Sets both a JSON string and a user_id map; execute_json sends only the string, while
        // execute sends only the map, so which fields reach the server depends on the send method
        // used.
        String user_id = DataCacheManager.getInstance(context).getData("user_id");

        RequestParams params = new RequestParams();
        params.put("user_id", user_id);

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setJsonString(jsonString);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context) + "/api/generalcall/create");

        return service;

    }


    /**
     * user_id goes only into the URL path, e.g. .../api/servicecall/list/42; the map is empty but
     * non-null for execute().
     */
    public static NetworkService GetServices(Context context, boolean isSilent) {

        String user_id = DataCacheManager.getInstance(context).getData("user_id");

        RequestParams params = new RequestParams();

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context) + "/api/servicecall/list/" +user_id);


        return service;

    }


    /**
     * Unlike GetServices, user_id is sent both in the path and as a form field.
     */
    public static NetworkService GetGeneralServices(Context context, boolean isSilent) {

        String user_id = DataCacheManager.getInstance(context).getData("user_id");

        RequestParams params = new RequestParams();
        params.put("user_id", user_id);


        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setParams(params);
        service.setEndPointPath(getBaseURL(context) + "/api/generalcall/list/" + user_id);


        return service;

    }











    /**
     * No params are set, so the service's params field stays null; the cached "dsr_base" value
     * becomes the last path segment after the fixed "dsr_base/public" prefix.
     */
    public static NetworkService GetServiceTemplate(Context context, boolean isSilent) {

        NetworkService service = new NetworkService();
        service.setSilent(isSilent);
        service.setContext(context);
        service.setEndPointPath("https://" + getServer() + "/dsr_base/public/api/service/template/"+DataCacheManager.getInstance(context).getData("dsr_base"));

        return service;

    }



    // The server's address: the system property "dsr.server" when it is set (a run or a test points
    // it at this machine), else the address the app was built for.
    public static String getServer() {
        return System.getProperty("dsr.server", "203.0.113.10");
    }

    public static String getBaseURL(Context context) {

        String base_url = DataCacheManager.getInstance(context).getData("dsr_base");

        return "https://" + getServer() + "/" +base_url + "/public";
    }

}
