/*
 * Follows the chain of started activities from the launcher. Each one is built with its intent and
 * its content view tree is printed. The main looper is then idled for up to 5 s while waiting for
 * the next activity it starts, and the loop ends when a screen starts nothing in that time.
 */
package rensavex.logomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, not a test (run it with mvn test -Dtest=AppStart): launches
 * the manifest's launcher activity, lets its 3 s pass into the screen it starts and prints each
 * screen's views, ids and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null && intent.getComponent() != null) {
            // setup() runs create, start and resume and makes the activity visible, so the printed
            // views are those of a shown screen.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
            intent = null;
            // 50 rounds of 100 ms give the 5 s limit; each idle runs the main-thread work that is
            // due, such as a posted start.
            for (int i = 0; i < 50 && intent == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                // Reset so the same toast is not printed again for the next screen.
                ShadowToast.reset();
            }
        }
    }

    private static void print(View view, String indent) {
        // Views without an id print none; the entry name is the id's name without its package or
        // type.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
