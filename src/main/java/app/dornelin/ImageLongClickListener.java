/*
 * Enters selection mode on a long press. Only when selection mode is off does it show the toolbar
 * through the callback, flip the pressed image's flag, add the image to selectedImages and make
 * both badge views visible directly.
 */
package app.dornelin;

import android.view.View;
import android.widget.ImageView;

import com.garralia.secur.data.entities.Image;

import app.main.ResourceIds;

public final class ImageLongClickListener implements View.OnLongClickListener {
    public final View view;
    public final PhotoGalleryAdapter.ItemViewHolder holder;
    public final Image image;
    public final int position;

    public ImageLongClickListener(View view, PhotoGalleryAdapter.ItemViewHolder holder, Image image, int position) {
        this.view = view;
        this.holder = holder;
        this.image = image;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!this.holder.adapter.selectionMode) {
            this.holder.adapter.selectionMode = true;
            this.holder.adapter.toolbarVisibilityCallback.invoke(Boolean.TRUE);
            // The flag is flipped rather than set. After clearSelection or setAllSelected(false)
            // every flag is false, so the flip marks the image selected.
            this.holder.adapter.images.get(this.position).setSelected(!this.holder.adapter.images.get(this.position).isSelected());
            this.holder.adapter.selectedImages.add(this.holder.adapter.images.get(this.position));
            ImageView badge = (ImageView)this.view.findViewById(ResourceIds.img_selected_red);
            badge.setVisibility(View.VISIBLE);
            badge = (ImageView)this.view.findViewById(ResourceIds.img_selected_sign);
            badge.setVisibility(View.VISIBLE);
        }

        // Returns true even when already in selection mode. The long press is always consumed, so
        // the view does not also report a click for it.
        return true;
    }
}
