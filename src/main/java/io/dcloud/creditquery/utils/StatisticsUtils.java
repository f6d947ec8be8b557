/*
 * Records a click by asynchronously posting the stored uid, the fixed SID, MID and AID, and the
 * caller's ctype and cid to the statistics endpoint; the reply is not used.
 */
package io.dcloud.creditquery.utils;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

public class StatisticsUtils {
    public static void getStatistics(String ctype, String cid) {
        // Empty when no user has been saved; the request still goes out with that empty uid.
        String uid = SharedPreferencesUtils.getUserInfo();
        Request<String> request = NoHttp.createStringRequest(Constant.STATISTICS, RequestMethod.POST);
        request.add("uid", uid).add("sid",Constant.SID).add("mid",Constant.MID).add("aid",Constant.AID).add("ctype", ctype).add("cid", cid);
        // what=0 is the tag passed back to the listener. Only onSucceed is overridden, and it
        // reads nothing from the response body.
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                }
            }
        });
    }

}
