// Stand-in for materialdatetimepicker's DatePickerDialog (only its 3.5+ releases are served, built on support
// library 27; the app is on 25.3.1), under the obfuscated member names SignUpFragment calls: a plain Android date
// picker dialog that calls the listener back with the picked date.
// a(Calendar) = the latest date allowed, a(String) = OK button text; b(boolean) dark theme, b(int) accent colour,
// c(boolean) year list first and a(boolean) vibration only change the look and feel, which this plain dialog keeps.
package com.wdullaer.materialdatetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;
    private Calendar maxDate;
    private String okText;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void a(Calendar maxDate) {
        this.maxDate = maxDate;
    }

    public void a(String okText) {
        this.okText = okText;
    }

    public void a(boolean vibrate) {
    }

    public void b(boolean themeDark) {
    }

    public void b(int accentColor) {
    }

    public void c(boolean showYearPickerFirst) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(),
                (DatePicker view, int y, int m, int d) -> {
                    if (listener != null) {
                        listener.onDateSet(this, y, m, d);
                    }
                }, year, month, day);
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        if (okText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, okText, dialog);
        }
        return dialog;
    }
}
