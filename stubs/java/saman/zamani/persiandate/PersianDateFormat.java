// Stand-in for saman.zamani.persiandate.PersianDateFormat (library "PersianDate", JitPack only):
// formats a PersianDate by a PHP-like pattern (Y year, y two-digit year, m/n month with/without
// zero, d/j day with/without zero, H/G hour, i minute, s second; other characters are copied).
package saman.zamani.persiandate;

public class PersianDateFormat {

    public static String format(PersianDate date, String pattern) {
        StringBuilder out = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            switch (ch) {
                case 'Y': out.append(date.getShYear()); break;
                case 'y': out.append(two(date.getShYear() % 100)); break;
                case 'm': out.append(two(date.getShMonth())); break;
                case 'n': out.append(date.getShMonth()); break;
                case 'd': out.append(two(date.getShDay())); break;
                case 'j': out.append(date.getShDay()); break;
                case 'H': out.append(two(date.getHour())); break;
                case 'G': out.append(date.getHour()); break;
                case 'i': out.append(two(date.getMinute())); break;
                case 's': out.append(two(date.getSecond())); break;
                default: out.append(ch);
            }
        }
        return out.toString();
    }

    private static String two(int v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }
}
