/*
 * Orders largest first by swapping the arguments: sizes 10 and 20 compare as 20 against 10, so the
 * larger file comes earlier. Missing files sort last.
 */
package com.torteren.replacement.assistant.fragment

import java.io.File
import java.util.Comparator

class SizeDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val f1 = File(o2 as String)
        val f2 = File(o1 as String)
        val fl1 = if (o2.isEmpty() || !f1.exists()) 0L else f1.length()
        val fl2 = if (o1.isEmpty() || !f2.exists()) 0L else f2.length()
        return fl1.compareTo(fl2)
    }
}
