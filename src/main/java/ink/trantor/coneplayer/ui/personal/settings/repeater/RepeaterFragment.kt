/*
 * Holds a named segment of an optional audio path as a Long pair.
 */
package ink.trantor.coneplayer.ui.personal.settings.repeater

class RepeaterFragment(var audioPath:String?, var name:String, var fragment: Pair<Long, Long>){
}
