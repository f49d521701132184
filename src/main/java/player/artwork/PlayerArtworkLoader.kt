/*
 * Reads the song's tags on the IO dispatcher and fills the player's two text views and its left
 * icon through launchOnLifecycle blocks. The text and the artwork are posted as separate blocks,
 * and the artwork is decoded in the caller's context between them. Unreadable tags, a missing
 * picture and a failed decode all end with the bundled art drawable. Because load suspends, it
 * must be called from a coroutine.
 */
package player.artwork

import android.net.Uri
import animation2.dpToPxInt
import app.image.decodeSampledBitmap
import app.image.launchOnLifecycle
import app.tags.TagFetcher
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.ui.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the metadata and artwork of [uri] into the player views of [activity].
 */
class PlayerArtworkLoader(private val activity: PlayerActivity,private val uri: Uri) {

    /**
     * Load.
     */
    suspend fun load() {
        // The tags are read off the main thread; null (unreadable) shows the error title in both text views and
        // the bundled drawable.
        val metadata = withContext(Dispatchers.IO) { TagFetcher.readTags(activity, uri) }
        // A non-null result posts the text first and then handles the artwork in its own block.
        if (metadata != null) {

            activity.launchOnLifecycle {
                // The song title goes into subtitleText and the artist into titleText, and a blank
                // or empty value shows "Unknown".
                activity.binding.subtitleText.text = metadata.title.takeIf { it.isNotBlank() } ?: "Unknown"
                activity.binding.titleText.text = metadata.artist().takeIf { it.isNotBlank() } ?: "Unknown"
            }
            val artwork = metadata.pictureData()
            if(artwork != null){
                // The 200 dp target is converted to pixels for this screen and passed to the
                // sampled decoder.
                val thumbSize = dpToPxInt(200, activity.resources)
                val decoded = decodeSampledBitmap(thumbSize, artwork)
                activity.launchOnLifecycle {
                    // A null decode result falls back to the bundled drawable, the same as a tag
                    // with no picture.
                    if (decoded != null) {
                        activity.binding.leftIcon.setImageBitmap(decoded)
                    }
                    else {
                        activity.binding.leftIcon.setImageResource(
                            if (AppSettings.showProgressBarParticles.value) R.drawable.art else R.drawable.art
                        )
                    }
                }
            }
            else{
                activity.launchOnLifecycle {
                    activity.binding.leftIcon.setImageResource(
                        if (AppSettings.showProgressBarParticles.value) R.drawable.art else R.drawable.art
                    )
                }
            }


        } else {
            activity.launchOnLifecycle {
                activity.binding.subtitleText.text = getStringById(R.string.error_song_title)
                activity.binding.titleText.text = getStringById(R.string.error_song_title)
                activity.binding.leftIcon.setImageResource(
                    if (AppSettings.showProgressBarParticles.value) R.drawable.art else R.drawable.art
                )
            }
        }
    }



}
