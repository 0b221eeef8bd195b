/*
 * Reacts to selection mode being switched on or off in the secret files fragment by toggling three
 * menu items and restyling the activity's toolbar. It is used as a plain (Boolean) -> Unit
 * callback, so whatever tracks selection state just calls it with the new value. Turning the mode
 * on sets fixed colours and a close icon; turning it off undoes each change, taking the colours
 * from theme attributes instead.
 */
package app.dalribex.ui

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import com.google.android.material.appbar.AppBarLayout
import app.main.ResourceIds
import com.garralia.secur.ui.dalribex.DalriBexFragment

/**
 * Shows or hides the selection menu items and switches the toolbar
 * appearance when selection mode in the secret files screen changes.
 */

class SelectionModeListener(
    private val fragment: DalriBexFragment
) : (Boolean) -> Unit {
    override fun invoke(isInSelectionMode: Boolean) {
        // Each lookup is null-safe, so if the options menu has not been created yet the visibility
        // changes are skipped while the toolbar restyling below still runs.
        fragment.optionsMenu?.findItem(R.id.action_select_all)?.isVisible = isInSelectionMode
        fragment.optionsMenu?.findItem(R.id.action_delete_file)?.isVisible = isInSelectionMode
        fragment.optionsMenu?.findItem(android.R.id.home)?.isVisible = isInSelectionMode

        // The cast to MainActivity and requireView both throw if the fragment is detached, belongs
        // to another activity or has no view, so this may only be called while the fragment's view
        // exists.
        if(isInSelectionMode){
            (fragment.activity as MainActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
            fragment.requireView().findViewById<AppBarLayout>(ResourceIds.app_bar_layout).setBackgroundColor(Color.parseColor("#149A66"))
            fragment.requireView().findViewById<Toolbar>(ResourceIds.toolbar).setTitleTextColor(Color.parseColor("#FFFFFF"))
            fragment.requireView().findViewById<ImageView>(ResourceIds.menu_logo).visibility = View.GONE
        }else{
            fragment.requireView().findViewById<Toolbar>(ResourceIds.toolbar).navigationIcon = null
            fragment.requireView().findViewById<AppBarLayout>(ResourceIds.app_bar_layout)
                .setBackgroundColor(ContextCompat.getColor(fragment.requireActivity(),
                    (fragment.activity as MainActivity).resolveThemeAttr(fragment.requireActivity(), R.attr.toolBarColor)))

            (fragment.requireView().findViewById<Toolbar>(ResourceIds.toolbar)
                .setTitleTextColor(ContextCompat.getColor(fragment.requireActivity(),
                (fragment.activity as MainActivity).resolveThemeAttr(fragment.requireActivity(), R.attr.primaryTextColor))))
            fragment.requireView().findViewById<ImageView>(ResourceIds.menu_logo).visibility = View.VISIBLE
        }
    }
}
