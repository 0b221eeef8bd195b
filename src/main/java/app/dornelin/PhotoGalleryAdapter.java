package app.dornelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralia.secur.R;
import com.garralia.secur.data.entities.Image;

import app.main.ResourceIds;
import d.f.b.u_2;
import d.f.b.x;
import d.f.b.y;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Grid of images with a multi-select mode. selectedImages holds the images marked while
 * selectionMode is on.
 */
public final class PhotoGalleryAdapter extends RecyclerView.e {
    public List<Image> images;
    public List<Image> selectedImages;
    public boolean selectionMode;
    public r.q.b.l<? super Integer, r.l> onClickImage;
    public r.q.b.l<? super Boolean, r.l> toolbarVisibilityCallback;

    @Override
    public RecyclerView.a0 f(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Acts as a toggle: if every image is already selected, it clears the selection and leaves
     * selection mode whatever the argument. With an empty images list the sizes match, so this
     * branch always runs.
     */
    public final void setAllSelected(boolean selected) {
        boolean select = selected;
        List<Image> allImages = this.images;
        if (this.selectedImages.size() == allImages.size()) {
            this.selectedImages.clear();
            this.selectionMode = false;
            this.toolbarVisibilityCallback.c(false);
            select = false;
        } else if (selected) {
            this.selectedImages.clear();
            this.selectedImages.addAll(this.images);
        }

        // Every image gets the same flag; it is false after the all-selected branch.
        Iterator<Image> iterator = allImages.iterator();

        while(iterator.hasNext()) {
            Image element = iterator.next();
            element.setSelected(select);
        }

        a_5.b();
    }

    @Override
    public void e(RecyclerView.a0 holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder)holder;
        Image image = this.images.get(position);
        View itemView = viewHolder.a_5;
        // Loads the thumbnail from the file at the image's secret path.
        y request = u_2.d().e(new File(image.getSecretPath()));
        request.c = true;
        x.b builder = request.b;
        // center crop is not allowed once center-inside is set
        if (builder.g) {
            throw new IllegalStateException("Center crop can not be used after calling centerInside");
        }
        builder.e = true;
        builder.f = 17;
        request.a((ImageView) itemView.findViewById(ResourceIds.img), null);
        // Holders are recycled, so the badge and both listeners are reset on every bind to match
        // this position.
        viewHolder.updateSelectionBadge(this.images.get(position).isSelected(), itemView);
        ((ImageView) itemView.findViewById(ResourceIds.img)).setOnClickListener(new ImageClickListener(itemView, viewHolder, image, position));
        ((ImageView) itemView.findViewById(ResourceIds.img)).setOnLongClickListener(new ImageLongClickListener(itemView, viewHolder, image, position));
    }

    public PhotoGalleryAdapter(r.q.b.l<? super Integer, r.l> onClickImage, r.q.b.l<? super Boolean, r.l> toolbarVisibilityCallback) {
        super();

        this.onClickImage = onClickImage;
        this.toolbarVisibilityCallback = toolbarVisibilityCallback;
        // Both lists start empty and are never null.
        this.selectedImages = new ArrayList<>();
        this.images = new ArrayList<>();
    }

    @Override
    public int a() {
        return this.images.size();
    }

    /**
     * selectedImages is emptied first, so setAllSelected(false) only clears the flags. If images
     * is also empty, the callback fires a second time.
     */
    public final void clearSelection() {
        this.selectionMode = false;
        this.toolbarVisibilityCallback.c(false);
        this.selectedImages.clear();
        this.setAllSelected(false);
    }

    public final class ItemViewHolder extends RecyclerView.a0 {
        // the enclosing adapter, used by the item listeners
        public final PhotoGalleryAdapter adapter = PhotoGalleryAdapter.this;

        public final void updateSelectionBadge(boolean selected, View view) {
            ImageView badge = (ImageView)view.findViewById(ResourceIds.img_selected_red);
            // 0 is VISIBLE and 4 is INVISIBLE, which keeps the badge's layout space.
            int visibility = selected ? 0 : 4;
            badge.setVisibility(visibility);
            badge = (ImageView)view.findViewById(ResourceIds.img_selected_sign);
            visibility = !selected ? 4 : 0;
            badge.setVisibility(visibility);
        }

        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
