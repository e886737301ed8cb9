/*
 * Lists the folder once in onCreate and adds one ImageView per .png file, decoded at full size, in
 * whatever order listFiles returns; new saves appear only when the activity is created again.
 */
package rensavex.logomaker;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import rensavex.logomakerpro.R;

/**
 * Shows the logos saved in DrawActivity.logoFolder().
 */
public class Gallery extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_layout);
        LinearLayout list = findViewById(R.id.gallery_list);
        File[] files = DrawActivity.logoFolder().listFiles();
        // listFiles gives null when the folder does not exist yet, such as before the first save,
        // which leaves the list empty.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(".png")) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                list.addView(image);
            }
        }
    }
}
