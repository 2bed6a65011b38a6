/*
 * Maps a font choice index to a Typeface read from the app's asset fonts through the stored
 * context. Indices 0 to 5 each name one asset file, and any other index gets the index 0 file.
 * Nothing is cached here, so each call asks the platform for the asset again.
 */
package clock.overlay;

import android.content.Context;
import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

public final class FontLoader {

    /**
     * Used only for its asset manager, so it must be non-null before loadFont is called.
     */
    public final Context context;

    public FontLoader(Context context) {
        this.context = context;
    }

    /**
     * Negative or out-of-range indices, such as a stored preference from a longer font list, still
     * return a usable font through the default branch.
     */
    public final Typeface loadFont(int fontIndex) {
        Typeface typeface;
        switch (fontIndex) {
            case 0: {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/dyna_puff_variable.ttf");
                // The Kotlin check throws a NullPointerException if the platform returns null; its
                // message string only quotes the source expression.
                Intrinsics.checkNotNullExpressionValue(typeface, "createFromAsset(mContext\u2026/dyna_puff_variable.ttf\")");
            }
            break;
            case 1: {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/love_letters.ttf");
                Intrinsics.checkNotNullExpressionValue(typeface, "createFromAsset(mContext\u2026\"fonts/love_letters.ttf\")");

            }
            break;
            case 2: {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/digital_dreams_kew.ttf");
                Intrinsics.checkNotNullExpressionValue(typeface, "createFromAsset(mContext\u2026/digital_dreams_kew.ttf\")");

            }
            break;
            case 3: {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/monu_menta.ttf");
                Intrinsics.checkNotNullExpressionValue(typeface, "createFromAsset(mContext\u2026, \"fonts/monu_menta.ttf\")");
            }
            break;
            case 4: {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/little_lord_font_leroy.ttf");
                Intrinsics.checkNotNullExpressionValue(typeface, "createFromAsset(mContext\u2026tle_lord_font_leroy.ttf\")");
            }
            break;
            case 5: {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/my_riadpro_regular.otf");
                Intrinsics.checkNotNullExpressionValue(typeface, "createFromAsset(mContext\u2026/my_riadpro_regular.otf\")");
            }
            break;
            // Matches case 0, so index 0 and every unknown index give the same font.
            default: {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/dyna_puff_variable.ttf");
                Intrinsics.checkNotNullExpressionValue(typeface, "createFromAsset(mContext\u2026/dyna_puff_variable.ttf\")");
            }
        }
        return typeface;
    }


}
