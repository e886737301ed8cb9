/*
 * Hosts the editor canvas, a FrameLayout whose layout params hold the real pixel size while scaleX
 * and scaleY shrink it on screen. The first dialog depends on the launch intent: IS_T_S opens the
 * template categories, otherwise the canvas presets open. Every dialog reports back through the
 * EditorCallback methods, which add layers in order so later ones draw on top. A tapped text layer
 * becomes selectedText, which updateText later changes, and save renders the canvas at its layout
 * size to a PNG named after the canvas, then offers an interstitial.
 */
package rensavex.logomaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import galnovan.AddTextDialog;
import galnovan.LogoGridDialog;
import galnovan.ShapeDialog;
import galnovan.ShapeGridDialog;
import galnovan.TemplateCategoryDialog;
import rensavex.logomaker.editor.callback.EditorCallback;
import rensavex.logomaker.pro.BaseAdActivity;
import rensavex.logomakerpro.R;

/**
 * The editor. Layers (texts and images) stack on a canvas of the chosen size, which is scaled to
 * fit the screen and saved at its full size.
 */
public class DrawActivity extends BaseAdActivity implements EditorCallback, View.OnClickListener {

    /**
     * Pixels, not sp, so text keeps the same size relative to the canvas on any screen density and
     * in the saved PNG.
     */
    private static final float TEXT_SIZE = 48;

    private FrameLayout canvas;
    private String canvasName;
    /**
     * The text layer tapped last; updateText writes to it, so a tap must have set it first.
     */
    private TextView selectedText;

    /**
     * The folder that saved logos go to and Gallery shows.
     */
    public static File logoFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LogoMaker");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_activity);
        canvas = findViewById(R.id.logo_canvas);
        findViewById(R.id.add_text_button).setOnClickListener(this);
        findViewById(R.id.add_logo_button).setOnClickListener(this);
        findViewById(R.id.add_shape_button).setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);
        initInterstitial(this);
        if (getIntent().getBooleanExtra("IS_T_S", false)) {
            TemplateCategoryDialog dialog = new TemplateCategoryDialog(this);
            dialog.setCallback(this);
            dialog.show();
        } else {
            ShapeDialog dialog = new ShapeDialog(this);
            dialog.setCallback(this);
            dialog.show();
        }
    }

    /**
     * The buttons open their dialogs; a tap on a text layer opens the text dialog in edit mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_text_button:
                AddTextDialog addTextDialog = new AddTextDialog(this);
                addTextDialog.setCallback(this);
                addTextDialog.show();
                break;
            case R.id.add_logo_button:
                LogoGridDialog logoGridDialog = new LogoGridDialog(this);
                logoGridDialog.setCallback(this);
                logoGridDialog.show();
                break;
            case R.id.add_shape_button:
                ShapeGridDialog shapeGridDialog = new ShapeGridDialog(this);
                shapeGridDialog.setCallback(this);
                shapeGridDialog.show();
                break;
            case R.id.save_button:
                save();
                break;
            // Besides the four buttons, only text layers register this activity as their click
            // listener, so any other id is a text layer.
            default:
                selectedText = (TextView) v;
                AddTextDialog editTextDialog = new AddTextDialog(this, selectedText.getText().toString());
                editTextDialog.setCallback(this);
                editTextDialog.show();
        }
    }

    private void save() {
        File folder = logoFolder();
        File file = new File(folder, canvasName + ".png");
        // Uses the layout-param size that createCanvas set, so createCanvas must have run before
        // save; a canvas shown at scale 0.5 still saves at full size.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getLayoutParams().width, canvas.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        // View.draw leaves out the view's own scale, which its parent applies, so the layers are
        // rendered at canvas pixels.
        canvas.draw(new Canvas(bitmap));
        // The folder is created only if it is missing; an existing PNG with the same canvas name
        // is overwritten.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Runs whether or not the write succeeded.
        showInterstitial();
    }

    private void addLayer(View layer, int gravity, int bottomMargin) {
        // Layers wrap their content and are placed only by gravity and bottom margin; FrameLayout
        // draws them in the order they were added.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        params.bottomMargin = bottomMargin;
        canvas.addView(layer, params);
    }

    private TextView textLayer(String text, Typeface typeface, int color) {
        TextView layer = new TextView(this);
        layer.setText(text);
        layer.setTypeface(typeface);
        layer.setTextColor(color);
        layer.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        layer.setOnClickListener(this);
        return layer;
    }

    @Override
    public void addText(String text) {
        addLayer(textLayer(text, Typeface.DEFAULT, Color.BLACK), Gravity.CENTER, 0);
    }

    @Override
    public void updateText(String text) {
        selectedText.setText(text);
    }

    @Override
    public void addImage(Bitmap bitmap) {
        ImageView layer = new ImageView(this);
        layer.setImageBitmap(bitmap);
        addLayer(layer, Gravity.CENTER, 0);
    }

    /**
     * Sizes the canvas to width x height and scales it to fit its holder; the layers stay.
     */
    @Override
    public void createCanvas(int width, int height, String name) {
        View holder = findViewById(R.id.canvas_holder);
        // Fits the whole canvas into the holder: a 1500 x 500 banner in a 1000 x 800 holder gives
        // min(0.667, 1.6) = 0.667, so it shows as 1000 x 333.
        float scale = Math.min((float) holder.getWidth() / width, (float) holder.getHeight() / height);
        canvasName = name;
        canvas.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        canvas.setScaleX(scale);
        canvas.setScaleY(scale);
    }

    /**
     * The image in the middle, the name and under it the slogan at the bottom.
     */
    @Override
    public void applyTemplate(Bitmap image, String name, String slogan, Typeface typeface, int nameColor, int sloganColor) {
        // The image goes first, so both texts draw above it.
        addImage(image);
        int bottom = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The name's bottom margin is 48 * 1.5 = 72 px, which puts it above the slogan, and the
        // slogan sits on the bottom edge.
        addLayer(textLayer(name, typeface, nameColor), bottom, (int) (TEXT_SIZE * 1.5f));
        addLayer(textLayer(slogan, typeface, sloganColor), bottom, 0);
    }

    @Override
    public void onDialogBackPressed() {
        // Called by a dialog whose back press should leave the editor.
        finish();
    }

    /**
     * ServerConnection has already taken adsRemoved from the answer; the editor needs nothing else.
     */
    @Override
    public void onResponse(int status, String responseJson) {
    }
}
