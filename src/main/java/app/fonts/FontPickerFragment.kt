/*
 * Shows a bottom sheet listing a "system default" row followed by the .ttf and .otf files found in
 * the app's private font folder. The list is built on the IO dispatcher and handed to the adapter.
 * A long press applies a font by saving its path, reapplying it globally and recreating the
 * activity. A short tap on a font that is not in use offers to delete it. Every entry point first
 * checks the pro code and does nothing without it.
 */
package app.fonts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.playback.ui.ActionClickListener
import app.pro.ActiveCodeVerifier
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import base.BaseFragment
import app.ui.MenuBottomSheetFragment
import app.ui.binding.FontPickerBinding
import app.ui.binding2.ItemType
import ink.trantor.quickui.quickadapter.QuickItemData
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.divider.DividerEntity
import ink.trantor.coneplayer.ui.quickitem.font.FontPreviewEntity
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.font.FontApplier
import viewbinding.ItemViewBinding

class FontPickerFragment : BaseFragment(), ItemClickListener {
    companion object {
        /**
         * Compared against the lowercased extension, so "Font.TTF" is accepted.
         */
        val supportedExtensions: Set<String> = setOf("ttf", "otf")
        @JvmField val mimeTypes: Array<String> = arrayOf(
            "font/ttf",
            "font/otf",
            "application/x-font-ttf",
            "application/x-font-otf",
            "application/octet-stream"
        )
    }
    /**
     * The adapter is created with the fragment; its rows come only from loadFontFiles.
     */
    val adapter: QuickItemAdapter = QuickItemAdapter(lifecycleScope, this)
    /**
     * Registered during construction, as the Activity Result API requires before the fragment is
     * created; picked URIs go to FontUriListCallback.
     */
    @JvmField val launcher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments(), FontUriListCallback(this))

    /**
     * Null until onCreateView runs, so initViews reaches the views through safe calls.
     */
    var binding: FontPickerBinding? = null

    override fun initData() {
        // Without a valid code the sheet dismisses itself and returns before any files are listed.
        if (!ActiveCodeVerifier.isActiveCodeValid()) {
            ArtworkUtils.showToast(ArtworkUtils.getStringById(R.string.pro_only_tip))
            dismiss()
            return
        }
        loadFontFiles()
    }

    override fun initViews() {
        val binding = binding
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.addButton?.setOnClickListener(ActionClickListener(this, 2))

    }

    override fun usesFullHeight(): Boolean = true

    fun loadFontFiles() {
        // Returns silently when the fragment is no longer attached, for example when called after
        // a delete finishes.
        val loadFontFilesContext : Context = context ?: return
        val fontDirectory = File(loadFontFilesContext.filesDir, "font")
        // mkdirs makes the folder exist on first use; a null listFiles result is still handled
        // below.
        fontDirectory.mkdirs()
        // Read once before launching; an empty value means the system default is selected.
        val selectedFontPath = AppSettings.customFontFilePath.value.trim()
        val systemDefaultText = ArtworkUtils.getStringById(R.string.system_default)

        lifecycleScope.launch {
            val fontPreviewItemList = withContext(Dispatchers.IO) {
                // Names are compared in lowercase, so "b.ttf" sorts before "C.otf". Only an exact
                // absolute-path match marks a file as applied.
                val existingFontFileList = fontDirectory.listFiles()
                    ?.asSequence()
                    ?.filter { fontFile ->
                        fontFile.isFile && fontFile.extension.lowercase(Locale.ROOT) in supportedExtensions
                    }
                    ?.sortedWith(
                        Comparator { firstFontFile, secondFontFile ->
                            firstFontFile.name.lowercase(Locale.ROOT)
                                .compareTo(secondFontFile.name.lowercase(Locale.ROOT))
                        }
                    )
                    ?.map { fontFile ->
                        ItemType.FONT_PREVIEW_ITEM.toQuickItem(
                            FontPreviewEntity(
                                fontFileAbsolutePath = fontFile.absolutePath,
                                previewText = fontFile.name,
                                isAppliedFont = fontFile.absolutePath == selectedFontPath
                            )
                        )
                    }
                    ?.toList()

                // The default row always comes first, with an empty path, and is marked applied
                // when no custom path is saved.
                val quickItemList = listOf(
                    ItemType.FONT_PREVIEW_ITEM.toQuickItem(
                        FontPreviewEntity(
                            fontFileAbsolutePath = "",
                            previewText = systemDefaultText,
                            isAppliedFont = selectedFontPath.isEmpty()
                        )
                    )
                ) + existingFontFileList.orEmpty()

                // A divider goes before every row except the first one
                quickItemList.flatMapIndexed { index, quickItem ->
                    if (index == 0) {
                        listOf(quickItem)
                    } else {
                        // With the default row and two fonts, this yields five items: row,
                        // divider, row, divider, row.
                        listOf(
                            ItemType.DIVIDER_ITEM.toQuickItem(
                                DividerEntity(
                                    mainColor = AppSettings.getCoverSize().toInt(),
                                    secondColor = AppSettings.getCoverSize().toInt(),
                                    thickness = 1
                                )
                            ),
                            quickItem
                        )
                    }
                }
            }

            // Runs back on the lifecycleScope dispatcher after the IO work, so the adapter is
            // updated off the IO thread.
            adapter.submitList(fontPreviewItemList)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = FontPickerBinding.inflate(inflater, container, false)

        binding = inflate
        return inflate.root
    }

    override fun onItemClick(
        quickItem: QuickItem,
        viewBinding: ItemViewBinding) {
        if (!ActiveCodeVerifier.isActiveCodeValid()) return
        if (quickItem.dataType != ItemType.FONT_PREVIEW_ITEM.dataType) return
        val fontPreviewEntity = quickItem.data as? FontPreviewEntity ?: return

        val fontFilePath = fontPreviewEntity.fontFileAbsolutePath.trim()
        // The default row and the font in use are never offered for deletion, so the active file
        // cannot be removed from here.
        if (fontFilePath.isEmpty() || fontPreviewEntity.isAppliedFont) return
        val popupMenuItemList = listOf(
            MenuBottomSheetFragment.MenuItem(
                id = 91001,
                title = ArtworkUtils.getStringById(R.string.delete_font),
                icon = R.drawable.ic_close
            ))

        val popupMenuFragment = MenuBottomSheetFragment().apply {
            items = popupMenuItemList
            // The handler receives the trimmed path of the tapped row.
            onItemClick = FontMenuItemHandler(this@FontPickerFragment, fontFilePath)
        }

        popupMenuFragment.show(
            childFragmentManager,
            "FontSelectBottomSheet_font_row_menu")
    }

    /**
     * A long press on the default row passes an empty path, which switches back to the system
     * font.
     */
    override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, quickItem: QuickItem) {
        if (!ActiveCodeVerifier.isActiveCodeValid()) return
        if (quickItem.dataType != ItemType.FONT_PREVIEW_ITEM.dataType) return
        val fontPreviewEntity = quickItem.data as? FontPreviewEntity ?: return
        val fontFilePath = fontPreviewEntity.fontFileAbsolutePath.trim()
        val currentFontFilePath = AppSettings.customFontFilePath.value.trim()
        // Re-selecting the current font returns early, avoiding a needless activity recreation.
        if (fontFilePath == currentFontFilePath) return
        AppSettings.customFontFilePath.apply {
            saveValue(
                repo = ArtworkUtils.getMainController(),
                newValue = fontFilePath
            )
        }
        // The path is saved before the font is applied and the activity is recreated, so the
        // rebuilt screens see the new setting.
        FontApplier.applyGlobalFont(requireContext(), fontFilePath)
        loadFontFiles()
        requireActivity().recreate()
        dismiss()
    }

    /**
     * Payload updates are ignored.
     */
    override fun onItemPayloadChanged(
        quickItem: QuickItem,
        position: Int,
        viewBinding: ItemViewBinding,
        payload: Bundle?
    ) {
    }
}

/**
 * Stamps both the dataType and the viewType of the item type, so the dataType checks in the click
 * handlers match rows built here.
 */
private fun ItemType.toQuickItem(data: QuickItemData) = QuickItem(dataType, viewType, data)
