package io.dcloud.creditquery.utils;

public class Constant {
    //首页banner接口
    public static final String SLIDESHOW = "http://api.service.example/android.php/Banner/index";
    //推广接口
    public static final String EXPOSURE = "http://api.service.example/android.php/Exposure/index";
    //活动接口
    public static final String ACTIVATE = "http://api.service.example/android.php/Aactive/index";
    //文章接口
    public static final String ARTICLE = "http://api.service.example/android.php/Article/index";
    //贷款超市接口
    public static final String LOAN = "http://api.service.example/android.php/Product/index";
    //统计接口
    public static final String STATISTICS = "http://api.service.example/android.php/Click/index";
    //查询首页
    public static final String QUERY = "http://api.service.example/Information/index";
    //贷款超市跳转页面
    public static final String LINK = "http://api.service.example/android.php/Link/index";
    //头条资讯切换
    public static final String LOAN_NEWS_SWITCH = "http://api.service.example/android.php/Dominate/index";
    //注册接口
    public static final String REGISTER = "http://api.service.example/android.php/Auser/register";
    //发送验证码
    public static final String SENDMSG = "http://api.service.example/android.php/Auser/sendMsg";
    //初始化筛选条件
    public static final String FILTERINFO = "http://api.service.example/android.php/Product/filterInfo";
    //筛选后数据
    public static final String FILTERLIST = "http://api.service.example/android.php/Product/filter";
    //查询订单
    public static final String QUERY_ORDER = "http://api.service.example/android.php/Query/index";

    //SharedPreferences 文件名
    public static final String SPNAME="51zxgj";
    public static final String BACKSTATE="back";
    public static final int SID=1;
    public static final int MID=16;
    public static final int AID=17;
    public static final String LOANPRODUCT="loanproduct";
    public static final String NEWHOTPRODUCT="newhotproduct";
}
