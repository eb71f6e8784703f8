/*
 * Converts between Date and ISO 8601 style strings. Output is written in UTC with milliseconds.
 * Input must start with a yyyy-MM-ddTHH:mm:ss part and may carry an optional fraction and zone
 * suffix. Both methods return null for null.
 */
package de.garvovio.vop.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class JSONDateTime {

    private JSONDateTime() {
    }

    public static String toJSON(Date d) {
        if (d == null) {
            return null;
        }
        // The output always has three fraction digits and a literal Z, e.g.
        // 2021-03-04T05:06:07.089Z; a new formatter is built on each call because SimpleDateFormat
        // is not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(d) + "Z";
    }

    public static Date fromJSON(String d) {
        if (d == null) {
            return null;
        }
        try {
            int ndx;
            int millis = 0;
            int len = d.length();
            // A fraction is recognised only with a dot at index 19 and at least one character
            // after it.
            if (len > 20 && d.charAt(19) == '.') {
                int factor = 100;
                for (ndx = 20; 
                        ndx < len 
                        && d.charAt(ndx) >= '0' 
                        && d.charAt(ndx) <= '9'; 
                        ndx++) {
                    // The first three digits weigh 100, 10 and 1; from the fourth on factor is 0,
                    // so extra digits are consumed but add nothing. For example ".5" gives 500 ms
                    // and ".12345" gives 123 ms.
                    millis += factor * (d.charAt(ndx) - '0');
                    factor /= 10;
                }
                // Cuts the fraction out and keeps any zone suffix that followed it.
                d = d.substring(0, 19) + d.substring(ndx);
                len = d.length();
            }
            TimeZone tz = null;
            // A bare 19-character string has no zone and is parsed in the JVM's default time zone.
            if (len > 19) {
                if (d.charAt(len - 1) == 'Z') {
                    tz = TimeZone.getTimeZone("UTC");
                    d = d.substring(0, len - 1);
                } else if (d.charAt(len - 3) == ':' && (d.charAt(len - 6) == '+'
                        || d.charAt(len - 6) == '-')) {
                    // Handles the +hh:mm form, e.g. "+02:00" becomes GMT+02:00; the next two
                    // branches cover +hhmm and +hh.
                    tz = TimeZone.getTimeZone("GMT" + d.substring(len - 6));
                    d = d.substring(0, len - 6);
                } else if (d.charAt(len - 5) == '+' || d.charAt(len - 5) == '-') {
                    tz = TimeZone.getTimeZone("GMT" + d.substring(len - 5));
                    d = d.substring(0, len - 5);
                } else if (d.charAt(len - 3) == '+' || d.charAt(len - 3) == '-') {
                    tz = TimeZone.getTimeZone("GMT" + d.substring(len - 3));
                    d = d.substring(0, len - 3);
                } else {
                    // Any other suffix after the seconds is rejected, and the catch below rethrows
                    // it unchecked.
                    throw new ParseException("Timezone expected", len - 6);
                }
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            if (tz != null) {
                df.setTimeZone(tz);
            }
            Date result = df.parse(d);
            if (millis > 0) {
                // Milliseconds are added after parsing because the pattern has no fraction field.
                result = new Date(millis + result.getTime());
            }
            return result;
        } catch (ParseException ex) {
            throw new RuntimeException(ex);
        }
    }
}
