package com.teltenex.calculator.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void multiByteTextIsEncryptedWhole() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 117; i++) {
            text.append('汉');
        }
        // 351 UTF-8 bytes make three RSA blocks of 128 bytes each.
        String[] segments = AppUtils.encryptByRsa(text.toString()).split("#");
        assertEquals(3, segments.length);
        for (String segment : segments) {
            assertEquals(128, Base64.decode(segment, Base64.NO_WRAP).length);
        }
    }
}
