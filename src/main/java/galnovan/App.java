/*
 * Builds the display options (memory and disk caching) once at application start and initialises
 * the shared ImageLoader singleton with them as its defaults, so any later load that passes no
 * options gets caching; the getters hand out these same two objects.
 */
package galnovan;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the one image loader that every grid and ImageLoaderHelper share.
 */
public class App extends Application {

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayOptions).build());
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }
}
