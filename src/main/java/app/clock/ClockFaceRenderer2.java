/*
 * Draws an analog watch face into a bitmap, and draws a second hand separately onto a canvas the
 * caller supplies. drawFace clears the bitmap and paints layers back to front: gradient bezel,
 * white dial, a clip to the dial, sixty ticks, inner panel, label, then the optional date boxes,
 * date text and digital time, and last the hour and minute hands and a center cap. Every dimension
 * scales from the size argument. Each hand is built by handPainter.buildHandPath around the
 * center, turned with a Matrix and painted by HandRenderer.drawHand. Flags in config turn parts on
 * or off, and any Throwable is passed to ErrorLogger and swallowed.
 */
package app.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.format.DateFormat;

import clock.overlay.FontLoader;

import util.TrigUtil;

import config.WatchConfig;

import text.TextLocalizer;

import logging.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ClockFaceRenderer2 {
    public final WatchConfig config;
    public final FontLoader fonts;
    public final HandRenderer handPainter;

    public ClockFaceRenderer2(WatchConfig config, FontLoader fonts, HandRenderer handPainter) {
        this.config = config;
        this.fonts = fonts;
        this.handPainter = handPainter;
    }

    /**
     * Draws the watch face — bezel, dial, tick marks, label, date row, digital time and the hour and minute hands.
     */
    public final void drawFace(Context context, Bitmap bitmap, int size /* clock size in pixels */) {
        if (bitmap == null) {
            return;
        }
        try {
            // Drawing into a recycled bitmap would fail, so the method returns before touching it.
            if (bitmap.isRecycled())
                return;
            // Clearing to transparent leaves the area outside the rounded bezel see-through, and
            // removes the previous frame, since the bitmap is redrawn in place.
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setTypeface(fonts.loadFont(this.config.font));

            // Sizes are fractions of size; the ones divided by 2 are half-widths measured from
            // the center. With size 400, the bezel half-width bezelHalf is 170, the white dial dialHalf is
            // 162 and the inner panel panelHalf is 140.
            float factor = 0.95f;
            // radius is 190 for size 400. It is not used for the frame; it sets the label
            // position, the digital time, the AM/PM marker and the center cap sizes.
            float radius = (factor * size) / 2.0f;

            factor = 0.85f;
            float bezelHalf = (factor * size) / 2.0f;

            factor = 0.81f;
            float dialHalf = (factor * size) / 2.0f;

            factor = 0.7f;
            float panelHalf = (factor * size) / 2.0f;


            factor = 0.07f;
            // This corner radius of 28 for size 400 is shared by bezel, dial and inner panel. The
            // clip path below uses the larger clipCornerRadius of 40.
            float cornerRadius = factor * size;


            factor = 0.1f;
            float clipCornerRadius = factor * size;

            //Calculate length of lines
            factor = 0.94f;
            float tickRadius = (factor * size) / 2.0f;

            factor = 1.3f;
            // Ticks start at 1.3 times tickRadius, past the dial edge, and the clip below cuts them at the
            // rounded dial outline, so every tick ends exactly on the dial border.
            float tickStart = tickRadius * factor;

            factor = 0.5f;
            // With size 400, tickRadius is 188, so each tick runs from radius 244.4 inward to 94, and
            // the inner panel drawn afterwards covers the inner part.
            float tickEnd = tickRadius * factor;

            factor = 0.015f;
            float hourTickWidth = factor * size;

            factor = 0.0025f;
            float minuteTickWidth = factor * size;

            // The center comes from the bitmap height only, so the face assumes a square bitmap of
            // about size pixels.
            float center = (float) (bitmap.getHeight()) / 2.0f;




            //Clockface Background
            LinearGradient linearGradient = new LinearGradient(0, 0, size, size, 0xFF444444, 0xFF888888, Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
            canvas.drawRoundRect(new RectF((center - bezelHalf), (center - bezelHalf), (center + bezelHalf), (center + bezelHalf)), cornerRadius, cornerRadius, paint);

            paint.setShader(null);


            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF((center - dialHalf), (center - dialHalf), (center + dialHalf), (center + dialHalf)), cornerRadius, cornerRadius, paint);

            Path path = new Path();
            path.addRoundRect(new RectF((center - dialHalf), (center - dialHalf), (center + dialHalf), (center + dialHalf)), clipCornerRadius, clipCornerRadius, Path.Direction.CW);
            // The clip is never restored, so everything drawn after this point, including text and
            // hands, is limited to the rounded dial area.
            canvas.clipPath(path);


            paint.setColor(Color.BLACK);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setTextSize((float) size / 9.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(config.tickColor);
            // Ticks are 6 degrees apart and 0.017453292 converts degrees to radians. Every fifth
            // index gets the thick hour width (6 px for size 400) and the rest the thin width (1
            // px).
            for (int i = 0; i < 60; i++) {
                float angle = 0.017453292f * (i * 6);
                if (i % 5 == 0) {
                    paint.setStrokeWidth(hourTickWidth);
                } else {
                    paint.setStrokeWidth(minuteTickWidth);
                }
                canvas.drawLine(TrigUtil.pointX(angle, tickStart, center), TrigUtil.pointY(angle, tickStart, center), TrigUtil.pointX(angle, tickEnd, center), TrigUtil.pointY(angle, tickEnd, center), paint);
            }

            //inner panel
            paint.setColor(Color.WHITE);
            // The panel is painted over the inner ends of the ticks, so only the part between the
            // panel edge (140) and the dial edge (162) stays visible for size 400.
            canvas.drawRoundRect(new RectF(center - panelHalf, center - panelHalf, center + panelHalf, center + panelHalf), cornerRadius, cornerRadius, paint);
            paint.setColor(config.labelColor);

            // Integer division runs before the cast, so an odd size loses half a pixel here.
            float halfSize=(float)(size / 2);

            paint.setTextSize(halfSize / 9.0f);
            // With size 400 the label is 22.2 px high and its baseline sits 63.3 px above the
            // center.
            canvas.drawText(config.label, center, center - (radius / 3.0f), paint);

            //center cap radii
            float capOuterRadius = radius * 0.060f;

            float capInnerRadius = 0.04f * radius;

            // Integer division runs before the cast, so size 400 gives 30, not 30.77.
            float timeTextSize=(float)(size / 13);

            float frameStroke = 0.007f * halfSize;



            //dateframe
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(config.dateColor);

            // The frames are stroked, not filled, with a width of 0.007 of halfSize, which is 1.4
            // px for halfSize 200.
            if (config.showDate) {
                paint.setStrokeWidth(frameStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(frameStroke);
                float dateBoxLeft = 0.38f * halfSize;
                float dateHalfHeight = 0.09f * halfSize;

                // The three boxes sit on the horizontal center line: two touching boxes on the
                // right and one on the left. With halfSize 200 the right pair spans x offsets 34 to
                // 76 and 76 to 106.
                RectF dateRect = new RectF(center + dateBoxLeft, center - dateHalfHeight, center + (0.53f * halfSize), center + dateHalfHeight);
                canvas.drawRect(dateRect, paint);

                paint.setShader(null);
                paint.setStrokeWidth(frameStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(frameStroke);
                canvas.drawRect(dateRect, paint);
                RectF dayRect = new RectF(center + (0.17f * halfSize), center - dateHalfHeight, center + dateBoxLeft, center + dateHalfHeight);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(dayRect, paint);

                paint.setShader(null);
                paint.setStrokeWidth(frameStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(frameStroke);
                canvas.drawRect(dayRect, paint);
                RectF monthRect = new RectF(center - (halfSize * 0.2f), center - dateHalfHeight, center - (0.45f * halfSize), center + dateHalfHeight);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(monthRect, paint);

                paint.setShader(null);
                paint.setStrokeWidth(frameStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(frameStroke);
                canvas.drawRect(monthRect, paint);
            }
            // The style is switched back to FILL before the text so the date glyphs are filled and
            // not outlined.
            paint.setAntiAlias(true);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(config.dateColor);

            if (config.showDate) {
                int dateScale = size / 2;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE", Locale.getDefault());

                // For size 400 the date text is 200 / 12, about 16.7 px, and it stays at that size
                // for all three strings.
                float dateTextSize = (float) dateScale / 12.0f;

                paint.setTextSize(dateTextSize);

                String dayAbbr = simpleDateFormat.format(calendar.getTime()).toUpperCase(Locale.ROOT);
                // The day x of 56 for dateScale 200 lands near the middle of the box spanning 34
                // to 76. Alignment is still CENTER from the earlier setTextAlign.
                float dayX = center + (dateScale * 0.28f);

                // ascent is negative, so this shifts the baseline below the center. With ascent
                // -20 and descent 5 the shift is (2.5 - 20) / 2 = -8.75, giving a baseline 8.75 px
                // below center. The text size does not change between the three rows, so all three
                // baselines come out equal.
                float dayBaseline = center - ((paint.descent() / 2.0f) + paint.ascent()) / 2.0f;

                drawTextAsPath(canvas, dayAbbr, dayX, dayBaseline, paint);

                // For dateScale 200 the number sits at x offset 92, near the middle of the right
                // box spanning 76 to 106.
                float dateX = center + (0.46f * dateScale);

                simpleDateFormat.applyLocalizedPattern("dd");
                String dayOfMonth = simpleDateFormat.format(calendar.getTime());
                String localizedDay = TextLocalizer.localize(this.config, dayOfMonth);

                float dateBaseline = center - ((paint.descent() / 2.0f) + paint.ascent()) / 2.0f;

                drawTextAsPath(canvas, localizedDay, dateX, dateBaseline, paint);
                float monthOffset = dateScale * 0.33f;
                // For dateScale 200 the month sits 66 px left of center, between the box edges at
                // 40 and 90.
                float monthX = center - monthOffset;
                simpleDateFormat.applyLocalizedPattern("MMM");
                String monthAbbr = simpleDateFormat.format(calendar.getTime()).toUpperCase(Locale.ROOT);

                float monthBaseline = center - ((paint.descent() / 2.0f) + paint.ascent()) / 2.0f;

                drawTextAsPath(canvas, monthAbbr, monthX, monthBaseline, paint);
            }

            paint.setColor(config.timeColor);
            if (config.showDigitalTime) {

                boolean is24HourFormat = DateFormat.is24HourFormat(context);

                // The 12-hour branch uses "hh", so hours run 01 to 12. The period marker is drawn
                // separately below.
                SimpleDateFormat timeFormat = is24HourFormat ? new SimpleDateFormat("HH:mm", Locale.getDefault()) : new SimpleDateFormat("hh:mm", Locale.getDefault());

                String formattedTime = timeFormat.format(calendar.getTime());

                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(timeTextSize);

                String localizedTime = TextLocalizer.localize(this.config, formattedTime);
                // The time baseline is 0.4 radius below center, which is 76 px for radius 190.
                canvas.drawText(localizedTime, center, center + (0.4f * radius), paint);

                if (!is24HourFormat) {
                    String amPm = new SimpleDateFormat("a", Locale.getDefault()).format(calendar.getTime());
                    // A marker longer than two characters is replaced by "AM" or "PM", chosen from
                    // the 24-hour field.
                    if (amPm.length() > 2) {
                        if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
                            amPm = "AM";
                        } else {
                            amPm = "PM";
                        }
                    }
                    // The width is measured while the paint still has the time text size.
                    // Measuring after the size change at the next step would give the marker's
                    // size instead, and the marker would be misplaced.
                    float timeWidth = paint.measureText(localizedTime);

                    paint.setTextSize(radius / 13.0f);
                    paint.setTextAlign(Paint.Align.LEFT);
                    // With LEFT alignment the marker starts at the right edge of the centered time
                    // string. Its baseline at 0.355 radius (67.45 for radius 190) sits a little
                    // higher than the time's baseline.
                    canvas.drawText(amPm, (timeWidth / 2.0f) + center, center + (radius * 0.355f), paint);
                }
            }

            // Hour and minute hands, optional counterweight tails and the center cap.
            float minutes = calendar.get(Calendar.MINUTE);
            // HOUR is the 0–11 field, and the minute fraction makes the hour hand move between
            // hours. At 3:30 hours is 3.5, so hourAngle is 105 degrees.
            float hours = minutes / 60.0f + calendar.get(Calendar.HOUR);
            float minuteHandLength = 0.68f * halfSize;
            float hourHandWidth = 0.08f * halfSize;
            float shadowRadius = size * 0.005f;
            float shadowOffset = size * 0.008f;
            float tailLength = halfSize * 0.2f;
            Matrix matrix = new Matrix();
            Path handPath = new Path();
            Path highlightPath = new Path();
            float minuteHandWidth = 0.06f * halfSize;
            EmbossMaskFilter emboss = new EmbossMaskFilter(new float[] {1, 1, 1}, 0.5f, 5f, size * 0.003f);

            //draw hour hand
            handPainter.buildHandPath(handPath, highlightPath, center, center, halfSize * 0.6f, hourHandWidth, halfSize);
            float hourAngle = hours * 360.0f / 12.0f;
            // The matrix is fresh here. Each later rotation calls reset first, because postRotate
            // adds to the rotation already stored and the angles would otherwise pile up.
            matrix.postRotate(hourAngle, center, center);
            handPath.transform(matrix);
            highlightPath.transform(matrix);
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.handColor, config.accentColor, config.handHighlight, emboss, shadowRadius, shadowOffset);
            if (config.showTails) {
                handPainter.buildHandPath(handPath, highlightPath, center, center, tailLength, hourHandWidth, halfSize);
                matrix.reset();
                // The tail uses the hand's width but the shorter tailLength (40 for halfSize 200).
                // The extra 180 degrees points it opposite the hand, and it is drawn without the
                // highlight.
                matrix.postRotate(hourAngle + 180.0f, center, center);
                handPath.transform(matrix);
                highlightPath.transform(matrix);
                HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.handColor, config.accentColor, false, emboss, shadowRadius, shadowOffset);
            }

            //draw minute hand
            handPainter.buildHandPath(handPath, highlightPath, center, center, minuteHandLength, minuteHandWidth, halfSize);
            matrix.reset();
            // Minutes are whole numbers, so the minute hand moves in 6-degree steps, once per
            // minute.
            float minuteAngle = 6.0f * minutes;
            matrix.postRotate(minuteAngle, center, center);
            handPath.transform(matrix);
            highlightPath.transform(matrix);
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.handColor, config.accentColor, config.handHighlight, emboss, shadowRadius, shadowOffset);
            if (config.showTails) {
                handPainter.buildHandPath(handPath, highlightPath, center, center, tailLength, minuteHandWidth, halfSize);
                matrix.reset();
                matrix.postRotate(minuteAngle + 180.0f, center, center);
                handPath.transform(matrix);
                highlightPath.transform(matrix);
                HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.handColor, config.accentColor, false, emboss, shadowRadius, shadowOffset);
            }

            //center cap
            handPath.reset();
            // The cap disk uses the minute hand width as its radius, which is 12 for halfSize 200.
            handPath.addCircle(center, center, minuteHandWidth, Path.Direction.CW);
            // The center cap is drawn after both hands so that it covers where they cross.
            // highlightPath still holds the last hand's highlight and is passed in again.
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.handColor, 0, false, emboss, shadowRadius, shadowOffset);
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The white disk (11.4 for radius 190) and then the accent disk (7.6) are stacked on
            // top of the cap.
            canvas.drawCircle(center, center, capOuterRadius, paint);
            paint.setColor(config.accentColor);
            // Removing any shadow layer still set on the paint keeps the inner accent disk flat.
            paint.clearShadowLayer();
            canvas.drawCircle(center, center, capInnerRadius, paint);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Draws the second hand on the supplied canvas around cx, cy, so it does not depend on the
     * bitmap that drawFace fills. It builds, rotates and paints the hand, an optional tail and a
     * hub in the same way as the other hands. With a null canvas nothing is drawn.
     */
    public final void drawSecondHand(Canvas canvas, int size /* clock width */, float cx, float cy) {
        if (canvas == null) {
            return;
        }
        try {
            // A new Calendar is read on each call, so the hand shows the second at the moment of
            // this call. The angle is 6 degrees per second, so 15 seconds gives 90 degrees.
            Calendar calendar = Calendar.getInstance();

            // size / 2 is integer division, so for odd widths these lengths use the floored
            // half-width.
            float handLength = size / 2 * 0.67f;
            float tailLength = size / 2 * 0.2f;
            float handWidth = size / 2 * 0.03f;

            float shadowRadius = size * 0.005f;
            float shadowOffset = size * 0.008f;
            // The emboss here uses 0.25 ambient light, against 0.5 for the hour and minute hands.
            EmbossMaskFilter emboss = new EmbossMaskFilter(new float[] {1, 1, 1}, 0.25f, 5f, size * 0.003f);

            Path handPath = new Path();
            Path highlightPath = new Path();
            Matrix matrix = new Matrix();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setMaskFilter(emboss);

            //draw seconds hand
            paint.setColor(Color.RED);
            // The size / 2 passed as the last argument also uses integer division, so it matches
            // the floored half-width used for the lengths.
            handPainter.buildHandPath(handPath, highlightPath, cx, cy, handLength, handWidth, size / 2);

            matrix.reset();
            matrix.postRotate(6 * calendar.get(Calendar.SECOND), cx, cy);

            handPath.transform(matrix);
            highlightPath.transform(matrix);

            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.accentColor, 0, false, emboss, shadowRadius, shadowOffset);
            if (config.showTails) {
                handPainter.buildHandPath(handPath, highlightPath, cx, cy, tailLength, handWidth, size / 2);
                matrix.reset();
                matrix.postRotate(6 * calendar.get(Calendar.SECOND) + 180, cx, cy);
                handPath.transform(matrix);
                highlightPath.transform(matrix);
                HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.accentColor, 0, false, emboss, shadowRadius, shadowOffset);
            }
            // For width 400 the hub radius is 8. The same value sizes the optional tip dot.
            float hubRadius = (size / 2) * 0.04f;
            handPath.reset();
            handPath.addCircle(cx, cy, hubRadius, Path.Direction.CW);
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.accentColor, 0, false, emboss, shadowRadius, shadowOffset);
            // style 1 adds a dot at the tip of the seconds hand
            if (config.secondHandStyle == 1) {
                // The tip dot reuses the hub radius and is centered at the far end of the second
                // hand.
                float angle = 6 * calendar.get(Calendar.SECOND) * 0.017453292f;
                // The tip position uses the same angle converted to radians and the full hand
                // length from cx, cy.
                canvas.drawCircle(TrigUtil.pointX(angle, handLength, cx), TrigUtil.pointY(angle, handLength, cy), hubRadius, paint);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Converts the text to an outline path at x, y and fills that path with the given paint. The
     * paint's alignment, text size and typeface set where the outline goes. A null text fails at
     * text.length(), and the error is logged rather than thrown to the caller.
     */
    public static void drawTextAsPath(Canvas canvas, String text, float x, float y, Paint paint) {
        try {
            Path path = new Path();
            paint.getTextPath(text, 0, text.length(), x, y, path);
            canvas.drawPath(path, paint);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
