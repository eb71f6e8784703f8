/*
 * Builds the shared period selector for the fetch page: one radio button to fetch what the bank
 * has provided and one to fetch a date range, with two date pickers that are enabled only while
 * the range option is chosen. Subclasses build their own layout in createGUI and call
 * createFromToGroup to add this group. Each change goes straight into the shared FetchFilePage.
 * The radio choice writes its withFromTo flag, date picks call fromDateHasChanged or
 * toDateHasChanged, and the page then rechecks its data. updateFromToGroup pushes the page's state
 * back into the widgets.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;

import java.util.Calendar;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;

abstract public class FetchComposite extends TransferComposite {
	/**
	 * Same object passed to super, kept with its own type so this class can reach the
	 * fetch-specific flag, the date callbacks and checkData.
	 */
	protected final FetchFilePage fetchPage;

	/**
	 * These widgets are created by createSupply and createFromTo, so updateFromToGroup,
	 * setFromDate and setToDate only work after createFromToGroup has run.
	 */
	private Button supplyButton;
	private Button fromToButton;

	private DateTime fromDateDT;
	private DateTime toDateDT;


	protected FetchComposite(Composite parent, int style, FetchFilePage fetchPage, Bank[] banks) {
		super(parent, style, fetchPage, banks);
		this.fetchPage = fetchPage;
	}


	public abstract void createGUI();

	protected void createFromToGroup() {
		Composite fromToComposite = new Composite(this, SWT.NONE);
		fromToComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		fromToComposite.setLayout(new GridLayout(5, false));

		// The stored preference sets the starting mode and overwrites the page's withFromTo; the
		// chosen option is created first so it lands on the first row of the grid.
		fetchPage.withFromTo = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.PRESELECT_FROM_TO_FETCH);
		if (fetchPage.withFromTo) {
			createFromTo(fromToComposite, true);
			createSupply(fromToComposite, false);
		} else {
			createSupply(fromToComposite, true);
			createFromTo(fromToComposite, false);
		}
	}

	private void createFromTo(Composite parent, boolean selected) {
		fromToButton = new Button(parent, SWT.RADIO);
		fromToButton.setText(BankingApiMessages.getString("GeneralMessages.fetchFromPeriod")); //$NON-NLS-1$
		fromToButton.setSelection(selected);
		fromToButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				fromToButtonWasSelected();
			}
		});
		fromDateDT = new DateTime(parent, SWT.DATE | SWT.MEDIUM | SWT.DROP_DOWN | SWT.BORDER);
		// Enabled only when this option starts selected; the radio handlers toggle both pickers
		// later.
		fromDateDT.setEnabled(selected);
		fromDateDT.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Both selection kinds go through the same handler, so a drop-down pick and a
				// default selection report the date the same way.
				widgetDefaultSelected(e);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				Calendar date = Calendar.getInstance();
				// clear drops the current time of day, so the calendar holds midnight of the
				// picked date; DateTime months are zero-based like Calendar.MONTH, so picking 3
				// March copies month 2 unchanged.
				date.clear();
				date.set(Calendar.YEAR, fromDateDT.getYear());
				date.set(Calendar.MONTH, fromDateDT.getMonth());
				date.set(Calendar.DAY_OF_MONTH, fromDateDT.getDay());
				fetchPage.fromDateHasChanged(date);
			}
		});

		new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.to")); //$NON-NLS-1$

		toDateDT = new DateTime(parent, SWT.DATE | SWT.MEDIUM | SWT.DROP_DOWN | SWT.BORDER);
		toDateDT.setEnabled(selected);
		toDateDT.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				Calendar date = Calendar.getInstance();
				date.clear();
				date.set(Calendar.YEAR, toDateDT.getYear());
				date.set(Calendar.MONTH, toDateDT.getMonth());
				date.set(Calendar.DAY_OF_MONTH, toDateDT.getDay());
				fetchPage.toDateHasChanged(date);
			}
		});
	}

	private void createSupply(Composite parent, boolean selected) {
		supplyButton = new Button(parent, SWT.RADIO);
		supplyButton.setText(BankingApiMessages.getString("GeneralMessages.fromProvision")); //$NON-NLS-1$
		// Spans all five columns so it takes a row of its own, apart from the button, two pickers
		// and label of the range option.
		supplyButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1));
		supplyButton.setSelection(selected);
		supplyButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				supplyButtonWasSelected();
			}
		});

	}

	/**
	 * Both radios are set explicitly because setSelection on one radio neither clears the other
	 * nor fires a selection event, so the page flag is left alone here; from and to must be
	 * non-null.
	 */
	protected void updateFromToGroup(boolean withFromTo, Calendar from, Calendar to) {
		supplyButton.setSelection(!withFromTo);
		fromToButton.setSelection(withFromTo);
		fromDateDT.setEnabled(withFromTo);
		toDateDT.setEnabled(withFromTo);
		setFromDate(from);
		setToDate(to);
	}

	private void fromToButtonWasSelected() {
		fromDateDT.setEnabled(true);
		toDateDT.setEnabled(true);
		fetchPage.withFromTo = true;
		// Passes no dialog settings, so an overriding subclass rebuilds its order types from the
		// bank alone.
		updateOrderTypes(getSelectedBank(), null);
		// With the range on, the page now also validates both dates and their order.
		fetchPage.checkData();
		fromDateDT.setFocus();
	}

	private void supplyButtonWasSelected() {
		fromDateDT.setEnabled(false);
		toDateDT.setEnabled(false);
		fetchPage.withFromTo = false;
		updateOrderTypes(getSelectedBank(), null);
		// With the range off, checkData skips the date checks, so the page can become complete
		// again.
		fetchPage.checkData();
	}

	/**
	 * Does nothing here; subclasses that list order types override it, and both radio handlers
	 * call it after the mode changes.
	 */
	protected void updateOrderTypes(Bank selectedBank, IDialogSettings settings) {
	}

	protected void setFromDate(Calendar date) {
		// Copies only year, month and day into the picker and does not notify the page, since
		// setDate fires no selection event.
		fromDateDT.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
	}

	protected void setToDate(Calendar date) {
		toDateDT.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
	}
}
