/*
 * Strips all whitespace from each inserted span. The replacement is always a new plain string, so
 * any styling spans on pasted text are dropped.
 */
package com.garralia.secur.ui.velletor

import android.text.InputFilter
import android.text.Spanned

// Drops every typed character that the predicate matches.
val CharRemovingFilter = object : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        val sb = java.lang.StringBuilder()
        for (c in source.subSequence(start, end).toString()) {
            if (!c.isWhitespace()) {
                sb.append(c)
            }
        }
        return sb.toString()
    }
}
