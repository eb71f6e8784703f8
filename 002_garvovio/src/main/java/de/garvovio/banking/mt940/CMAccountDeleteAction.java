/*
 * Deletes the cash-management accounts, DTI accounts, statements and pages picked in a view's
 * selection, after a yes/no dialog. selectionChanged stores the selection, and run sorts its
 * elements by type into four sets, builds the dialog text from them and, on yes, hands the sets to
 * a DeleteJob. The job deletes pages and statements in one transaction, then each account in its
 * own transaction, and afterwards refreshes the views matching the originating view. The
 * constructor and selectionChanged keep the action disabled for a local user.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.api.CmDeleter;
import de.garvovio.banking.mt940.api.ValueBalanceCalculator;
import de.garvovio.banking.mt940.ui.DTIView;
import de.garvovio.banking.mt940.ui.StatementView;
import de.garvovio.banking.mt940.ui.ValueBalanceView;
import de.garvovio.banking.mt940.ui.ValueBalancesView;

import io.ebean.Transaction;
import io.ebean.Update;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.OptimisticLockException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.part.ViewPart;

/**
 * Deletes statements from database and refreshes ui both of tree and table views
 *
 */
public class CMAccountDeleteAction extends Action implements ISelectionChangedListener {
	/**
	 * Last selection stored for a non-local user; while it is still null, run returns at once.
	 */
	private IStructuredSelection selection;
	/**
	 * Its shell parents the dialog, and whether it is a DTIView picks the DTI texts and the views
	 * refreshed after deletion.
	 */
	private final ViewPart view;
	
	public CMAccountDeleteAction(ViewPart statementView) {
		this.view = statementView;
		setEnabled(!Util.isLocalUser());
	}

	/**
	 * selection in tree view
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// For a local user the new selection is not stored and the action stays disabled.
		if (Util.isLocalUser()){
			setEnabled(false);			
		}else{
			this.selection = (IStructuredSelection) event.getSelection();
			setEnabled(!selection.isEmpty());
		}
	}
	
	public void run() {
		if (selection == null) {
			return;
		}
		Set<CMAccount> cmaccounts = new HashSet<>();
		Set<Account> dtiaccounts = new HashSet<>();
		Set<CmStatement> statements = new HashSet<>();
		Set<CmPage> cmpages = new HashSet<>();
		Iterator<Object> iter = selection.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof CMAccount) {
				cmaccounts.add((CMAccount)obj);
				continue;
			}
			if (obj instanceof Account) {
				dtiaccounts.add((Account)obj);
				continue;
			}
			if (obj instanceof CmStatement) {
				statements.add((CmStatement)obj);
				continue;
			}
			if (obj instanceof CmPage) {
				cmpages.add((CmPage)obj);
				continue;
			}
		}
		boolean isFromDtiView = view instanceof DTIView;
		String title = null;
		String content = null;
		
		// Only the first matching group decides the text: CM accounts, then DTI accounts, then
		// statements and pages. Selecting 2 CM accounts and 3 statements shows the plural account
		// message with count 2, yet the job still deletes all five items.
		if (cmaccounts.size() > 1) {
			title = Messages.getString("AccountStatementDeleteAction.deleteAccountsTitle");  //$NON-NLS-1$
			content = MessageFormat.format(Messages.getString("AccountStatementDeleteAction.deleteAccountsMessage"), cmaccounts.size());  //$NON-NLS-1$
		} else if (cmaccounts.size() == 1) {
			title = Messages.getString("AccountStatementDeleteAction.deleteAccountTitle");  //$NON-NLS-1$
			content = Messages.getString("AccountStatementDeleteAction.deleteAccountMessage");  //$NON-NLS-1$
		} else if (dtiaccounts.size() > 1) {
			title = Messages.getString("DTIAccountStatementDeleteAction.deleteAccountsTitle");  //$NON-NLS-1$
			content = MessageFormat.format(Messages.getString("DTIAccountStatementDeleteAction.deleteAccountsMessage"), dtiaccounts.size());  //$NON-NLS-1$
		} else if (dtiaccounts.size() == 1) {
			title = Messages.getString("DTIAccountStatementDeleteAction.deleteAccountTitle");  //$NON-NLS-1$
			content = Messages.getString("DTIAccountStatementDeleteAction.deleteAccountMessage");  //$NON-NLS-1$
		} else {
			// Statements and pages are counted together; a selection holding none of the four
			// types gives 0 and falls into the plural branch.
			int countElems = statements.size() + cmpages.size();
			if (countElems == 1) {
				if (isFromDtiView) {
					title = Messages.getString("DTIAccountStatementDeleteAction.deleteStatementTitle");  //$NON-NLS-1$
					content = Messages.getString("DTIAccountStatementDeleteAction.deleteStatementMessage");  //$NON-NLS-1$
				} else if (containOnlyCreditAdvices(statements, cmpages)) {
					title = Messages.getString("AccountStatementDeleteAction.deleteCreditAdviceTitle");  //$NON-NLS-1$
					content = Messages.getString("AccountStatementDeleteAction.deleteCreditAdviceMessage");  //$NON-NLS-1$
				} else if (containOnlyAdvices(statements, cmpages)) {
					title = Messages.getString("AccountStatementDeleteAction.deleteAdviceTitle");  //$NON-NLS-1$
					content = Messages.getString("AccountStatementDeleteAction.deleteAdviceMessage");  //$NON-NLS-1$
				} else {
					title = Messages.getString("AccountStatementDeleteAction.deleteStatementTitle");  //$NON-NLS-1$
					content = Messages.getString("AccountStatementDeleteAction.deleteStatementMessage");  //$NON-NLS-1$
				}
			} else {
				if (isFromDtiView) {
					title = Messages.getString("DTIAccountStatementDeleteAction.deleteStatementsTitle");  //$NON-NLS-1$
					content = MessageFormat.format(Messages.getString("DTIAccountStatementDeleteAction.deleteStatementsMessage"), countElems);  //$NON-NLS-1$
				} else if (containOnlyCreditAdvices(statements, cmpages)) {
					title = Messages.getString("AccountStatementDeleteAction.deleteCreditAdvicesTitle");  //$NON-NLS-1$
					content = MessageFormat.format(Messages.getString("AccountStatementDeleteAction.deleteCreditAdvicesMessage"), countElems);  //$NON-NLS-1$
				} else if (containOnlyAdvices(statements, cmpages)) {
					title = Messages.getString("AccountStatementDeleteAction.deleteAdvicesTitle");  //$NON-NLS-1$
					content = MessageFormat.format(Messages.getString("AccountStatementDeleteAction.deleteAdvicesMessage"), countElems);  //$NON-NLS-1$
				} else {
					title = Messages.getString("AccountStatementDeleteAction.deleteStatementsTitle");  //$NON-NLS-1$
					content = MessageFormat.format(Messages.getString("AccountStatementDeleteAction.deleteStatementsMessage"), countElems);  //$NON-NLS-1$
				}
			}
		}
		// Yes is button 0 and no is button 1; the last argument makes no the default, and only an
		// answer of 0 starts deletion.
		MessageDialog dialog = new MessageDialog(view.getSite()
				.getShell(), title, null, content, MessageDialog.NONE,
				new String[] { BankingApiMessages.getString("GeneralMessages.yes"),  //$NON-NLS-1$
						BankingApiMessages.getString("GeneralMessages.no") }, 1);  //$NON-NLS-1$
		int answer = dialog.open();
		if (answer == 0) {
			DeleteJob deleteAccountStatementJob = new DeleteJob(isFromDtiView, cmaccounts, dtiaccounts, statements, cmpages);
			deleteAccountStatementJob.setUser(true);
			deleteAccountStatementJob.schedule();
		}
	}

	/**
	 * Background job doing the deletion; it works on the sets built in run and adds to the
	 * statements set while running.
	 */
	public static class DeleteJob extends Job {
		private boolean isFromDTIView = false;
		private Set<CmPage> cmpages;
		private Set<CmStatement> statements;
		private Set<CMAccount> cmaccounts;
		private Set<Account> dtiaccounts;

		/**
		 * A null set becomes an empty one, so run can iterate every set without null checks.
		 */
		private DeleteJob(boolean isFromDTIView, Set<CMAccount> cmaccounts, Set<Account> dtiaccounts, Set<CmStatement> statements, Set<CmPage> cmpages) {
			super(isFromDTIView?
					Messages.getString("DTIAccountStatementDeleteAction.deleteJobTitle"):  //$NON-NLS-1$
					Messages.getString("AccountStatementDeleteAction.deleteJobTitle"));  //$NON-NLS-1$
			this.isFromDTIView = isFromDTIView;
			if (cmaccounts != null) {
				this.cmaccounts = cmaccounts;
			} else {
				this.cmaccounts = Collections.emptySet();
			}
			if (dtiaccounts != null) {
				this.dtiaccounts = dtiaccounts;
			} else {
				this.dtiaccounts = Collections.emptySet();
			}
			if (statements != null) {
				this.statements = statements;
			} else {
				this.statements = Collections.emptySet();
			}
			if (cmpages != null) {
				this.cmpages = cmpages;
			} else {
				this.cmpages = Collections.emptySet();
			}
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			IStatus result = null;
			// One unit per selected item; statements added later for emptied pages do not raise
			// the total, and an account reports one unit however many statements it had.
			int workAmount = cmpages.size() + statements.size() + cmaccounts.size() + dtiaccounts.size();
			monitor.beginTask(this.getName(), workAmount);
			try {
				if (!cmpages.isEmpty() || !statements.isEmpty()) {
					// Pages and statements share one transaction; returning on cancel leaves it
					// uncommitted when try-with-resources closes it.
					try (Transaction tx = DB.beginTransaction()) {
						for (CmPage page : cmpages) {
							CmDeleter.delete(page);
							CmStatement statement = page.getStatement();
							// When the deleted page was the last of its statement, the statement
							// joins the set so the next loop deletes it too. Example: a statement
							// with two pages, both selected, has 1 page left after the first
							// delete and 0 after the second, so it is added.
							if (CmPage.findCountForStatement(statement) == 0) {
								statements.add(statement);
							}
							monitor.worked(1);
							if (monitor.isCanceled()) {
								return Status.CANCEL_STATUS;
							}
						}
						for (CmStatement statement : statements) {
							CmDeleter.delete(statement);
							monitor.worked(1);
							if (monitor.isCanceled()) {
								return Status.CANCEL_STATUS;
							}
						}
						// Value balances are dropped only after the commit, using the enlarged
						// statements set and the selected pages.
						tx.commit();
						ValueBalanceCalculator.delete(statements, cmpages);
					}
				}
				// Each account has its own transaction, so accounts committed before a cancel or a
				// lock conflict stay deleted.
				for (CMAccount cmaccount : cmaccounts) {
					try (Transaction tx = DB.beginTransaction()) {
						Set<CmStatement.Type> statementTypes = new HashSet<>();
						// CM accounts cover statement and advice types and also lose their
						// balances; DTI accounts below use the DTI types and keep balances.
						statementTypes.addAll(CmStatement.StatementAndAdviceTypes);
						boolean cancelled = deleteAccount(cmaccount.getAccount(), statementTypes, true, monitor);
						if (cancelled) {
							return Status.CANCEL_STATUS;
						}
						tx.commit();
					}
				}
				for (Account dtiaccount : dtiaccounts) {
					try (Transaction tx = DB.beginTransaction()) {
						boolean cancelled = deleteAccount(dtiaccount, CmStatement.DtiTypesWithVirtual, false, monitor);
						if (cancelled) {
							return Status.CANCEL_STATUS;
						}
						tx.commit();
					}
				}
				// Runs after all deletions, outside an explicit transaction: for each selected
				// page not marked old, the first page still found for its statement is set to not
				// old and updated.
				for (CmPage page : cmpages) {
					if (!page.isOld()) {
						List<CmPage> statmentsPages = CmPage.findByStatement(page.getStatement(), true);
						if (statmentsPages.size() > 0) {
							CmPage firstPage = statmentsPages.get(0);
							firstPage.setOld(false);
							DB.update(firstPage);
						}
					}
				}
			} catch (OptimisticLockException e) {
				// Only an optimistic-lock conflict becomes an error status, and the views are
				// still refreshed after it.
				result = new Status(IStatus.ERROR, Helper.PLUGIN_ID, Messages.getString("CMAccountDeleteAction.optimisticLockException"), e); //$NON-NLS-1$
			}
			// A cancel returns earlier and skips this refresh.
			if (isFromDTIView) {
				DTIView.refresh();
			} else {
				StatementView.refresh();
				ValueBalanceView.refresh();
				ValueBalancesView.refresh();
			}
			if (result == null) {
				result = Status.OK_STATUS;
			}
			return result;
		}
		
		/**
		 * Deletes an account's statements of the given types, then optionally its CmBalance rows,
		 * then the account when nothing of it remains. Returns true on cancel, which happens
		 * before balances or the account are touched.
		 */
		private boolean deleteAccount(Account account, Set<CmStatement.Type> types, boolean deleteBalances, IProgressMonitor monitor) {
			List<CmStatement> statements = CmStatement.findByAccount(account, types, true, null, null);
			for (CmStatement statement : statements) {
				CmDeleter.delete(statement);
				if (monitor.isCanceled()) {
					return true;
				}
			}
			if (deleteBalances) {
				// A single bulk delete removes all balances of the account by id instead of
				// deleting row by row.
				Update<CmBalance> delete = DB.createUpdate(CmBalance.class, "DELETE FROM CmBalance WHERE account=:account");
				delete.setParameter("account", account.getId());
				delete.execute();
			}
			// Reloaded by id so that type and remaining count come from the current database
			// state; only a CASH_MANAGEMENT account with no statements of any type left is
			// deleted.
			Account accountWhichMaybeDeleted = Account.findById(account.getId());
			if (Account.Type.CASH_MANAGEMENT.equals(accountWhichMaybeDeleted.getType()) &&
					CmStatement.findTotalCountForAccount(accountWhichMaybeDeleted) == 0)
			{
				Account.delete(accountWhichMaybeDeleted);
			}
			// Progress is reported once per account, after all its statements.
			monitor.worked(1);
			return false;
		}

	}
	
	/**
	 * True when every selected statement, and the statement of every selected page, is a credit
	 * advice; empty inputs give true.
	 */
	boolean containOnlyCreditAdvices(Collection<CmStatement> statements, Collection<CmPage> cmpages) {
		for (CmStatement statement : statements) {
			if (!statement.isCreditAdvice()) {
				return false;
			}
		}
		for (CmPage page : cmpages) {
			if (!page.getStatement().isCreditAdvice()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same check as containOnlyCreditAdvices, using isAdvice instead of isCreditAdvice.
	 */
	boolean containOnlyAdvices(Collection<CmStatement> statements, Collection<CmPage> cmpages) {
		for (CmStatement statement : statements) {
			if (!statement.isAdvice()) {
				return false;
			}
		}
		for (CmPage page : cmpages) {
			if (!page.getStatement().isAdvice()) {
				return false;
			}
		}
		return true;
	}

}
