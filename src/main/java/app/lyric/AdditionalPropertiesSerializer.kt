package app.lyric

import K6.c_2
import M6.j_2
import P6.L_2

abstract class AdditionalPropertiesSerializer<T>(tSerializer: c_2<T>) :
    L_2<T>(tSerializer) {

    /**
     * LyricLambda kind 0 matches map entries whose key equals this name.
     */
    val additionalPropertiesKey = "additionalProperties"
    val descriptor = j_2(tSerializer.a())
}
