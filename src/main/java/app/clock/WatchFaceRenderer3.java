package app.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.text.format.DateFormat;

import config.WatchConfig;
import clock.overlay.FontLoader;
import util.TrigUtil;
import text.TextLocalizer;
import logging.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class WatchFaceRenderer3 {
    public final WatchConfig settings;
    public final FontLoader fontLoader;
    public final HandRenderer hands;

    public WatchFaceRenderer3(WatchConfig settings, FontLoader fontLoader, HandRenderer hands) {
        this.settings = settings;
        this.fontLoader = fontLoader;
        this.hands = hands;
    }

    // Draws the text as a glyph outline path.
    public static void drawTextPath(Canvas canvas, String text, float x, float y, Paint paint) {
        // A failure only drops this one text item, so the rest of the face still draws.
        try {
            Path path = new Path();
            paint.getTextPath(text, 0, text.length(), x, y, path);
            canvas.drawPath(path, paint);
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    public final void drawFace(Context context, Bitmap bitmap, int frameSize) {
        WatchConfig settings = this.settings;
        HandRenderer hands = this.hands;
        // Any failure is logged rather than thrown, so a bad setting or font leaves the frame
        // partly drawn instead of crashing the renderer.
        try {
            // A null or recycled bitmap skips all drawing, because drawing into a recycled bitmap
            // would throw.
            boolean precisionBitmap = bitmap != null;
            if (precisionBitmap && bitmap.isRecycled()) {
                precisionBitmap = false;
            }
            Bitmap preciseBitmap = null;
            if (precisionBitmap) {
                preciseBitmap = bitmap;
            }
            if (preciseBitmap != null) {

                // make background transparent

                bitmap.eraseColor(Color.TRANSPARENT);
                int i;

                Canvas canvas = new Canvas(bitmap);


                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setTypeface(fontLoader.loadFont(settings.font));

                // The center comes from the bitmap height but the radius comes from frameSize, so
                // the face only centers when the bitmap is square and matches frameSize.
                float centerOffset = bitmap.getHeight() / 2.0f;
                // Keeps a 5% margin inside the frame; e.g. frameSize 320 gives a radius of 152.
                float radius = 0.95f * (frameSize / 2f);


                float majorMin = (0.75f * radius);
                float majorMax = (0.85f * radius);
                float minorMin = (0.80f * radius);
                float minorMax = (0.85f * radius);
                // Integer division happens before the float conversion, so a frameSize of 320
                // gives 6, not 6.4, and any frameSize under 50 gives a width of 0.
                float majorWidth = (frameSize / 50);
                // Integer division again: frameSize 320 gives 2, and a frameSize under 130 gives
                // 0.
                float minorWidth = (frameSize / 130);

                LinearGradient lg = new LinearGradient(0, 0, frameSize, frameSize, Color.DKGRAY, Color.GRAY, TileMode.CLAMP);
                p.setShader(lg);
                canvas.drawCircle(centerOffset, centerOffset, radius * 0.94f, p);
                p.setShader(null);
                p.setColor(Color.WHITE);

                canvas.drawCircle(centerOffset, centerOffset, radius * 0.89f, p);


                p.setColor(Color.BLACK);
                p.setStrokeCap(Cap.BUTT);
                p.setTextSize((float) (frameSize) / 9.5f);
                p.setTextAlign(Align.CENTER);
                p.setColor(settings.tickColor);

                for (i = 0; i < 60; i++) {
                    // 0.0174532925 is pi/180, so tick i sits at i*6 degrees; e.g. i = 15 gives 90
                    // degrees, the three o'clock position.
                    float angle = i * 6 * 0.0174532925f;
                    // Every fifth tick (0, 5, ..., 55) is an hour mark and gets the wider, longer
                    // stroke; the other 48 use the thin minor stroke.
                    if ((i % 5) == 0) {
                        p.setStrokeWidth(majorWidth);
                        canvas.drawLine(TrigUtil.pointX(angle, majorMax, centerOffset), TrigUtil.pointY(angle, majorMax, centerOffset), TrigUtil.pointX(angle, majorMin, centerOffset), TrigUtil.pointY(angle, majorMin, centerOffset), p);
                    } else {
                        p.setStrokeWidth(minorWidth);
                        canvas.drawLine(TrigUtil.pointX(angle, minorMax, centerOffset), TrigUtil.pointY(angle, minorMax, centerOffset), TrigUtil.pointX(angle, minorMin, centerOffset), TrigUtil.pointY(angle, minorMin, centerOffset), p);
                    }
                }
                int halfFrameSize = frameSize / 2;


                p.setColor(settings.labelColor);
                p.setTextSize(halfFrameSize / 9.0f);
                canvas.drawText(settings.label, centerOffset, centerOffset - (radius / 3f), p);

                //HAND-hub big
                float majorCircleRatio = 0.06f;
                float minorCircleRadiusRatio = 0.04f;


                float hourLength = (0.6f);
                float minuteLength = (0.68f);
                float hubSize = (majorCircleRatio * radius);

                float hubMinorCircleRadius = (minorCircleRadiusRatio * radius);
                // Truncated by integer division, so frameSize 320 gives 24.
                float numberFontSize = (frameSize / 13);
                float complicatedWidth = (0.007f * halfFrameSize);
                // One Calendar snapshot feeds the date, time and hands, so they all show the same
                // instant even across a minute boundary.
                Calendar rightNow = Calendar.getInstance(Locale.getDefault());


                p.setTextAlign(Align.CENTER);
                p.setColor(settings.dateColor);


                //date window
                if (settings.showDate) {
                    //date window
                    p.setStrokeWidth(complicatedWidth);
                    p.setStyle(Style.STROKE);
                    p.setStrokeWidth(complicatedWidth);
                    // Each window is drawn twice with the same stroke settings, so the outline is
                    // painted twice on top of itself.
                    RectF window = new RectF(centerOffset + (halfFrameSize * 0.38f), centerOffset - (halfFrameSize * 0.09f), centerOffset + (halfFrameSize * 0.53f), centerOffset + (halfFrameSize * 0.09f));
                    canvas.drawRect(window, p);
                    p.setShader(null);
                    p.setStrokeWidth(complicatedWidth);
                    p.setStyle(Style.STROKE);
                    p.setStrokeWidth(complicatedWidth);
                    canvas.drawRect(window, p);
                    //date window
                    float windowLeft = centerOffset + halfFrameSize * 0.17f;
                    float windowTop = centerOffset - halfFrameSize * 0.09f;
                    float windowRight = centerOffset + halfFrameSize * 0.38f;
                    float windowBottom = centerOffset + halfFrameSize * 0.09f;
                    window = new RectF(windowLeft, windowTop, windowRight, windowBottom);
                    p.setStyle(Style.STROKE);
                    canvas.drawRect(window, p);
                    p.setShader(null);
                    p.setStrokeWidth(complicatedWidth);
                    p.setStyle(Style.STROKE);
                    p.setStrokeWidth(complicatedWidth);
                    canvas.drawRect(window, p);
                    //date window
                    float windowLeftNight = centerOffset - halfFrameSize * 0.20f;
                    float windowTopNight = centerOffset - halfFrameSize * 0.09f;
                    // The right edge is left of the left edge, so this RectF is inverted; the 0.20
                    // and 0.45 offsets decide where it ends up.
                    float windowRightNight = centerOffset - halfFrameSize * 0.45f;
                    float windowBottomNight = centerOffset + halfFrameSize * 0.09f;
                    window = new RectF(windowLeftNight, windowTopNight, windowRightNight, windowBottomNight);
                    p.setStyle(Style.STROKE);
                    canvas.drawRect(window, p);
                    p.setShader(null);
                    p.setStrokeWidth(complicatedWidth);
                    p.setStyle(Style.STROKE);
                    p.setStrokeWidth(complicatedWidth);
                    canvas.drawRect(window, p);
                }


                p.setAntiAlias(true);
                p.setStyle(Style.FILL);
                p.setColor(settings.dateColor);

                if (settings.showDate) {
                    //date window
                    SimpleDateFormat df = new SimpleDateFormat("EE", Locale.getDefault());
                    p.setTextSize(halfFrameSize / 12f);
                    // Locale.ROOT keeps the upper-casing free of locale-specific case rules.
                    String day = df.format(rightNow.getTime()).toUpperCase(Locale.ROOT);

                    float leftOffsetDate = centerOffset + halfFrameSize * 0.28f;

                    String text = day;
                    // Sets the baseline so the glyphs sit roughly centered vertically on
                    // centerOffset, since ascent() is negative and descent() is positive.
                    float textBaseline = centerOffset - ((p.descent() / 2 + p.ascent()) / 2);
                    drawTextPath(canvas, text, leftOffsetDate, textBaseline, p);

                    // The same formatter is reused with new patterns, so the "EE" weekday, "dd"
                    // day and "MMM" month all come from the same moment.
                    df.applyLocalizedPattern("dd");
                    String dm = df.format(rightNow.getTime());
                    dm = TextLocalizer.localize(settings, dm);
                    text = dm;
                    float leftOffsetDateLang = centerOffset + halfFrameSize * 0.46f;
                    textBaseline = centerOffset - ((p.descent() / 2 + p.ascent()) / 2);
                    drawTextPath(canvas, text, leftOffsetDateLang, textBaseline, p);


                    df.applyLocalizedPattern("MMM");
                    text = df.format(rightNow.getTime()).toUpperCase(Locale.ROOT);

                    leftOffsetDateLang = centerOffset - halfFrameSize * 0.33f;
                    textBaseline = centerOffset - ((p.descent() / 2 + p.ascent()) / 2);
                    drawTextPath(canvas, text, leftOffsetDateLang, textBaseline, p);
                }

                p.setColor(settings.timeColor);
                String text;
                if (settings.showDigitalTime) {

                    SimpleDateFormat df;
                    // The system 12/24-hour setting picks the pattern; "hh" gives 12-hour values
                    // 01 to 12.
                    boolean is24hour = DateFormat.is24HourFormat(context);
                    if (is24hour) {
                        df = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    } else {
                        df = new SimpleDateFormat("hh:mm", Locale.getDefault());
                    }

                    String hour = df.format(rightNow.getTime());
                    p.setTextAlign(Align.CENTER);
                    p.setTextSize(numberFontSize);

                    text = hour;
                    text = TextLocalizer.localize(settings, text);
                    canvas.drawText(text, centerOffset, (radius * 0.4f) + centerOffset, p);
                    if (!is24hour) {
                        df = new SimpleDateFormat("a", Locale.getDefault());
                        String amPm = df.format(rightNow.getTime());

                        // Some locales give an am/pm marker longer than two characters, which
                        // would overflow the small label, so it falls back to AM or PM based on
                        // the 24-hour field.
                        if (amPm.length() > 2) {
                            amPm = rightNow.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM";
                        }
                        // Measured at the time's font size before the text size shrinks, so the
                        // marker starts just past the right half of the centered time string.
                        float hourLength1 = p.measureText(text);
                        p.setTextSize(radius / 13f);
                        p.setTextAlign(Align.LEFT);

                        float left = (hourLength1 / 2);
                        float top = (radius * .355f);


                        text = amPm;
                        canvas.drawText(text, centerOffset + left, centerOffset + top, p);
                    }
                }
                int mins = rightNow.get(Calendar.MINUTE);

                // HOUR is the 12-hour field (0 to 11), so hourAngle stays within one turn of the
                // dial; adding minutes/60 moves the hand smoothly, e.g. 3:30 gives 3.5 and 105
                // degrees.
                float hours = rightNow.get(Calendar.HOUR);
                hours = hours + ((float) mins / 60);

                float pinHeight = 0.08f * halfFrameSize;
                float tailHeight = 0.2f * halfFrameSize;
                float hubRadius = majorCircleRatio * halfFrameSize;

                float highlightDistance = 0.005f * frameSize;
                float shadowDistance = 0.008f * frameSize;
                float shadowRadius = 0.003f * frameSize;

                EmbossMaskFilter shadowFilter = new EmbossMaskFilter(
                        new float[]{1, 1, 1}, 0.50f, 5, shadowRadius);


                Matrix handMatrix = new Matrix();
                Path fillPath = new Path();
                Path strokePath = new Path();


                //hour
                hands.buildHandPath(fillPath, strokePath, centerOffset, centerOffset, hourLength * halfFrameSize, pinHeight, halfFrameSize);

                // 30 degrees per hour, measured clockwise from 12 o'clock, as Matrix.postRotate
                // uses clockwise degrees on screen.
                float hourAngle = hours * 360.0f / 12.0f;
                handMatrix.postRotate(hourAngle, centerOffset, centerOffset);
                fillPath.transform(handMatrix);
                strokePath.transform(handMatrix);

                HandRenderer.drawHand(canvas, p, fillPath, strokePath, settings.handColor, settings.accentColor, settings.handHighlight, shadowFilter, highlightDistance, shadowDistance);

                if (settings.showTails) {
                    // tail on the opposite side of the hub
                    hands.buildHandPath(fillPath, strokePath, centerOffset, centerOffset, tailHeight, pinHeight, halfFrameSize);
                    // The matrix still holds the hour rotation and must be reset, or the tail
                    // would be rotated twice.
                    handMatrix.reset();
                    handMatrix.postRotate(hourAngle + 180.0f, centerOffset, centerOffset);
                    fillPath.transform(handMatrix);
                    strokePath.transform(handMatrix);

                    HandRenderer.drawHand(canvas, p, fillPath, strokePath, settings.handColor, settings.accentColor, false, shadowFilter, highlightDistance, shadowDistance);
                }

                //minute
                hands.buildHandPath(fillPath, strokePath, centerOffset, centerOffset, minuteLength * halfFrameSize, hubRadius, halfFrameSize);

                handMatrix.reset();
                // Only whole minutes are used, so the minute hand steps once per minute instead of
                // sweeping with the seconds.
                float minuteAngle = 6.0f * mins;
                handMatrix.postRotate(minuteAngle, centerOffset, centerOffset);
                fillPath.transform(handMatrix);
                strokePath.transform(handMatrix);

                HandRenderer.drawHand(canvas, p, fillPath, strokePath, settings.handColor, settings.accentColor, settings.handHighlight, shadowFilter, highlightDistance, shadowDistance);

                if (settings.showTails) {
                    // tail on the opposite side of the hub
                    hands.buildHandPath(fillPath, strokePath, centerOffset, centerOffset, tailHeight, hubRadius, halfFrameSize);
                    handMatrix.reset();
                    handMatrix.postRotate(minuteAngle + 180.0f, centerOffset, centerOffset);
                    fillPath.transform(handMatrix);
                    strokePath.transform(handMatrix);

                    HandRenderer.drawHand(canvas, p, fillPath, strokePath, settings.handColor, settings.accentColor, false, shadowFilter, highlightDistance, shadowDistance);
                }

                // Reset clears the minute hand geometry so the hub circle is drawn alone;
                // strokePath still holds the last hand outline but is passed with outline turned
                // off.
                fillPath.reset();
                fillPath.addCircle(centerOffset, centerOffset, hubRadius, Path.Direction.CW);

                HandRenderer.drawHand(canvas, p, fillPath, strokePath, settings.handColor, 0, false, shadowFilter, highlightDistance, shadowDistance);


                p.setColor(Color.WHITE);
                p.setStrokeCap(Cap.ROUND);
                canvas.drawCircle(centerOffset, centerOffset, hubSize, p);
                p.setColor(settings.accentColor);
                // Called for safety in case an earlier step left a shadow layer on the shared
                // paint; the shown code sets none.
                p.clearShadowLayer();
                canvas.drawCircle(centerOffset, centerOffset, hubMinorCircleRadius, p);
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }


    /**
     * Draws onto a caller-supplied canvas instead of the face bitmap, so the second hand can be
     * redrawn every second without repainting the static face.
     */
    public final void drawSecondHand(Canvas canvas, int frameSize, float center_x, float center_y) {
        WatchConfig settings = this.settings;
        HandRenderer hands = this.hands;

        // Ensures the canvas is not null before rendering

        if (canvas == null) {
            return;
        }


        try {


            // Fetch the current date and time
            Calendar rightNow = Calendar.getInstance();

            // Initialize the Path objects for hand fill and stroke
            Path fillPath = new Path();
            Path strokePath = new Path();


            // frameSize / 2 is integer division, so an odd frameSize loses half a pixel; e.g. 321
            // gives a half-size of 160 and a length of 107.2.
            float secondLength = 0.67f * (frameSize / 2);

            float secondLengthinverted = 0.2f * (frameSize / 2);

            // Define the visual properties of the hand

            float handWidth = 0.03f * (frameSize / 2);
            float highlightDistance = 0.005f * frameSize;
            float shadowDistance = 0.008f * frameSize;
            float shadowRadius = 0.003f * frameSize;

            // Define the MaskFilter for the shadow effect
            EmbossMaskFilter shadowFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.25f, 5, shadowRadius);

            // Initialize Matrix for rotation and Paint for styling
            Matrix handMatrix = new Matrix();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The emboss filter stays on this paint, so it also shapes the tip dot drawn at the
            // end.
            paint.setMaskFilter(shadowFilter); // Apply the shadow filter
            paint.setColor(Color.RED);     // Set the initial hand color to red

            // Build the hand path at the default angle (12 o'clock position, 0 degrees)
            hands.buildHandPath(fillPath, strokePath, center_x, center_y, secondLength, handWidth, frameSize / 2);

            // Reset Matrix and rotate to the current second position of the hand
            handMatrix.reset();
            float pivotX = center_x;
            float pivotY = center_y;
            // Whole seconds only, so the hand ticks once a second; 30 seconds gives 180 degrees.
            float rotationAngle = rightNow.get(Calendar.SECOND) * 6; // 6 degrees per second
            handMatrix.postRotate(rotationAngle, pivotX, pivotY);
            fillPath.transform(handMatrix);   // Apply rotation to the fill path
            strokePath.transform(handMatrix); // Apply rotation to the stroke path

            int colorFront = settings.accentColor;
            int colorInnerOrShadow = 0;
            boolean drawOutlineAroundFill = false;

            HandRenderer.drawHand(canvas, paint, fillPath, strokePath, colorFront,
                    colorInnerOrShadow, drawOutlineAroundFill, shadowFilter,
                    highlightDistance, shadowDistance);

            // Repeat the above steps for the inverted seconds hand if enabled
            if (settings.showTails) {
                // Build the inverted hand path (shorter length for inverted appearance)
                hands.buildHandPath(fillPath, strokePath, center_x, center_y, secondLengthinverted, handWidth, frameSize / 2);

                // Reset Matrix and rotate to the inverted second position of the hand
                handMatrix.reset();
                pivotX = center_x;
                pivotY = center_y;
                rotationAngle = rightNow.get(Calendar.SECOND) * 6 + 180; // Inverted hand points the opposite way
                handMatrix.postRotate(rotationAngle, pivotX, pivotY);
                fillPath.transform(handMatrix);   // Apply rotation to the fill path
                strokePath.transform(handMatrix); // Apply rotation to the stroke path


                colorFront = settings.accentColor;
                colorInnerOrShadow = 0;
                drawOutlineAroundFill = false;

                HandRenderer.drawHand(canvas, paint, fillPath, strokePath, colorFront,
                        colorInnerOrShadow, drawOutlineAroundFill, shadowFilter,
                        highlightDistance, shadowDistance);
            }

            // Define the hub (circle in the center of the hands)
            float hubSize = 0.04f * (frameSize / 2);
            // The hub reuses fillPath, so it has to be cleared first, or the hand geometry would
            // be filled again with the hub.
            fillPath.reset();
            fillPath.addCircle(center_x, center_y, hubSize, Path.Direction.CW);

            colorFront = settings.accentColor;
            colorInnerOrShadow = 0;
            drawOutlineAroundFill = false;

            HandRenderer.drawHand(canvas, paint, fillPath, strokePath, colorFront,
                    colorInnerOrShadow, drawOutlineAroundFill, shadowFilter,
                    highlightDistance, shadowDistance);

            // Draw an additional dot at the tip of the second hand (if enabled)
            if (settings.secondHandStyle == 1) {
                // Calculate the angle for the second hand in radians
                float angle = rightNow.get(Calendar.SECOND) * 6 * 0.0174532925f; // 6 degrees to radians

                // Position the dot at the tip of the hand (using secondLength for alignment)

                float dx = TrigUtil.pointX(angle, secondLength, center_x);
                float dy = TrigUtil.pointY(angle, secondLength, center_y);

                // Draw the dot
                canvas.drawCircle(dx, dy, hubSize, paint);
            }

        } catch (Throwable t) {
            // Log any exceptions during the drawing process
            ErrorLogger.log(t);
        }
    }


}
