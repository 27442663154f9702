/*
 * Caches one Typeface for each asset path for the life of the process.
 */
package my.magnum.magnum4d.util.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts from the assets once each.
 */
public class FontLoader {

    private static final Map<String, Typeface> fonts = new HashMap<>();

    /**
     * synchronized, so callers on different threads get the same Typeface for a path.
     */
    public static synchronized Typeface loadFont(Context context, String assetPath) {
        Typeface typeface = fonts.get(assetPath);
        // Only the first request for a path reads the asset.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            fonts.put(assetPath, typeface);
        }
        return typeface;
    }
}
