/*
 * Renders an analog watch face into a Bitmap supplied by the caller, and separately a second hand
 * onto any Canvas. drawFace clears the bitmap, then paints the bezel, dial, hour ticks, label,
 * optional date boxes and digital time, then the hour and minute hands with optional tails and the
 * hub. This order lets later layers cover earlier ones. For each hand, the code rebuilds the same
 * two Path objects through the shared HandRenderer, rotates them with one reused Matrix and passes
 * them to HandRenderer.drawHand. drawSecondHand follows the same build-rotate-draw steps with its
 * own paths and Paint. Every size scales from minWH.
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
import android.graphics.Typeface;
import android.text.format.DateFormat;

import config.WatchConfig;

import clock.overlay.FontLoader;

import util.TrigUtil;

import logging.ErrorLogger;

import text.TextLocalizer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * WatchFaceRenderer4 – draws an analog watch face with a gradient bezel, tick marks,
 * outline-text date boxes, a digital time line and embossed, shadowed hands.
 */
public final class WatchFaceRenderer4 {

    /** References to watch settings for colors/flags. */
    public final WatchConfig settings;

    /**
     * Its loadFont result, chosen by config.font, becomes the Typeface for all text drawn on the
     * face.
     */
    public final FontLoader fonts;

    /** Builds and draws the hand shapes. */
    public final HandRenderer hands;

    public WatchFaceRenderer4(
            WatchConfig settings,
            FontLoader fonts,
            HandRenderer hands) {
        this.settings = settings;
        this.fonts = fonts;
        this.hands = hands;
    }

    /**
     * Draws text with a Path-based approach (no blur, no offsets).
     */
    public static void drawTextOutline(Canvas canvas, String text,
                                       float x, float y, Paint paint) {
        // Converts the text into glyph outlines at (x, y) and draws that Path, so the Paint's
        // current style decides the look. With FILL, as drawFace uses it, the glyphs are solid;
        // with STROKE, only their outlines are drawn.
        try {
            Path path = new Path();
            paint.getTextPath(text, 0, text.length(), x, y, path);
            canvas.drawPath(path, paint);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Draws the analog watch face into the bitmap.
     *   1) Gradient bezel and white dial
     *   2) Tick marks
     *   3) Label, day/date/month boxes, time and AM/PM
     *   4) Hour and minute hands, center knob and hub
     *
     * All watchFace text occurs before hours/minutes so the hands overlay numbers.
     */
    public final void drawFace(final Context context,
                               final Bitmap bitmap,
                               final int minWH) {
        // Use independent locals:
        final HandRenderer hands = this.hands;
        final WatchConfig config = this.settings;

        if (bitmap == null) {
            return;
        }
        try {
            // A recycled bitmap cannot be drawn into, so it is treated like null and the method
            // returns without drawing.
            Bitmap watchFaceBmp = bitmap;
            if (watchFaceBmp.isRecycled()) {
                watchFaceBmp = null;
            }
            if (watchFaceBmp == null) {
                return;
            }
            // Clearing first removes anything earlier drawn into this bitmap and keeps the corners
            // outside the bezel transparent.
            watchFaceBmp.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(watchFaceBmp);

            // One Paint serves every layer. Each section must set the color, style, shader, size
            // and alignment it depends on, because anything not reset carries into later sections.
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            Typeface typeface = fonts.loadFont(config.font);
            paint.setTypeface(typeface);

            // For minWH 400: radius = 190, bezel circle = 178.6, white dial = 169.1, and the ticks
            // run from 142.5 to 161.5 from the center.
            final float radius = minWH / 2f * 0.95f;
            final float tickOutRadius = radius * 0.85f;
            final float tickInRadius  = radius * 0.75f;
            // This is integer division: minWH 400 gives a tick width of 8, and any fraction is
            // dropped for other sizes.
            final float tickWidth     = minWH / 50;

            // The center is the middle of the bitmap, so a bitmap wider than high keeps the face centered.
            float cx = bitmap.getWidth() / 2f;
            float cy = bitmap.getHeight() / 2f;

            // Simple gradient bezel
            paint.setShader(new LinearGradient(
                    0f, 0f, minWH, minWH,
                    0xFF444444, 0xFF888888,
                    Shader.TileMode.CLAMP
            ));
            // The gradient runs diagonally from (0,0) to (minWH,minWH) in canvas coordinates, and
            // CLAMP holds the end colors beyond that. The shader is removed right after; otherwise
            // it would override the plain colors set below.
            canvas.drawCircle(cx, cy, 0.94f*radius, paint);
            paint.setShader(null);

            // White area
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius*0.89f, paint);

            // Tick marks
            paint.setColor(Color.BLACK);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setTextSize(minWH/9.5f);
            paint.setTextAlign(Paint.Align.CENTER);

            paint.setColor(config.tickColor);
            // Only every fifth of the 60 steps draws, which gives 12 hour ticks 30 degrees apart.
            // 0.017453292 converts degrees to radians, so i = 15 gives 90 degrees, or about 1.571
            // rad.
            for (int i=0; i<60; i++) {
                float angleRad = (i*6)*0.017453292f;
                if (i%5==0) {
                    float x1 = TrigUtil.pointX(angleRad, tickOutRadius, cx);
                    float y1 = TrigUtil.pointY(angleRad, tickOutRadius, cy);
                    float x2 = TrigUtil.pointX(angleRad, tickInRadius , cx);
                    float y2 = TrigUtil.pointY(angleRad, tickInRadius , cy);
                    paint.setStrokeWidth(tickWidth);
                    canvas.drawLine(x1,y1,x2,y2,paint);
                }
            }

            // Above-hub text
            paint.setColor(config.labelColor);
            // (minWH/2) is integer division. For minWH 400 the label size is 200/9 ≈ 22.2, and the
            // label sits a third of the radius above center (63.3 px for radius 190).
            paint.setTextSize((minWH/2)/9f);
            canvas.drawText(config.label, cx, cy - (radius/3f), paint);

            // Center circles
            float rimRadius = radius*0.06f;
            float hubRadius = radius*0.04f;
            float outlineStroke= (minWH/2)*0.007f;
            // timeTextSize is also integer division, for example 30 for minWH 400; it is applied
            // later to the digital time.
            float timeTextSize=(float)(minWH/13);

            // day/date/time
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            SimpleDateFormat simpleDateFormat;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(config.dateColor);

            // Three stroked boxes, each 0.09 × minWH/2 above and below cy. Two lie right of
            // center, spanning 0.17–0.38 and 0.38–0.53 of minWH/2, and one lies left of center
            // between 0.20 and 0.45.
            if (config.showDate) {
                paint.setStrokeWidth(outlineStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(outlineStroke);

                // day box
                RectF box = new RectF(
                        cx+(0.38f*(minWH/2)), cy-(0.09f*(minWH/2)),
                        cx+(0.53f*(minWH/2)), cy+(0.09f*(minWH/2)));
                canvas.drawRect(box, paint);
                paint.setShader(null);

                paint.setStrokeWidth(outlineStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(outlineStroke);
                canvas.drawRect(box, paint);

                // date box
                box = new RectF(
                        cx+(0.17f*(minWH/2)), cy-(0.09f*(minWH/2)),
                        cx+(0.38f*(minWH/2)), cy+(0.09f*(minWH/2)));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(box, paint);
                paint.setShader(null);

                paint.setStrokeWidth(outlineStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(outlineStroke);
                canvas.drawRect(box, paint);

                // month box
                box = new RectF(
                        cx-((minWH/2)*0.20f), cy-(0.09f*(minWH/2)),
                        cx-((minWH/2)*0.45f), cy+(0.09f*(minWH/2)));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(box, paint);
                paint.setShader(null);

                paint.setStrokeWidth(outlineStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(outlineStroke);
                canvas.drawRect(box, paint);
            }

            // day/date/month text
            paint.setAntiAlias(true);
            // FILL must be restored here because drawTextOutline draws with whatever style the
            // Paint has, and the boxes left it on STROKE.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(config.dateColor);
            if (config.showDate) {
                float dateTextSize = (minWH/2)/12f;
                simpleDateFormat= new SimpleDateFormat("EE", Locale.getDefault());
                paint.setTextSize(dateTextSize);
                String dayLabel = simpleDateFormat.format(calendar.getTime()).toUpperCase();
                // The weekday is centered at 0.28 of minWH/2, inside the 0.17–0.38 box. The y
                // expression moves the baseline so the text sits near cy: for ascent -30 and
                // descent 8, y = cy - (4 - 30)/2 = cy + 13.
                drawTextOutline(canvas, dayLabel, cx+(0.28f*(minWH/2)),
                        cy - (paint.descent()/2f + paint.ascent())/2f, paint);

                // The same formatter is reused for the two-digit day of month, centered at 0.46
                // inside the 0.38–0.53 box, and then for the abbreviated month. Only the day
                // string passes through TextLocalizer.
                simpleDateFormat.applyLocalizedPattern("dd");
                String dateString=simpleDateFormat.format(calendar.getTime());
                String localizedDate= TextLocalizer.localize(config, dateString);
                drawTextOutline(canvas, localizedDate,
                        (cx+(0.46f*(minWH/2))), cy - (paint.descent()/2f + paint.ascent())/2f, paint);

                simpleDateFormat.applyLocalizedPattern("MMM");
                String monthString=simpleDateFormat.format(calendar.getTime()).toUpperCase();
                drawTextOutline(canvas, monthString,
                        cx-(0.33f*(minWH/2)), cy - (paint.descent()/2f + paint.ascent())/2f, paint);
            }

            // Time text
            paint.setColor(config.timeColor);
            // The time is drawn centered 0.4 × radius below center; in 12-hour mode the AM/PM
            // marker follows it.
            if (config.showDigitalTime) {
                boolean is24h = DateFormat.is24HourFormat(context);
                String timeStr = is24h
                        ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime())
                        : new SimpleDateFormat("hh:mm", Locale.getDefault()).format(calendar.getTime());

                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(timeTextSize);
                canvas.drawText(TextLocalizer.localize(config, timeStr), cx, cy + radius*0.4f, paint);

                if (!is24h) {
                    String amPmStr = new SimpleDateFormat("a", Locale.getDefault()).format(calendar.getTime());
                    // Markers longer than two characters are replaced by AM or PM taken from the
                    // 24-hour field; for example, hour 15 gives PM.
                    if (amPmStr.length()>2) {
                        int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
                        amPmStr = (hour24<12)? "AM":"PM";
                    }
                    // The width must be measured before the text size shrinks, so that it matches
                    // the size the time was drawn at. With LEFT alignment at cx + timeWidth/2, the
                    // marker starts just after the centered time.
                    float timeWidth= paint.measureText(TextLocalizer.localize(config, timeStr));
                    paint.setTextSize(radius/13f);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(amPmStr, cx+(timeWidth/2f),cy+(radius*0.355f), paint);
                }
            }

            // Hand angles
            int minutes=calendar.get(Calendar.MINUTE);
            int hours=calendar.get(Calendar.HOUR);
            float minuteFraction = minutes / 60f;
            // Calendar.HOUR runs from 0 to 11, so adding the minute fraction places the hour hand
            // between marks. At 3:30 this gives 3.5, and 3.5 × 30 = 105 degrees.
            float mergedHours= hours + minuteFraction;

            // Hand geometry
            float minuteHandLength = (minWH/2)*0.68f;
            float hourHandWidth = (minWH/2)*0.08f;
            float shadowRadius = minWH*0.005f;
            float shadowOffset = minWH*0.008f;
            float tailLength = (minWH/2)*0.2f;

            // Every hand below shares one Matrix and two Paths. buildHandPath resets the paths,
            // but the matrix must be reset before each later rotation because postRotate adds to
            // whatever rotation it already holds.
            Matrix matrix = new Matrix();
            Path handPath = new Path();
            Path highlightPath = new Path();

            float minuteHandWidth = (minWH/2)*0.06f;

            // Build emboss mask filter
            float[] lightDirection = new float[]{1,1,1};
            float ambient = 0.5f;
            float specular = 5.0f;
            // The light comes from direction (1,1,1) with ambient 0.5 and specular 5. The blur
            // scales with the face: 1.2 px for minWH 400.
            float blurRadius = minWH*0.003f;
            EmbossMaskFilter filter =
                    new EmbossMaskFilter(lightDirection, ambient, specular, blurRadius);

            // Hour hand
            float hourHandLength = (minWH/2)*0.6f;
            // The last argument, minWH/2, is the radius buildHandPath uses for highlightStart. The
            // hand is built pointing up and only then rotated.
            hands.buildHandPath(handPath,
                    highlightPath,
                    cx, cy,
                    hourHandLength, hourHandWidth, minWH/2);

            float angleHour = mergedHours * 360f / 12f;
            // Positive postRotate angles turn clockwise on Android's y-down canvas, so an upward
            // hand rotated 90 degrees points to 3 o'clock.
            matrix.postRotate(angleHour, cx, cy);
            handPath.transform(matrix);
            highlightPath.transform(matrix);

            HandRenderer.drawHand(canvas,
                    paint,
                    handPath, highlightPath,
                    config.handColor,
                    config.accentColor, config.handHighlight,
                    filter,
                    shadowRadius, shadowOffset);

            // A tail is the same shape rebuilt at tailLength (0.2 × minWH/2) and turned a further
            // 180 degrees, so it points away from the hand; its highlight is never drawn.
            if (config.showTails) {
                hands.buildHandPath(handPath,
                        highlightPath,
                        cx, cy,
                        tailLength, hourHandWidth, minWH/2);
                matrix.reset();
                matrix.postRotate(angleHour + 180f, cx, cy);
                handPath.transform(matrix);
                highlightPath.transform(matrix);
                HandRenderer.drawHand(canvas, paint, handPath,
                        highlightPath, config.handColor, config.accentColor, false,
                        filter, shadowRadius, shadowOffset);
            }

            // Minute hand
            hands.buildHandPath(handPath,
                    highlightPath,
                    cx, cy,
                    minuteHandLength, minuteHandWidth, minWH/2);
            matrix.reset();
            // Only whole minutes are used, so the minute hand moves in 6-degree steps; 30 minutes
            // gives 180 degrees.
            float minuteAngle = 360f * minutes / 60f;
            matrix.postRotate(minuteAngle, cx, cy);
            handPath.transform(matrix);
            highlightPath.transform(matrix);

            HandRenderer.drawHand(canvas, paint, handPath,
                    highlightPath, config.handColor,
                    config.accentColor, config.handHighlight,
                    filter, shadowRadius, shadowOffset);

            // The minute hand's tail follows the same scheme, at the minute hand's width.
            if (config.showTails) {
                hands.buildHandPath(handPath,
                        highlightPath,
                        cx, cy,
                        tailLength,
                        minuteHandWidth,
                        minWH/2);
                matrix.reset();
                matrix.postRotate(minuteAngle + 180f, cx, cy);
                handPath.transform(matrix);
                highlightPath.transform(matrix);
                HandRenderer.drawHand(canvas, paint, handPath,
                        highlightPath, config.handColor, config.accentColor, false,
                        filter, shadowRadius, shadowOffset);
            }

            // Center knob
            handPath.reset();
            // The knob reuses handPath as a circle whose radius is the minute hand's width.
            // highlightPath still holds the last hand's highlight, but it is not drawn because
            // wantHighlight is false.
            handPath.addCircle(cx, cy, minuteHandWidth, Path.Direction.CW);
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath,
                    config.handColor, 0, false,
                    filter, shadowRadius, shadowOffset);

            // Center circles (over hands)
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawCircle(cx, cy, rimRadius, paint);
            paint.setColor(config.accentColor);
            paint.clearShadowLayer();
            canvas.drawCircle(cx, cy, hubRadius, paint);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }// drawFace


    /**
     * Draws the second hand around (cx, cy).
     * (minWH -> side face diameter)
     */
    public final void drawSecondHand(final Canvas canvas,final int minWH,
                                     final float cx,final float cy) {
        // Use independent locals:
        final HandRenderer hands=this.hands;
        final WatchConfig config = this.settings;
        // This method draws nothing without a canvas. The center comes from the caller, not from a
        // bitmap's size.
        if (canvas == null) {
            return;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            Path handPath = new Path();
            Path highlightPath = new Path();

            // minWH/2 is integer division before widening to float. For minWH 400, halfSize = 200,
            // so the hand is 134 long, the tail 40 long and 6 wide.
            float halfSize = minWH/2;

            float handLength = halfSize*0.67f;
            float tailLength = halfSize*0.2f;
            float handWidth = halfSize*0.03f;
            float shadowRadius = minWH*0.005f;
            float shadowOffset = minWH*0.008f;
            float[] lightDirection = new float[]{1,1,1};
            // Uses a lower ambient value than the 0.5 used for the face hands.
            float ambient = 0.25f;
            float specular = 5.0f;
            float blurRadius = minWH*0.003f;
            EmbossMaskFilter emboss=new EmbossMaskFilter(lightDirection,ambient,specular,blurRadius);

            Matrix matrix = new Matrix();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // drawHand overrides both settings from its own arguments, resetting the mask and then
            // setting the color and emboss it is given.
            paint.setMaskFilter(emboss);
            paint.setColor(Color.RED);

            hands.buildHandPath(handPath,
                    highlightPath,
                    cx, cy,
                    handLength, handWidth, halfSize);
            matrix.reset();
            // Each second is 6 degrees; for example, 45 s turns the hand 270 degrees, to 9
            // o'clock.
            matrix.postRotate(calendar.get(Calendar.SECOND)*6, cx, cy);
            handPath.transform(matrix);
            highlightPath.transform(matrix);

            HandRenderer.drawHand(canvas,
                    paint,
                    handPath,
                    highlightPath,
                    config.accentColor, 0,false,
                    emboss,
                    shadowRadius,
                    shadowOffset);

            if (config.showTails) {
                hands.buildHandPath(handPath,
                        highlightPath,
                        cx, cy,
                        tailLength, handWidth, halfSize);
                matrix.reset();
                matrix.postRotate(calendar.get(Calendar.SECOND)*6+180, cx, cy);
                handPath.transform(matrix);
                highlightPath.transform(matrix);
                HandRenderer.drawHand(canvas,
                        paint, handPath,highlightPath,config.accentColor,0,false,
                        emboss,
                        shadowRadius,
                        shadowOffset);
            }
            // hubRadius also sets the size of the optional tip dot below.
            float hubRadius = halfSize*0.04f;
            handPath.reset();
            handPath.addCircle(cx,cy,hubRadius, Path.Direction.CW);
            // After this call the Paint keeps the accent color and the emboss mask, and the tip
            // dot below is drawn with them.
            HandRenderer.drawHand(canvas,
                    paint,
                    handPath,
                    highlightPath,
                    config.accentColor, 0,false,
                    emboss,
                    shadowRadius,
                    shadowOffset);
            // Second-hand style 1 adds a dot the size of the hub at the tip end, at the same
            // distance as the hand length.
            if (config.secondHandStyle==1) {
                // Uses the same degree-to-radian conversion as the tick marks.
                float secondAngleRad = calendar.get(Calendar.SECOND) * 6 * 0.017453292f;
                float x = TrigUtil.pointX(secondAngleRad, handLength, cx);
                float y = TrigUtil.pointY(secondAngleRad, handLength, cy);
                canvas.drawCircle(x, y, hubRadius, paint);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
