/*
 * Gathers app-wide string keys, request codes and status values as static constants, plus a lazily
 * created singleton whose methods turn second counts and Unix timestamps into display strings,
 * check e-mail input, look for a downloaded video file and sign the user out. The time formatters
 * split a second count into hours, minutes and seconds with integer division and pad each part to
 * two digits. The date helpers multiply server seconds by 1000 and format in the device's default
 * time zone and locale. Signing out clears every stored preference before the login screen is
 * started.
 */
package com.zaldator.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Patterns;
import android.widget.Toast;

import com.zaldator.activity.LoginActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Constants {
    public static final String MediaPdf = "pdf";
    public static final String MediaImage = "image";
    public static final String STUDENT_ROLE = "student";
    public static final String FACULTY_ROLE = "faculty";
    public static final int REQUEST_CODE_INTERNET = 0;
    public static final int SELECT_COURSE_REQUEST = 0x03;
    public static final String FB_PAGE_ID = "fb://page/000000000000000";
    public static final String FB_Link = "https://www.facebook.com/Example-App-000000000000000";
    /**
     * Public and non-final, so any code in the process can read or change this flag; it starts
     * false.
     */
    public static boolean IS_CONNECTING = false;
    public static final int STATUS_CODE_200 = 200;
    public static final int STATUS_CODE_500 = 500;
    public static final int PICK_FROM_CAMERA = 1;
    public static final int PICK_FROM_FILE_NORMAL = 2;
    public static final String DARK = "Dark";
    public static final String COUNTRY = "country";
    public static final String STATE = "state";
    public static final String COLLEGE = "college";
    public static final String COMPLETED = "completed";
    public static final String NOT_COMPLETED = "not completed";
    public static final String SKIP = "skip";
    public static final String UNATTEMPTED = "unattempted";
    public static final String YEAR = "year";
    public static final String FMGE = "fmge";
    public static final String NOTE = "note";
    public static final String TEST = "test";
    public static final String QBANK = "mcq";
    public static final String VIDEO = "video";
    public static final String MSC = "Msc";
    public static final String MBBS = "mbbs";
    public static final String PAST_YEAR_MCQ = "past year mcq";
    public static final String NEET = "NEET";
    public static final String NEW = "new";
    public static final String QUESTION_BANK = "question_bank";
    public static final String PAUSED = "paused";
    public static final String CLINCHERS = "clinchers";
    public static final String DOWNLOADED = "downloaded";
    public static final String All = "All";
    public static final String CORRECT = "correct";
    public static final String INCORRECT = "incorrect";
    public static final String TAG = "Chevalier";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String BASEURL = "https://203.0.113.10/api/v1/";
    public static final String PG = "pg";

    private static Constants INSTANCE;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * class has no instance fields, so the instance only carries the helper methods.
     */
    public static Constants getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Constants();
        }
        return INSTANCE;
    }

    /**
     * Returns true for null or for text that the platform's e-mail pattern does not match in full,
     * so an empty string also counts as invalid.
     */
    public boolean isInvalidEmail(CharSequence target) {
        if (target == null) {
            return true;
        } else {
            return !Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Rounds down to whole minutes and drops seconds: 3725 gives hours 1, remainder 125 and
     * minutes 2, so "01h 02min"; 3600 gives "01h"; 125 gives "02 min"; anything under 60 gives "00
     * min". The hour form has no space before "min", but the minute-only form has one.
     */
    public String secondsToMinuteHour(long seconds) {
        NumberFormat formatter = new DecimalFormat("00");
        String time = "00 min";

        // Expects seconds to fit in an int, since hours come from the int-cast value while the
        // remainder uses the long.
        int timerInSec = (int) seconds;
        int hours = timerInSec / 3600;
        int remainder = (int) (seconds % 3600);
        int minutes = remainder / 60;
        int secs = remainder % 60;

        if (hours != 0) {
            if (minutes != 0) {
                time = formatter.format(hours) + "h " + formatter.format(minutes) + "min";
            } else {
                time = formatter.format(hours) + "h";
            }
        } else {
            time = formatter.format(minutes) + " min";
        }

        return time;
    }

    /**
     * Like secondsToMinuteHour, but keeps seconds when there are no hours: 125 gives "02:05 sec",
     * 120 gives "02 min", 45 gives "45 sec" and 0 gives "00 min". With hours, seconds are dropped,
     * so 7260 gives "02h 01min".
     */
    public String getCompleteMcqTime(long seconds) {
        NumberFormat formatter = new DecimalFormat("00");
        String time = "00 min";

        int timerInSec = (int) seconds;
        int hours = timerInSec / 3600;
        int remainder = (int) (seconds % 3600);
        int minutes = remainder / 60;
        int secs = remainder % 60;

        if (hours != 0) {
            if (minutes != 0) {
                time = formatter.format(hours) + "h " + formatter.format(minutes) + "min";
            } else {
                time = formatter.format(hours) + "h";
            }
        } else if (minutes != 0){
            if (secs != 0)
                time = formatter.format(minutes) + ":" + formatter.format(secs) + " sec";
            else
                time = formatter.format(minutes) + " min";
        } else if (secs != 0){
            time = formatter.format(secs) + " sec";
        } else {
            time = "00 min";
        }

        return time;
    }

    /**
     * Formats a server time given in seconds as weekday, day, month, year and a 12-hour time with
     * an AM/PM marker, in the default locale.
     */
    public String getTimeStampDate(long serverTime) {
        Date date = new Date(serverTime * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss a"); // the format of your date
        sdf.setTimeZone(TimeZone.getDefault()); // give a timezone reference for formatting
        return sdf.format(date);
    }

    /**
     * Returns only the whole-hour part, padded to two digits: 5400 gives "01" and 36000 gives
     * "10". Anything under 3600 gives the unpadded "0".
     */
    public String secondsToHour(long seconds) {
        NumberFormat formatter = new DecimalFormat("00");
        String time = "00 min";

        int timerInSec = (int) seconds;
        int hours = timerInSec / 3600;
        int remainder = (int) (seconds % 3600);
        int minutes = remainder / 60;
        int secs = remainder % 60;

        if (hours != 0) {
            time = formatter.format(hours);
        } else {
            time = "0";
        }


        return time;
    }

    /**
     * Gives a relative label for a Unix time in seconds. Under a minute gives "Just now", under an
     * hour gives minutes such as "5m", and under a day gives hours such as "1h" for 90 minutes. A
     * day or more gives a short month and day.
     */
    public String getTime(int time) {

        Date eventDate, newDate;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        newDate = cal.getTime();
        String eventText, nowText, shortDateText;
        // Both moments are formatted to whole seconds and parsed back, so the difference is taken
        // between second-truncated times in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat shortDateFormat = new SimpleDateFormat("MMM, dd");
        eventDate = new Date(((long) time) * 1000L);
        eventText = dateFormat.format(eventDate);
        nowText = dateFormat.format(new Date(newDate.getTime()));
        shortDateText = shortDateFormat.format(eventDate);

        Date convertedEventDate = null;
        Date convertednewDate = null;
        try {
            convertedEventDate = dateFormat.parse(eventText);
            convertednewDate = dateFormat.parse(nowText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long different = convertednewDate.getTime() - convertedEventDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long weeksInMilli = daysInMilli * 7;

        // Each unit is reduced modulo the next larger one, so only elapsedDays chooses between a
        // relative label and the date. For example, 90 minutes is 5,400,000 ms, which gives 1 hour
        // and 30 minutes, and the hour wins.
        long elapsedSeconds = different / secondsInMilli % 60;
        long elapsedMinutes = different / minutesInMilli % 60;
        long elapsedHours = different / hoursInMilli % 24;
        long elapsedWeeks = different / weeksInMilli;
        long elapsedDays = different / daysInMilli;

        if (elapsedDays == 0) {
            if (elapsedHours != 0) {
                return elapsedHours + "h";
            } else {
                if (elapsedMinutes != 0) {
                    return elapsedMinutes + "m";
                } else {
                    return "Just now";
                }
            }
        } else {
            return shortDateText;
        }
    }

    /**
     * Formats a Unix time in seconds as weekday, unpadded day, month and year, in the default time
     * zone and locale.
     */
    public String getQuestionOfTheDayDate(int date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
        return sdf.format(new Date(((long) date) * 1000L));
    }

    /**
     * Clears all stored preferences synchronously first, then starts the login screen and shows a
     * toast on the given context.
     */
    public void gotoLoginScreen(Context context) {
        Preferences.getInstance().ClearPrefsValue();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the whole flag set, so the intent carries NEW_TASK and CLEAR_TASK.
        // These start login in a fresh task with the previous activities removed, and NEW_TASK
        // also lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "You are logged out from Second device.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks for titleName plus ".mp4" in a Chevalier folder under the public Downloads directory
     * and reports whether that file exists; titleName must be passed without an extension.
     */
    public boolean findVideoDownloadOrNot(String titleName){
        boolean isFileExist = false;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                "/Chevalier/" + titleName + ".mp4");

        if(file.exists()){
            isFileExist = true;
        }
        return isFileExist;
    }

    /**
     * Takes the last path segment, capitalizes its first character and strips the text from its
     * last dot onward: "videos/intro.mp4" becomes "intro.mp4", then "Intro.mp4", then "Intro".
     */
    public String getVideoNameFromUrl(String url) {
        url = url.substring(url.lastIndexOf('/') + 1);
        url = url.substring(0, 1).toUpperCase() + url.substring(1);
        String extension = url.substring(url.lastIndexOf("."));
        return url.substring(url.lastIndexOf("/") + 1).replace(extension, "");
    }


}
