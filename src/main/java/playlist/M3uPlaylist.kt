/*
 * Holds a playlist name and its paths with value equality, so equal playlists also share a hash
 * code.
 */
package playlist

class M3uPlaylist(val name: String, val paths: ArrayList<String>) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is M3uPlaylist) return false
    // List equality compares paths element by element, in order.
    return name == other.name && paths == other.paths
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + paths.hashCode()
    return result
  }

  override fun toString(): String = "M3UPlaylist(name=$name, paths=$paths)"
}
