/*
 * Static helper that copies any collection into a new ArrayList in its iteration order; the caller
 * owns the copy.
 */
package com.dortero.arch.core.util;

import java.util.ArrayList;
import java.util.Collection;

public final class Lists {

    /**
     * Only static members; no instances.
     */
    private Lists() {

    }

    /**
     * @return a new modifiable list holding the given items in their order.
     */
    public static <T> ArrayList<T> newArrayList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }
}
