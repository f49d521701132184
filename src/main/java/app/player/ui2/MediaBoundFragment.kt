/*
 * Subclasses get a usable binder only after the connection arrives, and it goes back to null on
 * disconnect or destroy, so each use must handle null. The callback is registered inside the
 * connection and removed in onDestroy before unbinding.
 */
package app.player.ui2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.mediacontroller.MediaControlService

/**
 * A page bound to MediaControlService: it binds the service when created, registers itself for the
 * playback callbacks once connected, and leaves both when destroyed.
 */
abstract class MediaBoundFragment : BaseToolbarFragment(), MediaControlService.PlaybackCallback {
    var binder: MediaControlService.MediaControlBinder? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of any other type, or a null one, returns early and leaves binder null, so
            // no callback is registered.
            val binder = service as? MediaControlService.MediaControlBinder ?: return
            this@MediaBoundFragment.binder = binder
            binder.addCallback(this@MediaBoundFragment)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // This only drops the reference; the callback is not removed here.
            binder = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireContext().bindService(Intent(requireContext(), MediaControlService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        // This runs while the reference is still held; if the service never connected, binder is
        // null and nothing is removed.
        binder?.removeCallback(this)
        binder = null
        requireContext().unbindService(connection)
        super.onDestroy()
    }
}
