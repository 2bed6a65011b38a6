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

/**
 * Renders an analog watch face with optional date row and digital time into a bitmap, and draws
 * the seconds hand separately onto any canvas so it can be redrawn more often than the face.
 */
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
    public final void drawFace(Context context, Bitmap bitmap, int wGRadius /* clock size in pixels */) {
        // A null or recycled bitmap returns without drawing; any other failure while drawing is
        // caught and logged, so the bitmap may be left partly drawn.
        if (bitmap == null) {
            return;
        }
        try {
            if (bitmap.isRecycled())
                return;
            // Clearing to transparent first keeps the corners outside the rounded bezel
            // see-through instead of showing the previous frame.
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas o = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setTypeface(fonts.loadFont(this.config.font));

            // Sizes are fractions of wGRadius; the ones divided by 2 are half-widths measured from
            // the center. With wGRadius 400, the bezel half-width f4 is 170, the white dial f5 is
            // 162 and the inner panel f6 is 140.
            float f1 = 0.95f;
            float f3 = (f1 * wGRadius) / 2.0f;

            f1 = 0.85f;
            float f4 = (f1 * wGRadius) / 2.0f;

            f1 = 0.81f;
            float f5 = (f1 * wGRadius) / 2.0f;

            f1 = 0.7f;
            float f6 = (f1 * wGRadius) / 2.0f;


            f1 = 0.07f;
            float f7 = f1 * wGRadius;


            f1 = 0.1f;
            float f8 = f1 * wGRadius;

            //Calculate length of lines
            f1 = 0.94f;
            float f9 = (f1 * wGRadius) / 2.0f;

            f1 = 1.3f;
            // Ticks start at 1.3 times f9, past the dial edge, and the clip below cuts them at the
            // rounded dial outline, so every tick ends exactly on the dial border.
            float f10 = f9 * f1;

            f1 = 0.5f;
            // With wGRadius 400, f9 is 188, so each tick runs from radius 244.4 inward to 94, and
            // the inner panel drawn afterwards covers the inner part.
            float f11 = f9 * f1;

            f1 = 0.015f;
            float f12 = f1 * wGRadius;

            f1 = 0.0025f;
            float f13 = f1 * wGRadius;

            // The center comes from the bitmap height only, so the face assumes a square bitmap of
            // about wGRadius pixels.
            float bw = (float) (bitmap.getHeight()) / 2.0f;


            float f14 = f4;


            //Clockface Background
            LinearGradient linearGradient = new LinearGradient(0, 0, wGRadius, wGRadius, 0xFF444444, 0xFF888888, Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
            // Only the gradient fill uses a shader; it is cleared next so that later solid colors
            // are not overridden by it.
            o.drawRoundRect(new RectF((bw - f14), (bw - f14), (bw + f14), (bw + f14)), f7, f7, paint);

            paint.setShader(null);
            float f15 = f5;


            paint.setColor(Color.WHITE);
            o.drawRoundRect(new RectF((bw - f15), (bw - f15), (bw + f15), (bw + f15)), f7, f7, paint);

            Path path = new Path();
            float f16 = f5;
            path.addRoundRect(new RectF((bw - f16), (bw - f16), (bw + f16), (bw + f16)), f8, f8, Path.Direction.CW);
            // The clip stays in force for the rest of the face, so nothing drawn later can extend
            // past the dial outline.
            o.clipPath(path);


            paint.setColor(Color.BLACK);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setTextSize((float) wGRadius / 9.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(config.tickColor);
            for (int i = 0; i < 60; i++) {
                // 0.017453292 is pi/180, turning i*6 degrees into radians; every fifth tick, the
                // hour positions, uses the thicker stroke.
                float f21 = 0.017453292f * (i * 6);
                if (i % 5 == 0) {
                    paint.setStrokeWidth(f12);
                } else {
                    paint.setStrokeWidth(f13);
                }
                o.drawLine(TrigUtil.pointX(f21, f10, bw), TrigUtil.pointY(f21, f10, bw), TrigUtil.pointX(f21, f11, bw), TrigUtil.pointY(f21, f11, bw), paint);
            }

            //inner panel
            paint.setColor(Color.WHITE);
            float f23 = f7;
            o.drawRoundRect(new RectF(bw - f6, bw - f6, bw + f6, bw + f6), f23, f23, paint);
            paint.setColor(config.labelColor);
            float f24 = f3;

            // Integer division runs before the cast, so an odd wGRadius loses half a pixel here.
            float screenW=(float)(wGRadius / 2);

            paint.setTextSize(screenW / 9.0f);
            o.drawText(config.label, bw, bw - (f24 / 3.0f), paint);

            //center cap radii
            float f25 = f3 * 0.060f;

            float f26 = 0.04f * f24;

            float digitalSize=(float)(wGRadius / 13);

            float sizeHands = 0.007f * screenW;



            //dateframe
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(config.dateColor);

            // Each of the three date boxes is outlined twice with the same paint settings; drawing
            // them once would change the look, since anti-aliased strokes darken when repeated.
            if (config.showDate) {
                paint.setStrokeWidth(sizeHands);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(sizeHands);
                float centerX = 0.38f * screenW;
                float dateHeight = 0.09f * screenW;

                // The three boxes sit on the horizontal center line: two touching boxes on the
                // right and one on the left. With screenW 200 the right pair spans x offsets 34 to
                // 76 and 76 to 106.
                RectF rectF = new RectF(bw + centerX, bw - dateHeight, bw + (0.53f * screenW), bw + dateHeight);
                o.drawRect(rectF, paint);

                paint.setShader(null);
                paint.setStrokeWidth(sizeHands);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(sizeHands);
                o.drawRect(rectF, paint);
                RectF rectF2 = new RectF(bw + (0.17f * screenW), bw - dateHeight, bw + centerX, bw + dateHeight);
                paint.setStyle(Paint.Style.STROKE);
                o.drawRect(rectF2, paint);

                paint.setShader(null);
                paint.setStrokeWidth(sizeHands);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(sizeHands);
                o.drawRect(rectF2, paint);
                // Here left is greater than right, offsets -40 and -90; the rectangle is passed as
                // given, without sorting its edges.
                RectF rectF3 = new RectF(bw - (screenW * 0.2f), bw - dateHeight, bw - (0.45f * screenW), bw + dateHeight);
                paint.setStyle(Paint.Style.STROKE);
                o.drawRect(rectF3, paint);

                paint.setShader(null);
                paint.setStrokeWidth(sizeHands);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(sizeHands);
                o.drawRect(rectF3, paint);
            }
            paint.setAntiAlias(true);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(config.dateColor);

            if (config.showDate) {
                int size = wGRadius / 2;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE", Locale.getDefault());

                float dateTextSize = (float) size / 12.0f;

                paint.setTextSize(dateTextSize);

                String dayAbbr = simpleDateFormat.format(calendar.getTime()).toUpperCase(Locale.ROOT);
                float f36 = bw + (size * 0.28f);

                // Shifting by half of descent/2 plus ascent, which is negative, moves the baseline
                // down so the text sits roughly centered on the row.
                float yOffsetRow = bw - ((paint.descent() / 2.0f) + paint.ascent()) / 2.0f;

                drawTextAsPath(o, dayAbbr, f36, yOffsetRow, paint);

                float f42 = bw + (0.46f * size);

                // The same formatter is reused with new patterns; the day and month come from the
                // single calendar read above, so all fields match.
                simpleDateFormat.applyLocalizedPattern("dd");
                String dayOfMonth = simpleDateFormat.format(calendar.getTime());
                String localizedDay = TextLocalizer.localize(this.config, dayOfMonth);

                float yOffsetRow2 = bw - ((paint.descent() / 2.0f) + paint.ascent()) / 2.0f;

                drawTextAsPath(o, localizedDay, f42, yOffsetRow2, paint);
                float f31 = size * 0.33f;
                float f32 = bw - f31;
                simpleDateFormat.applyLocalizedPattern("MMM");
                String monthAbbr = simpleDateFormat.format(calendar.getTime()).toUpperCase(Locale.ROOT);

                float yOffsetRow3 = bw - ((paint.descent() / 2.0f) + paint.ascent()) / 2.0f;

                drawTextAsPath(o, monthAbbr, f32, yOffsetRow3, paint);
            }

            paint.setColor(config.timeColor);
            if (config.showDigitalTime) {

                boolean is24HourFormat = DateFormat.is24HourFormat(context);

                // The 12-hour pattern "hh" keeps a leading zero, so the clock always shows five
                // characters.
                SimpleDateFormat simpleDateFormat2 = is24HourFormat ? new SimpleDateFormat("HH:mm", Locale.getDefault()) : new SimpleDateFormat("hh:mm", Locale.getDefault());

                String formattedTime = simpleDateFormat2.format(calendar.getTime());

                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(digitalSize);

                String localizedTime = TextLocalizer.localize(this.config, formattedTime);
                o.drawText(localizedTime, bw, bw + (0.4f * f24), paint);

                if (!is24HourFormat) {
                    String amPm = new SimpleDateFormat("a", Locale.getDefault()).format(calendar.getTime());
                    // Locales whose AM/PM marker is longer than two characters fall back to
                    // English "AM" or "PM", chosen from the 24-hour value, so the marker fits
                    // beside the time.
                    if (amPm.length() > 2) {
                        if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
                            amPm = "AM";
                        } else {
                            amPm = "PM";
                        }
                    }
                    // The time is center-aligned, so half its measured width past the center is
                    // where its right edge falls. It is measured at the digital text size, before
                    // the size is reduced for the marker.
                    float f42 = paint.measureText(localizedTime);
                    float f38 = f24;;

                    paint.setTextSize(f38 / 13.0f);
                    paint.setTextAlign(Paint.Align.LEFT);
                    o.drawText(amPm, (f42 / 2.0f) + bw, bw + (f38 * 0.355f), paint);
                }
            }

            // Hour and minute hands, optional counterweight tails and the center cap.
            float minutes = calendar.get(Calendar.MINUTE);
            // Calendar.HOUR runs 0 to 11, and adding the minute fraction lets the hour hand move
            // smoothly: 3:30 gives 3.5 hours, or 105 degrees.
            float hours = minutes / 60.0f + calendar.get(Calendar.HOUR);
            float minuteHandLength = 0.68f * screenW;
            float hourHandWidth = 0.08f * screenW;
            float shadowDx = wGRadius * 0.005f;
            float shadowDy = wGRadius * 0.008f;
            float tailLength = screenW * 0.2f;
            Matrix matrix = new Matrix();
            Path handPathLong = new Path();
            Path handPathShort = new Path();
            float minuteHandWidth = 0.06f * screenW;
            EmbossMaskFilter emboss = new EmbossMaskFilter(new float[] {1, 1, 1}, 0.5f, 5f, wGRadius * 0.003f);

            //draw hour hand
            handPainter.buildHandPath(handPathLong, handPathShort, bw, bw, screenW * 0.6f, hourHandWidth, screenW);
            float hourAngle = hours * 360.0f / 12.0f;
            // The matrix is left unreset here because it is still the identity from construction;
            // each later use calls reset first, or rotations would add up.
            matrix.postRotate(hourAngle, bw, bw);
            handPathLong.transform(matrix);
            handPathShort.transform(matrix);
            handPainter.drawHand(o, paint, handPathLong, handPathShort, config.handColor, config.accentColor, config.handHighlight, emboss, shadowDx, shadowDy);
            if (config.showTails) {
                handPainter.buildHandPath(handPathLong, handPathShort, bw, bw, tailLength, hourHandWidth, screenW);
                matrix.reset();
                matrix.postRotate(hourAngle + 180.0f, bw, bw);
                handPathLong.transform(matrix);
                handPathShort.transform(matrix);
                // Tails are drawn from the same builder with a shorter length, turned 180 degrees,
                // and never with the hand effect.
                handPainter.drawHand(o, paint, handPathLong, handPathShort, config.handColor, config.accentColor, false, emboss, shadowDx, shadowDy);
            }

            //draw minute hand
            handPainter.buildHandPath(handPathLong, handPathShort, bw, bw, minuteHandLength, minuteHandWidth, screenW);
            matrix.reset();
            float minuteAngle = 6.0f * minutes;
            matrix.postRotate(minuteAngle, bw, bw);
            handPathLong.transform(matrix);
            handPathShort.transform(matrix);
            handPainter.drawHand(o, paint, handPathLong, handPathShort, config.handColor, config.accentColor, config.handHighlight, emboss, shadowDx, shadowDy);
            if (config.showTails) {
                handPainter.buildHandPath(handPathLong, handPathShort, bw, bw, tailLength, minuteHandWidth, screenW);
                matrix.reset();
                matrix.postRotate(minuteAngle + 180.0f, bw, bw);
                handPathLong.transform(matrix);
                handPathShort.transform(matrix);
                handPainter.drawHand(o, paint, handPathLong, handPathShort, config.handColor, config.accentColor, false, emboss, shadowDx, shadowDy);
            }

            //center cap
            handPathLong.reset();
            handPathLong.addCircle(bw, bw, minuteHandWidth, Path.Direction.CW);
            // The center cap is drawn after both hands so that it covers where they cross.
            // handPathShort still holds the last hand's shape and is passed in again.
            handPainter.drawHand(o, paint, handPathLong, handPathShort, config.handColor, 0, false, emboss, shadowDx, shadowDy);
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            o.drawCircle(bw, bw, f25, paint);
            paint.setColor(config.accentColor);
            paint.clearShadowLayer();
            o.drawCircle(bw, bw, f26, paint);
        } catch (Throwable th) {
            ErrorLogger.log(th);
        }
    }

    public final void drawSecondHand(Canvas canvas, int canvasW /* clock width */, float cx, float cy) {
        if (canvas == null) {
            return;
        }
        try {
            Calendar calendar = Calendar.getInstance();

            // canvasW / 2 is integer division, so for odd widths these lengths use the floored
            // half-width.
            float long_stick_length = canvasW / 2 * 0.67f;
            float short_stick_length = canvasW / 2 * 0.2f;
            float line_width = canvasW / 2 * 0.03f;

            float shadow_dx = canvasW * 0.005f;
            float shadow_dy = canvasW * 0.008f;
            EmbossMaskFilter emboss = new EmbossMaskFilter(new float[] {1, 1, 1}, 0.25f, 5f, canvasW * 0.003f);

            Path tmpPathLong = new Path();
            Path tmpPathShort = new Path();
            Matrix matrix = new Matrix();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setMaskFilter(emboss);

            //draw seconds hand
            paint.setColor(Color.RED);
            handPainter.buildHandPath(tmpPathLong, tmpPathShort, cx, cy, long_stick_length, line_width, canvasW / 2);

            matrix.reset();
            // The second hand jumps in whole 6-degree steps because only Calendar.SECOND is read.
            matrix.postRotate(6 * calendar.get(Calendar.SECOND), cx, cy);

            tmpPathLong.transform(matrix);
            tmpPathShort.transform(matrix);

            // The seconds hand, tail and hub all use accentColor, and the RED set on the paint
            // earlier does not select any of them.
            int secondHandColor = config.accentColor;
            handPainter.drawHand(canvas, paint, tmpPathLong, tmpPathShort, secondHandColor, 0, false, emboss, shadow_dx, shadow_dy);
            if (config.showTails) {
                handPainter.buildHandPath(tmpPathLong, tmpPathShort, cx, cy, short_stick_length, line_width, canvasW / 2);
                matrix.reset();
                matrix.postRotate(6 * calendar.get(Calendar.SECOND) + 180, cx, cy);
                tmpPathLong.transform(matrix);
                tmpPathShort.transform(matrix);
                int secondTailColor = config.accentColor;
                handPainter.drawHand(canvas, paint, tmpPathLong, tmpPathShort, secondTailColor, 0, false, emboss, shadow_dx, shadow_dy);
            }
            float secondCenterRadius = (canvasW / 2) * 0.04f;
            tmpPathLong.reset();
            tmpPathLong.addCircle(cx, cy, secondCenterRadius, Path.Direction.CW);
            int secondCenterColor = config.accentColor;
            handPainter.drawHand(canvas, paint, tmpPathLong, tmpPathShort, secondCenterColor, 0, false, emboss, shadow_dx, shadow_dy);
            // style 1 adds a dot at the tip of the seconds hand
            if (config.secondHandStyle == 1) {
                // The tip dot reuses the hub radius and is centered at the far end of the long
                // stick.
                float angle = 6 * calendar.get(Calendar.SECOND) * 0.017453292f;
                canvas.drawCircle(TrigUtil.pointX(angle, long_stick_length, cx), TrigUtil.pointY(angle, long_stick_length, cy), secondCenterRadius, paint);
            }
        } catch (Throwable th) {
            ErrorLogger.log(th);
        }
    }

    /**
     * Draws the text as its glyph outline, a path, instead of calling drawText, so that the
     * paint's style, stroke and mask filter apply to the shape. Failures are logged, and that text
     * is skipped.
     */
    public static void drawTextAsPath(Canvas canvas, String text, float x, float y, Paint paint) {
        try {
            Path path = new Path();
            paint.getTextPath(text, 0, text.length(), x, y, path);
            canvas.drawPath(path, paint);
        } catch (Throwable th) {
            ErrorLogger.log(th);
        }
    }
}
