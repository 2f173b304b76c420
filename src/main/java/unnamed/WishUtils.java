/*
 * Static helpers for turning EXIF orientation into rotation, wording relative times, building
 * cache file paths, writing HTML notification text, making MD5 hex digests and parsing server
 * dates. timeAgo relies on two parallel static tables and rewrites the last threshold on every
 * call, so that slot always holds the value from the latest call. The epoch milliseconds from
 * parseDate are what Wish stores as its creation date.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.media.ExifInterface;

import com.valvaren.mwb.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Different, helper functions
 */
public final class WishUtils {
    /**
     * Upper bounds in seconds, in rising order; index i pairs with intervalLabels[i], and the
     * first bound above the age picks the label. timeAgo overwrites the last entry with the
     * seconds since the start of the current year.
     */
    private static int[] intervalSeconds = {
            60,           // just now
            2 * 60,       // minute ago
            60 * 60,      // several minutes ago
            2 * 60 * 60,       // an hour ago
            24 * 60 * 60,          // several hour ago
            2 * 24 * 60 * 60,      // yesterday
            31556926,       // this year
    };
    /**
     * Must keep the same length and order as intervalSeconds.
     */
    private static int[] intervalLabels = {
            R.string.just_now,
            R.string.minute_ago,
            R.string.several_minutes_ago,
            R.string.an_hour_ago,
            R.string.several_hours_ago,
            R.string.yesterday_at,
            R.string.this_year,
    };

    /**
     * Gives the degrees to rotate for the three rotate orientations; normal, undefined and
     * mirrored values all give 0.
     */
    public static float exifRotation(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
            return 90;
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
            return 180;
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
            return 270;
        return 0;
    }

    public static String timeAgo(long unix, Context context) {

        Date nowDate = new Date();
        long now = nowDate.getTime();
        // Moves the copy of now back to January 1 at 00:00:00 of the same year, keeping the
        // milliseconds, so the last threshold becomes the time elapsed this year.
        nowDate.setDate(1);
        nowDate.setMonth(0);
        nowDate.setMinutes(0);
        nowDate.setHours(0);
        nowDate.setSeconds(0);
        // Writes into the shared static table, so every later call sees this value until it is
        // rewritten.
        intervalSeconds[intervalSeconds.length - 1] = (int) ((now - nowDate.getTime()) / 1000);

        Date wishDate = new Date(unix);
        // unix is in milliseconds, and dividing gives whole seconds; for example, 90000 ms ago
        // gives 90.
        long interval = (now - unix) / 1000;
        String mask;

        if (interval >= 0) {
            mask = null;
            // Example: 90 seconds is not under 60 but is under 120, so the minute-ago label is
            // used; 3000 seconds is under 3600 and gives several minutes ago.
            for (int i = 0; i < intervalSeconds.length; i++) {
                if (interval < intervalSeconds[i]) {
                    mask = context.getResources().getString(intervalLabels[i]);
                    break;
                }
            }
            // No threshold matched, so the time is older than the start of this year.
            if (mask == null) {
                mask = context.getResources().getString(R.string.past_mask);
            }
        } else {
            // A negative interval means the time lies after now.
            mask = context.getResources().getString(R.string.futureMask);
        }


        // These are totals, not remainders: 3000 seconds gives 50 minutes and 0 hours.
        long seconds = interval;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        // Each placeholder in the chosen pattern becomes a field of the wish time, formatted in
        // the default locale and time zone. %xh and %xm become a count plus a word picked by the
        // count: a tens digit of 1 (11 to 19) takes the 5_0 form, a last digit of 1 the _1 form, a
        // last digit of 2 to 4 the _2_4 form, and anything else 5_0. So 21 gives hour_1, 23 gives
        // hour_2_4, and 12 and 25 give hour_5_0.
        String result = mask
                .replace("%yyyy", new SimpleDateFormat("yyyy").format(wishDate))
                .replace("%MMMM", new SimpleDateFormat("MMMM").format(wishDate))
                .replace("%h", new SimpleDateFormat("h").format(wishDate))
                .replace("%d", new SimpleDateFormat("d").format(wishDate))
                .replace("%mm", new SimpleDateFormat("mm").format(wishDate))
                .replace("%a", new SimpleDateFormat("a").format(wishDate))
                .replace("%ss", new SimpleDateFormat("ss").format(wishDate))
                .replace("%k", new SimpleDateFormat("k").format(wishDate))
                .replace("%xh", hours + " " + (hours % 100 / 10 == 1 ? context.getResources().getString(R.string.hour_5_0) : (hours % 10 == 1 ? context.getResources().getString(R.string.hour_1) : (hours % 10 > 1 && hours % 10 < 5 ? context.getResources().getString(R.string.hour_2_4) : context.getResources().getString(R.string.hour_5_0)))))
                .replace("%xm", minutes + " " + (minutes % 100 / 10 == 1 ? context.getResources().getString(R.string.minute_5_0) : (minutes % 10 == 1 ? context.getResources().getString(R.string.minute_1) : (minutes % 10 > 1 && minutes % 10 < 5 ? context.getResources().getString(R.string.minute_2_4) : context.getResources().getString(R.string.minute_5_0)))));

        return result;
    }

    public static String cachePath(Context context, String cacheKey) {
        // Swaps : / ? & = % for fixed tokens so the key forms a single file name.
        cacheKey = cacheKey.replace(":", "_X_").replace("/", "_Y_").replace("?", "_Z_").replace("&", "_A_").replace("=", "_B_").replace("%", "_C_");
        // A long key keeps only its last 64 characters, prefixed by the hash of the whole replaced
        // key so that keys sharing a tail still differ. The hash may be negative and so add a
        // minus sign.
        if (cacheKey.length() > 64) {
            cacheKey = cacheKey.hashCode() + cacheKey.substring(cacheKey.length() - 64);
        }
        // Collapses a doubled slash where the cache directory path and the separator meet.
        return (context.getCacheDir().getAbsolutePath() + "/" + cacheKey).replace("//", "/");
    }

    /**
     * Builds HTML text: the user's name in bold, a phrase chosen by action, then the wish name in
     * bold when a wish is attached. sex 1 and 2 select the _m and _f variants; any other value
     * uses the neutral string. notification.action and notification.user must be non-null.
     */
    public static String notificationText(Notification2 notification, Resources resources) {
        String userName = "<b>" + notification.user.fullName + "</b>";
        String result = "";
        int text = R.string.text_notification_join;

        // Each branch compares the whole action string, so their order has no effect. Every branch
        // except join, follow and the fallback adds the wish name when one is attached.
        if (notification.action.equals("wish_create")) {
            result = userName + " ";
            text = R.string.text_notification_wish_create;
            if (notification.user.sex == 1) {
                text = R.string.text_notification_wish_create_m;
            } else if (notification.user.sex == 2) {
                text = R.string.text_notification_wish_create_f;
            }
            result += resources.getString(text);
            result += notification.wish != null ? " <b>" + notification.wish.name + "</b>" : "";

        } else if (notification.action.equals("wish_complete")) {
            text = R.string.text_notification_wish_complete;
            if (notification.user.sex == 1) {
                text = R.string.text_notification_wish_complete_m;
            } else if (notification.user.sex == 2) {
                text = R.string.text_notification_wish_complete_f;
            }
            result += resources.getString(text);
            // Prepending the name after adding the phrase gives the same shape as the wish_create
            // branch: name, space, phrase.
            result = userName + " " + result;
            result += notification.wish != null ? " <b>" + notification.wish.name + "</b>" : "";

        } else if (notification.action.equals("wish_copy")) {
            text = R.string.text_notification_wish_copy;
            if (notification.user.sex == 1) {
                text = R.string.text_notification_wish_copy_m;
            } else if (notification.user.sex == 2) {
                text = R.string.text_notification_wish_copy_f;
            }
            result += resources.getString(text);
            result = userName + " " + result;
            result += notification.wish != null ? " <b>" + notification.wish.name + "</b>" : "";

        } else if (notification.action.equals("wish_like")) {
            // Likes have no gendered variants, so sex is ignored here.
            text = R.string.text_notification_wish_like;
            result += resources.getString(text);
            result = userName + " " + result;
            result += notification.wish != null ? " <b>" + notification.wish.name + "</b>" : "";

        } else if (notification.action.equals("wish_chipin")) {
            text = R.string.text_notification_wish_chip_in;
            if (notification.user.sex == 1) {
                text = R.string.text_notification_wish_chip_in_m;
            } else if (notification.user.sex == 2) {
                text = R.string.text_notification_wish_chip_in_f;
            }
            result += resources.getString(text);
            result = userName + " " + result;
            result += notification.wish != null ? " <b>" + notification.wish.name + "</b>" : "";

        } else if (notification.action.equals("wish_book")) {
            text = R.string.text_notification_wish_book;
            if (notification.user.sex == 1) {
                text = R.string.text_notification_wish_book_m;
            } else if (notification.user.sex == 2) {
                text = R.string.text_notification_wish_book_f;
            }
            result += resources.getString(text);
            result = userName + " " + result;
            result += notification.wish != null ? " <b>" + notification.wish.name + "</b>" : "";

        } else if (notification.action.equals("comment")) {
            text = R.string.text_notification_comment;
            if (notification.user.sex == 1) {
                text = R.string.text_notification_comment_m;
            } else if (notification.user.sex == 2) {
                text = R.string.text_notification_comment_f;
            }
            result += resources.getString(text);
            result = userName + " " + result;
            result += notification.wish != null ? " <b>" + notification.wish.name + "</b>" : "";

        } else if (notification.action.equals("answer")) {
            text = R.string.text_notification_answer;
            if (notification.user.sex == 1) {
                text = R.string.text_notification_answer_m;
            } else if (notification.user.sex == 2) {
                text = R.string.text_notification_answer_f;
            }
            result += resources.getString(text);
            result = userName + " " + result;
            result += notification.wish != null ? " <b>" + notification.wish.name + "</b>" : "";

        } else if (notification.action.equals("join")) {
            text = R.string.text_notification_join;
            if (notification.user.sex == 1) {
                text = R.string.text_notification_join_m;
            } else if (notification.user.sex == 2) {
                text = R.string.text_notification_join_f;
            }
            result = userName + " " + resources.getString(text);

        } else if (notification.action.equals("follow")) {
            text = R.string.text_notification_follow;
            if (notification.user.sex == 1) {
                text = R.string.text_notification_follow_m;
            } else if (notification.user.sex == 2) {
                text = R.string.text_notification_follow_f;
            }
            result = userName + " " + resources.getString(text);

        } else if (notification.action.equals("wish_have")) {
            text = R.string.text_notification_wish_have;
            if (notification.user.sex == 1) {
                text = R.string.text_notification_wish_have_m;
            } else if (notification.user.sex == 2) {
                text = R.string.text_notification_wish_have_f;
            }
            result += resources.getString(text);
            result = userName + " " + result;
            result += notification.wish != null ? " <b>" + notification.wish.name + "</b>" : "";

        } else if (notification.action.equals("comment_like")) {
            text = R.string.text_notification_comment_like;
            result += resources.getString(text);
            result = userName + " " + result;
            result += notification.wish != null ? " <b>" + notification.wish.name + "</b>" : "";

        } else {
            // An unknown action shows its raw action string after the name.
            result = userName + " " + notification.action;
        }
        return result;
    }

    public final static String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can give different
            // digests on different platforms.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps a negative byte to 0 to 255: byte -1 gives "ff", and byte
                // 5 gives "5", padded below to "05". That makes 32 hex digits in all.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the runtime has no MD5 provider.
        return "";
    }

    public static long parseDate(String spec) {
        // Splitting on date, time and zone separators turns "YYYY-MM-DDThh:mm:ss+04:00" into eight
        // numeric parts. Only the first six are used, so the offset in the string is ignored.
        String[] values = spec.split("[-:TZ+ ]");

        GregorianCalendar calendar;
        // With fewer than six parts, only year, month and day are used and the time is midnight.
        // Fewer than three parts throws ArrayIndexOutOfBoundsException, and a part that is not a
        // number throws NumberFormatException.
        if (values.length < 6) {
            calendar = new GregorianCalendar(
                    Integer.parseInt(values[0]),
                    Integer.parseInt(values[1]) - 1,
                    Integer.parseInt(values[2]));
        } else {
            calendar = new GregorianCalendar(
                    Integer.parseInt(values[0]),
                    Integer.parseInt(values[1]) - 1,
                    Integer.parseInt(values[2]),
                    Integer.parseInt(values[3]),
                    Integer.parseInt(values[4]),
                    Integer.parseInt(values[5]));
        }
        // The instant is not computed until getTimeInMillis, so the fields are read as wall-clock
        // time in GMT+4, whatever offset the string carried.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+4"));

        return calendar.getTimeInMillis();
    }
}
