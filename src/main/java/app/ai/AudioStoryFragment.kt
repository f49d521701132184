/*
 * A bottom sheet that reads the tags of one audio file and shows AI text about the song: a cached
 * interpretation and story when present, otherwise a new lyric analysis request. The file path
 * comes from the fragment arguments in onCreate, and setupContent must inflate binding before
 * initData or initViews touch the views. initData reads tags, fills the artist, title, album and
 * storyText fields, then loads the cache on the IO dispatcher and returns to Main for view
 * updates. requestAiStory disables the answer buttons and passes the lyrics to the playback view
 * model with an AiAnalysisCallback on this fragment, and handleResult shows a story and enables
 * the buttons again.
 */
package app.ai

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import ai.service.AiCacheKeys
import animation2.disable
import animation2.hide
import animation2.show
import animation2.enable
import app.lyrics.render.LyricLine
import app.lyrics.render.LyricParser
import app.settings.handlers.BottomSheetBaseFragment
import app.sort.AiAnalysisCallback
import app.tags.TagFetcher
import app.ui.ActionClickListener2
import app.ui.binding.FragmentAiStoryBinding
import app.viewmodel.AiCommentsMapper
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.string
import io.noties.markwon.Markwon
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioStoryFragment : BottomSheetBaseFragment() {
    lateinit var binding: FragmentAiStoryBinding
    val aiViewModel: PlaybackViewModel by activityViewModels()
    val speechViewModel: SettingsViewModel by activityViewModels()


    /**
     * Set once in onCreate and stays "" when the argument is missing, which makes initData return
     * before doing anything.
     */
    private var audioPath = ""
    var artist = ""
    @JvmField var title = ""
    var album = ""
    /**
     * Holds the parsed lyric lines joined with newlines, not the raw lyrics tag.
     */
    var storyText = ""
    override fun getTitle() = string(R.string.audio_story)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same key that newInstance writes; a null stored value is turned into "" here.
        audioPath = arguments?.getString("key_audio_PATH", "") ?: ""
    }

    override fun setupContent(container: FrameLayout) {
        binding = FragmentAiStoryBinding.inflate(layoutInflater, container, false)
        container.addView(binding.root)
    }

    override fun initData() {
        // A blank path or unreadable tags stop here without changing any view, so the sheet keeps
        // its initial layout.
        val path = audioPath.takeIf { it.isNotBlank() }?.let { File(it) } ?: return
        val tags = TagFetcher.readTags(path, false) ?: return
        lifecycleScope.launch {
            // Any single blank tag is enough; for example, a file with lyrics but no album shows
            // the missing-tags message and never sends a request.
            if (
                tags.artist.isBlank() ||
                tags.title.isBlank() ||
                tags.album.isBlank() ||
                tags.lyrics.isBlank()
            ) {
                binding.answerText.text = string(R.string.missing_tags)
                binding.aiAnswerGroup.show()
                binding.loadingGroup.hide()
                hideAnswerButtons()
                return@launch
            }

            // Lines are parsed using the hide-extra-info setting and turned into text by
            // AiCommentsMapper(1); the request below still gets the raw lyrics tag, not this
            // string.
            val lyrics = LyricParser.parse(
                tags.lyrics,
                AppSettings.hideLyricExtraInfo.value,
            )
                .joinToString(separator = "\n", transform = AiCommentsMapper(1) as (LyricLine) -> CharSequence)

            artist = tags.artist
            title = tags.title
            album = tags.album
            storyText = lyrics

            binding.titleText.text = getString(R.string.story_title, title)

            // The settings reads run off the main thread; every view change inside switches back
            // to Dispatchers.Main.
            withContext(Dispatchers.IO) {
                // Cached AI results are keyed by artist, title and album.
                val interpretCacheKey = AiCacheKeys.interpretCacheKey(
                    tags.artist,
                    tags.title,
                    tags.album
                )
                val storyCacheKey = AiCacheKeys.storyCacheKey(
                    tags.artist,
                    tags.title,
                    tags.album
                )
                val cachedComment =
                    MyApplication.INSTANCE.settingsRepository().getString(interpretCacheKey, "")
                val cachedStory =
                    MyApplication.INSTANCE.settingsRepository().getString(storyCacheKey, "")

                // Only the cached interpretation decides the path; a cached story alone is not
                // shown, and a new request is made instead.
                if (cachedComment.isBlank()) {
                    requestAiStory(
                        tags.artist,
                        tags.title,
                        tags.album,
                        tags.lyrics
                    )
                } else {
                    withContext(Dispatchers.Main) {
                        Markwon.create(MyApplication.INSTANCE)
                            .setMarkdown(binding.answerText, cachedComment)
                        binding.aiAnswerGroup.show()
                        binding.loadingGroup.hide()
                        // The story group stays hidden when no story is cached.
                        if (cachedStory.isNotBlank()) {
                            binding.aiStoryGroup.show()
                            binding.storyTextView.text = cachedStory
                        }
                    }
                }
            }
        }
    }

    override fun initViews() {
        binding.actionButton.setOnClickListener(
            ActionClickListener2(this, 1)
        )
        binding.generateButton.setOnClickListener(
            GenerateCommentClickListener(this)
        )
    }

    /**
     * Called from the IO coroutine in initData; an exception thrown by analyzeLyrics is printed
     * and not rethrown.
     */
    fun requestAiStory(artist: String, title: String, album: String, lyrics: String) {
        hideAnswerButtons()
        try {
            aiViewModel.analyzeLyrics(
                speechViewModel.configDispatch.value ?: "",
                artist,
                title,
                album,
                lyrics,
                AiAnalysisCallback(this)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The story of loadStory (or an error message) replaces the loading line; the answer buttons work again. */
    fun handleResult(story: String?) {
        binding.loadingText.text = ""
        binding.storyTextView.text = story
        binding.aiAnswerButtonGroup.enable()
    }

    companion object Factory {
        /** The sheet for the song file at [audioPath] (the song menus' "song story"). */
        fun newInstance(audioPath: String?) = AudioStoryFragment().apply {
            arguments = Bundle().apply { putString("key_audio_PATH", audioPath) }
        }
    }

    /**
     * Launches on lifecycleScope and switches to Main, so it can be called from the IO thread in
     * requestAiStory.
     */
    fun hideAnswerButtons() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.aiAnswerButtonGroup.disable()
            }
        }
    }

}
