/*
 * Speaks the current time through a TextToSpeech engine that is created with the object. It reads
 * the watch configuration for 12 or 24 hour format, the active window and which minute intervals
 * to announce. announceIfDue is meant to be called repeatedly: it speaks only within the first two
 * seconds of a matching minute inside the window. The init listener handed to the engine calls it
 * once the engine is ready, and speak replaces any queued speech with the new text.
 */
package clock.overlay;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.WatchConfig;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import logging.ErrorLogger;

public final class TimeAnnouncer {

    /**
     * Its fields are read on every call, so changes to this config object take effect at the next
     * check.
     */
    public final WatchConfig settings;

    /**
     * Other classes change this engine's language directly, so the spoken language is not fixed by
     * this class.
     */
    public final TextToSpeech tts;

    public TimeAnnouncer(Context context, WatchConfig watchConfig) {
        this.settings = watchConfig;

        // The engine starts up asynchronously; TtsInitListener gets this instance, so it can set a
        // language and run a first check when setup ends.
        this.tts = new TextToSpeech(context, new TtsInitListener(this));
    }

    /**
     * Speaks the formatted time at once, skipping the enabled flag, window and interval checks of
     * announceIfDue.
     */
    public static void speakCurrentTime(TimeAnnouncer announcer) {
        announcer.speak(announcer.formatCurrentTime());
    }

    /**
     * At 14:05, the 12 hour pattern gives "02:05 PM" in an English default locale and the 24 hour
     * pattern gives "14:05"; the default locale also picks the AM/PM words.
     */
    public final String formatCurrentTime() {
        String timeText;
        if (settings.twelveHour) {
            timeText = new SimpleDateFormat("hh:mm a",
                    Locale.getDefault()).format(Calendar.getInstance().getTime());
            Intrinsics.checkNotNullExpressionValue(timeText, "SimpleDateFormat(\n      \u2026endar.getInstance().time)");
        } else {
            timeText = new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(Calendar.getInstance().getTime());
            Intrinsics.checkNotNullExpressionValue(timeText, "SimpleDateFormat(\n      \u2026Instance().time\n        )");
        }
        return timeText;
    }

    public final void announceIfDue() {
        WatchConfig watchConfig = settings;
        try {
            TextToSpeech textToSpeech = tts;
            if (textToSpeech == null) {
                return;
            }
            // Skipping while speaking stops a second call within the same two seconds from cutting
            // off the first announcement, since speak flushes the queue.
            if (textToSpeech.isSpeaking()) {
                return;
            }
            if (!watchConfig.speakingEnabled) {
                return;
            }

            final Calendar calendar = Calendar.getInstance();
            int curHour = calendar.get(Calendar.HOUR_OF_DAY);
            int curMin = calendar.get(Calendar.MINUTE);
            int curSec = calendar.get(Calendar.SECOND);

            // Both times are expected as "hours:minutes". A string without a colon fails when the
            // minutes are read and a non-number fails in parseInt; either way the catch below logs
            // it and nothing is spoken.
            String startTimeStr = watchConfig.startTime;
            String endTimeStr = watchConfig.endTime;

            // Each "hours:minutes" string is split on ':' to read its parts
            Pattern startHourPattern = Pattern.compile(":");
            Intrinsics.checkNotNullExpressionValue(startHourPattern, "compile(...)");
            Intrinsics.checkNotNullParameter(startTimeStr, "input");
            Matcher startHourMatcher = startHourPattern.matcher(startTimeStr);
            List startHourParts;
            if (!startHourMatcher.find()) {
                startHourParts = CollectionsKt.listOf(startTimeStr.toString());
            } else {
                ArrayList<String> parts = new ArrayList<>(10);
                int index = 0;
                do {
                    parts.add(startTimeStr.subSequence(index, startHourMatcher.start()).toString());
                    index = startHourMatcher.end();
                } while (startHourMatcher.find());
                parts.add(startTimeStr.subSequence(index, startTimeStr.length()).toString());
                startHourParts = parts;
            }
            // For "08:30" the parts are ["08", "30"], and parseInt reads the leading zero as 8.
            int startHour = Integer.parseInt((String) startHourParts.get(0));

            Pattern startMinPattern = Pattern.compile(":");
            Intrinsics.checkNotNullExpressionValue(startMinPattern, "compile(...)");
            Matcher startMinMatcher = startMinPattern.matcher(startTimeStr);
            List startMinParts;
            if (!startMinMatcher.find()) {
                startMinParts = CollectionsKt.listOf(startTimeStr.toString());
            } else {
                ArrayList<String> parts = new ArrayList<>(10);
                int index = 0;
                do {
                    parts.add(startTimeStr.subSequence(index, startMinMatcher.start()).toString());
                    index = startMinMatcher.end();
                } while (startMinMatcher.find());
                parts.add(startTimeStr.subSequence(index, startTimeStr.length()).toString());
                startMinParts = parts;
            }
            // The string is split a second time for the minutes; with no colon the list has one
            // element and get(1) throws.
            int startMin = Integer.parseInt((String) startMinParts.get(1));

            Pattern endHourPattern = Pattern.compile(":");
            Intrinsics.checkNotNullExpressionValue(endHourPattern, "compile(...)");
            Intrinsics.checkNotNullParameter(endTimeStr, "input");
            Matcher endHourMatcher = endHourPattern.matcher(endTimeStr);
            List endHourParts;
            if (!endHourMatcher.find()) {
                endHourParts = CollectionsKt.listOf(endTimeStr.toString());
            } else {
                ArrayList<String> parts = new ArrayList<>(10);
                int index = 0;
                do {
                    parts.add(endTimeStr.subSequence(index, endHourMatcher.start()).toString());
                    index = endHourMatcher.end();
                } while (endHourMatcher.find());
                parts.add(endTimeStr.subSequence(index, endTimeStr.length()).toString());
                endHourParts = parts;
            }
            int endHour = Integer.parseInt((String) endHourParts.get(0));

            Pattern endMinPattern = Pattern.compile(":");
            Intrinsics.checkNotNullExpressionValue(endMinPattern, "compile(...)");
            Matcher endMinMatcher = endMinPattern.matcher(endTimeStr);
            List endMinParts;
            if (!endMinMatcher.find()) {
                endMinParts = CollectionsKt.listOf(endTimeStr.toString());
            } else {
                ArrayList<String> parts = new ArrayList<>(10);
                int index = 0;
                do {
                    parts.add(endTimeStr.subSequence(index, endMinMatcher.start()).toString());
                    index = endMinMatcher.end();
                } while (endMinMatcher.find());
                parts.add(endTimeStr.subSequence(index, endTimeStr.length()).toString());
                endMinParts = parts;
            }
            int endMin = Integer.parseInt((String) endMinParts.get(1));

            // The window is inclusive at both ends and does not wrap past midnight. With start
            // 08:30 and end 18:15, both 08:30 and 18:15 speak. With start 22:00 and end 06:00,
            // 23:00 passes the start test but fails the end test, so nothing is spoken.
            if (curHour > startHour || (curHour >= startHour && curMin >= startMin)) {
                if (curHour < endHour || (curHour <= endHour && curMin <= endMin)) {
                    // Seconds 0 and 1 give a two-second chance, so calls about once a second still
                    // catch each mark. The first matching flag wins, so at most one announcement
                    // happens per call. Minutes run 0 to 59, so every 45 matches only at :00 and
                    // :45, every 50 only at :00 and :50, and any enabled interval also speaks on
                    // the hour.
                    if (curSec <= 1 && curMin % 5 == 0 && watchConfig.speakEvery5) {
                        speak(formatCurrentTime());
                    } else if (curSec <= 1 && curMin % 10 == 0 && watchConfig.speakEvery10) {
                        speak(formatCurrentTime());
                    } else if (curSec <= 1 && curMin % 15 == 0 && watchConfig.speakEvery15) {
                        speak(formatCurrentTime());
                    } else if (curSec <= 1 && curMin % 20 == 0 && watchConfig.speakEvery20) {
                        speak(formatCurrentTime());
                    } else if (curSec <= 1 && curMin % 25 == 0 && watchConfig.speakEvery25) {
                        speak(formatCurrentTime());
                    } else if (curSec <= 1 && curMin % 30 == 0 && watchConfig.speakEvery30) {
                        speak(formatCurrentTime());
                    } else if (curSec <= 1 && curMin % 45 == 0 && watchConfig.speakEvery45) {
                        speak(formatCurrentTime());
                    } else if (curSec <= 1 && curMin % 50 == 0 && watchConfig.speakEvery50) {
                        speak(formatCurrentTime());
                    } else if (curSec <= 1 && curMin == 0 && watchConfig.speakOnHour) {
                        speak(formatCurrentTime());
                    }
                }
            }
        } catch (Throwable t) {
            // Any parse or engine failure is logged and that check is skipped; the next call tries
            // again.
            ErrorLogger.log(t);
        }
    }

    public final void speak(String text) {
        Intrinsics.checkNotNullParameter(text, "text");

        TextToSpeech textToSpeech = tts;
        if (textToSpeech != null) {
            // QUEUE_FLUSH drops whatever is playing or queued, so the newest text always wins.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }


}
