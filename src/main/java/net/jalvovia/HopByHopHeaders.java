/*
 * Holds a constant list of two header names: Transfer-Encoding and Upgrade.
 */
package net.jalvovia;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class HopByHopHeaders {
    public static final List<String> HOP_BY_HOP_HEADERS = ArraysKt.asList(new String[]{"Transfer-Encoding", "Upgrade"});
}
