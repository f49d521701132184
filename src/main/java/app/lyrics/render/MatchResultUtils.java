/*
 * Returns the text of capture group index from the match behind a Destructured result. Index 0 is
 * the whole match.
 */
package app.lyrics.render;

import java.util.List;

import kotlin.text.MatchResult;

public final class MatchResultUtils {
    public static Object getGroupValue(MatchResult.Destructured destructured, int index) {
        List<String> values = destructured.getMatch().getGroupValues();
        String result = values.get(index);
        return result;
    }
}
