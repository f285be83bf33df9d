// Stand-in for ir.hamsaa.persiandatepicker.Listener (Persian-Date-Picker-Dialog, JitPack only).
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {
    void onDateSelected(PersianCalendar persianCalendar);

    void onDismissed();
}
