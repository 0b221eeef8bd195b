/*
 * Selects all text in one of the fragment's two search inputs. Kind 0 picks the secure input and
 * kind 1 the other one, while any other kind throws NullPointerException.
 */
package com.garralia.secur.ui.velletor

import android.widget.EditText

import com.garralia.secur.R

internal class SelectAllTask(private val kind: Int, private val target: VelleTorFragment.SearchBarHolder) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The fragment's view may already be gone when this runs.
                val inputClosed = target.fragment.view
                    ?.findViewById<EditText>(R.id.search_bar_focus_input_secure)
                // Does nothing when the fragment has no view or the input is missing.
                if (inputClosed != null) {
                    inputClosed.selectAll()
                }
            }
            1 -> {
                // Kind 1 uses the same null-safe lookup on the open search bar's input.
                val inputOpen = target.fragment.view
                    ?.findViewById<EditText>(R.id.search_bar_focus_input)
                if (inputOpen != null) {
                    inputOpen.selectAll()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
