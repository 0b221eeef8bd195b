/*
 * Shows the app's stored files in a list and lets the user add, open, select and delete them. The
 * repository's LiveData fills adapter.files, and picked URIs go to the view model's
 * moveFileToSecretFolder. The adapter's files and selectedFiles are shared by the options menu,
 * ActionClickListener and the companion methods. onAttach must run before the view model is first
 * read, because the viewModels delegate reads the lateinit factory it sets.
 */
package com.garralia.secur.ui.dalribex

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.PermissionChecker
import app.core.PrefsHolder
import app.di.ComponentProvider
import app.di.FragmentComponent
import app.di.FragmentComponentImpl
import app.main.ResourceIds
import app.dalribex.ui.FileAdapter
import app.dalribex.ui.FileSelectHandler
import app.dalribex.ui.FileViewModel
import app.dalribex.ui.SelectionModeListener
import app.dalribex.ui.removeFile
import app.data.entity.FileEntity
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import kotlinx.coroutines.launch
import java.io.File

class DalriBexFragment : Fragment(R.layout.fragment_secret_files) {

   /**
    * Assigned only in onAttach, and read when the viewModel delegate is first used.
    */
   private lateinit var viewModelFactory: ViewModelProvider.Factory
    var optionsMenu: Menu? = null

    private val viewModel: FileViewModel by viewModels { viewModelFactory }

    /**
     * Public so ActionClickListener can check permissions before it opens the picker.
     */
    lateinit var permissionHelper: PermissionChecker

    /**
     * Built on first use and kept for the fragment's lifetime, so it outlives any single view. It
     * requires the host activity to be a MainActivity.
     */
    private val adapter: FileAdapter by lazy {
        FileAdapter(activity as MainActivity, FileSelectHandler(this), SelectionModeListener(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val deps = (requireActivity() as ComponentProvider).getAppDependencies()
        // The cast throws ClassCastException if the injector returns any other FragmentComponent
        // implementation.
        val fragmentComponent = FragmentComponent.Injector.instance.create(deps) as FragmentComponentImpl
        permissionHelper = fragmentComponent.permissionCheckerProvider.get()
        viewModelFactory = fragmentComponent.getViewModelFactory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_select_all -> {
                adapter.selectAll(true)
                true
            }

            R.id.action_delete_file -> {
                // With files selected, the panel is shown only while it is hidden, so repeated
                // taps do not redo the setup. With 3 files selected, "3" is formatted into the
                // count text.
                if (adapter.selectedFiles.size > 0) {
                    val deleteСonfirm  = (requireActivity() as MainActivity).findViewById<ConstraintLayout>(
                        ResourceIds.deleteСonfirm)
                    if(deleteСonfirm.visibility == View.GONE){
                        val deleteFilesCount = (requireActivity() as MainActivity).findViewById<TextView>(
                            ResourceIds.deleteFilesCount)
                        deleteFilesCount.text = resources.getString(R.string.photo_delete_modal_doc_text, adapter.selectedFiles.size.toString())
                        deleteСonfirm.setVisibility(View.VISIBLE)
                        val myBottomNavigation = (requireActivity() as MainActivity).findViewById<ConstraintLayout>(
                            ResourceIds.myBottomNavigation)
                        myBottomNavigation.setVisibility(View.GONE)
                    }
                } else {
                    // Reached only when selectedFiles is empty, so removeAll removes nothing. The
                    // list is redrawn, the selection cleared and the placeholder refreshed.
                    adapter.apply {
                        files.removeAll(selectedFiles)
                        notifyDataSetChanged()
                        clearSelection()
                    }
                    updatePlaceholder(adapter.files.isEmpty())
                }
                true
            }

            android.R.id.home -> { // Обработка нажатия на кнопку "Назад"
                // The home button shows the close icon set in onViewCreated and only clears the
                // selection.
                adapter.clearSelection()
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as MainActivity).findViewById<LinearLayout>(ResourceIds.allMenuContainer).apply {
            this.visibility = View.GONE
        }
        (requireActivity() as MainActivity).findViewById<LinearLayout>(ResourceIds.modulesMenuContainer).apply {
            this.visibility = View.VISIBLE
        }
        (activity as MainActivity).setupToolbar(requireView().findViewById(ResourceIds.toolbar), true, "")
        requireView().findViewById<Toolbar>(ResourceIds.toolbar).apply {
            title = getString(R.string.files)
        }
        (activity as MainActivity).supportActionBar?.setHomeAsUpIndicator(
            R.drawable.ic_close)

        // The adapter outlives earlier views, so any selection left from a previous view is
        // dropped here.
        adapter.clearSelection()

        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@DalriBexFragment.context)
        }
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).apply {
            adapter = this@DalriBexFragment.adapter
        }

        // Each emission replaces the whole adapter list, and the placeholder follows whether the
        // new list is empty.
        viewModel.repository.getAllFiles().observe(viewLifecycleOwner, Observer { files ->
            adapter.files.clear()  // Очистка списка
            adapter.notifyDataSetChanged()
            adapter.files.addAll(files)
            updatePlaceholder(files.isEmpty())
        })

        (requireActivity() as MainActivity).findViewById<LinearLayout>(ResourceIds.deleteCancel)
            .setOnClickListener(ActionClickListener(1, this@DalriBexFragment))

        (requireActivity() as MainActivity).findViewById<LinearLayout>(ResourceIds.deleteOk)
            .setOnClickListener(ActionClickListener(2, this@DalriBexFragment))

        requireView().findViewById<Button>(ResourceIds.btn_add).setOnClickListener(
            ActionClickListener(3, this@DalriBexFragment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code with RESULT_OK is handled, so cancelled picks are
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A multi-select result carries its URIs in clipData, and each one is moved
            // separately.
            data?.clipData?.let { clipData ->
                for (i in 0 until clipData.itemCount) {
                    val uri = clipData.getItemAt(i).uri
                    viewModel.moveFileToSecretFolder(uri)
                }
            }
            // A single pick is read from data, which some pickers also set beside clipData.
            data?.data?.takeIf { data.clipData == null }?.let { uri ->
                viewModel.moveFileToSecretFolder(uri)
            }
        }
    }

    companion object {
        /**
         * Builds a content URI through the FileProvider with authority packageName +
         * ".FileProvider" and takes the MIME type from the stored extension. For example, "pdf"
         * gives "application/pdf".
         */
        fun openFile(fragment: DalriBexFragment, position: Int) {
            val intent = Intent(Intent.ACTION_VIEW)
            // position must be a valid index into adapter.files, and that entry must be a
            // FileEntity.
            val file = File((fragment.adapter.files[position] as FileEntity).secretPath)
            val uri = FileProvider.getUriForFile(fragment.requireContext(),
                fragment.requireContext().applicationContext.packageName + ".FileProvider", file
            )
            intent.setDataAndType(uri, MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension((fragment.adapter.files[position] as FileEntity).extension))
            // These flags let the receiving app read and write the file through the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            try {
                PrefsHolder.instance!!.setAnotherActivity(true)
                fragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // When no installed app can handle the intent, a toast is shown.
                // setAnotherActivity(true) has already run by then.
                Toast.makeText(fragment.context, fragment.getString(R.string.no_available_open), Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Launches one coroutine per selected file in viewModelScope and then trims the adapter at
         * once, without waiting for them. With 3 selected, 3 coroutines start and 3 rows disappear
         * together.
         */
        fun deleteSelectedFiles(fragment: DalriBexFragment) {
            val viewModel = fragment.viewModel
            val selectedFiles = fragment.adapter.selectedFiles
            selectedFiles.forEach { file ->
                viewModel.viewModelScope.launch {
                    removeFile(viewModel, file)
                }
            }
            fragment.adapter.apply {
                // removeAll has to run before clearSelection, or the emptied selection would
                // remove nothing.
                files.removeAll(fragment.adapter.selectedFiles)
                notifyDataSetChanged()
                clearSelection()
            }
            fragment.updatePlaceholder(fragment.adapter.files.isEmpty())
        }
    }

    /**
     * Does nothing when the fragment has no view. Otherwise the image and the text are both
     * VISIBLE for an empty list and both INVISIBLE when the list has files, keeping their layout
     * space.
     */
    private fun updatePlaceholder(isEmpty: Boolean) {
        val imgPlaceholder = view?.findViewById<ImageView>(ResourceIds.img_placeholder)
        if (imgPlaceholder != null) {
            imgPlaceholder.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
            requireView().findViewById<TextView>(ResourceIds.txt_no_files).apply {
                this.visibility = if (!isEmpty) View.INVISIBLE else View.VISIBLE
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.image_viewer_menu, menu)
        // Keeps the inflated menu in the public optionsMenu field.
        optionsMenu = menu
    }
}
