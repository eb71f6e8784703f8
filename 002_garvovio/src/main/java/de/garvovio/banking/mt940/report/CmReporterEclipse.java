/*
 * Offers to print newly fetched or imported statements, advices and DTI files in the Eclipse UI,
 * refreshes the matching views and starts automatic exports. Each new... hook filters the
 * inherited new page and statement sets down to the current user's permitted accounts when that
 * preference is on, picks singular or plural texts from the filtered count, and passes everything
 * to openPrintStatementsDialog. That method prints at once, does nothing, or asks the user on the
 * display thread, depending on a stored preference. Report handlers are loaded once from the
 * extension registry into a static list that every non-migration reporter shares.
 */
package de.garvovio.banking.mt940.report;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.AutomaticExporterEclipse;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.PrintAction;
import de.garvovio.banking.mt940.api.CmReporter;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;
import de.garvovio.banking.mt940.ui.DTIView;
import de.garvovio.banking.mt940.ui.StatementView;
import de.garvovio.banking.mt940.ui.ValueBalanceView;
import de.garvovio.banking.mt940.ui.ValueBalancesView;
import de.garvovio.banking.preferences.CmPreferenceConstants;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;

public class CmReporterEclipse extends CmReporter  {
	
	/**
	 * Stays null until loadReportHandlers first runs, and is never reset after that, so every
	 * reporter and every getReportHandlers caller works on this same list object.
	 */
	private static List<StatementBookingReportHandler> REPORT_HANDLERS = null;
	/**
	 * A null value means the preference has not been read yet. The first call to
	 * displayOnlyAccountsWithPaymentPermissions caches it, so later preference changes do not
	 * reach a reporter that already exists.
	 */
	private Boolean displayOnlyAccountsWithPaymentPermissions = null;
	
    private boolean displayOnlyAccountsWithPaymentPermissions() {
    	if (displayOnlyAccountsWithPaymentPermissions == null) {
    		displayOnlyAccountsWithPaymentPermissions = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DISPLAY_ONLY_ACCOUNTS_WITH_PAYMENT_PERMISSIONS);
    	}
        return displayOnlyAccountsWithPaymentPermissions;
    }

	public CmReporterEclipse(Mode mode) {
		this(mode, null);
	}
	
	/**
	 * MIGRATE mode gets an empty handler list and initializes nothing. Any other mode shares
	 * REPORT_HANDLERS and calls initialize on every handler, so the same handler objects are
	 * initialized again each time a reporter is built.
	 */
	public CmReporterEclipse(Mode mode, String format) {
		this.mode = mode;
		this.format = format;
		if (!Mode.MIGRATE.equals(mode)) {
			loadReportHandlers();
			this.reportHandlers = REPORT_HANDLERS;
			for (StatementBookingReportHandler reportHandler : reportHandlers) {
				reportHandler.initialize();
			}
		} else {
			this.reportHandlers = Collections.emptyList(); 
		}
	}
	
	@Override
	protected void handleStatus(Throwable t) {
		// Wraps the throwable in an error status with code 0 and its localized message, then both
		// logs it and shows it to the user.
		StatusManager.getManager().handle(new Status(Status.ERROR, Helper.PLUGIN_ID, 0, t.getLocalizedMessage(), t) , StatusManager.LOG | StatusManager.SHOW);
	}

	/**
	 * Loads the handlers on the first call and returns the shared static list itself.
	 */
	public static List<StatementBookingReportHandler> getReportHandlers() {
		loadReportHandlers();
		return REPORT_HANDLERS;
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot both build the list. Once the list
	 * exists, the early return skips the registry, so contributions added after the first load are
	 * never picked up.
	 */
	private static synchronized void loadReportHandlers() {
		if (REPORT_HANDLERS != null) {
			return;
		}
		REPORT_HANDLERS = new ArrayList<StatementBookingReportHandler>();
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		final String extensionPointId = "statementBookingReport"; //$NON-NLS-1$
		// Reads every element contributed to the statementBookingReport extension point in the
		// de.garvovio.banking.mt940 namespace, in the order the registry returns them.
		IConfigurationElement[] config = registry.getConfigurationElementsFor("de.garvovio.banking.mt940", extensionPointId); //$NON-NLS-1$

		for (IConfigurationElement configurationElement : config) {
			try {
				// Instantiates the class named by the class attribute. Objects that do not
				// implement StatementBookingReportHandler are dropped without notice. A
				// CoreException from one contribution is logged, and the loop carries on with the
				// next one.
				final Object obj = configurationElement.createExecutableExtension("class"); //$NON-NLS-1$
				if (obj instanceof StatementBookingReportHandler) {
					StatementBookingReportHandler reportHandler = (StatementBookingReportHandler) obj;
					REPORT_HANDLERS.add(reportHandler);
				}
			} catch (CoreException e) {
				Helper.getLog().log(e.getStatus());
			}
		}
	}
	
    private Set<Account> getAllowedAccounts() {
    	// Copies the accounts into a HashSet so the contains checks in the filters are hash
    	// lookups; this depends on the equals and hashCode of Account.
    	return new HashSet<Account>(Account.findAccounts(Util.getCurrentUser(), null, null, true));
    }
    
    /**
     * With the preference off, returns the very set it was given and not a copy. With it on,
     * builds a new set in the original iteration order. Example: statements on accounts A, B, A
     * with only A allowed leave the first and third statements, still in that order.
     */
    private LinkedHashSet<CmStatement> filterStatementByUserPermissions(LinkedHashSet<CmStatement> toFilter) {
    	if (displayOnlyAccountsWithPaymentPermissions()) {
    		LinkedHashSet<CmStatement> filteredStatements = new LinkedHashSet<CmStatement>();
	    	Set<Account> allowedAccounts = getAllowedAccounts();
	    	for (CmStatement statement : toFilter) {
	    		if (allowedAccounts.contains(statement.getAccount())) {
	    			filteredStatements.add(statement);
	    		}
	    	}
	    	return filteredStatements;
	    } else {
	    	return toFilter;
	    }
    }
    
    /**
     * Works like the statement filter, but tests the account of the statement each page belongs
     * to. The account set is queried again on every call.
     */
    private LinkedHashSet<CmPage> filterPageByUserPermissions(LinkedHashSet<CmPage> toFilter) {
    	if (displayOnlyAccountsWithPaymentPermissions()) {
    		LinkedHashSet<CmPage> filteredPages = new LinkedHashSet<CmPage>();
	    	Set<Account> allowedAccounts = getAllowedAccounts();
	    	for (CmPage page : toFilter) {
	    		if (allowedAccounts.contains(page.getStatement().getAccount())) {
	    			filteredPages.add(page);
	    		}
	    	}
	    	return filteredPages;
	    } else {
	    	return toFilter;
	    }
    }
	
	@Override
	protected void newStatementsFetched() {
		// Filtering comes first, so the count and the dialog cover only what the user may see. For
		// fetched statements there is no fallback to existing ones: a count of zero shows nothing.
		LinkedHashSet<CmPage> injectedNewPages = filterPageByUserPermissions(newPages);
		LinkedHashSet<CmStatement> injectedNewStatements = filterStatementByUserPermissions(newStatements);
		// Statements and pages are added together. Example: 2 statements and 1 page give 3, which
		// picks the plural texts and formats 3 into the description.
		int count = injectedNewStatements.size() + injectedNewPages.size();
		String title;
		String description;
		if (count == 0) {
			return;
		} else if (count == 1) {
			title = Messages.getString("AccountOverviewView.printNewStatement.title"); //$NON-NLS-1$
			description = Messages.getString("AccountOverviewView.printNewStatement.descriptionFetched"); //$NON-NLS-1$
		} else {
			title = Messages.getString("AccountOverviewView.printNewStatements.title"); //$NON-NLS-1$
			description = MessageFormat.format(Messages.getString("AccountOverviewView.printNewStatements.descriptionFetched"), count); //$NON-NLS-1$
		}
		
		// Passing false lets the stored PRINT_NEW_FETCHED_STATEMENTS choice decide whether to
		// print, skip or ask.
		openPrintStatementsDialog(title, description, injectedNewStatements, injectedNewPages, CmPreferenceConstants.PRINT_NEW_FETCHED_STATEMENTS, true, false);
	}

	@Override
	protected void newStatementsImported() {
		LinkedHashSet<CmPage> injectedNewPages = filterPageByUserPermissions(newPages);
		LinkedHashSet<CmStatement> injectedNewStatements = filterStatementByUserPermissions(newStatements);
		String title;
		String description;
		int count = injectedNewStatements.size() + injectedNewPages.size();
		// The existing texts do not take the count, so two or twenty existing items produce the
		// same description.
		if (count == 0) {
			// nothing new: offer the already known ones instead
			injectedNewPages = filterPageByUserPermissions(existingPages);
			injectedNewStatements = filterStatementByUserPermissions(existingStatements);
			int existingCount = injectedNewStatements.size() + injectedNewPages.size();
			if (existingCount == 0) {
				return;
			} else if (existingCount == 1) {
				title = Messages.getString("AccountOverviewView.printExistingStatement.title"); //$NON-NLS-1$
				description = Messages.getString("AccountOverviewView.printExistingStatement.descriptionImported"); //$NON-NLS-1$
			} else {
				title = Messages.getString("AccountOverviewView.printExistingStatements.title"); //$NON-NLS-1$
				description = Messages.getString("AccountOverviewView.printExistingStatements.descriptionImported"); //$NON-NLS-1$
			}
		} else if (count == 1) {
			title = Messages.getString("AccountOverviewView.printNewStatement.title"); //$NON-NLS-1$
			description = Messages.getString("AccountOverviewView.printNewStatement.descriptionImported"); //$NON-NLS-1$
		} else {
			title = Messages.getString("AccountOverviewView.printNewStatements.title"); //$NON-NLS-1$
			description = MessageFormat.format(Messages.getString("AccountOverviewView.printNewStatements.descriptionImported"), count); //$NON-NLS-1$
		}
		
		// count == 0 is true only on the fallback to existing items, so those always get a plain
		// question that neither reads nor stores the remembered preference.
		openPrintStatementsDialog(title, description, injectedNewStatements, injectedNewPages, CmPreferenceConstants.PRINT_NEW_IMPORTED_STATEMENTS, true, count == 0);
	}

	@Override
	protected void newAdvicesFetched() {
		LinkedHashSet<CmPage> injectedNewPages = filterPageByUserPermissions(newPages);
		LinkedHashSet<CmStatement> injectedNewStatements = filterStatementByUserPermissions(newStatements);
		int count = injectedNewStatements.size() + injectedNewPages.size();
		String title;
		String description;
		if (count == 0) {
			return;
		} else if (count == 1) {
			// Uses the credit-advice wording only when the inherited containOnlyCreditAdvices
			// check holds for the filtered sets; every other mix gets the general advice wording.
			if (containOnlyCreditAdvices(injectedNewStatements, injectedNewPages)) {
				title = Messages.getString("AccountOverviewView.printNewCreditAdvice.title"); //$NON-NLS-1$
				description = Messages.getString("AccountOverviewView.printNewCreditAdvice.descriptionFetched"); //$NON-NLS-1$
			} else {
				title = Messages.getString("AccountOverviewView.printNewAdvice.title"); //$NON-NLS-1$
				description = Messages.getString("AccountOverviewView.printNewAdvice.descriptionFetched"); //$NON-NLS-1$
			}
		} else {
			if (containOnlyCreditAdvices(injectedNewStatements, injectedNewPages)) {
				title = Messages.getString("AccountOverviewView.printNewCreditAdvices.title"); //$NON-NLS-1$
				description = MessageFormat.format(Messages.getString("AccountOverviewView.printNewCreditAdvices.descriptionFetched"), count); //$NON-NLS-1$
			} else {
				title = Messages.getString("AccountOverviewView.printNewAdvices.title"); //$NON-NLS-1$
				description = MessageFormat.format(Messages.getString("AccountOverviewView.printNewAdvices.descriptionFetched"), count); //$NON-NLS-1$
			}
		}
		
		// Fetched advices never fall back to existing ones, so the stored
		// PRINT_NEW_FETCHED_ADVICES choice always applies here.
		openPrintStatementsDialog(title, description, injectedNewStatements, injectedNewPages, CmPreferenceConstants.PRINT_NEW_FETCHED_ADVICES, true, false);
	}

	@Override
	protected void newAdvicesImported() {
		LinkedHashSet<CmPage> injectedNewPages = filterPageByUserPermissions(newPages);
		LinkedHashSet<CmStatement> injectedNewStatements = filterStatementByUserPermissions(newStatements);
		int count = injectedNewStatements.size() + injectedNewPages.size();
		String title;
		String description;
		// With nothing new, the permitted existing advices are offered instead, and the credit or
		// general wording is decided from those existing sets.
		if (count == 0) {
			// nothing new: offer the already known ones instead
			injectedNewPages = filterPageByUserPermissions(existingPages);
			injectedNewStatements = filterStatementByUserPermissions(existingStatements);
			int existingCount = injectedNewStatements.size() + injectedNewPages.size();
			if (existingCount == 0) {
				return;
			} else if (existingCount == 1) {
				if (containOnlyCreditAdvices(injectedNewStatements, injectedNewPages)) {
					title = Messages.getString("AccountOverviewView.printExistingCreditAdvice.title"); //$NON-NLS-1$
					description = Messages.getString("AccountOverviewView.printExistingCreditAdvice.descriptionImported"); //$NON-NLS-1$
				} else {
					title = Messages.getString("AccountOverviewView.printExistingAdvice.title"); //$NON-NLS-1$
					description = Messages.getString("AccountOverviewView.printExistingAdvice.descriptionImported"); //$NON-NLS-1$
				}
			} else {
				if (containOnlyCreditAdvices(injectedNewStatements, injectedNewPages)) {
					title = Messages.getString("AccountOverviewView.printExistingCreditAdvices.title"); //$NON-NLS-1$
					description = Messages.getString("AccountOverviewView.printExistingCreditAdvices.descriptionImported"); //$NON-NLS-1$
				} else {
					title = Messages.getString("AccountOverviewView.printExistingAdvices.title"); //$NON-NLS-1$
					description = Messages.getString("AccountOverviewView.printExistingAdvices.descriptionImported"); //$NON-NLS-1$
				}
			}
		} else if (count == 1) {
			if (containOnlyCreditAdvices(injectedNewStatements, injectedNewPages)) {
				title = Messages.getString("AccountOverviewView.printNewCreditAdvice.title"); //$NON-NLS-1$
				description = Messages.getString("AccountOverviewView.printNewCreditAdvice.descriptionImported"); //$NON-NLS-1$
			} else {
				title = Messages.getString("AccountOverviewView.printNewAdvice.title"); //$NON-NLS-1$
				description = Messages.getString("AccountOverviewView.printNewAdvice.descriptionImported"); //$NON-NLS-1$
			}
		} else {
			if (containOnlyCreditAdvices(injectedNewStatements, injectedNewPages)) {
				title = Messages.getString("AccountOverviewView.printNewCreditAdvices.title"); //$NON-NLS-1$
				description = MessageFormat.format(Messages.getString("AccountOverviewView.printNewCreditAdvices.descriptionImported"), count); //$NON-NLS-1$
			} else {
				title = Messages.getString("AccountOverviewView.printNewAdvices.title"); //$NON-NLS-1$
				description = MessageFormat.format(Messages.getString("AccountOverviewView.printNewAdvices.descriptionImported"), count); //$NON-NLS-1$
			}
		}
		
		// As with statements, only the fallback to existing advices bypasses the remembered
		// PRINT_NEW_IMPORTED_ADVICES choice.
		openPrintStatementsDialog(title, description, injectedNewStatements, injectedNewPages, CmPreferenceConstants.PRINT_NEW_IMPORTED_ADVICES, true, count == 0);
	}

	@Override
	protected void newDtiFilesFetched() {
		LinkedHashSet<CmPage> injectedNewPages = filterPageByUserPermissions(newPages);
		LinkedHashSet<CmStatement> injectedNewStatements = filterStatementByUserPermissions(newStatements);
		int count = injectedNewStatements.size() + injectedNewPages.size();
		String title;
		String description;
		if (count == 0) {
			return;
		} else if (count == 1) {
			// NLS.bind fills {0} with the reporter's format. The plural text binds count as {0}
			// and format as {1}; for example, 4 files become "4" and the format name.
			title = NLS.bind(Messages.getString("AccountOverviewView.printNewDtiFile.title"), format); //$NON-NLS-1$
			description = NLS.bind(Messages.getString("AccountOverviewView.printNewDtiFile.descriptionFetched"), format); //$NON-NLS-1$
		} else {
			title = NLS.bind(Messages.getString("AccountOverviewView.printNewDtiFiles.title"), format); //$NON-NLS-1$
			description = NLS.bind(Messages.getString("AccountOverviewView.printNewDtiFiles.descriptionFetched"), count, format); //$NON-NLS-1$
		}
		
		// printBookings is the negation of PRINT_NEW_DTI_AS_OVERVIEW: when the overview preference
		// is true, PrintAction receives false.
		openPrintStatementsDialog(title, description, injectedNewStatements, injectedNewPages, CmPreferenceConstants.PRINT_NEW_FETCHED_DTI_FILES, false == Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.PRINT_NEW_DTI_AS_OVERVIEW), false);
	}

	@Override
	protected void newDtiFilesImported() {
		LinkedHashSet<CmPage> injectedNewPages = filterPageByUserPermissions(newPages);
		LinkedHashSet<CmStatement> injectedNewStatements = filterStatementByUserPermissions(newStatements);
		int count = injectedNewStatements.size() + injectedNewPages.size();
		String title;
		String description;
		if (count == 0) {
			// nothing new: offer the already known ones instead
			injectedNewPages = filterPageByUserPermissions(existingPages);
			injectedNewStatements = filterStatementByUserPermissions(existingStatements);
			int existingCount = injectedNewStatements.size() + injectedNewPages.size();
			if (existingCount == 0) {
				return;
			} else if (existingCount == 1) {
				title = NLS.bind(Messages.getString("AccountOverviewView.printExistingDtiFile.title"), format); //$NON-NLS-1$
				description = NLS.bind(Messages.getString("AccountOverviewView.printExistingDtiFile.descriptionImported"), format); //$NON-NLS-1$
			} else {
				title = NLS.bind(Messages.getString("AccountOverviewView.printExistingDtiFiles.title"), format); //$NON-NLS-1$
				// The plural existing text binds existingCount, because count is zero on this
				// path.
				description = NLS.bind(Messages.getString("AccountOverviewView.printExistingDtiFiles.descriptionImported"), existingCount, format); //$NON-NLS-1$
			}
		} else if (count == 1) {
			title = NLS.bind(Messages.getString("AccountOverviewView.printNewDtiFile.title"), format); //$NON-NLS-1$
			description = NLS.bind(Messages.getString("AccountOverviewView.printNewDtiFile.descriptionImported"), format); //$NON-NLS-1$
		} else {
			title = NLS.bind(Messages.getString("AccountOverviewView.printNewDtiFiles.title"), format); //$NON-NLS-1$
			description = NLS.bind(Messages.getString("AccountOverviewView.printNewDtiFiles.descriptionImported"), count, format); //$NON-NLS-1$
		}
		
		// The same negated overview preference applies to imported files, and only the fallback to
		// existing files asks without regard to the stored choice.
		openPrintStatementsDialog(title, description, injectedNewStatements, injectedNewPages, CmPreferenceConstants.PRINT_NEW_IMPORTED_DTI_FILES, false == Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.PRINT_NEW_DTI_AS_OVERVIEW), count == 0);
	}
	
	/**
	 * The preference is consulted only when cancelBeepIfNotPrint is false. Every dialog runs
	 * asynchronously on the display thread, while a stored YES prints synchronously on the
	 * caller's thread.
	 */
	private static void openPrintStatementsDialog(final String title, 
												  final String description, 
												  final Set<CmStatement> statements, 
												  final Set<CmPage> pages, 
												  final CmPreferenceConstants preference,
												  final boolean printBookings,
												  final boolean cancelBeepIfNotPrint) {
		if (cancelBeepIfNotPrint) {
			// The caller returns before the user answers. Filtering can hand over the inherited
			// sets themselves, and these sets are read only when the runnable runs, so any change
			// made to them in the meantime reaches the print.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					if (MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, description)) {
						new PrintAction(null, statements, pages, printBookings).run();
					}
				}
			});
		} else {
			// The stored value is compared with exact case: "YES" prints, "NO" skips, and any
			// other value, an empty one included, opens the question.
			String printAdvicesValue = Helper.getPreferenceStore().getString(preference);
			if ("YES".equals(printAdvicesValue)) { //$NON-NLS-1$
				new PrintAction(null, statements, pages, printBookings).run();
			} else if (!"NO".equals(printAdvicesValue)) { //$NON-NLS-1$
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						int value;
						// The remember toggle starts unchecked, and the call returns only after
						// the dialog is closed.
						MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, description, GeneralTexts.DEFAULT.REMEMBER_DECISION, false, null, null);
						// Only the YES button counts as yes; No, or closing the dialog, gives 0.
						value = dialog.getReturnCode() == IDialogConstants.YES_ID ? 1 : 0;
						// Remembers the answer only when the toggle was checked, so later calls
						// that use the same preference take the YES or NO branch without asking.
						if (dialog.getToggleState()) {
							Helper.getPreferenceStore().setValue(preference, value == 1 ? "YES" : "NO");  //$NON-NLS-1$//$NON-NLS-2$
						}
						if (value == 1) {
							new PrintAction(null, statements, pages, printBookings).run();
						}
					}
				});
			}
		}
	}
	
	@Override
	public CmReporter getAdviceSubReporter() {
		// Created on the first call and reused afterwards. Statement modes get a new reporter in
		// the matching advice mode, built through the one-argument constructor, so its format is
		// null and the shared handlers are initialized again. Any other mode returns this
		// reporter.
		if (adviceSubReporter == null) {
			switch(mode) {
				case FETCH_STATEMENT:
					adviceSubReporter = new CmReporterEclipse(Mode.FETCH_ADVICE);
					break;
				case IMPORT_STATEMENT:
					adviceSubReporter = new CmReporterEclipse(Mode.IMPORT_ADVICE);
					break;
				default:
					adviceSubReporter = this;
					break;
			}
		}
		return adviceSubReporter;
	}
	
	/**
	 * The refresh hooks each call the static refresh of their view and use no state from this
	 * reporter.
	 */
	@Override
	protected void refreshStatementView() {
		StatementView.refresh();
	}
	
	@Override
	protected void refreshDTIView() {
		DTIView.refresh();
	}
	
	@Override
	protected void refreshValueBalanceView() {
		ValueBalanceView.refresh();
	}
	
	@Override
	protected void refreshValueBalancesView() {
		ValueBalancesView.refresh();
	}
	
	@Override
	protected void doExport(Collection<AutomaticExport> exports, List<CmStatement> fetchedStatementsToExport, List<CmPage> fetchedPagesToExport) {		
		// The exporter receives the export definitions, the fetched statements and pages, and the
		// localized automaticExports text from BankingApiMessages.
		final AutomaticExporterEclipse exporter = new AutomaticExporterEclipse(exports, fetchedStatementsToExport, fetchedPagesToExport, BankingApiMessages.getString("GeneralMessages.automaticExports")); //$NON-NLS-1$
		// Runs the export with the flag set to false. The call happens directly inside doExport
		// and is not wrapped in a display runnable.
		exporter.doExport(false);
	}
}
