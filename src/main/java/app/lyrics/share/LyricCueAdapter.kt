/*
 * Shows lyric cues in a RecyclerView as text rows, where a tap flips a cue's pending flag and
 * redraws that row. Rows are inflated from the constraint_text layout. Each holder carries a
 * CueSelectionCallback pointing back to this adapter, which is how LyricsClickListener reaches the
 * cue list. joinSelectedCues reads the same pending flags to build the text that gets shared.
 */
package app.lyrics.share

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import animation2.clampChannel
import app.ui.RequestHolder
import app.ui.binding.ConstraintTextBinding
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R

class LyricCueAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Binding and toggling index this list by adapter position, and getItemCount reports its size.
     */
    val cues = ArrayList<RequestHolder<*>>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)
        val bindingSource = from.inflate(R.layout.constraint_text, parent, false)

        // Fails at inflation with the missing view's resource name rather than failing later on a
        // null view.
        val textView = bindingSource.findViewById<MaterialTextView>(R.id.text)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    bindingSource.resources.getResourceName(
                        R.id.text
                    )
                )
            )
        val binding = ConstraintTextBinding(bindingSource as ConstraintLayout, textView)
        // Passing the adapter in the callback lets click handling toggle cues and notify this
        // adapter.
        val viewHolder = LyricCueViewHolder(binding, CueSelectionCallback(this))

        return viewHolder

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: LyricCueViewHolder = holder as LyricCueViewHolder
        val cue: RequestHolder<*> = this.cues[position]
        cue.run {
            val binding = viewHolder.listItemShareLrcBinding
            with(binding) {
                // Rows whose cue has no callback get no text or click handler set here.
                callback?.let {
                    text.text = it.content

                    // Code 0 makes the listener toggle this holder's cue.
                    root.setOnClickListener(LyricsClickListener(viewHolder, 0))
                }
            }
            // pending marks a selected cue; each channel goes through clampChannel before being
            // packed with Color.argb.
            if (pending) {
                // Translucent dark highlight for selected cues
                val parseColor = Color.parseColor("#333333")
                val alpha = Color.alpha(parseColor)
                val red = Color.red(parseColor)
                val green = Color.green(parseColor)
                val blue = Color.blue(parseColor)
                binding.root.setBackgroundColor(
                    Color.argb(
                        clampChannel(alpha, -200),
                        clampChannel(red, 0),
                        clampChannel(green, 0),
                        clampChannel(blue, 0)
                    )
                )
            } else {
                // Holders are reused across positions, so unselected rows must clear any earlier
                // highlight.
                binding.root.setBackgroundColor(Color.TRANSPARENT)
            }
        }

    }


    override fun getItemCount(): Int {
        return cues.count()
    }

    /**
     * Keeps list order: for cues A, B (pending) and C (pending) the result is "B\nC". With nothing
     * pending it is an empty string.
     */
    fun joinSelectedCues(): String {
        val selected = cues.filter { it.pending }
        return selected.joinToString("\n", transform = CueTextSelector())
    }


}
