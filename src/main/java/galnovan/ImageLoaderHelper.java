/*
 * Builds image URLs from parts set earlier and loads them through the application's shared
 * ImageLoader. Progress shows on a RotateLoading spinner or a progress dialog, and results go to a
 * BitmapListener. Instances come from create() and are set up by chained setters, each returning
 * this. A URL has the form baseUrl/category/baseName+index+extension, and the high-resolution
 * methods add "_O" after the category. Any part left unset is concatenated as "null". loadAll
 * walks indexes 1 to count and sends each bitmap to the listener set by setListener, while the
 * other methods take their own listener.
 */
package galnovan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.victor.loading.rotate.RotateLoading;

import rensavex.logomakerpro.R;

public class ImageLoaderHelper {
    private ImageLoader imageLoader;
    private Context context;
    private String baseUrl;
    private String baseName;
    private String category;
    private String extension;
    private DisplayImageOptions displayOptions;
    private int count = 0;
    private BitmapListener listener;

    /**
     * The loader and the display options come from the application object, so
     * context.getApplicationContext() must be the App class or the casts throw.
     */
    private ImageLoaderHelper(Context context) {
        this.context = context;
        this.imageLoader = ((App) context.getApplicationContext()).getImageLoader();
        this.displayOptions = ((App) this.context.getApplicationContext()).getDisplayOptions();
    }

    public static ImageLoaderHelper create(Context context) {
        return new ImageLoaderHelper(context);
    }

    public void loadImage(int index, ImageView imageView, final RotateLoading loading) {
        // Example: baseUrl "u", category "c", baseName "b", index 3 and extension ".webp" give
        // "u/c/b3.webp". The spinner starts and becomes visible when loading starts, and stops and
        // is hidden on completion.
        this.imageLoader.displayImage(baseUrl + "/" + category + "/" + baseName + index + extension, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loading.stop();
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loading.start();
                loading.setVisibility(View.VISIBLE);
            }
        });
    }


    public void loadHighResImage(int index, ImageView imageView, final RotateLoading loading, final BitmapListener listener) {
        // Same as loadImage but reads from the category plus "_O" folder, for example
        // "u/c_O/b3.webp". After hiding the spinner it passes the finished bitmap to the listener
        // given here.
        this.imageLoader.displayImage(baseUrl + "/" + category + "_O/" + baseName + index + extension, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loading.stop();
                loading.setVisibility(View.GONE);
                listener.onBitmap(loadedImage);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loading.start();
                loading.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads without a target view and shows a progress dialog while loading runs. On failure the
     * dialog closes and listener is not called. The result arrives asynchronously, so true is returned
     * immediately whatever the outcome.
     */
    public boolean downloadHighRes(int index, final BitmapListener listener) {
        // Each call makes a new dialog. The dialog is shown only once loading starts, and it is
        // dismissed on completion or on failure.
        final Dialog dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.progress_dialog_layout);
        // With no target view, the bitmap reaches the caller only through the listener. The
        // display options are the app-wide ones.
        this.imageLoader.loadImage(baseUrl + "/" + category + "_O/" + baseName + index + extension, this.displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dialog.dismiss();
                listener.onBitmap(loadedImage);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                dialog.show();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dialog.dismiss();
            }
        });

        return true;
    }

    public boolean loadAll() {
        // Indexes run from 1 to count inclusive, so with count left at 0 no request is made. Each
        // callback gets only the bitmap, not its index.
        for (int i = 1; i <= count; i++) {
            this.imageLoader.loadImage(baseUrl + "/" + category + "/" + baseName + i + extension, this.displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Reads the listener field at the moment each load completes, so the listener
                    // set by setListener at that time receives the bitmap.
                    listener.onBitmap(loadedImage);
                }
            });
        }
        return true;
    }

    public ImageLoaderHelper setCategory(String category) {
        this.category = category;
        return this;
    }

    public ImageLoaderHelper setListener(BitmapListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageLoaderHelper setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public ImageLoaderHelper setBaseName(String baseName) {
        this.baseName = baseName;
        return this;
    }

    public ImageLoaderHelper setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ImageLoaderHelper setCount(int count) {
        this.count = count;
        return this;
    }

    public interface BitmapListener {
        void onBitmap(Bitmap bitmap);
    }
}
