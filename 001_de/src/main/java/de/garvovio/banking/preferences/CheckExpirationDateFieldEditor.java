/*
 * Edits two preferences in one field editor: a check box for the key expiration warning, a spinner
 * with the number of months, and a unit label. The spinner is enabled only while the box is
 * checked, a rule kept by the selection listener, by show and by setEnabled. Loading reads both
 * keys from the store. Defaults are parsed from the constants' default strings, and storing writes
 * both values back.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;

import java.util.Locale;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

/**
 * A check box for the warning about expiring bank keys ({@link PreferenceConstants#CHECK_KEY_EXPIRATION_DATE})
 * with a spinner for how many months ahead it warns
 * ({@link PreferenceConstants#INTERVAL_KEY_EXPIRATION_DATE}).
 */
public class CheckExpirationDateFieldEditor extends FieldEditor {

	private Button checkBox;

	private Spinner spinner;

	private Label unitLabel;

	public CheckExpirationDateFieldEditor(Composite parent) {
		// init must come first because createControl fills the grid through doFillIntoGrid, which
		// reads getLabelText.
		init(PreferenceConstants.CHECK_KEY_EXPIRATION_DATE.getId(),
				PreferenceConstants.CHECK_KEY_EXPIRATION_DATE.getLabel(Locale.getDefault()));
		createControl(parent);
	}

	@Override
	protected void adjustForNumColumns(int numColumns) {
		GridData gd = (GridData) unitLabel.getLayoutData();
		// The label takes the columns left after check box and spinner: with 4 columns it spans 2,
		// and with 2 or fewer it still spans 1.
		gd.horizontalSpan = Math.max(1, numColumns - 2);
	}

	@Override
	protected void doFillIntoGrid(Composite parent, int numColumns) {
		checkBox = new Button(parent, SWT.CHECK);
		checkBox.setText(getLabelText());
		checkBox.setFont(parent.getFont());
		checkBox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Ties the spinner to the check box as the user toggles it.
				spinner.setEnabled(checkBox.getSelection());
			}
		});
		spinner = new Spinner(parent, SWT.BORDER);
		// Allowed range is 1 to 99 months; SWT adjusts a loaded value outside it into range, so a
		// stored 0 shows as 1.
		spinner.setMinimum(1);
		spinner.setMaximum(99);
		spinner.setFont(parent.getFont());
		unitLabel = new Label(parent, SWT.NONE);
		unitLabel.setText(Messages.getString("CheckExpirationDateFieldEditor.months")); //$NON-NLS-1$
		unitLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, Math.max(1, numColumns - 2), 1));
	}

	@Override
	protected void doLoad() {
		IPreferenceStore store = getPreferenceStore();
		show(store.getBoolean(PreferenceConstants.CHECK_KEY_EXPIRATION_DATE.getId()),
				store.getInt(PreferenceConstants.INTERVAL_KEY_EXPIRATION_DATE.getId()));
	}

	@Override
	protected void doLoadDefault() {
		// Integer.parseInt throws NumberFormatException if the default string is not a whole
		// number.
		show(Boolean.parseBoolean(PreferenceConstants.CHECK_KEY_EXPIRATION_DATE.getDefaultValue()),
				Integer.parseInt(PreferenceConstants.INTERVAL_KEY_EXPIRATION_DATE.getDefaultValue()));
	}

	private void show(boolean check, int months) {
		checkBox.setSelection(check);
		spinner.setSelection(months);
		// Disables the spinner when the warning is off, matching the listener.
		spinner.setEnabled(check);
	}

	@Override
	protected void doStore() {
		IPreferenceStore store = getPreferenceStore();
		store.setValue(PreferenceConstants.CHECK_KEY_EXPIRATION_DATE.getId(), checkBox.getSelection());
		store.setValue(PreferenceConstants.INTERVAL_KEY_EXPIRATION_DATE.getId(), spinner.getSelection());
	}

	@Override
	public int getNumberOfControls() {
		// Check box, spinner and unit label, which doFillIntoGrid creates in that order.
		return 3;
	}

	@Override
	public void setEnabled(boolean enabled, Composite parent) {
		checkBox.setEnabled(enabled);
		// Even when the editor is enabled, the spinner stays disabled while the box is unchecked.
		spinner.setEnabled(enabled && checkBox.getSelection());
		unitLabel.setEnabled(enabled);
	}
}
