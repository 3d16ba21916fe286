/*
 * Small helpers shared by the screens.
 */
package net.norlato.radiodroid2;

import java.util.Locale;

public class Utils {
    /**
     * Sizes below 1 KB are given in bytes; larger ones in the biggest unit that keeps the number at
     * 1 or more, with one decimal: 1536 gives "1.5 KB", 5 * 1024 * 1024 gives "5.0 MB".
     */
    public static String getReadableBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
