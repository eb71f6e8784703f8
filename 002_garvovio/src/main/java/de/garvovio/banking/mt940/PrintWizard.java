/*
 * Shows a one-page wizard for printing account statements, either the newest statement of each
 * account or all statements within a chosen date span. The anonymous page builds two radio buttons
 * and two date pickers, and it writes the user's choice into the wizard fields
 * printNewestStatements, fromDate and toDate, which performFinish then reads. Before printing a
 * period, the wizard checks that at least one account has statements in that span; if none does,
 * it keeps the wizard open with an error. Whether output is split per bank comes from a flag in
 * the preference store.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.preferences.CmPreferenceConstants;

import java.sql.Date;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.wizard.WizardPage;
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
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Wizard for printing statements.
 */
public class PrintWizard extends BLWizard {
	private static final String STATEMENT_PRINT_WIZARD = "StatementPrintWizard";
	/**
	 * Shared between the page widgets and performFinish; true selects newest-statement mode, and
	 * the value also sets the initial radio and picker state when the page is built.
	 */
	boolean printNewestStatements = true;
	Button newestButton;
	Button fromToButton;
	DateTime fromDatePicker, toDatePicker;
	/**
	 * Bounds of the period, changed only when a picker fires a selection event; both are set to
	 * the current time when the page control is created.
	 */
	Date fromDate, toDate;
	private Set<CMAccount> accounts;


	private WizardPage printPage = new WizardPage("printPage") {

		// Used both to attach help to the page parent and to open help from performHelp.
		private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.statements_printing";

		@Override
		public void createControl(Composite parent) {
			IWorkbenchHelpSystem whs = PlatformUI.getWorkbench().getHelpSystem();
			if (whs != null) {
				whs.setHelp(parent, CONTEXT_HELP);
			}
			setTitle(getPageTitle());
			setDescription(getPageDescription());
			Composite container = new Composite(parent, SWT.NONE);
			setControl(container);
			container.setLayout(new GridLayout(4, false));

			Composite dateChoiceComp = new Composite(container, SWT.NONE);
			dateChoiceComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
			// Five columns: the newest radio spans the whole first row, and the second row holds
			// the period radio, the from picker, the "to" label and the to picker.
			dateChoiceComp.setLayout(new GridLayout(5, false));

			newestButton = new Button(dateChoiceComp, SWT.RADIO);
			newestButton.setText(Messages.getString("StatementExport.newestStatements"));
			newestButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1));
			newestButton.setSelection(printNewestStatements);

			newestButton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					radioButtonSelected(true);
				}
			});

			fromToButton = new Button(dateChoiceComp, SWT.RADIO);
			fromToButton.setText(Messages.getString("StatementExport.statementsInPeriodFrom"));
			fromToButton.setSelection(!printNewestStatements);

			fromToButton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					radioButtonSelected(false);
				}
			});

			fromDatePicker = new DateTime(dateChoiceComp, SWT.BORDER | SWT.DROP_DOWN | SWT.DATE | SWT.MEDIUM);
			// The pickers can only be edited in period mode; radioButtonSelected keeps their
			// enabled state in step with the radios.
			fromDatePicker.setEnabled(!printNewestStatements);

			fromDatePicker.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					// Routes a plain selection to the default handler, so both kinds of event
					// refresh fromDate.
					widgetDefaultSelected(e);
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					fromDate = getDateFromDatePicker(fromDatePicker);
				}
			});
			new Label(dateChoiceComp, SWT.NONE).setText(GeneralTexts.DEFAULT.to);
			toDatePicker = new DateTime(dateChoiceComp, SWT.BORDER | SWT.DROP_DOWN | SWT.DATE | SWT.MEDIUM);
			toDatePicker.setEnabled(!printNewestStatements);

			toDatePicker.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					widgetDefaultSelected(e);
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					toDate = getDateFromDatePicker(toDatePicker);
				}
			});
			// Both bounds start as the current moment, so a period print made without touching
			// either picker passes that same instant as from and to.
			fromDate = new Date(Calendar.getInstance().getTimeInMillis());
			toDate = fromDate;
		}

		final void radioButtonSelected(boolean newest) {
			fromDatePicker.setEnabled(!newest);
			toDatePicker.setEnabled(!newest);
			printNewestStatements = newest;
		}

		final Date getDateFromDatePicker(DateTime picker) {
			Calendar cal = Calendar.getInstance();
			// clear() drops the current time of day, so the result is midnight of the picked day
			// in the default time zone; SWT DateTime months are zero-based like Calendar.MONTH, so
			// getMonth() is passed through unchanged.
			cal.clear();
			cal.set(Calendar.YEAR, picker.getYear());
			cal.set(Calendar.MONTH, picker.getMonth());
			cal.set(Calendar.DAY_OF_MONTH, picker.getDay());
			return new Date(cal.getTimeInMillis());
		}

		@Override
		public void performHelp() {
			IWorkbenchHelpSystem whs = PlatformUI.getWorkbench().getHelpSystem();
			if (whs != null) {
				whs.displayHelp(CONTEXT_HELP);
			}
		}
	};


	public PrintWizard(Set<CMAccount> accounts) {
		super();
		this.accounts = accounts;
		setWindowTitle(getWizardTitle());
		addPage(printPage);
		setNeedsProgressMonitor(true);
		initializeDialogSettings();
	}


	@Override
	protected String getWizardName() {
		return STATEMENT_PRINT_WIZARD;
	}

	protected String getWizardTitle() {
		return GeneralTexts.DEFAULT.PRINT;
	}

	protected String getPageTitle() {
		return Messages.getString("PrintWizard.pageTitle");
	}

	protected String getPageDescription() {
		return Messages.getString("PrintWizard.pageDescription");
	}

	@Override
	public boolean performFinish() {
		boolean printSeparately = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.PRINT_SEPARATELY_PER_BANK);
		// Period mode prints only if at least one account has statements between fromDate and
		// toDate; the loop stops at the first account that has any.
		if (!printNewestStatements) {
			boolean hasData = false;
			for (CMAccount account : accounts) {
				if (CmStatement.findCountStatements(account.getAccount(), fromDate, toDate) > 0) {
					hasData = true;
					break;
				}
			}
			if (!hasData) {
				printPage.setErrorMessage(BankingApiMessages.getString("GeneralMessages.noStatementsFound"));
				// Returning false keeps the wizard open and shows the error on the page.
				return false;
			}
			PrintUtil.print(accounts, fromDate, toDate, printSeparately);
			return true;
		}
		// Newest mode collects the newest statement of each account; the HashSet merges entries
		// that compare equal.
		Set<CmStatement> statements = new HashSet<CmStatement>();
		for (CMAccount account : accounts) {
			statements.add(account.getNewestStatement());
		}
		PrintUtil.print(statements, printSeparately);
		return true;
	}

}
