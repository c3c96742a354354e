/*
 * Flutter plugin that bridges Dart to several vendor push SDKs over one method channel. On attach
 * it reads each vendor's keys from the host activity's manifest meta-data and builds one manager
 * per vendor, all reporting back through this object as their PushListener. Dart must call
 * setPushService to pick a vendor before getToken, which routes the request to that manager and
 * answers the pending result in onGetToken or onGetTokenError. The static instance lets push
 * services outside the engine reach the channel to send "onNewToken" to Dart.
 */
package com.evlalix.push;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class PushPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler,PushListener {

    /**
     * Must be set by the host before the engine attaches, because onAttachedToEngine reads the
     * manifest meta-data through it.
     */
    public static Activity activity;

    public MethodChannel channel;

    public XiaomiPushManage xiaomi;
    public HuaweiPushManage huawei;
    public VivoPushManage vivo;
    public OppoPushManage oppo;


    /**
     * Holds the vendor chosen by Dart. getToken matches it exactly against "HUAWEI", "XIAOMI",
     * "OPPO" or "VIVO", and the empty default makes getToken reply with an error.
     */
    String pushServiceName = "";

    public static PushPlugin instance;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // Published before anything else so that HuaweiMessageService and VivoPushMessageReceiver,
        // which run outside the engine, can reach this plugin.
        instance=this;

        //注册通道
        channel = new MethodChannel(binding.getFlutterEngine().getDartExecutor(), "com.evlalix.genxiangyun.push_plugin");
        channel.setMethodCallHandler(this);

        //加载所有原生Key
        String huaweiAppID_decode = "";
        String xiaomiAppID_decode = "";
        String xiaomiAppKey_decode = "";
        String oppoAppKey_decode ="";
        String oppoAppSecret_decode="";
        try {
            // Meta-data is read from the host activity's own manifest entry, so the keys must be
            // declared under that activity.
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);

            String huaweiAppID_str = info.metaData.getString("HuaweiAppID");
            // Each stored value has its first three characters dropped before use, so a manifest
            // entry must carry a three-character prefix before the real value. A value shorter
            // than three characters throws StringIndexOutOfBoundsException.
            huaweiAppID_decode = huaweiAppID_str.substring(3);

            String xiaomiAppID_str = info.metaData.getString("XiaomiAppID");
            xiaomiAppID_decode = xiaomiAppID_str.substring(3);

            String xiaomiAppKey_str = info.metaData.getString("XiaomiAppKey");
            xiaomiAppKey_decode = xiaomiAppKey_str.substring(3);

            String oppoAppKey_str = info.metaData.getString("OppoAppKey");
            oppoAppKey_decode = oppoAppKey_str.substring(3);

            String oppoAppSecret_str = info.metaData.getString("OppoAppSecret");
            oppoAppSecret_decode = oppoAppSecret_str.substring(3);
        }
        catch (PackageManager.NameNotFoundException e) {
            // activity info not found: all keys stay empty
        }
        System.out.println("load-from-manifest: "+huaweiAppID_decode);
        System.out.println("load-from-manifest: "+xiaomiAppID_decode);
        System.out.println("load-from-manifest: "+xiaomiAppKey_decode);
        System.out.println("load-from-manifest: "+oppoAppKey_decode);
        // The secret is masked in the log, so the log only shows whether it is set.
        System.out.println("load-from-manifest: "+(oppoAppSecret_decode.isEmpty() ? "" : "***"));

        //初始化所有厂商
        huawei = new HuaweiPushManage(binding.getApplicationContext(), this,huaweiAppID_decode);
        xiaomi = new XiaomiPushManage(binding.getApplicationContext(), this, xiaomiAppID_decode,xiaomiAppKey_decode);
        oppo=new OppoPushManage(binding.getApplicationContext(),this,oppoAppKey_decode,oppoAppSecret_decode);
        vivo=new VivoPushManage(binding.getApplicationContext(),this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the handler is removed. instance and the managers stay in place, so a later token
        // callback still calls invokeMethod on this channel.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only setPushService reads args, so the other methods may be sent with no arguments.
        Map<String,Object> args=(Map<String, Object>)call.arguments;

        if(call.method.equals("getSystemParameters")){
            Map<String, String> map = new HashMap<String, String>();
            map.put("BRAND", Build.BRAND);
            map.put("MODEL", Build.MODEL);
            map.put("VERSION", Build.VERSION.RELEASE);

            // Replies with a string map of the device brand, model and Android release.
            result.success(map);
        }
        else if (call.method.equals("getPushService")) {
            result.success(pushServiceName);
        } else if (call.method.equals("setPushService")) {
            System.out.println("push-plugin: setPushService " + args.get("serviceName"));
            pushServiceName = (String)args.get("serviceName");

            result.success(0);
        } else if (call.method.equals("getToken")) {
            getToken(result);
        }
    }

    /**
     * The Result itself is the opaque arg handed to the manager, so each reply lands on the Dart
     * call that asked for it.
     */
    private void getToken(MethodChannel.Result arg) {
        if (pushServiceName.equals("HUAWEI")) {
            huawei.getToken(arg);
        } else if (pushServiceName.equals("XIAOMI")) {
            xiaomi.getToken(arg);
        }
        else if (pushServiceName.equals("OPPO")) {
            oppo.getToken(arg);
        }
        else if (pushServiceName.equals("VIVO")) {
            vivo.getToken(arg);
        }
        else {
            // An unset or unrecognized vendor gets an immediate reply with error code "0",
            // distinct from the "1" used for SDK failures in onGetTokenError.
            arg.error("0", "无推送服务或推送服务未集成, 先调用 SetPushService 设置推送服务", "错误的服务商: " + pushServiceName);
        }
    }

    @Override
    public void onGetToken(String token,Object arg) {
        ((MethodChannel.Result) arg).success(token);
    }

    @Override
    public void onGetTokenError(Exception exception,Object arg) {
        ((MethodChannel.Result) arg).error("1", exception.getMessage(), exception.getMessage());
    }
}
