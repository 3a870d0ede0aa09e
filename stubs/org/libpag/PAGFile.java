// Stand-in for org.libpag.PAGFile (libpag, not served and native; a renderer): the animation file's
// bytes, read from the app's assets and kept unparsed.
package org.libpag;

import android.content.res.AssetManager;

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
            return new PAGFile(path, in.readAllBytes());
        } catch (IOException e) {
            return null;
        }
    }

    /** The file at a path, or null when it can't be read. */
    public static PAGFile Load(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return new PAGFile(path, in.readAllBytes());
        } catch (IOException e) {
            return null;
        }
    }

    public long duration() {
        return DURATION_MICROS;
    }
}
