/*
 * Adapter extending t_2 that reads java.sql date types. Kind 0 parses a java.sql.Date with the
 * pattern MMM d, yyyy, and kind 1 parses a java.sql.Time with hh:mm:ss a. Kind 2 delegates to
 * another adapter and turns its java.util.Date into a java.sql.Timestamp. Kinds 0 and 1 reuse one
 * SimpleDateFormat per instance and lock on the instance while parsing, because SimpleDateFormat
 * holds mutable parse state that concurrent calls would otherwise share.
 */
package app.sqldate;

import K3.s_2;
import K3.t_2;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTimeAdapter extends t_2 {
    public static final N3.a_2 DATE_FACTORY = new N3.a_2(4);
    public static final N3.a_2 TIME_FACTORY = new N3.a_2(5);
    public static final N3.a_2 TIMESTAMP_FACTORY = new N3.a_2(6);
    // A SimpleDateFormat for kinds 0 and 1, the wrapped date adapter for kind 2
    public final Object format;
    // 0 = java.sql.Date, 1 = java.sql.Time, 2 = java.sql.Timestamp
    public final int kind;

    public SqlDateTimeAdapter(int kind) {
        this.kind = kind;
        // Any kind other than 1 gets the date pattern, so only 0 and 1 work with this constructor.
        // Kind 2 would leave a SimpleDateFormat where its branch casts format to t_2.
        switch (kind) {
            case 1:
                // Both patterns use the default locale, so month names and the AM/PM marker are
                // parsed in that locale's form.
                this.format = new SimpleDateFormat("hh:mm:ss a");
                break;
            default:
                this.format = new SimpleDateFormat("MMM d, yyyy");
                break;
        }
    }

    public SqlDateTimeAdapter(t_2 timestampAdapter) {
        this.kind = 2;
        this.format = timestampAdapter;
    }

    @Override
    public final Object a(S3.b_2 reader) {
        switch (this.kind) {
            case 0:
                Date date;
                synchronized (this) {
                    // token 9 is a JSON null
                    if (reader.M() == 9) {
                        reader.I();
                        date = null;
                    } else {
                        try {
                            date = new Date(((SimpleDateFormat) this.format).parse(reader.K()).getTime());
                        } catch (ParseException e) {
                            throw new s_2(e);
                        }
                    }
                }
                return date;
            case 1:
                Time time;
                synchronized (this) {
                    if (reader.M() == 9) {
                        reader.I();
                        time = null;
                    } else {
                        try {
                            // A time-only string such as 07:30:00 PM leaves the date fields at the
                            // epoch day, so the Time carries that day's milliseconds.
                            time = new Time(((SimpleDateFormat) this.format).parse(reader.K()).getTime());
                        } catch (ParseException e2) {
                            throw new s_2(e2);
                        }
                    }
                }
                return time;
            default:
                java.util.Date timestamp = (java.util.Date) ((t_2) this.format).a(reader);
                // A null from the wrapped adapter stays null; otherwise only the millisecond value
                // is carried into the Timestamp.
                return timestamp != null ? new Timestamp(timestamp.getTime()) : null;
        }
    }
}
