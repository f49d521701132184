package app.ui.videocover

import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import ink.trantor.android.media.service.cos.VideoCoverResponse
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.idleUntil
import playback.TestAudio.withPlayerPage

/** The video-cover sheet lists the covers of the file host's list, and its search narrows them. */
@RunWith(RobolectricTestRunner::class)
class VideoCoverFragmentTest {
    @Test
    fun sheetListsTheCoversAndSearchNarrowsThem() = withPlayerPage { activity, _ ->
        // The list as the start loads it from the file host's video_cover.json, once the start's own fetch is done.
        idleUntil { MyApplication.instance.coroutineContext.job.children.none() }
        AppSettings.videoCoverResponse = Gson().fromJson(
            """{"videoCoverList":[
              {"album":"Blue","artist":"A","date":"2020","videoCover":{"r720p":[{"videoUrl":"http://127.0.0.1/b.mp4","author":"x","from":"y"}]}},
              {"album":"Red|Rouge","artist":"B","date":"2021","videoCover":{"r2k":[{"videoUrl":"http://127.0.0.1/r.mp4","author":"x","from":"y"}]}}]}""",
            VideoCoverResponse::class.java,
        )
        val sheet = VideoCoverFragment().apply { show(activity.supportFragmentManager, "VideoCoverBottomSheet") }
        idleUntil { sheet.adapter.itemCount == 2 }
        assertEquals("2", sheet.requireView().findViewById<TextView>(R.id.actionTitle).text.toString())
        sheet.requireView().findViewById<EditText>(R.id.searchEditText).setText("rouge")
        idleUntil { sheet.adapter.itemCount == 1 }
    }
}
