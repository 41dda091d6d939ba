/*
 * Drives CameraActivity under Robolectric against a local OCR server and reports what the user
 * would see. scan starts the server, points CameraPresenter.host at it, launches the screen with
 * its three extras, and polls until a details screen starts or a toast appears. The toast record
 * is reset first, so a toast from an earlier scan is not taken as this one's. run does the same
 * from system properties and prints the result.
 */
package com.evmetra.scanning;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evmetra.scanning.ui.mime.camera.CameraActivity;
import com.evmetra.scanning.ui.mime.camera.CameraPresenter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ocr.OcrStandIn;

import static org.robolectric.Shadows.shadowOf;

/** The app's start under Robolectric, its host here: see README. */
@RunWith(RobolectricTestRunner.class)
public class ScanningHost {
    @Test
    public void run() throws Exception {
        // isJust defaults to "true" when the property is unset, matching CameraActivity's own
        // default.
        System.out.println(scan(System.getProperty("photo"), System.getProperty("key"), Boolean.parseBoolean(System.getProperty("isJust", "true"))));
    }

    public static String scan(String photo, String key, boolean isJust) throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        HttpServer server = OcrStandIn.start(0);
        try {
            CameraPresenter.host = "http://127.0.0.1:" + server.getAddress().getPort();
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                    .putExtra("path", photo).putExtra("key", key).putExtra("isJust", isJust);
            return await(Robolectric.buildActivity(CameraActivity.class, intent).setup().get());
        } finally {
            // stop(0) closes the server at once, whether the scan returned or threw.
            server.stop(0);
        }
    }

    /** The text of the details screen that camera opens, or the toast it shows instead. */
    private static String await(Activity camera) throws Exception {
        // Up to 600 rounds of 50 ms, about 30 seconds, because the token and recognition requests
        // finish off the main thread.
        for (int i = 0; i < 600; i++) {
            Thread.sleep(50);
            // Idling the main looper runs the callbacks that the background work posted back to
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            Intent details = shadowOf(camera).getNextStartedActivity();
            if (details != null) {
                // The started intent only names the screen, so the screen is built here from that
                // same intent and reads its "details" extra.
                Class<? extends Activity> screen = Class.forName(details.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, details).setup().get();
                return ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
            }
            // Checked after the intent, so a screen that opened wins over a toast seen in the same
            // round.
            if (ShadowToast.getLatestToast() != null) {
                return toastText();
            }
        }
        throw new AssertionError("no details screen and no toast");
    }

    /** utilcodex shows its toast later, with the text in the toast's view. */
    public static String toastText() throws InterruptedException {
        // Waits up to 100 rounds of 50 ms, running the main looper each time. If no toast ever
        // appears, the next line fails with a NullPointerException.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
