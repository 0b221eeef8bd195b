/*
 * A function object handed to ContactAdapter as its selection-mode callback; each call sets the
 * visibility of both menu items to the given flag.
 */
package app.contacts.ui

import com.garralia.secur.R
import com.garralia.secur.ui.secretcontacts.SecretContactsFragment

/**
 * Shows the select-all and delete menu items only while the secret contacts screen is in
 * selection mode.
 */
class SelectionModeListener(
    private val fragment: SecretContactsFragment
) : (Boolean) -> Unit {
    override fun invoke(isInSelectionMode: Boolean) {
        // If the fragment has no options menu yet, or an item is missing, nothing changes.
        fragment.optionsMenu?.findItem(R.id.action_select_all)?.isVisible = isInSelectionMode
        fragment.optionsMenu?.findItem(R.id.action_delete_contact)?.isVisible = isInSelectionMode
    }
}
