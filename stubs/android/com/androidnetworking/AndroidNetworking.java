// Stand-in for Fast Android Networking's com.androidnetworking.AndroidNetworking: entry point for
// multipart uploads, carried out by loopj's AsyncHttpClient.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
