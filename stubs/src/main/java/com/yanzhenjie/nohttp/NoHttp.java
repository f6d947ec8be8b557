// Stand-in for NoHttp's entry point: makes the string requests the app sends.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;

public class NoHttp {

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }
}
