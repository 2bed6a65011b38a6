/*
 * Draws an analog watch face with Android canvas calls, scaled from a frame size. drawFace clears
 * the given bitmap and paints, in order: a gradient bezel, a white dial, 60 ticks, a label,
 * optional date boxes, optional digital time, then the hour and minute hands with optional tails
 * and a layered hub. drawSecondHand draws the second hand, an optional tail, a hub and an optional
 * tip dot onto a canvas supplied by the caller. Both methods read colors and flags from the shared
 * settings and build each hand with the HandRenderer, then rotate it with a Matrix. Any Throwable
 * is passed to ErrorLogger rather than thrown.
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

    /**
     * Stores the three collaborators as given. No null checks are made, so a null argument only
     * surfaces inside a draw call, where it is caught and logged.
     */
    public WatchFaceRenderer3(WatchConfig settings, FontLoader fontLoader, HandRenderer hands) {
        this.settings = settings;
        this.fontLoader = fontLoader;
        this.hands = hands;
    }

    // Draws the text as a glyph outline path.
    public static void drawTextPath(Canvas canvas, String text, float x, float y, Paint paint) {
        try {
            Path path = new Path();
            // getTextPath turns the glyphs into outlines using the paint's typeface, size and
            // alignment at x and y. The path is then drawn with the paint's current style, which
            // the date code sets to FILL first.
            paint.getTextPath(text, 0, text.length(), x, y, path);
            canvas.drawPath(path, paint);
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    /**
     * Repaints the whole face on every call; a null or recycled bitmap draws nothing. frameSize
     * scales every radius, stroke and text size, while the center point is taken from the bitmap
     * height and used for both axes.
     */
    public final void drawFace(Context context, Bitmap bitmap, int frameSize) {
        WatchConfig settings = this.settings;
        HandRenderer hands = this.hands;
        try {
            // target is only set when the bitmap exists and is not recycled, because Canvas
            // refuses a recycled bitmap.
            boolean canDraw = bitmap != null;
            if (canDraw && bitmap.isRecycled()) {
                canDraw = false;
            }
            Bitmap target = null;
            if (canDraw) {
                target = bitmap;
            }
            if (target != null) {

                // make background transparent

                bitmap.eraseColor(Color.TRANSPARENT);
                int i;

                Canvas canvas = new Canvas(bitmap);


                Paint p = new Paint();
                p.setAntiAlias(true);
                // The typeface is asked from fontLoader on every call, using the font named in
                // settings.
                p.setTypeface(fontLoader.loadFont(settings.font));

                float center = bitmap.getHeight() / 2.0f;
                // With frameSize 400 the radius is 190, so the bezel disc is about 178.6, the
                // white dial about 169.1, major ticks run from 142.5 to 161.5 and minor ticks from
                // 152 to 161.5.
                float radius = 0.95f * (frameSize / 2f);


                float majorMin = (0.75f * radius);
                float majorMax = (0.85f * radius);
                float minorMin = (0.80f * radius);
                float minorMax = (0.85f * radius);
                // These are integer divisions: frameSize 400 gives 8 and 3, and any frameSize
                // under 130 gives a minor width of 0.
                float majorWidth = (frameSize / 50);
                float minorWidth = (frameSize / 130);

                // The gradient runs diagonally over the frame, top-left dark gray to bottom-right
                // gray. The shader is cleared afterwards so the white dial is a solid fill.
                LinearGradient lg = new LinearGradient(0, 0, frameSize, frameSize, Color.DKGRAY, Color.GRAY, TileMode.CLAMP);
                p.setShader(lg);
                canvas.drawCircle(center, center, radius * 0.94f, p);
                p.setShader(null);
                p.setColor(Color.WHITE);

                canvas.drawCircle(center, center, radius * 0.89f, p);


                p.setColor(Color.BLACK);
                p.setStrokeCap(Cap.BUTT);
                p.setTextSize((float) (frameSize) / 9.5f);
                p.setTextAlign(Align.CENTER);
                p.setColor(settings.tickColor);

                // Each step is 6 degrees, converted to radians by the factor on the next line, so
                // i = 15 gives about 1.5708. Every fifth index (12 in all) gets the wider, longer
                // major tick.
                for (i = 0; i < 60; i++) {
                    float angle = i * 6 * 0.0174532925f;
                    if ((i % 5) == 0) {
                        p.setStrokeWidth(majorWidth);
                        canvas.drawLine(TrigUtil.pointX(angle, majorMax, center), TrigUtil.pointY(angle, majorMax, center), TrigUtil.pointX(angle, majorMin, center), TrigUtil.pointY(angle, majorMin, center), p);
                    } else {
                        p.setStrokeWidth(minorWidth);
                        canvas.drawLine(TrigUtil.pointX(angle, minorMax, center), TrigUtil.pointY(angle, minorMax, center), TrigUtil.pointX(angle, minorMin, center), TrigUtil.pointY(angle, minorMin, center), p);
                    }
                }
                // Integer half of the frame, so an odd frameSize 401 gives 200.
                int halfFrameSize = frameSize / 2;


                p.setColor(settings.labelColor);
                p.setTextSize(halfFrameSize / 9.0f);
                // The label is centered horizontally with its baseline a third of the radius above
                // center, about 63 px up when the radius is 190.
                canvas.drawText(settings.label, center, center - (radius / 3f), p);

                //HAND-hub big
                float majorCircleRatio = 0.06f;
                float minorCircleRadiusRatio = 0.04f;


                float hourLengthRatio = (0.6f);
                float minuteLengthRatio = (0.68f);
                // The outer hub disc is 0.06 of the radius and the inner accent disc 0.04, which
                // is 11.4 and 7.6 px at radius 190.
                float hubSize = (majorCircleRatio * radius);

                float hubMinorCircleRadius = (minorCircleRadiusRatio * radius);
                float numberFontSize = (frameSize / 13);
                float windowStroke = (0.007f * halfFrameSize);
                // A single time snapshot feeds the date, the digital time and both hands, so they
                // agree within one frame.
                Calendar rightNow = Calendar.getInstance(Locale.getDefault());


                p.setTextAlign(Align.CENTER);
                p.setColor(settings.dateColor);


                //date window
                if (settings.showDate) {
                    //date window
                    p.setStrokeWidth(windowStroke);
                    p.setStyle(Style.STROKE);
                    p.setStrokeWidth(windowStroke);
                    // The three boxes share a height of 0.09 of the half-frame above and below
                    // center. With halfFrameSize 200 and center 200, this first box spans x 276 to
                    // 306, and the day of month is later centered at 292 inside it. The weekday
                    // box spans 234 to 276 with its text at 256, and the month box lies left of
                    // center around its text at 134.
                    RectF window = new RectF(center + (halfFrameSize * 0.38f), center - (halfFrameSize * 0.09f), center + (halfFrameSize * 0.53f), center + (halfFrameSize * 0.09f));
                    canvas.drawRect(window, p);
                    p.setShader(null);
                    p.setStrokeWidth(windowStroke);
                    p.setStyle(Style.STROKE);
                    p.setStrokeWidth(windowStroke);
                    canvas.drawRect(window, p);
                    //date window
                    float windowLeft = center + halfFrameSize * 0.17f;
                    float windowTop = center - halfFrameSize * 0.09f;
                    float windowRight = center + halfFrameSize * 0.38f;
                    float windowBottom = center + halfFrameSize * 0.09f;
                    window = new RectF(windowLeft, windowTop, windowRight, windowBottom);
                    p.setStyle(Style.STROKE);
                    canvas.drawRect(window, p);
                    p.setShader(null);
                    p.setStrokeWidth(windowStroke);
                    p.setStyle(Style.STROKE);
                    p.setStrokeWidth(windowStroke);
                    canvas.drawRect(window, p);
                    //date window
                    float monthLeft = center - halfFrameSize * 0.20f;
                    float monthTop = center - halfFrameSize * 0.09f;
                    float monthRight = center - halfFrameSize * 0.45f;
                    float monthBottom = center + halfFrameSize * 0.09f;
                    window = new RectF(monthLeft, monthTop, monthRight, monthBottom);
                    p.setStyle(Style.STROKE);
                    canvas.drawRect(window, p);
                    p.setShader(null);
                    p.setStrokeWidth(windowStroke);
                    p.setStyle(Style.STROKE);
                    p.setStrokeWidth(windowStroke);
                    canvas.drawRect(window, p);
                }


                p.setAntiAlias(true);
                // FILL is set before the date text because the window code leaves the paint in
                // STROKE, which would draw only glyph outlines.
                p.setStyle(Style.FILL);
                p.setColor(settings.dateColor);

                if (settings.showDate) {
                    //date window
                    SimpleDateFormat df = new SimpleDateFormat("EE", Locale.getDefault());
                    p.setTextSize(halfFrameSize / 12f);
                    // The abbreviated weekday comes from the default locale. Uppercasing uses
                    // Locale.ROOT so the case mapping does not follow locale-specific rules.
                    String day = df.format(rightNow.getTime()).toUpperCase(Locale.ROOT);

                    float dayX = center + halfFrameSize * 0.28f;

                    String text = day;
                    // Sets the baseline so the glyphs sit roughly centered vertically on
                    // center, since ascent() is negative and descent() is positive.
                    float textBaseline = center - ((p.descent() / 2 + p.ascent()) / 2);
                    drawTextPath(canvas, text, dayX, textBaseline, p);

                    // The same formatter is reused with a new pattern, giving a two-digit day such
                    // as 05. TextLocalizer then adapts it with the settings before it is drawn.
                    df.applyLocalizedPattern("dd");
                    String dayOfMonth = df.format(rightNow.getTime());
                    dayOfMonth = TextLocalizer.localize(settings, dayOfMonth);
                    text = dayOfMonth;
                    float textX = center + halfFrameSize * 0.46f;
                    textBaseline = center - ((p.descent() / 2 + p.ascent()) / 2);
                    drawTextPath(canvas, text, textX, textBaseline, p);


                    df.applyLocalizedPattern("MMM");
                    text = df.format(rightNow.getTime()).toUpperCase(Locale.ROOT);

                    textX = center - halfFrameSize * 0.33f;
                    textBaseline = center - ((p.descent() / 2 + p.ascent()) / 2);
                    drawTextPath(canvas, text, textX, textBaseline, p);
                }

                p.setColor(settings.timeColor);
                String text;
                if (settings.showDigitalTime) {

                    SimpleDateFormat df;
                    // The 24-hour choice follows the device setting read from the context. The
                    // "hh" pattern gives 01 to 12.
                    boolean is24hour = DateFormat.is24HourFormat(context);
                    if (is24hour) {
                        df = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    } else {
                        df = new SimpleDateFormat("hh:mm", Locale.getDefault());
                    }

                    String time = df.format(rightNow.getTime());
                    p.setTextAlign(Align.CENTER);
                    p.setTextSize(numberFontSize);

                    text = time;
                    text = TextLocalizer.localize(settings, text);
                    // The time is centered on the face with its baseline 0.4 of the radius below
                    // center, 76 px at radius 190.
                    canvas.drawText(text, center, (radius * 0.4f) + center, p);
                    if (!is24hour) {
                        df = new SimpleDateFormat("a", Locale.getDefault());
                        String amPm = df.format(rightNow.getTime());

                        // A marker longer than two characters is replaced by AM or PM, chosen from
                        // HOUR_OF_DAY: under 12 gives AM.
                        if (amPm.length() > 2) {
                            amPm = rightNow.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM";
                        }
                        // The width is measured before the text size shrinks, so it is the width
                        // of the large centered time. Starting the left-aligned marker at half
                        // that width puts it at the time's right edge. Its baseline at 0.355 of
                        // the radius (67.45 px at radius 190) sits a little above the time's.
                        float timeWidth = p.measureText(text);
                        p.setTextSize(radius / 13f);
                        p.setTextAlign(Align.LEFT);

                        float left = (timeWidth / 2);
                        float top = (radius * .355f);


                        text = amPm;
                        canvas.drawText(text, center + left, center + top, p);
                    }
                }
                int mins = rightNow.get(Calendar.MINUTE);

                // Calendar.HOUR runs 0 to 11, and minutes add a fraction. For 3:30, hours is 3.5
                // and hourAngle is 105 degrees; for 9:45 it is 292.5.
                float hours = rightNow.get(Calendar.HOUR);
                hours = hours + ((float) mins / 60);

                // Hand sizes scale from the half-frame, not from the tick radius. With
                // halfFrameSize 200 the hour hand is 120 long and 16 wide, tails are 40 and the
                // hub is 12.
                float hourHandWidth = 0.08f * halfFrameSize;
                float tailLength = 0.2f * halfFrameSize;
                float hubRadius = majorCircleRatio * halfFrameSize;

                float shadowRadius = 0.005f * frameSize;
                float shadowOffset = 0.008f * frameSize;
                float blurRadius = 0.003f * frameSize;

                // This emboss filter is passed to every hand drawn below. The second-hand method
                // uses the same settings except for an ambient value of 0.25.
                EmbossMaskFilter emboss = new EmbossMaskFilter(
                        new float[]{1, 1, 1}, 0.50f, 5, blurRadius);


                // One matrix and two paths are reused for every hand. Each hand is rebuilt with
                // buildHandPath before it is transformed.
                Matrix handMatrix = new Matrix();
                Path handPath = new Path();
                Path highlightPath = new Path();


                //hour
                hands.buildHandPath(handPath, highlightPath, center, center, hourLengthRatio * halfFrameSize, hourHandWidth, halfFrameSize);

                float hourAngle = hours * 360.0f / 12.0f;
                // Rotation is about the face center. The matrix is still the identity here, so no
                // reset is needed before this first rotation.
                handMatrix.postRotate(hourAngle, center, center);
                handPath.transform(handMatrix);
                highlightPath.transform(handMatrix);

                // The hour and minute hands pass the settings handHighlight flag; tails and the
                // hub always pass false.
                HandRenderer.drawHand(canvas, p, handPath, highlightPath, settings.handColor, settings.accentColor, settings.handHighlight, emboss, shadowRadius, shadowOffset);

                if (settings.showTails) {
                    // tail on the opposite side of the hub
                    hands.buildHandPath(handPath, highlightPath, center, center, tailLength, hourHandWidth, halfFrameSize);
                    // postRotate composes with the existing transform, so without a reset the tail
                    // would be rotated by hourAngle plus hourAngle + 180.
                    handMatrix.reset();
                    handMatrix.postRotate(hourAngle + 180.0f, center, center);
                    handPath.transform(handMatrix);
                    highlightPath.transform(handMatrix);

                    HandRenderer.drawHand(canvas, p, handPath, highlightPath, settings.handColor, settings.accentColor, false, emboss, shadowRadius, shadowOffset);
                }

                //minute
                hands.buildHandPath(handPath, highlightPath, center, center, minuteLengthRatio * halfFrameSize, hubRadius, halfFrameSize);

                handMatrix.reset();
                // Only whole minutes count, so the hand moves once per minute; 30 minutes gives
                // 180 degrees.
                float minuteAngle = 6.0f * mins;
                handMatrix.postRotate(minuteAngle, center, center);
                handPath.transform(handMatrix);
                highlightPath.transform(handMatrix);

                HandRenderer.drawHand(canvas, p, handPath, highlightPath, settings.handColor, settings.accentColor, settings.handHighlight, emboss, shadowRadius, shadowOffset);

                if (settings.showTails) {
                    // tail on the opposite side of the hub
                    hands.buildHandPath(handPath, highlightPath, center, center, tailLength, hubRadius, halfFrameSize);
                    handMatrix.reset();
                    handMatrix.postRotate(minuteAngle + 180.0f, center, center);
                    handPath.transform(handMatrix);
                    highlightPath.transform(handMatrix);

                    HandRenderer.drawHand(canvas, p, handPath, highlightPath, settings.handColor, settings.accentColor, false, emboss, shadowRadius, shadowOffset);
                }

                // Reset clears the minute hand geometry so the hub circle is drawn alone;
                // highlightPath still holds the last hand highlight but is passed with highlight turned
                // off.
                handPath.reset();
                handPath.addCircle(center, center, hubRadius, Path.Direction.CW);

                HandRenderer.drawHand(canvas, p, handPath, highlightPath, settings.handColor, 0, false, emboss, shadowRadius, shadowOffset);


                p.setColor(Color.WHITE);
                p.setStrokeCap(Cap.ROUND);
                // The white disc of 0.06 radius is drawn over the embossed hub, then the smaller
                // accent disc on top of it. Clearing any shadow layer left on the paint keeps the
                // accent dot flat.
                canvas.drawCircle(center, center, hubSize, p);
                p.setColor(settings.accentColor);
                p.clearShadowLayer();
                canvas.drawCircle(center, center, hubMinorCircleRadius, p);
            }
        } catch (Throwable t) {
            // A failure part-way leaves the bitmap with whatever was drawn before it.
            ErrorLogger.log(t);
        }
    }


    /**
     * Draws onto the caller's canvas without clearing it, so the caller controls what lies
     * underneath. centerX and centerY are given explicitly, and frameSize only sets the sizes.
     */
    public final void drawSecondHand(Canvas canvas, int frameSize, float centerX, float centerY) {
        WatchConfig settings = this.settings;
        HandRenderer hands = this.hands;

        // Ensures the canvas is not null before rendering

        if (canvas == null) {
            return;
        }


        try {


            // Fetch the current date and time
            Calendar rightNow = Calendar.getInstance();

            // Initialize the Path objects for hand fill and highlight
            Path handPath = new Path();
            Path highlightPath = new Path();


            // frameSize / 2 is integer division before the float factor. For 400 this gives a
            // length of 134, a tail of 40, a width of 6 and a hub of 8.
            float secondLength = 0.67f * (frameSize / 2);

            float tailLength = 0.2f * (frameSize / 2);

            // Define the visual properties of the hand

            float handWidth = 0.03f * (frameSize / 2);
            float shadowRadius = 0.005f * frameSize;
            float shadowOffset = 0.008f * frameSize;
            float blurRadius = 0.003f * frameSize;

            // Define the MaskFilter for the shadow effect
            EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.25f, 5, blurRadius);

            // Initialize Matrix for rotation and Paint for styling
            Matrix handMatrix = new Matrix();
            // The red color set here is not what reaches drawHand, which receives the accent color
            // as the hand color.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setMaskFilter(emboss); // Apply the emboss filter
            paint.setColor(Color.RED);     // Set the initial hand color to red

            // Build the hand path at the default angle (12 o'clock position, 0 degrees)
            hands.buildHandPath(handPath, highlightPath, centerX, centerY, secondLength, handWidth, frameSize / 2);

            // Reset Matrix and rotate to the current second position of the hand
            handMatrix.reset();
            float pivotX = centerX;
            float pivotY = centerY;
            // Whole seconds only, so the hand moves once per second; 45 seconds gives 270 degrees,
            // pointing at nine o'clock.
            float rotationAngle = rightNow.get(Calendar.SECOND) * 6; // 6 degrees per second
            handMatrix.postRotate(rotationAngle, pivotX, pivotY);
            handPath.transform(handMatrix);   // Apply rotation to the fill path
            highlightPath.transform(handMatrix); // Apply rotation to the highlight path

            int handColor = settings.accentColor;
            int highlightColor = 0;
            boolean drawHighlight = false;

            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, handColor,
                    highlightColor, drawHighlight, emboss,
                    shadowRadius, shadowOffset);

            // Repeat the above steps for the inverted seconds hand if enabled
            if (settings.showTails) {
                // Build the inverted hand path (shorter length for inverted appearance)
                hands.buildHandPath(handPath, highlightPath, centerX, centerY, tailLength, handWidth, frameSize / 2);

                // Reset Matrix and rotate to the inverted second position of the hand
                handMatrix.reset();
                pivotX = centerX;
                pivotY = centerY;
                // The matrix was reset just before, so the 180-degree offset starts from a clean
                // rotation rather than adding to the hand's own.
                rotationAngle = rightNow.get(Calendar.SECOND) * 6 + 180; // Inverted hand points the opposite way
                handMatrix.postRotate(rotationAngle, pivotX, pivotY);
                handPath.transform(handMatrix);   // Apply rotation to the fill path
                highlightPath.transform(handMatrix); // Apply rotation to the highlight path


                handColor = settings.accentColor;
                highlightColor = 0;
                drawHighlight = false;

                HandRenderer.drawHand(canvas, paint, handPath, highlightPath, handColor,
                        highlightColor, drawHighlight, emboss,
                        shadowRadius, shadowOffset);
            }

            // Define the hub (circle in the center of the hands)
            float hubSize = 0.04f * (frameSize / 2);
            handPath.reset();
            handPath.addCircle(centerX, centerY, hubSize, Path.Direction.CW);

            handColor = settings.accentColor;
            highlightColor = 0;
            drawHighlight = false;

            // The highlight path still holds the tail or hand highlight from before, but
            // drawHighlight is false for the hub.
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, handColor,
                    highlightColor, drawHighlight, emboss,
                    shadowRadius, shadowOffset);

            // Draw an additional dot at the tip of the second hand (if enabled)
            if (settings.secondHandStyle == 1) {
                // Calculate the angle for the second hand in radians
                float angle = rightNow.get(Calendar.SECOND) * 6 * 0.0174532925f; // 6 degrees to radians

                // Position the dot at the tip of the hand (using secondLength for alignment)

                float dx = TrigUtil.pointX(angle, secondLength, centerX);
                float dy = TrigUtil.pointY(angle, secondLength, centerY);

                // Draw the dot
                canvas.drawCircle(dx, dy, hubSize, paint);
            }

        } catch (Throwable t) {
            // Log any exceptions during the drawing process
            ErrorLogger.log(t);
        }
    }


}
