// Stand-in for kobjects' org.kobjects.base64.Base64 (no registry serves kobjects): hands on to
// android.util.Base64, which skips line breaks and white space as kobjects does.
package org.kobjects.base64;

public class Base64 {
    public static byte[] decode(String string) {
        return android.util.Base64.decode(string, android.util.Base64.DEFAULT);
    }
}
