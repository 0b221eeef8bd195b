/*
 * Shows Image entries in a RecyclerView with a multi-select mode. onBindViewHolder loads each file
 * from getSecretPath into the item's ImageView with Picasso, draws the badge from the image's
 * selected flag and attaches click and long-click listeners for that position. Those listeners,
 * setAllSelected and clearSelection all share the adapter state: images, selectedImages,
 * selectionMode, and toolbarVisibilityCallback, which receives true when selection starts and
 * false when it ends.
 */
package app.dornelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralia.secur.R;
import com.garralia.secur.data.entities.Image;

import app.main.ResourceIds;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PhotoGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both lists start empty. getItemCount and binding read images directly, and selectedImages
     * holds the same Image objects as images.
     */
    public List<Image> images;
    public List<Image> selectedImages;
    /**
     * Read by the item listeners to decide between selecting and opening an image.
     */
    public boolean selectionMode;
    public Function1<? super Integer, Unit> onClickImage;
    public Function1<? super Boolean, Unit> toolbarVisibilityCallback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item, parent, false);
        return new ItemViewHolder(view);
    }

    public final void setAllSelected(boolean selected) {
        boolean select = selected;
        List<Image> allImages = this.images;
        // If every image is already selected, the call toggles selection off whatever the
        // argument: it empties the selection, leaves selection mode, hides the toolbar and forces
        // all flags false. Otherwise true copies every image into selectedImages, and false clears
        // only the flags. Example: with 3 images and 3 selected, setAllSelected(true) deselects
        // all. Two empty lists also match in size, so the callback gets false.
        if (this.selectedImages.size() == allImages.size()) {
            this.selectedImages.clear();
            this.selectionMode = false;
            this.toolbarVisibilityCallback.invoke(false);
            select = false;
        } else if (selected) {
            this.selectedImages.clear();
            this.selectedImages.addAll(this.images);
        }

        Iterator<Image> iterator = allImages.iterator();

        while(iterator.hasNext()) {
            Image element = iterator.next();
            element.setSelected(select);
        }

        // Rebinds every item so each badge follows the new flags.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder)holder;
        Image image = this.images.get(position);
        View itemView = viewHolder.itemView;
        // Picasso loads straight from the file path each time an item is bound.
        RequestCreator request = Picasso.get().load(new File(image.getSecretPath()));
        request.noFade();
        // center crop needs a target size, which fit() takes from the view
        request.fit();
        request.centerCrop();
        request.into((ImageView) itemView.findViewById(ResourceIds.img), null);
        // Recycled item views keep their old badge state, so each bind redraws it. The listeners
        // below are rebuilt on each bind, capturing this position and image.
        viewHolder.updateSelectionBadge(this.images.get(position).isSelected(), itemView);
        ((ImageView) itemView.findViewById(ResourceIds.img)).setOnClickListener(new ImageClickListener(itemView, viewHolder, image, position));
        ((ImageView) itemView.findViewById(ResourceIds.img)).setOnLongClickListener(new ImageLongClickListener(itemView, viewHolder, image, position));
    }

    public PhotoGalleryAdapter(Function1<? super Integer, Unit> onClickImage, Function1<? super Boolean, Unit> toolbarVisibilityCallback) {
        super();

        this.onClickImage = onClickImage;
        this.toolbarVisibilityCallback = toolbarVisibilityCallback;
        this.selectedImages = new ArrayList<>();
        this.images = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    /**
     * selectedImages is emptied before setAllSelected runs, so the sizes match only when images is
     * empty too. Otherwise the call just clears the flags and rebinds.
     */
    public final void clearSelection() {
        this.selectionMode = false;
        this.toolbarVisibilityCallback.invoke(false);
        this.selectedImages.clear();
        this.setAllSelected(false);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        // the enclosing adapter, used by the item listeners
        public final PhotoGalleryAdapter adapter = PhotoGalleryAdapter.this;

        /**
         * INVISIBLE rather than GONE, so both badges keep their layout space when hidden.
         */
        public final void updateSelectionBadge(boolean selected, View view) {
            ImageView badge = (ImageView)view.findViewById(ResourceIds.img_selected_red);
            int visibility = selected ? View.VISIBLE : View.INVISIBLE;
            badge.setVisibility(visibility);
            badge = (ImageView)view.findViewById(ResourceIds.img_selected_sign);
            visibility = !selected ? View.INVISIBLE : View.VISIBLE;
            badge.setVisibility(visibility);
        }

        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
