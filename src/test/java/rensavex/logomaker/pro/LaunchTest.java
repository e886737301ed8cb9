/*
 * Robolectric tests of the app's start-up path. The launcher intent opens SplashScreen, which
 * reports a failed server connection in a toast when the proxy points at a closed port, then
 * starts MainActivity and finishes. MainActivity asks for storage permission and shows a banner
 * unless ServerConnection.adsRemoved is set. Its buttons start DrawActivity, with IS_T_S false or
 * true, or Gallery.
 */
package rensavex.logomaker.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rensavex.logomaker.TestHost.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rensavex.logomaker.DrawActivity;
import rensavex.logomaker.Gallery;
import rensavex.logomaker.TestHost;
import rensavex.logomakerpro.R;
import server.ServerConnection;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashReportsServerFailureAndOpensMainMenu() throws Exception {
        // Must run before the splash screen is built, so that its server request goes to a port
        // where nothing listens and fails.
        TestHost.useClosedPort();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms from the manifest that SplashScreen is the launcher activity. The same intent
        // is then used to build it, as the launcher would.
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.text_splash));
        assertNotNull(splash.findViewById(R.id.book_loading));
        // The toast appears only after the request has failed, so it is polled for rather than
        // checked at once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Connection to server failed some functions may not work properly Error Code = -1", ShadowToast.getTextOfLatestToast());
        // Nothing may be started yet: the main menu does not open at the same moment as the
        // failure toast.
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        // Lets 3 s of real time pass before polling for the main menu's start, which the previous
        // assertion showed is not immediate.
        Thread.sleep(3000);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The splash screen ends itself, so it is not left behind the main menu.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainMenuAsksStoragePermissionShowsBannerAndOpensScreens() {
        // adsRemoved is static, so it is set explicitly here. Otherwise a true value left by
        // noBannerWhenAdsRemoved in the same JVM would hide the banner.
        ServerConnection.adsRemoved = false;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the first entry of the last permission request is checked.
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.banner_ad_container)).getChildCount());

        main.findViewById(R.id.start_button).performClick();
        // getNextStartedActivity removes the intent from the queue, so each later click's intent
        // is read in turn.
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), start.getComponent().getClassName());
        // IS_T_S being false or absent tells the start button's DrawActivity apart from the
        // template button's, which sets it true.
        assertFalse(start.getBooleanExtra("IS_T_S", false));
        main.findViewById(R.id.gallery).performClick();
        assertEquals(Gallery.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.template_button).performClick();
        Intent template = shadowOf(main).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), template.getComponent().getClassName());
        assertTrue(template.getBooleanExtra("IS_T_S", false));
    }

    @Test
    public void noBannerWhenAdsRemoved() {
        // Set before the activity is built, because the banner check above is made right after
        // setup.
        ServerConnection.adsRemoved = true;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_ad_container)).getChildCount());
    }
}
