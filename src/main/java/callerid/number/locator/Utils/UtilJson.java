/*
 * Reads a whole asset file as UTF-8 text.
 */
package callerid.number.locator.Utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class UtilJson {

    // Returns the text of an asset file, or null when it cannot be read
    public static String loadJSONFromAsset(Context context, String fileName) {
        // try-with-resources closes the stream whether reading succeeds or fails.
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at the end of the stream and may fill only part of the buffer, so
            // only the bytes actually read are copied.
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding once, at the end, keeps intact any multi-byte UTF-8 character that falls
            // across two buffer chunks.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
