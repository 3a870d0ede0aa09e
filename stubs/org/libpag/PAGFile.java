// Stand-in for org.libpag.PAGFile (libpag, not served and native; a renderer): the animation file's
// bytes, read from the app's assets and kept unparsed.
package org.libpag;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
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

    /** Told about a file loaded in the background (PAGView's asynchronous path). */
    public interface LoadListener {
        void onLoad(PAGFile result);
    }

    /** The asset's file, or null when the asset can't be read. */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            return read(path, in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The file at a path, or null when it can't be read. */
    public static PAGFile Load(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return read(path, in);
        } catch (IOException e) {
            return null;
        }
    }

    private static PAGFile read(String path, InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new PAGFile(path, out.toByteArray());
    }

    public long duration() {
        return DURATION_MICROS;
    }
}
