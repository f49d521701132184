/*
 * Dispatches a click on kind: 0 runs the album fragment's optional percent callback, 1 opens an
 * invite link while preferring one app's package, and any other kind shows a toast with the next
 * level and the time left.
 */
package app.playback.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.main.MainFragment2
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

/**
 * payload must match kind: NormalAlbumFragment for 0, AboutFragment for 1, MultiActionClickListener's
 * LevelProgress otherwise.
 */
class MultiActionClickListener(private val payload: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val playerFragment = payload as NormalAlbumFragment
                // Nothing happens when the callback is null.
                playerFragment.cardPercentRef?.invoke()
            }
            1 -> {
                val owner = payload as AboutFragment
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/+exampleInvite"))
                try {
                    // If that package is absent, startActivity throws ActivityNotFoundException
                    // and the fallback below retries without it. A failure of the retry is
                    // swallowed, so the click then does nothing.
                    intent.setPackage("org.telegram.messenger")
                    owner.startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                    // Telegram app missing: let any handler open the link
                    intent.setPackage(null)
                    try {
                        owner.startActivity(intent)
                    } catch (_: Exception) {}
                }
            }
            else -> {
                val levelProgress = payload as MainFragment2.LevelProgress
                // The level is capped at 100: level 42 shows 43, while level 99 and level 100 both
                // show 100.
                val nextLevel = (levelProgress.currentLevel + 1).coerceAtMost(100)
                ArtworkUtils.showToast(
                    ArtworkUtils.getFormattedString(
                        R.string.remaining_days_hours,
                        nextLevel.toString(),
                        levelProgress.remainingDays.toString(),
                        levelProgress.remainingHours.toString()
                    )
                )
            }
        }
    }
}
