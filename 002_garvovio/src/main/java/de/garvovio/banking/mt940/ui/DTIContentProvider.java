/*
 * Feeds a lazy checkbox tree with three levels: the EbeanServer input as root, the accounts that
 * have at least one DTI statement in the current period, each account's statements fetched in
 * query pages, and each statement's pages cached per statement. The viewer asks for counts through
 * updateChildCount and for rows through updateElement; the root's count call loads and sorts the
 * account list that updateElement then indexes, so it must come first. Check states are read from
 * and written to CmCheck for the current user, and only statement-level changes are kept. Clicks
 * on the first column header cycle the account order, while the period and account filter narrow
 * what is loaded.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmCheck;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.StatementsPeriodProvider;
import de.garvovio.banking.preferences.CmPreferenceConstants;

import io.ebean.EbeanServer;
import io.ebean.Expression;

import java.sql.Date;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.viewers.ILazyTreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class DTIContentProvider implements StatementsPeriodProvider, ICheckStateListener, ICheckStateProvider, ILazyTreeContentProvider, SelectionListener {

	/**
	 * Number of statements fetched per query when an account's rows are materialised; each row
	 * index is split into a query page and an offset within that page.
	 */
	private static final int PAGE_SIZE = 50;
	private final DTIView view;
	private TreeViewer viewer;
	private EbeanServer server;

	private List<Account> dtiAccounts;

	/**
	 * Read from preferences only in initAccounts and passed to every statement count and query, so
	 * a preference change takes effect when the root's child count is recomputed.
	 */
	private boolean displayVirtualStatements;

	/**
	 * Page lists keyed by statement, filled lazily by updateElement and dropped on new input or
	 * when a statement's page count changes.
	 */
	private HashMap<CmStatement, List<CmPage>> pages = new HashMap<CmStatement, List<CmPage>>();

	/**
	 * Orders accounts by default display name; used only when the user has picked a sort column.
	 */
	private Comparator<Account> comparator = new Comparator<Account>() {
		public int compare(Account arg0, Account arg1) {
			return Account.getDefaultDisplayName(arg0).compareTo(Account.getDefaultDisplayName(arg1));
		};
	};
	private Expression accountFilter;
	private Date dtiPeriodStartDate;
	private Date dtiPeriodEndDate;
	private String filterText;

	protected DTIContentProvider(DTIView view) {
		this.view = view;
	}

	public void dispose() {
	}

	/**
	 * Column selection listeners are added only when a different viewer arrives, so they are
	 * registered once per viewer. A non-null input replaces the server and discards the account
	 * list and page cache; a null input keeps the previous state.
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (!viewer.equals(this.viewer)) { //TODO what exactly for? is viewer != this.viewer ever true?
			this.viewer = (TreeViewer) viewer;
			for (TreeColumn column : this.viewer.getTree().getColumns()) {
				column.addSelectionListener(this);
			}
		}
		if (newInput != null) {
			server = (EbeanServer) newInput;
			dtiAccounts = null;
			pages.clear();
		}
	}

	public void updateElement(Object parent, int index) {
		// Relies on updateChildCount for the root having filled dtiAccounts; the account's own
		// child count is set at once so it can be expanded.
		if (server.equals(parent)) {
			Account account = dtiAccounts.get(index);
			viewer.replace(parent, index, account);
			viewer.setChildCount(account, (int) CmStatement.findCountDtiFiles(account, dtiPeriodStartDate, dtiPeriodEndDate, displayVirtualStatements));
		} else if(parent instanceof Account) {
			// Index 123 gives query page 2 and offset 123 - 2 * 50 = 23; each call queries a full
			// page of 50 statements but keeps only one row.
			int pageNumber = (index / PAGE_SIZE);
			CmStatement dtiFile = (CmStatement) CmStatement.findDtiFiles((Account) parent, pageNumber, PAGE_SIZE, true, //TODO verify sorting
							dtiPeriodStartDate, dtiPeriodEndDate, displayVirtualStatements).getList().get(index - (pageNumber * PAGE_SIZE));
			viewer.replace(parent, index, dtiFile);
			viewer.setHasChildren(dtiFile, dtiFile.isHasPages());
		} else if(parent instanceof CmStatement) {
			CmPage page = null;
			List<CmPage> dtiPages;
			// The cache stops every page row from re-running the full page query of its statement.
			if(!pages.containsKey(parent))	{
				dtiPages = CmPage.findByStatement((CmStatement) parent, true); //TODO verify sorting
				pages.put((CmStatement) parent, dtiPages);
			} else {
				dtiPages = pages.get(parent);
			}
			// A null or empty page list leaves the row unresolved.
			if(dtiPages != null && !dtiPages.isEmpty()) {
				page = dtiPages.get(index);
				viewer.replace(parent, index, page);
				viewer.setHasChildren(page, false);
			}
		}
	}

	/**
	 * Sets the viewer's count only when it differs from the current one; for the root it always
	 * reloads the accounts, re-reads the virtual statement preference and re-sorts.
	 */
	public void updateChildCount(Object element, int currentChildCount) {
		int newChildCount = currentChildCount;
		if(element instanceof EbeanServer) {
			initAccounts();
			newChildCount = dtiAccounts.size();
		} else if(element instanceof Account) {
			newChildCount = (int) CmStatement.findCountDtiFiles((Account) element, dtiPeriodStartDate, dtiPeriodEndDate, displayVirtualStatements);
		} else if(element instanceof CmStatement) {
			newChildCount = CmPage.findCountForStatement((CmStatement) element);
			if(newChildCount != currentChildCount) {
				// A changed page count makes the cached list stale, so the next updateElement
				// reloads it.
				pages.remove(element);
			}
		}
		//TODO also check files & amount?
		if(newChildCount != currentChildCount) {
			viewer.setChildCount(element, newChildCount);
		}
	}

	private void initAccounts() {
		displayVirtualStatements = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DISPLAY_VIRTUAL_STATEMENTS);
		dtiAccounts = loadDtiAccounts(accountFilter, dtiPeriodStartDate, dtiPeriodEndDate);
		// With a sort column the accounts are ordered by display name, ascending for SWT.UP and
		// descending otherwise; without one they are grouped by bank display name and then by
		// account name.
		if (viewer.getTree().getSortColumn() != null) {
			if (viewer.getTree().getSortDirection() == SWT.UP) {
				Collections.sort(dtiAccounts, comparator);
			} else {
				Collections.sort(dtiAccounts, Collections.reverseOrder(comparator));
			}
		} else {
			Collections.sort(dtiAccounts, new Comparator<Account>() {
				@Override
				public int compare(Account arg0, Account arg1) {
					BankSettings bank0 = arg0.getBank();
					BankSettings bank1 = arg1.getBank();
					if(bank0.equals(bank1)) {
						return Account.getDefaultDisplayName(arg0).compareTo(Account.getDefaultDisplayName(arg1));
					} else {
						return bank0.getDisplayName().compareTo(bank1.getDisplayName());
					}
				}
			});
		}
		// Lets the view update its description once the account list has been rebuilt.
		view.initDefaultDescription();
	}

	/**
	 * Keeps those of the current user's accounts matching the filter, limited to ones with payment
	 * permissions when that preference is set, that have a DTI statement in the period; this costs
	 * one count query per account.
	 */
	private List<Account> loadDtiAccounts(Expression accountFilter, Date dtiPeriodStartDate, Date dtiPeriodEndDate) {
		boolean onlyWithPaymentPermissions = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DISPLAY_ONLY_ACCOUNTS_WITH_PAYMENT_PERMISSIONS);
		List<Account> dtiAccounts = new ArrayList<Account>();
		List<Account> accounts = Account.findAccounts(Util.getCurrentUser(), accountFilter, null, onlyWithPaymentPermissions);
		for (Account account : accounts) {
			long countDtiFiles = CmStatement.findCountDtiFiles(account, dtiPeriodStartDate, dtiPeriodEndDate, displayVirtualStatements);
			if (countDtiFiles > 0) {
				dtiAccounts.add(account);
			}
		}
		return dtiAccounts;
	}

	/**
	 * Returns null until the root's child count has been computed.
	 */
	public List<Account> getDtiAccounts() {
		return dtiAccounts;
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	/**
	 * Only the first column sorts, cycling unsorted to SWT.UP, SWT.UP to SWT.DOWN, and SWT.DOWN
	 * back to no sort column; clicking another column's header does nothing.
	 */
	public void widgetSelected(SelectionEvent e) {
		Tree tree = viewer.getTree();
		TreeColumn column = (TreeColumn) e.widget;
		if(!tree.getColumn(0).equals(column)) {
			// Only sort first column
			return;
		}
		if (column.equals(tree.getSortColumn())) {
			if (SWT.UP == tree.getSortDirection()) {
				tree.setSortDirection(SWT.DOWN);
				tree.setSortColumn(column);
			} else {
				tree.setSortColumn(null);
			}
		} else {
			tree.setSortDirection(SWT.UP);
			tree.setSortColumn(column);
		}
		// The refresh recomputes the root's child count, which is where initAccounts applies the
		// new order.
		DTIView.refresh();
	}

	public boolean isChecked(Object element) {
		if(element instanceof CmStatement) {
			return CmCheck.isChecked(Util.getCurrentUser(), (CmStatement) element);
		}
		if(element instanceof Account) {
			// An account counts as checked according to CmCheck across all DTI statement types.
			return CmCheck.isChecked(Util.getCurrentUser(), (Account) element, CmStatement.DtiTypes);
		}
		return false;
	}

	public boolean isGrayed(Object element) {
		if(element instanceof Account) {
			return CmCheck.isGrayed(Util.getCurrentUser(), (Account) element, CmStatement.DtiTypes);
		}
		return false;
	}

	/**
	 * A statement change is stored, and its account is refreshed so the account's checked and
	 * grayed state is recomputed. A click on any other element is undone by setting the opposite
	 * of the new state.
	 */
	public void checkStateChanged(CheckStateChangedEvent event) {
		Object element = event.getElement();
		if(element instanceof CmStatement) {
			CmCheck.setChecked(Util.getCurrentUser(), (CmStatement) element, event.getChecked());
			// Make sure account states are updated
			((CheckboxTreeViewer) viewer).refresh(((CmStatement) element).getAccount());
		} else {
			// Prevent changing account DTI selection, only changes caused on statement level are allowed
			event.getCheckable().setChecked(element, !event.getChecked());
		}
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasAccountFilter() {
		return accountFilter != null;
	}

	public void setAccountFilter(Expression accountFilter) {
		this.accountFilter = accountFilter;
	}

	/**
	 * Ignores filter and period, but still applies the permission preference and the current
	 * virtual statement setting.
	 */
	public int countUnfilteredDtiAccounts() {
		return loadDtiAccounts(null, null, null).size();
	}

	@Override
	public Date getStatementsPeriodStartDate() {
		return dtiPeriodStartDate;
	}

	@Override
	public Date getStatementsPeriodEndDate() {
		return dtiPeriodEndDate;
	}

	/**
	 * Copies the dates into java.sql.Date, and null clears a bound; queries use the new period
	 * only after the next reload.
	 */
	public void setStatementsPeriod(java.util.Date dtiPeriodStartDate, java.util.Date dtiPeriodEndDate) {
		if(dtiPeriodStartDate != null) {
			this.dtiPeriodStartDate = new Date(dtiPeriodStartDate.getTime());
		} else {
			this.dtiPeriodStartDate = null;
		}
		if(dtiPeriodEndDate != null) {
			this.dtiPeriodEndDate = new Date(dtiPeriodEndDate.getTime());
		} else {
			this.dtiPeriodEndDate = null;
		}
	}

	/**
	 * Builds text such as the purpose label, the quoted filter text and then the date range,
	 * joined by a comma. With a start date but no end date, the end date is set to now and kept in
	 * the field, so later queries use it as their upper bound.
	 */
	public String getFilterDescription() {
		StringBuilder description = new StringBuilder();
		boolean addedSomething = false;
		if (hasAccountFilter()) {
			addedSomething = true;
			description.append(Messages.getString("BookingFilter.purposeWithColon")); //$NON-NLS-1$
			description.append(" \""); //$NON-NLS-1$
			description.append(filterText);
			description.append("\""); //$NON-NLS-1$
		}

		if (dtiPeriodStartDate != null) {
			if (dtiPeriodEndDate == null) {
				dtiPeriodEndDate = new Date(System.currentTimeMillis());
			}
			if (addedSomething) {
				description.append(", "); //$NON-NLS-1$
			}
			if (dtiPeriodEndDate == null) {
				description.append(MessageFormat.format(
						BankingApiMessages.getString("Filter.dateComparator.fromTo"), //$NON-NLS-1$
						GeneralTexts.DEFAULT.CREATION_DATE, DateFormat.getDateInstance().format(dtiPeriodStartDate),
						DateFormat.getDateInstance().format(new Date(System.currentTimeMillis()))));
			} else {
				description.append(MessageFormat.format(
						BankingApiMessages.getString("Filter.dateComparator.fromTo"), //$NON-NLS-1$
						GeneralTexts.DEFAULT.BATCHED_TRANSACTION_FILES, DateFormat.getDateInstance()
								.format(dtiPeriodStartDate), DateFormat.getDateInstance().format(dtiPeriodEndDate)));
			}
		}
		return description.toString();
	}

	/**
	 * Used only by getFilterDescription; it does not change accountFilter.
	 */
	public void setFilterText(String filterText) {
		this.filterText = filterText;
		
	}

}
