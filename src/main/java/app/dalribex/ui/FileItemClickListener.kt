/*
 * Handles a plain tap on a file row. In selection mode it flips the entry's flag, keeps the
 * adapter's selectedFiles in step, leaves the mode once nothing is selected and repaints the row
 * directly; otherwise it passes the position to onClickFile.
 */
package app.dalribex.ui

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.main.ResourceIds
import app.data.entity.FileEntity
import com.garralia.secur.R

// --- کلیک روی آیتم ---
class FileItemClickListener(
    val view: View,
    val holder: FileAdapter.FileViewHolder,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // apply makes the adapter's members, including activity, reachable without qualification.
        holder.adapter.apply {
            if (selectionMode) {
                val item = files[position] as FileEntity
                item.isSelected = !item.isSelected

                val isSelected = (files[position] as FileEntity).isSelected
                if (isSelected) {
                    selectedFiles.add(files[position] as FileEntity)
                } else {
                    selectedFiles.remove(files[position] as FileEntity)
                    // When the last entry is removed the mode ends, and selectAll(false) then
                    // finds selectedFiles empty, so with a non-empty files it resets all flags and
                    // rebinds.
                    if (selectedFiles.size == 0) {
                        selectionMode = false
                        setVisibilityToolbar(false)
                        selectAll(false)
                    }
                }


                // Repainting here spares a rebind for a single toggle and mirrors the selected and
                // unselected styles of onBindViewHolder.
                view.findViewById<ImageView>(ResourceIds.img_red_rectangle).visibility =
                    if (isSelected) View.VISIBLE else View.INVISIBLE
                view.findViewById<ImageView>(ResourceIds.img_selected_sign).visibility =
                    if (isSelected) View.VISIBLE else View.INVISIBLE

                view.findViewById<ImageView>(ResourceIds.img_type).setImageResource(
                    if (isSelected) R.drawable.ic_file_selected else R.drawable.ic_file
                )
                view.findViewById<TextView>(ResourceIds.txt_title).setTextColor(
                    if (isSelected) Color.parseColor("#FFFFFF") else ContextCompat.getColor(activity, activity.run { resolveThemeAttr(this, R.attr.primaryTextColor) })
                )
                view.findViewById<TextView>(ResourceIds.txt_length).setTextColor(
                    if (isSelected) Color.parseColor("#FFFFFF") else ContextCompat.getColor(activity, activity.run { resolveThemeAttr(this, R.attr.subTextAdapterColor) })
                )


            } else {
                onClickFile(position)
            }
        }
    }
}
