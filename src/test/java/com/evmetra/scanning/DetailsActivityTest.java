/*
 * Opens the details screens directly from prepared OcrScanningEntity values, without scanning. The
 * tests check the text each screen builds, copying to the clipboard, sharing as a text file, the
 * path taken when permission is refused, and the photo dialog.
 */
package com.evmetra.scanning;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.ui.mime.details.BankDetailsActivity;
import com.evmetra.scanning.ui.mime.details.DetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    static final String PHOTO = "src/test/resources/general.png";
    /**
     * A JSON list in words_result: each entry's words becomes one paragraph followed by a blank
     * line.
     */
    static final OcrScanningEntity LIST = new OcrScanningEntity("RECEIPT", PHOTO, "[{\"words\":\"Hello\"},{\"words\":\"World\"}]", null);
    /**
     * A JSON object in words_result: each field shows as "label : words" in the JSON's own order,
     * so sex must come before name.
     */
    static final OcrScanningEntity MAP = new OcrScanningEntity("IDCARD", PHOTO, "{\"sex\":{\"words\":\"male\"},\"name\":{\"words\":\"zhang\"}}", null);
    /**
     * Bank JSON goes in result. The test expects the empty bank_name to be left out of the text
     * and card type 2 to be shown as the credit-card label.
     */
    static final OcrScanningEntity BANK = new OcrScanningEntity("BANKCARD", PHOTO, null,
            "{\"bank_card_number\":\"6222\",\"bank_name\":\"\",\"holder_name\":\"zhang\",\"bank_card_type\":2}");

    static Activity open(OcrScanningEntity entity) {
        // The entity is compared by identity, so only the BANK constant opens the bank screen; an
        // equal copy would open DetailsActivity.
        Class<? extends Activity> screen = entity == BANK ? BankDetailsActivity.class : DetailsActivity.class;
        // setup drives the activity through create, start and resume, so tv_content is already
        // filled when it returns.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("details", entity)).setup().get();
    }

    static String content(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void screensBuildTheirTextByType() {
        assertEquals("Hello\n\nWorld\n\n", content(open(LIST)));
        assertEquals("sex : male\n\nname : zhang\n\n", content(open(MAP)));
        assertEquals("银行卡卡号 :6222\n\n持卡人姓名 :zhang\n\n银行卡类型 :贷记卡\n\n", content(open(BANK)));
    }

    @Test
    public void copyPutsTrimmedTextOnClipboard() throws Exception {
        Activity screen = open(LIST);
        screen.findViewById(R.id.tv_copy).performClick();
        // The clipboard gets the shown text trimmed, so "Hello\n\nWorld\n\n" loses its trailing
        // blank lines.
        assertEquals("Hello\n\nWorld", screen.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", ScanningHost.toastText());
    }

    @Test
    public void shareSendsTxtFileOfTheShownText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting this permission lets the screen pass its permission check and go on to share.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        for (OcrScanningEntity entity : new OcrScanningEntity[]{LIST, MAP, BANK}) {
            Activity screen = open(entity);
            screen.findViewById(R.id.tv_share).performClick();
            // Sharing starts a chooser, so the real send intent is the chooser's EXTRA_INTENT.
            Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.lxd.cybstbgoesdw.fileProvider", uri.getAuthority());
            assertTrue(uri.getLastPathSegment().endsWith(".txt"));
            // The file is expected in the app's external files folder "dearxy", named by the Uri's
            // last path segment.
            File shared = new File(app.getExternalFilesDir("dearxy"), uri.getLastPathSegment());
            // Unlike the clipboard copy, the file must hold exactly the shown text, untrimmed.
            assertEquals(content(screen), new String(Files.readAllBytes(shared.toPath()), UTF_8));
        }
    }

    @Test
    public void refusedPermissionSharesNothing() {
        Activity screen = open(LIST);
        screen.findViewById(R.id.tv_share).performClick();
        // Without the grant, the click only starts the permission request, and no chooser follows
        // it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void photoTapShowsItInDialog() {
        open(MAP).findViewById(R.id.iv_title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content is its ImageView, the first child of android.R.id.content.
        ImageView photo = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Widths are compared because the dialog decodes its own bitmap from the path, so it is
        // not the same object as this one.
        assertEquals(BitmapFactory.decodeFile(PHOTO).getWidth(), ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }
}
