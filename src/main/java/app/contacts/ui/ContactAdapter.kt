/*
 * A RecyclerView adapter that binds ContactEntity rows from contacts and tracks the selection
 * twice: in selectedContacts and in each entity's isSelected flag, which drives the check mark.
 * Call and message icons pass the row position straight to the constructor callbacks.
 * selectionModeListener hears every switch of the mode, whether from a long press, from
 * unselecting the last row, from toggleSelectAll or from clearSelection.
 */
package app.contacts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.entity.ContactEntity
import com.garralia.secur.MainActivity
import com.garralia.secur.R

/**
 * Rows of secret contacts with call and text buttons. A long press starts selection mode; in it a
 * tap toggles the row, and unselecting the last row leaves the mode.
 */
class ContactAdapter(
    var activity: MainActivity,
    var onCallClick: (position: Int) -> Unit,
    var onMessageClick: (position: Int) -> Unit,
    var selectionModeListener: (isInSelectionMode: Boolean) -> Unit
) : RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {

    /**
     * Holds only the item view; child views are looked up again on every bind.
     */
    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Binding and getItemCount read this list directly, so a change shows only after the adapter
     * is notified.
     */
    var contacts = mutableListOf<ContactEntity>()
    var selectionMode = false
    val selectedContacts = mutableListOf<ContactEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_contact_item, parent, false)
        return ContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val view = holder.itemView
        val contact = contacts[position]
        view.findViewById<TextView>(R.id.txt_display_name).text = contact.displayName
        view.findViewById<TextView>(R.id.txt_phone).text = contact.phone
        // INVISIBLE keeps the mark's space in the layout, so the row does not shift when the mark
        // appears.
        view.findViewById<ImageView>(R.id.img_selected_sign).visibility =
            if (contact.isSelected) View.VISIBLE else View.INVISIBLE

        view.findViewById<ImageView>(R.id.img_phone).setOnClickListener { onCallClick(position) }
        view.findViewById<ImageView>(R.id.img_sms).setOnClickListener { onMessageClick(position) }
        // Outside selection mode a plain tap does nothing.
        view.setOnClickListener {
            if (selectionMode) {
                contact.isSelected = !contact.isSelected
                if (contact.isSelected) {
                    selectedContacts.add(contact)
                } else {
                    selectedContacts.remove(contact)
                    // This is the only place a tap leaves the mode; with two rows selected,
                    // unselecting both turns the mode off on the second tap.
                    if (selectedContacts.isEmpty()) {
                        selectionMode = false
                        selectionModeListener(false)
                    }
                }
                notifyItemChanged(position)
            }
        }
        view.setOnLongClickListener {
            if (!selectionMode) {
                selectionMode = true
                selectionModeListener(true)
                contact.isSelected = true
                selectedContacts.add(contact)
                notifyItemChanged(position)
            }
            // Returning true consumes the long press, so no plain click follows it; in selection
            // mode a long press changes nothing but is still consumed.
            true
        }
    }

    override fun getItemCount() = contacts.size

    /**
     * A toggle like the file vault's selectAll: when everything is selected, any call deselects
     * all and leaves selection mode; otherwise enable=true selects every contact.
     */
    fun toggleSelectAll(enable: Boolean) {
        // This branch runs whenever the counts match, whatever enable is, including an empty list
        // with nothing selected; e.g. with 3 contacts all selected, toggleSelectAll(true)
        // unselects all 3 and leaves the mode.
        if (selectedContacts.size == contacts.size) {
            selectedContacts.clear()
            selectionMode = false
            selectionModeListener(false)
            contacts.forEach { it.isSelected = false }
        } else if (enable) {
            // Clearing first keeps each contact in the set exactly once after selecting all.
            selectedContacts.clear()
            contacts.forEach {
                it.isSelected = true
                selectedContacts.add(it)
            }
        } else {
            contacts.forEach { it.isSelected = false }
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectionMode = false
        selectionModeListener(false)
        selectedContacts.clear()
        // selectedContacts is already empty here, so toggleSelectAll takes its first branch only
        // for an empty contact list; otherwise it unmarks every row and redraws them all.
        toggleSelectAll(false)
    }
}
