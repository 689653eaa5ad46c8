package app.com.boxit4me.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class WebServiceUtils {

    /**
     * UTF-8 bytes of the text as Base64 on one line, e.g. "abc" gives "YWJj". Null gives "".
     */
    public static String getBase64String(String value) {
        if (value == null)
            return "";
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
