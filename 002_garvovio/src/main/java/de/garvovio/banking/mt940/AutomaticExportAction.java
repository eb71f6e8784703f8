/*
 * Runs the tenant's automatic exports on the statements, pages and accounts selected in a viewer.
 * selectionChanged keeps the selection and enables the action when automatic exports exist and a
 * non-virtual element is chosen. It also collects accounts, but only while every element checked
 * is an account. run opens MyMessageDialog to pick the exports. When accounts were collected, the
 * dialog also offers a period and loads the statements itself. Otherwise run gathers the selected
 * statements and pages and adds each selected account's statements for the provider's period, then
 * hands everything to AutomaticExporterEclipse. A DTIContentProvider as period provider switches
 * the statement types to DTI types.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.ui.DTIContentProvider;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Use {@link AutomaticExporterEclipse} to export report files
 * 
 */
public class AutomaticExportAction extends Action implements
		ISelectionChangedListener {

	private IWorkbenchWindow window;
	private final StatementsPeriodProvider periodProvider;

	/**
	 * Holds the last viewer selection; run needs selectionChanged to have stored it first.
	 */
	private IStructuredSelection selection;

	/**
	 * Holds accounts only when every element of the selection is an account; otherwise it is
	 * empty.
	 */
	private List<Account> accounts = new ArrayList<Account>();
	private final boolean isDti;

	public AutomaticExportAction(IWorkbenchWindow window,
			StatementsPeriodProvider periodProvider) {
		super();
		this.setText(BankingApiMessages.getString("GeneralMessages.runExports")); //$NON-NLS-1$
		this.window = window;
		setEnabled(false);
		this.periodProvider = periodProvider;
		isDti = (periodProvider instanceof DTIContentProvider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		// A non-empty account list adds 2 to force the plural message. One selected account gives
		// 1 + 2 = 3 and the multiple text; one statement gives 1 + 0 = 1 and the single text.
		boolean isMultiSelection = selection.size() + (accounts.isEmpty() ? 0 : 2) > 1;
		String message;
		if (isMultiSelection) {
			message = Messages.getString("AutomaticExportAction.confirmMessageMultiple"); //$NON-NLS-1$
		} else {
			message = Messages.getString("AutomaticExportAction.confirmMessage"); //$NON-NLS-1$
		}
		MyMessageDialog md = new MyMessageDialog(window.getShell(), message, isDti, accounts, periodProvider);
		// Yes is button 0, which equals MessageDialog.OK, so only Yes starts the export.
		if (md.open() == MessageDialog.OK) {
			List<CmStatement> statements = new ArrayList<>();
			List<Account> acc = new ArrayList<>();
			List<CmPage> pages = new ArrayList<>();
			if (accounts.isEmpty()) {
				for (Iterator it = selection.iterator(); it.hasNext();) {
					Object o = it.next();
					if (o instanceof CMAccount) {
						acc.add(((CMAccount) o).getAccount());
					} else if (o instanceof Account) {
						acc.add((Account) o);
					} else if (o instanceof CmStatement) {
						// Virtual statements are never exported directly.
						if (!CmStatement.isVirtualStatement(((CmStatement) o)
								.getType())) {
							statements.add((CmStatement) o);
						}
					} else if (o instanceof CmPage) {
						pages.add((CmPage)o);
					}
				}
				if (!statements.isEmpty()) {
					// Statements of a selected account are dropped here because the loop below
					// adds all of that account's statements for the period, which would otherwise
					// list them twice.
					statements.removeIf(s -> acc.contains(s.getAccount()));
				}

				Set<CmStatement.Type> types = isDti ? CmStatement.DtiTypes : CmStatement.StatementTypes;
				for (Account account : acc) {
					// The period comes from the provider, not from the dialog, because the dialog
					// shows period controls only when accounts were collected.
					statements.addAll(CmStatement.findByAccount(
							account, types, false, periodProvider.getStatementsPeriodStartDate(), periodProvider.getStatementsPeriodEndDate()));
				}
			} else {
				// In this path the dialog has already queried the statements for the chosen
				// period, and the pages list stays empty.
				statements = md.getSelectedStatements();
			}
			AutomaticExporterEclipse exporter = new AutomaticExporterEclipse(
					md.getSelection(), statements, pages, getText());
			try {
				exporter.doExport(true);
			} catch (Exception e) {
				// An export failure is only logged, so the user sees no error dialog.
				Helper.getLog().log(
						new Status(Status.ERROR, Helper.PLUGIN_ID, 0,
								"Exception during automatic export", e)); //$NON-NLS-1$
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// The list is cleared and the action disabled first, so each early return leaves the
		// action disabled.
		accounts.clear();
		setEnabled(false);
		// With no automatic exports for the tenants, the action stays disabled and the stored
		// selection is not updated.
		if (AutomaticExport.findCountForTenant(Util.getTenants()) == 0) {
			return;
		}
		selection = (IStructuredSelection) event.getSelection();

		if (selection.isEmpty()) {
			return;
		}
		for (Iterator<?> it = selection.iterator(); it.hasNext();) {
			final Object selected = it.next();
			// One non-virtual element is enough to enable the action.
			if (!CmStatement.isVirtualStatement(selected)) {
				setEnabled(true);
			}
			if (selected instanceof CMAccount) {
				accounts.add(((CMAccount) selected).getAccount());
			} else if (selected instanceof Account) {
				accounts.add((Account) selected);
			} else {
				// A non-account element empties the account list and stops the loop, so later
				// elements are not checked for enabling.
				accounts.clear();
				break;
			}
		}
	}

	/**
	 * Dialog to choose which automatic exports should be used on the selected
	 * elements
	 * 
	 */
	private static class MyMessageDialog extends MessageDialog {

		/**
		 * Starts with the activated exports, and the checkboxes then add or remove entries; this
		 * live set is what getSelection returns.
		 */
		HashSet<AutomaticExport> selection = new HashSet<AutomaticExport>();
		private Button allButton;
		private Button fromToButton;
		private DateTime fromDatePicker;
		private DateTime toDatePicker;
		private Date fromDate;
		private Date toDate;
		private boolean exportAllStatements;
		private final boolean isDti;
		private final List<Account> accounts;
		/**
		 * Stays null unless Yes is pressed while accounts are present and statements are found.
		 */
		private List<CmStatement> selectedStatements = null;
		private final StatementsPeriodProvider periodProvider;

		/**
		 * @param parentShell
		 * @param message
		 * @param isDti
		 *            if true, DTI statements are collected for the accounts
		 * @param accounts
		 *            the selected accounts; if not empty, a period can be
		 *            chosen
		 * @param statementsPeriodProvider
		 *            provides the preset period
		 */
		public MyMessageDialog(Shell parentShell, String message, boolean isDti, List<Account> accounts, StatementsPeriodProvider statementsPeriodProvider) {
			super(parentShell, BankingApiMessages
					.getString("GeneralMessages.runExports"), null, message, //$NON-NLS-1$
					MessageDialog.QUESTION, new String[] {
							IDialogConstants.YES_LABEL,
							IDialogConstants.NO_LABEL, }, 0);
			this.isDti = isDti;
			this.accounts = accounts;
			this.periodProvider = statementsPeriodProvider;
			// Without a provider start date, the whole period is preselected.
			exportAllStatements = periodProvider.getStatementsPeriodStartDate() == null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.dialogs.MessageDialog#createCustomArea(org.eclipse.swt.widgets.Composite)
		 */
		@Override
		protected Control createCustomArea(Composite parent) {
			// Exports are listed by name. If there are none, no checkboxes or period controls are
			// created and null is returned.
			List<?> exports = AutomaticExport.findAllForTenants(Util.getTenants()).order("name").findList(); //$NON-NLS-1$
			if(!exports.isEmpty()) {
				Composite comp = new Composite(parent, SWT.NONE);
				comp.setLayout(new FillLayout(SWT.VERTICAL));
				for (Iterator<?> it = exports.iterator(); it.hasNext();) {
					AutomaticExport export = (AutomaticExport) it.next();
					Button b = new Button(comp, SWT.CHECK);
					b.setText(export.getName());
					b.setSelection(export.isActivated());
					if (export.isActivated()) {
						selection.add(export);
					}
					b.setData(export);
					b.addSelectionListener(new SelectionListener() {

						public void widgetSelected(SelectionEvent e) {
							if ((((org.eclipse.swt.widgets.Button) e.widget)
									.getSelection())) {
								selection.add((AutomaticExport) e.widget
										.getData());
							} else {
								selection.remove(e.widget.getData());
							}
						}

						public void widgetDefaultSelected(SelectionEvent e) {
						}
					});
				}
				// The period controls are shown only when the action collected accounts.
				if(!accounts.isEmpty()) {
					fromDate = periodProvider.getStatementsPeriodStartDate();
					toDate = periodProvider.getStatementsPeriodEndDate();
					// A missing start date defaults to today, and a missing end date defaults to
					// the start date, so both pickers always get a value.
					fromDate = (fromDate != null) ? fromDate : new Date(Calendar.getInstance().getTimeInMillis());
					toDate = (toDate != null) ? toDate : fromDate;
					Composite dateComp = new Composite(parent, SWT.NONE);
					dateComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
					// Five columns let the entire-period radio take a full row by itself.
					dateComp.setLayout(new GridLayout(5,false));
					this.allButton = new Button(dateComp, SWT.RADIO);
					this.allButton.setText(Messages.getString("StatementExport.entirePeriod")); //$NON-NLS-1$
					this.allButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1));
					this.allButton.setSelection(exportAllStatements);
					this.allButton.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							radioButtonSelected(true);
						}
					});

					this.fromToButton = new Button(dateComp, SWT.RADIO);
					this.fromToButton.setText(Messages.getString("StatementExport.statementsInPeriodFrom")); //$NON-NLS-1$
					this.fromToButton.setSelection(!exportAllStatements);
					this.fromToButton.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							radioButtonSelected(false);
						}
					});

					this.fromDatePicker = new DateTime(dateComp, SWT.DROP_DOWN | SWT.DATE | SWT.MEDIUM | SWT.BORDER);
					// The pickers can be changed only while the from-to radio is selected.
					this.fromDatePicker.setEnabled(!exportAllStatements);
					this.fromDatePicker.addSelectionListener(new SelectionListener() {

						public void widgetSelected(SelectionEvent e) {
							widgetDefaultSelected(e);
						}

						public void widgetDefaultSelected(SelectionEvent e) {
							// fromDate changes only on picker events; without them it keeps the
							// value set when the area was built.
							fromDate = getDateFromDatePicker(fromDatePicker);
						}
					});

					Label l = new Label(dateComp, SWT.NONE);
					l.setText(GeneralTexts.DEFAULT.to);

					this.toDatePicker = new DateTime(dateComp, SWT.DROP_DOWN | SWT.DATE | SWT.MEDIUM | SWT.BORDER);
					this.toDatePicker.setEnabled(!exportAllStatements);
					this.toDatePicker.addSelectionListener(new SelectionListener() {

						public void widgetSelected(SelectionEvent e) {
							widgetDefaultSelected(e);
						}

						public void widgetDefaultSelected(SelectionEvent e) {
							toDate = getDateFromDatePicker(toDatePicker);
						}
					});

					Calendar cal = Calendar.getInstance();
					cal.setTime(fromDate);
					// Calendar.MONTH and DateTime both count months from 0, so the month passes
					// unchanged.
					fromDatePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

					cal.setTime(toDate);
					toDatePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				}
				return parent;
			} else {
				return null;
			}
		}

		/**
		 * True selects the entire period and disables both pickers; false enables them.
		 */
		private void radioButtonSelected(boolean export) {
			fromDatePicker.setEnabled(!export);
			toDatePicker.setEnabled(!export);
			exportAllStatements = export;
		}

		private Date getDateFromDatePicker(DateTime datePicker) {
			Calendar cal = Calendar.getInstance();
			// Clearing first zeroes the time fields, so the result is local midnight of the picked
			// day.
			cal.clear();
			cal.set(Calendar.YEAR, datePicker.getYear());
			cal.set(Calendar.MONTH, datePicker.getMonth());
			cal.set(Calendar.DATE, datePicker.getDay());
			return new Date(cal.getTimeInMillis());

		}

		/**
		 * @return the AutomaticExport(s) which are selected (using the
		 *         buttons). If none of the exports is selected, return empty
		 *         set
		 */
		public Set<AutomaticExport> getSelection() {
			return selection;
		}

		public List<CmStatement> getSelectedStatements() {
			return selectedStatements;
		}


		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
		 */
		@Override
		protected void buttonPressed(int buttonId) {
			// With accounts, pressing Yes queries each account's statements, passing null dates
			// when the entire period is chosen.
			if(buttonId == IDialogConstants.OK_ID && !accounts.isEmpty()) {
				selectedStatements = new ArrayList<>();
				Set<CmStatement.Type> types = isDti ? CmStatement.DtiTypes : CmStatement.StatementTypes;
				for (Account account : accounts) {
					selectedStatements.addAll(CmStatement.findByAccount(
							account, types, false, exportAllStatements ? null : fromDate, exportAllStatements ? null : toDate));
				}
				// If no statements are found, an information box is shown and the dialog stays
				// open, so the user can change the period.
				if(selectedStatements.isEmpty()) {
					MessageDialog.openInformation(getShell(), Messages.getString("StatementExport.noStatementsExist"), //$NON-NLS-1$
							BankingApiMessages.getString("GeneralMessages.noStatementsFound")); //$NON-NLS-1$
					// keep the dialog open
					return;
				} else {
					super.buttonPressed(buttonId);
				}
			}
			// No, and Yes without accounts, close the dialog through this call.
			super.buttonPressed(buttonId);
		}
	}

}
