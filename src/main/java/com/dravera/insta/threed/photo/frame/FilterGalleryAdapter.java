/*
 * Binds an array of drawable resource ids to a RecyclerView, one item per array entry. Each item
 * is a square ImageView built in code without a layout file, and binding only swaps its image.
 */
package com.dravera.insta.threed.photo.frame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lists thumbnails in the given order, one square image per position.
 */
public class FilterGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int[] thumbResIds;

    public FilterGalleryAdapter(Context context, int[] thumbResIds) {
        this.context = context;
        this.thumbResIds = thumbResIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 72 dp to pixels, so a density of 3 gives 216 px; the cast drops any fraction.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        ImageView thumb = new ImageView(context);
        thumb.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // This padding is in raw pixels and is not scaled by density.
        thumb.setPadding(4, 4, 4, 4);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; it needs no
        // fields because binding reads holder.itemView.
        return new RecyclerView.ViewHolder(thumb) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(thumbResIds[position]);
    }

    @Override
    public int getItemCount() {
        // The item count is the array length, so every bound position indexes thumbResIds
        // directly.
        return thumbResIds.length;
    }
}
