/*
 * Unpacks a seven-byte CP56Time2a timestamp into a calendar value plus its quality flags and day
 * of week, and renders them as text. The bytes are, in order: milliseconds (two bytes), minute
 * with IV and GEN, hour with SU, day with day of week, month, and year.
 */
import DE.galdetix.coreware.util.TextFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;

// -----------------------------------------------------------------------------
class DissectorIec101n4Cp56Time2a
{
    // /////////////////////////////////////////////////////////////////////////
    // Variables
    // /////////////////////////////////////////////////////////////////////////
    public boolean GEN;
    public boolean SU;
    public boolean IV;
    /**
     * Taken from the top three bits of the day byte and kept apart from Time, whose weekday the
     * calendar works out for itself.
     */
    public byte DayOfWeek;
    public Calendar Time;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////

    // -------------------------------------------------------------------------
    public DissectorIec101n4Cp56Time2a(
            byte b1, byte b2,
            byte b3,
            byte b4,
            byte b5,
            byte b6, byte b7)
    {
        // Milliseconds within the minute, low byte first; for example, 0x30, 0x75 give 30000,
        // which becomes 30 s and 0 ms below.
        int milli = (b1 & 0xFF) + ((b2 & 0xFF) << 8);
        GEN = (b3 & 0x40) != 0;
        IV = (b3 & 0x80) != 0;
        short minute = (short) (b3 & 0x3F);
        SU = (b4 & 0x80) != 0;
        short hour = (short) (b4 & 0x1F);
        DayOfWeek = (byte) ((b5 >> 5) & 7);
        short day = (short) (b5 & 0x1F);
        short month = (short) (b6 & 0x0F);
        // A month of 0 stays 0, so it is treated like the first month instead of rolling back into
        // the previous year.
        if (month > 0) month--;     // Calendar months are zero-based
        short year2d = (short) (b7 & 0x7F);
        // Two-digit years above 90 are placed in the 1900s, and all others in the 2000s.
        if (year2d > 90) year2d += 1900;
        else year2d += 2000;
        // The calendar uses the default time zone and default lenient mode, so out-of-range fields
        // such as day 0 roll into neighbouring values rather than failing.
        Time = new GregorianCalendar(
                year2d, month, day, hour, minute, milli / 1000);
        Time.set(Time.MILLISECOND, milli % 1000);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Methods
    // /////////////////////////////////////////////////////////////////////////

    // -------------------------------------------------------------------------
    public String asString()
    {
        // Flags print in uppercase when set and lowercase when clear; for example, with only IV
        // set the suffix is [IV su gen].
        StringBuffer sb = new StringBuffer(
                TextFormat.StdDateNTimeWFrac.format(Time.getTime()));
        sb.append(" [");
        sb.append(IV ? "IV " : "iv ");
        sb.append(SU ? "SU " : "su ");
        sb.append(GEN ? "GEN" : "gen");
        sb.append("]");
        return sb.toString();
    }

}
