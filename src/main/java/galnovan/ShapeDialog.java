/*
 * Fullscreen chooser of canvas presets that tells the editor callback to create a canvas. The size
 * comes either from a preset or from values typed into a nested custom dialog. Preset buttons are
 * found by the tags in CanvasPresets.tags, and each size is read from CanvasPresets.sizes under
 * the same tag. Both dialogs consume the back key. The outer one reports it through
 * onDialogBackPressed, and the custom one creates a 1024 by 1024 canvas.
 */
package galnovan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import rensavex.logomaker.editor.callback.EditorCallback;
import rensavex.logomakerpro.R;

public class ShapeDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    EditorCallback callback;

    public ShapeDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        setContentView(R.layout.shape_layout);
        setupShapeButtons();
        setOnKeyListener(this);
    }

    private void setupShapeButtons() {
        for (int i = 0; i < CanvasPresets.tags.length; i++) {
            try {
                // If no view matches a tag, findViewWithTag returns null and the call throws. The
                // toast then shows the exception message with i appended, and the loop goes on to
                // wire the remaining tags.
                findViewById(R.id.parent_shapes_scroller).findViewWithTag(CanvasPresets.tags[i]).setOnClickListener(this);
            } catch (NullPointerException n) {
                Toast.makeText(getContext(), n.getMessage() + i, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        String tag = v.getTag().toString();
        switch (tag) {
            // This tag opens the custom size dialog instead of reading a preset size. The chooser
            // is dismissed below in both cases.
            case "Custom Editor Canvas":
                new CustomCanvasDialog(getContext()).show();
                break;
            default:
                // Every other tag must be a key of CanvasPresets.sizes.
                callback.createCanvas(CanvasPresets.sizes.get(tag).getWidth(), CanvasPresets.sizes.get(tag).getHeight(), tag);
                break;
        }
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is consumed. Returning false lets other keys reach default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callback.onDialogBackPressed();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Being an inner class, this dialog uses the outer dialog's callback field.
     */
    private class CustomCanvasDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Backing out of the custom dialog still yields a canvas, at the fixed size of
                // 1024 by 1024.
                callback.createCanvas(1024, 1024, "Custom Editor Canvas");
                dismiss();
                return true;
            } else {
                return false;
            }
        }

        private CustomCanvasDialog(Context context) {
            super(context);
            // Makes the window background transparent before the layout is set.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setContentView(R.layout.custom_canvas_dialog);
            findViewById(R.id.select_canvas_size).setOnClickListener(this);
            setOnKeyListener(this);
        }

        @Override
        public void onClick(View v) {
            // Empty or non-numeric input stays 0 and is refused below.
            int width = 0, height = 0;
            try {
                width = Integer.parseInt(((EditText) findViewById(R.id.canvas_width)).getText().toString());
                height = Integer.parseInt(((EditText) findViewById(R.id.canvas_height)).getText().toString());
            } catch (NumberFormatException e) {
            }

            // A number beyond int range also fails to parse and stays 0, and negative values are
            // refused as well. Example: 300 and 200 create a 300 by 200 canvas and close the
            // dialog, while 300 and -5 only show the toast.
            if (width <= 0 || height <= 0) {
                Toast.makeText(getContext(), "Height and Width must be greater then 0", Toast.LENGTH_LONG).show();
            } else {

                callback.createCanvas(width, height, "Custom Editor Canvas");
                dismiss();
            }
        }
    }
}
