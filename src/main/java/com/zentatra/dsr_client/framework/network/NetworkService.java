package com.zentatra.dsr_client.framework.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkService extends JsonHttpResponseHandler{

    // an asyncHttp client to call the rest services
    private AsyncHttpClient client = null;

    // this is used to setup the progress
    private ProgressDialog pd;

    // whether this isSilent or not
    // this is for the case where we need to print the progress



    private boolean isSilent;


    public void setSilent(boolean isSilent){
        this.isSilent = isSilent;
    }

    public boolean isSilent(){
        return isSilent;
    }

    private Context context;

    public void setContext(Context context){
        this.context = context;
    }

    // every endpoint has a simple endPointPath
    private String endPointPath;
    // this is the end point path
    public void setEndPointPath(String endPointPath){
        this.endPointPath = endPointPath;
    }

    public String getEndPointPath(){
        return endPointPath;
    }



    // this is an association of request parameters
    private RequestParams params;
    public void setParams(RequestParams params){
        this.params = params;
    }
    public RequestParams getParams(){
        return this.params;
    }





    // this is the method where we will handle the response from the server
    private NetworkResponseHandler handler;
    public void setHandler(NetworkResponseHandler handler){

        this.handler = handler;
    }


    private String jsonString;
    public void setJsonString(String jsonString){
        this.jsonString = jsonString;
    }
    public String getJsonString(){
        return jsonString;
    }


    private boolean isCancelable;
    public void setCancelable(boolean isCancelable){
        this.isCancelable = isCancelable;
    }
    public boolean isCancelable(){
        return isCancelable;
    }


    // this is the class constructor
    public NetworkService(){
        this.client = new AsyncHttpClient();
    }


    public void execute_get(){

        if(!isSilent){
            // create the progress dialog and show it
            pd = new ProgressDialog(context);
            pd.setMessage("loading");
            pd.show();
            pd.setCancelable(isCancelable);
            pd.setCanceledOnTouchOutside(false);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                client.get(getEndPointPath(), getParams(), NetworkService.this);

            }
        };

        mainHandler.post(myRunnable);

    }



    // this method is used to call the end point
    public void execute(){


        if(!isSilent){
            // create the progress dialog and show it
            pd = new ProgressDialog(context);
            pd.setMessage("loading");
            pd.show();
            pd.setCanceledOnTouchOutside(false);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                RequestParams reqParams = getParams();

                try {
                    reqParams.put("app_version",  context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName + "(" + context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                    reqParams.put("app_version", "excep" );
                }

                client.post(getEndPointPath(), reqParams, NetworkService.this);
            }
        };

        mainHandler.post(myRunnable);


    }

    // responses are delivered asynchronously
    @Override
    public boolean getUseSynchronousMode() {
        return false;
    }



    // this is the method where the client will get the response from the server
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);

        // dismiss the progress once the request is complete
        if(!isSilent){
            if(pd!=null && pd.isShowing()){
                pd.dismiss();
            }
        }

        // return the response object to the handler
        handler.onSuccess(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        // dismiss the progress once the request is complete
        if(!isSilent){
            if(pd!=null && pd.isShowing()){
                pd.dismiss();
            }
        }


        // return the response object to the handler
        handler.onSuccess(response);
    }

    // this is a failure that has no proper response
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        L.og(context, responseString);
        // dismiss the progress once the request is complete
        if(!isSilent){
            if(pd!=null && pd.isShowing()){
                pd.dismiss();
            }
        }

        handler.onFailure();
    }



    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        // dismiss the progress once the request is complete
        if(!isSilent){
            if(pd!=null && pd.isShowing()){
                pd.dismiss();
            }
        }

        handler.onFailure();

    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // dismiss the progress once the request is complete
        if(!isSilent){
            if(pd!=null && pd.isShowing()){
                pd.dismiss();
            }
        }

        handler.onFailure();

    }


    public void execute_json() {

        if(!isSilent){
            // create the progress dialog and show it
            pd = new ProgressDialog(context);
            pd.setMessage("loading");
            pd.show();
            pd.setCanceledOnTouchOutside(false);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                String jsonStr = getJsonString();
                StringEntity requestEntity = null;
                try {
                    requestEntity = new StringEntity(jsonStr, "application/json", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                client.post(context, getEndPointPath(), requestEntity, "application/json", NetworkService.this);

            }
        };

        mainHandler.post(myRunnable);
    }
}
