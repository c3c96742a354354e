/*
 * Bridges a Flutter method channel to the WeChat OpenSDK. onMethodCall routes Dart calls either to
 * initializeWXService or to purchase. initializeWXService reads the app ID from the activity's
 * manifest metadata, then creates, registers and keeps the shared IWXAPI and installs a refresh
 * receiver. purchase fills a PayReq from the call's string arguments and sends it through that
 * API. The static activity must be set before initialization, and initialization must come before
 * purchase, because purchase uses wxAPI directly.
 */
package com.evlalix.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.Map;

public class WXPlugin implements FlutterPlugin, MethodCallHandler {
  /**
   * Holds the most recently attached plugin; each engine attachment overwrites it.
   */
  public static WXPlugin instance;

  public static Activity activity;

  public MethodChannel channel;
  Context context;

  public String wxAppID;
  public IWXAPI wxAPI;
  private BroadcastReceiver receiver;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    instance = this;
    channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "com.evlalix.genxiangyun.wx_plugin");
    channel.setMethodCallHandler(this);
    context = flutterPluginBinding.getApplicationContext();
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(MethodCall call, Result result) {
    // Arguments are cast to a string map; initializeWXService ignores them, while purchase reads
    // seven keys and passes any absent key as null.
    Map<String, String> params = (Map<String, String>)call.arguments;

    if (call.method.equals("initializeWXService")) {
      initializeWXService(result);
    } else if (call.method.equals("purchase")) {
      purchase(params.get("appID"), params.get("merID"), params.get("prepayId"),
          params.get("packageValue"), params.get("nonceStr"), params.get("timeStamp"),
          params.get("sign"), result);
    }
  }

  private void initializeWXService(Result result) {
    try {
      ActivityInfo activityInfo =
          activity.getPackageManager().getActivityInfo(activity.getComponentName(),
              PackageManager.GET_META_DATA);
      // Taken from the meta-data entry named WXAppID on the current activity's manifest
      // declaration; if the lookup throws, the previous value stays.
      wxAppID = activityInfo.metaData.getString("WXAppID");
    } catch (PackageManager.NameNotFoundException e) {
    }

    System.out.println("load-from-manifest: " + wxAppID);
    // The true argument makes the SDK check the app signature when talking to WeChat.
    wxAPI = WXAPIFactory.createWXAPI(activity, wxAppID, true);
    wxAPI.registerApp(wxAppID);

    // Re-register the app whenever WeChat asks for a refresh. A later call replaces the receiver,
    // which the application context holds so that no activity is kept.
    if (receiver != null) {
      context.unregisterReceiver(receiver);
    }
    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        wxAPI.registerApp(wxAppID);
      }
    };
    context.registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    result.success(null);
  }

  private void purchase(String appID, String merID, String prepayId, String packageValue,
      String nonceStr, String timeStamp, String sign, Result result) {
    PayReq request = new PayReq();
    request.appId = appID;
    // The merID argument goes into the request's partnerId field.
    request.partnerId = merID;
    request.prepayId = prepayId;
    request.packageValue = packageValue;
    request.nonceStr = nonceStr;
    request.timeStamp = timeStamp;
    request.sign = sign;
    // sendReq only hands the request over to WeChat, so success is reported at once, before any
    // payment outcome is known.
    wxAPI.sendReq(request);
    result.success(null);
  }
}
