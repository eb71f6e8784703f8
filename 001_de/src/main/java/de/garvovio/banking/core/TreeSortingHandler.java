/*
 * Restores and persists a tree's per-user column order, widths and sort state through a Sorting
 * record keyed by the current user and a Sorting.Table. doInitialSorting reloads the record and
 * applies it to the tree and its TreeColumnLayout. It uses the IColumnProvider for default widths
 * and for columns that must be hidden or left alone. saveSorting reads the tree back and stores
 * it. Widths travel as a comma-separated string of entries like "W30" (weight) or "P120" (pixels),
 * written by getWidth and parsed by getColumnLayoutData.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.application.Application;
import de.garvovio.banking.database.vo.Sorting;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * This class handles the sorting of a Tree. If a new sorting ist given then
 * the sorting will be saved into the DB.
 */
public class TreeSortingHandler {

	public static final int DEFAULT_COLUMN_WIDTH = 100;
	
	private Sorting.Table sortingTable;
	private Sorting       sorting;
	
	private Tree          tree;
	private TreeColumnLayout layout;
	private IColumnProvider columnProvider;
	
	public TreeSortingHandler(Sorting.Table sortingTable, 
	                          Tree tree, 
	                          TreeColumnLayout layout, 
	                          IColumnProvider columnProvider) {
		this.sortingTable = sortingTable;
		this.tree         = tree;
		this.layout       = layout;
		this.sorting      = Sorting.getSorting(Application.CURRENT_USER, sortingTable);
		this.columnProvider = columnProvider;
	}

	public Sorting getSorting() {
		return sorting;
	}

	public Sorting.Table getSortingTable() {
		return sortingTable;
	}
	
	public Integer getSortColumn() {
		return sorting.getSortingColumn();
	}

	public boolean isSortAscending() {
		return sorting.isSortAscending();
	}
	
	/**
	 * Returns the raw stored entry, for example "P120" for column 1 of "W30,P120,"; when no sizes
	 * are stored or the index is past the end it returns "P100".
	 */
	public String	getColumnWidth(int columnNo) {
		String colSizes = sorting.getColumnSizes();
		if (colSizes != null) {
			String[] sizes = colSizes.split(",");
			if (sizes != null && sizes.length > columnNo) {
				return sizes[columnNo];
			}
		}
		return "P100";
	}
	
	public int[] getColumnOrder() {
		return sorting.getColumnOrder();
	}
	
	public void doInitialSorting() {
		tree.setRedraw(false);
		sorting = Sorting.getSorting(Application.CURRENT_USER, sortingTable);
		if (sorting.getColumnOrder() != null) {
			// A stored order is applied only when its length matches the current column count,
			// since setColumnOrder rejects arrays of any other length.
			if (tree.getColumnCount() == sorting.getColumnOrder().length) {
				tree.setColumnOrder(sorting.getColumnOrder());
			}
		}
		String colSizes = sorting.getColumnSizes();
		String[] sizes;
		
		TreeColumn[] columns = tree.getColumns();
		
		// Defaults replace the stored sizes when the order is missing or stale or no sizes exist:
		// "W" plus the provider weight for columns visible by default, "W0" for the rest.
		if ((sorting.getColumnOrder() == null || tree.getColumnCount() != sorting.getColumnOrder().length) || (colSizes == null || colSizes.length() <= 0)) {
			sizes = new String[columnProvider.getNumberOfColumns()];
			for (int i = 0; i < sizes.length; i++) {
				sizes[i] = columnProvider.isColumnVisibleByDefault(i) ? "W" + columnProvider.getColumnWeight(i) : "W0";
			}
			
		} else {
			// split drops the trailing empty entry left by the final comma that saveSorting
			// writes.
			sizes = colSizes.split(",");
		}

		for (int i = 0; i < sizes.length; i++) {
			// Automatic columns and entries past the last column are skipped; unavailable columns
			// are forced to "W0" whatever was stored.
			if (i < columns.length && !columnProvider.isColumnAutomatic(i)) {
				if (!columnProvider.isColumnAvailable(i)) {
					sizes[i] = "W0";
				}
				ColumnLayoutData cd = getColumnLayoutData(sizes[i]);
				// A zero number after the type letter makes the column neither resizable nor
				// movable; a malformed entry makes parseInt throw.
				int cw = Integer.parseInt(sizes[i].substring(1));
				layout.setColumnData(columns[i], cd);
				columns[i].setResizable(cw != 0);
				columns[i].setMoveable(cw != 0);
			}
		}
		tree.getParent().layout();
		
		if (sorting.getSortingColumn() != null) {
			int sortColumn = sorting.getSortingColumn();
			
			if (sortColumn >= 0 && sortColumn < tree.getColumnCount()) {
				TreeColumn column = tree.getColumn(sortColumn);
				// The parent layout above has computed real widths, so a sort column hidden at
				// zero width loses its sort indicator instead of showing it.
				if (column.getWidth() != 0) {
					tree.setSortDirection(sorting.isSortAscending() == true ? SWT.UP : SWT.DOWN);
					tree.setSortColumn(column);
				} else {
					tree.setSortColumn(null);
				}
			}
		}
		tree.setRedraw(true);
	}
	
	public void saveSorting() {
		saveSorting(sortingTable, tree);
	}
	
	/**
	 * "W25" gives a weight of 25 and "P80" a fixed 80 pixels; "W0" takes the pixel branch and
	 * becomes a zero-pixel column.
	 */
	protected ColumnLayoutData getColumnLayoutData(String colSize) {
		int sizeCol = Integer.valueOf(colSize.substring(1));
		ColumnLayoutData retval;
		
		if (colSize.charAt(0) == 'W' && sizeCol != 0) {
			if (sizeCol == 0) {
				retval = new ColumnWeightData(0, 0);
			} else {
				retval = new ColumnWeightData(sizeCol);
			}
		} else {
			retval = new ColumnPixelData(sizeCol);
		}
		return retval;

	}
	
	public static void saveSorting(Sorting.Table sortingTable, Tree tree) {
		Sorting sorting = Sorting.getSorting(Util.getCurrentUser(), sortingTable);
		sorting.setColumnOrder(tree.getColumnOrder());
		// Direction is stored as ascending only for SWT.UP; a tree without a sort column stores a
		// null index.
		sorting.setSortAscending(tree.getSortDirection() == SWT.UP);
		TreeColumn sortColumn = tree.getSortColumn();
		
		TreeColumn[] columns = tree.getColumns();
		if (sortColumn != null) {
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].equals(sortColumn)) {
					sorting.setSortingColumn(i);
					break;
				}
			}
		} else {
			sorting.setSortingColumn(null);
		}
		
		// Every entry is followed by a comma, so three columns give something like "W30,P120,P0,".
		StringBuilder sizes = new StringBuilder();
		for (int i = 0; i < columns.length; i++) {
			sizes.append(getWidth(columns[i]));
			sizes.append(',');
		}
		sorting.setColumnSizes(sizes.toString());
		
		sorting.save();

	}
	
	/**
	 * Reads the layout data JFace keeps on the column: weight data gives "W" plus the weight,
	 * pixel data gives "P" plus its width, and a column without layout data gives its current
	 * pixel width. A "W0" column, restored as zero-pixel data, is therefore saved back as "P0".
	 */
	public static String getWidth(TreeColumn col) {
		String retval;
		StringBuilder width = new StringBuilder();
		ColumnLayoutData cd = (ColumnLayoutData) col.getData("org.eclipse.jface.LAYOUT_DATA");
		if (cd instanceof ColumnWeightData) {
			width.append('W');
			width.append(((ColumnWeightData) cd).weight);
		} else if (cd instanceof ColumnPixelData) {
			width.append('P');
			width.append(((ColumnPixelData) cd).width);
		} else {
			width.append('P');
			width.append(col.getWidth());
		}
		retval = width.toString();
		return retval;
	}
}
