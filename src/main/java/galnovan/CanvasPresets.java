/*
 * Fixed canvas sizes in pixels, looked up by tag; tags gives the display order, since the HashMap
 * keeps none.
 */
package galnovan;

import android.util.Size;

import java.util.HashMap;
import java.util.Map;

/**
 * Preset canvases of ShapeDialog. Each tag is also a view tag in shape_layout and the canvas name;
 * "Custom Editor Canvas" has no size, its dialog asks for one.
 */
public class CanvasPresets {

    public static final String[] tags = {"Square Logo", "Banner", "Poster", "Business Card", "Custom Editor Canvas"};
    /**
     * Custom Editor Canvas has no entry here, so sizes.containsKey(tag) tells a fixed preset apart
     * from the one that needs typed sizes.
     */
    public static final Map<String, Size> sizes = new HashMap<>();

    static {
        sizes.put("Square Logo", new Size(1024, 1024));
        sizes.put("Banner", new Size(1500, 500));
        sizes.put("Poster", new Size(1080, 1350));
        sizes.put("Business Card", new Size(1050, 600));
    }
}
