// Stand-in for NoHttp's response listener; the app overrides onSucceed.
package com.yanzhenjie.nohttp.rest;

public class SimpleResponseListener<T> {

    public void onSucceed(int what, Response<T> response) {
    }
}
