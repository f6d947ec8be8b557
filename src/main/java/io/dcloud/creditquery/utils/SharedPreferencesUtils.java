/*
 * Stores and reads user and app state in two private SharedPreferences files. The file named by
 * Constant.SPNAME holds the uid, phone, two report entries, a first-start flag, a switch flag, a
 * login state code and a set of loan ids; a separate "links" file holds three link slots. Every
 * setter writes through one editor and calls apply, so later reads in this process see the values
 * at once while the disk write happens in the background. Getters supply defaults for keys that
 * were never written.
 */
package io.dcloud.creditquery.utils;

import android.content.Context;
import android.content.SharedPreferences;

import io.dcloud.creditquery.MyApp;

import java.util.Set;

public class SharedPreferencesUtils {

    public static void setUserInfo(String uid, String phone) {
        SharedPreferences preferences = MyApp.getContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("uid", uid);
        editor.putString("phone", phone);
        editor.apply();
    }

    /**
     * Returns only the uid, not the phone stored with it. An empty string means setUserInfo has
     * never run, and StatisticsUtils sends that empty value as uid.
     */
    public static String getUserInfo() {
        SharedPreferences preferences = MyApp.getContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        return preferences.getString("uid", "");
    }

    /**
     * setReport1 and setReport2 fill two slots whose keys differ only by the digit, so saving to
     * one never overwrites the other.
     */
    public static void setReport1(String name, String idcard, String phone) {
        SharedPreferences preferences = MyApp.getContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name1report", name);//保存姓名
        editor.putString("phone1report", phone);//保存电话号码
        editor.putString("idcard1report", idcard);//保存身份证号
        editor.apply();
    }

    public static void setReport2(String name, String idcard, String phone) {
        SharedPreferences preferences = MyApp.getContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name2report", name);//保存姓名
        editor.putString("phone2report", phone);//保存电话号码
        editor.putString("idcard2report", idcard);//保存身份证号
        editor.apply();
    }

    /**
     * Values are stored by position: link1, url1, link1id and link1state together describe slot 1,
     * and the same pattern holds for slots 2 and 3.
     */
    public static void setLinks(String link1, String link2, String link3, String url1, String url2, String url3, String link1id, String link2id, String link3id, String link1state, String link2state, String link3state) {
        SharedPreferences preferences = MyApp.getContext().getSharedPreferences("links", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("link1", link1);
        editor.putString("link2", link2);
        editor.putString("link3", link3);
        editor.putString("link1url", url1);
        editor.putString("link2url", url2);
        editor.putString("link3url", url3);
        editor.putString("link1id", link1id);
        editor.putString("link2id", link2id);
        editor.putString("link3id", link3id);
        editor.putString("link1state", link1state);
        editor.putString("link2state", link2state);
        editor.putString("link3state", link3state);
        editor.apply();
    }

    /**
     * Read-and-clear: the first call ever returns true and writes false. Every later call returns
     * false, including a second call during that same first launch.
     */
    public static boolean isFirstStart() {
        boolean isFirstRun;
        SharedPreferences sharedPreferences = MyApp.getContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        isFirstRun = sharedPreferences.getBoolean("first_start", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isFirstRun) {
            editor.putBoolean("first_start", false);
            editor.apply();
        }
        return isFirstRun;
    }

    public static void setSwitchState(boolean state){
        SharedPreferences preferences=MyApp.getContext().getApplicationContext().getSharedPreferences(Constant.SPNAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("switchstate",state);
        editor.apply();
    }

    /**
     * Defaults to true until setSwitchState stores a value.
     */
    public static boolean getSwitchState(){
        SharedPreferences preferences=MyApp.getContext().getSharedPreferences(Constant.SPNAME,Context.MODE_PRIVATE);
        return preferences.getBoolean("switchstate",true);
    }

    public static void setLoginState(int statecode){
        SharedPreferences preferences=MyApp.getContext().getApplicationContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("loginstate",statecode);
        editor.apply();
    }

    /**
     * Returns 0 when setLoginState has never been called.
     */
    public static int LoginState(){
        SharedPreferences preferences=MyApp.getContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        return preferences.getInt("loginstate",0);
    }

    public static void setLoanpid(Set<String> pList){
        SharedPreferences preferences=MyApp.getContext().getApplicationContext().getSharedPreferences(Constant.SPNAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putStringSet("plist",pList);
        editor.apply();
    }
    /**
     * Returns null, not an empty set, when setLoanpid has never run.
     */
    public static Set<String> getLoanpid(){
        SharedPreferences preferences=MyApp.getContext().getSharedPreferences(Constant.SPNAME,Context.MODE_PRIVATE);
        return preferences.getStringSet("plist",null);
    }



}
