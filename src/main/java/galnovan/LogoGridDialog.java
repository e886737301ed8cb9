/*
 * Fullscreen picker that shows logo images in a four-column grid, grouped by categories in a
 * horizontal scroller. Each category button carries its index as a string tag. Tapping a button
 * highlights it, empties the grid and asks MetadataLoader for that index under "logo_details". The
 * grid is then rebuilt from the returned base name, base URL and count. Category 0 loads from the
 * constructor. Picking an image passes its bitmap to the editor callback and closes the dialog.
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

public class LogoGridDialog extends Dialog implements ImageGridAdapter.OnImageSelectedListener, View.OnClickListener {


    RecyclerView gridView;
    ImageGridAdapter adapter;
    EditorCallback callback;
    View selectedView = null;

    public LogoGridDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.firebase_image_grid_layout);
        // The banner is added only while ServerConnection.adsRemoved is false, and that is checked
        // once, at construction.
        if (!ServerConnection.adsRemoved) {
            addBannerAd();
        }
        setupCategories();
    }

    private void addBannerAd() {
        AdView adView = new AdView(this.getContext(), this.getContext().getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        ((LinearLayout) this.findViewById(R.id.banner_layout)).addView(adView);
    }

    private void setupCategories() {

        ViewGroup cats = this.findViewById(R.id.category_scroller);
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        // logoNames and logoIcons are read with the same i, so logoNames needs at least as many
        // entries as logoIcons.
        for (int i = 0; i < Categories.logoIcons.length; i++) {
            View view = layoutInflater.inflate(R.layout.category_scroller_item, cats, false);
            // The index is stored as a string and parsed back to an int in onClick.
            view.setTag(String.valueOf(i));
            view.setOnClickListener(this);
            ((TextView) view.findViewById(R.id.cat_name)).setText(Categories.logoNames[i]);
            ((ImageView) view.findViewById(R.id.cat_logo)).setImageResource(Categories.logoIcons[i]);
            view.setBackgroundResource(R.drawable.card_layout_background);
            cats.addView(view);
        }
        // The first category loads here, but no button is highlighted until the user taps one.
        loadCategory(0);
    }

    private void loadLogos(String baseName, String baseUrl, int count, String extension) {
        gridView = this.findViewById(R.id.image_grid);
        // A change duration of zero turns off the change animation when an item is rebound.
        gridView.getItemAnimator().setChangeDuration(0);
        gridView.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
        // The adapter takes the callback held at this moment, so a callback set later by
        // setCallback reaches only adapters built after it.
        adapter = new ImageGridAdapter(this.getContext(), "http://www.assets.example/LogoMaker", baseName, baseUrl, extension, count);
        adapter.setEditorCallback(callback);
        adapter.setOnImageSelectedListener(this);
        ((App) this.getContext().getApplicationContext()).getImageLoader().stop();
        // The adapter is attached only after the shared image loader has been stopped on the line
        // above, so the previous grid's loads are halted first.
        gridView.setAdapter(adapter);
    }

    private void loadCategory(int index) {
        // The grid is first rebuilt with count 0 so the old category's images vanish while
        // metadata loads. The spinner hides again once onLoaded rebuilds the grid with the real
        // values and ".webp".
        loadLogos("", "", 0, "");
        findViewById(R.id.grid_loding_progress).setVisibility(View.VISIBLE);
        MetadataLoader.load(getContext(), "logo_details", index, new MetadataLoader.Callback() {
            @Override
            public void onLoaded(String baseName, String baseUrl, int count) {
                loadLogos(baseName, baseUrl, count, ".webp");
                findViewById(R.id.grid_loding_progress).setVisibility(View.GONE);
            }
        });
    }

    public ImageGridAdapter getAdapter() {
        return adapter;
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
        // Restores the previous button's normal background. On the first tap it is null, since
        // category 0 loads with nothing selected.
        if (selectedView != null) {
            selectedView.setBackgroundResource(R.drawable.card_layout_background);
        }
        v.setBackgroundResource(R.drawable.selected_button);
        // For example, a tag of "2" loads category 2.
        loadCategory(Integer.parseInt(v.getTag().toString()));
        selectedView = v;
    }
}
