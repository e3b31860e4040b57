/*
 * Checks how the bus delivers tokens to an attached plugin and remembers the latest token per
 * provider.
 */
package ru.norvolin.itaka.messenger

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenBusTest {
    @Test
    fun deliversAndKeepsTokens() = with(PushTokenBus) {
        var got = ""
        val plugin = ItakaNativePlugin { p, t -> got += "$p=$t" }
        attach(plugin)
        // Detaching a different instance must leave the attached plugin still receiving tokens.
        detach(ItakaNativePlugin { _, _ -> })
        onNewToken("firebase", "a")
        onNewToken("hms", " ")
        val kept = getLastTokens()
        detach(plugin)
        onNewToken("hms", "b")
        // Expects "firebase" to be reported as "fcm" and the blank hms token to be dropped.
        assertEquals("fcm=a", got)
        assertEquals(mapOf("fcm" to "a"), kept)
        assertEquals("b", getLastTokens()["hms"])
    }
}
