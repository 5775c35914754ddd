/*
 * Fills the club-fields date input after a date is picked. On each date-set callback it reads the
 * fragment's stored timestamp, shows it in the list-group input view and refreshes the fragment's
 * next-button state.
 */
package app.fragment2;

import app.checkout.ui.DateUpdateListener;

import app.ui.DateFormatUtils;

import eu.garlatra.customer.views.customviews.CustomComponentInputView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.databinding.ClubFieldsBinding;

public final class DateInputBinder implements DateUpdateListener {
    public final TelmeNiaRegistrationFragment fragment;
    public final ClubFieldsBinding binding;

    public DateInputBinder(TelmeNiaRegistrationFragment fragment, ClubFieldsBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onDateSet() {
        Calendar calendar = Calendar.getInstance();
        Number timeStamp = fragment.timestamp;
        // With no timestamp stored yet, the input view and button state are left untouched.
        if (timeStamp == null) {
            return;
        } else {
            calendar.setTimeInMillis(timeStamp.longValue());

            CustomComponentInputView binding = (CustomComponentInputView) this.binding.listGroup;
            SimpleDateFormat simpleDateFormat = DateFormatUtils.ddMMyyyyFormat;
            // The visible value uses the spaced format, and the tag set next holds the
            // day-month-year form, both taken from the same calendar.
            binding.setValue(DateFormatUtils.formatDateSpaced(calendar));
            ((CustomComponentInputView) this.binding.listGroup).setTag(DateFormatUtils.formatDayMonthYear(calendar));
            // Called last, once the view already holds the new date.
            TelmeNiaRegistrationFragment.updateNextButtonState(fragment);
            return;
        }
    }
}
