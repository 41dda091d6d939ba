/*
 * Runs the whole scan through ScanningHost.scan against a local OCR server. Each test checks the
 * text that the opened details screen shows, or the failure toast when no screen opens.
 */
package com.evmetra.scanning;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evmetra.scanning.ScanningHost.scan;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    static final String PHOTOS = "src/test/resources/";
    static final String FAILED = "识别失败,请检查图片是否正确";

    @Test
    public void generalPhotoListsItsLines() throws Exception {
        assertEquals("Hello World\n\nSecond line here\n\n", scan(PHOTOS + "general.png", "GENERAL", true));
    }

    @Test
    public void idCardPhotoListsItsFieldsInOrder() throws Exception {
        assertEquals("name : zhang san\n\nsex : male\n\n", scan(PHOTOS + "idcard.png", "IDCARD", true));
    }

    @Test
    public void bankCardPhotoOpensBankScreenWithCardType() throws Exception {
        // Bank fields appear in a fixed order with Chinese labels, and the numeric card type is
        // shown as its label. valid_date does not appear in the expected text.
        assertEquals("银行卡卡号 :6222 0212 3456 7890\n\n银行 :icbc\n\n持卡人姓名 :zhang san\n\n银行卡类型 :借记卡\n\n",
                scan(PHOTOS + "bank.png", "BANKCARD", true));
    }

    @Test
    public void unrecognizedPhotosToastAndOpenNothing() throws Exception {
        // A blank photo yields no usable text for each key, and each key must toast the failure
        // rather than open an empty screen.
        assertEquals(FAILED, scan(PHOTOS + "blank.png", "GENERAL", true));
        assertEquals(FAILED, scan(PHOTOS + "blank.png", "IDCARD", true));
        assertEquals(FAILED, scan(PHOTOS + "blank.png", "BANKCARD", true));
        // A file that is not an image at all must end in the same toast.
        assertEquals(FAILED, scan("pom.xml", "GENERAL", true));
    }
}
