/*
 * Orders path strings newest first by comparing the arguments swapped. An empty path or a missing
 * file counts as 0 and sorts last.
 */
package com.torteren.replacement.assistant.fragment

import java.io.File
import java.util.Comparator

class ModifiedDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val f1 = File(o2 as String)
        val f2 = File(o1 as String)
        val m1 = if (o2.isEmpty() || !f1.exists()) 0L else f1.lastModified()
        val m2 = if (o1.isEmpty() || !f2.exists()) 0L else f2.lastModified()
        return m1.compareTo(m2)
    }
}
