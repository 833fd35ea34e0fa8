// Stand-in for the unavailable helper library android.Wei: replaces its Base
// (reversible text encoding, here Base64 of UTF-8 without line breaks).
package android.Wei;

import android.util.Base64;
import java.nio.charset.StandardCharsets;

public class Base {
    public static String encode(String s) {
        if (s == null) return "";
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String s) {
        if (s == null) return "";
        try {
            return new String(Base64.decode(s, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
