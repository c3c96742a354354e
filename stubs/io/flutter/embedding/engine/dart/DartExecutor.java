// Stand-in for the Flutter engine's Dart executor. It plays the Dart side: it calls methods on the
// native channels and keeps what native code sends to Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /** What native code sent to Dart, by channel, in order. */
    public final Map<String, List<MethodCall>> received = new LinkedHashMap<>();

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call) {
        received.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
    }

    /** Dart calls a method on a channel; the reply is filled in when native code answers. */
    public Reply invokeMethod(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    public static class Reply implements MethodChannel.Result {
        public boolean done;
        public Object value;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            done = true;
        }

        @Override
        public String toString() {
            return errorCode == null ? "success " + value : "error " + errorCode + " " + errorMessage;
        }
    }
}
