/*
 * Function0 that returns a new object on each call. It returns an ArrayList when kind is 0, and
 * otherwise a new O6.d0_2 built from V0_2.a.
 */
package net.jalvovia;

import O6.V0_2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class CollectionFactory implements Function0 {
    public final int kind;

    public CollectionFactory(int i) {
        this.kind = i;

    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0 :
                return new ArrayList<>();
            default :
                return new O6.d0_2<>(V0_2.a, L6.a_2.c(V0_2.a));
        }
    }
}
