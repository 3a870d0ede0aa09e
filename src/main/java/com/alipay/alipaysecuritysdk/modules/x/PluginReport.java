/*
 * Collects, for each plugin path, the distinct function names seen, and turns them into a JSON
 * array that describes each plugin file. addFunction fills the shared map. toJson then reads each
 * path from disk, hashes its bytes with MD5 and SHA-1, and records size and modification time
 * along with the report kind given at construction. Paths that are blank or missing still get an
 * entry with zero size and time and a null MD5.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginReport {

    /**
     * Report kind copied into every JSON entry.
     */
    public int kind = 0;
    /**
     * Maps a plugin path to its function names in first-added order, without repeats.
     */
    public Map<String, List<String>> functions = new HashMap<>();

    public PluginReport(int k) {
        this.kind = k;
    }

    public void addFunction(String plugin, String fu) {
        if (functions.containsKey(plugin)) {
            // A name already listed for this plugin is skipped, which keeps each list free of
            // duplicates.
            if (functions.get(plugin).contains(fu)) {

            } else {
                functions.get(plugin).add(fu);
            }
        } else {
            List<String> fs = new ArrayList<>();
            fs.add(fu);
            functions.put(plugin, fs);
        }
    }

    public JSONArray toJson() {
        // An empty report yields null rather than an empty array, so callers must check for null.
        if (!functions.isEmpty()) {
            JSONArray plugins = new JSONArray();
            for (String plugin : functions.keySet()) {
                String md5 = null;
                String sha1 = null;
                long size = 0;
                long mtime = 0;
                JSONObject pl = new JSONObject();
                // The function list is captured before any file access, so it is present even if
                // reading the file fails.
                JSONArray f = new JSONArray(functions.get(plugin));
                try {
                    byte[] byt = null;
                    // The whole file is buffered in memory in 10 KB chunks. Any read error is
                    // swallowed and leaves byt null, which also skips the MD5 step.
                    if (!SecUtils.isBlank(plugin) && new File(plugin).exists()) {
                        try {
                            InputStream inputStream = new FileInputStream(plugin);
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                            byte[] bytesBuffer = new byte[10 * 1024];
                            int read;

                            while ((read = inputStream.read(bytesBuffer)) != -1) {
                                outputStream.write(bytesBuffer, 0, read);
                            }
                            inputStream.close();
                            byt = outputStream.toByteArray();
                        } catch (Exception ignore) {

                        }
                    }
                    // Size and mtime are checked separately from the read. The mtime is converted
                    // from milliseconds to whole seconds, so 12345 becomes 12.
                    size = (new File(plugin).exists()) ? new File(plugin).length() : 0;
                    mtime = (new File(plugin).exists()) ? (new File(plugin).lastModified() / 1000) : 0;

                    try {
                        // MD5 is computed only for a non-empty byte array. Each of its 16 digest
                        // bytes becomes two lowercase hex digits, giving a 32-character string.
                        if (byt != null && byt.length != 0) {
                            MessageDigest digest = MessageDigest.getInstance("MD5");
                            digest.update(byt);
                            byte[] digestBytes = digest.digest();
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < 16; i++) {
                                sb.append(String.format("%02x", digestBytes[i]));
                            }
                            md5 = sb.toString();
                        }
                    } catch (Exception ignore) {

                    }
                    sha1 = SecUtils.sha1Hex(byt);
                    pl.put("kind", kind);
                    pl.put("plugin", plugin);
                    pl.put("function", f);
                    pl.put("md5", md5);
                    pl.put("sha1", sha1);
                    pl.put("size", size);
                    pl.put("mtime", mtime);
                } catch (JSONException ignored) {

                }
                plugins.put(pl);
            }
            return plugins;
        } else {
            return null;
        }
    }
}
