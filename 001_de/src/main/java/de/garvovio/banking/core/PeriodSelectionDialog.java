package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for a period of days. A period is stored relative to today, as the number of days its
 * first and its last day lie back (0 is today), so that a stored period moves along with the
 * calendar; subclasses decide where it is stored.
 */
public abstract class PeriodSelectionDialog extends MessageDialog {

	private DateTime fromDateTime;
	private DateTime toDateTime;
	private Date fromDate;
	private Date toDate;

	public PeriodSelectionDialog(Shell parentShell, String title, String message) {
		super(parentShell, title, null, message, MessageDialog.NONE,
				new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
		// today, until a stored period is loaded
		fromDate = getDateFromInt(0);
		toDate = fromDate;
	}

	/**
	 * Reads the stored period and hands it to {@link #setDates(int, int)}.
	 */
	public abstract void loadDatesFromStorage();

	/**
	 * Stores the period.
	 * 
	 * @param filter whether the period filter is active
	 * @param day1 the days the first day lies back
	 * @param day2 the days the last day lies back
	 */
	public abstract void saveDatesToStorage(boolean filter, int day1, int day2);

	/**
	 * @param days the days back from today
	 * @return the date, at midnight
	 */
	public static Date getDateFromInt(int days) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DAY_OF_MONTH, -days);
		return cal.getTime();
	}

	/**
	 * @param date a day
	 * @return the days it lies back from today
	 */
	private static int getIntFromDate(Date date) {
		long diff = getDateFromInt(0).getTime() - date.getTime();
		// rounded, so that a change to or from daylight saving time does not lose a day
		return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
	}

	/**
	 * Sets the period from days back from today.
	 */
	protected void setDates(int day1, int day2) {
		fromDate = getDateFromInt(day1);
		toDate = getDateFromInt(day2);
		if (fromDateTime != null && !fromDateTime.isDisposed()) {
			setDate(fromDateTime, fromDate);
			setDate(toDateTime, toDate);
		}
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		comp.setLayout(new GridLayout(4, false));
		new Label(comp, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.from")); //$NON-NLS-1$
		fromDateTime = new DateTime(comp, SWT.DATE | SWT.DROP_DOWN | SWT.BORDER);
		new Label(comp, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.to")); //$NON-NLS-1$
		toDateTime = new DateTime(comp, SWT.DATE | SWT.DROP_DOWN | SWT.BORDER);
		loadDatesFromStorage();
		setDate(fromDateTime, fromDate);
		setDate(toDateTime, toDate);
		Dialog.applyDialogFont(comp);
		return comp;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == 0) {
			fromDate = getDate(fromDateTime);
			toDate = getDate(toDateTime);
			saveDatesToStorage(true, getIntFromDate(fromDate), getIntFromDate(toDate));
		}
		super.buttonPressed(buttonId);
	}

	/**
	 * @return the first day of the period, at midnight
	 */
	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * @return the last day of the period, at midnight
	 */
	public Date getToDate() {
		return toDate;
	}

	private static void setDate(DateTime dateTime, Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		dateTime.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	}

	private static Date getDate(DateTime dateTime) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay());
		return cal.getTime();
	}
}
