/*
 * Draws an analogue watch face in two separate passes. drawFace erases the given bitmap and paints
 * the static dial on it: gradient ring, white disc, 60 ticks, the label, the optional date boxes
 * and texts, the optional digital time, and the hour and minute hands. drawSecondHand draws only
 * the second hand and its hub on a canvas the caller supplies, with a centre the caller chooses.
 * Both passes read colours and flags from the shared WatchConfig, build each hand through
 * HandRenderer.buildHandPath, rotate it about the centre with a Matrix, and log any Throwable
 * instead of throwing it.
 */
package app.clock;

import android.annotation.SuppressLint;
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

import clock.overlay.FontLoader;

import util.TrigUtil;

import config.WatchConfig;

import text.TextLocalizer;

import logging.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Rendu classique de la montre analogique :
 * - fond gradient
 * - cadran + ticks
 * - vitres et dates
 * - aiguilles
 * - trotteuse
 */

public final class WatchFaceRenderer2 {


    /**
     * Supplies every colour and show-flag used while drawing; both draw methods read it on each
     * call.
     */
    public final WatchConfig config;
    public final FontLoader fontLoader;
    /**
     * Builds the hand outlines and highlight paths that both draw methods rotate and pass to
     * HandRenderer.drawHand.
     */
    public final HandRenderer handPainter;

    public WatchFaceRenderer2(
            WatchConfig config,
            FontLoader fontLoader,
            HandRenderer handPainter
    ) {
        // The three collaborators are stored as given, with no null checks; both draw methods use
        // them inside their try blocks, so a null one is logged there rather than thrown.
        this.config = config;
        this.fontLoader = fontLoader;
        this.handPainter = handPainter;
    }

    /**
     * Dessine un texte via son Path.
     */
    public static void drawTextPath(Canvas canvas, String text, float startX, float startY, Paint paint) {
        try {
            Path textPath = new Path();
            paint.getTextPath(text, 0, text.length(), startX, startY, textPath);
            canvas.drawPath(textPath, paint);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * @param size taille du cadran en pixels.
     */
    public final void drawFace(Context context, Bitmap bitmap, int size) {
        HandRenderer hands = this.handPainter;
        WatchConfig config = this.config;

        // A null bitmap returns at once, with nothing drawn and nothing logged.
        if (bitmap == null) {

            return;
        }
        try {
            if (bitmap.isRecycled()) bitmap = null;
            if (bitmap == null) return;
            // Clearing to transparent first stops the previous frame from showing under the new
            // one.
            bitmap.eraseColor(Color.TRANSPARENT);

            Canvas canvas = new Canvas(bitmap);
            // --- Déclarations variables CADRAN ---
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            Typeface tf = fontLoader.loadFont(config.font);
            paint.setTypeface(tf);
            // ROUND Rayon extérieur du cadran
            final float rond = (float) size / 2 * .95f;
            // TICK
            // Rayon extérieur des TICK
            final float tickOuter = rond * .85f;
            // Rayon intérieur des TICK minutes
            final float minorTickInner = rond * .8f;
            // Rayon intérieur des TICK heures
            final float majorTickInner = rond * .75f;
            // Epaisseur des TICK heures
            final float majorTickWidth = size / 50;
            // Epaisseur des TICK minutes
            final float minorTickWidth = size / 130;
            // The centre is the middle of the bitmap, not taken from size. Example: a
            // 600 by 400 bitmap gives cx = 300 and cy = 200.
            final float cx = (float) bitmap.getWidth() / 2, cy = (float) bitmap.getHeight() / 2;

            // The gradient runs diagonally from (0,0) to (size,size), with the ends clamped. The
            // white disc drawn next at 0.89 of rond covers all of it except an outer ring. With
            // size 400 and rond 190, the radii are 178.6 and 169.1, so the ring is about 9.5 px
            // wide.
            paint.setShader(new LinearGradient(0, 0, size, size, 0xFF444444, 0xFF888888, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, rond * 0.94f, paint);
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, rond * 0.89f, paint);
            paint.setColor(Color.BLACK);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setTextSize((float) size / 9.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(config.tickColor);


            for (int i = 0; i < 60; i++) {
                // Each tick is 6 degrees, converted to radians with the constant for pi/180.
                // Example: i = 15 gives 90 degrees, about 1.5708 rad.
                float rad = i * 6 * 0.017453292F;
                float xa, ya;
                // Every fifth tick is an hour mark. It starts further in (majorTickInner) and uses the
                // thicker stroke, so it is longer and wider than a minute tick.
                if (i % 5 == 0) {
                    xa = TrigUtil.pointX(rad, majorTickInner, cx);
                    ya = TrigUtil.pointY(rad, majorTickInner, cx);
                    paint.setStrokeWidth(majorTickWidth);
                } else {
                    xa = TrigUtil.pointX(rad, minorTickInner, cx);
                    ya = TrigUtil.pointY(rad, minorTickInner, cx);
                    paint.setStrokeWidth(minorTickWidth);
                }
                float xb = TrigUtil.pointX(rad, tickOuter, cx);
                float yb = TrigUtil.pointY(rad, tickOuter, cy);
                // Ticks run from tickOuter inward. With rond 190, minute ticks span 152 to 161.5
                // and hour ticks span 142.5 to 161.5.
                canvas.drawLine(xb, yb, xa, ya, paint);
            }
            paint.setColor(config.labelColor);
            // (size / 2) / 9 gives 200 / 9, about 22.2 px, for size 400.
            paint.setTextSize((float) (size / 2) / 9);
            // The label is centred horizontally, with its baseline a third of rond above the
            // centre: about 63 px for rond 190.
            canvas.drawText(config.label, cx, cy - rond / 3, paint);
            // ROUND central
            final float cercle = rond * .06f, mRond = rond * 0.04f;
            // Integer division runs first here: size / 13 and size / 2 are int
            // divisions before any float math, so with size = 301, size / 2 is 150,
            // not 150.5. The same truncation applies to majorTickWidth, minorTickWidth and every
            // (size / 2) factor below.
            final float timeTextSize = size / 13, boxHalfHeight = (size / 2) * .09f, dateBoxLeft = ((size / 2) * .38f) + cx;
            final float dateBoxRight = ((size / 2) * .53f) + cx;
            final float strVitre = ((size / 2) * .007f);
            // One Calendar instant feeds the date, the digital time and both hand angles, so they
            // all agree.
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(config.dateColor);

            // Draws outlined boxes only. With size 400, the weekday box spans cx+34 to cx+76 and
            // the day box spans cx+76 to cx+106, each 36 px tall.
            if (config.showDate) {
                paint.setStrokeWidth(strVitre);
                paint.setStyle(Paint.Style.STROKE);
                //*** Vitre du jour du mois
                paint.setStrokeWidth(strVitre);
                RectF vitre = new RectF(dateBoxLeft, cy - boxHalfHeight, dateBoxRight, cy + boxHalfHeight);
                canvas.drawRect(vitre, paint);
                paint.setShader(null);
                paint.setStrokeWidth(strVitre);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strVitre);
                canvas.drawRect(vitre, paint);
                //**** Vitre du jour de la semaine
                vitre = new RectF(((size / 2) * .17f) + cx, cy - boxHalfHeight, dateBoxLeft, cy + boxHalfHeight);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(vitre, paint);
                paint.setShader(null);
                paint.setStrokeWidth(strVitre);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strVitre);
                canvas.drawRect(vitre, paint);
                // ****** Vitre du mois
                vitre = new RectF(cx - (size / 2) * .2f, cy - boxHalfHeight, cx - ((size / 2) * .45f), cy + boxHalfHeight);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(vitre, paint);
                paint.setShader(null);
                paint.setStrokeWidth(strVitre);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strVitre);
                canvas.drawRect(vitre, paint);
            }
            // *** TEXTES ***
            paint.setAntiAlias(true);
            // Back to FILL after the stroked boxes, so the glyph paths from drawTextPath are
            // filled rather than outlined.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(config.dateColor);
            //*** DATE
            if (config.showDate) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat fmtDate = new SimpleDateFormat("EE", Locale.getDefault());
                paint.setTextSize((float) (size / 2) / 12);
                // The weekday is upper-cased with Locale.ROOT, but the month at line 221 uses the
                // default locale. Upper-case forms can differ between the two in some locales.
                String jour = fmtDate.format(cal.getTime()).toUpperCase(Locale.ROOT);
                // ascent is negative, so the baseline ends up below cy and the text sits near the
                // vertical middle of its box. Example: ascent -15 and descent 4 give (2 - 15) / 2
                // = -6.5, so the baseline is at cy + 6.5. The x of cx + 56 (size 400) matches the
                // weekday box midpoint of about 55.
                drawTextPath(canvas, jour, ((size / 2) * .28f) + cx, cy - (paint.descent() / 2 + paint.ascent()) / 2, paint);
                // The same formatter is reused by swapping its pattern. "dd" gives the zero-padded
                // day of the month, for example 05.
                fmtDate.applyLocalizedPattern("dd");
                String textJour = fmtDate.format(cal.getTime());
                textJour = TextLocalizer.localize(config, textJour);

                // cx + 92 for size 400, the middle of the day box (76 to 106).
                drawTextPath(canvas, textJour, ((size / 2) * .46f) + cx, cy - (paint.descent() / 2 + paint.ascent()) / 2, paint);
                fmtDate.applyLocalizedPattern("MMM");
                String mois = fmtDate.format(cal.getTime()).toUpperCase();
                // cx - 66 for size 400, centred between the month box edges at cx - 40 and cx -
                // 90.
                drawTextPath(canvas, mois, cx - ((size / 2) * .33f), cy - (paint.descent() / 2 + paint.ascent()) / 2, paint);
            }
            paint.setColor(config.timeColor);
            // *** HEURE NUMERIQUE
            if (config.showDigitalTime) {
                // The 12- or 24-hour choice follows the device setting for this context, not the
                // config.
                boolean use24h = DateFormat.is24HourFormat(context);

                // "hh" gives 01 to 12, so midnight shows as 12.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dformat = use24h ? new SimpleDateFormat("HH:mm", Locale.getDefault()) : new SimpleDateFormat("hh:mm", Locale.getDefault());
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(timeTextSize);
                String text = dformat.format(cal.getTime());
                // timeTextSize is 30 for size 400, and the baseline sits 0.4 rond (76 px with rond
                // 190) below the centre.
                canvas.drawText(TextLocalizer.localize(config, text), cx, cy + rond * .4f, paint);
                if (!use24h) {
                    // *** AMPM
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.getDefault());
                    String amPmTxt = amPmFormat.format(cal.getTime());
                    // A marker longer than two characters is replaced by AM or PM from
                    // HOUR_OF_DAY. Example: hour 14 gives PM.
                    if (amPmTxt.length() > 2) {
                        amPmTxt = cal.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM";
                    }
                    // This measures the time string while the paint still has the digital text
                    // size. It must come before setTextSize at line 248, or the AM/PM offset would
                    // be wrong.
                    float timeWidth = paint.measureText(TextLocalizer.localize(config, text));

                    paint.setTextSize(rond / 13);
                    paint.setTextAlign(Paint.Align.LEFT);
                    // Left alignment at cx + timeWidth / 2 starts the marker at the right edge of
                    // the centred time. Its baseline at 0.355 rond sits slightly above the time's
                    // baseline at 0.4 rond.
                    canvas.drawText(amPmTxt, cx + (timeWidth / 2), cy + rond * .355F, paint);
                }
            }

            // ===== CALCUL DES ANGLES =====
            float minutes = cal.get(Calendar.MINUTE), hours = minutes / 60 + cal.get(Calendar.HOUR);
            final float minuteHandLength = (size / 2) * .68f;
            final float hourHandWidth = (size / 2) * .08f;
            final float shadowRadius = size * .005f;
            final float shadowOffset = size * .008f;
            final float tailLength = (size / 2) * .2f;
            final Matrix matrix = new Matrix();
            final Path highlightPath = new Path();
            final Path handPath = new Path();
           final float minuteHandWidth = (size / 2) * .06f;
            // The light comes from direction (1,1,1), with ambient 0.5, specular 5, and a blur of
            // 1.2 px for size 400.
            EmbossMaskFilter embossMaskFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.5f, 5f, size * .003f);

            /*================ Aiguille des heures ===============*/
            hands.buildHandPath(handPath, highlightPath, cx, cy, (size / 2) * .6f, hourHandWidth, size / 2);
            // Each hour is 30 degrees: 3.5 * 360 / 12 = 105. The rotation is applied to the paths
            // themselves, so the matrix must be reset before each new hand (lines 284, 295, 306).
            float angle = (float) (hours * 360) / 12;
            matrix.postRotate(angle, cx, cy);
            handPath.transform(matrix);
            highlightPath.transform(matrix);
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.handColor, config.accentColor, config.handHighlight, embossMaskFilter, shadowRadius, shadowOffset);
            /*================ Aiguille des heures Zone à  disparaitre===============*/
            if (config.showTails) {
                // The tail reuses the same two paths, rebuilt at tailLength (40 px for size 400),
                // and is turned 180 degrees further so it points opposite the hand. It is drawn
                // with the highlight flag false.
                hands.buildHandPath(handPath, highlightPath, cx, cy, tailLength, hourHandWidth, size / 2);
                matrix.reset();
                matrix.postRotate(angle + 180, cx, cy);
                handPath.transform(matrix);
                highlightPath.transform(matrix);
                HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.handColor, config.accentColor, false, embossMaskFilter, shadowRadius, shadowOffset);
            }
            /*================ Aiguille des minutes ==================*/

            hands.buildHandPath(handPath, highlightPath, cx, cy, minuteHandLength, minuteHandWidth, size / 2);
            matrix.reset();
            // Each minute is 6 degrees: 20 minutes gives 120.
            angle = minutes * 6;
            matrix.postRotate(angle, cx, cy);
            handPath.transform(matrix);
            highlightPath.transform(matrix);
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.handColor, config.accentColor, config.handHighlight, embossMaskFilter, shadowRadius, shadowOffset);
            /*================ Aiguille des minutes Zone à  disparaitre===============*/
            if (config.showTails) {
                hands.buildHandPath(handPath, highlightPath, cx, cy, tailLength, minuteHandWidth, size / 2);
                matrix.reset();
                matrix.postRotate(angle + 180, cx, cy);
                handPath.transform(matrix);
                highlightPath.transform(matrix);
                HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.handColor, config.accentColor, false, embossMaskFilter, shadowRadius, shadowOffset);
            }
            // Cercle origine Aiguille
            handPath.reset();
            handPath.addCircle(cx, cy, minuteHandWidth, Path.Direction.CW);
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.handColor, 0, false, embossMaskFilter, shadowRadius, shadowOffset);
            //  ROUND central
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawCircle(cx, cy, cercle, paint);
            paint.setColor(config.accentColor);
            // Removes any shadow layer the shared paint may carry, so the inner accent dot is
            // drawn without one.
            paint.clearShadowLayer();
            canvas.drawCircle(cx, cy, mRond, paint);

        } catch (Throwable e) {
            // On failure the error is logged, and the bitmap keeps whatever had been drawn up to
            // that point.
            ErrorLogger.log(e);
        }

    }


    /**
     * Dessine la trotteuse.
     */
    public final void drawSecondHand(Canvas canvas, int size, float cx, float cy) {
        HandRenderer hands = this.handPainter;
        WatchConfig config = this.config;
        if (canvas == null) return;

        try {
            Calendar cal = Calendar.getInstance();
            final Path handPath = new Path();
            final Path highlightPath = new Path();
            // size / 2 is an int division: size 401 gives 200, not 200.5.
            final float halfSize = (size / 2);
            final float handWidth = halfSize * .03f;
            final float shadowRadius = size * .005f;
            final float shadowOffset = size * .008f;
            final float tailLength = halfSize * .2f;
            // Same light as the face but with ambient 0.25 instead of 0.5.
            EmbossMaskFilter embossMaskFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.25f, 5f, size * .003f);
            final Matrix matrix = new Matrix();
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setMaskFilter(embossMaskFilter);
            paint.setColor(Color.RED);
            // AIGUILLE
            hands.buildHandPath(handPath, highlightPath, cx, cy, halfSize * 0.67f, handWidth, halfSize);
            matrix.reset();

            // Whole seconds times 6 degrees: 45 s gives 270, so the hand jumps each second.
            float angleSec = cal.get(Calendar.SECOND) * 6;
            matrix.postRotate(angleSec, cx, cy);

            handPath.transform(matrix);
            highlightPath.transform(matrix);
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.accentColor, 0, false, embossMaskFilter, shadowRadius, shadowOffset);
            // ===== Zone à disparaitre
            if (config.showTails) {
                hands.buildHandPath(handPath, highlightPath, cx, cy, tailLength, handWidth, halfSize);
                matrix.reset();
                matrix.postRotate(angleSec + 180, cx, cy);
                handPath.transform(matrix);
                highlightPath.transform(matrix);
                HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.accentColor, 0, false, embossMaskFilter, shadowRadius, shadowOffset);
            }
            // ===== CIRCLE ===========
            final float taillePoint = halfSize * .04f;
            handPath.reset();
            handPath.addCircle(cx, cy, taillePoint, Path.Direction.CW);
            HandRenderer.drawHand(canvas, paint, handPath, highlightPath, config.accentColor, 0, false, embossMaskFilter, shadowRadius, shadowOffset);

            // Style 1 adds a dot of the hub's radius at the hand's tip. The tip sits at the same
            // radius, 0.67 of halfSize, as the hand's length.
            if (config.secondHandStyle == 1) {
                float rad = angleSec * 0.017453292F;
                float x;
                float y;
                x = TrigUtil.pointX(rad, (halfSize * .67f), cx);
                y = TrigUtil.pointY(rad, (halfSize * .67f), cy);
                canvas.drawCircle(x, y, taillePoint, paint);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

    }


}
