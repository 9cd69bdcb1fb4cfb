/*
 * Wraps DatePickerDialog in a DialogFragment so its settings survive recreation. Builder sets the
 * listener and start date, setYearRange and setAccentColor add optional limits, and
 * onSaveInstanceState and onCreate carry these values across a restart. The listener itself is not
 * saved: after a restart, onCreate takes it from the parent fragment or else the activity,
 * whichever implements OnDateSetListener.
 */
package lib.picker.date

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Calendar

/**
 * A birthday picker (the platform's date picker in a dialog fragment): opens at the date given,
 * within the year range set, and hands the date picked (month 0-based) to the listener.
 */
class BirthdayPickerDialog : DialogFragment() {

    fun interface OnDateSetListener {
        fun onDateSet(view: BirthdayPickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    private var listener: OnDateSetListener? = null
    /**
     * The start date when nothing else is set is 1 January 1988, with the month 0-based.
     */
    private var year = 1988
    private var month = 0
    private var day = 1
    /**
     * 0 means no limit on that side, and for accentColor it means the platform's button colour.
     */
    private var minYear = 0
    private var maxYear = 0
    private var accentColor = 0

    fun setYearRange(min: Int, max: Int) {
        minYear = min
        maxYear = max
    }

    fun setAccentColor(color: Int) {
        accentColor = color
    }

    fun showDialog(manager: FragmentManager, tag: String) = show(manager, tag)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            year = it.getInt("year", year)
            month = it.getInt("month", month)
            day = it.getInt("day", day)
            minYear = it.getInt("minYear", minYear)
            maxYear = it.getInt("maxYear", maxYear)
            accentColor = it.getInt("accentColor", accentColor)
        }
        if (listener == null) listener = parentFragment as? OnDateSetListener ?: activity as? OnDateSetListener
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("year", year)
        outState.putInt("month", month)
        outState.putInt("day", day)
        outState.putInt("minYear", minYear)
        outState.putInt("maxYear", maxYear)
        outState.putInt("accentColor", accentColor)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DatePickerDialog(requireContext(), { _, y, m, d -> listener?.onDateSet(this, y, m, d) }, year, month, day)
        // The range covers whole years: minYear starts on 1 January and maxYear ends on 31
        // December (months 0 and 11).
        if (minYear > 0) dialog.datePicker.minDate = Calendar.getInstance().apply { set(minYear, 0, 1) }.timeInMillis
        if (maxYear > 0) dialog.datePicker.maxDate = Calendar.getInstance().apply { set(maxYear, 11, 31) }.timeInMillis
        // The positive button exists only once the dialog is shown, so its colour is set in the
        // show listener.
        if (accentColor != 0) dialog.setOnShowListener { dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor) }
        return dialog
    }

    class Builder(private val listener: OnDateSetListener, private val year: Int, private val month: Int, private val day: Int) {
        /**
         * Fields are set directly on the new instance. The year range and accent colour stay 0
         * until their setters run.
         */
        fun build(): BirthdayPickerDialog = BirthdayPickerDialog().also {
            it.listener = listener
            it.year = year
            it.month = month
            it.day = day
        }
    }
}
