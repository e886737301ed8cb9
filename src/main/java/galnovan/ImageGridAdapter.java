/*
 * Each cell is bound through one ImageLoaderHelper, built once from host, category, base name and
 * extension. The helper loads the thumbnail for image number position + 1 while the cell's spinner
 * shows. A tap asks the same helper for the high-res bitmap and passes it to onSelected, which
 * subclasses override to report more than the bitmap and position. setItemBackground affects only
 * cells bound after it is called.
 */
package galnovan;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.victor.loading.rotate.RotateLoading;

import rensavex.logomaker.editor.callback.EditorCallback;
import rensavex.logomakerpro.R;

/**
 * Grid of images 1 to count of one category. A tap downloads the high-res copy of that image and
 * hands it to the listener with its position.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {

    protected final Context context;
    private final ImageLoaderHelper helper;
    private final int count;
    private EditorCallback editorCallback;
    private OnImageSelectedListener listener;
    /**
     * 0 means no override: cells keep the background from image_grid_item.
     */
    private int itemBackground = 0;

    public ImageGridAdapter(Context context, String host, String baseName, String category, String extension, int count) {
        this.context = context;
        this.count = count;
        this.helper = ImageLoaderHelper.create(context).setBaseUrl(host).setCategory(category).setBaseName(baseName).setExtension(extension);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (itemBackground != 0) {
            holder.itemView.setBackgroundResource(itemBackground);
        }
        // Images are numbered from 1, so position 0 loads image 1 and position 7 loads image 8;
        // the click below uses the same number, so the high-res copy matches the thumbnail.
        helper.loadImage(position + 1, holder.image, holder.loading);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.downloadHighRes(position + 1, new ImageLoaderHelper.BitmapListener() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        onSelected(bitmap, position);
                    }
                });
            }
        });
    }

    /**
     * Runs when the high-res download delivers; the position passed is the one bound to the cell.
     */
    protected void onSelected(Bitmap bitmap, int position) {
        listener.onImageSelected(bitmap, position);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public void setEditorCallback(EditorCallback editorCallback) {
        this.editorCallback = editorCallback;
    }

    public void setOnImageSelectedListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a drawable resource id; it is applied on each bind, not to cells already shown.
     */
    public void setItemBackground(int drawable) {
        this.itemBackground = drawable;
    }

    public interface OnImageSelectedListener {
        void onImageSelected(Bitmap bitmap, int position);
    }

    /**
     * A grid cell: the image and the spinner shown while it loads.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final RotateLoading loading;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.grid_image);
            loading = itemView.findViewById(R.id.grid_loading);
        }
    }
}
