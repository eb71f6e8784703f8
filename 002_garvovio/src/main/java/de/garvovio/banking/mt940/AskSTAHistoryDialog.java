/*
 * Asks with Yes, No and Cancel whether statements should be fetched starting from a past date for
 * one account, with a "don't ask again" style toggle. A combo of seven fixed history ranges sits
 * in a row before the toggle. The combo reads and writes the range in days under
 * HISTORY_TIME_RANGE: indexToDays converts a combo index to days and daysToIndex converts stored
 * days back to an index. Both the combo and the overridden getPrefStore use Helper's preference
 * store, not the store passed to the constructor.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog to determine if the user wants to get statements starting on a
 * certain date (history dialog)
 * 
 */
public class AskSTAHistoryDialog extends MessageDialogWithToggle {

	private Combo number;

	public AskSTAHistoryDialog(Shell parentShell, String accountString,
			IPreferenceStore prefStore) {
		// Button 0 (Yes) is the default, and the toggle starts checked because of the final true.
		super(parentShell, Messages.getString("AskSTAHistoryDialog.title"), //$NON-NLS-1$
				null, MessageFormat.format(
						Messages.getString("AskSTAHistoryDialog.message"), //$NON-NLS-1$
						accountString), MessageDialog.QUESTION, new String[] {
						IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL,
						IDialogConstants.CANCEL_LABEL }, 0, Messages
						.getString("AskSTAHistoryDialog.toggleMessage"), true);
		setPrefStore(prefStore);
		// The toggle's state is kept under this key in the preference store.
		setPrefKey(CmPreferenceConstants.ASK_FOR_INITIAL_HISTORY.getId());
	}

	@Override
	protected Button createToggleButton(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// The row of label, combo and label spans two columns of the dialog's grid.
		GridData layoutData = new GridData(SWT.NONE);
		layoutData.horizontalSpan = 2;
		composite.setLayoutData(layoutData);
		// Three columns hold the first label, the combo and the second label in one row.
		composite.setLayout(new GridLayout(3, false));

		Label label = new Label(composite, SWT.NONE);
		label.setText(Messages.getString("AskSTAHistoryDialog.firstText"));

		number = new Combo(composite, SWT.BORDER);
		number.setItems(AskSTAHistoryDialog.getItems());

		// The stored day count is mapped to the smallest range that holds it, so 30 days
		// preselects index 4 (90 days). A stored value above 365 gives -1, and SWT ignores an
		// out-of-range index for select, so nothing is preselected.
		number.select(daysToIndex(getPrefStore().getInt(
				(DatabasePreferenceConstant) (Object) CmPreferenceConstants.HISTORY_TIME_RANGE)));

		// The preference is written at once on every selection, so the chosen range stays stored
		// whichever button then closes the dialog.
		number.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// If nothing is selected, getSelectionIndex returns -1, and indexToDays then
				// stores its fallback of 20 days.
				getPrefStore().setValue(
						(DatabasePreferenceConstant) (Object) CmPreferenceConstants.HISTORY_TIME_RANGE,
						indexToDays(number.getSelectionIndex()));
			}
		});

		label = new Label(composite, SWT.NONE);
		label.setText(Messages.getString("AskSTAHistoryDialog.secondText"));
		// The toggle checkbox is created after the custom row, so it appears below the range
		// controls.
		return super.createToggleButton(parent);
	}

	@Override
	public EclipseDatabasePreferenceStore getPrefStore() {
		// Ignores the store given to the constructor, so every read and write in this dialog goes
		// to Helper's store.
		return Helper.getPreferenceStore();
	}

	/**
	 * The bundle is loaded once when the class is initialised, using the default locale at that
	 * moment.
	 */
	private static ResourceBundle PREF_CONSTANT_BUNDLE = ResourceBundle
			.getBundle(
					"de.garvovio.banking.preferences.CmPreferenceConstants", Locale.getDefault()); //$NON-NLS-1$

	/**
	 * The order of these labels must match the index-to-days mapping in indexToDays and
	 * daysToIndex: 7, 14, 20, 28, 90, 180, 365.
	 */
	private static final String[] items = new String[] {
			PREF_CONSTANT_BUNDLE.getString("history.sevenDays"), //$NON-NLS-1$
			PREF_CONSTANT_BUNDLE.getString("history.twoWeeks"), //$NON-NLS-1$
			PREF_CONSTANT_BUNDLE.getString("history.twentyDays"), //$NON-NLS-1$
			PREF_CONSTANT_BUNDLE.getString("history.fourWeeks"), //$NON-NLS-1$
			PREF_CONSTANT_BUNDLE.getString("history.nintyDays"), //$NON-NLS-1$
			PREF_CONSTANT_BUNDLE.getString("history.sixMonth"), //$NON-NLS-1$
			PREF_CONSTANT_BUNDLE.getString("history.twelveMonth") }; //$NON-NLS-1$

	public static String[] getItems() {
		// Returns the shared static array itself, so a caller that changes an element changes the
		// labels for every dialog.
		return items;
	}

	/**
	 * @param index
	 * @return number of days for selected index
	 */
	public static int indexToDays(int index) {
		// Any index outside 0 to 6, including -1 for no selection, falls back to 20 days.
		switch (index) {
		case 0:
			return 7;
		case 1:
			return 14;
		case 2:
			return 20;
		case 3:
			return 28;
		case 4:
			return 90;
		case 5:
			return 180;
		case 6:
			return 365;
		default:
			return 20;

		}
	}

	/**
	 * @param days
	 * @return index days
	 */
	public static int daysToIndex(int days) {
		// Rounds the day count up to the next range. For example, 10 becomes index 1 (14 days), 0
		// or negative becomes index 0, and 400 gives -1.
		if (days <= 7) {
			return 0;
		} else if (days <= 14) {
			return 1;
		} else if (days <= 20) {
			return 2;
		} else if (days <= 28) {
			return 3;
		} else if (days <= 90) {
			return 4;
		} else if (days <= 180) {
			return 5;
		} else if (days <= 365) {
			return 6;
		}
		return -1;
	}
}
