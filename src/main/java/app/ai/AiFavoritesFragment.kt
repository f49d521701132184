/*
 * Bottom sheet that renders a stored favorites analysis as markdown, with buttons to clear and
 * reload it or copy it. The binding must be inflated by setupContent before initViews or initData
 * run, or the lateinit access throws.
 */
package app.ai

import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import app.image.launchOnMain
import app.image.launchOnIo
import app.settings.handlers.BottomSheetBaseFragment
import app.ui.binding.AiFavoritesBinding
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import io.noties.markwon.Markwon

class AiFavoritesFragment : BottomSheetBaseFragment() {
    lateinit var binding: AiFavoritesBinding
    override fun getTitle(): String = MyApplication.get().getString(R.string.preset_favorites)

    override fun setupContent(container: FrameLayout) {
        binding = AiFavoritesBinding.inflate(layoutInflater, container, true)
    }

    override fun initViews() {
        binding.btnRegen.setOnClickListener {
            // The clear finishes before initData starts its own read, so the reload shows the
            // cleared value.
            launchOnIo { run { prefetchFavorites() }; initData() }
        }
        binding.btnCopy.setOnClickListener(CopyAnswerClickListener(this))
    }

    // Reads the stored analysis off the main thread (launchOnIo) and renders it as markdown on
    // the main thread (launchOnMain).
    override fun initData() {
        launchOnIo {
            val history = MyApplication.get().settingsRepository().getString("AI_Analysis_Fav", "")
            // The null check covers getString returning null despite its default; Markwon runs on
            // the main thread because it writes to the view.
            if (history != null) launchOnMain { Markwon.create(MyApplication.get()).setMarkdown(binding.tvAnalysisContent, history) }
        }
    }

    /**
     * Activity-scoped, so the host activity shares these instances; analyzeFavorites uses the
     * first two.
     */
    val analysisViewModel by activityViewModels<AlbumRepository>()
    val summaryViewModel by activityViewModels<PlaybackViewModel>()
    val chatViewModel by activityViewModels<SettingsViewModel>()
}
