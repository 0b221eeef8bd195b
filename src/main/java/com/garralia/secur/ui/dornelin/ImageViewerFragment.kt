/*
 * Shows one stored image full size from the file path in its navigation arguments, and deletes it
 * after the user confirms in an overlay that belongs to the activity. onAttach builds the view
 * model factory, which the lazy viewModel reads on first use. onActivityCreated loads the image,
 * keeps it in selectedImage and sets the listeners on the overlay's cancel and OK buttons. The
 * toolbar delete item shows the overlay, and OK removes the image through the view model and goes
 * back. onDestroyView hides the overlay again.
 */
package com.garralia.secur.ui.dornelin

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.main.ResourceIds
import app.di.ComponentProvider
import app.di.FragmentComponent
import app.dornelin.ImageViewModel
import app.dornelin.ImageViewerArgs
import app.dornelin.removeImage
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import com.garralia.secur.data.entities.Image
import com.squareup.picasso.Picasso
import java.io.File

class ImageViewerFragment : Fragment(R.layout.fragment_image_viewer) {

    /**
     * Set in onAttach; the viewModels lambda reads it only when viewModel is first used, in the OK
     * listener, so it is ready by then.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: ImageViewModel by viewModels { viewModelFactory }

    /**
     * Kept for the delete listener; stays null when the fragment has no arguments, and removeImage
     * is then given null.
     */
    private var selectedImage: Image? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = (FragmentComponent.Injector.instance.create(
            (requireActivity() as ComponentProvider).getAppDependencies()
        ) as FragmentComponent).getViewModelFactory()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        (activity as MainActivity).setupToolbar(requireView().findViewById<Toolbar>(ResourceIds.toolbar), true)
        (requireActivity() as MainActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.back_arr)

        arguments?.let {
            val args = ImageViewerArgs.fromBundle(it)
            selectedImage = args.image
            // fit() waits until the ImageView is measured and then scales the bitmap, centerInside
            // keeps the whole image without cropping, and noFade shows it at once.
            with(Picasso.get().load(File(args.image.secretPath))){
                noFade()
                fit()
                centerInside()
                into(requireView().findViewById<ImageView>(ResourceIds.img))
            }
        }

        //Подготовка и установка диалогового окна подтверждения удаления
        (requireActivity() as MainActivity).findViewById<TextView>(ResourceIds.deleteFilesCount).text =
            requireContext().getString(R.string.photo_delete_modal_photo_text, "1")

        (requireActivity() as MainActivity).findViewById<LinearLayout>(ResourceIds.deleteCancel)
            .setOnClickListener { (requireActivity() as MainActivity).findViewById<ConstraintLayout>(
                ResourceIds.deleteСonfirm
            ).visibility = View.GONE }

        (requireActivity() as MainActivity).findViewById<LinearLayout>(ResourceIds.deleteOk)
            .setOnClickListener{
                (requireActivity() as MainActivity).findViewById<ConstraintLayout>(ResourceIds.deleteСonfirm).visibility = View.GONE
                // The overlay is hidden before the image is removed and the screen is left, so it
                // isn't still showing on the screen reached by navigateUp.
                viewModel.removeImage(selectedImage)
                this.findNavController().navigateUp() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The overlay belongs to the activity and is closed with this view, so its buttons, which
        // still call this fragment, can't be tapped. The screen shown next may already have set
        // its own listeners on them, so they are left as they are.
        (requireActivity() as MainActivity).findViewById<ConstraintLayout>(ResourceIds.deleteСonfirm).visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // This is the back arrow set in onActivityCreated.
            android.R.id.home -> {
                this.findNavController().navigateUp()
                true
            }
            R.id.action_delete_file_white_theme -> {
                // Shows the overlay only when it is hidden; a second tap while it is open changes
                // nothing but still counts as handled.
                if ((requireActivity() as MainActivity).findViewById<ConstraintLayout>(ResourceIds.deleteСonfirm).visibility == View.GONE)
                    (requireActivity() as MainActivity).findViewById<ConstraintLayout>(ResourceIds.deleteСonfirm).visibility = View.VISIBLE
                true
            }
            else -> false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.image_viewer_menu, menu)
        // The menu inflates four items but shows only the white-theme delete item, which is the
        // one onOptionsItemSelected handles.
        with(menu.findItem(R.id.action_delete_file)) { isVisible = false }
        with(menu.findItem(R.id.action_delete_file_white_theme)) { isVisible = true }
        with(menu.findItem(R.id.action_select_all)) { isVisible = false }
    }
}
