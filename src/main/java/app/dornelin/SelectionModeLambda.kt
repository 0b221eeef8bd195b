/*
 * Callable with a Boolean, so it can be passed where a lambda is expected. It switches the
 * fragment's toolbar between selection mode and the normal look. True shows the selection menu
 * items, sets a close icon, a fixed green bar, white title text and hides the logo. False hides
 * those items and takes the bar and title colours from the theme.
 */
package app.dornelin

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.main.ResourceIds
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import com.garralia.secur.ui.dornelin.DorneLinFragment
import com.google.android.material.appbar.AppBarLayout

class SelectionModeLambda(
    private val fragment: DorneLinFragment
) : (Boolean) -> Unit {

    override fun invoke(selectionMode: Boolean) {
        val frag = fragment

        // When the fragment's menu is null, these visibility changes are skipped, but the colours
        // below still change.
        frag.menu?.findItem(R.id.action_select_all)?.isVisible = selectionMode
        frag.menu?.findItem(R.id.action_delete_file)?.isVisible = selectionMode
        // The white-theme delete item is hidden in both modes.
        frag.menu?.findItem(R.id.action_delete_file_white_theme)?.isVisible = false
        frag.menu?.findItem(android.R.id.home)?.isVisible = selectionMode

        if (selectionMode) {
            // Throws if the fragment is not attached to a MainActivity.
            val activity = frag.activity as MainActivity
            activity.supportActionBar
                ?.setHomeAsUpIndicator(R.drawable.ic_close)
            // requireView throws unless the fragment's view exists, so this may only run while the
            // view is alive.
            frag.requireView()
                .findViewById<AppBarLayout>(ResourceIds.app_bar_layout)
                .setBackgroundColor(Color.parseColor("#149A66"))
            frag.requireView()
                .findViewById<Toolbar>(ResourceIds.toolbar)
                .setTitleTextColor(Color.parseColor("#FFFFFF"))
            frag.requireView()
                .findViewById<ImageView>(ResourceIds.menu_logo)
                .visibility = View.GONE
        } else {
            // The navigation icon is cleared here rather than set back to an earlier icon.
            frag.requireView()
                .findViewById<Toolbar>(ResourceIds.toolbar)
                .navigationIcon = null

            val activity = frag.activity as MainActivity
            // The theme attribute resolves to a colour resource id, which ContextCompat.getColor
            // then turns into a colour value.
            val toolBarColorAttr = activity.resolveThemeAttr(
                frag.requireActivity(),
                R.attr.toolBarColor
            )
            val toolBarColor = ContextCompat.getColor(
                frag.requireActivity(),
                toolBarColorAttr
            )
            frag.requireView()
                .findViewById<AppBarLayout>(ResourceIds.app_bar_layout)
                .setBackgroundColor(toolBarColor)
            val textColorAttr = activity.resolveThemeAttr(
                frag.requireActivity(),
                R.attr.primaryTextColor
            )
            val textColor = ContextCompat.getColor(
                frag.requireActivity(),
                textColorAttr
            )
            frag.requireView()
                .findViewById<Toolbar>(ResourceIds.toolbar)
                .setTitleTextColor(textColor)
            frag.requireView()
                .findViewById<ImageView>(ResourceIds.menu_logo)
                .visibility = View.VISIBLE
        }
    }
}
