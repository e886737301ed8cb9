/*
 * In DrawActivity, sizes are canvas pixels, and the name given to createCanvas becomes the saved
 * file's name.
 */
package rensavex.logomaker.editor.callback;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * What the editor's dialogs report back to the editor.
 */
public interface EditorCallback {

    void addText(String text);

    void updateText(String text);

    void addImage(Bitmap bitmap);

    void createCanvas(int width, int height, String name);

    void applyTemplate(Bitmap image, String name, String slogan, Typeface typeface, int nameColor, int sloganColor);

    void onDialogBackPressed();
}
