/*
 * Holds a row's text binding and the callback linking the row back to its adapter.
 */
package app.lyrics.share

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintTextBinding

class LyricCueViewHolder(
    val listItemShareLrcBinding: ConstraintTextBinding,
    val callback: CueSelectionCallback
) :
    RecyclerView.ViewHolder(listItemShareLrcBinding.root)
