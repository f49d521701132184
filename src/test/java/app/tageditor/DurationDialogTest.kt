/*
 * Runs the tag-editor choice on a bare activity for media id 42 with two sets of editor bits. The
 * first set starts no activity, and the second starts one straight away.
 */
package app.tageditor

import android.content.ContentUris
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The choice of tag editors (the audioEditApp bits): none opens nothing, a single one opens without asking. */
@RunWith(RobolectricTestRunner::class)
class DurationDialogTest {
    @Test
    fun noEditorOpensNothingAndASingleOneOpensAtOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DurationDialog(42, activity, 0).run()
        assertNull(shadowOf(activity).nextStartedActivity)

        // With 2 the edit intent is started directly and no fragment is added, so no chooser sheet
        // was shown. Its data is the media-store audio URI ending in the given id 42.
        DurationDialog(42, activity, 2).run()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.lonx.lyrico.action.EDIT_TAG", intent.action)
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 42), intent.data)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }
}
