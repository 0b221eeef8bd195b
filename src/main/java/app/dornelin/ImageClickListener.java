/*
 * Handles a tap on a gallery thumbnail. In selection mode it toggles the tapped image's selected
 * flag, adds the image to or removes it from the adapter's selectedImages, and redraws its badge.
 * Deselecting the last image leaves selection mode, hides the toolbar and clears every flag.
 * Outside selection mode the position is handed to the adapter's onClickImage.
 */
package app.dornelin;

import android.view.View;

import com.garralia.secur.data.entities.Image;

public final class ImageClickListener implements View.OnClickListener {
    public final View view;
    public final PhotoGalleryAdapter.ItemViewHolder holder;
    public final Image image;
    /**
     * The position captured at bind time; each click uses it to index adapter.images.
     */
    public final int position;

    public ImageClickListener(View view, PhotoGalleryAdapter.ItemViewHolder holder, Image image, int position) {
        this.view = view;
        this.holder = holder;
        this.image = image;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        if (this.holder.adapter.selectionMode) {
            this.holder.adapter.images.get(this.position).setSelected(!this.holder.adapter.images.get(this.position).isSelected());
            boolean isSelected = this.holder.adapter.images.get(this.position).isSelected();
            if (isSelected) {
                this.holder.adapter.selectedImages.add(this.holder.adapter.images.get(this.position));
            } else {
                // Removal goes through List.remove(Object), so it drops the first entry equal to
                // the image.
                this.holder.adapter.selectedImages.remove(this.holder.adapter.images.get(this.position));
                if (this.holder.adapter.selectedImages.size() == 0) {
                    this.holder.adapter.selectionMode = false;
                    this.holder.adapter.toolbarVisibilityCallback.invoke(Boolean.FALSE);
                    // Worked example: with 5 images and selectedImages now empty, the sizes differ
                    // and the argument is false, so every flag is set false and all items rebind.
                    // With no images at all, the sizes match and the toolbar callback gets false a
                    // second time.
                    this.holder.adapter.setAllSelected(false);
                }
            }

            PhotoGalleryAdapter.ItemViewHolder viewHolder = this.holder;
            View itemView = this.view;
            viewHolder.updateSelectionBadge(isSelected, itemView);
        } else {
            this.holder.adapter.onClickImage.invoke(this.position);
        }

    }
}
