/*
 * Connects a lyric provider to the central service by broadcasting its binder, and tracks each
 * attempt with a connection state and a timeout. Lyric updates go into a session object first.
 * They are pushed to the controller whenever a session exists and again on each connection, so
 * state set while disconnected is replayed. Boot broadcasts from the central service call
 * ensureConnected, which starts connect only when the state is neither connected nor connecting.
 */
package lyric.provider.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import colors.addConfiguredListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import request.listener.AlbumLoader
import java.util.concurrent.atomic.AtomicBoolean

class ProviderConnection(
    context: Context,
    providerPackageName: String,
    logo: ProviderLogo?
) {
    private val appContext: Context = context.applicationContext

    val connectState = AlbumLoader(this)

    private val providerService: ProviderService =
        ProviderService().apply {
            attachInterface(this, "io.github.proify.lyricon.provider.IProviderService")
        }

    private val binder: ProviderBinder =
        ProviderBinder(this, providerService, connectState)

    /**
     * SupervisorJob keeps one failed child, such as a timeout job, from cancelling the whole
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val destroyed = AtomicBoolean(false)

    // 使用 volatile 确保可见性
    @Volatile
    private var connectJob: Job? = null

    private val bootListener = object : BootBroadcastHub.BootListener {
        override fun onBootCompleted() {
            ensureConnected()
        }
    }

    private val bridge: AlbumLoader = connectState

    val info: ProviderInfo = ProviderInfo(
        providerPackageName = providerPackageName,
        playerPackageName = providerPackageName,
        logo = logo,
        metadata = null,
    )

    private val centralPackageNames: List<String> = listOf("com.android.systemui")

    private val active = true

    init {
        // 订阅全局开机广播（内部已处理注册逻辑）
        BootBroadcastHub.subscribe(bootListener, appContext)

        // On each connection, replays the stored session to the controller.
        connectState.addConfiguredListener {
            onConnected { flushPendingState() }
        }
    }

    fun flushPendingState() {
        val pendingState = connectState.session ?: return
        if (!active) return

        // Locks the session so a concurrent update cannot interleave with this push; an offset of
        // -1 means unset and is skipped.
        synchronized(pendingState) {
            pendingState.run {
                controller.setKey(key)
                enabled?.let { controller.setEnabled(it) }
                lyric?.let { controller.setLyric(it) } ?: controller.clearLyric()
                if (offset != -1L) controller.setOffset(offset)
            }
        }
    }

    /** Keeps [lyric] (null: none) as the state to show, and hands it to the central service's player when connected. */
    fun setLyric(lyric: ByteArray?) {
        // Creates and stores a session on first use; enabled follows whether a lyric was given.
        val session = connectState.session ?: AlbumLoader.Session(connectState.playerHolder).also { connectState.session = it }
        session.enabled = lyric != null
        session.lyric = lyric
        flushPendingState()
    }

    @SuppressLint("MemberExtensionConflict")
    fun connect() {
        // Drops any earlier attempt's timeout so it cannot mark this new attempt disconnected.
        connectJob?.cancel()
        connectJob = null

        val connectCallback = object : ProviderBinder.Callback {
            override fun onConnectionLost() {
                connectJob?.cancel()
                connectJob = null
                binder.callbacks.remove(this)
            }
        }

        connectState.setState(ConnectionState.CONNECTING)

        // If the state is still CONNECTING after 4000 ms, the attempt counts as failed. The state
        // goes to DISCONNECTED and each listener is told, with each call wrapped so one throwing
        // listener does not stop the rest.
        val timeoutJob = scope.launch {
            delay(4000L)
            val currentState = connectState.state

            // 状态未改变说明连接超时
            if (currentState == ConnectionState.CONNECTING) {
                connectState.setState(ConnectionState.DISCONNECTED)
                binder.callbacks.remove(connectCallback)
                for (listener in connectState.listeners) {
                    runCatching { listener.onDisconnected(this@ProviderConnection) }
                }
            }
        }

        connectJob = timeoutJob

        binder.callbacks.add(connectCallback)

        // Sends the registration broadcast, with the binder in a bundle, to each central package
        // by name.
        centralPackageNames.forEach { centralPkg ->
            Bundle().also { extras ->
                extras.putBinder("binder", binder)
            }.let { bundle ->
                Intent("io.github.example.lyricon.lyric.bridge.REGISTER_PROVIDER")
                    .setPackage(centralPkg)
                    .putExtra("bundle", bundle)
                    .let { intent -> appContext.sendBroadcast(intent) }
            }
        }
    }

    /**
     * 确保连接正常：已销毁时抛出异常，已连接或正在连接时直接返回，否则发起连接。
     * 此方法线程安全。
     */
    @Synchronized
    fun ensureConnected() {
        if (destroyed.get()) throw IllegalStateException("Provider has been destroyed")

        val currentState = connectState.state
        // 检查当前状态，避免不必要的重复工作
        if (currentState == ConnectionState.CONNECTED || currentState == ConnectionState.CONNECTING) {
            return
        }

        connect()
    }
}
