/*
 * Holds the server endpoint URLs and fixed values read by the other utilities, so changing one
 * here changes every request or preference lookup that uses it. StatisticsUtils posts to
 * STATISTICS with SID, MID and AID, and SharedPreferencesUtils opens its main preference file by
 * SPNAME.
 */
package io.dcloud.creditquery.utils;

/**
 * Only static final fields: nothing is instantiated and nothing changes at runtime.
 */
public class Constant {
    //首页banner接口
    public static final String SLIDESHOW = "https://api.service.example/android.php/Banner/index";
    //推广接口
    public static final String EXPOSURE = "https://api.service.example/android.php/Exposure/index";
    //活动接口
    public static final String ACTIVATE = "https://api.service.example/android.php/Aactive/index";
    //文章接口
    public static final String ARTICLE = "https://api.service.example/android.php/Article/index";
    //贷款超市接口
    public static final String LOAN = "https://api.service.example/android.php/Product/index";
    //统计接口
    public static final String STATISTICS = "https://api.service.example/android.php/Click/index";
    //查询首页
    public static final String QUERY = "https://api.service.example/Information/index";
    //贷款超市跳转页面
    public static final String LINK = "https://api.service.example/android.php/Link/index";
    //头条资讯切换
    public static final String LOAN_NEWS_SWITCH = "https://api.service.example/android.php/Dominate/index";
    //注册接口
    public static final String REGISTER = "https://api.service.example/android.php/Auser/register";
    //发送验证码
    public static final String SENDMSG = "https://api.service.example/android.php/Auser/sendMsg";
    //初始化筛选条件
    public static final String FILTERINFO = "https://api.service.example/android.php/Product/filterInfo";
    //筛选后数据
    public static final String FILTERLIST = "https://api.service.example/android.php/Product/filter";
    //查询订单
    public static final String QUERY_ORDER = "https://api.service.example/android.php/Query/index";

    //SharedPreferences 文件名
    public static final String SPNAME="51zxgj";
    public static final String BACKSTATE="back";
    /**
     * SID, MID and AID go out unchanged as the sid, mid and aid fields of every click-statistics
     * POST built by StatisticsUtils.getStatistics.
     */
    public static final int SID=1;
    public static final int MID=16;
    public static final int AID=17;
    public static final String LOANPRODUCT="loanproduct";
    public static final String NEWHOTPRODUCT="newhotproduct";
}
