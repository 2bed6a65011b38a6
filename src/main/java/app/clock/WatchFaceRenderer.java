/*
 * Draws an analog watch face with a rounded-square dial, tick ring, label, optional date boxes and
 * digital time, and hour and minute hands, all onto a caller's bitmap; the second hand is drawn
 * separately onto a caller's canvas. Both draw methods read the current time from Calendar and
 * every setting from the shared WatchConfig on each call. Hand outlines come from the HandRenderer
 * instance, which fills a hand path and a highlight path; these are rotated about the centre with
 * a Matrix and painted by the static HandRenderer.drawHand. Any error during drawing is caught,
 * passed to ErrorLogger and ends that draw early.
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

public final class WatchFaceRenderer {

	/**
	 * Read afresh on every draw call, so each frame uses whatever colours, flags and label the
	 * config holds at that moment.
	 */
	public final WatchConfig config;

	public final FontLoader fontProvider;

	public final HandRenderer handRenderer;

	public WatchFaceRenderer(WatchConfig config, FontLoader fontProvider, HandRenderer handRenderer) {
		this.config = config;
		this.fontProvider = fontProvider;
		this.handRenderer = handRenderer;
	}

	/**
	 * Turns the text into a glyph outline with getTextPath and draws that path, so the paint's
	 * current style and stroke apply to the letters as shapes; with centre alignment, posX is the
	 * middle of the text and posY its baseline. Any throwable is logged and swallowed, so a failed
	 * label leaves the rest of the frame intact.
	 */
	public static void drawTextOnPath(Canvas canvas, String text, float posX, float posY, Paint paint) {
		try {
			Path path = new Path();
			paint.getTextPath(text, 0, text.length(), posX, posY, path);
			canvas.drawPath(path,paint);
		} catch (Throwable t) {
			ErrorLogger.log(t);
		}
	}

	/**
	 * Erases and redraws the whole static face on the given bitmap; a null or recycled bitmap
	 * returns with nothing drawn. Sizes scale from size, while the centre comes from the bitmap's
	 * own width and height.
	 */
	public final void drawFace(final Context context, final Bitmap background, final int size) {
		final var handRenderer = this.handRenderer;
		final var watchConfig = this.config;
		if (background == null) return;
        try {
            Bitmap bitmap = !background.isRecycled()? background : null;
            if (bitmap == null)
                return;
			/* Clear previous drawings */
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The font is looked up on every call from the configured font value.
            Typeface typeface = fontProvider.loadFont(watchConfig.font);
            paint.setTypeface(typeface);
            float minLen = size;
            // Worked at size 400: radius 190, dialHalf 170, clipHalf 162, panelHalf 140,
            // cornerRadius 28, clipCornerRadius 40.
            float radius = (minLen / 2.0f) * 0.95f;
            float dialHalf = (minLen / 2.0f) * 0.85f;
            float clipHalf = (minLen / 2.0f) * 0.81f;
            float panelHalf = (minLen / 2.0f) * 0.70f;
            float cornerRadius = minLen * 0.070f;

            float clipCornerRadius = minLen * 0.100f;

            // At size 400 tickRadius is 188, so ticks run from 94 to 244.4 px out from the centre;
            // the clip trims their outer end and the white panel drawn after the loop covers their
            // inner end, leaving only the band between the two rounded squares visible.
            float tickRadius = (minLen / 2.0f) * 0.94f;
            float start = tickRadius * 1.3f;
            float end = tickRadius * 0.5f;
            float hourTickWidth = minLen * 0.015f;
            float minuteTickWidth = minLen * 0.0025f;

            // The centre is the middle of the bitmap, whatever its shape.
            float centerX = bitmap.getWidth() / 2.0f;
            float centerY = bitmap.getHeight() / 2.0f;

            paint.setShader(null);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(centerX - dialHalf, centerY - dialHalf, centerX + dialHalf, centerY + dialHalf), cornerRadius, cornerRadius, paint);
            Path path = new Path();
            path.addRoundRect(new RectF(centerX - clipHalf, centerY - clipHalf, centerX + clipHalf, centerY + clipHalf),
                    clipCornerRadius, clipCornerRadius, Path.Direction.CW);
            // Every draw after this clip is limited to the inner rounded square of half-width
            // clipHalf, so tick ends that reach past it are cut off at its edge.
            canvas.clipPath(path);
            paint.setColor(Color.BLACK);

            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setTextSize(minLen / 9.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(watchConfig.tickColor);
            // Minute ticks, every fifth one thicker
            for (int i = 0; i < 60; i++) {
                // Each step is 6 degrees; the product with 0.017453292 converts degrees to radians
                // for TrigUtil, so i = 15 gives 90 degrees, about 1.5708.
                int degrees = i * 6;
                float angle = (float) degrees * 0.017453292f;
                int mod = i % 5;
                // i = 0, 5, 10 and so on fall on hour positions and get the thick stroke, 6 px at
                // size 400 against 1 px for the rest.
                if (mod == 0)
                    paint.setStrokeWidth(hourTickWidth);
                else
                    paint.setStrokeWidth(minuteTickWidth);
                canvas.drawLine(TrigUtil.pointX(angle, start, centerX), TrigUtil.pointY(angle, start, centerY), TrigUtil.pointX(angle, end, centerX), TrigUtil.pointY(angle, end, centerY), paint);
            }
            paint.setColor(Color.WHITE);
            // Drawn after the ticks on purpose, this white square hides their inner parts.
            canvas.drawRoundRect(new RectF(centerX - panelHalf, centerY - panelHalf, centerX + panelHalf, centerY + panelHalf), cornerRadius, cornerRadius, paint);
            paint.setColor(watchConfig.labelColor);
            // size / 2 is integer division, so an odd size drops the half: 401 gives 200.0,
            // not 200.5.
            float halfSize = size / 2;
            paint.setTextSize(halfSize / 9.0f);
            String label = watchConfig.label;
            // The label sits a third of the radius above centre, about 63 px up at size 400.
            canvas.drawText(label, centerX, centerY - (radius / 3.0f), paint);
            float outerDotRadius = 0.06f * radius;
            float innerDotRadius = 0.04f * radius;
            // Also integer division: 400 / 13 gives 30.0, not 30.77.
            float timeTextSize = size / 13;
            float boxStroke = 0.007f * halfSize;
            // One Calendar instance is read for the date, the digital time and the hands, so all
            // show the same instant.
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(watchConfig.dateColor);
            if (watchConfig.showDate) {
                paint.setStrokeWidth(boxStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(boxStroke);
                // Three outline boxes share one row of height 0.18 * halfSize: this one and the
                // next hold the day of month and the weekday to the right of centre, and the third
                // holds the month to the left.
                RectF rectF = new RectF(centerX + (halfSize * 0.38f), centerY - (halfSize * 0.09f), centerX + (halfSize * 0.53f), centerY + (halfSize * 0.09f));
                canvas.drawRect(rectF, paint);

                paint.setShader(null);
                paint.setStrokeWidth(boxStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(boxStroke);
                canvas.drawRect(rectF, paint);

                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(new RectF(centerX + (halfSize * 0.17f), centerY - (halfSize * 0.09f), centerX + (halfSize * 0.38f), centerY + (halfSize * 0.09f)), paint);
                paint.setShader(null);
                paint.setStrokeWidth(boxStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(boxStroke);
                canvas.drawRect(new RectF(centerX + (halfSize * 0.17f), centerY - (halfSize * 0.09f), centerX + (halfSize * 0.38f), centerY + (halfSize * 0.09f)), paint);

                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(new RectF(centerX - (halfSize * 0.2f), centerY - (halfSize * 0.09f), centerX - (halfSize * 0.45f), centerY + (halfSize * 0.09f)), paint);
                paint.setShader(null);
                paint.setStrokeWidth(boxStroke);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(boxStroke);
                canvas.drawRect(new RectF(centerX - (halfSize * 0.2f), centerY - (halfSize * 0.09f), centerX - (halfSize * 0.45f), centerY + (halfSize * 0.09f)), paint);
            }
            paint.setAntiAlias(true);
            // Reset to FILL here because the date boxes leave the paint in STROKE style, and the
            // text and hands below need a filled paint.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(watchConfig.dateColor);
            if (watchConfig.showDate) {
                // One formatter serves all three date fields; its pattern is switched before each
                // format call.
                SimpleDateFormat sdf = new SimpleDateFormat("EE", Locale.getDefault());
                paint.setTextSize(halfSize / 12.0f);
                String dateText = sdf.format(calendar.getTime());
                String upperCase = dateText.toUpperCase(Locale.ROOT);
                // Ascent is negative, so subtracting this mix of ascent and descent moves the
                // baseline below the centre line, which brings the glyphs down toward the middle
                // of the boxes.
                drawTextOnPath(canvas, upperCase, centerX + (halfSize * 0.28f), centerY - ((paint.ascent() + paint.descent() / 2.0f) / 2.0f), paint);
                sdf.applyLocalizedPattern("dd");
                String dayOfMonth = sdf.format(calendar.getTime());

                dayOfMonth = TextLocalizer.localize(watchConfig, dayOfMonth);
                drawTextOnPath(canvas, dayOfMonth, centerX + (halfSize * 0.46f), centerY - ((paint.ascent() + paint.descent() / 2.0f) / 2.0f), paint);
                sdf.applyLocalizedPattern("MMM");
                String monthText = sdf.format(calendar.getTime());
                String upperCase2 = monthText.toUpperCase(Locale.ROOT);
                drawTextOnPath(canvas, upperCase2, centerX - (halfSize * 0.33f), centerY - ((paint.ascent() + paint.descent() / 2.0f) / 2.0f), paint);
            }
            paint.setColor(watchConfig.timeColor);
            if (watchConfig.showDigitalTime) {
				// Follows the device's 24-hour setting and picks HH or hh to match.
				final var is24Hour = DateFormat.is24HourFormat(context);
				final var format = is24Hour ? "HH:mm" : "hh:mm";
				var text = new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(timeTextSize);
                canvas.drawText(TextLocalizer.localize(watchConfig, text), centerX, centerY + (radius * 0.4f), paint);
                if (!is24Hour) {
					var amPm = new SimpleDateFormat("a", Locale.getDefault()).format(calendar.getTime());
					// A marker longer than two characters is replaced by AM or PM worked out from
					// HOUR_OF_DAY, so 13:05 gives PM.
					if (amPm.length() > 2) {
						amPm = calendar.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM";
					}
					// Measured while the text size is still timeTextSize, so len is the width of
					// the big time text; the AM/PM marker then starts just right of it at centerX
					// + len / 2.
					float len = paint.measureText(TextLocalizer.localize(watchConfig, text));
					paint.setTextSize(radius / 13.0f);
					paint.setTextAlign(Paint.Align.LEFT);
					canvas.drawText(amPm, (len / 2) + centerX, centerY + (0.355f * radius), paint);
                }
            }
			var minutes = (float) calendar.get(Calendar.MINUTE);
			// HOUR runs 0 to 11, and the minutes add a fraction, so 3:30 gives 3.5 and a hour
			// angle of 105 degrees; the minute hand moves only in whole-minute steps.
			float hours = minutes / 60.0f + calendar.get(Calendar.HOUR);
			float minuteLength = 0.68f * halfSize;
			float hourWidth = 0.08f * halfSize;
			float shadowRadius = minLen * 0.005f;
			float shadowOffset = minLen * 0.008f;
			float tailLength = halfSize * 0.2f;
			var matrix = new Matrix();
			var handPath = new Path();
			var highlightPath = new Path();
			float minuteWidth = 0.06f * halfSize;
			float[] direction = {1.0f, 1.0f, 1.0f};
			// Light comes from direction (1, 1, 1) with ambient 0.5, specular 5 and a blur radius
			// that scales with size.
			var emboss = new EmbossMaskFilter(direction, 0.5f, 5.0f, minLen * 0.003f);
			// The hour hand is 0.6 * halfSize long, shorter than the minute hand's 0.68 *
			// halfSize.
			handRenderer.buildHandPath(handPath, highlightPath, centerX, centerX, halfSize * 0.6f, hourWidth, halfSize);
			float hourAngle = hours * 360.0f / 12.0f;
			// Path.transform with one argument rewrites the points in place, so the paths are
			// rebuilt before each new hand and rotated only once.
			matrix.postRotate(hourAngle, centerX, centerY);
			handPath.transform(matrix);
			highlightPath.transform(matrix);
			int handColor = watchConfig.handColor;
			int highlightColor = watchConfig.accentColor;
			boolean highlight = watchConfig.handHighlight;
			HandRenderer.drawHand(canvas, paint, handPath, highlightPath, handColor, highlightColor, highlight, emboss, shadowRadius, shadowOffset);
			// Tail on the opposite side of the hour hand
			if (watchConfig.showTails) {
				handRenderer.buildHandPath(handPath, highlightPath, centerX, centerX, tailLength, hourWidth, halfSize);
				// postRotate adds to whatever the matrix already holds, so reset is needed before
				// every new angle or the rotations would stack.
				matrix.reset();
				float tailAngle = hourAngle + 180.0f;
				matrix.postRotate(tailAngle, centerX, centerY);
				handPath.transform(matrix);
				highlightPath.transform(matrix);
				HandRenderer.drawHand(canvas, paint, handPath, highlightPath, watchConfig.handColor, watchConfig.accentColor, false, emboss, shadowRadius, shadowOffset);
			}
			handRenderer.buildHandPath(handPath, highlightPath, centerX, centerX, minuteLength, minuteWidth, halfSize);
			matrix.reset();
			// Six degrees per minute: 30 minutes gives 180 degrees.
			float minuteAngle = minutes * 6.0f;
			matrix.postRotate(minuteAngle, centerX, centerY);
			handPath.transform(matrix);
			highlightPath.transform(matrix);
			HandRenderer.drawHand(canvas, paint, handPath, highlightPath, watchConfig.handColor, watchConfig.accentColor, watchConfig.handHighlight, emboss, shadowRadius, shadowOffset);
			// Tail on the opposite side of the minute hand
			if (watchConfig.showTails) {
				handRenderer.buildHandPath(handPath, highlightPath, centerX, centerX, tailLength, minuteWidth, halfSize);
				matrix.reset();
				matrix.postRotate(minuteAngle + 180.0f, centerX, centerY);
				handPath.transform(matrix);
				highlightPath.transform(matrix);
				HandRenderer.drawHand(canvas, paint, handPath, highlightPath, watchConfig.handColor, watchConfig.accentColor, false, emboss, shadowRadius, shadowOffset);
			}
			handPath.reset();
			handPath.addCircle(centerX, centerX, minuteWidth, Path.Direction.CW);
			// highlightPath still holds the last hand's highlight here, and it is passed along with the
			// hub circle.
			HandRenderer.drawHand(canvas, paint, handPath, highlightPath, watchConfig.handColor, 0, false, emboss, shadowRadius, shadowOffset);
			// The white dot is drawn first and the smaller accent dot over it, giving a ring of
			// width 0.02 * radius, about 3.8 px at size 400.
			paint.setColor(Color.WHITE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			canvas.drawCircle(centerX, centerY, outerDotRadius, paint);
			paint.setColor(watchConfig.accentColor);
			paint.clearShadowLayer();
			canvas.drawCircle(centerX, centerY, innerDotRadius, paint);
		} catch (Throwable t) {
			// Any failure stops drawing where it happened, so the bitmap may hold a partly drawn
			// face.
			ErrorLogger.log(t);
		}
	}

	/**
	 * Draws onto a canvas and centre chosen by the caller rather than on the face bitmap; a null
	 * canvas returns at once.
	 */
	public final void drawSecondHand(Canvas canvas, int size, float centerX, float centerY) {
		var handRenderer = this.handRenderer;
		var watchConfig = this.config;
		if (canvas == null) return;
        try {
			// A fresh Calendar each call, so the hand shows the second at the moment of drawing.
			Calendar calendar = Calendar.getInstance();
			var handPath = new Path();
			var highlightPath = new Path();
			// The same integer halving as in drawFace, so hand sizes match the face for the same
			// size.
			float halfSize = size / 2;
			float handLength = 0.67f * halfSize;
			float tailLength = 0.2f * halfSize;
			float handWidth = 0.03f * halfSize;
			float shadowRadius = size * 0.005f;
			float shadowOffset = size * 0.008f;
			float[] direction = {1.0f, 1.0f, 1.0f};
			var emboss = new EmbossMaskFilter(direction, 0.25f, 5.0f, size * 0.003f);
			var matrix = new Matrix();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setMaskFilter(emboss);
			paint.setColor(Color.RED);
			handRenderer.buildHandPath(handPath, highlightPath, centerX, centerY, handLength, handWidth, halfSize);
			matrix.reset();
            // Whole seconds times 6 degrees, so 15 seconds points the hand at 90 degrees.
            float angle = (float) (calendar.get(Calendar.SECOND) * 6);
			matrix.postRotate(angle, centerX, centerY);
			handPath.transform(matrix);
			highlightPath.transform(matrix);
			HandRenderer.drawHand(canvas, paint, handPath, highlightPath, watchConfig.accentColor, 0, false, emboss, shadowRadius, shadowOffset);
			// Tail on the opposite side of the second hand
			if (watchConfig.showTails) {
				handRenderer.buildHandPath(handPath, highlightPath, centerX, centerY, tailLength, handWidth, halfSize);
				matrix.reset();
				// Rotated 180 degrees past the hand so the tail points straight opposite it.
				matrix.postRotate((float) ((calendar.get(Calendar.SECOND) * 6) + 180), centerX, centerY);
				handPath.transform(matrix);
				highlightPath.transform(matrix);
				HandRenderer.drawHand(canvas, paint, handPath, highlightPath, watchConfig.accentColor, 0, false, emboss, shadowRadius, shadowOffset);
			}
			// At size 400 the hub radius is 8 px, and the style 1 tip dot below reuses it.
			float hubRadius = halfSize * 0.04f;
			handPath.reset();
			handPath.addCircle(centerX, centerY, hubRadius, Path.Direction.CW);
			HandRenderer.drawHand(canvas, paint, handPath, highlightPath, watchConfig.accentColor, 0, false, emboss, shadowRadius, shadowOffset);
			// Style 1 adds a dot at the hand's tip; centerX and centerY are overwritten here, so nothing
			// after this may use them as the centre.
			if (watchConfig.secondHandStyle == 1) {
				// The same degree-to-radian step as the tick loop, with handLength as the
				// distance, so the dot lands at the hand's tip.
				float tipAngle = (float) ((calendar.get(Calendar.SECOND) * 6) * 0.017453292f);
				centerX = TrigUtil.pointX(tipAngle, handLength, centerX);
				centerY = TrigUtil.pointY(tipAngle, handLength, centerY);
				canvas.drawCircle(centerX, centerY, hubRadius, paint);
            }

		} catch (Throwable t) {
			// Errors are logged and swallowed, so a failed second hand leaves the rest of the
			// canvas as it was.
			ErrorLogger.log(t);
		}
	}
}
