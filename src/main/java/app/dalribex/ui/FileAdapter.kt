/*
 * Shows file entries in a RecyclerView with a multi-select mode. The adapter holds files,
 * selectedFiles and selectionMode, and each bound row gets click and long-click listeners that
 * change that state through the holder's adapter property. A long press starts the mode and clicks
 * then toggle rows. selectAll or clearSelection end the mode, and each change of mode is reported
 * through setVisibilityToolbar.
 */
package app.dalribex.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.main.ResourceIds
import app.data.entity.FileEntity
import com.garralia.secur.MainActivity
import com.garralia.secur.R

class FileAdapter(
    var activity: MainActivity,
    var onClickFile: (position: Int) -> Unit,
    var setVisibilityToolbar: (visible: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Lets the item listeners reach the adapter that owns this holder
        val adapter: FileAdapter
            get() = this@FileAdapter
    }
    /**
     * Typed Any, but binding casts each element to FileEntity, so a shown element of any other
     * type throws.
     */
    val files = mutableListOf<Any>()
    /**
     * While true, clicks toggle rows instead of reaching onClickFile.
     */
    var selectionMode = false

    val selectedFiles = mutableListOf<FileEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_file_item, parent, false) // لایوت آیتم rv فایل
        return FileViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FileViewHolder
        val view = viewHolder.itemView

        view.findViewById<TextView>(ResourceIds.txt_title).text = (files[position] as FileEntity).title
        val length = (files[position] as FileEntity).length
        // Under 1024 bytes the size is shown raw; above that it is divided by the largest power of
        // 1024 it reaches, e.g. 1536 gives exp 1 and "1.5 KB".
        view.findViewById<TextView>(ResourceIds.txt_length).text = if (length < 1024) {
            "$length B"
        } else {
            // Unit exponent in steps of 1024: K, M, G, T, P, E
            val exp = (Math.log(length.toDouble()) / Math.log(1024.0)).toInt()
            String.format("%.1f %sB", length / Math.pow(1024.0, exp.toDouble()), "KMGTPE"[exp - 1])
        }


        // The click listeners repaint these same views by hand, so both places must stay in step.
        val isSelected = (files[position] as FileEntity).isSelected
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


        // Each listener captures position at bind time, so it stays right only while files is
        // unchanged since then.
        view.setOnClickListener (FileItemClickListener(view, viewHolder, position))

        view.setOnLongClickListener(FileItemLongClickListener(view, viewHolder, position))
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount() = files.size

    /**
     * When every element is already selected, even with both lists empty, it clears everything and
     * ends the mode whatever enable is. Otherwise true selects all and rebuilds selectedFiles,
     * while false only clears the flags.
     */
    fun selectAll(enable: Boolean) {
        if(selectedFiles.size == files.size){
            selectedFiles.clear()
            selectionMode = false
            setVisibilityToolbar(false)
            files.forEach {
                if (it is FileEntity) {
                    it.isSelected = false
                }
            }
        }
        else{
            if(enable){
                selectedFiles.clear()
                files.forEach {
                    if (it is FileEntity) {
                        it.isSelected = true
                        selectedFiles.add(it)
                    }
                }
            }
            else{
                files.forEach {
                    if (it is FileEntity) {
                        it.isSelected = false
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectionMode = false
        setVisibilityToolbar(false)
        selectedFiles.clear()
        // selectedFiles is emptied first, so with a non-empty files selectAll(false) takes its
        // flag-clearing branch.
        selectAll(false)
    }

}
