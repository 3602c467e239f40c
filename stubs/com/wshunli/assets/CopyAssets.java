/*
 * Replacement for the asset-copy library com.wshunli.assets, which no registry serves: only the
 * members this project calls. Entry point of a copy from the app's assets.
 */
package com.wshunli.assets;

import android.content.Context;

public class CopyAssets {
    private static CopyCreator creator;

    /**
     * Hands back the creator of the previous call for the same context, so that
     * with(c).from(origin) and a later with(c).to(des) set up one copy.
     */
    public static synchronized CopyCreator with(Context context) {
        if (creator == null || creator.context != context) {
            creator = new CopyCreator(context);
        }
        return creator;
    }
}
