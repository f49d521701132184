/*
 * One function class serving three callbacks, chosen by target, with nodeKind holding the object
 * each case works on: a media item host, a reference cell or a JSON array source. Every branch
 * returns Unit or throws.
 */
package app.media.functions

import androidx.media3.common.MediaItem
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import serialization.json.JsonElement2
import serialization.json.ListBuilder
import source.JsonArraySource

class SwitchFunction1(val nodeKind: Any?, val target: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (this.target) {
            0 -> {
                val host = this.nodeKind as MediaItemHost
                // A null item is allowed and skipped, and the call still returns Unit.
                val item = value as MediaItem?
                if (item != null) {

                    host.itemListener.handleMediaItem(item)
                }
                Unit
            }
            1 -> {
                // Each call overwrites the ref's element, so after several calls only the last
                // value remains.
                val ref = this.nodeKind as Ref.ObjectRef<JsonElement2>
                ref.element = value as JsonElement2
                Unit
            }
            else -> {
                this.nodeKind as JsonArraySource
                value as ListBuilder

                // This branch always fails
                throw NullPointerException()
            }
        }
    }
}
