/*
 * Shows the stored contacts from the view model in a list and lets the user add, call, message and
 * delete them. onAttach injects the dependencies that the view model needs. onActivityCreated then
 * wires up the list, the toolbar, the add button and the activity's delete-confirmation bar.
 * Adding goes through a selection dialog whose choice comes back through onActivityResult: either
 * navigation to a manual-add screen, or the system contact picker, whose URIs go to
 * viewModel.addContact. Deleting takes two steps: a menu action shows a confirmation bar with the
 * count, and its OK button deletes each selected contact.
 */
package com.garralia.secur.ui.secretcontacts

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garralia.secur.MainActivity
import com.garralia.secur.R

import app.core.PermissionChecker
import app.core.PrefsHolder
import app.contacts.ui.AddContactSelectionDialog
import app.contacts.ui.ContactAdapter
import app.contacts.ui.ContactViewModel
import app.contacts.ui.FailedDeleteDialog
import app.contacts.ui.SelectionModeListener
import app.di.ComponentProvider
import app.di.FragmentComponent

class SecretContactsFragment  : Fragment(R.layout.fragment_secret_contacts){

    /**
     * Holds the inflated menu; it stays null until onCreateOptionsMenu has run.
     */
    var optionsMenu: Menu? = null
    lateinit var permissionHelper: PermissionChecker

    /**
     * Tracks the last dialog shown from here, either the add-selection or the failed-delete
     * dialog. It is dismissed before another one is shown, so at most one is tracked at a time.
     */
    private var pendingDialog: DialogFragment? = null

    /**
     * Created on first access, which happens in onActivityCreated, so the host activity must be a
     * MainActivity by then. The call and message callbacks receive a position in the adapter's
     * contacts list.
     */
    private val contactAdapter: ContactAdapter by lazy {
        ContactAdapter(
            activity as MainActivity,
            onCallClick = { p -> dialContact(p) },
            onMessageClick = { p -> smsContact(p) },
            selectionModeListener = SelectionModeListener(this)
        )
    }

    /**
     * Assigned in onAttach; the viewModels delegate reads it only on the first access to
     * viewModel, which comes later, so the lateinit is set in time.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: ContactViewModel by viewModels { viewModelFactory}

    private val PICK_CONTACT_REQUEST = 1
    private val REQUEST_CONTACTS_PERMISSION = 2
    private val REQUEST_ADD_SHOW_DIALOG = 3
    /**
     * The selection dialog returns the user's choice as the resultCode, using these two values (4
     * and 5), rather than RESULT_OK.
     */
    private val REQUEST_MANUAL_ADD = 4
    private val REQUEST_PICK_MULTIPLE_CONTACTS = 5

    /**
     * Shares the value 2 with REQUEST_CONTACTS_PERMISSION, so the failed-delete dialog's result is
     * handled by that branch of onActivityResult.
     */
    private val REQUEST_FAILED_DELETE = 2

    /**
     * Switches the activity's menu containers to the module menu before setting up this screen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireActivity() as MainActivity).findViewById<LinearLayout>(R.id.allMenuContainer).visibility = View.GONE
        (requireActivity() as MainActivity).findViewById<LinearLayout>(R.id.modulesMenuContainer).visibility = View.VISIBLE


        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = contactAdapter

        setHasOptionsMenu(true)
        (activity as MainActivity).setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), true, "")
        val actionBar = (activity as MainActivity).supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.contacts)
        // Each newly created view starts with nothing selected, even if the adapter instance is
        // reused.
        contactAdapter.clearSelection()

        // Each emission replaces the adapter's list with a mutable copy and redraws all rows. An
        // empty list shows the placeholder.
        viewModel.repository.getAllContacts().observe(viewLifecycleOwner, Observer { contacts ->
            contactAdapter.contacts = contacts.toMutableList()
            contactAdapter.notifyDataSetChanged()
            updatePlaceholder(contacts.isEmpty())
        })

        requireView().findViewById<Button>(R.id.btn_add).setOnClickListener {
            var readyToContinue = true

            // Ask for contacts access first; the selection dialog opens only once it is granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS
                    ),
                    REQUEST_CONTACTS_PERMISSION
                )
                // This click ends after the permission request; no dialog is opened while access
                // is missing.
                readyToContinue = false
            }

            if(readyToContinue) {
                val ft = parentFragmentManager.beginTransaction()
                val prev = parentFragmentManager.findFragmentByTag("dialogAddSelection")
                if (prev != null) {
                    ft.remove(prev)
                }
                ft.addToBackStack(null)
                pendingDialog?.dismiss()

                // The two codes passed here are the resultCodes the dialog sends back to
                // onActivityResult under REQUEST_ADD_SHOW_DIALOG.
                val dialog = AddContactSelectionDialog(REQUEST_MANUAL_ADD, REQUEST_PICK_MULTIPLE_CONTACTS)

                dialog.setTargetFragment(this, REQUEST_ADD_SHOW_DIALOG)
                dialog.show(parentFragmentManager, "dialogAddSelection")
                pendingDialog = dialog
            }
        }

        // Cancel only hides the confirmation bar and restores the bottom navigation; the selection
        // is kept.
        requireActivity().findViewById<LinearLayout>(R.id.deleteCancel).setOnClickListener {
            requireActivity().findViewById<ConstraintLayout>(R.id.deleteСonfirm).visibility = View.GONE

            requireActivity().findViewById<ConstraintLayout>(R.id.myBottomNavigation).visibility = View.VISIBLE
        }

        requireActivity().findViewById<LinearLayout>(R.id.deleteOk).setOnClickListener{
            requireActivity().findViewById<ConstraintLayout>(R.id.deleteСonfirm).visibility = View.GONE

            // The selected contacts are deleted one by one before the selection is cleared;
            // clearing first would leave nothing to delete.
            for(contact in contactAdapter.selectedContacts) {
                viewModel.deleteContact(contact)
            }

            contactAdapter.clearSelection()

            requireActivity().findViewById<ConstraintLayout>(R.id.myBottomNavigation).visibility = View.VISIBLE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // Result of the failed-delete dialog: open the system contacts app
            REQUEST_CONTACTS_PERMISSION -> {
                val intent = Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI)

                startActivity(intent)
                // Set each time this fragment hands control to another app, here and in the dial,
                // SMS and picker paths.
                PrefsHolder.instance!!.anotherActivity = true
            }
            REQUEST_ADD_SHOW_DIALOG -> {
                // For example, choosing manual add returns 4 and navigates to the manual-add
                // screen, while choosing pick returns 5 and opens the picker.
                if (resultCode == REQUEST_MANUAL_ADD) {
                    val navController = NavHostFragment.findNavController(this)
                    navController.navigate(R.id.action_secretContactsFragment_to_manualAddContactFragment, null)
                }

                if (resultCode == REQUEST_PICK_MULTIPLE_CONTACTS) {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                    // Asks the picker to allow several phone entries; the handling below also
                    // accepts a single URI.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    // Set before startActivityForResult, unlike the other paths, which set it
                    // after startActivity.
                    PrefsHolder.instance!!.anotherActivity = true
                    startActivityForResult(intent, PICK_CONTACT_REQUEST)
                }
            }
            PICK_CONTACT_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Several picked contacts arrive as clipData items, a single one as data.data.
                    // If the result carries neither, nothing is added.
                    (data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } } ?: listOfNotNull(data?.data)).forEach { uri ->
                        viewModel.addContact(uri)

                        // The observer is registered after each successful pick, in place of the
                        // one before, and hears only this pick's status: an earlier failure is
                        // cleared first. A true deleteStatus shows the failed-delete dialog.
                        viewModel.deleteStatus.removeObservers(viewLifecycleOwner)
                        // LiveData delivers its current value to a newly added observer, so a true
                        // left over from an earlier pick would reopen the dialog at once without
                        // this reset.
                        viewModel.deleteStatus.value = false
                        viewModel.deleteStatus.observe(viewLifecycleOwner, Observer { failedDelete ->
                            if (failedDelete) {
                                // Passes the fragment explicitly because this runs inside the
                                // Observer lambda.
                                showDeleteFailedDialog(this@SecretContactsFragment)
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ComponentProvider; the fragment component built from it
        // supplies both the permission checker and the view-model factory.
        val component = (requireActivity() as ComponentProvider).getAppDependencies()
        val fragmentComponent = FragmentComponent.Injector.instance.create(component)
        permissionHelper = fragmentComponent.getPermissionChecker()
        viewModelFactory = fragmentComponent.getViewModelFactory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Not once the state is saved, as when the activity is re-created (a language or
        // dark-mode change): the saved dialog is shown again.
        if (!isStateSaved) pendingDialog?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem):Boolean {

        when (item.itemId) {
            R.id.action_select_all -> {
                // Selects every row; the adapter decides how the selection is shown.
                contactAdapter.toggleSelectAll( true)
                return true
            }
            android.R.id.home -> {
                // The toolbar's close icon, set as the home indicator, clears the selection here;
                // returning true stops further handling of the click.
                contactAdapter.clearSelection()

                return true
            }
            R.id.action_delete_contact -> {
                // Zero selected contacts shows no confirmation and only refreshes the placeholder.
                if(contactAdapter.selectedContacts.size > 0) {

                    // The count text is filled in only when the bar is hidden, so a second tap
                    // while it is open changes nothing. With three selected, the string is
                    // formatted with "3".
                    if(requireActivity().findViewById<ConstraintLayout>(R.id.deleteСonfirm).visibility == View.GONE) {
                        requireActivity().findViewById<TextView>(R.id.deleteFilesCount).text = resources.getString(
                            R.string.photo_delete_modal_contacts_text,
                            contactAdapter.selectedContacts.size.toString()
                        )
                        requireActivity().findViewById<ConstraintLayout>(R.id.deleteСonfirm).visibility = View.VISIBLE

                        requireActivity().findViewById<ConstraintLayout>(R.id.myBottomNavigation).visibility = View.GONE
                    }
                }
                else
                    updatePlaceholder(contactAdapter.contacts.isEmpty())


                return true
            }
        }
        // Items not matched above are left for other handlers.
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.contact_menu, menu)
        optionsMenu = menu
    }

    private fun dialContact(position: Int) {
        val dialIntent = Intent(Intent.ACTION_DIAL,
            Uri.parse("tel:${contactAdapter.contacts[position].phone}"))
        startActivity(dialIntent)

        PrefsHolder.instance!!.anotherActivity = true
    }

    private fun smsContact(position: Int) {
        // The smsto URI with ACTION_SENDTO opens a messaging app addressed to this contact's
        // phone.
        val smsToUri: Uri = Uri.parse("smsto:" + contactAdapter.contacts[position].phone)
        val intent = Intent(Intent.ACTION_SENDTO, smsToUri)

        startActivity(intent)
        PrefsHolder.instance!!.anotherActivity = true
    }

    private fun updatePlaceholder(contactsEmpty: Boolean) {
        // INVISIBLE keeps the placeholder's layout space, so the screen does not shift when
        // contacts appear or disappear.
        requireView().findViewById<ImageView>(R.id.img_placeholder).visibility = if (contactsEmpty) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.txt_no_contact).visibility = if (contactsEmpty) View.VISIBLE else View.INVISIBLE
    }

    private fun showDeleteFailedDialog(mainFragment: SecretContactsFragment) {
        val fm: FragmentManager = mainFragment.parentFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialogFailedDelete")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        // Any dialog already tracked, such as the add-selection dialog, is dismissed before the
        // failed-delete dialog replaces it in pendingDialog.
        mainFragment.pendingDialog?.dismiss()

        val dialog = FailedDeleteDialog(REQUEST_FAILED_DELETE)

        // Its result comes back with request code 2 and opens the system contacts app in
        // onActivityResult.
        dialog.setTargetFragment(mainFragment, REQUEST_FAILED_DELETE)
        dialog.show(fm, "dialogFailedDelete")
        mainFragment.pendingDialog = dialog
    }


}
