/*
 * Draws a bitmap into a square whose side is the bitmap's height. The square sits at the canvas
 * centre, or is moved so its centre lands on a given point. A null canvas or a null or recycled
 * bitmap draws nothing, and any throwable is logged instead of thrown.
 */
package clock.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import logging.ErrorLogger;

public final class CenteredBitmapDrawer {

    public final synchronized void drawCenteredBitmap(final Canvas canvas,
                                                      final Bitmap bitmap,
                                                      final float xPosition,
                                                      final float yPosition) {
        try {

            if (bitmap != null && !bitmap.isRecycled() && canvas != null) {

                // The bitmap's height is used as the side of a square area
                int side = bitmap.getHeight();

                // The gap and its halving are integer arithmetic, so an odd gap rounds down: a
                // 1081 px wide canvas and a 100 px side give 490, not 490.5.
                float baseX = (canvas.getWidth() - side) / 2;
                float baseY = (canvas.getHeight() - side) / 2;

                // Only a positive coordinate moves the square, so 0 or below keeps it centred; on
                // a 1080 px canvas, x = 700 gives dX = 700 - 540 = 160.
                float dX = xPosition > 0 ? xPosition - canvas.getWidth() / 2 : 0;
                float dY = yPosition > 0 ? yPosition - canvas.getHeight() / 2 : 0;

                float positionX = baseX + dX;
                float positionY = baseY + dY;

                Rect dst = new Rect((int) positionX, (int) positionY, (int) positionX + side,
                        (int) positionY + side);

                Paint p = new Paint();
                p.setAntiAlias(true);

                // The source is the bitmap's top-left side-by-side square, so a bitmap wider than
                // it is tall loses its right part.
                canvas.drawBitmap(bitmap, new Rect(0, 0, side, side), dst, p);
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }
}
