/*
 * Dialog with one text field that passes non-empty input to the editor callback, either as a new
 * text item or as an update to the current one. The constructor decides the mode. The one-argument
 * form adds. The form that takes text fills the field first and sets editing, so the confirm
 * button calls updateText instead. Both forms widen the window to full width and route the confirm
 * and cancel buttons to onClick. setCallback must be called before confirm is pressed with text.
 */
package galnovan;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import rensavex.logomaker.editor.callback.EditorCallback;
import rensavex.logomakerpro.R;

public class AddTextDialog extends Dialog implements View.OnClickListener {

    /**
     * Only the constructor that fills in text sets this, and onClick then calls updateText instead
     * of addText.
     */
    boolean editing = false;
    EditorCallback callback;

    public AddTextDialog(Context context) {

        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_text_dialog);
        // The current window attributes are copied before widening, so the other attributes keep
        // their values and only the width becomes MATCH_PARENT.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setupButtons();


    }

    public AddTextDialog(Context context, String text) {
        super(context);
        setContentView(R.layout.add_text_dialog);
        ((EditText) findViewById(R.id.dialog_input_text)).setText(text);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setupButtons();
        editing = true;
    }

    private void setupButtons() {
        findViewById(R.id.add_text_dialog).setOnClickListener(this);
        findViewById(R.id.cancel_add_text_dialog).setOnClickListener(this);
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String text = "";

        switch (v.getId()) {
            case R.id.add_text_dialog:
                text = ((EditText) findViewById(R.id.dialog_input_text)).getText().toString();
                // Empty input shows a toast and then still reaches the shared dismiss below, so
                // the dialog closes without calling the callback.
                if (!text.isEmpty()) {
                    if (!editing) {
                        callback.addText(text);
                    } else {
                        callback.updateText(text);
                    }
                } else {
                    Toast.makeText(getContext(), "Nothing to add", Toast.LENGTH_SHORT).show();
                }
                break;
            // Cancel only breaks out of the switch to reach the shared dismiss.
            case R.id.cancel_add_text_dialog:
                break;
            // Clicks from any other view return early and leave the dialog open.
            default:
                return;
        }
        dismiss();
    }
}
