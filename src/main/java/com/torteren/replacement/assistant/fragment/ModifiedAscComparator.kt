/*
 * Orders path strings oldest first by lastModified. An empty path or a missing file counts as 0,
 * so it sorts first.
 */
package com.torteren.replacement.assistant.fragment

import java.io.File
import java.util.Comparator

class ModifiedAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val f1 = File(o1 as String)
        val f2 = File(o2 as String)
        val m1 = if (o1.isEmpty() || !f1.exists()) 0L else f1.lastModified()
        val m2 = if (o2.isEmpty() || !f2.exists()) 0L else f2.lastModified()
        return m1.compareTo(m2)
    }
}
