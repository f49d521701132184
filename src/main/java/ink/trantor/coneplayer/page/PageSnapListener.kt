/*
 * Reacts to each slide of the snap view by publishing the offset and state to the playback view
 * model, then restyling the playback page. Shadow alpha and visibility follow the slide, back
 * handling switches on the view state, and the page container gets a rounded outline clip. The
 * clip's insets and corner radius are interpolated from the same offset, so they are rebuilt on
 * every slide callback.
 */
package ink.trantor.coneplayer.page

import android.util.Log
import android.view.View
import animation2.RoundRectOutlineProvider
import animation2.hide
import animation2.show
import ink.trantor.android.base.ui.SnapView
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import interpolation.animateValue
import app.main.BackStackVisibilityUpdater

class PageSnapListener(private val fragment: MainFragment) : SnapView.OnSlideListener {
    override fun onSlide(slideOffset: Float, viewState: Int) {
        fragment.playbackViewModel.slideOffset.value = slideOffset
        fragment.playbackViewModel.slideState.value = viewState

        // A local function, so it reads viewState from the enclosing call rather than taking it as
        // a parameter.
        fun changeShadowViewAlpha(slide: Float, container: View, shadowView: View) {
            Log.d("changeShadowViewAlpha", "changeShadowViewAlpha: $slide")
            // Tablets cap the shadow at 30% opacity; for example, slide 0.5 gives alpha 0.5 on a
            // phone and 0.15 on a tablet.
            if (!AppSettings.isTablet()) {
                shadowView.alpha = slide
            } else {
                shadowView.alpha = slide * 0.3f
            }
            // View state 1 hides the shadow and hands back-stack handling to
            // BackStackVisibilityUpdater; any other state shows it and enables the fragment's
            // back-press callback.
            if (viewState == 1) {
                hide(shadowView)
            } else {
                show(shadowView)
            }
            if (viewState == 1) {
                fragment.withChildFragmentManager(BackStackVisibilityUpdater(fragment))

            } else {
                fragment.backPressCallback.isEnabled = true
            }

            // Corner radius at the slide's far end: a third of the global radius on tablets,
            // square corners on phones.
            val animateCornerRadius = if (AppSettings.isTablet()) {
                AppSettings.globalCornerRadius / 3
            } else {
                0f
            }

            // Shrink the rounded clip of the page container as it slides open
            container.apply {
                // Each outline value goes to animateValue with its collapsed value first and its
                // expanded value second, driven by the slide offset.
                val finalCornerRadius = animateValue(
                    AppSettings.globalCornerRadius * 2f, animateCornerRadius, slide
                )
                val finalCoverSize =
                    animateValue(AppSettings.getCoverSize() / 2f, 0f, slide).toInt()
                val controllerHeightAfterPlusCoverSize = ArtworkUtils.getDimensionFloat(
                    R.dimen.music_controller_height
                )
                // The bottom inset starts at the container height minus the controller height
                // dimension and ends at zero.
                val finalBottomPadding = animateValue(
                    height - controllerHeightAfterPlusCoverSize, 0f, slide
                ).toInt()
                // Without clipToOutline the outline would only shape the shadow, and the
                // container's drawing would not be clipped.
                clipToOutline = true
                val outlineProvider =
                    RoundRectOutlineProvider(
                        finalCoverSize,
                        finalCoverSize,
                        finalBottomPadding,
                        finalCornerRadius
                    )
                setOutlineProvider(outlineProvider)
            }
        }

        changeShadowViewAlpha(
            slideOffset, fragment.binding.playbackPageContainer, fragment.binding.shadowView
        )
    }
}
