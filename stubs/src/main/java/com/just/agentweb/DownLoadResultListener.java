// Stand-in for AgentWeb's download result listener.
package com.just.agentweb;

public interface DownLoadResultListener {

    void success(String path);

    void error(String path, String url, String cause, Throwable e);
}
