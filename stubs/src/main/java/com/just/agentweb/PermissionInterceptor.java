// Stand-in for AgentWeb's permission interceptor: true stops the action ("download").
package com.just.agentweb;

public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
