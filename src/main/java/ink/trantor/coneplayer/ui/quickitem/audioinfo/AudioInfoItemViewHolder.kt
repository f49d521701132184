/*
 * Binds an AudioInfoEntity as a name and value row and forwards taps and long presses to the
 * shared click listener.
 */
package ink.trantor.coneplayer.ui.quickitem.audioinfo

import app.ui.binding.AudioInfoItemBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import kotlinx.coroutines.CoroutineScope

class AudioInfoItemViewHolder(
    private val binding: AudioInfoItemBinding, scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {


    override fun bind(item: QuickItem) {
        super.bind(item)


        // This is a safe cast. If the data is not an AudioInfoEntity, the views and listeners keep
        // their previous state.
        val entity = item.data as? AudioInfoEntity
        if (entity != null) {

            binding.audioInfoName.text = entity.name
            binding.audioInfoValue.text = entity.value

            //长按
            binding.root.setOnLongClickListener {
                // A long press is reported through onItemClick, and returning true consumes it.
                quickItemClickListener.onItemClick(item, binding)
                true
            }

            //点击
            binding.root.setOnClickListener {

                // A tap passes the adapter position along with the binding and the item.
                quickItemClickListener.onItemLongClick(
                    absoluteAdapterPosition, binding, item
                )


            }
        }


    }


}
