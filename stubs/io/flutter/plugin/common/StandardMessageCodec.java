// Stand-in for the Flutter engine's message codec. The stand-in engine passes values as objects,
// so there is nothing to encode.
package io.flutter.plugin.common;

public final class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
