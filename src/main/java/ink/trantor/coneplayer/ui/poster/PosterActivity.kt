package ink.trantor.coneplayer.ui.poster

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.poster.PosterFragmentFactory
import app.ui.binding.FrameBinding
import base.BaseActivity

/**
 * Hosts the lyric poster of one track. The intent's extras carry the track and the chosen lyric
 * lines; PosterFragmentFactory hands them on to the poster page.
 */
class PosterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.rootView.id, PosterFragmentFactory(this).invoke())
                .commit()
        }
    }

    companion object {
        fun start(context: Context, audioPath: String, albumName: String, audioTitle: String, artist: String, lrc: String) {
            context.startActivity(
                Intent(context, PosterActivity::class.java)
                    .putExtra(PosterFragmentFactory.PARAM_MEDIA_ID, audioPath)
                    .putExtra(PosterFragmentFactory.PARAM_ALBUM_NAME, albumName)
                    .putExtra(PosterFragmentFactory.PARAM_TITLE, audioTitle)
                    .putExtra(PosterFragmentFactory.PARAM_ARTIST, artist)
                    .putExtra(PosterFragmentFactory.PARAM_LRC, lrc)
            )
        }
    }
}
