/*
 * A function object whose captured value means different things by kind. Kind 0 treats it as an
 * artist name and deletes that artist's FavArtist rows on a Room connection. Any other kind treats
 * it as an AppearanceFragment and checks a chip for an Int option.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class FavArtistDeleteLambda(
    private val captured: Any?,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val artist = captured as String
                // p1 must be an SQLiteConnection, or the cast throws.
                val _connection = p1 as SQLiteConnection
                val _sql = "DELETE FROM FavArtist WHERE artist = ?"
                // The statement is closed in finally whether or not the delete succeeds.
                val _stmt = _connection.prepare(_sql)
                try {
                    _stmt.bindText(1, artist)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                val fragment = captured as AppearanceFragment
                // A null option, or any value other than 0, 1 or 2, checks nothing. A null
                // binding23 or chipGroup also skips the check.
                val it = p1 as Int?
                // Checks the chip that matches the selected option (0, 1 or 2).
                if (it == null || it != 0) {
                    if (it == null || it != 1) {
                        if (it != null && it == 2) {
                            fragment.binding23?.chipGroup?.check(2131297137)
                        }
                    } else {
                        fragment.binding23?.chipGroup?.check(2131297135)
                    }
                } else {
                    fragment.binding23?.chipGroup?.check(2131297134)
                }
            }
        }
    }

}
