package com.zentatra.dsr_client.framework.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class L {
    private static final boolean isEnabled = NetworkCommon.SHOW_LOGS;
    private static final int MAX_LOG_TAG_LENGTH = 23;

    // this method is used to get the tag and the message passed by a particular activity
    public static void og(Context context, String message){
        Activity activity = (Activity) context;
        String className = activity.getLocalClassName();

        if(isEnabled){
            Log.v(getTaggedClassName(className), message);
        }

    }

    // this method is used to get the tag and the message passed by particular activity
    public static void og(Activity activity, String message){
        String className = activity.getLocalClassName();

        if(isEnabled){
            Log.v(getTaggedClassName(className), message);
        }

    }

    private static String getTaggedClassName(String className){
        if(className.contains(".")){
            className = className.substring(className.lastIndexOf('.')+1);
        }

        return (className.length()> (MAX_LOG_TAG_LENGTH)) ? className.substring(0, MAX_LOG_TAG_LENGTH -1):className;

    }
}
