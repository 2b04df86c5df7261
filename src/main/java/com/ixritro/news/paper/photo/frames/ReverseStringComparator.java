/*
 * Orders strings from greatest to least by swapping the operands of compareTo; non-String
 * arguments fail the cast.
 */
package com.ixritro.news.paper.photo.frames;

import java.util.Comparator;

public final class ReverseStringComparator<S> implements Comparator<S> {
    public static final ReverseStringComparator REVERSE_ORDER = new ReverseStringComparator();

    @Override
    public int compare(S first, S second) {
        String s = (String) first;
        String s1 = (String) second;
        return s1.compareTo(s);
    }
}
