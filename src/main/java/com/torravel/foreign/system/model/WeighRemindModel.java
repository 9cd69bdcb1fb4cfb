package com.torravel.foreign.system.model;

import java.util.Locale;

/**
 * One weigh reminder's row: its time (hour, minute and the "HH:mm" text kept for it) and whether
 * it is on; turns its time between the 24-hour text and the 12-hour text the rows show ("08:30"
 * plus " AM" or " PM").
 */
public class WeighRemindModel {
    public int hour;
    public int minute;
    public String timeText;
    public boolean enabled;

    /** "HH:mm" of hour and minute. */
    public String toTimeString() {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /** hour and minute on the 12-hour clock (without AM/PM). */
    public String get12HourTime() {
        return to12HourText(toTimeString());
    }

    /** "HH:mm" on the 12-hour clock (without AM/PM): "18:30" gives "06:30", "00:15" gives "12:15". */
    public String to12HourText(String time24) {
        String[] parts = time24.trim().split(":");
        // % 12, with 0 shown as 12: "00:15" and "12:15" both give "12:15".
        int h = Integer.parseInt(parts[0].trim()) % 12;
        return String.format(Locale.US, "%02d:%s", h == 0 ? 12 : h, parts[1].trim());
    }

    /** A row's text ("06:30 PM" or "18:30") as "HH:mm"; an empty text stays empty. */
    public String to24HourText(String shown) {
        String text = shown.trim();
        if (text.isEmpty()) {
            return text;
        }
        // Checked on the upper-cased text, so "pm" and "PM" both count.
        boolean pm = text.toUpperCase(Locale.US).endsWith("PM");
        boolean am = text.toUpperCase(Locale.US).endsWith("AM");
        if (pm || am) {
            text = text.substring(0, text.length() - 2).trim();
        }
        // Needs "h:m". Text without a colon, or with non-digits, throws.
        String[] parts = text.split(":");
        int h = Integer.parseInt(parts[0].trim());
        // PM adds 12 except at 12 PM, and 12 AM becomes 0. "12:05 AM" gives "00:05" and "06:30 PM"
        // gives "18:30".
        if (pm && h < 12) {
            h += 12;
        } else if (am && h == 12) {
            h = 0;
        }
        return String.format(Locale.US, "%02d:%02d", h, Integer.parseInt(parts[1].trim()));
    }
}
