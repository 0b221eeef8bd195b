/*
 * Starts selection mode from a long press on a file row, marks that row's entry and paints it as
 * selected without a rebind.
 */
package app.dalribex.ui

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.main.ResourceIds
import app.data.entity.FileEntity
import com.garralia.secur.R

// --- نگه‌داشتن طولانی ---
class FileItemLongClickListener(
    val view: View,
    val holder: FileAdapter.FileViewHolder,
    val position: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        holder.adapter.apply {
            // A long press while the mode is already on changes nothing.
            if (!selectionMode) {
                selectionMode = true
                setVisibilityToolbar(true)
                val item = files[position] as FileEntity
                item.isSelected = !item.isSelected
                selectedFiles.add(files[position] as FileEntity)
                view.findViewById<ImageView>(ResourceIds.img_red_rectangle).visibility = View.VISIBLE
                view.findViewById<ImageView>(ResourceIds.img_selected_sign).visibility = View.VISIBLE

                view.findViewById<ImageView>(ResourceIds.img_type)
                    .setImageResource(R.drawable.ic_file_selected)
                // White text matches the selected style that onBindViewHolder applies.
                view.findViewById<TextView>(ResourceIds.txt_title).setTextColor(Color.parseColor("#FFFFFF"))
                view.findViewById<TextView>(ResourceIds.txt_length).setTextColor(Color.parseColor("#FFFFFF"))
            }
            // Returning true consumes the long press, so the view does not also deliver a click
            // for it.
            return true
        }
    }
}
