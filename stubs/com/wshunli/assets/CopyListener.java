/*
 * Replacement for the asset-copy library com.wshunli.assets, which no registry serves: only the
 * members this project calls. Told of each step of a copy that CopyCreator runs.
 */
package com.wshunli.assets;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface CopyListener {
    void pending(CopyCreator creator, String origin, String destination, List<String> files);

    void progress(CopyCreator creator, File file, int progress);

    void completed(CopyCreator creator, Map<File, Boolean> result);

    void error(CopyCreator creator, Throwable e);
}
