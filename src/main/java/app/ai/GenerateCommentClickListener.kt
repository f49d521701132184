/*
 * Handles a click in a story fragment by showing the story group with a loading message and hiding
 * the answer buttons. Then, if the configured key is not blank, it runs StoryLoadLauncher in the
 * AI view model's scope, which reports back through handleResult.
 */
package app.ai

import android.view.View
import androidx.lifecycle.viewModelScope
import animation2.show
import app.viewmodel.StoryLoadLauncher
import ink.trantor.coneplayer.ArtworkUtils
import kotlinx.coroutines.launch

class GenerateCommentClickListener(
    private val fragment: AudioStoryFragment
) : View.OnClickListener {

    override fun onClick(view: View) = fragment.run {
        binding.aiStoryGroup.show()
        binding.loadingText.text = ArtworkUtils.fetchStringResourceById(2131951684)
        hideAnswerButtons()

        val aiViewModel = this.aiViewModel
        val apiKey = speechViewModel.configDispatch.value.orEmpty()
        val handleResponse = fragment::handleResult
        // With a null or blank key no request starts and the loading text stays shown.
        if (apiKey.isNotBlank()) {
            aiViewModel.viewModelScope.launch {
                StoryLoadLauncher(aiViewModel, artist, title, album, storyText, apiKey, handleResponse).run()
            }
        }
    }
}
