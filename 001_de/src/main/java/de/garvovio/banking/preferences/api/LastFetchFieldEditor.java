/*
 * Abstract JFace field editor that shows a bank's icon, its display name as either a checkbox or a
 * plain label, and either a date picker or a disabled text field, three columns in all. Subclasses
 * supply the storage: the result of getDate at creation decides which widget is built, doLoad
 * copies the date and check state into the widgets, and doStore writes them back through storeDate
 * and storeChecked. Dates picked in the widget are passed to checkDate.
 */
package de.garvovio.banking.preferences.api;

import de.garvovio.banking.database.vo.BankSettings;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A field editor for letting the user choose a date.
 */
public abstract class LastFetchFieldEditor extends FieldEditor implements SelectionListener {

	private final BankSettings bank;
	private final boolean usesCheckbox;

	private Button checkbox;
	private Text text;
	private DateTime dateTime;

	public LastFetchFieldEditor(Composite parent, BankSettings bank, boolean usesCheckbox) {
		this.bank = bank;
		this.usesCheckbox = usesCheckbox;
		// The label text must be set before createControl, because doFillIntoGrid reads it.
		// createControl builds the widgets right away, so the subclass getDate runs during
		// construction, before the subclass's own fields are set.
		setLabelText(bank.getDisplayName());
		createControl(parent);
	}

	/**
	 * Extra columns go to the last control: span = numColumns - 3 + 1, so 5 columns give a span of
	 * 3.
	 */
	protected void adjustForNumColumns(int numColumns) {
		if (numColumns <= getNumberOfControls())
			return;
		if (text != null) {
			((GridData)text.getLayoutData()).horizontalSpan = numColumns - getNumberOfControls() + 1;
		} else if (dateTime != null) {
			((GridData)dateTime.getLayoutData()).horizontalSpan = numColumns - getNumberOfControls() + 1;
		}
	}

	protected void doFillIntoGrid(Composite parent, int numColumns) {
		Label icon = new Label(parent, SWT.NONE);
		icon.setImage(JFaceResources.getImage(bank.getIcon()));

		if (usesCheckbox) {
			checkbox = new Button(parent, SWT.CHECK);
			checkbox.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
			checkbox.addSelectionListener(this);
			checkbox.setText(getLabelText());
		} else {
			getLabelControl(parent);
		}

		// The widget is chosen once: with no date at creation a disabled text field is built, and
		// doLoad never fills it, so a date stored later is not shown in this editor.
		if (getDate() == null) {
			text = new Text(parent, SWT.BORDER);
			text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
			text.setEnabled(false);
		} else {
			dateTime = new DateTime(parent, SWT.BORDER | SWT.DATE | SWT.DROP_DOWN);
			dateTime.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
			dateTime.addSelectionListener(this);
		}
	}

	@Override
	protected void doLoad() {
		if (checkbox != null) {
			checkbox.setSelection(isChecked());
		}
		if (dateTime != null) {
			Date date = getDate();
			// Falls back to today when the stored date has since become null.
			if (date == null)
				date = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			dateTime.setYear(calendar.get(Calendar.YEAR));
			// Calendar and SWT DateTime both count months from zero, so the month is passed
			// through unchanged.
			dateTime.setMonth(calendar.get(Calendar.MONTH));
			dateTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		}
	}

	@Override
	protected void doLoadDefault() {
		doLoad();
	}

	@Override
	protected void doStore() {
		if (checkbox != null) {
			storeChecked(checkbox.getSelection());
		}
		if (dateTime != null) {
			Calendar calendar = Calendar.getInstance();
			// Clearing first drops the time of day, so the stored date is midnight of the chosen
			// day in the default time zone.
			calendar.clear();
			calendar.set(Calendar.YEAR, dateTime.getYear());
			calendar.set(Calendar.MONTH, dateTime.getMonth());
			calendar.set(Calendar.DAY_OF_MONTH, dateTime.getDay());
			storeDate(calendar.getTime());
		}
	}

	public int getNumberOfControls() {
		return 3;
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	public void widgetSelected(SelectionEvent e) {
		// Only changes in the date picker are checked; checkbox clicks take effect only when
		// doStore runs.
		if (dateTime != null && dateTime == e.getSource()) {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(Calendar.YEAR, dateTime.getYear());
			calendar.set(Calendar.MONTH, dateTime.getMonth());
			calendar.set(Calendar.DAY_OF_MONTH, dateTime.getDay());
			if (!checkDate(calendar.getTime()))
				return;
		}
	}

	/**
	 * Defaults for subclasses without check state: always unchecked, and storing does nothing.
	 */
	protected boolean isChecked() {
		return false;
	}

	protected void storeChecked(boolean checked) {
	}

	protected abstract Date getDate();

	protected abstract void storeDate(Date date);

	protected abstract boolean checkDate(Date date);

}
