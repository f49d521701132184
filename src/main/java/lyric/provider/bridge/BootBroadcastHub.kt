/*
 * Keeps one process-wide receiver for the central service's boot-completed broadcast and passes
 * each arrival to every subscribed listener. Only the first subscribe registers the receiver, on
 * the application context and under a lock. Later calls just add to a copy-on-write set, which the
 * receiver can iterate while it changes. A listener that subscribes late misses broadcasts that
 * came before it.
 */
package lyric.provider.bridge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 全局开机广播单例（仅注册一次）
 */
object BootBroadcastHub {
    private const val BOOT_EVENT = "io.github.example.lyricon.lyric.bridge.CENTRAL_BOOT_COMPLETED"

    private val listeners = CopyOnWriteArraySet<BootListener>()

    @Volatile
    private var bootReceived: Boolean = false

    private val bootReceiver = BootReceiver()

    interface BootListener {
        fun onBootCompleted()
    }

    fun subscribe(listener: BootListener, context: Context) {
        // Double-checked lock, so concurrent first callers register the receiver once; the flag
        // marks registration, not receipt of the event.
        if (!bootReceived) {
            synchronized(this) {
                if (!bootReceived) {
                    val intentFilter = IntentFilter(BOOT_EVENT)
                    // 使用 applicationContext 注册
                    val appContext = context.applicationContext
                    // From API 33 the exported flag is passed explicitly, so broadcasts sent by
                    // other apps are accepted.
                    if (Build.VERSION.SDK_INT >= 33) {
                        appContext.registerReceiver(bootReceiver, intentFilter, null, null, Context.RECEIVER_EXPORTED)
                    } else {
                        appContext.registerReceiver(bootReceiver, intentFilter, null, null, 0)
                    }
                    bootReceived = true
                }
            }
        }
        listeners.add(listener)
    }

    private class BootReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BOOT_EVENT) {
                listeners.forEach { it.onBootCompleted() }
            }
        }
    }
}
