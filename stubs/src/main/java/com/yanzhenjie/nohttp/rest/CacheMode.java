// Stand-in for NoHttp's cache modes (an unset mode asks the network and keeps the answer).
package com.yanzhenjie.nohttp.rest;

public enum CacheMode {
    NONE_CACHE_REQUEST_NETWORK, ONLY_READ_CACHE
}
