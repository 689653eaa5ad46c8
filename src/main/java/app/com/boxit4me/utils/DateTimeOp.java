package app.com.boxit4me.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeOp {

    /**
     * Reformats a date string, e.g. "2020-03-01T10:15:00Z" with "yyyy-MM-dd'T'HH:mm:ss'Z'" and
     * "hh:mm a" gives "10:15 AM". Both patterns are read with English names so that server dates
     * parse under any device language. Text that does not match the input pattern is returned
     * unchanged.
     */
    public static String oneFormatToAnother(String date, String inputFormat, String outputFormat) {
        if (date == null)
            return null;
        try {
            Date parsed = new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(outputFormat, Locale.ENGLISH).format(parsed);
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }
}
