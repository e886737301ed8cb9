/*
 * Fullscreen shape picker laid out like the logo picker: a category scroller over a four-column
 * grid of images from MetadataLoader, read under "Shapes_Metadata". setupCategories requests
 * category 0 directly, without emptying the grid first. Later taps go through loadCategory, which
 * empties the grid with count 0 before the request. Grid items get the autoshape background.
 * Picking one sends its bitmap to the editor callback and closes the dialog.
 */
package galnovan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import rensavex.logomaker.editor.callback.EditorCallback;
import rensavex.logomakerpro.R;
import server.ServerConnection;

public class ShapeGridDialog extends Dialog implements View.OnClickListener, ImageGridAdapter.OnImageSelectedListener {

    RecyclerView gridView;
    EditorCallback callback;
    private View selectedView;

    public ShapeGridDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.firebase_image_grid_layout);
        setupCategories();
        // Here the banner is attached after the categories are built.
        if (!ServerConnection.adsRemoved) {
            addBannerAd();
        }
    }

    private void addBannerAd() {
        AdView adView = new AdView(getContext(), this.getContext().getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        ((LinearLayout) this.findViewById(R.id.banner_layout)).addView(adView);
    }

    private void setupCategories() {

        ViewGroup cats = findViewById(R.id.category_scroller);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // shapeIcons is read with the same i, so it needs at least as many entries as shapeNames.
        for (int i = 0; i < Categories.shapeNames.length; i++) {
            View view = layoutInflater.inflate(R.layout.category_scroller_item, cats, false);
            view.setTag(String.valueOf(i));
            view.setOnClickListener(this);
            view.setBackgroundResource(R.drawable.card_layout_background);
            ((TextView) view.findViewById(R.id.cat_name)).setText(Categories.shapeNames[i]);
            ((ImageView) view.findViewById(R.id.cat_logo)).setImageResource(Categories.shapeIcons[i]);
            cats.addView(view);
        }
        findViewById(R.id.grid_loding_progress).setVisibility(View.VISIBLE);
        MetadataLoader.load(getContext(), "Shapes_Metadata", 0, new MetadataLoader.Callback() {
            @Override
            public void onLoaded(String baseName, String baseUrl, int count) {
                // Here the spinner is hidden before the grid is rebuilt, while loadCategory hides
                // it after. Either way it is gone once onLoaded returns.
                findViewById(R.id.grid_loding_progress).setVisibility(View.GONE);
                loadShapes(baseName, baseUrl, count, ".webp");
            }
        });

    }

    private void loadShapes(String baseName, String baseUrl, int count, String extension) {
        gridView = this.findViewById(R.id.image_grid);
        gridView.getItemAnimator().setChangeDuration(0);
        gridView.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
        // The adapter is a local variable, not kept in a field, and takes the callback held when
        // it is built.
        ImageGridAdapter adapter = new ImageGridAdapter(getContext(), "http://www.assets.example/LogoMaker", baseName, baseUrl, extension, count);
        adapter.setEditorCallback(callback);
        adapter.setOnImageSelectedListener(this);
        adapter.setItemBackground(R.drawable.autoshape_background);
        ((App) this.getContext().getApplicationContext()).getImageLoader().stop();
        // The adapter is attached only after the shared image loader has been stopped on the line
        // above, so earlier grid loads are halted first.
        gridView.setAdapter(adapter);
    }

    private void loadCategory(int index) {
        // Count 0 empties the grid while the new category's metadata loads.
        loadShapes("", "", 0, "");
        findViewById(R.id.grid_loding_progress).setVisibility(View.VISIBLE);
        MetadataLoader.load(getContext(), "Shapes_Metadata", index, new MetadataLoader.Callback() {
            @Override
            public void onLoaded(String baseName, String baseUrl, int count) {
                loadShapes(baseName, baseUrl, count, ".webp");
                ShapeGridDialog.this.findViewById(R.id.grid_loding_progress).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onImageSelected(Bitmap bitmap, int position) {
        callback.addImage(bitmap);
        dismiss();
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // On the first tap this is null, since category 0 loads with no button selected.
        if (selectedView != null) {
            selectedView.setBackgroundResource(R.drawable.card_layout_background);
        }
        v.setBackgroundResource(R.drawable.selected_button);
        // For example, a tag of "1" loads the second shape category.
        loadCategory(Integer.parseInt(v.getTag().toString()));
        selectedView = v;
    }
}
