/*
 * Handles JPush broadcasts. Every intent first has its extras logged through printBundle, and then
 * its action string selects a branch. Most actions are only logged; a notification-opened action
 * goes to openNotification, which reads the JSON in the EXTRA string and starts either the web
 * activity or MainActivity. The whole dispatch sits in one catch, so any exception is logged and
 * onReceive returns normally.
 */
package io.dcloud.creditquery.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.ui.activity.Activity_Web;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			// printBundle runs before the action check, so every broadcast, handled or not, is
			// logged with its extras.
			Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
				
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
				openNotification(context,bundle);
				
			} else if("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
				
			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the connection extra is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			Log.e(TAG, "[MyReceiver] onReceive failed - " + intent.getAction(), e);
		}

	}

	/**
	 * Example: EXTRA {"url": a non-empty address, "state": 2} opens Activity_Web with pushUrl set
	 * to that address and argState set to 2. A missing or empty url opens MainActivity instead,
	 * because optString yields an empty string for a missing key. A missing state gives argState
	 * 0.
	 */
	private void openNotification(Context context, Bundle bundle) {
		String myValue = "";
		int argState=0;
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		try {
			JSONObject extrasJson = new JSONObject(extras);
			myValue = extrasJson.optString("url");
			argState =extrasJson.optInt("state");
		} catch (Exception e) {
			LogUtil.e("Unexpected: extras is not a valid json", e);
			// Returning here means a notification whose EXTRA is not valid JSON opens no activity.
			return;
		}
		if (!TextUtils.isEmpty(myValue)) {
			//有链接时打开网页
			Intent mIntent = new Intent(MyApp.getContext(), Activity_Web.class);
			// The keys are written into the incoming bundle, which is then copied onto the intent,
			// so the web activity gets the original push extras plus pushUrl and argState.
			bundle.putString("pushUrl",myValue);
			bundle.putInt("argState",argState);
			// NEW_TASK is needed because the start comes from a receiver, not from an activity.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.putExtras(bundle);
			MyApp.getContext().startActivity(mIntent);
		}  else {
			Intent mIntent = new Intent(context, MainActivity.class);
			mIntent.putExtras(bundle);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MyApp.getContext().startActivity(mIntent);
		}

	}

	
 //打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each entry becomes a line that starts with a newline. NOTIFICATION_ID and
		// CONNECTION_CHANGE are read with their int and boolean getters because they are stored as
		// those types; every other key is read with getString.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
				
				// EXTRA is expanded to one line per JSON key; if it fails to parse, only an error
				// is logged and no EXTRA line is added.
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}
				
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
