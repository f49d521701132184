/*
 * Plays the central side of the lyric bridge against a real ProviderConnection. ensureConnected
 * broadcasts a registration to the system UI package, and that broadcast carries the provider's
 * binder. The test then calls that binder directly and follows the connection's state and its
 * listener events. The first call with a central service connects; a simulated death of the remote
 * marks the connection lost; a second such call counts as a reconnection, not a fresh connection.
 */
package lyric.provider.bridge

import android.app.Application
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProviderConnectionTest {

    @Test
    fun providerRegistersWithTheCentralServiceAndFollowsItsLife() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val connection = ProviderConnection(app, "ink.trantor.coneplayer", null)
        val events = mutableListOf<String>()
        connection.connectState.addListener(object : ProviderConnectionListener {
            override fun onConnected(connection: ProviderConnection) { events += "connected" }
            override fun onConnectionLost(connection: ProviderConnection) { events += "lost" }
            override fun onDisconnected(connection: ProviderConnection) { events += "disconnected" }
            override fun onReconnected(connection: ProviderConnection) { events += "reconnected" }
        })

        connection.ensureConnected()
        assertEquals(ConnectionState.CONNECTING, connection.connectState.state)
        // Exactly one registration broadcast must have been sent, because single fails on none or
        // on two.
        val register = shadowOf(app).broadcastIntents.single { it.action == "io.github.example.lyricon.lyric.bridge.REGISTER_PROVIDER" }
        assertEquals("com.android.systemui", register.`package`)
        val binder = register.getBundleExtra("bundle")!!.getBinder("binder")!!

        // Each call writes the provider interface token and, when one is given, the central
        // service's binder. It then returns the reply with any remote exception rethrown.
        fun call(code: Int, central: CentralService?): Parcel {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            data.writeInterfaceToken("io.github.proify.lyricon.provider.IProviderBinder")
            if (central != null) data.writeStrongBinder(central)
            binder.transact(code, data, reply, 0)
            reply.setDataPosition(0)
            // readException throws if the provider side reported an exception and moves past the
            // reply header, so the caller reads the payload next.
            reply.readException()
            return reply
        }
        call(1, CentralService())
        assertEquals(ConnectionState.CONNECTED, connection.connectState.state)
        // Code 3 returns the provider's description as JSON bytes, and these must name the package
        // given to the connection.
        assertTrue(String(call(3, null).createByteArray()!!).contains("\"providerPackageName\":\"ink.trantor.coneplayer\""))

        connection.connectState.deathRecipient.binderDied()
        assertEquals(ConnectionState.DISCONNECTED_REMOTE, connection.connectState.state)
        call(1, CentralService())
        // onDisconnected never fires here: a remote death counts as lost, and the second
        // registration counts as a reconnect.
        assertEquals(listOf("connected", "lost", "reconnected"), events)
    }
}
