/*
 * Walks the destinations in the resolver's nodes array by position. remove() detaches the current
 * destination by clearing its parent, then deletes it from that array.
 */
package app.navigation2

import app.navigation.NavDestination

class NodeIterator(val resolver: NavigationMatcher) : MutableIterator<NavDestination> {
    private var index = -1
    private var canRemove = false
    override fun hasNext(): Boolean {
        return index + 1 < resolver.nodes.size()
    }

    override fun next(): NavDestination {
        if (!hasNext()) throw NoSuchElementException()
        canRemove = true
        index++
        val node = resolver.nodes.valueAt(index)
        return node
    }

    override fun remove() {
        check(canRemove) { "You must call next() before you can remove an element" }
        resolver.nodes.valueAt(index).parent = null
        resolver.nodes.removeAt(index)
        // Stepping back keeps the following element next in line, since it has shifted into this
        // slot.
        index--
        canRemove = false
    }
}
