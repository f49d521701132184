/*
 * Bottom sheet that switches playback to repeat-one mode while it is open and restores the earlier
 * mode when it is dismissed. onCreate saves the current mode before overriding it, and onDismiss
 * puts it back. setupContent inflates the layout and creates the binding, which initViews then
 * uses to color the progress view and attach its progress, touch and button listeners. initData
 * subscribes to the current item, playback position and duration range of the activity-scoped view
 * model.
 */
package app.dialog3

import android.os.Bundle
import android.content.DialogInterface
import android.widget.FrameLayout

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import app.viewmodel.PlaybackViewModel

import app.settings.handlers.AppearanceClickHandler
import app.settings.handlers.ActionClickListener
import app.settings.handlers.BottomSheetBaseFragment
import app.settings.handlers.ImagePickClickListener

import animation2.offsetColor
import animation2.resolveThemeColor

import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.ObserverAdapter
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.mediacontroller.MediaControlService

import app.report.HourlyCallback
import app.report.StringKvSearchBlock

import app.ui.binding.MediaControlDialogBinding

class MediaControlDialog : BottomSheetBaseFragment() {

    val viewModel: PlaybackViewModel by activityViewModels()

    /**
     * Set in setupContent; reading it before then throws UninitializedPropertyAccessException, so
     * initViews depends on setupContent having run first.
     */
    lateinit var binding: MediaControlDialogBinding

    /**
     * Stays null if the view model had no play mode at creation, and then onDismiss restores
     * nothing.
     */
    var mediaState: MediaControlService.RepeatMode? = null

    var hasPendingSeek = false

    var lastPositionMs:Long = -1

    var durationMs:Long = -1

    override fun getTitle(): String = ArtworkUtils.getStringById(R.string.media_control_title)

    override fun initData() {
        // Observers are tied to viewLifecycleOwner, so updates stop once the sheet's view is
        // destroyed.
        viewModel.currentMediaItem.observe(viewLifecycleOwner, Observer(RepeaterChipBinder(this, 0)))
        viewModel.playbackPosition.observe(viewLifecycleOwner, ObserverAdapter(StringKvSearchBlock(this, 1)))
        viewModel.durationRange.observe(viewLifecycleOwner, ObserverAdapter(HourlyCallback(this, 3)))
    }

    override fun setupContent(layoutContainer: FrameLayout) {
        val view = layoutInflater.inflate(R.layout.media_control_dialog, layoutContainer, false)
        layoutContainer.addView(view)
        binding = MediaControlDialogBinding.bind(view)
    }

    override fun initViews() {
        val color = resolveThemeColor(requireContext(), android.R.attr.colorPrimary)
        binding.progressView.backColor = color
        // The progress fill uses the theme's primary color shifted by 20, so it differs from the
        // background track.
        binding.progressView.progressColor = offsetColor(color, 20)
        binding.progressView.setOnProgressChangedListener(ProgressTimeListener(this))
        binding.progressView.setOnProgressViewTouchListener(ProgressDragListener(this))
        binding.appearanceButton.setOnClickListener(AppearanceClickHandler(1, this))
        binding.actionButton.setOnClickListener(ActionClickListener(this, 1))
        binding.imagePickButton.setOnClickListener(ImagePickClickListener(1, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Remember the current mode; it is restored when the dialog is dismissed
        mediaState = viewModel.playMode.value
        // This must run after the read above, or the saved mode would already be RepeatOne.
        viewModel.setPlayMode(MediaControlService.RepeatMode.RepeatOne)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mediaState?.let(viewModel::setPlayMode)
    }

    /** Shows the saved segments of the playing track again. */
    fun refreshDisplay() {
        // Runs a new binder with the item's current value, so the display refreshes without
        // waiting for a LiveData change.
        RepeaterChipBinder(this, 0).invoke(viewModel.currentMediaItem.value)
    }

    fun updateViews() = refreshDisplay()
}
