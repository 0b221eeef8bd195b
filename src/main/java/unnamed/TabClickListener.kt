/*
 * Routes a tab row's click to the adapter's listener.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.main.BrowserTabsAdapter

// Action 0 closes the tab of the holder's position, 1 selects it; the adapter's listener is read at click time.
class TabClickListener(
    val action: Int,
    val adapter: BrowserTabsAdapter,
    val holder: RecyclerView.ViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // adapterPosition is read at click time, so a row moved since binding reports where it
            // is now; it can be NO_POSITION, which is -1.
            0 -> adapter.listener.onTabClose(holder.adapterPosition)
            1 -> adapter.listener.onTabSelect(holder.adapterPosition)
            else -> throw NullPointerException()
        }
    }
}
