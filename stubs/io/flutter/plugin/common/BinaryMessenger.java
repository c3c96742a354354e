// Stand-in for the Flutter engine's messenger between native code and Dart. Calls pass as objects.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
