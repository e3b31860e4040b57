/*
 * Forwards each provider and push token pair to the constructor's callback.
 */
package ru.norvolin.itaka.messenger

class ItakaNativePlugin(private val onPushToken: (String, String) -> Unit) {
    fun notifyPushToken(provider: String, token: String) = onPushToken(provider, token)
}
