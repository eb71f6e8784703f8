/*
 * Feeds a lazy two-level tree. The root input is an Ebean query, its children are report months as
 * yyyyMM strings, and each month's children are its entries, loaded page by page. The same object
 * labels and colours the rows and handles header clicks for sorting. A header click or any static
 * save or delete helper calls refreshTable, which sets the viewer's input back to the stored
 * query. inputChanged then copies that query, applies the chosen sort and clears cached pages.
 * updateChildCount on the root must run before updateElement on the root, because it fills the
 * month list that updateElement indexes.
 */
package de.garvovio.banking.awzel;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CMUtil;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.awzel.api.CountryProvider;
import de.garvovio.banking.core.BaseColumnProvider;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.TreeSortingHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelExport;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import io.ebean.OrderBy;
import io.ebean.PagedList;
import io.ebean.Query;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ILazyTreeContentProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeColumn;

public final class AwzelReportContentProvider extends BaseColumnProvider implements ILazyTreeContentProvider, ITableColorProvider, ITableLabelProvider, SelectionListener {

	public static final int PAGE_SIZE = 50;

	/**
	 * Created from Display.getCurrent(), so the class must first be loaded on the UI thread.
	 */
	private static final Color GREEN = new Color(Display.getCurrent(), new RGB(0, 128, 0));

	/**
	 * Matches a four-digit year followed by a month from 01 to 12. For example, "202403" yields
	 * the groups "2024" and "03".
	 */
	private static final Pattern DATA_MONTH_PATTERN = Pattern.compile("(\\d{4})(0[1-9]|1[0-2])");

	private static final Currency EUR = Currency.getInstance("EUR");

	/**
	 * Static refreshTable and the static save and delete helpers act on this last constructed
	 * instance only.
	 */
	private static AwzelReportContentProvider provider = null;

	public static final int columnIndexAmount = 5;

	private final PaymentTypeUtil paymentTypeUtil = new PaymentTypeUtil(Util.getCurrentUser(), Locale.getDefault());
	private final TreeViewer viewer;
	/**
	 * Keyed by month string, holding the page most recently fetched for that month. inputChanged
	 * empties it.
	 */
	private final Map<String, PagedList<AwzelEntry>> pagedList = new HashMap<String, PagedList<AwzelEntry>>();
	private final CountryProvider countryProvider = new CountryProvider(Locale.getDefault());
	/**
	 * A private copy of the viewer input, which sort changes are applied to. It stays null until
	 * inputChanged receives a Query.
	 */
	private Query<AwzelEntry> query;

	private String sortColumn;
	private boolean sortAscending;
	private List<String> monthsList;
	private TreeSortingHandler sortingHandler;

	public AwzelReportContentProvider(final TreeViewer viewer) {
		// Pay attention: only one instance of this class is allowed
		provider = this;
		this.viewer = viewer;
		// create tree column layout to get equal sized columns
		final TreeColumnLayout layout = new TreeColumnLayout();
		// The layout is installed on the tree's parent, which is why the constructor later
		// requires the tree to be that parent's only child.
		viewer.getTree().getParent().setLayout(layout);

		viewer.setContentProvider(this);
		viewer.setLabelProvider(this);
		viewer.getTree().setHeaderVisible(true);
		viewer.getTree().setLinesVisible(true);
		addColumn(BankingApiMessages.getString("GeneralMessages.reportType"), layout, SWT.LEFT, true);
		addColumn(BankingApiMessages.getString("GeneralMessages.category"), layout, SWT.LEFT, true);
		addColumn(BankingApiMessages.getString("GeneralMessages.serviceCode"), layout, SWT.LEFT, true);
		addColumn(BankingApiMessages.getString("GeneralMessages.purpose"), layout, SWT.LEFT, false);
		addColumn(BankingApiMessages.getString("GeneralMessages.country"), layout, SWT.LEFT, false);
		addColumn(BankingApiMessages.getString("GeneralMessages.amount"), layout, SWT.RIGHT, false);
		addColumn(GeneralTexts.DEFAULT.ACCOUNT, layout, SWT.LEFT, false);
		addColumn(BankingApiMessages.getString("GeneralMessages.origin"), layout, SWT.LEFT, false);
		addColumn(BankingApiMessages.getString("GeneralMessages.counterParty"), layout, SWT.LEFT, false);

		// The sorting handler stores the sort state under AWZEL_ENTRY, and updateSorting applies
		// the saved or initial sorting right away.
		sortingHandler = new TreeSortingHandler(Sorting.Table.AWZEL_ENTRY, viewer.getTree(), layout, this);
		updateSorting();

		Util.applyTableFont(viewer.getControl());
		// The check runs after all setup, so on failure the parent's layout has already been
		// replaced.
		if (viewer.getTree().getParent().getChildren().length > 1) {
			throw new IllegalArgumentException("The parent of the table must have exactly one child!");
		}
	}

	public void updateSorting() {
		sortingHandler.doInitialSorting();
	}

	public void saveSorting() {
		sortingHandler.saveSorting();
	}

	public Sorting.Table getSortingTable() {
		return sortingHandler.getSortingTable();
	}

	@Override
	public String getColumnText(final Object object, final int columnIndex) {
		if (object instanceof String && columnIndex == 0) {
			Matcher matcher = DATA_MONTH_PATTERN.matcher((String) object);
			if (matcher.matches()) {
				StringBuilder builder = new StringBuilder(String.format("%1$s - %2$s", matcher.group(1),
						new DateFormatSymbols().getMonths()[Integer.parseInt(matcher.group(2)) - 1]));
				// The exported marker is added only when there is exactly one tenant and an export
				// exists for this month. A string that does not match the pattern falls through to
				// null.
				if (Util.getTenants().size() == 1 && AwzelExport.findByMonth((String) object, (Tenant) Util.getTenants().get(0)) != null) {
					builder.append(BankingApiMessages.getString("GeneralMessages.awvReportFileExported"));
				}
				return builder.toString();
			}
		} else if (object instanceof AwzelEntry) {
			AwzelEntry entry = (AwzelEntry) object;
			switch (columnIndex) {
			case 0:
				return BankingApiMessages.getString("GeneralMessages.awv.notifications.type." + entry.getType().name());
			case 1:
				if (entry.getCategory() == null) {
					return null;
				} else {
					return BankingApiMessages.getString("GeneralMessages.awvNotificationCategory." + entry.getCategory());
				}
			case 2:
				return entry.getServiceCode();
			case 3:
				if (entry.getDikaEntry() == null) {
					return null;
				} else {
					return entry.getDikaEntry().getPurpose();
				}
			case 4:
				return countryProvider.getCountryNameByISOCode(entry.getCountryCode());
			case 5:
				Double amount = entry.getTotalAmount();
				if (amount == null) {
					return null;
				}
				BigDecimal value;
				// Cancellations are shown negated. For example, a total of 150.0 on a cancellation
				// is formatted as -150 in EUR.
				if (entry.isCancellation()) {
					value = new BigDecimal(-amount.doubleValue());
				} else {
					value = new BigDecimal(amount.doubleValue());
				}
				return PaymentUtils.formatAmount(value, EUR, Locale.getDefault());
			case 6:
				// The signed payment is preferred, with the CM booking as fallback. The same order
				// is used for the origin and counterparty columns.
				if (entry.getSignedPayment() != null && entry.getSignedPayment().getAccount() != null) {
					return entry.getSignedPayment().getAccount().getName();
				} else if (entry.getCmBooking() != null && entry.getCmBooking().getAccount() != null) {
					return entry.getCmBooking().getAccount().getName();
				} else {
					return null;
				}
			case 7:
				if (entry.getSignedPayment() != null) {
					return paymentTypeUtil.getNameForSignedPaymentOverview(entry.getSignedPayment());
				} else if (entry.getCmBooking() != null) {
					return CMUtil.getDisplayText(entry.getCmBooking().getStatement(), Locale.getDefault());
				} else {
					return getOriginText(entry.getOrigin());
				}
			case 8:
				if (entry.getSignedPayment() != null) {
					return entry.getSignedPayment().getRecipient();
				} else if (entry.getCmBooking() != null) {
					return entry.getCmBooking().getCounterParty();
				} else {
					return null;
				}
			default:
				return null;
			}
		}
		return null;
	}

	private String getOriginText(final AwzelEntry.Origin origin) {
		if (AwzelEntry.Origin.MANUAL.equals(origin)) {
			return BankingApiMessages.getString("GeneralMessages.awv.origin.MANUAL");
		} else if (AwzelEntry.Origin.PAYMENT.equals(origin)) {
			return GeneralTexts.DEFAULT.PAYMENT;
		} else if (AwzelEntry.Origin.ACCOUNT_STATEMENT.equals(origin)) {
			return GeneralTexts.DEFAULT.ACCOUNT_STATEMENT;
		} else {
			// A null origin, or one not listed above, gives an empty label.
			return "";
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		if (newInput instanceof Query<?>) {
			// Copying keeps later sort changes from altering the caller's query. An input other
			// than a Query leaves the current state untouched.
			query = ((Query<AwzelEntry>) newInput).copy();
			if (query.order().isEmpty()) {
				throw new RuntimeException("Each VIEW needs an INITIAL SORTING!");
			}
			// The current sort selection overrides the copy's order before the cached pages are
			// dropped and the tree is rebuilt.
			updateSortingColumns();
			pagedList.clear();
			this.viewer.refresh();
		}

	}

	@Override
	public void updateElement(final Object parent, final int index) {
		if (parent instanceof Query<?>) {
			// Month
			viewer.replace(parent, index, monthsList.get(index));
			// The month node's child count is set here, together with the node itself, so it can
			// expand without a separate count request.
			viewer.setChildCount(monthsList.get(index), AwzelEntry.countEntriesForMonth(monthsList.get(index), Util.getCurrentUser()));
		} else if (parent instanceof String) {
			// AwzelEntry
			String month = (String) parent;
			// Integer division finds the page holding the row. For example, index 123 gives page
			// 2, start row 100 and list position 23.
			int pageNumber = index / PAGE_SIZE;
			int startRow = pageNumber * PAGE_SIZE;
			// Each call queries that page and stores it under the month, replacing the earlier
			// page for it.
			pagedList.put(month, query.copy().where().eq("month", month).setMaxRows(PAGE_SIZE)
					.setFirstRow(pageNumber * PAGE_SIZE).findPagedList());
			AwzelEntry entry = pagedList.get(month).getList().get(index - startRow);
			viewer.replace(parent, index, entry);
		}
	}

	@Override
	public void updateChildCount(final Object object, final int currentChildCount) {
		int size;
		if (object instanceof Query<?>) {
			// The list is reloaded on every root count request, and updateElement indexes into
			// this latest list.
			monthsList = AwzelEntry.getMonthsList(Util.getCurrentUser());
			size = monthsList.size();
		} else if (object instanceof String) {
			size = AwzelEntry.countEntriesForMonth((String) object, Util.getCurrentUser());
		} else {
			return;
		}
		// setChildCount is called only when the count changed, which avoids needless tree updates.
		if (size != currentChildCount) {
			viewer.setChildCount(object, size);
		}
	}

	@Override
	public Object getParent(final Object element) {
		if (element instanceof AwzelEntry) {
			// The parent is the entry's report month, which must equal the month string used as
			// its tree node.
			return ((AwzelEntry) element).getReportMonth();
		}
		return null;
	}

	@Override
	public void addListener(final ILabelProviderListener listener) {
		// Nothing to do
	}

	@Override
	public boolean isLabelProperty(final Object element, final String property) {
		return false;
	}

	@Override
	public void removeListener(final ILabelProviderListener listener) {
		// Nothing to do
	}

	@Override
	public Color getForeground(final Object element, final int columnIndex) {
		if (element instanceof AwzelEntry) {
			AwzelEntry entry = (AwzelEntry) element;
			// Invalid entries show in the error colour even if already exported, so validity takes
			// precedence over the green exported colour.
			if (!AwzelApi.isEntryValid(entry)) {
				return JFaceColors.getErrorText(Display.getCurrent());
			} else if (entry.isExported()) {
				return GREEN;
			}
		}
		return null;
	}

	@Override
	public Color getBackground(final Object element, final int columnIndex) {
		return null;
	}

	@Override
	public Image getColumnImage(final Object element, final int columnIndex) {
		return null;
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent paramSelectionEvent) {
		widgetSelected(paramSelectionEvent);
	}

	@Override
	public void widgetSelected(final SelectionEvent paramSelectionEvent) {
		TreeColumn selectedColumn = (TreeColumn) paramSelectionEvent.widget;
		for (int columnIndex = 0; columnIndex < viewer.getTree().getColumnCount(); columnIndex++) {
			// getColumn uses creation order, so the index still identifies the column after the
			// user moves it.
			if (((TreeColumn) viewer.getTree().getColumn(columnIndex)).equals(selectedColumn)) {
				switch (columnIndex) {
				case 0:
					sortColumn = "type";
					break;
				case 1:
					sortColumn = "category";
					break;
				case 2:
					sortColumn = "serviceCode";
					break;
				// Unmapped columns return here, leaving the sort state and the header indicator
				// unchanged.
				default:
					// Sorting for this column is not implemented
					return;
				}
				break;
			}
		}

		// Repeated clicks on the same column cycle up, down, then none. Reaching none clears
		// sortColumn, so the query keeps its existing order. sortAscending flips on each repeated
		// click, and a click on a new column starts ascending.
		if (selectedColumn.equals(viewer.getTree().getSortColumn())) {
			if (SWT.UP == viewer.getTree().getSortDirection()) {
				viewer.getTree().setSortDirection(SWT.DOWN);
				viewer.getTree().setSortColumn(selectedColumn);
			} else if (SWT.DOWN == viewer.getTree().getSortDirection()) {
				viewer.getTree().setSortDirection(SWT.NONE);
				viewer.getTree().setSortColumn(null);
				sortColumn = null;
			} else if (SWT.NONE == viewer.getTree().getSortDirection()) {
				viewer.getTree().setSortDirection(SWT.UP);
				viewer.getTree().setSortColumn(selectedColumn);
			}
			sortAscending = !sortAscending;
		} else {
			viewer.getTree().setSortDirection(SWT.UP);
			viewer.getTree().setSortColumn(selectedColumn);
			sortAscending = true;
		}
		// The refresh sets the input again, and inputChanged applies the new sortColumn to a fresh
		// copy of the query.
		refreshTable();
	}

	@Override
	public void dispose() {
		super.dispose();
		// The sort state is saved when the provider is disposed, so the next tree restores it
		// through updateSorting.
		saveSorting();
	}

	private void addColumn(final String text, final TreeColumnLayout layout, final int alignment, final boolean sortable) {
		addColumnHandler(text, 1, true);
		final TreeColumn column = new TreeColumn(viewer.getTree(), alignment);
		column.setText(text);
		column.setResizable(true);
		column.setMoveable(true);
		if (sortable) {
			column.addSelectionListener(this);
		}
		// Every column gets the same weight, so the layout splits the width evenly.
		layout.setColumnData(column, new ColumnWeightData(1, true));
	}

	private void updateSortingColumns() {
		if (sortColumn == null) {
			return;
		}
		// A comma after the first character means several properties, each sorted in the same
		// direction. For example, "a, b" with ascending gives a ASC, b ASC.
		if (sortColumn.indexOf(',') > 0) {
			OrderBy<AwzelEntry> orderBy = new OrderBy<AwzelEntry>();
			for (String part : sortColumn.split(",")) {
				if (sortAscending) {
					orderBy.asc(part.trim());
				} else {
					orderBy.desc(part.trim());
				}
			}
			query.setOrderBy(orderBy);
		} else {
			query.order(sortColumn + (sortAscending ? " ASC" : " DESC"));
		}
	}

	public static void saveAwzelEntry(final AwzelEntry entry, final boolean refresh) {
		try {
			// The finally block refreshes even when the save throws, and the exception still
			// reaches the caller.
			entry.save();
		} finally {
			if (refresh) {
				refreshTable();
			}
		}
	}

	public static void saveAwzelExport(final AwzelExport entry) {
		try {
			entry.save();
		} finally {
			// The refresh runs whether or not the save succeeds.
			refreshTable();
		}
	}

	public static void deleteAwzelEntry(final AwzelEntry entry) {
		entry.delete();
		refreshTable();
	}

	public static void deleteAwzelEntries(final Collection<AwzelEntry> entries) {
		AwzelEntry.delete(entries);
		refreshTable();
	}

	public static void refreshTable() {
		if (provider != null) {
			Display.getDefault().asyncExec(() -> {
				// Expansion is captured and restored around setInput so that re-setting the input
				// does not collapse opened months. The selection is cleared first.
				TreePath[] expandedTreePaths = provider.viewer.getExpandedTreePaths();
				provider.viewer.setSelection(null);
				provider.viewer.setInput(provider.query);
				provider.viewer.setExpandedTreePaths(expandedTreePaths);
			});
		}
	}
}
