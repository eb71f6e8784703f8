package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.Sorting;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Basic class for the label provider class for the table which will be used for viewing the
 * elements.
 *
 *
 */
public abstract class BaseTableViewLabelProvider extends BaseLabelProvider {

	/** table element */
	protected TableViewer viewer;

	/**table of the viewer*/
	protected Table table;
	
	/** previous sort column: required to check the third column click on same column to reset sorting */
	private TableColumn previousSortColumn;
	
	/** count clicks on column since it was clicked the first time: required to check the third column click */
	private int countColumnClicks = 0;
	
	/**
	 * @param tableViewer the viewer which table is used to sort it
	 */
	public BaseTableViewLabelProvider(TableViewer tableViewer) {
		this.viewer = tableViewer;
		this.table = viewer.getTable();
		Util.applyTableFont(viewer.getControl());
	}
	
    protected void addColumn(int style, String name, Object data) {
        TableColumn column = new TableColumn(table, style);
        column.setText(name);
        column.setResizable(true);
        column.setMoveable(true);
        column.addSelectionListener(this);
        column.setData(data);
    }
	
	public void setColumnOrder(int[] columnOrder) {
		// Arrays whose length differs from the column count are ignored, since SWT rejects a
		// mismatched order with an exception.
		if(columnOrder != null && table.getColumnCount() == columnOrder.length) {
			table.setColumnOrder(columnOrder);
		}
	}
	
	@Override
	protected void setColumnWidths(Sorting sorting) {
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// Stored sizes are used only for a persisted sorting (non-null id) with a non-empty size
		// list.
		if(sorting != null && sorting.getId() != null && sorting.getColumnSizes() != null && sorting.getColumnSizes().length() != 0) { // widths have been set
			
			TableColumnLayout tableLayout = new TableColumnLayout();
			viewer.getTable().getParent().setLayout(tableLayout);
			TableColumn[] columns = viewer.getTable().getColumns();
			// Comma-separated entries, one per column by index. For example, "W30" gives weight
			// 30, and any other first letter makes the remaining number a pixel width.
			String[] columnProperties = sorting.getColumnSizes().split(",");
			for (int i = 0; i < columns.length; i++) {
				ColumnLayoutData layoutData = null;
				if (i < columnProperties.length) {
					if (columnProperties[i].charAt(0) == 'W') { // weighted column
						int weight = Integer.valueOf(columnProperties[i].substring(1));
						// Weight 0 also sets minimum width 0, so the column collapses to nothing.
						if (weight == 0) 
							layoutData = new ColumnWeightData(0, 0);
						else
							layoutData = new ColumnWeightData(weight);
					} else { // pixel column
						int width = Integer.valueOf(columnProperties[i].substring(1));
						layoutData = new ColumnPixelData(width);
					}
				} else
					layoutData = new ColumnWeightData(100 / columns.length);
				
				tableLayout.setColumnData(columns[i], layoutData);
			}
		} else { // widths have been not set yet,
			// With zero columns the loop does not run, so 100 / n is never evaluated.
			TableLayout tableLayout = new TableLayout();
			int n = table.getColumnCount();
			for (int i = 0; i < n; i++) {
				tableLayout.addColumnData(new ColumnWeightData(100 / n));
			}
			table.setLayout(tableLayout);
		}
	}
	
	@Override
	protected void setSortColumn(Integer sortColumnNumber, boolean isSortAscending) {
		// set the sort column
		if(sortColumnNumber != null && sortColumnNumber >= 0 && sortColumnNumber < table.getColumnCount())
			setSortColumn(table.getColumn(sortColumnNumber), isSortAscending);
		else
			setNoSortColumn();
	}
	
	/**
	 * set sort column with direction
	 * 
	 * @param column can be null
	 * @param isSortAscending 
	 */
	protected void setSortColumn(TableColumn column, boolean isSortAscending) {
		table.setSortDirection(isSortAscending ? SWT.UP : SWT.DOWN);
		table.setSortColumn(column);
	}

	/**
	 * sets no sort column to remove the visual representation of any sorted column from the header
	 */
	protected void setNoSortColumn() {
		table.setSortColumn(null);
		table.setSortDirection(SWT.NONE);
	}
	
	protected boolean hasSortColumn() {
		return table.getSortColumn() != null;
	}
	
	/**
	 * check if a column was clicked for the third time
	 * 
	 * @param column the column which was clicked
	 * @return true, if the column was clicked the third time and sorting will be removed, otherwise false
	 */
	protected boolean hasClickedThirdTime(TableColumn column) {
		
		/* doesn't consider the case of two autosorted tables (e.g. two table trees)*/

		if (!column.equals(previousSortColumn)) {
			previousSortColumn = column;
			countColumnClicks = 1;
		} else {
			countColumnClicks++;
		}
		
		// After the third click the counter restarts at 0. Clicks 4, 5 and 6 on the same column
		// then give false, false, true. A different column resets the count to 1.
		if (countColumnClicks == 3) {
			countColumnClicks = 0;
			return true;
		} else {
			return false;
		}
	}
}
