package app.navigation2

import androidx.annotation.AnyRes
import androidx.annotation.IdRes
import androidx.collection.SparseArrayCompat
import androidx.collection.valueIterator
import app.navigation.NavDeepLinkRequest
import app.navigation.NavDestination
import app.navigation.NavDestination.DeepLinkMatch
import app.navigation.NavGraph

class NavigationMatcher(val graph: NavGraph){
    var route: String? = null
    @AnyRes var destinationId: Int = 0
    val nodes = SparseArrayCompat<NavDestination>()


    fun findNode(
       @IdRes resId: Int,
        lastVisited: NavDestination?,
        start: NavDestination?,
        searchChildren: Boolean
    ): NavDestination? {
        // Start with this graph's nodes
        var node = nodes.get(resId)
        // When a start node is given, a direct hit counts only if it is that node under the same
        // parent. Any other hit is dropped and the search goes on.
        if (start != null) {
            if (node == start && node?.parent == start.parent) {
                return node
            }
            //找到的节点不是指定的节点
            node = null
        } else if (node != null) {
            // If we already have a match and weren't given something
            // to skip, return it
            return node
        }
        // Otherwise, check our children
        if (searchChildren) {
            // Search child graphs, skipping the one we came from. This graph is passed as
            // lastVisited so the child does not climb straight back here.
            node = nodes.valueIterator().asSequence()
                .filterIsInstance<NavGraph>().filter { it != lastVisited }
                .firstNotNullOfOrNull { it.matcher.findNode(resId, graph, start, true) }
       }
        // We only continue the
        // search up the hierarchy if the previous graph    did not have the
        // destination
        if (node == null) {
            val parent = graph.parent
            // Climb to the parent unless we arrived from it, which keeps the search from bouncing
            // between two graphs forever.
            if (parent != null && parent != lastVisited) {
                return parent.matcher.findNode(
                    resId, graph, start, searchChildren
                )
            }
            return null
        }
        return node
    }

    fun matchDeepLink(
        bestMatch: DeepLinkMatch?,
        request: NavDeepLinkRequest,
        searchChildren: Boolean,
        lastVisited: NavDestination,
    ): DeepLinkMatch? {
        // maxOrNull picks the best match by DeepLinkMatch ordering. It is null when no destination
        // here matches.
        val localResult = graph.iterator().asSequence().filter {
            it != lastVisited
        }.map {
            it.matchDeepLink(request)
        }.filterNotNull().toList().maxOrNull()
        // Now check up the hierarchy if necessary
        val parentResult = if (searchChildren && graph.parent != null && graph.parent != lastVisited) {
            graph.parent?.matchDeepLinkExcluding(request, graph)
        } else {
            null
        }
        // Keeps the best of the caller's, local and parent results, and returns null only when all
        // three are null.
        return listOf(bestMatch,localResult,parentResult).filterNotNull().maxOrNull()
    }


}
