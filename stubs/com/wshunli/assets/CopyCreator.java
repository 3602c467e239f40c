/*
 * Replacement for the asset-copy library com.wshunli.assets, which no registry serves: only the
 * members this project calls. Copies every file under an asset folder into a directory.
 */
package com.wshunli.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CopyCreator {
    final Context context;
    private String origin = "";
    private String destination;
    private CopyListener listener;

    CopyCreator(Context context) {
        this.context = context;
    }

    public CopyCreator from(String origin) {
        this.origin = origin;
        return this;
    }

    public CopyCreator to(String destination) {
        this.destination = destination;
        return this;
    }

    public CopyCreator setListener(CopyListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Copies every file under the asset folder origin into destination, keeping sub-folders. The
     * listener gets pending with the asset paths, progress (percent of files done) after each file,
     * then completed; or error, and nothing more, once a file cannot be read or written.
     */
    public void copy() {
        try {
            AssetManager assets = context.getAssets();
            List<String> files = new ArrayList<>();
            list(assets, origin, files);
            listener.pending(this, origin, destination, files);
            Map<File, Boolean> result = new LinkedHashMap<>();
            for (int i = 0; i < files.size(); i++) {
                String path = files.get(i);
                File file = new File(destination, path.substring(origin.length()));
                File folder = file.getParentFile();
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("cannot create " + folder);
                }
                try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.put(file, true);
                listener.progress(this, file, (i + 1) * 100 / files.size());
            }
            listener.completed(this, result);
        } catch (IOException e) {
            listener.error(this, e);
        }
    }

    /** The first copy copies the same way. */
    public void copyfirst() {
        copy();
    }

    /** An asset path that lists nothing is a file. */
    private static void list(AssetManager assets, String path, List<String> files) throws IOException {
        String[] names = assets.list(path);
        if (names == null || names.length == 0) {
            files.add(path);
            return;
        }
        for (String name : names) {
            list(assets, path.isEmpty() ? name : path + "/" + name, files);
        }
    }
}
