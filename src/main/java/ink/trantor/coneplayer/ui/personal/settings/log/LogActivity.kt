/*
 * Shows the log messages held by Logger as a vertical list. onCreate inflates the playlist layout
 * and attaches an inset padding listener. It then wires a QuickItemAdapter, built with an
 * ItemClickListener object that overrides nothing, to the RecyclerView and submits one LOG_ITEM
 * entry per message. Because the messages are mapped once in onCreate, the list is a snapshot, and
 * later messages appear only when the activity is created again.
 */
package ink.trantor.coneplayer.ui.personal.settings.log

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import app.ui.binding.PlaylistBinding
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.ui.quickitem.log.LogEntity
import insets.InsetsPaddingListener
import logging.Logger
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter

class LogActivity : BaseActivity() {
    private var binding: PlaylistBinding? = null

    private val adapter: QuickItemAdapter =
        QuickItemAdapter(lifecycleScope, object : ItemClickListener {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.light(0, 0))
        binding = PlaylistBinding.inflate(layoutInflater)
        // setContentView has to run before the inset listener is attached, because findViewById
        // searches the content view set here.
        setContentView(binding!!.root)
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(2131296939),
            InsetsPaddingListener()
        )

        binding?.playlistWrapper?.adapter = adapter
        binding?.playlistWrapper?.layoutManager = LinearLayoutManager(this)


        // The second argument is null, so no completion callback runs after the list is submitted.
        adapter.submitListWithCallback(
            Logger.logs.map { message ->
                QuickItem(
                    ItemType.LOG_ITEM.dataType,
                    ItemType.LOG_ITEM.viewType,
                    LogEntity(message)
                )
            },
            null
        )
    }

}
