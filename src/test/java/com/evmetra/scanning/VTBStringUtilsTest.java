/*
 * Checks that VTBStringUtils.closeSoftKeyboard hides the soft keyboard shown for an activity's
 * focused text field, using Robolectric's record of whether the input method is visible.
 */
package com.evmetra.scanning;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evmetra.scanning.utils.VTBStringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VTBStringUtilsTest {
    @Test
    public void closeSoftKeyboardHidesFocusedViewsInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        editText.requestFocus();
        // Robolectric's activity reports the focus it is told of.
        shadowOf(activity).setCurrentFocus(editText);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        imm.showSoftInput(editText, 0);
        // The keyboard is confirmed visible first, so the last assertion proves that
        // closeSoftKeyboard hid it, not that it was never shown.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        VTBStringUtils.closeSoftKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
