/*
 * Robolectric tests that drive the logo, shape and template pickers from the editor's buttons.
 * Images load off the main thread, so each check first polls with waitFor until a cell has its
 * drawable or the canvas has the expected layer count. pick covers the shared flow of the logo and
 * shape pickers. The template test walks the category, slogan and template dialogs and checks that
 * the tapped template's texts, typeface and colours reach the canvas.
 */
package galnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static rensavex.logomaker.TestHost.waitFor;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rensavex.logomaker.DrawActivity;
import rensavex.logomaker.TestHost;
import rensavex.logomakerpro.R;
import server.ServerConnection;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Before
    public void setUp() throws Exception {
        // Resets the static ad flag so every test starts with ads shown.
        TestHost.useStandInServer();
        ServerConnection.adsRemoved = false;
    }

    /** The cell at position once its image has arrived from the stand-in host. */
    private static View loadedCell(RecyclerView grid, int position) throws Exception {
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null
                && ((ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.grid_image)).getDrawable() != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int backgroundRes(View view) {
        // The resource id that the shadow records for the drawable, so a background can be
        // compared with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Opens the picker from the editor's button, swaps to the second category and adds its second
     * image; returns the cell that was tapped.
     */
    private static View pick(int button, String[] categories, int secondCount) throws Exception {
        DrawActivity editor = TestHost.openFromMainMenu(R.id.start_button, DrawActivity.class);
        // Sets a known canvas size without going through the preset dialog.
        editor.createCanvas(500, 500, "Picked");
        editor.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup cats = dialog.findViewById(R.id.category_scroller);
        assertEquals(categories.length, cats.getChildCount());
        assertEquals(categories[1], ((TextView) cats.getChildAt(1).findViewById(R.id.cat_name)).getText().toString());
        RecyclerView grid = dialog.findViewById(R.id.image_grid);
        // Waits until the first category's first image is shown, so the grid is populated before
        // the category changes.
        loadedCell(grid, 0);

        cats.getChildAt(1).performClick();
        // Only the tapped category gets selected_button; the others are expected on
        // card_layout_background.
        assertEquals(R.drawable.selected_button, backgroundRes(cats.getChildAt(1)));
        assertEquals(R.drawable.card_layout_background, backgroundRes(cats.getChildAt(0)));
        // The grid is expected to take the count from the second category's metadata entry: 8 for
        // logos and 6 for shapes.
        assertEquals(secondCount, grid.getAdapter().getItemCount());
        View cell = loadedCell(grid, 1);
        cell.performClick();
        ViewGroup canvas = editor.findViewById(R.id.logo_canvas);
        // The layer is added only after the high-res download, so the test polls until exactly one
        // child is on the canvas.
        waitFor(() -> canvas.getChildCount() == 1);
        assertEquals(256, ((BitmapDrawable) ((ImageView) canvas.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        // The picker is expected to close itself after a pick.
        assertFalse(dialog.isShowing());
        return cell;
    }

    @Test
    public void logoPickerAddsTappedLogoOfChosenCategory() throws Exception {
        pick(R.id.add_logo_button, Categories.logoNames, 8);
    }

    @Test
    public void shapePickerAddsTappedShapeOnItsBackground() throws Exception {
        View cell = pick(R.id.add_shape_button, Categories.shapeNames, 6);
        // The shape grid is expected to paint autoshape_background behind each cell.
        assertEquals(R.drawable.autoshape_background, backgroundRes(cell));
    }

    @Test
    public void templateNeedsBothTextsAndAppliesChosenTemplate() throws Exception {
        DrawActivity editor = TestHost.openFromMainMenu(R.id.template_button, DrawActivity.class);
        Dialog categories = ShadowDialog.getLatestDialog();
        ((ViewGroup) categories.findViewById(R.id.template_cats)).getChildAt(1).performClick();
        Dialog slogan = ShadowDialog.getLatestDialog();
        ((EditText) slogan.findViewById(R.id.name_company)).setText("Acme");
        slogan.findViewById(R.id.generate).performClick();
        // With only the company name filled, generate is refused with a toast.
        assertEquals("Please Input Company Name and Slogan", ShadowToast.getTextOfLatestToast());
        ((EditText) slogan.findViewById(R.id.slogan_company)).setText("Since 1900");
        slogan.findViewById(R.id.generate).performClick();

        Dialog templates = ShadowDialog.getLatestDialog();
        RecyclerView grid = templates.findViewById(R.id.template_grid);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(8, grid.getAdapter().getItemCount());
        View cell = loadedCell(grid, 1);
        TextView name = cell.findViewById(R.id.template_name);
        TextView sloganText = cell.findViewById(R.id.template_slogan);
        assertEquals("Acme", name.getText().toString());
        assertEquals("Since 1900", sloganText.getText().toString());
        // Tapping cell 1 downloads its high-res image and applies the template, which adds three
        // layers.
        cell.performClick();

        ViewGroup canvas = editor.findViewById(R.id.logo_canvas);
        waitFor(() -> canvas.getChildCount() == 3);
        assertEquals(256, ((BitmapDrawable) ((ImageView) canvas.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        for (TextView shown : new TextView[]{name, sloganText}) {
            // Child 1 is the name and child 2 the slogan, matching applyTemplate's order after the
            // image at 0.
            TextView layer = (TextView) canvas.getChildAt(shown == name ? 1 : 2);
            assertEquals(shown.getText().toString(), layer.getText().toString());
            // Position 1 maps to the second typeface and the second colour pair, so the cell and
            // the layers must agree on both.
            assertEquals(shown.getTypeface(), layer.getTypeface());
            assertEquals(shown.getCurrentTextColor(), layer.getCurrentTextColor());
        }
        // The template flow is expected to make a square canvas as wide as the screen less 50 px.
        int side = editor.getResources().getDisplayMetrics().widthPixels - 50;
        assertEquals(side, canvas.getLayoutParams().width);
        assertEquals(side, canvas.getLayoutParams().height);
        assertFalse(categories.isShowing() || slogan.isShowing() || templates.isShowing());
    }
}
