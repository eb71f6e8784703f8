/*
 * Serves an Ebean query to a virtual JFace table page by page, and keeps each user's column order,
 * sizes and sort per sorting table. The constructor builds the columns and restores the stored
 * layout. Every setInput runs inputChanged, which copies the query, applies getSorting and
 * applyFilter, loads the first PAGE_SIZE rows and sets the item count to the total. updateElement
 * then loads other pages on demand. A header click reaches setSorting, which resets the input and
 * marks the layout as unsaved, and dispose stores it if it is still unsaved.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.application.Application;
import de.garvovio.banking.database.vo.Sorting;

import io.ebean.Query;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILazyContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public abstract class DatabaseTableProvider<T> extends DatabaseProvider<T>
	implements ILazyContentProvider {

    protected TableViewer viewer;

    /**
     * The working query after applyFilter; used for fetching the pages.
     */
    protected Query<T> filteredQuery;

    protected TableColumnLayout layout = null;

    private DndTableUtil dragAndDrop;

    protected final Sorting.Table sortingTable;

    /**
     * Uses "id" as the unique order column and no text extractor.
     */
    public DatabaseTableProvider(TableViewer viewer, Sorting.Table sortingTable) {
	this(viewer, sortingTable, "id");
    }

    public DatabaseTableProvider(TableViewer viewer, Sorting.Table sortingTable,
	    String uniqueOrderColumn) {
	this(viewer, sortingTable, uniqueOrderColumn, null);
    }

    public DatabaseTableProvider(TableViewer viewer, Sorting.Table sortingTable,
	    DndUtil.ITextExtractor textExtractor) {
	this(viewer, sortingTable, "id", textExtractor);

    }

    /**
     * Base constructor.
     * 
     * @param viewer
     *            The viewer used for this provider.
     * @param sortingTable
     *            unique name for storing sorting, column-position and
     *            column-layout for this table
     * @param uniqueOrderColumn
     *            the unique column which will be added to every order clause,
     *            so a complete result-set is fetched even if there is a sorting
     *            on a non-unique column. This is important for the paging.
     * @param textExtractor
     *            class extracting the columns to put into the clipboard
     */
    public DatabaseTableProvider(TableViewer viewer, Sorting.Table sortingTable,
	    String uniqueOrderColumn, DndUtil.ITextExtractor textExtractor) {

	this.viewer = viewer;
	this.uniqueOrderColumn = uniqueOrderColumn;
	this.sortingTable = sortingTable;

	viewer.setContentProvider(this);

	viewer.setLabelProvider(this);
	viewer.getTable().setHeaderVisible(true);
	viewer.getTable().setLinesVisible(true);

	// The layout must exist before createColumns, because each addColumn registers its column data
	// with it. It is set on the table's parent, which is why that parent may hold only the table.
	layout = new TableColumnLayout();

	viewer.getTable().getParent().setLayout(layout);

	// Columns are created first, because updateSorting sizes and orders the existing TableColumns
	// by index.
	createColumns();

	updateSorting();

	Util.applyTableFont(this.viewer.getControl());

	// Throws only after the viewer has been configured, so the caller must give the table a parent
	// of its own.
	if (viewer.getTable().getParent().getChildren().length > 1)
	    throw new IllegalArgumentException(
		    "The parent of the table must have exactly one child!");

	dragAndDrop = new DndTableUtil(viewer, true, textExtractor);

	// tooltip handling on the table
	viewer.getTable().addListener(SWT.Dispose, treeListener);
	// Hover opens a tooltip, while any key press, mouse move or dispose closes the open one.
	viewer.getTable().addListener(SWT.KeyDown, treeListener);
	viewer.getTable().addListener(SWT.MouseMove, treeListener);
	viewer.getTable().addListener(SWT.MouseHover, treeListener);
    }

    @Override
    public void updateSorting() {
	// Redraw stays off while columns are reordered and resized, and it is turned back on at the
	// end.
	viewer.getTable().setRedraw(false);

	final Sorting s = Sorting.getSorting(Application.CURRENT_USER,
		sortingTable);
	// The stored order is used only if its length equals the current column count, so a layout
	// stored for a different set of columns is ignored.
	if (s.getColumnOrder() != null
		&& viewer.getTable().getColumnCount() == s.getColumnOrder().length)
	    viewer.getTable().setColumnOrder(s.getColumnOrder());

	String colSize = s.getColumnSizes();
	TableColumn[] columns = viewer.getTable().getColumns();

	String[] arr;
	// For example, a column that is visible by default with weight 2 gets "W2", and a hidden one
	// gets "W0". Stored sizes are also dropped whenever the stored order does not match.
	if (s.getColumnOrder() == null
		|| viewer.getTable().getColumnCount() != s.getColumnOrder().length
		|| colSize == null || colSize.length() == 0) {

	    // set to default size
	    arr = new String[getNumberOfColumns()];

	    for (int i = 0; i < arr.length; i++) {
		arr[i] = isColumnVisibleByDefault(i) ? "W"
			+ getColumnWeight(i) : "W0";
	    }
	} else {
	    // A stored value such as "W1,P80," splits into two entries, because String.split drops the
	    // trailing empty string.
	    arr = colSize.split(",");
	}

	for (int i = 0; i < arr.length; i++) {
	    // Automatic columns keep their layout, and entries beyond the column count are skipped.
	    if (i < columns.length && !isColumnAutomatic(i)) {

		if (!isColumnAvailable(i)) {
		    arr[i] = "W0"; // disable if column is not available
		}

		// A "W0" entry gives a zero-width ColumnPixelData here, because getColumnLayoutData only
		// builds weight data for non-zero widths.
		ColumnLayoutData columnLayoutData = getColumnLayoutData(arr[i]);

		// The number after the prefix, e.g. 80 for "P80". A zero-width column is hidden, so it is
		// made neither resizable nor movable.
		int delta = Integer.valueOf(arr[i].substring(1));

		layout.setColumnData(columns[i], columnLayoutData);
		columns[i].setResizable(delta != 0);
		columns[i].setMoveable(delta != 0);
	    }
	}
	viewer.getTable().getParent().layout();

	// default sorting
	if (s.getSortingColumn() != null
		&& s.getSortingColumn() < viewer.getTable().getColumnCount()) {
	    // setupSorting seeds sortColumns, so the next inputChanged orders by this column. A hidden
	    // column only clears the sort indicator.
	    TableColumn tc = viewer.getTable().getColumn(s.getSortingColumn());

	    if (tc.getWidth() != 0) {
		viewer.getTable().setSortDirection(
			s.isSortAscending() ? SWT.UP : SWT.DOWN);
		viewer.getTable().setSortColumn(tc);
		setupSorting((String) tc.getData(), s.isSortAscending());
	    } else {
		viewer.getTable().setSortColumn(null);
	    }
	}

	viewer.getTable().setRedraw(true);
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	originalQuery = (Query<T>) newInput;

	if (originalQuery != null) { // might be null, when viewer is reset
	    // Sorting and filtering are applied to a copy, so originalQuery can be set as input again
	    // by setSorting and refresh.
	    workingQuery = originalQuery.copy();

	    // Taken only from the first non-null input. Paging needs a stable order, so a query
	    // without ORDER BY is rejected.
	    if (initialSorting == null) {
		initialSorting = originalQuery.order().copy();

		if (initialSorting.isEmpty())
		    throw new RuntimeException(
			    "Each VIEW needs an INITIAL SORTING!");
	    }

	    // set default sort on "workingQuery"
	    workingQuery.setOrder(getSorting());

	    filteredQuery = applyFilter(workingQuery);

	    // retrieve first page
	    BusyIndicator.showWhile(null, new Runnable() {

		@Override
		public void run() { // fire on inputChanged
		    // Loads rows 0 to 499, so page 0 is now the cached page.
		    page = filteredQuery.setMaxRows(PAGE_SIZE).setFirstRow(0)
			    .findPagedList();

		    currentPageNumber = 0;
		}
	    });

	    totalRowCount = page.getTotalCount();
	    // The virtual table reserves all rows, and updateElement fills each one as it becomes
	    // visible.
	    this.viewer.setItemCount(totalRowCount);
	    this.viewer.refresh();
	} else {
	    // A null input empties the table and drops the cached page.
	    this.viewer.setItemCount(0);

	    page = null;

	    currentPageNumber = 0;

	    this.viewer.refresh();
	}
    }

    /**
     * Modifies the query to add some filtering
     */
    protected Query<T> applyFilter(Query<T> query) {
	return query;
    }

    @Override
    public void addColumn(int style, String columnHeaderTitle, String dataKey) {
	// Weight 1, visible by default, not sortable.
	addColumn(style, columnHeaderTitle, dataKey, 1);
    }

    public void addColumn(int style, String columnHeaderTitle, String dataKey, int width) {
	addColumn(style, columnHeaderTitle, dataKey, width, true, false);
    }
    
    @Override
    public void addColumn(int style, String columnHeaderTitle, String dataKey, boolean defaultVisible, boolean sortable) {
	addColumn(style, columnHeaderTitle, dataKey, 1, defaultVisible, sortable);
    }
    
    public void addColumn(int style, String columnHeaderTitle, String dataKey, int width, boolean defaultVisible, boolean sortable) {
	// The order of addColumn calls fixes the column indexes that updateSorting, saveSorting and
	// getText use.
	addColumnHandler(columnHeaderTitle, width, defaultVisible, sortable);

	TableColumn tblclmnT = new TableColumn(viewer.getTable(), style);
	tblclmnT.setText(columnHeaderTitle);
	tblclmnT.setResizable(true);
	tblclmnT.setMoveable(true);

	// Only columns with a data key react to header clicks. The key is what widgetDefaultSelected
	// reads and getSorting orders by.
	if (dataKey != null) {
	    tblclmnT.addSelectionListener(this);
	    tblclmnT.setData(dataKey); // set ORDER BY key
	}

	ColumnLayoutData l = null;
	if (!defaultVisible) {
	    // A hidden column gets weight 0 and a minimum width of 0.
	    l = new ColumnWeightData(0, 0);
	} else {
	    l = new ColumnWeightData(width);
	}

	layout.setColumnData(tblclmnT, l);
    }

    @Override
    public void updateElement(int index) {
	// For example, index 1234 gives page 2 and indexPage 234. Only one page is cached, so moving
	// between pages runs the query again.
	final int pageNumber = index / PAGE_SIZE;

	if (pageNumber != currentPageNumber) {
	    BusyIndicator.showWhile(null, new Runnable() {
		@Override
		public void run() {
		    page = filteredQuery
			    .setFirstRow(pageNumber * PAGE_SIZE).setMaxRows(PAGE_SIZE)
			    .findPagedList();
		    currentPageNumber = pageNumber;
		}
	    });
	}

	List<T> pageList = page.getList();
	int indexPage = index - (pageNumber * PAGE_SIZE);

	// An index outside the loaded list, e.g. when fewer rows come back than were counted, leaves
	// that item unfilled.
	if (indexPage >= 0 && indexPage < pageList.size())
	    viewer.replace(page.getList().get(indexPage), index);
    }

    protected void setSorting(Boolean sortAsc, Item col) {
	// A null value, from the third click on a header, removes the sort indicator.
	if (sortAsc != null) {
	    TableColumn tblclmnDescription = (TableColumn) col;
	    viewer.getTable().setSortDirection(
		    sortAsc ? SWT.UP : SWT.DOWN);
	    viewer.getTable().setSortColumn(tblclmnDescription);
	} else {
	    viewer.getTable().setSortColumn(null);
	}

	// reset selection and trigger complete reset
	viewer.setSelection(null);
	// Runs inputChanged again, which rebuilds the order from sortColumns and refetches from page
	// 0.
	viewer.setInput(originalQuery);

	// Marks the layout as changed, so dispose saves it again.
	sortingSaved = false;
    }

    @Override
    public void refresh() {
	viewer.setSelection(null); // do NOT restore user selection
	viewer.setInput(originalQuery);
    }

    // ******************* TOOLTIP **************************************
    private final Listener treeListener = new Listener() {

	// Shared by every event to this listener, so at most one tooltip is open at a time.
	Shell tip = null;
	Label label = null;

	@Override
	public void handleEvent(Event event) {

	    switch (event.type) {
	    case SWT.Dispose:
	    case SWT.KeyDown:
	    case SWT.MouseMove:
		if (tip == null)
		    break;

		tip.dispose();
		tip = null;
		label = null;
		break;

	    case SWT.MouseHover:
		Point point = new Point(event.x, event.y);

		TableItem item = viewer.getTable()
			.getItem(point);

		if (item != null) {
		    T element = (T) item.getData();

		    String text = getToolTip(element);

		    if (text != null && text.length() > 0) {
			if (tip != null && !tip.isDisposed()) {
			    tip.dispose();
			}

			// A focusless tool shell on top of the table's shell, so the table keeps keyboard
			// focus.
			tip = new Shell(viewer.getTable().getShell(),
				SWT.ON_TOP | SWT.NO_FOCUS | SWT.TOOL);

			tip.setBackground(viewer.getTable()
				.getDisplay()
				.getSystemColor(SWT.COLOR_INFO_BACKGROUND));

			FillLayout layout = new FillLayout();
			layout.marginWidth = 2;

			tip.setLayout(layout);

			label = new Label(tip, SWT.NONE);
			label.setForeground(viewer.getTable()
				.getDisplay()
				.getSystemColor(SWT.COLOR_INFO_FOREGROUND));

			label.setBackground(viewer.getTable()
				.getDisplay()
				.getSystemColor(SWT.COLOR_INFO_BACKGROUND));

			// Keeps the hovered item, so a click on the tooltip can select it.
			label.setData("_TABLEITEM", item);
			label.setText(text);

			label.addListener(SWT.MouseExit, labelListener);
			label.addListener(SWT.MouseDown, labelListener);

			Point size = tip.computeSize(SWT.DEFAULT,
				SWT.DEFAULT);
			// Places the tooltip over the row's first cell, turned into display coordinates.
			Rectangle rect = item.getBounds(0);
			Point pt = viewer.getTable()
				.toDisplay(rect.x, rect.y);
			tip.setBounds(pt.x, pt.y, size.x, size.y);
			tip.setVisible(true);
		    }
		}

	    }
	}
    };

    private final Listener labelListener = new Listener() {
	@Override
	public void handleEvent(Event event) {
	    Label label = (Label) event.widget;
	    Shell shell = label.getShell();

	    switch (event.type) {
	    case SWT.MouseDown:
		Event e = new Event();
		// Selects the item and fires Selection with it as the event item, so selection listeners
		// act as if the row had been clicked.
		e.item = (TableItem) label.getData("_TABLEITEM");
		viewer.getTable().setSelection(new TableItem[] { (TableItem) e.item });
		viewer.getTable().notifyListeners(SWT.Selection, e);

		// The tooltip closes and focus goes back to the table.
		shell.dispose();
		viewer.getTable().setFocus();
		break;

	    case SWT.MouseExit:
		shell.dispose();
		break;
	    }
	}
    };

    @Override
    public Action getCopyAction() {
	return dragAndDrop;
    }

    @Override
    public Sorting.Table getSortingTable() {
	return sortingTable;
    }

    /**
     * e.g. to prevent saving if a table is disposed by exchanging a sub-panel
     */
    protected boolean sortingSaved = false;

    @Override
    public void saveSorting() {
	final Sorting s = Sorting.getSorting(Application.CURRENT_USER,
		sortingTable);

	s.setColumnOrder(viewer.getTable()
		.getColumnOrder());
	s.setSortAscending(viewer.getTable()
		.getSortDirection() == SWT.UP);

	TableColumn sc = viewer.getTable()
		.getSortColumn();
	TableColumn[] tc = viewer.getTable()
		.getColumns();

	if (sc != null) {
	    sc.getText();

	    // The index is by creation order, not display order, which matches how updateSorting reads
	    // it.
	    for (int i = 0; i < tc.length; i++) {
		if (tc[i].equals(sc)) {
		    s.setSortingColumn(i);
		}
	    }
	} else {
	    // With no sort column, null is stored, so updateSorting restores no sort.
	    s.setSortingColumn(null);
	}

	StringBuilder sb = new StringBuilder();
	for (int i = 0; i < tc.length; i++) {
	    // Reads the data TableColumnLayout keeps on each column and writes e.g. "W1,P80,", the
	    // format updateSorting parses.
	    Object obj = tc[i].getData("org.eclipse.jface.LAYOUT_DATA");
	    if (obj instanceof ColumnWeightData) {
		sb.append('W')
			.append(((ColumnWeightData) obj).weight)
			.append(',');
	    } else if (obj instanceof ColumnPixelData) {
		sb.append('P')
			.append(((ColumnPixelData) obj).width)
			.append(',');

	    }
	}

	s.setColumnSizes(sb.toString());

	s.save();

	sortingSaved = true;
    }

    @Override
    public void dispose() {
	// Saves only while the table still exists and the layout has not been saved yet.
	if (!viewer.getControl()
		.isDisposed() && !sortingSaved) {
	    saveSorting();
	    sortingSaved = true;
	}
    }
}
