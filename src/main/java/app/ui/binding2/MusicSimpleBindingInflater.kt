/*
 * Inflates list_item_music_simple detached, attaches it only when asked, and then resolves nine
 * children by ID in a fixed order. Seven of them go into the MusicSimpleBinding together with the
 * root. The other two are only checked for presence, so the layout must still contain them. Any
 * absent child aborts the call with a NullPointerException that names its resource, and a child of
 * the wrong class aborts it with ClassCastException. Because the class holds no state, the one
 * companion instance can inflate any number of rows.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import viewutil.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import ink.trantor.android.base.ui.RatingView
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import app.ui.binding.MusicSimpleBinding

/**
 * Adapts the list_item_music_simple layout to a three-argument function (inflater, parent,
 * attach), so it can be passed wherever a Function3 inflater is expected. The reference metadata
 * names MusicSimpleBinding.inflate.
 */
class MusicSimpleBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    /**
     * The companion keeps one shared instance, built with arity 3 to match the three invoke
     * parameters.
     */
    companion object {
        @JvmField
        val instance = MusicSimpleBindingInflater(3, MusicSimpleBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/MusicSimpleBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): MusicSimpleBinding {
        // Passing parent with false gives the row its layout params but leaves attaching to the
        // next line, so the returned view is always the row's own root.
        val root = inflater.inflate(R.layout.list_item_music_simple, parent, false)
        // Attaching with a null parent throws NullPointerException here, before any child lookup.
        if (attachToParent) parent!!.addView(root)
        val id1 = 2131296397
        val artist = ViewFinder.findChild(root, id1) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id1)}")
        val id2 = 2131296560
        val duration = ViewFinder.findChild(root, id2) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id2)}")
        val id3 = 2131296561
        // The playing indicator must be a LottieAnimationView from the Lottie library; any other
        // view class under this ID fails the cast.
        val playingIndicator = ViewFinder.findChild(root, id3) as LottieAnimationView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id3)}")
        val id4 = 2131296630
        // Both song-name text views are kept, so the binding exposes a large and a small variant
        // as separate fields.
        val songNameLarge = ViewFinder.findChild(root, id4) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id4)}")
        val id5 = 2131297027
        val songNameSmall = ViewFinder.findChild(root, id5) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id5)}")
        // Required by the layout, but not kept in the binding.
        val id6 = 2131297160
        // The result is discarded, but a missing view still aborts inflation, so removing it from
        // the layout also means removing this check.
        ViewFinder.findChild(root, id6) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id6)}")
        val id7 = 2131297170
        // The star field is typed as the app's RatingView, so the layout element under this ID
        // must be that class or a subclass.
        val star = ViewFinder.findChild(root, id7) as RatingView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id7)}")
        // Required by the layout, but not kept in the binding.
        val id8 = 2131297476
        ViewFinder.findChild(root, id8) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id8)}")
        val id9 = 2131297566
        val title = ViewFinder.findChild(root, id9) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id9)}")
        // The root cast requires a ConstraintLayout, and the seven children must keep the
        // constructor's order: artist, duration, playingIndicator, songNameLarge, songNameSmall,
        // star, title.
        return MusicSimpleBinding(
            root as ConstraintLayout,
            artist,
            duration,
            playingIndicator,
            songNameLarge,
            songNameSmall,
            star,
            title,
        )
    }
}
