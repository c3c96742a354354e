/*
 * Builds one editable map platform view per Flutter request, passing the engine messenger and view
 * id so each view opens its own method channel.
 */
package com.evlalix.location

import android.content.Context

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class EditLocationFactory(private val messenger: BinaryMessenger): PlatformViewFactory(
    StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Flutter must send a creation-argument map; null or any other type makes this cast throw.
        @Suppress("UNCHECKED_CAST")
        val creationParams = args as Map<String, Any>
        return EditLocationView(context, messenger, viewId, creationParams)
    }
}
