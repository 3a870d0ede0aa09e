// Stand-in for org.libpag.PAGFile (libpag, not served and native; a renderer): the animation file's
// bytes, read from the app's assets and kept unparsed.
package org.libpag;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    /** The stand-in plays every file as one second. */
    public static final long DURATION_MICROS = 1_000_000L;

    public final String path;
    public final byte[] data;

    private PAGFile(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    /** The asset's file, or null when the asset can't be read. */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new PAGFile(path, out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    public long duration() {
        return DURATION_MICROS;
    }
}
