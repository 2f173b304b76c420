/*
 * Assembles a multi-line plain-text report on the device, OS build, locale, screen and app version
 * for the Context passed in. buildDeviceInfo reads Build constants and the current Configuration,
 * takes ABI, OS and CPU text from SystemInfo, and adds a screen summary from screenInfo. The app
 * version code is looked up once and kept in a static field that every caller shares.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

public final class DeviceInfo {
    /**
     * Zero means not yet loaded, so a real version code of 0 is looked up again on every call.
     */
    private static int versionCodeCache = 0;

    public static int getVersionCode(Context ctx) {
        if (versionCodeCache == 0) {
            try {
                versionCodeCache = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // The checked lookup failure is rethrown unchecked, so callers need no throws
                // clause and get no version code.
                throw new RuntimeException("Could not get package name: " + e);
            }
        }
        return versionCodeCache;
    }

    public static String buildDeviceInfo(Context ctx) {
        String deviceName = Build.MODEL;
        int androidVersion = Build.VERSION.SDK_INT;
        // Fills the static cache on first use, so later reports skip the package lookup.
        int appVersion = getVersionCode(ctx);

        // Get device locale
        Configuration conf = ctx.getResources().getConfiguration();
        Locale currentLocale = conf.locale;
        String language = currentLocale.getLanguage();
        String country = currentLocale.getCountry();

        // Get current device parameters
        int mcc = conf.mcc;
        int mnc = conf.mnc;
        float fontScale = conf.fontScale;
        int deviceDensity = conf.densityDpi;
        // Width and height in density-independent pixels; for example, 360 by 640 gives
        // "360x640dp".
        String screenSize = "" + conf.screenWidthDp + "x" + conf.screenHeightDp + "dp";
        String locale = "language:" + language + " country:" + country +
                " mcc:" + mcc + " mnc:" + mnc + " font scale:" + fontScale +
                " screen density:" + deviceDensity + " screen size:" + screenSize;

        String androidAbi = SystemInfo.getAbiInfo();

        // Get build parameters
        String deviceManufacturer = Build.MANUFACTURER;
        String board = Build.BOARD;
        String buildId = Build.ID;
        String buildDisplayId = Build.DISPLAY;
        String product = Build.PRODUCT;
        String device = Build.DEVICE;
        String brand = Build.BRAND;
        String bootloader = Build.BOOTLOADER;
        String hardware = Build.HARDWARE;
        String buildSerial = Build.SERIAL;

        // Sections are split by newlines. The OS line and the cpuinfo dump are set off by blank
        // lines because the cpuinfo text spans many lines and already ends with its own newline.
        String buildInfo = ""
                + "DEVICE: " + deviceName + "\n" +
                "ANDROID VERSION: " + androidVersion + "\n" +
                "Version: " + appVersion + "\n" +
                locale + "\n" +
                "Architecture:\n" + androidAbi + "\n" +
                "Manufacturer: " + deviceManufacturer + "\n" +
                "Platform name: " + board + "\n" +
                "Build ID: " + buildId + "\n" +
                "Display build ID: " + buildDisplayId + "\n" +
                "Product: " + product + "\n" +
                "Device: " + device + "\n" +
                "Brand: " + brand + "\n" +
                "Bootloader: " + bootloader + "\n" +
                "Hardware: " + hardware + "\n" +
                "Serial: " + buildSerial + "\n\n" +
                "sys_conf: " + SystemInfo.getOsInfo() + "\n\n" +
                "/proc/cpuinfo:\n" + SystemInfo.getCpuInfo() + "\n\n" +
                "Screen info: " + screenInfo(ctx) + "\n";

        return buildInfo;
    }

    private static String screenInfo(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Fills metrics from the default display of the window service, which the cast takes to be
        // a WindowManager.
        wm.getDefaultDisplay().getMetrics(metrics);

        Configuration conf = ctx.getResources().getConfiguration();

        StringBuilder result = new StringBuilder();
        result.append("screen layout = ");
        // The mask keeps only the size-class bits of screenLayout, printed as a raw integer.
        result.append(Configuration.SCREENLAYOUT_SIZE_MASK & conf.screenLayout);
        result.append(" xdpi = ");
        result.append(metrics.xdpi);
        result.append(" ydpi = ");
        result.append(metrics.ydpi);
        result.append(" densityDpi = ");
        result.append(metrics.densityDpi);
        result.append(" scaledDensity = ");
        result.append(metrics.scaledDensity);
        result.append(" density = ");
        result.append(metrics.density);
        result.append(" heightPixels=");
        result.append(metrics.heightPixels);
        result.append(" widthPixels=");
        result.append(metrics.widthPixels);
        result.append(" configuration = ");
        // Adds the whole Configuration text too, which repeats some of the values above.
        result.append(conf.toString());

        return result.toString();
    }

}
