package ru.norvolin.itaka.messenger

import android.util.Log

/**
 * In-process deliverer of fresh push tokens to the currently attached
 * ItakaNativePlugin instance, if any.
 *
 * The bus also caches the most recently seen token per provider.
 */
object PushTokenBus {
    private const val TAG = "PushTokenBus"

    @Volatile
    private var activePlugin: ItakaNativePlugin? = null

    /** Last seen token per provider. */
    @Volatile
    private var lastTokens: Map<String, String> = emptyMap()

    fun getLastTokens(): Map<String, String> = lastTokens

    fun attach(plugin: ItakaNativePlugin) {
        activePlugin = plugin
    }

    fun detach(plugin: ItakaNativePlugin) {
        // The identity check stops a late detach from an older plugin from clearing a newer one.
        if (activePlugin === plugin) activePlugin = null
    }

    fun onNewToken(sdkProvider: String, token: String?) {
        if (token.isNullOrBlank()) return
        val normalized = when (sdkProvider) {
            "firebase" -> "fcm"
            else -> sdkProvider
        }
        // Builds a new map instead of mutating, so callers of getLastTokens keep an unchanged
        // snapshot.
        lastTokens = lastTokens + (normalized to token)
        Log.i(TAG, "Token updated for provider=$normalized")
        activePlugin?.notifyPushToken(normalized, token)
    }
}
