/*
 * Draws an analog watch face with Android canvas calls. drawFace paints everything except the
 * second hand into a caller's bitmap: a white disc, sixty ticks, the configured label, optional
 * weekday, date and month boxes, optional digital time, and hour and minute hands with optional
 * tails and a center cap. drawSecondHand draws the second hand, its optional tail, a cap and an
 * optional tip dot onto a supplied canvas around a given center. Both methods read colors and
 * switches from the shared WatchConfig, shape hands through HandRenderer, read the clock when
 * called, and log thrown errors instead of passing them on.
 */
package app.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.format.DateFormat;

import config.WatchConfig;
import clock.overlay.FontLoader;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorLogger;
import text.TextLocalizer;
import util.TrigUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ClockFaceRenderer {
    /**
     * Supplies the typeface named by config.font, which drawFace sets on its paint before drawing
     * any text.
     */
    public final FontLoader fontProvider;
    /**
     * Fills the path pair it is given with a hand outline and highlight; the drawing itself goes
     * through the static HandRenderer.drawHand.
     */
    public final HandRenderer handRenderer;
    /**
     * Read at every draw call rather than copied at construction, so changes to this object's
     * fields show up on the next frame.
     */
    public final WatchConfig config;

    public ClockFaceRenderer(WatchConfig watchConfig, FontLoader fontLoader, HandRenderer handRenderer) {
        this.config = watchConfig;
        this.fontProvider = fontLoader;
        this.handRenderer = handRenderer;
    }

    /**
     * Converts the text to a glyph outline and draws that path, so the paint's style and mask
     * filter act on the outline; any exception is logged and swallowed, so a failed label is
     * skipped without aborting the rest of the face.
     */
    public static void drawTextPath(Canvas canvas, String text, float x, float y, Paint paint) {
        try {
            Path path = new Path();
            paint.getTextPath(text, 0, text.length(), x, y, path);
            canvas.drawPath(path, paint);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The context check runs before the try, so a null context throws, while a null or recycled
     * bitmap makes the call draw nothing. Sizes come from size but the center comes from the
     * bitmap's height, so the face lines up only when the bitmap is square with sides of size.
     */
    public final void drawFace(Context context, Bitmap bitmap, int size) {
        HandRenderer hands = this.handRenderer;
        WatchConfig watchConfig = this.config;
        Intrinsics.checkNotNullParameter(context, "context");
        if (bitmap != null) {
            try {
                if (bitmap.isRecycled()) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    // Clearing to transparent removes the previous frame and leaves the corners
                    // outside the disc see-through.
                    bitmap.eraseColor(Color.TRANSPARENT);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setTypeface(this.fontProvider.loadFont(watchConfig.font));
                    // Worked example for size 400: halfSize 200, radius 190, tick outer end 171,
                    // minor inner end 161.5, major inner end 152.
                    float halfSize = ((float) size) / 2.0f;
                    float radius = halfSize * 0.95f;
                    float tickOuter = radius * 0.9f;
                    float minorTickInner = radius * 0.85f;
                    float majorTickInner = radius * 0.8f;
                    // Integer division before the cast: size 400 gives widths 8 and 3 (400/130
                    // truncates to 3), and any size below 50 gives a major width of 0.
                    float majorTickWidth = ((float) (size / 50));
                    float minorTickWidth = ((float) (size / 130));
                    float center = ((float) bitmap.getHeight()) / 2.0f;
                    paint.setShader(null);
                    paint.setColor(Color.WHITE);
                    // The white disc has radius 0.94 of radius, 178.6 for size 400, which reaches
                    // just past the ticks' outer ends at 171.
                    canvas.drawCircle(center, center, radius * 0.94f, paint);
                    paint.setColor(Color.BLACK);
                    paint.setStrokeCap(Paint.Cap.BUTT);
                    paint.setTextSize(((float) size) / 9.5f);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(watchConfig.tickColor);
                    // 60 minute ticks, every fifth one longer and thicker
                    for (int tick = 0; tick < 60; tick++) {
                        // Each tick is 6 degrees apart, and the factor converts degrees to
                        // radians, so tick 15 lies at 90 degrees, about 1.5708.
                        float angle = ((float) (tick * 6)) * 0.017453292f;
                        float innerX;
                        float innerY;
                        float strokeWidth;
                        // Ticks 0, 5, ..., 55 pass this test, giving twelve hour marks that reach
                        // further inward and use the wider stroke.
                        if (tick % 5 == 0) {
                            innerX = TrigUtil.pointX(angle, majorTickInner, center);
                            innerY = TrigUtil.pointY(angle, majorTickInner, center);
                            strokeWidth = majorTickWidth;
                        } else {
                            innerX = TrigUtil.pointX(angle, minorTickInner, center);
                            innerY = TrigUtil.pointY(angle, minorTickInner, center);
                            strokeWidth = minorTickWidth;
                        }
                        paint.setStrokeWidth(strokeWidth);
                        canvas.drawLine(TrigUtil.pointX(angle, tickOuter, center), TrigUtil.pointY(angle, tickOuter, center), innerX, innerY, paint);
                    }
                    paint.setColor(watchConfig.labelColor);
                    // size / 2 is integer division, so an odd size such as 401 gives scale 200;
                    // the text size set here overrides the one set before the tick loop.
                    float scale = (float) (size / 2);
                    paint.setTextSize(scale / 9.0f);
                    // With centered alignment the label's baseline sits a third of the radius
                    // above the center.
                    canvas.drawText(watchConfig.label, center, center - (radius / 3.0f), paint);
                    float centerOuter = radius * 0.06f;
                    float centerInner = radius * 0.04f;
                    float timeTextSize = (float) (size / 13);
                    float frameStroke = scale * 0.007f;
                    // One Calendar snapshot feeds the date boxes, the digital time and both hands,
                    // so they all show the same moment.
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(watchConfig.dateColor);
                    // Boxes are placed relative to the center in units of scale; for size 400 the
                    // date box spans center+76 to center+106 horizontally and center-18 to
                    // center+18 vertically.
                    if (watchConfig.showDate) {
                        // frames for date, weekday and month
                        paint.setStrokeWidth(frameStroke);
                        Paint.Style style = Paint.Style.STROKE;
                        paint.setStyle(style);
                        paint.setStrokeWidth(frameStroke);
                        RectF dateRect = new RectF((scale * 0.38f) + center, center - (0.09f * scale), (0.53f * scale) + center, (scale * 0.09f) + center);
                        canvas.drawRect(dateRect, paint);
                        paint.setShader(null);
                        paint.setStrokeWidth(frameStroke);
                        paint.setStyle(style);
                        paint.setStrokeWidth(frameStroke);
                        canvas.drawRect(dateRect, paint);
                        RectF dayRect = new RectF((scale * 0.17f) + center, center - (0.09f * scale), center + (scale * 0.38f), center + (scale * 0.09f));
                        paint.setStyle(style);
                        canvas.drawRect(dayRect, paint);
                        paint.setShader(null);
                        paint.setStrokeWidth(frameStroke);
                        paint.setStyle(style);
                        paint.setStrokeWidth(frameStroke);
                        canvas.drawRect(dayRect, paint);
                        RectF monthRect = new RectF(center - (0.2f * scale), center - (0.09f * scale), center - (0.45f * scale), center + (scale * 0.09f));
                        paint.setStyle(style);
                        canvas.drawRect(monthRect, paint);
                        paint.setShader(null);
                        paint.setStrokeWidth(frameStroke);
                        paint.setStyle(style);
                        paint.setStrokeWidth(frameStroke);
                        canvas.drawRect(monthRect, paint);
                    }
                    paint.setAntiAlias(true);
                    // The frames leave the paint in STROKE style, so FILL must be restored before
                    // the filled text and hands.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(watchConfig.dateColor);
                    if (watchConfig.showDate) {
                        // One formatter is reused: it prints the weekday, then
                        // applyLocalizedPattern switches it to day of month and then to month, so
                        // each format call depends on the pattern applied just before it.
                        SimpleDateFormat format = new SimpleDateFormat("EE", Locale.getDefault());
                        paint.setTextSize(scale / 12.0f);
                        String dayText = format.format(calendar.getTime());
                        Intrinsics.checkNotNullExpressionValue(dayText, "simpleDateFormat.format(calendar.time)");
                        String dayLabel = dayText.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(dayLabel, "toUpperCase(...)");
                        float dayAscent = paint.ascent();
                        // The baseline is moved down by half of (descent/2 + ascent), with ascent
                        // negative; for ascent -20 and descent 5 that is (2.5 - 20)/2 = -8.75, so
                        // the baseline sits 8.75 below the center and the capitals sit roughly
                        // centered in the box.
                        drawTextPath(canvas, dayLabel, (0.28f * scale) + center, center - ((paint.descent() / 2.0f + dayAscent) / 2.0f), paint);
                        format.applyLocalizedPattern("dd");
                        String dateText = format.format(calendar.getTime());
                        Intrinsics.checkNotNullExpressionValue(dateText, "simpleDateFormat.format(calendar.time)");
                        // Only the day-of-month digits go through TextLocalizer; the weekday and
                        // month names are just uppercased with Locale.ROOT.
                        String dateLabel = TextLocalizer.localize(watchConfig, dateText);
                        float dateAscent = paint.ascent();
                        drawTextPath(canvas, dateLabel, (0.46f * scale) + center, center - ((paint.descent() / 2.0f + dateAscent) / 2.0f), paint);
                        format.applyLocalizedPattern("MMM");
                        String monthText = format.format(calendar.getTime());
                        Intrinsics.checkNotNullExpressionValue(monthText, "simpleDateFormat.format(calendar.time)");
                        String monthLabel = monthText.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(monthLabel, "toUpperCase(...)");
                        float monthAscent = paint.ascent();
                        drawTextPath(canvas, monthLabel, center - (0.33f * scale), center - ((paint.descent() / 2.0f + monthAscent) / 2.0f), paint);
                    }
                    paint.setColor(watchConfig.timeColor);
                    if (watchConfig.showDigitalTime) {
                        // The system 24-hour setting chooses between HH (00-23) and hh (01-12),
                        // and only the 12-hour branch adds a day-period marker.
                        boolean is24HourFormat = DateFormat.is24HourFormat(context);
                        SimpleDateFormat timeFormat;
                        if (is24HourFormat) {
                            timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        } else {
                            timeFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
                        }
                        String timeText = timeFormat.format(calendar.getTime());
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setTextSize(timeTextSize);
                        Intrinsics.checkNotNullExpressionValue(timeText, "text");
                        // The time is centered horizontally with its baseline 0.4 of the radius
                        // below the center.
                        canvas.drawText(TextLocalizer.localize(watchConfig, timeText), center, center + (radius * 0.4f), paint);
                        if (!is24HourFormat) {
                            String amPm = new SimpleDateFormat("a", Locale.getDefault()).format(calendar.getTime());
                            // fall back to a short marker when the locale's one is too long
                            if (amPm.length() > 2) {
                                // HOUR_OF_DAY runs 0 to 23, so hours 0 to 11 get "AM" and 12 to 23
                                // get "PM" whatever the locale's own marker says.
                                amPm = calendar.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM";
                            }
                            // The width is measured while the paint still has the time's text
                            // size; measuring after the size change below would give a width for
                            // the smaller text.
                            float timeWidth = paint.measureText(TextLocalizer.localize(watchConfig, timeText));
                            paint.setTextSize(radius / 13.0f);
                            paint.setTextAlign(Paint.Align.LEFT);
                            // Left alignment at center plus half the time's width starts the
                            // marker at the time's right edge, with a baseline slightly higher at
                            // 0.355 of the radius.
                            canvas.drawText(amPm, (timeWidth / 2.0f) + center, center + (radius * 0.355f), paint);
                        }
                    }
                    float minutes = (float) calendar.get(Calendar.MINUTE);
                    // HOUR runs 0 to 11, and the minutes add a fraction: at 3:30 hours is 3.5, so
                    // the hour hand sits at 3.5 * 30 = 105 degrees.
                    float hours = minutes / 60.0f + (float) calendar.get(Calendar.HOUR);
                    float minuteLength = 0.68f * scale;
                    float hourWidth = 0.08f * scale;
                    float shadowRadius = ((float) size) * 0.005f;
                    float shadowOffset = ((float) size) * 0.008f;
                    float tailLength = scale * 0.2f;
                    Matrix matrix = new Matrix();
                    Path handPath = new Path();
                    Path highlightPath = new Path();
                    float minuteWidth = 0.06f * scale;
                    float[] direction = {1.0f, 1.0f, 1.0f};
                    // In order, the arguments are light direction, ambient light 0.5, specular 5
                    // and a blur radius of 0.3 percent of size; the same filter is passed to every
                    // hand.
                    EmbossMaskFilter embossMaskFilter = new EmbossMaskFilter(direction, 0.5f, 5.0f, ((float) size) * 0.003f);
                    // handPath and highlightPath are rebuilt for every hand and then rotated about the center;
                    // the matrix must be reset before each new rotation, because postRotate adds
                    // to the rotation already held.
                    hands.buildHandPath(handPath, highlightPath, center, center, scale * 0.6f, hourWidth, scale);
                    // The matrix is still new here, so no reset is needed before this first
                    // rotation.
                    float hourAngle = hours * 360.0f / 12.0f;
                    matrix.postRotate(hourAngle, center, center);
                    handPath.transform(matrix);
                    highlightPath.transform(matrix);
                    int handColor = watchConfig.handColor;
                    int highlightColor = watchConfig.accentColor;
                    boolean highlight = watchConfig.handHighlight;
                    // Whether the accent highlight is drawn on the hour hand follows
                    // config.handHighlight.
                    HandRenderer.drawHand(canvas, paint, handPath, highlightPath, handColor, highlightColor, highlight, embossMaskFilter, shadowRadius, shadowOffset);
                    if (watchConfig.showTails) {
                        // The tail keeps the hour hand's width but has a length of 0.2 of scale.
                        hands.buildHandPath(handPath, highlightPath, center, center, tailLength, hourWidth, scale);
                        matrix.reset();
                        // The tail is the same hand shape pointed the opposite way, 180 degrees
                        // past the hand, drawn without a highlight.
                        matrix.postRotate(hourAngle + 180.0f, center, center);
                        handPath.transform(matrix);
                        highlightPath.transform(matrix);
                        int tailColor = watchConfig.handColor;
                        int tailHighlightColor = watchConfig.accentColor;
                        HandRenderer.drawHand(canvas, paint, handPath, highlightPath, tailColor, tailHighlightColor, false, embossMaskFilter, shadowRadius, shadowOffset);
                    }
                    hands.buildHandPath(handPath, highlightPath, center, center, minuteLength, minuteWidth, scale);
                    matrix.reset();
                    // Minutes are whole numbers, so the minute hand jumps 6 degrees each minute,
                    // for example to 180 degrees at the half hour.
                    float minuteAngle = 6.0f * minutes;
                    matrix.postRotate(minuteAngle, center, center);
                    handPath.transform(matrix);
                    highlightPath.transform(matrix);
                    int minuteColor = watchConfig.handColor;
                    int minuteHighlightColor = watchConfig.accentColor;
                    // The minute hand uses the same highlight switch as the hour hand, with a
                    // length of 0.68 and a width of 0.06 of scale.
                    boolean minuteHighlight = watchConfig.handHighlight;
                    HandRenderer.drawHand(canvas, paint, handPath, highlightPath, minuteColor, minuteHighlightColor, minuteHighlight, embossMaskFilter, shadowRadius, shadowOffset);
                    if (watchConfig.showTails) {
                        hands.buildHandPath(handPath, highlightPath, center, center, tailLength, minuteWidth, scale);
                        matrix.reset();
                        matrix.postRotate(minuteAngle + 180.0f, center, center);
                        handPath.transform(matrix);
                        highlightPath.transform(matrix);
                        int tailColor = watchConfig.handColor;
                        int tailHighlightColor = watchConfig.accentColor;
                        HandRenderer.drawHand(canvas, paint, handPath, highlightPath, tailColor, tailHighlightColor, false, embossMaskFilter, shadowRadius, shadowOffset);
                    }
                    // The cap reuses handPath but not highlightPath, so highlightPath still holds the last hand
                    // outline when drawHand receives it.
                    handPath.reset();
                    // The cap is a circle with the minute hand's width as its radius, drawn in the
                    // hand color with no highlight.
                    handPath.addCircle(center, center, minuteWidth, Path.Direction.CW);
                    int capColor = watchConfig.handColor;
                    HandRenderer.drawHand(canvas, paint, handPath, highlightPath, capColor, 0, false, embossMaskFilter, shadowRadius, shadowOffset);
                    paint.setColor(Color.WHITE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    // A white disc of 0.06 of the radius (11.4 for size 400) and an accent dot of
                    // 0.04 (7.6) finish the center; any shadow layer left on the shared paint
                    // still applies to the white disc, which is drawn before the layer is cleared.
                    canvas.drawCircle(center, center, centerOuter, paint);
                    paint.setColor(watchConfig.accentColor);
                    paint.clearShadowLayer();
                    // The accent dot is drawn after clearShadowLayer, so it has no shadow.
                    canvas.drawCircle(center, center, centerInner, paint);
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * A null canvas draws nothing. The center comes from the caller rather than from the canvas,
     * and size sets only the proportions, as in drawFace.
     */
    public final void drawSecondHand(Canvas canvas, int size, float centerX, float centerY) {
        HandRenderer hands = this.handRenderer;
        WatchConfig watchConfig = this.config;
        if (canvas != null) {
            try {
                // A fresh Calendar is read on each call, and all three SECOND reads below use this
                // one snapshot, so the hand, tail and tip dot agree.
                Calendar calendar = Calendar.getInstance();
                Path handPath = new Path();
                Path highlightPath = new Path();
                float scale = (float) (size / 2);
                float handLength = 0.67f * scale;
                float tailLength = 0.2f * scale;
                float handWidth = scale * 0.03f;
                float shadowRadius = ((float) size) * 0.005f;
                float shadowOffset = ((float) size) * 0.008f;
                float[] direction = {1.0f, 1.0f, 1.0f};
                // Ambient light is 0.25 here against 0.5 for the hour and minute hands, so the
                // second hand's relief comes out darker.
                EmbossMaskFilter embossMaskFilter = new EmbossMaskFilter(direction, 0.25f, 5.0f, ((float) size) * 0.003f);
                Matrix matrix = new Matrix();
                // The emboss filter on this paint also gives the tip dot its relief.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setMaskFilter(embossMaskFilter);
                paint.setColor(Color.RED);
                // Hand length is 0.67 of scale and width 0.03, so the second hand is thinner than
                // the minute hand.
                hands.buildHandPath(handPath, highlightPath, centerX, centerY, handLength, handWidth, scale);
                matrix.reset();
                // Whole seconds only, so the hand steps 6 degrees a second with no smooth sweep
                // between.
                matrix.postRotate((float) (calendar.get(Calendar.SECOND) * 6), centerX, centerY);
                handPath.transform(matrix);
                highlightPath.transform(matrix);
                int handColor = watchConfig.accentColor;
                // The hand is drawn in the accent color with the highlight switched off whatever
                // config.handHighlight says.
                HandRenderer.drawHand(canvas, paint, handPath, highlightPath, handColor, 0, false, embossMaskFilter, shadowRadius, shadowOffset);
                if (watchConfig.showTails) {
                    hands.buildHandPath(handPath, highlightPath, centerX, centerY, tailLength, handWidth, scale);
                    matrix.reset();
                    // The tail points 180 degrees from the hand, so at 15 seconds the hand is at
                    // 90 degrees and the tail at 270.
                    matrix.postRotate((float) ((calendar.get(Calendar.SECOND) * 6) + 180), centerX, centerY);
                    handPath.transform(matrix);
                    highlightPath.transform(matrix);
                    int tailColor = watchConfig.accentColor;
                    HandRenderer.drawHand(canvas, paint, handPath, highlightPath, tailColor, 0, false, embossMaskFilter, shadowRadius, shadowOffset);
                }
                // For size 400 the cap radius is 8, and the tip dot reuses the same radius.
                float capRadius = scale * 0.04f;
                handPath.reset();
                handPath.addCircle(centerX, centerY, capRadius, Path.Direction.CW);
                int capColor = watchConfig.accentColor;
                HandRenderer.drawHand(canvas, paint, handPath, highlightPath, capColor, 0, false, embossMaskFilter, shadowRadius, shadowOffset);
                // extra dot at the tip of the second hand
                if (watchConfig.secondHandStyle == 1) {
                    // The angle in radians matches the hand's rotation, and the dot lies at
                    // handLength from the center, where the hand ends.
                    float angle = ((float) (calendar.get(Calendar.SECOND) * 6)) * 0.017453292f;
                    float pointX = TrigUtil.pointX(angle, handLength, centerX);
                    float pointY = TrigUtil.pointY(angle, handLength, centerY);
                    canvas.drawCircle(pointX, pointY, capRadius, paint);
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }
}
