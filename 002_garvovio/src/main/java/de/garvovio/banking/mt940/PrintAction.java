/*
 * Prints whatever is selected in the viewer it listens to, producing a PDF through PrintUtil.
 * selectionChanged stores the selection and updates enablement, and with a window and an overview
 * action it gathers a pure account selection for a print wizard. run opens that wizard when
 * accounts were gathered. Otherwise it falls back to the overview action on an empty selection, or
 * sorts the selected items into accounts, DTI accounts, statements, pages and bookings grouped per
 * statement, using the provider's period. It then prints them in one job, or once per bank when
 * PRINT_SEPARATELY_PER_BANK is set.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.api.CMCollection;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.gui.swt.Util;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

public class PrintAction extends Action implements ISelectionChangedListener {
	/**
	 * Accounts to print, filled by selectionChanged for the wizard and refilled by run; insertion
	 * order is kept and duplicates collapse.
	 */
	private final Set<CMAccount> accounts= new LinkedHashSet<CMAccount>();
	/**
	 * Plain accounts included only when they have DTI files in the chosen period.
	 */
	private final Set<Account> dtiAccounts = new LinkedHashSet<Account>();
	/**
	 * Not final because the four-argument constructor swaps in the caller's sets.
	 */
	private Set<CmStatement> statements;
	private Set<CmPage> pages;
	private final CMAccountOverviewPrintAction overviewAction;
	private IStructuredSelection selection;
	private final StatementsPeriodProvider periodProvider;
	private final IWorkbenchWindow window;
	/**
	 * Handed on to PrintUtil; only the last two constructors can turn it off.
	 */
	private boolean printBookings = true;

	public PrintAction(IWorkbenchWindow window,
			StatementsPeriodProvider periodProvider,
			CMAccountOverviewPrintAction overviewAction) {
		statements = new LinkedHashSet<CmStatement>();
		pages = new LinkedHashSet<CmPage>();
		this.window = window;
		this.periodProvider = periodProvider;
		this.overviewAction = overviewAction;
		// With an overview action the action starts enabled; otherwise it waits for a non-empty
		// selection.
		setEnabled(overviewAction != null);
	}

	public PrintAction(StatementsPeriodProvider periodProvider,
			CMAccountOverviewPrintAction overviewAction) {
		this(null, periodProvider, overviewAction);
	}
	
	public PrintAction(StatementsPeriodProvider periodProvider, String name, boolean printBookings) {
		// Without a window or an overview action, run never opens the wizard or the overview
		// action and always prints directly.
		this(periodProvider, null);
		this.printBookings = printBookings;
		setText(name);
	}
	
	public PrintAction(StatementsPeriodProvider periodProvider,
			Set<CmStatement> statements, 
			Set<CmPage> pages,
			boolean printBookings) {
		this(periodProvider, null);
		// The caller's sets are used as given, so run may clear them and PrintUtil may remove
		// entries from them.
		this.statements = statements;
		this.pages = pages;
		this.printBookings = printBookings;
	}
	
	public void selectionChanged(SelectionChangedEvent event) {
		selection = (IStructuredSelection) event.getSelection();
		// With no overview action, an empty selection disables the action.
		setEnabled(overviewAction != null || !selection.isEmpty());
		// Accounts for the wizard are gathered only when both a window and an overview action
		// exist.
		if (window != null && overviewAction != null) {
			accounts.clear();
			boolean accountsOnly = true;
			for (Object o : selection) {
				if (o instanceof CMAccount) {
					accounts.add((CMAccount) o);
				} else {
					accountsOnly = false;
				}
				// a selection mixing accounts with other elements cannot be printed
				if (!accountsOnly && accounts.size() > 0) {
					// Example: for [statement, account] nothing is disabled after the statement,
					// but the account then triggers the disable; [account, statement] is disabled
					// at the statement.
					setEnabled(false);
				}
			}
		}
	}

	@Override
	public void run() {
		// Wizard path: needs a window and accounts left by selectionChanged, and the finish button
		// is relabelled as print.
		if (window != null && accounts.size() > 0) {
			PrintWizard printWizard = new PrintWizard(accounts);
			WizardDialog dialog = new WizardDialog(window.getShell(), printWizard) {
				@Override
				protected void createButtonsForButtonBar(Composite parent) {
					super.createButtonsForButtonBar(parent);
					Button button = this.getButton(IDialogConstants.FINISH_ID);
					Util.updateButtonText(button, GeneralTexts.DEFAULT.PRINT);
				}
			};
			dialog.open();
			return;
		}
		
		// Dates stay null without a provider and are passed as null to the count queries and to
		// printing.
		Date startDate = null;
		Date endDate = null;
		if (periodProvider != null) {
			startDate = periodProvider.getStatementsPeriodStartDate();
			endDate = periodProvider.getStatementsPeriodEndDate();
		}
		Map<CmStatement, Collection<CmBooking>> statementBookingMap = new LinkedHashMap<CmStatement, Collection<CmBooking>>();
		// A non-empty selection rebuilds every set from scratch. An empty one defers to the
		// overview action, or, when there is none, prints the sets as they stand, such as those
		// given to the four-argument constructor.
		if (selection != null && selection.size() > 0) {
			accounts.clear();
			dtiAccounts.clear();
			statements.clear();
			pages.clear();
			if (selection.size() == 0) {
				return;
			}
			
			// These local lists shadow the fields and are copied into them below.
			List<CmStatement> statements = new ArrayList<CmStatement>();
			List<CmPage> pages = new ArrayList<CmPage>();
			
			for (Object o : selection) {
				if (o instanceof Account) {
					// An account is kept only if it has at least one DTI file or statement in the
					// period, so empty accounts produce no output.
					if (CmStatement.findCountDtiFiles((Account) o, 
							startDate, endDate) > 0) 
						dtiAccounts.add((Account) o);
					
				} else if (o instanceof CMAccount) {
					if (CmStatement.findCountStatements(((CMAccount) o).getAccount(), 
							startDate, endDate) > 0) 
						accounts.add((CMAccount) o);
					
				} else if (o instanceof CmStatement) {
					statements.add((CmStatement) o);
					
				} else if (o instanceof CmPage) {
					pages.add((CmPage) o);
				} else if (o instanceof CmBooking) {
					CmBooking booking = (CmBooking) o;
					// Bookings are grouped under their own statement in selection order, creating
					// the group on first sight.
					if (!statementBookingMap.containsKey(booking.getStatement())) {
						statementBookingMap.put(booking.getStatement(), new LinkedHashSet<CmBooking>());
					}
					statementBookingMap.get(booking.getStatement()).add(booking);
				}
			}
			
			int size = statements.size();
			if (size > 0) {
				// Copied in reverse: a selection of s1, s2, s3 is added to the field as s3, s2,
				// s1.
				for (int i = size - 1; i >= 0; i--) {
					this.statements.add(statements.get(i));
				}
			}
			
			size = pages.size();
			if (size > 0) {
				for (int i = size - 1; i >= 0; i--) {
					this.pages.add(pages.get(i));
				}
			}
		} else if (overviewAction != null) {
			overviewAction.run();
			return;
		}
		
		EclipseDatabasePreferenceStore pref = Helper.getPreferenceStore();
		// Each bank's share is printed as a separate job.
		if (pref.getBoolean(CmPreferenceConstants.PRINT_SEPARATELY_PER_BANK)) {
			Map<BankSettings, CMCollection> collections = CMCollection
					.splitPerBank(accounts, dtiAccounts, statements, pages, statementBookingMap);
			
			for (CMCollection collection : collections.values()) {
				print(collection.getAccounts(), collection.getDtiAccounts(), 
						collection.getStatements(), collection.getPages(), collection.getStatementBookingMap(),
						startDate, endDate);
			}
		} else {
			print(accounts, dtiAccounts, statements, pages, statementBookingMap, startDate, endDate);
		}
	}
	
	private void print(Set<CMAccount> accounts, 
			Set<Account> dtiAccounts, 
			Set<CmStatement> statements, 
			Set<CmPage> pages, 
			Map<CmStatement, Collection<CmBooking>> statementBookingMap, 
			Date startDate, 
			Date endDate) {
		// Adds this action's printBookings flag to the call.
		PrintUtil.print(accounts, dtiAccounts, statements, pages, statementBookingMap, startDate, endDate, printBookings);
	}
}
