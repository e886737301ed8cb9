/*
 * Robolectric tests of the editor, opened through the main menu's start button, which starts
 * DrawActivity with the canvas preset dialog on top. They cover preset and typed canvas sizes,
 * back in both dialogs, adding and editing text layers, and saving a PNG that Gallery then lists.
 * They also cover the interstitial after save and the server answers to requestAd. Dialogs are
 * reached through ShadowDialog.getLatestDialog, so each step reads whichever dialog opened last.
 */
package rensavex.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rensavex.logomaker.TestHost.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import galnovan.CanvasPresets;
import rensavex.logomakerpro.R;
import server.ServerConnection;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void setUp() {
        // The static flag is reset so each test starts with ads shown.
        ServerConnection.adsRemoved = false;
    }

    private static DrawActivity openEditor() {
        return TestHost.openFromMainMenu(R.id.start_button, DrawActivity.class);
    }

    private static void back(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static ViewGroup canvas(Activity editor) {
        return editor.findViewById(R.id.logo_canvas);
    }

    private static void assertCanvas(Activity editor, int width, int height) {
        assertEquals(width, canvas(editor).getLayoutParams().width);
        assertEquals(height, canvas(editor).getLayoutParams().height);
    }

    private static File save(Activity editor, String name) {
        editor.findViewById(R.id.save_button).performClick();
        // Only builds the expected path; callers check exists() themselves.
        return new File(DrawActivity.logoFolder(), name + ".png");
    }

    private static void typeText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_text)).setText(text);
        dialog.findViewById(R.id.add_text_dialog).performClick();
    }

    @Test
    public void presetMakesCanvasOfItsSizeAndName() {
        for (String tag : CanvasPresets.tags) {
            // Skips Custom Editor Canvas, which has no preset size; each preset gets a fresh
            // editor.
            if (CanvasPresets.sizes.containsKey(tag)) {
                DrawActivity editor = openEditor();
                ShadowDialog.getLatestDialog().findViewById(R.id.parent_shapes_scroller).findViewWithTag(tag).performClick();
                assertCanvas(editor, CanvasPresets.sizes.get(tag).getWidth(), CanvasPresets.sizes.get(tag).getHeight());
                // The file name is the tag, because the tag is also the canvas name.
                assertTrue(save(editor, tag).exists());
            }
        }
    }

    @Test
    public void backInPresetListClosesEditor() {
        DrawActivity editor = openEditor();
        back(ShadowDialog.getLatestDialog());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void customCanvasRefusesEmptyAndZeroAndTakesTypedSize() {
        DrawActivity editor = openEditor();
        ShadowDialog.getLatestDialog().findViewById(R.id.parent_shapes_scroller).findViewWithTag("Custom Editor Canvas").performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        custom.findViewById(R.id.select_canvas_size).performClick();
        // Empty fields give the same toast as a zero.
        assertEquals("Height and Width must be greater then 0", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.canvas_width)).setText("0");
        ((EditText) custom.findViewById(R.id.canvas_height)).setText("200");
        custom.findViewById(R.id.select_canvas_size).performClick();
        assertEquals("Height and Width must be greater then 0", ShadowToast.getTextOfLatestToast());
        // A refused size keeps the dialog open for another try.
        assertTrue(custom.isShowing());
        ((EditText) custom.findViewById(R.id.canvas_width)).setText("300");
        custom.findViewById(R.id.select_canvas_size).performClick();
        assertCanvas(editor, 300, 200);
        assertFalse(custom.isShowing());
    }

    @Test
    public void backInCustomCanvasGivesDefaultSize() {
        DrawActivity editor = openEditor();
        ShadowDialog.getLatestDialog().findViewById(R.id.parent_shapes_scroller).findViewWithTag("Custom Editor Canvas").performClick();
        back(ShadowDialog.getLatestDialog());
        // Back in the custom dialog falls back to a 1024 x 1024 canvas instead of closing the
        // editor, as back in the preset list does.
        assertCanvas(editor, 1024, 1024);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void textsAreAddedAndATappedOneIsChanged() {
        DrawActivity editor = openEditor();
        editor.createCanvas(400, 400, "Texts");
        editor.findViewById(R.id.add_text_button).performClick();
        typeText("");
        // Empty text is refused with a toast and adds no layer, which is why the count below is 2.
        assertEquals("Nothing to add", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.add_text_button).performClick();
        typeText("First");
        editor.findViewById(R.id.add_text_button).performClick();
        typeText("Second");
        assertEquals(2, canvas(editor).getChildCount());
        // Tapping a layer opens the text dialog filled with its text; confirming updates that
        // layer in place rather than adding a new one.
        canvas(editor).getChildAt(0).performClick();
        assertEquals("First", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_text)).getText().toString());
        typeText("Changed");
        assertEquals("Changed", ((TextView) canvas(editor).getChildAt(0)).getText().toString());
        assertEquals("Second", ((TextView) canvas(editor).getChildAt(1)).getText().toString());
    }

    @Test
    public void saveWritesCanvasSizedPngThatGalleryShows() {
        DrawActivity editor = openEditor();
        editor.createCanvas(300, 200, "Saved");
        editor.addText("Logo");
        File file = save(editor, "Saved");
        assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());
        // Saved at the canvas's layout size, 300 x 200, whatever scale it has on screen.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());

        Activity gallery = TestHost.openFromMainMenu(R.id.gallery, Gallery.class);
        ViewGroup list = gallery.findViewById(R.id.gallery_list);
        // Only one PNG is expected in the folder: the one just saved.
        assertEquals(1, list.getChildCount());
        assertEquals(300, ((BitmapDrawable) ((ImageView) list.getChildAt(0)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void saveShowsInterstitialUnlessAdsRemoved() {
        DrawActivity editor = openEditor();
        editor.createCanvas(100, 100, "Ad");
        // Counts the shown dialogs before and after; the save is expected to add exactly one more
        // while ads are not removed.
        int shown = ShadowDialog.getShownDialogs().size();
        save(editor, "Ad");
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        ServerConnection.adsRemoved = true;
        editor = openEditor();
        editor.createCanvas(100, 100, "NoAd");
        shown = ShadowDialog.getShownDialogs().size();
        save(editor, "NoAd");
        // With adsRemoved true, the save shows no extra dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void requestAdHandsAnswerOnAndShowsFailureCodes() throws Exception {
        TestHost.useStandInServer();
        // Constructing a ServerConnection sets the static URL that the requests below use.
        new ServerConnection(RuntimeEnvironment.getApplication());
        DrawActivity editor = openEditor();
        ServerConnection.adsRemoved = true;
        editor.requestAd("interstitial");
        // The flag starts true, so only a good answer carrying adsRemoved false can make it false.
        waitFor(() -> !ServerConnection.adsRemoved);

        editor.requestAd("no/such");
        // A missing path is expected to give a 404, which the editor shows as a toast of the code.
        waitFor(() -> "404".equals(ShadowToast.getTextOfLatestToast()));

        TestHost.useClosedPort();
        editor.requestAd("interstitial");
        // With the port closed the connection fails, so the code is NO_CONNECTION, -1.
        waitFor(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
    }
}
