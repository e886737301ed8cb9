/*
 * Runs a three-step template flow over stacked fullscreen dialogs: a category list, a slogan form
 * and a two-column template grid. Tapping a category opens the slogan form for that index.
 * Pressing generate with both company name and slogan filled shows the template dialog at once.
 * The dialog fills in once MetadataLoader returns the "logo_details" entry for that category.
 * Choosing a template makes the editor callback apply it and create a square canvas, then closes
 * all three dialogs. An interstitial is loaded at construction and shown on generate when ads are
 * on and it has loaded.
 */
package galnovan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;

import rensavex.logomaker.editor.callback.EditorCallback;
import rensavex.logomakerpro.R;
import server.ServerConnection;

public class TemplateCategoryDialog extends Dialog implements TemplateAdapter.OnTemplateSelectedListener, View.OnClickListener, DialogInterface.OnKeyListener {

    EditorCallback callback;
    private Dialog sloganDialog;
    Dialog templateDialog;
    InterstitialAd interstitialAd;

    public TemplateCategoryDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.template_category_layout);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        ViewGroup cat = this.findViewById(R.id.template_cats);
        // Uses the same category arrays as the logo picker. logoIcons is read with each index of
        // logoNames.
        for (int i = 0; i < Categories.logoNames.length; i++) {

            View view = inflater.inflate(R.layout.template_scroller_item, cat, false);
            // The tag is an Integer here. onClick turns it back into an int through toString and
            // parseInt.
            view.setTag(i);
            ((TextView) view.findViewById(R.id.cat_des)).setText(Categories.logoNames[i]);
            ((ImageView) view.findViewById(R.id.cat_image)).setImageResource(Categories.logoIcons[i]);

            // The cast below needs template_cats to be a LinearLayout. The top margin of 20 pixels
            // spaces the items.
            cat.addView(view);
            ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = 20;
            view.invalidate();
            view.setOnClickListener(this);
        }
        // interstitialAd is created only under this check, and showTemplates reads it only under
        // the same check.
        if (!ServerConnection.adsRemoved) {
            loadInterstitial();
        }
        setOnKeyListener(this);
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this.getContext(), this.getContext().getResources().getString(R.string.facebook_inter));
        interstitialAd.loadAd();
    }

    private void showTemplates(final int category, final String companyName, final String slogan) {
        if (!ServerConnection.adsRemoved){
            // The ad is shown only if it has already loaded. One still loading is skipped without
            // waiting.
            if(interstitialAd.isAdLoaded()){
                interstitialAd.show();
            }
        }

        // Every generate press replaces the template dialog in this field, closing the one before,
        // so onTemplateSelected dismisses the only one open.
        if (templateDialog != null) {
            templateDialog.dismiss();
        }
        templateDialog = new Dialog(this.getContext(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        templateDialog.setContentView(R.layout.template_layout);
        // The dialog is shown before the metadata arrives, so its grid stays empty until
        // loadTemplateGrid runs.
        templateDialog.show();
        MetadataLoader.load(this.getContext(), "logo_details", category, new MetadataLoader.Callback() {
            @Override
            public void onLoaded(String baseName, String baseUrl, int count) {
                loadTemplateGrid(baseName, baseUrl, count, companyName, slogan);
            }
        });
    }

    private void showSloganDialog(final int category) {
        // Every category tap replaces sloganDialog with a new dialog, closing the one before.
        if (sloganDialog != null) {
            sloganDialog.dismiss();
        }
        sloganDialog = new Dialog(this.getContext(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        sloganDialog.setContentView(R.layout.template_slogan);
        sloganDialog.findViewById(R.id.generate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at press time, so edits made between presses reach each new
                // template dialog.
                String companyName = ((EditText) sloganDialog.findViewById(R.id.name_company)).getText().toString();
                String slogan = ((EditText) sloganDialog.findViewById(R.id.slogan_company)).getText().toString();
                if (!companyName.isEmpty() && !slogan.isEmpty()) {
                    showTemplates(category, companyName, slogan);
                } else {
                    Toast.makeText(TemplateCategoryDialog.this.getContext(), "Please Input Company Name and Slogan", Toast.LENGTH_LONG).show();
                }
            }
        });
        sloganDialog.show();
    }

    private void loadTemplateGrid(String baseName, String baseUrl, int count, String name, String slogan) {
        // templateDialog is read when the metadata returns, not when the request was made.
        RecyclerView gridView = templateDialog.findViewById(R.id.template_grid);
        gridView.setLayoutManager(new GridLayoutManager(TemplateCategoryDialog.this.getContext(), 2));
        // A fixed size lets the grid skip measuring itself again when the adapter contents change.
        gridView.setHasFixedSize(true);
        TemplateAdapter adapter = new TemplateAdapter(this.getContext(), "http://www.assets.example/LogoMaker", baseName, baseUrl, count, name, slogan);
        adapter.setOnTemplateSelectedListener(this);
        adapter.setEditorCallback(callback);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onTemplateSelected(Bitmap image, String name, String slogan, Typeface typeface, int nameColor, int sloganColor) {
        // The template is applied first, then createCanvas sets the canvas size from the screen
        // width.
        callback.applyTemplate(image, name, slogan, typeface, nameColor, sloganColor);

        Point screenSize = new Point();
        this.getWindow().getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;

        // The side of the square is the screen width minus 50 pixels. A screen 1080 pixels wide
        // gives 1030 by 1030.
        callback.createCanvas(width - 50, width - 50, "Logo");
        // All three layers close here. sloganDialog is always set at this point, because templates
        // are reached only through it.
        templateDialog.dismiss();
        TemplateCategoryDialog.this.dismiss();
        sloganDialog.dismiss();
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // For example, the view tagged 3 opens the slogan form for category 3.
        showSloganDialog(Integer.parseInt(v.getTag().toString()));
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key is consumed and reported to the editor. Other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callback.onDialogBackPressed();
            return true;
        } else {
            return false;
        }
    }
}
