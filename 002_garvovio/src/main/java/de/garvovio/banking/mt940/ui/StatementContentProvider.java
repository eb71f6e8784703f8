/*
 * Supplies a lazy JFace tree with three levels: accounts under the database server input,
 * statements and advices under each account, and pages under each statement. Statements are loaded
 * 50 per query, and page lists are cached per statement. The class also stores and reports check
 * states for the current user, and it listens to column clicks, which cycle the sort order and
 * refresh the view. inputChanged must run first, because it binds the viewer and resets the cached
 * accounts and pages. updateChildCount on the server then rebuilds the account list that
 * updateElement indexes into. The period dates, folder and account filter shape every account and
 * statement query.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmCheck;
import de.garvovio.banking.database.vo.CmFolder;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.StatementsPeriodProvider;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import io.ebean.Ebean;
import io.ebean.EbeanServer;
import io.ebean.Expression;
import io.ebean.PagedList;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.viewers.ILazyTreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Provides data for the statements tree.
 * <p>
 * The CMAccounts are fetched from the database by the fetch object in the input. The <i>input object</i> is used as root-element.<br>
 * Each CMAccount get paged by the hierarchical-dependency of <tt>ILazyTreeContentProvider</tt>.
 * </p>
 *
 */
public class StatementContentProvider implements StatementsPeriodProvider, ICheckStateListener, ICheckStateProvider,
		ILazyTreeContentProvider, SelectionListener {

	/**
	 * Statements fetched per query; updateElement splits a child index into a page number and an
	 * offset with this size.
	 */
	private static final int PAGE_SIZE = 50;

	private final StatementView view;

	private TreeViewer viewer;

	private EbeanServer server;

	private List<CMAccount> cmAccounts;

	/**
	 * Page lists per statement, filled lazily by updateElement and emptied whenever a non-null
	 * input is set. An entry is dropped when updateChildCount sees a changed page count.
	 */
	private final HashMap<CmStatement, List<CmPage>> pages = new HashMap<CmStatement, List<CmPage>>();

	/**
	 * Tree column index the comparator sorts by; starts at 0 and is updated from the tree's sort
	 * column in inputChanged and widgetSelected.
	 */
	private int sortColumn = 0;
	/**
	 * Passed negated to the statement and page queries; true only while column 1 is sorted upward.
	 */
	private boolean sortStatementsAscending = false;

	/**
	 * Filter, period and folder below feed every account query and statement count; null dates are
	 * passed through unchanged.
	 */
	private Expression accountFilter;
	private Date statementsPeriodStartDate;
	private Date statementsPeriodEndDate;

	private CmFolder currentFolder;

	/**
	 * Orders accounts by the column in sortColumn. Columns 4 to 13 compare values taken from the
	 * newest statement, the account or the value balances. Any other index yields 0, which leaves
	 * the order unchanged because List.sort is stable.
	 */
	private final Comparator<CMAccount> comparator = new Comparator<CMAccount>() {

		@Override
		public int compare(CMAccount o1, CMAccount o2) {

			switch (sortColumn) {

			case 0:
				return o1.getDisplayName().compareTo(o2.getDisplayName());

			case 1:
				return Account.getCmDisplayName(o1.getAccount()).compareTo(Account.getCmDisplayName(o2.getAccount()));
			case 2:
				return compare(o1.getAccount().getDescription(), o2.getAccount().getDescription());

			case 3:
				return compare(o1.getAccount().getAccountHolder(), o2.getAccount().getAccountHolder());

			case 4:
				return compare(getOverviewDate(o1), getOverviewDate(o2));

				// order by closing balance
			case 5:
				return compare(getClosingBalance(o1), getClosingBalance(o2));
			case 6:
				return compare(o1.getAccount().getCreditLimit(), o2.getAccount().getCreditLimit());
			case 7:
				return compare(o1.getFreeLiquidity(), o2.getFreeLiquidity());
			case 8:
				return compare(getVb(o1.getVbToday()), getVb(o2.getVbToday()));
			case 9:
				return compare(getVb(o1.getVbTomorrow()), getVb(o2.getVbTomorrow()));
			case 10:
				return compare(getVb(o1.getVbAfterTomorrow()), getVb(o2.getVbAfterTomorrow()));
			case 11:
				return compare(getOpeningBalance(o1), getOpeningBalance(o2));
			case 12:
				return compare(getSumDebit(o1), getSumDebit(o2));
			case 13:
				return compare(getSumCredit(o1), getSumCredit(o2));
			}
			return 0;
		}

		/**
		 * Compare two values and consider null values.
		 */
		private <C extends Comparable<C>> int compare(C v1, C v2) {

			// Nulls sort first: compare(null, x) is -1, compare(x, null) is 1 and two nulls are
			// equal. Under reverseOrder, nulls therefore end up last.
			if (v1 == null || v2 == null) {
				if (v1 == null && v2 == null) {
					return 0;
				}
				if (v1 == null) {
					return -1;
				}
				return 1;
			}
			return v1.compareTo(v2);
		}
	};

	private String filterDescription;

	protected StatementContentProvider(final StatementView view) {
		this.view = view;
	}

	/**
	 * A missing balance maps to null, so the comparator treats it as the smallest value.
	 */
	private BigDecimal getVb(CmBalance b) {

		if (b == null) {
			return null;
		}
		return b.getValueBalance();
	}

	private BigDecimal getClosingBalance(CMAccount o) {
		return Helper.getClosingBalance(o.getNewestStatement());
	}

	private BigDecimal getOpeningBalance(CMAccount o) {
		return Helper.getOpeningBalance(o.getNewestStatement());
	}

	private BigDecimal getSumDebit(CMAccount o) {
		return Helper.getSumDebit(o.getNewestStatement());
	}

	private BigDecimal getSumCredit(CMAccount o) {
		return Helper.getSumCredit(o.getNewestStatement());
	}

	/**
	 * Closing date of the newest statement, or null for an account without statements.
	 */
	private Date getOverviewDate(CMAccount o) {

		CmStatement s = o.getNewestStatement();
		if (s != null) {
			return s.getClosingDate();
		}
		return null;
	}

	@Override
	public void dispose() {
		// nothing to do
	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {

		// Setup runs only for a new viewer, so column listeners are attached once rather than on
		// every setInput, such as the one in setCurrentFolder.
		if (!viewer.equals(this.viewer)) {

			this.viewer = (TreeViewer) viewer;

			// reapply new sorting column on account tree
			TreeColumn col = this.viewer.getTree().getSortColumn();
			// Searches the columns for the tree's sort column; if no column matches, sortColumn
			// keeps its value.
			if (col != null) {
				for (int i = 0; i < this.viewer.getTree().getColumnCount(); i++) {
					if (col.equals(this.viewer.getTree().getColumn(i))) {
						this.sortColumn = i;
						break;
					}
				}
			}

			// attach column listener for page sorting
			TreeColumn[] columns = this.viewer.getTree().getColumns();
			for (TreeColumn column : columns) {
				column.addSelectionListener(this);
			}
		}
		// A new server input discards the account list and page cache, so the next
		// updateChildCount reloads them; a null input leaves both as they are.
		if (newInput != null) {
			server = (EbeanServer) newInput;
			cmAccounts = null; // for recalculation
			pages.clear();
		}
	}

	private PagedList<CmStatement> getStatementsPage(CMAccount acc, int pageIndex) {
		return CmStatement.findStatementsAndAdvices(acc.getAccount(), pageIndex, PAGE_SIZE, !sortStatementsAscending,
				statementsPeriodStartDate, statementsPeriodEndDate);
	}

	@Override
	public void updateElement(final Object parent, int index) {

		// Root level: the account comes from cmAccounts, which updateChildCount on the server must
		// have filled. Its child count is the number of statements and advices in the current
		// period.
		if (server.equals(parent)) {
			CMAccount acc = cmAccounts.get(index);
			viewer.replace(parent, index, acc);
			int childCount = CmStatement.findCountStatementsAndAdvices(acc.getAccount(), statementsPeriodStartDate,
					statementsPeriodEndDate);
			this.viewer.setChildCount(acc, childCount);

		} else if (parent instanceof CMAccount) {

			CMAccount acc = (CMAccount) parent;
			// Retrieve the page of statements containing the requested index
			int pageIndex = index / PAGE_SIZE;
			int offset = index - pageIndex * PAGE_SIZE;

			PagedList<CmStatement> lst = getStatementsPage(acc, pageIndex);
			CmStatement s = lst.getList().get(offset);
			viewer.replace(parent, index, s);

			List<CmPage> pageList;
			// If the statement's page list is null or empty, the hasPages flag decides whether an
			// expander is shown.
			if (!pages.containsKey(s)) {
				pageList = CmPage.findByStatement(s, !sortStatementsAscending);
				pages.put(s, pageList);
			} else {
				pageList = pages.get(s);
			}

			if (pageList != null && pageList.size() > 0) {
				this.viewer.setChildCount(s, pageList.size());
			} else {
				this.viewer.setHasChildren(s, s.isHasPages());
			}
		} else if (parent instanceof CmStatement) {

			List<CmPage> pageList;

			CmStatement s = (CmStatement) parent;

			if (!pages.containsKey(s)) {
				pageList = CmPage.findByStatement(s, !sortStatementsAscending);
				pages.put(s, pageList);
			} else {
				pageList = pages.get(s);
			}

			// The page index goes straight into the cached list; pages are leaves, so they get no
			// children.
			if (pageList != null && !pageList.isEmpty()) {
				CmPage p = pageList.get(index);
				viewer.replace(parent, index, p);
				viewer.setHasChildren(p, false);
			}
		}
	}

	@Override
	public void updateChildCount(final Object element, final int currentChildCount) {

		// For element types not handled below, count equals currentChildCount and the viewer is
		// not updated.
		int count = currentChildCount;
		if (element instanceof EbeanServer) {
			initCMAccounts();
			count = cmAccounts.size();
		} else if (element instanceof CMAccount) {
			CMAccount acc = (CMAccount) element;
			count = CmStatement.findCountStatementsAndAdvices(acc.getAccount(), statementsPeriodStartDate,
					statementsPeriodEndDate);
		} else if (element instanceof CmStatement) {
			CmStatement s = (CmStatement) element;
			count = CmPage.findCountForStatement(s);
			// A changed page count invalidates the cached page list, so updateElement reloads it.
			if (count != currentChildCount) {
				pages.remove(s);
			}
		}
		if (count != currentChildCount) {
			viewer.setChildCount(element, count);
		}
	}

	/**
	 * If the tree has a sort column, the list uses the comparator, ascending for SWT.UP and
	 * reversed otherwise. With no sort column it is ordered by bank, then by display name. The
	 * view's default description is reset afterwards.
	 */
	private void initCMAccounts() {
		cmAccounts = loadCmAccounts(accountFilter, currentFolder, statementsPeriodStartDate, statementsPeriodEndDate);

		if (this.viewer.getTree().getSortColumn() != null) {

			if (this.viewer.getTree().getSortDirection() == SWT.UP) {
				cmAccounts.sort(comparator);
			} else {
				cmAccounts.sort(Collections.reverseOrder(comparator));
			}

		} else {

			// Accounts of the same bank are ordered by display name; accounts of different banks
			// are ordered by bank id.
			cmAccounts.sort((o1, o2) -> {

				final BankSettings b1 = o1.getAccount().getBank();
				final BankSettings b2 = o2.getAccount().getBank();

				if (b1.equals(b2)) {
					return o1.getDisplayName().compareTo(o2.getDisplayName());
				}
				return b1.getBankId().compareTo(b2.getBankId());
			});
		}

		view.initDefaultDescription();
	}

	/**
	 * Checks every account of the folder in the current period, ignoring the account filter. It
	 * returns false at the first account that is unchecked or grayed; an empty folder yields true.
	 */
	@SuppressWarnings("deprecation")
	public boolean allChecked(CmFolder folder) {

		List<CMAccount> l = loadCmAccounts(null, folder, statementsPeriodStartDate, statementsPeriodEndDate);
		for (CMAccount acc : l) {
			if (!isChecked(acc) || isGrayed(acc)) {
				return false;
			}
		}
		return true;
	}

	public int countAccounts(CmFolder folder) {
		return loadCmAccounts(null, folder, statementsPeriodStartDate, statementsPeriodEndDate).size();
	}

	/**
	 * Builds the account list from the current user's accounts in the folder that pass the filter,
	 * honouring the payment-permission preference.
	 */
	private List<CMAccount> loadCmAccounts(Expression accountFilter2, CmFolder currentFolder2, Date startDate,
			Date endDate) {

		CMAccount acc;

		final EclipseDatabasePreferenceStore pstore = Helper.getPreferenceStore();
		boolean displayAll = pstore.getBoolean(CmPreferenceConstants.DISPLAY_ALL_HTD_ACCOUNTS);
		boolean displayOnlywithPaymentPermissions = pstore
				.getBoolean(CmPreferenceConstants.DISPLAY_ONLY_ACCOUNTS_WITH_PAYMENT_PERMISSIONS);

		List<CMAccount> accounts = new ArrayList<CMAccount>();

		for (Account a : Account.findAccounts(Util.getCurrentUser(), accountFilter2, currentFolder2,
				displayOnlywithPaymentPermissions)) {

			// Because && binds tighter than ||, an account is kept if it has statements or advices
			// in the period. Otherwise it is kept only if display-all is on and it is an HTD
			// account or ignores account information.
			if (CmStatement.findCountStatementsAndAdvices(a, startDate, endDate) > 0 || displayAll
					&& (a.isHTDAccount() || a.getIgnoreAccountInformation() == true)) {

				acc = new CMAccount(a, startDate, endDate, Util.getCurrentUser());
				accounts.add(acc);
			}
		}
		return accounts;
	}

	public List<CMAccount> getCMAccounts() {
		return cmAccounts;
	}

	@Override
	@SuppressWarnings("deprecation")
	public Object getParent(final Object element) {

		// Accounts are top level. A statement's parent is a newly built CMAccount for its account
		// and the current period, and a page's parent is its statement.
		if (element instanceof CMAccount) {
			return null;
		} else if (element instanceof CmStatement) {
			CmStatement s = (CmStatement) element;
			return new CMAccount(s.getAccount(), statementsPeriodStartDate, statementsPeriodEndDate,
					Util.getCurrentUser());
		} else if (element instanceof CmPage) {
			return ((CmPage) element).getStatement();
		} else {
			return null;
		}

	}

	@Override
	public void checkStateChanged(CheckStateChangedEvent event) {

		// Statement and page checks are stored for the current user. The enclosing statement and
		// account rows and the account's folder are then refreshed so their checked and grayed
		// states are recomputed.
		Object o = event.getElement();
		if (o instanceof CmStatement) {
			CmStatement s = (CmStatement) o;
			CmCheck.setChecked(Util.getCurrentUser(), s, event.getChecked());
			viewer.refresh(
					new CMAccount(s.getAccount(), statementsPeriodStartDate, statementsPeriodEndDate, Util.getCurrentUser()));
			FolderController.getInstance().refresh(s.getAccount().getFolder());
		} else if (o instanceof CmPage) {

			CmPage p = (CmPage) o;
			CmCheck.setChecked(Util.getCurrentUser(), p, event.getChecked());
			viewer.refresh(p.getStatement());
			viewer.refresh(new CMAccount(p.getStatement().getAccount(), statementsPeriodStartDate, statementsPeriodEndDate,
					Util.getCurrentUser()));
			FolderController.getInstance().refresh(p.getStatement().getAccount().getFolder());
		} else {
			// Any other element, such as an account, has its checkbox reset to the previous state.
			event.getCheckable().setChecked(o, !event.getChecked());
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean isChecked(Object element) {

		if (element instanceof CmStatement) {
			return CmCheck.isChecked(Util.getCurrentUser(), (CmStatement) element);

		} else if (element instanceof CMAccount) {

			// An account's state is computed over its statement and advice types.
			CMAccount acc = (CMAccount) element;
			return CmCheck.isChecked(Util.getCurrentUser(), acc.getAccount(), CmStatement.StatementAndAdviceTypes);

		} else if (element instanceof CmPage) {
			return CmCheck.isChecked(Util.getCurrentUser(), (CmPage) element);
		} else {
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean isGrayed(Object element) {

		// Only accounts and statements can be grayed; pages and other elements never are.
		if (element instanceof CMAccount) {
			CMAccount acc = (CMAccount) element;
			return CmCheck.isGrayed(Util.getCurrentUser(), acc.getAccount(), CmStatement.StatementAndAdviceTypes);
		} else if (element instanceof CmStatement) {
			return CmCheck.isGrayed(Util.getCurrentUser(), (CmStatement) element);
		}
		return false;

	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	/**
	 * Clicking a column other than the sort column sorts ascending. Clicking the sort column while
	 * ascending switches it to descending, and clicking it again clears sorting. Example: three
	 * clicks on column 3 give UP, then DOWN, then no sort column, which brings back bank order in
	 * initCMAccounts.
	 */
	@Override
	public void widgetSelected(SelectionEvent selEvent) {

		final Tree tree = this.viewer.getTree();

		TreeColumn col = (TreeColumn) selEvent.widget;
		int dir = tree.getSortDirection();

		if (col.equals(tree.getSortColumn())) {
			if (SWT.UP == dir) {
				dir = SWT.DOWN;
			} else {
				col = null; // neutral
			}
		} else {
			dir = SWT.UP;
		}

		// When sorting is cleared no column matches, so sortColumn keeps its old value;
		// initCMAccounts ignores it because the tree then has no sort column.
		for (int i = 0; i < tree.getColumnCount(); i++) {
			if (tree.getColumn(i).equals(col)) {
				this.sortColumn = i;
				break;
			}
		}
		tree.setSortColumn(col);
		if (col != null) {
			tree.setSortDirection(dir);
		}

		// Sorting is only cleared when the direction was not UP, so this is false in that case.
		sortStatementsAscending = sortColumn == 1 && dir == SWT.UP;

		StatementView.refresh();
	}

	public boolean hasAccountFilter() {
		return accountFilter != null;
	}

	public void setAccountFilter(Expression accountFilter) {
		this.accountFilter = accountFilter;
	}

	/**
	 * Counts the accounts in the current folder, ignoring the account filter and the period.
	 */
	public int countUnfilteredAccounts() {
		return loadCmAccounts(null, currentFolder, null, null).size();
	}

	/**
	 * Copies the bounds into java.sql.Date through their millisecond values; a null clears a
	 * bound. Nothing is refreshed here.
	 */
	public void setStatementsPeriod(java.util.Date statementsPeriodStartDate, java.util.Date statementsPeriodEndDate) {
		if (statementsPeriodStartDate != null) {
			this.statementsPeriodStartDate = new Date(statementsPeriodStartDate.getTime());
		} else {
			this.statementsPeriodStartDate = null;
		}
		if (statementsPeriodEndDate != null) {
			this.statementsPeriodEndDate = new Date(statementsPeriodEndDate.getTime());
		} else {
			this.statementsPeriodEndDate = null;
		}
	}

	@Override
	public Date getStatementsPeriodStartDate() {
		return statementsPeriodStartDate;
	}

	@Override
	public Date getStatementsPeriodEndDate() {
		return statementsPeriodEndDate;
	}

	public CmFolder getCurrentFolder() {
		return currentFolder;
	}

	/**
	 * Setting the input again triggers inputChanged, which drops the cached accounts and pages so
	 * the tree reloads for the new folder.
	 */
	public void setCurrentFolder(CmFolder folder) {
		this.currentFolder = folder;
		this.viewer.setInput(Ebean.getServer(null));
	}

	public void refreshTable() {

		// asyncExec runs the refresh later on the UI thread, so this method may be called from
		// other threads.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				viewer.refresh();

				FolderController.getInstance().refresh();
			}
		});

	}

	public String getFilterDescription() {
		return filterDescription;
	}

	public void setFilterDescription(String s) {
		// Stores a localized purpose label followed by the text in double quotes.
		filterDescription = Messages.getString("BookingFilter.purposeWithColon") + " \"" + s + "\"";
	}
}
