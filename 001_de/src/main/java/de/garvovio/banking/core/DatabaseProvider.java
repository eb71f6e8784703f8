package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import io.ebean.OrderBy;
import io.ebean.PagedList;
import io.ebean.Query;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Item;

/**
 * Abstract database provider. It provides the column headers, the sorting
 * handling and the label and color handling; each column can be filled with
 * a customized text.
 */
public abstract class DatabaseProvider<T> extends BaseColumnProvider implements 
	ITableColorProvider, ITableLabelProvider, SelectionListener {

    /** Number of retrieved rows per "get" **/
    public static final int PAGE_SIZE = 500;

    /**
     * workingQuery is a copy of originalQuery that receives the computed ORDER BY; originalQuery
     * is kept untouched so every re-sort starts again from it.
     */
    protected Query<T> workingQuery, originalQuery;

    protected PagedList<T> page;

    /**
     * Index of the page held in page; page n covers rows n*PAGE_SIZE to n*PAGE_SIZE+PAGE_SIZE-1,
     * e.g. page 2 holds rows 1000 to 1499.
     */
    protected int currentPageNumber;

    /** column, sortAsc **/
    private static class SortColumn {
	String column;
	boolean sortAsc;
    }
    
    /**
     * The first column contains the element used in the ORDER-BY column
     */
    protected LinkedList<SortColumn> sortColumns = new LinkedList<SortColumn>();

    /**
     * Set after the head column has been toggled once, so repeated clicks on one column cycle
     * ascending, descending, unsorted.
     */
    private boolean thirdClick = false;

    /**
     * Can be set when the query does not yet specify a sorting. The query must
     * have a sorting to enable the paging to produce the same result set every
     * time.
     */
    protected OrderBy<T> initialSorting = null;

    /**
     * This column is added to the order-by column, so every row o the set is
     * retrieved. Defaults to ID column.
     */
    protected String uniqueOrderColumn;

    protected int totalRowCount = 0;

    @Override
    public String getColumnText(Object element, int columnIndex) {
        return getText((T) element, columnIndex);
    }

    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        return getImage((T) element, columnIndex);
    }

    abstract public String getText(T element, int columnIndex);

    abstract public Image getImage(T element, int columnIndex);

    /** Creates all columns **/
    abstract public void createColumns();

    /**
     * The idea is to use the OrderBy columns as sorting direction and the order
     * of the columns as order of the columns in the ORDER-BY clause
     * 
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    @Override
    public void widgetSelected(SelectionEvent e) {
	// Both selection kinds are handled alike.
	widgetDefaultSelected(e);
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
	Item col = (Item) e.widget;
	// A column's data is its ORDER BY key; only columns with a key get this listener.
	String dataKey = (String) col.getData();

	SortColumn sc = null;
	if (sortColumns != null && !sortColumns.isEmpty()) {
	    sc = sortColumns.get(0);
	}

	// A click on another column moves it to the front as ascending and drops its older entry, so
	// each key appears once and earlier clicked columns stay behind it as tie-breakers.
	if (sc == null || !dataKey.equals(sc.column)) {
	    Iterator<SortColumn> it = sortColumns.iterator();
	    while (it.hasNext()) {
		SortColumn i = it.next();
		if (i.column.equals(dataKey)) {
		    it.remove();
		}
	    }

	    sc = new SortColumn();
	    sc.column = dataKey;
	    sc.sortAsc = true;

	    sortColumns.add(0, sc);
	    thirdClick = false;
	} else {
	    if (thirdClick) { // reset on 3rd click
		sortColumns.clear();
		thirdClick = false;
		sc = null;
	    } else {
		sc.sortAsc = !sc.sortAsc;
		thirdClick = true;
	    }
	}

	// Null tells setSorting to reset to the initial sorting.
	setSorting(sc == null ? null : sc.sortAsc, col);
    }

    /**
     * Sets a new sorting, refreshes the table from the server.
     * 
     * @param sortAsc
     *            is null for reset
     */
    abstract protected void setSorting(Boolean sortAsc, Item col);

    /**
     * Builds the order-by from the selected sort columns, or from the initial
     * sorting if none is selected; the unique order column is always included.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected OrderBy<T> getSorting() {
	if (sortColumns != null && !sortColumns.isEmpty()) {
	    HashSet<String> containsSort = new HashSet<String>();
	    HashSet<String> assumedAsc = new HashSet<String>();
	    OrderBy<T> ob = new OrderBy<T>();

	    for (SortColumn sc : sortColumns) {
		if (sc.column == null) {
		    continue;
		}

		// A key "a,b" sorts by a in the chosen direction; b and further names are only added later
		// as ascending, after all chosen columns. A leading comma is not read as a list.
		if (sc.column.indexOf(',') > 0) { // alternative OrderBys
		    String[] cols = sc.column.split(",");
		    String col = cols[0].trim();
		    // Each property enters the ORDER BY once; the first entry in sortColumns wins.
		    if (containsSort.contains(col)) {
			continue;
		    }

		    containsSort.add(col);

		    if (sc.sortAsc)
			ob.asc(col);
		    else
			ob.desc(col);

		    for (int i = 1; i < cols.length; i++)
			// rest
			assumedAsc.add(cols[i].trim());

		} else {
		    if (containsSort.contains(sc.column)) {
			continue;
		    }

		    containsSort.add(sc.column);

		    if (sc.sortAsc)
			ob.asc(sc.column);
		    else
			ob.desc(sc.column);
		}
	    }

	    // add the assumed next ORDER BY columns
	    for (String t : assumedAsc) {
		// HashSet gives no defined order among several assumed columns.
		if (containsSort.contains(t))
		    continue;

		containsSort.add(t);

		ob.asc(t);
	    }

	    // Appending the unique column makes the order total, so separately fetched pages neither
	    // repeat nor skip rows.
	    ob.asc(uniqueOrderColumn);
	    return ob;
	} else { // initial sorting, completed by the unique column
	    // Copied so initialSorting stays unchanged for the next call; it must be non-null here.
	    OrderBy<T> pb = initialSorting.copy();

	    boolean contains = false;
	    for (OrderBy.Property p : pb.getProperties()) {
		if (uniqueOrderColumn.equals(p.getProperty())) {
		    contains = true;
		    break;
		}
	    }

	    if (!contains) {
		pb.asc(uniqueOrderColumn);
	    }

	    return pb;
	}

    }

    /**
     * Replaces any chosen sorting with this single column.
     */
    protected void setupSorting(String column, boolean sortAsc) {
	SortColumn s = new SortColumn();
	s.column = column;
	s.sortAsc = sortAsc;

	sortColumns.clear();
	sortColumns.add(s);
    }

    /**
     * True when no column is chosen, i.e. getSorting falls back to initialSorting.
     */
    protected boolean hasDefaultSorting() {
	return sortColumns == null || sortColumns.isEmpty();
    }

    @Override
    public void addListener(ILabelProviderListener listener) {
	// not supported
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
	// not supported
	return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
	// not supported
    }

    /**
     * Adds a new column
     * 
     * @param columnHeaderTitle
     *            the title of the column
     * @param dataKey
     *            the datakey used for sorting handling (can be null) - for
     *            sorting of two keys separate by ','
     */
    abstract public void addColumn(int style, String columnHeaderTitle, String dataKey);
    
    abstract public void addColumn(int style, String columnHeaderTitle, String dataKey, boolean defaultVisible, boolean sortable);

    /**
     * Parses a column layout: P (e.g. P80) is a pixel size, W (e.g. W1) is a
     * weighted size.
     */
    protected ColumnLayoutData getColumnLayoutData(String columnLayout) {
	// Expects one letter followed by an integer, e.g. "P80" is 80 pixels and "W2" weight 2; a
	// shorter string or non-numeric rest throws.
	String val = columnLayout.substring(1);
	int width = Integer.valueOf(val);

	if (columnLayout.charAt(0) == 'W' && width != 0) {
	    if (width == 0) {
		return new ColumnWeightData(0, 0);
	    }

	    return new ColumnWeightData(width);
	}

	// P
	return new ColumnPixelData(width);
    }

    /**
     * Returns the tooltip text when the mouse hovers over an item.
     */
    public String getToolTip(T element) {
	return null;
    }

    /**
     * Formats an amount with the correct currency string.
     */
    protected String getFormattedAmount(BigDecimal amount, String currency) {
	if (amount == null)
	    return "";

	// An unknown currency code leaves c null and is passed on instead of failing.
	Currency c = null;
	if (currency != null) {
	    try {
		c = Currency.getInstance(currency);
	    } catch (IllegalArgumentException e) { // c = null
	    }
	}

	return getFormattedAmount(amount, c);
    }

    protected String getFormattedAmount(BigDecimal amount, Currency currency) {
	return PaymentUtils.formatAmount(amount, currency, Locale.getDefault());
    }

    protected String getFormattedDateTime(Date date) {
	if (date != null) {
	    return DateFormat.getDateTimeInstance(DateFormat.LONG,
		    DateFormat.MEDIUM).format(date);
	} else {
	    return "";
	}
    }

    protected String getFormattedDate(Date date) {
	if (date != null) {
	    return DateFormat.getDateInstance().format(date);
	} else {
	    return "";
	}
    }

    /**
     * Determines the foreground color based on amount.
     */
    protected Color getColor(BigDecimal amount) {
	// Negative amounts use the error text color; zero and positive keep the default by returning
	// null.
	if (amount != null && amount.signum() < 0)
	    return JFaceColors.getErrorText(Display.getCurrent());
	else
	    return null;
    }

    @Override
    public Color getForeground(Object element, int columnIndex) {
	// getAmount returns null unless overridden, so only subclasses that supply amounts get colored
	// negatives.
	BigDecimal amount = getAmount((T) element, columnIndex);
	if (amount != null && amount.signum() < 0)
	    return JFaceColors.getErrorText(Display.getCurrent());
	else
	    return null;
    }

    @Override
    public Color getBackground(Object element, int columnIndex) {
	return null;
    }

    /**
     * Override to return the amount shown in a cell; null means no coloring.
     */
    public BigDecimal getAmount(T element, int columnIndex) {
	return null;
    }

    /** Returns the bank-icon if it is available for this bank. */
    protected Image getBankIcon(BankSettings bs) {
	return Bank.getImage(bs);
    }

    public int getTotalRowCount() {
	return totalRowCount;
    }

    public PagedList<T> getPagedList() {
	return page;
    }

    public abstract void refresh();
    
    /** returns the copy action **/
    public abstract Action getCopyAction();
}
