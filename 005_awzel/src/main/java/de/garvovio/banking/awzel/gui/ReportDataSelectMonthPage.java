/*
 * Shows a wizard selection page where the user picks a report entry type, a month and a year. When
 * the choice is valid, it gives the wizard framework a node that builds an edit wizard for a new
 * entry with those values. createControl builds the widgets with the first type and the current
 * month and year selected. Each combo selection reruns checkData, which sets the error message and
 * page completion and, when the input is valid, installs a fresh WizardNode. The node reads the
 * widgets only inside getWizard, so the entry gets whatever is selected at that moment.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelEntry.EntryType;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.jface.wizard.WizardSelectionPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Wizard page to select the report type and month
 * 
 */
public final class ReportDataSelectMonthPage extends WizardSelectionPage implements SelectionListener {
	public static final String ID = "ReportDataSelectMonthPage";

	private static final String CONTEXT_HELP = "de.garvovio.banking.awzel.awv_notification_create";

	private Combo entryTypeCombo;

	private Combo monthCombo;

	private Spinner yearSpinner;

	/**
	 * Public constructor
	 */
	public ReportDataSelectMonthPage() {
		super(ReportDataSelectMonthPage.ID);
		setTitle(Messages.getString("ReportDataSelectMonthPage.title"));
		setDescription(Messages.getString("ReportDataSelectMonthPage.description"));
	}

	/**
	 * Create page UI content
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void createControl(Composite parent) {
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.setHelp(parent, ReportDataSelectMonthPage.CONTEXT_HELP);
		}
		Composite entryPanel = new Composite(parent, SWT.NONE);
		setControl(entryPanel);
		entryPanel.setLayout(new GridLayout(2, false));

		Label entryTypeLabel = new Label(entryPanel, SWT.NONE);
		entryTypeLabel.setText(BankingApiMessages.getString("GeneralMessages.reportType"));

		entryTypeCombo = new Combo(entryPanel, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Types are added in EntryType.values() order, so a combo index maps straight back to its
		// enum constant in WizardNode.getWizard.
		for (EntryType type : EntryType.values()) {
			entryTypeCombo.add(BankingApiMessages.getString("GeneralMessages.awv.notifications.type." + type.toString()));
		}
		entryTypeCombo.addSelectionListener(this);
		entryTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		entryTypeCombo.select(0);

		new Label(entryPanel, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.reportMonth"));
		Composite monthPanel = new Composite(entryPanel, SWT.NONE);
		monthPanel.setLayout(new GridLayout(2, false));
		Calendar calendar = Calendar.getInstance();
		monthCombo = new Combo(monthPanel, SWT.DROP_DOWN | SWT.READ_ONLY);
		// getMonths returns thirteen names, and the last is empty for twelve-month calendars.
		// Skipping empty names leaves indices 0 to 11, January to December.
		for (String monthName : new DateFormatSymbols().getMonths()) {
			if (monthName.length() > 0) {
				monthCombo.add(monthName);
			}
		}
		// Calendar.MONTH is zero-based, as the combo indices are, so the current month is
		// preselected.
		monthCombo.select(calendar.get(Calendar.MONTH));
		monthCombo.addSelectionListener(this);
		monthCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		yearSpinner = new Spinner(monthPanel, SWT.BORDER);
		yearSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		// Arguments are selection, minimum, maximum, decimal digits, increment and page increment:
		// current year, range 1900 to 2999, whole numbers, step 1, page step 5.
		yearSpinner.setValues(calendar.get(Calendar.YEAR), 1900, 2999, 0, 1, 5);

		// Runs once so the default selections already make the page complete and set a node before
		// any user action.
		checkData();
	}

	/**
	 * Ensure that all data is selected
	 * 
	 * @return True if everything is okay; false otherwise
	 */
	private boolean checkData() {
		// The upper bound on the index keeps the EntryType.values() lookup in getWizard inside the
		// array.
		if (entryTypeCombo == null || (entryTypeCombo.getSelectionIndex() < 0) || (entryTypeCombo.getSelectionIndex() >= EntryType.values().length)) {
			setErrorMessage(Messages.getString("ReportDataSelectMonthPage.missingEntryType"));
			setPageComplete(false);
			return false;
		} else if (monthCombo == null || (monthCombo.getSelectionIndex() < 0) || (monthCombo.getSelectionIndex() >= 12) || yearSpinner == null
				|| (yearSpinner.getSelection() < 0)) {
			setErrorMessage(Messages.getString("ReportDataSelectMonthPage.missingMonth"));
			setPageComplete(false);
			return false;
		} else {
			// A new node is created on every valid check, so its contentCreated flag starts out
			// false again.
			setSelectedNode(new WizardNode());
			setErrorMessage(null);
			setPageComplete(true);
			return true;
		}
	}

	/**
	 * Returns a selected month string representation (format yyyyMM)
	 * 
	 * @return The selected month string representation (format yyyyMM)
	 */
	public String getSelectedMonth() {
		// The year is zero-padded to four digits, and the month index plus one to two digits.
		// Index 2 (the third month) therefore appends 03 after the year.
		return String.format("%1$04d%2$02d", yearSpinner.getSelection(), monthCombo.getSelectionIndex() + 1);
	}

	/**
	 * Next page is activated
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		checkData();
	}

	/**
	 * Next page is activated
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		checkData();
	}

	/**
	 * Private class to provide the correct AWV wizard
	 * 
	 */
	private final class WizardNode implements IWizardNode {
		/**
		 * Stays false until getWizard has run at least once; it is reported through
		 * isContentCreated.
		 */
		private boolean contentCreated;

		@Override
		public void dispose() {
			// Nothing to do
		}

		@Override
		public Point getExtent() {
			// Under the IWizardNode contract, (-1, -1) means the node suggests no size in advance.
			return new Point(-1, -1);
		}

		@Override
		public IWizard getWizard() {
			// Each call builds a new entry and a new wizard from the current type and month
			// selection.
			AwzelEntry entry = new AwzelEntry();
			entry.setType(EntryType.values()[entryTypeCombo.getSelectionIndex()]);
			entry.setReportMonth(getSelectedMonth());
			ReportDataEditWizard wizard = new ReportDataEditWizard(entry);
			contentCreated = true;
			return wizard;
		}

		@Override
		public boolean isContentCreated() {
			return contentCreated;
		}
	}

	/**
	 * Show help information
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void performHelp() {
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.displayHelp(ReportDataSelectMonthPage.CONTEXT_HELP);
		}
	}

}
