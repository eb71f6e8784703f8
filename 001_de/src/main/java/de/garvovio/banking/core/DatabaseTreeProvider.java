package de.garvovio.banking.core;

import de.garvovio.banking.application.Application;
import de.garvovio.banking.database.vo.Sorting;

import io.ebean.PagedList;
import io.ebean.Query;

import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILazyTreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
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
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Shows (database) data in an SWT {@link TreeViewer} with lazily loaded child elements.
 * The root rows come from a {@link Query} passed as viewer input, the child rows from
 * {@link #getChildQuery(Object)}.
 * <br><br>
 * Rows are loaded in blocks of 500. On Windows and Linux the root level is additionally
 * split into pages of 500 rows, see {@link #nextPage()} and {@link #previousPage()}.
 * Column order, column sizes and sorting are kept per user in {@link Sorting}.
 *
 * @param <T> the value object type used to build the tree view
 */
public abstract class DatabaseTreeProvider<T> extends DatabaseProvider<T> implements ILazyTreeContentProvider {
	/**
	 * Root page size: 500 rows per page on Windows and Linux. On any other OS it is
	 * Integer.MAX_VALUE, so getModifiedCount never pages, currentPage stays 0 and currentPage *
	 * MAX_COUNT cannot overflow.
	 */
	private static int MAX_COUNT;
	static {
		if ("win32".equals(Platform.getOS())) {
			MAX_COUNT = 500;
		} else if ("linux".equals(Platform.getOS())) {
			MAX_COUNT = 500;
		} else
			MAX_COUNT = Integer.MAX_VALUE;
	}
	/** The viewer instance which is used by this class */
	protected TreeViewer viewer;
	/** The layout of the table */
	protected final TreeColumnLayout layout;
	/** Copy action for mouse operations */
	private DndTreeUtil dragAndDrop;
	/**
	 * pages holds the highest page index, so any value above 0 means the root level is split.
	 */
	public boolean hasPaging() {return pages > 0;}

	private final HashMap<Object, HashMap<Integer, PagedList<T>>> subQueries = new HashMap<>();
	private int currentPage = 0;
	private int pages = 0;
	protected final Sorting.Table tableName;
	private Object viewerInput;

	/**
	 * Instantiates a new database tree provider.
	 *
	 * @param viewer the viewer used to show the data
	 * @param tableName the table name used to keep the column settings
	 */
	public DatabaseTreeProvider(final TreeViewer viewer, Sorting.Table tableName) {
		this(viewer, tableName, "id");
	}

	/**
	 * Instantiates a new database tree provider.
	 *
	 * @param viewer the viewer used to show the data
	 * @param tableName the table name used to keep the column settings
	 * @param uniqueOrderColumn the name of the (internal) column which is unique for all rows
	 */
	public DatabaseTreeProvider(final TreeViewer viewer, Sorting.Table tableName, String uniqueOrderColumn) {
		this(viewer, tableName, uniqueOrderColumn, null);
	}

	/**
	 * Instantiates a new database tree provider.
	 *
	 * @param viewer the viewer used to show the data
	 * @param tableName the table name used to keep the column settings
	 * @param textExtractor custom extractor of the label text if necessary
	 */
	public DatabaseTreeProvider(final TreeViewer viewer, Sorting.Table tableName, DndUtil.ITextExtractor textExtractor) {
		this(viewer, tableName, "id", textExtractor);
	}

	/**
	 * Instantiates a new database tree provider.
	 *
	 * @param viewer the viewer used to show the data
	 * @param tableName the table name used to keep the column settings
	 * @param uniqueOrderColumn the name of the (internal) column which is unique for all rows
	 * @param textExtractor custom extractor of the label text if necessary
	 */
	@SuppressWarnings("unchecked")
	public DatabaseTreeProvider(final TreeViewer viewer, Sorting.Table tableName, String uniqueOrderColumn, DndUtil.ITextExtractor textExtractor) {
		super();
		this.viewer = viewer;
		this.uniqueOrderColumn = uniqueOrderColumn;
		this.tableName = tableName;
		// The provider is both content and label provider, so the viewer must be set up before
		// columns are created.
		this.viewer.setContentProvider(this);
		this.viewer.setLabelProvider(this);
		this.viewer.getTree().setHeaderVisible(true);
		this.viewer.getTree().setLinesVisible(true);
		this.viewer.setUseHashlookup(true);

		layout = new TreeColumnLayout();
		viewer.getTree().getParent().setLayout(layout);
		this.createColumns();

		// Needs the columns from createColumns(), because stored settings are matched against the
		// column count.
		updateSorting();

		Util.applyTableFont(this.viewer.getControl());

		// The TreeColumnLayout is set on the parent, so it may hold nothing but the tree. The
		// check runs after the viewer is already configured.
		if (viewer.getTree().getParent().getChildren().length > 1)
			throw new IllegalArgumentException("The parent of the table must have exactly one child!");

		//Enable copy action and drag support
		this.dragAndDrop = new DndTreeUtil(viewer, true, textExtractor);

		this.viewer.getTree().addListener (SWT.Dispose, treeListener);
		this.viewer.getTree().addListener (SWT.KeyDown, treeListener);
		this.viewer.getTree().addListener (SWT.MouseMove, treeListener);
		this.viewer.getTree().addListener (SWT.MouseHover, treeListener);
	}

	@Override
	public void updateSorting() {
		TreeColumn[] columns;
		// Redraw stays off until the end of the method, so columns are not painted while their
		// sizes and order change.
		viewer.getTree().setRedraw(false);

		Sorting sorting = Sorting.getSorting(Application.CURRENT_USER, tableName);
		// A stored column order is used only if its length matches the current column count.
		// Otherwise the tree keeps its creation order.
		if (sorting.getColumnOrder() != null && viewer.getTree().getColumnCount() == sorting.getColumnOrder().length)
			viewer.getTree().setColumnOrder(sorting.getColumnOrder());

		String[] columnSizes;
		String str = sorting.getColumnSizes();
		columns = viewer.getTree().getColumns();
		// Stored sizes are ignored when the order does not match or nothing is stored. Defaults
		// are "W<weight>" for visible columns and "W0" for hidden ones.
		if (sorting.getColumnOrder() == null || viewer.getTree().getColumnCount() != sorting.getColumnOrder().length || str == null || str.length() <= 0) {
			columnSizes = new String[getNumberOfColumns()];
			for (int i = 0; i < columnSizes.length; i++)
				columnSizes[i] = (isColumnVisibleByDefault(i) ? "W" + getColumnWeight(i) : "W0");
		} else
			columnSizes = str.split(",");
		for (int i = 0; i < columnSizes.length; i++) {
			// Automatic columns keep their layout data. Stored entries beyond the existing columns
			// are dropped.
			if (i < columns.length && !isColumnAutomatic(i)) {
				if (!isColumnAvailable(i))
					columnSizes[i] = "W0";
				ColumnLayoutData d = getColumnLayoutData(columnSizes[i]);
				// Entries are a letter plus a number, e.g. "W3" (weight) or "P120" (pixels). A
				// width of 0 makes the column neither resizable nor movable, so hidden columns
				// stay hidden. A malformed stored entry throws NumberFormatException.
				int width = Integer.parseInt(columnSizes[i].substring(1));
				layout.setColumnData(columns[i], d);
				columns[i].setResizable(width != 0);
				columns[i].setMoveable(width != 0);
			}
		}
		// Layout runs first so that sc.getWidth() below sees the real width.
		viewer.getTree().getParent().layout();

		if (sorting.getSortingColumn() != null) {
			final TreeColumn sc = viewer.getTree().getColumn(sorting.getSortingColumn());
			// A hidden sort column (width 0) clears the sort indicator instead of sorting by an
			// invisible column.
			if (sc.getWidth() != 0) {
				viewer.getTree().setSortDirection(sorting.isSortAscending() ? SWT.UP : SWT.DOWN);
				viewer.getTree().setSortColumn(sc);
				setupSorting((String) sc.getData(), sorting.isSortAscending());
			} else
				viewer.getTree().setSortColumn(null);
		}
		viewer.getTree().setRedraw(true);
	}

	@Override public void addColumn(int index, String key, String uniqueDataID) {
		addColumn(index, key, uniqueDataID, true, false);
	}

	@Override public void addColumn(int index, String key, String uniqueDataID, boolean visible, boolean automatic) {
		// Every new column starts with weight 1, the same value given to the layout below.
		this.addColumnHandler(key, 1, visible, automatic);
		TreeColumn column = new TreeColumn(viewer.getTree(), index);
		column.setText(key);
		column.setResizable(true);
		column.setMoveable(true);
		// Only columns with a data ID react to header clicks, and updateSorting reads that ID back
		// as the sort key.
		if (uniqueDataID != null) {
			column.addSelectionListener(this);
			column.setData(uniqueDataID);
		}
		layout.setColumnData(column, new ColumnWeightData(1));
	}

	/**
	 * Custom item tooltip as a separate shell. Any key press, mouse move or tree dispose closes
	 * it.
	 */
	private final Listener treeListener = new Listener() {
		Shell tip = null;
		Label label = null;
		@Override
		public void handleEvent (Event event) {
			switch (event.type) {
			case SWT.KeyDown:
			case SWT.MouseMove:
			case SWT.Dispose: {
				if (tip == null) break;
				tip.dispose ();
				tip = null;
				label = null;
				break;
			}
			case SWT.MouseHover: {
				Point point = new Point(event.x, event.y);
				final TreeItem item = viewer.getTree().getItem(point);
				if (item != null) {
					String text = getToolTip((T) item.getData());
					if (text != null && text.length() > 0) {
						// Only one tooltip shell exists at a time.
						if (tip != null  && !tip.isDisposed ()) tip.dispose ();
						tip = new Shell (viewer.getTree().getShell (), SWT.ON_TOP | SWT.NO_FOCUS | SWT.TOOL);
						tip.setBackground (viewer.getTree().getDisplay ().getSystemColor (SWT.COLOR_INFO_BACKGROUND));
						FillLayout layout = new FillLayout ();
						layout.marginWidth = 2;
						tip.setLayout (layout);
						label = new Label (tip, SWT.NONE);
						label.setForeground (viewer.getTree().getDisplay ().getSystemColor (SWT.COLOR_INFO_FOREGROUND));
						label.setBackground (viewer.getTree().getDisplay ().getSystemColor (SWT.COLOR_INFO_BACKGROUND));
						// labelListener reads the hovered item back under this key.
						label.setData("_TABLEITEM", item);
						label.setText(text);
						label.addListener (SWT.MouseExit, labelListener);
						label.addListener (SWT.MouseDown, labelListener);
						Point size = tip.computeSize (SWT.DEFAULT, SWT.DEFAULT);
						// The tip is placed over the item's first cell, so clicks land on the
						// label. labelListener forwards them to the tree.
						Rectangle rect = item.getBounds(0);
						Point pt = viewer.getTree().toDisplay (rect.x, rect.y);
						tip.setBounds (pt.x, pt.y, size.x, size.y);
						tip.setVisible (true);
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};
	private final Listener labelListener = new Listener () {
		@Override
		public void handleEvent (Event event) {
			Label label = (Label)event.widget;
			Shell shell = label.getShell ();
			switch (event.type) {
			// Selects the item and fires SWT.Selection as if the click had reached the tree, then
			// closes the tip.
			case SWT.MouseDown:
				Event e = new Event ();
				e.item = (TreeItem) label.getData ("_TABLEITEM");
				// Set the selection as if the mouse down event went through to the tree
				viewer.getTree().setSelection (new TreeItem [] {(TreeItem) e.item});
				viewer.getTree().notifyListeners (SWT.Selection, e);
				shell.dispose ();
				viewer.getTree().setFocus();
				break;
			case SWT.MouseExit:
				shell.dispose ();
				break;
			}
		}
	};

	@Override
	public void updateElement(Object parent, int index) {
		Object entry = null;
		if (parent instanceof Query<?>) {
			// Maps the visible index to a global row and then to a 500-row block. Example:
			// currentPage 2, MAX_COUNT 500, index 10 gives row 1010, block 2, start 1000, offset
			// 10.
			int pageNumber = (index + (currentPage * MAX_COUNT)) / 500;
			// Only one root block is cached. It is reloaded when the block changes or after a
			// reset sets page to null.
			if (this.page == null || pageNumber != currentPageNumber) {
				BusyIndicator.showWhile(null, () -> {
					this.page = workingQuery.setMaxRows(500).setFirstRow(pageNumber * 500).findPagedList();
					currentPageNumber = pageNumber;
				});
			}
			int start = pageNumber * 500;
			List<? extends T> list = this.page.getList();
			int idx = (index + (currentPage * MAX_COUNT) - start);
			// Out-of-range offsets leave entry null, and the row is not replaced.
			if (idx >= 0 && idx < list.size())
				entry = list.get(idx);
		} else {
			// Child rows are fetched in 500-row blocks, cached per parent and per block number.
			int subPageNumber = (index / 500);
			int start = (subPageNumber * 500);
			List<? extends T> list = getSubPagingList(parent, subPageNumber).getList();
			int i = index - start;
			if (i >= 0 && i < list.size())
				entry = list.get(index - start);
		}
		if (entry != null) {
			viewer.replace(parent, index, entry);
			// hasChildren runs for every row that becomes visible, so implementations must be
			// cheap.
			viewer.setHasChildren(entry, hasChildren((T) entry));
		}
	}

	/**
	 * Returns the cached block or queries it with the current sorting. The cache is emptied on
	 * sort change, refresh and new query input.
	 */
	private PagedList<T> getSubPagingList(Object parent, int page) {
		PagedList<T> subPage = null;
		HashMap<Integer, PagedList<T>> pages = subQueries.get(parent);
		if (pages != null)
			subPage = pages.get(page);
		if (subPage == null) {
			if (pages == null) {
				pages = new HashMap<Integer, PagedList<T>>();
				subQueries.put(parent, pages);
			}
			Query<T> query = getChildQuery(parent);
			query.setOrderBy(getSorting());
			subPage = query.setFirstRow(page * 500).setMaxRows(500).findPagedList();
			pages.put(page, subPage);
		}
		return subPage;
	}

	/**
	 * Trims the root count to the current page. Example: 1234 rows, MAX_COUNT 500 gives pages 2;
	 * page 2 shows min(1234 - 1000, 500) = 234 rows. If the count shrinks below the current page,
	 * it falls back to page 0.
	 */
	private int getModifiedCount(int rowCount) {
		if (rowCount > MAX_COUNT) {
			pages = (rowCount / MAX_COUNT);
			if (currentPage > pages)
				currentPage = 0;
			rowCount = Math.min(rowCount - (currentPage * MAX_COUNT), MAX_COUNT);
		} else {
			pages = 0;
			currentPage = 0;
		}
		return rowCount;
	}

	@Override
	public void updateChildCount(Object parent, int currentChildCount) {
		if (parent instanceof Query<?>) {
			// Uses the total captured in inputChanged, so no query runs here.
			int rowCount = getModifiedCount(totalRowCount);
			viewer.setChildCount(parent, rowCount);
		} else {
			// Block 0 gives the child total and stays cached for the first rows.
			PagedList<T> subPage = getSubPagingList(parent, 0);
			int rowCount = subPage.getTotalCount();
			if (currentChildCount != rowCount)
				viewer.setChildCount(parent, rowCount);
		}
	}

	/**
	 * Override this method but be carefull! Don't execute SQLs if not necessary!
	 * @param o the object for which you want to know if it has children
	 * @return true, if it has child elements, otherwise false
	 */
	public abstract boolean hasChildren(T o);

	/**
	 * Returns the query which lists all (child) elements of the "o" node
	 * @param o the parent node
	 * @return the query of the child elements
	 */
	public abstract Query<T> getChildQuery(final Object o);

	@Override
	protected void setSorting(Boolean order, Item i) {
		if (order != null) {
			viewer.getTree().setSortDirection(order ? SWT.UP : SWT.DOWN);
			viewer.getTree().setSortColumn((TreeColumn) i);
		} else {
			viewer.getTree().setSortColumn(null);
		}
		// All cached blocks hold the old order, so they are dropped and reloaded on refresh.
		subQueries.clear();
		page = null;
		currentPageNumber = 0;
		if (workingQuery != null)
			workingQuery.setOrder(getSorting());
		viewer.refresh();
		// A false value makes dispose() persist the new sorting.
		sortingSaved = false;//will save the new sorting to the database table
	}

	@SuppressWarnings("unchecked")
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Kept so nextPage/previousPage can set the same input again.
		viewerInput = newInput;
		if (newInput instanceof Query<?>) {
			originalQuery = (Query<T>) newInput;
			subQueries.clear();
			// Ordering changes go to a copy, so originalQuery keeps its own order.
			workingQuery = originalQuery.copy();
			// The initial sorting is taken only from the first query input, and that query must
			// have an order.
			if (initialSorting == null) {
				initialSorting = workingQuery.order().copy();
				if (initialSorting.isEmpty())
					throw new RuntimeException("Each VIEW needs an INITIAL SORTING!");
			}
			workingQuery.setOrderBy(getSorting());
			BusyIndicator.showWhile(null, () -> {
				// The first block is loaded eagerly because its total count drives the root child
				// count.
				page = workingQuery.setFirstRow(0).setMaxRows(500).findPagedList();
				currentPageNumber = 0;
				totalRowCount = page.getTotalCount();
			});
			this.viewer.setChildCount(workingQuery, getModifiedCount(page.getTotalCount()));
		} else
			nonQueryInputChanged(viewerInput);
	}

	/**
	 * This is called if the updated viewer input is NOT an {@link Query}
	 * @param newInput the new input component
	 */
	protected void nonQueryInputChanged(Object newInput) {
	}

	@Override
	public Object getParent(Object element) {
		// No parent lookup is kept, so the viewer cannot walk up from an element.
		return null;
	}

	@Override
	public Action getCopyAction() {
		return dragAndDrop;
	}

	@Override
	public Sorting.Table getSortingTable() {
		return tableName;
	}

	/**
	 * Drops all cached blocks. The root total stays as captured in inputChanged.
	 */
	@Override public void refresh() {
		subQueries.clear();
		page = null;
		currentPageNumber = 0;
		viewer.refresh();
	}

	public boolean hasNextPage() {
		// pages is the highest page index, so moving forward is allowed while currentPage is below
		// it.
		return pages > 0 && currentPage < pages;
	}

	public boolean hasPreviousPage() {
		return pages > 0 && currentPage > 0;
	}

	/**
	 * Setting the input again runs inputChanged, which re-queries and recounts for the new
	 * currentPage. The selection is cleared first because the old rows go away.
	 */
	public void nextPage() {
		if (currentPage < pages) {
			viewer.setSelection(null);
			++currentPage;
			viewer.setInput(viewerInput);
		}
	}

	public void previousPage() {
		if (currentPage > 0) {
			viewer.setSelection(null);
			--currentPage;
			viewer.setInput(viewerInput);
		}
	}

	public int getCurrentPage() {return currentPage;}
	public int getPages() {return pages;}

	protected boolean sortingSaved = false;
	@Override
	public void dispose() {
		// saveSorting reads the tree state, so it only runs while the control is alive. The flag
		// prevents a second save.
		if (!viewer.getControl().isDisposed()) {
			if (!sortingSaved) {
				saveSorting();
				sortingSaved = true;
			}
		}
	}

	@Override
	public void saveSorting() {
		TreeColumn[] columns;
		Sorting sorting = Sorting.getSorting(Application.CURRENT_USER, tableName);
		sorting.setColumnOrder(viewer.getTree().getColumnOrder());
		sorting.setSortAscending(viewer.getTree().getSortDirection() == SWT.UP);
		final TreeColumn sc = viewer.getTree().getSortColumn();
		columns = viewer.getTree().getColumns();
		if (sc != null) {
			// Stores the creation index from getColumns(), which updateSorting reads back with
			// getColumn(index).
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].equals(sc)) {
					sorting.setSortingColumn(i);
					break;
				}
			}
		} else
			sorting.setSortingColumn(null);
		// Builds the format read by updateSorting, e.g. "W1,P120,". String.split drops the
		// trailing empty entry.
		StringBuilder str = new StringBuilder();
		for (TreeColumn column : columns) {
			// TreeColumnLayout keeps the column data under this key. Columns without weight or
			// pixel data add no entry.
			ColumnLayoutData d = (ColumnLayoutData) column.getData("org.eclipse.jface.LAYOUT_DATA");
			if (d instanceof ColumnWeightData) {
				str.append('W');
				str.append(((ColumnWeightData) d).weight);
				str.append(',');
			} else if (d instanceof ColumnPixelData) {
				str.append('P');
				str.append(((ColumnPixelData) d).width);
				str.append(',');
			}
		}
		sorting.setColumnSizes(str.toString());
		sorting.save();
	}
}
