/*
 * Shows a two-item bottom sheet for one directory that blocks or unblocks it and pins or unpins
 * it. The block and pin flags are read once, when the menu is invoked, so each toggle acts on the
 * state the menu displayed. Tapping an item dismisses the sheet and runs the matching toggle on
 * the application scope with the IO dispatcher. Each toggle writes to the database and then asks
 * the fragment to reload its directory list.
 */
package app.ui.sort

import androidx.lifecycle.coroutineScope

import app.image.BundleUtils
import app.ui.MenuBottomSheetFragment

import ink.trantor.android.base.kv.BlockDir
import ink.trantor.android.base.kv.FavDir
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DirMenuLambda(private val dirEntity: DirEntity, private val fragment: DirListFragment) {

    /**
     * Removes the directory's block row when the flag is true, otherwise stores a row stamped with
     * the current time, then reloads the list.
     */
    class ToggleBlockDirLambda(
        private val block: Boolean, private val fragment: DirListFragment, private val entity: DirEntity
    ) {
        suspend operator fun invoke() {
            if (block) {
                MyApplication.instance.getDatabase().blockDirDao().deleteByDir(entity.absolutePath)
            } else {
                MyApplication.instance.getDatabase().blockDirDao().replaceDir(BlockDir(dir = entity.absolutePath, blockTime = System.currentTimeMillis()))
            }
            fragment.reloadDirs()
        }
    }

    /**
     * The menu passes the pin flag here, so the favourite-directory table backs pinning: true
     * deletes the row, false stores one stamped with the current time, then the list reloads.
     */
    class ToggleFavDirLambda(
        private val block: Boolean, private val fragment: DirListFragment, private val entity: DirEntity
    ) {
        suspend operator fun invoke() {
            if (block) {
                MyApplication.instance.getDatabase().favDirDao().deleteFavDir(entity.absolutePath)
            } else {
                MyApplication.instance.getDatabase().favDirDao().replaceFavDir(FavDir(dir = entity.absolutePath, favTime = System.currentTimeMillis()))
            }
            fragment.reloadDirs()
        }
    }


    operator fun invoke() {
        val pined = dirEntity.isPined
        val block = dirEntity.isBlock
        BundleUtils.launchOnMain(fragment.lifecycle.coroutineScope) {
            // Ids 0 and 1 must match the branches in onItemClick below; the label and icon show
            // the action a tap will take.
            val blockItem = MenuBottomSheetFragment.MenuItem(
                0,
                fragment.getString(if (block) R.string.artist_unblock else R.string.artist_block),
                if (block) R.drawable.pic_cb_blocked else R.drawable.pic_cb_block,
            )
            val pinItem = MenuBottomSheetFragment.MenuItem(
                1,
                fragment.getString(if (pined) R.string.artist_cancel_pin else R.string.artist_pin),
                if (pined) R.drawable.pic_artist_pined else R.drawable.pic_artist_pin,
            )
            val items = arrayOf(blockItem, pinItem)
            val sheetFrag2 = MenuBottomSheetFragment().apply {
                this.items = items.toList()
                onItemClick = { item ->
                    when (item.id) {
                        0 -> {
                            dismiss()
                            // Launched on the application scope rather than the fragment's
                            // lifecycle scope, so the write is not tied to the fragment's
                            // lifecycle.
                            MyApplication.instance.launch(Dispatchers.IO) {
                                ToggleBlockDirLambda(
                                    block, fragment, dirEntity
                                ).invoke()
                            }
                        }

                        1 -> {
                            dismiss()
                            MyApplication.instance.launch(Dispatchers.IO) {
                                ToggleFavDirLambda(
                                    pined, fragment, dirEntity
                                ).invoke()
                            }
                        }
                    }
                }
            }
            sheetFrag2.show(fragment.childFragmentManager, "MenuBottomSheet")
        }
    }
}
