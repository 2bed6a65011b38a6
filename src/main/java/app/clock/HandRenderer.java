/*
 * Builds and paints watch hands as Android Paths. buildHandPath fills a hand outline and a smaller
 * highlight outline supplied by the caller, both pointing straight up from the pivot, and picks
 * the shape from settings.handStyle. The caller then rotates both paths with a Matrix and passes
 * them to drawHand, which paints a shadow pass, an embossed fill and, if asked, the highlight.
 * buildHandPath resets the Paths it is given and drawHand reconfigures the Paint it is given. Both
 * methods log and swallow any Throwable, so a failed hand does not stop the rest of the frame.
 */
package app.clock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;

import config.WatchConfig;

import logging.ErrorLogger;

/**
 * HandRenderer – Generates hour, minute, and second hand shapes
 * as Paths plus a highlight path drawn inside the hand.
 *
 * Hands are built pointing up from the pivot and rotated by the caller.
 */
public final class HandRenderer {

    /**
     * handStyle is read from this on every buildHandPath call and is not cached here.
     */
    public final WatchConfig settings;

    public HandRenderer(WatchConfig settings) {
        this.settings = settings;
    }

    /**
     * Draws a 2D shape (handPath) with the color over a soft drop shadow,
     * then optionally the highlightPath in the highlight color.
     */
    public static void drawHand(Canvas canvas, Paint paint,
                                Path handPath, Path highlightPath,
                                int fillColor,int highlightColor, boolean wantHighlight,
                                EmbossMaskFilter emboss,
                                float shadowRadius,float shadowOffset) {
        // Three passes share one Paint: a shadow-only pass, an embossed fill and an optional flat
        // highlight. The Paint ends with the shadow cleared and alpha 255. With no highlight it
        // keeps the emboss mask; with a highlight it has the highlight color and no mask. Callers
        // that reuse the Paint afterwards inherit that state.
        try {
            paint.setColor(fillColor);
            // Clears any mask the caller or an earlier call left, so the shadow pass is not
            // embossed.
            paint.setMaskFilter(null);

            // Build a gentle shadow
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset,
                    Color.argb(64, 0, 0, 0));

            // Transparent fill so only the shadow is drawn
            paint.setAlpha(0);
            canvas.drawPath(handPath, paint);
            // Shadow and alpha must be restored before the fill pass; otherwise the fill would
            // also be transparent and would carry the shadow again.
            paint.clearShadowLayer();
            paint.setAlpha(255);

            // Emboss mask for a subtle 3D shading
            paint.setMaskFilter(emboss);
            // Draws the same path as the shadow pass, so the embossed body sits exactly over its
            // shadow. The positive shadowOffset in x and y lets the shadow show to the lower
            // right.
            canvas.drawPath(handPath, paint);

            // Remove mask
            if (wantHighlight) {
                // The highlight is drawn flat; if the mask stayed set, it would pick up the emboss
                // shading.
                paint.setMaskFilter(null);
                paint.setColor(highlightColor);
                canvas.drawPath(highlightPath, paint);
            }

        } catch (Throwable e) {
            // On failure the Paint keeps whatever state the failing step left it in.
            ErrorLogger.log(e);
        }
    }

    /**
     * Build the hand path(s) for the hour/min/sec hand, pointing up from (cx, cy).
     * The shape depends on the configured hand style.
     *
     * @param handPath      The main shape path
     * @param highlightPath The highlight band drawn inside the hand
     * @param cx            pivot x
     * @param cy            pivot y
     * @param length        total hand length from center outward
     * @param boxWidth      overall hand "width"
     * @param radius        dial radius; sets where the highlight starts
     */
    public final void buildHandPath(Path handPath,
                                    Path highlightPath,
                                    float cx, float cy,
                                    float length,
                                    float boxWidth,
                                    float radius) {

        // Every size derives from boxWidth and radius. For boxWidth 22 and radius 200: halfWidth =
        // 10, tipHeight ≈ 14.67, highlightHalfWidth = 6.1, highlightInset = 3.9 and highlightStart
        // = 70.2. So highlights that start at highlightStart begin 70.2 px above the pivot.
        float halfWidth = boxWidth/2.2f; // half width of the hand
        float tipHeight = 2*boxWidth/3;  // height of the rounded tip
        float highlightStart= 0.351f*radius;     // highlight starts this far from the pivot

        float highlightHalfWidth = halfWidth*0.61f; // half width of the highlight band
        // highlightInset is the gap between the hand edge and the highlight edge. Each shape uses
        // it to pull the highlight's tip or shoulders inside the outline.
        float highlightInset = halfWidth - highlightHalfWidth;

        try {
            // Callers reuse the same Path objects for hand, tail and knob; without the reset, the
            // new shape would be appended to the old one.
            handPath.reset();
            highlightPath.reset();

            // Base point and end x of the highlight for shapes whose highlight is closed by a final line
            Float bottomY;
            // Boxed so that null can mean "no closing edge needed". Every branch assigns both
            // values, which also satisfies Java's definite-assignment rule for the check after the
            // switch.
            Float bottomRX;
            // handStyle values 1 to 6 pick a shape; any other value, including 0, falls through to
            // the rounded tip. Every outline starts at the pivot height cy, climbs to cy - length
            // and returns down the mirrored right side, so close() adds the base edge at the
            // pivot.
            switch(settings.handStyle) {
                case 1: // flat tip
                {
                    float bottomLeft = cx - halfWidth;
                    // A plain rectangle halfWidth either side of cx. Its highlight stops
                    // highlightInset below the top and gets its right edge from the closing step
                    // after the switch.
                    handPath.moveTo(bottomLeft, cy);
                    float topY = cy - length;
                    handPath.lineTo(bottomLeft, topY);
                    float bottomRight = halfWidth + cx;
                    handPath.lineTo(bottomRight, topY);
                    handPath.lineTo(bottomRight, cy);

                    float highlightLeft = cx - highlightHalfWidth;
                    bottomY = cy - highlightStart;
                    highlightPath.moveTo(highlightLeft, bottomY);
                    float highlightTop = topY + highlightInset;
                    highlightPath.lineTo(highlightLeft, highlightTop);
                    bottomRX = cx + highlightHalfWidth;
                    highlightPath.lineTo(bottomRX, highlightTop);
                }
                break;

                case 2: // bulged body with narrow tip
                {
                    // For boxWidth 20: baseHalf ≈ 5.99, tipHalf ≈ 2.40 and bulgeHalf = 14. The
                    // body starts narrow, swells between 69% and 74% of length, then tapers to a
                    // small flat top.
                    float scaledWidth = 1.2f * boxWidth;
                    float baseHalf = scaledWidth / 4.01f;
                    float tipHalf = scaledWidth / 10.01f;
                    float bulgeHalf = boxWidth * 0.7f;
                    float highlightTipLength = length * 0.94f;

                    float bottomLeft = cx - baseHalf;
                    handPath.moveTo(bottomLeft, cy);
                    float bulgeY = cy - 0.69f * length;
                    handPath.lineTo(bottomLeft, bulgeY);
                    float bulgeLeft = cx - bulgeHalf;
                    float taperY = cy - 0.74f * length;
                    handPath.quadTo(bulgeLeft, bulgeY, bulgeLeft, taperY);
                    float topThinY = cy - 0.79f * length;
                    float topThinY2 = cy - length * 0.84f;
                    float topY = cy - length;
                    // The control points pull the edge in toward cx between 79% and 84% of length
                    // before it reaches the narrow top corner.
                    handPath.cubicTo(bulgeLeft, topThinY, cx, topThinY2, cx - tipHalf, topY);

                    // top edge
                    handPath.lineTo(cx + tipHalf, topY);

                    // now go down the right side mirrored
                    float bulgeRight = cx + bulgeHalf;
                    // Mirrors the left cubic with its control points swapped, so the right edge
                    // retraces the same curve in reverse.
                    handPath.cubicTo(cx, topThinY2, bulgeRight, topThinY, bulgeRight, taperY);
                    float bottomRight = cx + baseHalf;
                    handPath.quadTo(bulgeRight, bulgeY, bottomRight, bulgeY);
                    handPath.lineTo(bottomRight, cy);

                    // This highlight is a closed loop that starts and ends at (cx,
                    // highlightBottom), so both closing markers are set to null below.
                    float highlightBottom = bulgeY - highlightInset;
                    highlightPath.moveTo(cx, highlightBottom);
                    float highlightLeft = bulgeLeft + highlightInset;
                    highlightPath.quadTo(highlightLeft, bulgeY, highlightLeft, taperY);
                    // The highlight tip stops at 94% of length, which leaves a margin under the
                    // outline's top edge.
                    highlightPath.cubicTo(highlightLeft, topThinY, cx, topThinY2, cx, cy - highlightTipLength);
                    float highlightRight = bulgeRight - highlightInset;
                    highlightPath.cubicTo(cx, topThinY2, highlightRight, topThinY, highlightRight, taperY);
                    highlightPath.quadTo(highlightRight, bulgeY, cx, highlightBottom);
                    bottomY = null;
                    bottomRX = null;
                }
                break;

                case 3: // stepped spear
                {
                    // For boxWidth 20: stemHalf ≈ 3.28, halfWidth ≈ 9.09 and cathedralHalf ≈ 7.41.
                    // The stem rises 0.1 × radius from the pivot, then widens at 45 degrees to
                    // halfWidth, because waistY lies halfWidth - stemHalf higher.
                    float stemHalf = 1.0f * boxWidth / 6.1f;
                    float cathedralHalf = 3.0f * boxWidth / 8.1f;

                    float bottomLeft = cx - stemHalf;
                    handPath.moveTo(bottomLeft, cy);
                    float stemTop = cy - 0.1f * radius;
                    handPath.lineTo(bottomLeft, stemTop);
                    float waistY = stemTop - (halfWidth - stemHalf);
                    handPath.lineTo(cx - halfWidth, waistY);

                    float midLeft = cx - cathedralHalf;
                    float topY = cy - length;
                    // shoulderY lies cathedralHalf below the tip, so both tip edges also run at 45
                    // degrees.
                    float shoulderY = topY + cathedralHalf;
                    handPath.lineTo(midLeft, shoulderY);
                    handPath.lineTo(cx, topY); // top tip
                    float midRight = cathedralHalf + cx;
                    handPath.lineTo(midRight, shoulderY);
                    handPath.lineTo(halfWidth + cx, waistY);
                    float bottomRight = stemHalf + cx;
                    handPath.lineTo(bottomRight, stemTop);
                    handPath.lineTo(bottomRight, cy);

                    // trim, about a quarter of highlightInset, narrows the highlight base and
                    // lowers its tip so the highlight stays inside the spear.
                    float trim = highlightInset / 4.1f;
                    float highlightBottom = cy - highlightStart;
                    highlightPath.moveTo(cx - highlightHalfWidth + trim, highlightBottom);
                    highlightPath.lineTo(midLeft + highlightInset, shoulderY);
                    highlightPath.lineTo(cx, topY + highlightInset + trim);
                    highlightPath.lineTo(midRight - highlightInset, shoulderY);
                    highlightPath.lineTo(cx + highlightHalfWidth - trim, highlightBottom);
                    bottomY = null;
                    bottomRX = null;
                }
                break;

                case 4: // arrow head
                {
                    // Straight edges run from the base at halfWidth in to waistHalf, out to
                    // shoulderHalf (2.1 × halfWidth), then to the tip. Heights are counted from
                    // the tip in halfWidth units: the waist is 3.51 and the shoulders 4.1 below
                    // topY. So the shoulders hang 0.59 × halfWidth below the waist and form barbs.
                    float waistHalf = boxWidth / 4.1f;
                    handPath.moveTo(cx - halfWidth, cy);
                    float topY = cy - length;
                    float waistY = 3.51f * halfWidth + topY;
                    handPath.lineTo(cx - waistHalf, waistY);
                    float shoulderHalf = 2.1f * halfWidth;
                    float shoulderLeft = cx - shoulderHalf;
                    float shoulderY = 4.1f * halfWidth + topY;
                    handPath.lineTo(shoulderLeft, shoulderY);
                    handPath.lineTo(cx, topY);
                    float shoulderRight = shoulderHalf + cx;
                    handPath.lineTo(shoulderRight, shoulderY);
                    handPath.lineTo(waistHalf + cx, waistY);
                    handPath.lineTo(halfWidth + cx, cy);

                    // The highlight is a kite from just above the waist, through the inset
                    // shoulders, to just below the tip; close() supplies its last edge.
                    highlightPath.moveTo(cx, waistY - highlightInset);
                    float highlightShoulderY = shoulderY - highlightInset;
                    highlightPath.lineTo(shoulderLeft + highlightInset, highlightShoulderY);
                    highlightPath.lineTo(cx, topY + highlightInset);
                    highlightPath.lineTo(shoulderRight - highlightInset, highlightShoulderY);
                    bottomY = null;
                    bottomRX = null;
                }
                break;

                case 5: // widening body with rounded tip
                {
                    // The body widens from halfWidth at the base to bodyHalf = 1.61 × halfWidth at
                    // 61% of length. For halfWidth 10 that is 16.1, and the highlight half widths
                    // are about 13.52 at that height and 12.40 at its base.
                    float bodyHalf = 1.61f * halfWidth;
                    float highlightBulgeHalf = 0.84f * bodyHalf;
                    float highlightBaseHalf = 0.77f * bodyHalf;

                    handPath.moveTo(cx - halfWidth, cy);
                    float bodyY = cy - length * 0.61f;
                    handPath.lineTo(cx - bodyHalf, bodyY);
                    float controlOffset = bodyHalf / 3f;
                    float tipY = cy - length;
                    // The control points a third of the half width from center give a rounded tip
                    // that meets exactly at (cx, tipY).
                    handPath.quadTo(cx - controlOffset, tipY, cx, tipY);
                    handPath.quadTo(controlOffset + cx, tipY, bodyHalf + cx, bodyY);
                    handPath.lineTo(halfWidth + cx, cy);

                    //highlight
                    float highlightBottom = cy - highlightStart;
                    // Unlike the outline, the highlight starts highlightStart above the pivot, not
                    // at it.
                    highlightPath.moveTo(cx - highlightBaseHalf, highlightBottom);
                    highlightPath.lineTo(cx - highlightBulgeHalf, bodyY);
                    float highlightControlOffset = highlightBulgeHalf / 3f;
                    float highlightTop = tipY + highlightInset;
                    highlightPath.quadTo(cx - highlightControlOffset, highlightTop, cx, highlightTop);
                    float highlightRight = cx + highlightBulgeHalf;
                    highlightPath.quadTo(highlightControlOffset + cx, highlightTop, highlightRight, bodyY);
                    highlightPath.lineTo(highlightRight, bodyY);
                    highlightPath.lineTo(cx + highlightBaseHalf, highlightBottom);
                    bottomY = null;
                    bottomRX = null;
                }
                break;

                case 6: // pointed tip
                {
                    // A rectangle ending in a point: shoulderY is halfWidth below the tip, so the
                    // two tip edges run at 45 degrees.
                    float leftX = cx - halfWidth;
                    handPath.moveTo(leftX, cy);
                    float tipY = cy - length;
                    float shoulderY = tipY + halfWidth;
                    handPath.lineTo(leftX, shoulderY);
                    handPath.lineTo(cx, tipY);
                    float rightX = halfWidth + cx;
                    handPath.lineTo(rightX, shoulderY);
                    handPath.lineTo(rightX, cy);

                    //highlight
                    float highlightLeft = cx - highlightHalfWidth;
                    // Setting both markers lets the step after the switch draw the highlight's
                    // right side from shoulderY down to bottomY.
                    bottomY = cy - highlightStart;
                    highlightPath.moveTo(highlightLeft, bottomY);
                    highlightPath.lineTo(highlightLeft, shoulderY);
                    highlightPath.lineTo(cx, tipY + highlightInset);
                    bottomRX = cx + highlightHalfWidth;
                    highlightPath.lineTo(bottomRX, shoulderY);
                }
                break;

                default: // rounded tip
                {
                    // Straight sides rise to tipHeight (2/3 of boxWidth) below the top. Two
                    // quadratic curves with corner control points then round the tip so it meets
                    // at (cx, topY).
                    float leftX = cx - halfWidth;
                    handPath.moveTo(leftX, cy);
                    float topY = cy - length;
                    float tipStartY = tipHeight + topY;
                    handPath.lineTo(leftX, tipStartY);
                    handPath.quadTo(leftX, topY, cx, topY);
                    float rightX = halfWidth + cx;
                    handPath.quadTo(rightX, topY, rightX, tipStartY);
                    handPath.lineTo(rightX, cy);

                    //highlight
                    float highlightLeft = cx - highlightHalfWidth;
                    bottomY = cy - highlightStart;
                    highlightPath.moveTo(highlightLeft, bottomY);
                    highlightPath.lineTo(highlightLeft, tipStartY);
                    float highlightTop = topY + highlightInset;
                    // The highlight's shoulders use the same tipStartY, but its top sits
                    // highlightInset below the outline's top.
                    highlightPath.quadTo(highlightLeft, highlightTop, cx, highlightTop);
                    bottomRX = cx + highlightHalfWidth;
                    highlightPath.quadTo(bottomRX, highlightTop, bottomRX, tipStartY);
                }
                break;
            }// switch

            // Only case 1, case 6 and the default assign non-null values. Their highlights end at
            // the upper right and need this edge back down to the start height before close().
            // Testing each value before use avoids unboxing a null.
            if (bottomRX != null) {
                if (bottomY != null) {
                    highlightPath.lineTo(bottomRX, bottomY);
                }
            }

            // Close shape path
            handPath.close();
            // Close highlightPath
            highlightPath.close();
        } catch(java.lang.Throwable e) {
            // On failure the paths may be partly built or still empty after the reset; callers
            // still transform and draw them.
            ErrorLogger.log(e);
        }
    }
}
