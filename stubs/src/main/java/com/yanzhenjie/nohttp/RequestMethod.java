// Stand-in for NoHttp's request methods.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
