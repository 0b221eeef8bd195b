/*
 * Shows the app's stored images in a three-column grid and lets the user add images from the
 * camera or a gallery picker and delete a selection of them. Setup happens in onAttach, which
 * injects the permission checker and the view-model factory. It continues in onActivityCreated,
 * which wires the toolbar, grid, repository observer and buttons. Adding goes through a dialog
 * whose answer returns to onActivityResult under request code 4 and then launches either the
 * camera or the picker, whose own results hand each Uri to the view model. Deleting shows a
 * confirm bar owned by the activity, and its OK button removes the selection from the view model
 * and from the adapter's list.
 */
package com.garralia.secur.ui.dornelin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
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
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ResourceIds
import app.core.PermissionChecker
import app.core.PrefsHolder
import app.di.ComponentProvider
import app.di.FragmentComponent
import app.di.FragmentComponentImpl
import app.dornelin.ActionToViewPhotoFragment
import app.dornelin.AddPhotoDialogFragment
import app.dornelin.DorneLinFragmentDirections
import app.dornelin.ImageClickHandler
import app.dornelin.ImageViewModel
import app.dornelin.PhotoGalleryAdapter
import app.dornelin.SelectionModeLambda
import app.dornelin.removeImage
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import kotlinx.coroutines.launch
import java.io.File

/**
 * The layout is inflated through the Fragment constructor, so views are looked up with requireView
 * once the view exists.
 */
class DorneLinFragment : Fragment(R.layout.fragment_secret_photos) {
    var menu: Menu? = null
    lateinit var permissionHelper: PermissionChecker
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate builds the view model on first access with viewModelFactory, so that lateinit
     * field, set in onAttach, must be filled before viewModel is touched.
     */
    private val viewModel: ImageViewModel by viewModels { viewModelFactory }
    /**
     * Held so a second press of the add button dismisses the earlier dialog before showing a new
     * one, and so onDestroyView can dismiss it.
     */
    var selectionDialog: DialogFragment? = null

    /**
     * Created once per fragment instance on first use; the handlers receive this fragment, and the
     * same adapter is reattached whenever the view is rebuilt.
     */
    private val imageAdapter: PhotoGalleryAdapter by lazy {
        PhotoGalleryAdapter(
            ImageClickHandler(this),
            SelectionModeLambda(this)
        )
    }

    /**
     * Runs after onAttach and onCreate, so the injected fields are ready; it switches the
     * activity's menus, sets the toolbar title and close icon, and wires the grid and every
     * button.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hides the all-items menu and shows the modules menu in the activity's layout; the cast
        // throws unless the host is MainActivity.
        requireActivity().let {
            (it as MainActivity).hideBottomMenu()
            it.findViewById<LinearLayout>(ResourceIds.allMenuContainer).visibility = View.GONE
            it.findViewById<LinearLayout>(ResourceIds.modulesMenuContainer).visibility = View.VISIBLE
        }


        (requireActivity() as MainActivity).setupToolbar(requireView().findViewById(ResourceIds.toolbar), true, "")
        (requireActivity() as MainActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        // Three columns per row: images 0 to 2 fill the first row, 3 to 5 the second.
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).layoutManager =
            GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).adapter =
            imageAdapter

        requireView().findViewById<Toolbar>(ResourceIds.toolbar).title = getString(R.string.photo)

        (activity as MainActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        // Any selection kept in the reused adapter is dropped whenever the view is set up again.
        imageAdapter.clearSelection()

       // Bound to the view lifecycle, so updates stop when the view is destroyed; each emission
       // replaces the adapter's list with a mutable copy, which deleteSelectedImages later edits
       // in place.
       viewModel.repository.getAllImages().observe(viewLifecycleOwner, Observer { images ->
            imageAdapter.images = images.toMutableList()
            imageAdapter.notifyDataSetChanged()
            updateEmptyState(images.isEmpty())
        })

        requireView().findViewById<Button>(ResourceIds.btn_add).setOnClickListener {
            // Nothing happens unless the permission checker accepts this fragment.
            if (permissionHelper.checkPermissions(this@DorneLinFragment)) {
                PrefsHolder.instance!!.setAnotherActivity(true)
                val fm = parentFragmentManager
                val ft = fm.beginTransaction()
                // Any dialog still attached under the same tag is removed in the same transaction,
                // so two never stack.
                val prev: Fragment? = fm.findFragmentByTag("dialogAddSelection")
                if (prev != null) {
                    ft.remove(prev)
                }
                ft.addToBackStack(null)

                selectionDialog?.dismiss()
                selectionDialog = AddPhotoDialogFragment(6, 5)
                // Request code 4 is the one onActivityResult matches for this dialog's answer.
                selectionDialog?.setTargetFragment(this@DorneLinFragment, 4)
                selectionDialog?.show(ft, "dialogAddSelection")
            }
        }


        // These views belong to the activity layout; cancel only hides the confirm bar and brings
        // the bottom navigation back.
        requireActivity().findViewById<LinearLayout>(ResourceIds.deleteCancel).setOnClickListener {
            requireActivity().findViewById<ConstraintLayout>(ResourceIds.deleteСonfirm).visibility =
                View.GONE

            requireActivity().findViewById<ConstraintLayout>(ResourceIds.myBottomNavigation).visibility =
                View.VISIBLE
        }

        // OK hides the bar, deletes the selection, then shows the bottom navigation again.
        requireActivity().findViewById<LinearLayout>(ResourceIds.deleteOk).setOnClickListener {
            requireActivity().findViewById<ConstraintLayout>(ResourceIds.deleteСonfirm).visibility =
                View.GONE

            deleteSelectedImages()

            requireActivity().findViewById<ConstraintLayout>(ResourceIds.myBottomNavigation).visibility =
                View.VISIBLE
        }

    }

    /**
     * Injection happens here because onAttach precedes onCreate and onActivityCreated; the host
     * must implement ComponentProvider or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val dependencies = (requireActivity() as ComponentProvider).getAppDependencies()
        val fragmentProvider = FragmentComponent.Injector.instance.create(dependencies) as FragmentComponentImpl

        permissionHelper = fragmentProvider.permissionCheckerProvider.get()
        viewModelFactory = fragmentProvider.getViewModelFactory()
    }

    /**
     * Each removal runs in its own coroutine on viewModelScope, so the adapter list is edited at
     * once without waiting for them to finish.
     */
    private fun deleteSelectedImages() {
        val selectedImages = imageAdapter.selectedImages

        selectedImages.forEach { image ->
            viewModel.viewModelScope.launch {
                viewModel.removeImage(image)
            }
        }

        // removeAll must run before clearSelection, since both use the same selection; in the
        // other order nothing would be removed. With five images and two selected, three remain
        // and the placeholder stays hidden.
        imageAdapter.images.removeAll(imageAdapter.selectedImages)
        imageAdapter.notifyDataSetChanged()
        imageAdapter.clearSelection()
        updateEmptyState(imageAdapter.images.isEmpty())
    }

    /**
     * The placeholder image and text are both visible for an empty list and both invisible
     * otherwise; INVISIBLE keeps their layout space.
     */
    private fun updateEmptyState(emptyState: Boolean) {
        requireView().findViewById<ImageView>(ResourceIds.img_placeholder).visibility =
            if (emptyState) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(ResourceIds.txt_no_images).visibility =
            if (!emptyState) View.INVISIBLE else View.VISIBLE
    }

    fun navigateToImage(position: Int) {
        // position must index images as currently shown by the adapter.
        val image = imageAdapter.images[position]
        // Wraps the tapped image with the generated directions; the action's id and argument
        // bundle are what the nav controller receives.
        val navAction =
            ActionToViewPhotoFragment(
                image, DorneLinFragmentDirections()
            )
        NavHostFragment.findNavController(this@DorneLinFragment).navigate(
            navAction.actionId,
            navAction.toBundle()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Several picked images arrive in clipData, while a single pick may arrive only as
        // data.data, which is read when there is no clipData: some pickers set both.
        if (requestCode == SELECT_PICTURES && resultCode == Activity.RESULT_OK) {
            // A null data intent adds nothing.
            if (data != null) {
                val clipData = data.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        val uri = item.uri
                        viewModel.moveImageToSecretFolder(uri)
                    }
                }
            }
            if (data != null && data.clipData == null) {
                val imageUri = data.data
                if (imageUri != null) {
                    viewModel.moveImageToSecretFolder(imageUri)
                }
            }
        } else if (requestCode == TAKE_PICTURE_ACTION && resultCode == Activity.RESULT_OK) {
            // The camera writes to the file behind pendingImageUri, set just before launch or
            // restored in onCreate, so it is moved like a picked image; the !! throws if it is
            // null.
            viewModel.moveImageToSecretFolder(pendingImageUri!!)
        } else if (requestCode == 4) {
            // Result of the add-photo dialog: 5 takes a photo, 6 picks from the gallery
            if (resultCode == 5) {
                var hasPermission = true
                // Below API 23 permissions are granted at install, so no runtime check is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // After this request hasPermission is false, so the capture intent is
                        // started only when the permission was already held.
                        requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            REQUEST_CAMERA_PERMISSION_CODE
                        )
                        hasPermission = false
                    }
                }
                if (hasPermission) {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Photos go under .temp/images in the app's external files directory, created
                    // on first use.
                    val tempImagesDir = File(requireContext().getExternalFilesDir(null), ".temp/images")
                    if (!tempImagesDir.exists()) {
                        tempImagesDir.mkdirs()
                    }
                    // The file is named by the current millisecond count, without an extension.
                    val photoFile = File(tempImagesDir, System.currentTimeMillis().toString())
                    // The authority is the package name plus .FileProvider; getUriForFile throws
                    // if no provider with that authority covers the file's path.
                    val photoURI =
                        FileProvider.getUriForFile(
                            requireContext(),
                            requireContext().applicationContext.packageName + ".FileProvider",
                            photoFile
                        )
                    // Stored before launching because the capture result carries no Uri back;
                    // onSaveInstanceState keeps it across process death.
                    pendingImageUri = photoURI
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(
                        takePictureIntent,
                        TAKE_PICTURE_ACTION
                    )
                }
            } else if (resultCode == 6) {
                // ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE lets the picker return several
                // images, which then arrive in clipData.
                val imageIntent = Intent().apply {
                    type = "image/*"
                    action = Intent.ACTION_GET_CONTENT
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
                startActivityForResult(Intent.createChooser(imageIntent, getString(R.string.choose_image)), SELECT_PICTURES)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is held in a field, so it is dismissed when the view goes away; not once the
        // state is saved, as when the activity is re-created (a language or dark-mode change):
        // the saved dialog is shown again.
        if (!isStateSaved) selectionDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called on this fragment.
        setHasOptionsMenu(true)
        // The camera may answer a new instance, after the process was killed behind it.
        pendingImageUri = savedInstanceState?.getParcelable("pendingImageUri")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with the read in onCreate under the same key.
        outState.putParcelable("pendingImageUri", pendingImageUri)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.image_viewer_menu, menu)
        this.menu = menu
    }

    /**
     * Delete opens the activity's confirm bar, with the selected count, only when something is
     * selected and the bar is hidden; tapping again while it shows does nothing more.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete_file) {
             if (imageAdapter.selectedImages.size > 0) {
                 if (requireActivity().findViewById<ConstraintLayout>(ResourceIds.deleteСonfirm).visibility ==
                 View.GONE ) {
                     requireActivity().findViewById<TextView>(ResourceIds.deleteFilesCount).text = resources.getString(
                         R.string.photo_delete_modal_photo_text,
                         imageAdapter.selectedImages.size.toString()
                     )

                     requireActivity().findViewById<ConstraintLayout>(ResourceIds.deleteСonfirm).visibility =
                         View.VISIBLE

                     requireActivity().findViewById<ConstraintLayout>(ResourceIds.myBottomNavigation).visibility =
                         View.GONE
                 }
            } else {
                // With nothing selected this removes nothing; it refreshes the grid, clears the
                // selection and resyncs the placeholder.
                val selectedImages = imageAdapter.selectedImages
                imageAdapter.images.removeAll(selectedImages)
                imageAdapter.notifyDataSetChanged()
                imageAdapter.clearSelection()
                updateEmptyState(imageAdapter.images.isEmpty())
            }
            return true
        } else if (item.itemId == R.id.action_select_all) {
            // Each handled item consumes the event by returning true; any other item returns false
            // so the host can handle it.
            imageAdapter.setAllSelected(true)
            return true
        } else if (item.itemId == android.R.id.home) {
            // The home button, shown with the close icon, here only clears the selection.
            imageAdapter.clearSelection()
            return true
        }
        return false
    }

    /**
     * Content Uri of the file the camera is told to write; set when the capture is launched and
     * read when TAKE_PICTURE_ACTION returns.
     */
    private var pendingImageUri: Uri? = null

    /**
     * Request codes for startActivityForResult and requestPermissions; onActivityResult dispatches
     * on SELECT_PICTURES and TAKE_PICTURE_ACTION.
     */
    companion object {
        private const val SELECT_PICTURES = 1
        private const val TAKE_PICTURE_ACTION = 3
        private const val REQUEST_CAMERA_PERMISSION_CODE = 3

    }
}
