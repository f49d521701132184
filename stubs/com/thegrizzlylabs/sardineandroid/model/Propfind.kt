// Stand-in for sardine-android's PROPFIND request model, which no registry serves: only the
// members that the app calls; PropfindSerializer writes it as the request's XML body.
package com.thegrizzlylabs.sardineandroid.model

/** Asks for every property (DAV:allprop). */
class Allprop

class Propfind {
    var all: Allprop? = null
        private set

    fun setAllprop(allprop: Allprop) {
        all = allprop
    }
}
