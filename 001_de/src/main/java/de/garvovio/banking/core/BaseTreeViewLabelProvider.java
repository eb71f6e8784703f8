package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.Sorting;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Basic class for the label provider class for the tree
 *
 */
public abstract class BaseTreeViewLabelProvider extends BaseLabelProvider {

	/** viewer */
	protected TreeViewer viewer;

	/**table of the viewer*/
	protected Tree tree;
	
	/** drag and drop utility class to make drag and drop copy and paste functionality */
	private DndTreeUtil dragAndDrop;
	
	/** previous sort column: required to check the third column click on same column to reset sorting */
	private TreeColumn previousSortColumn;
	
	/** count clicks on column since it was clicked the first time: required to check the third column click */
	private int countColumnClicks = 0;
	
	/**
	 * @param treeViewer the viewer which table is used to sort it
	 */
	public BaseTreeViewLabelProvider(TreeViewer treeViewer) {
		this(treeViewer, null);
	}	

	/**
	 * @param treeViewer the viewer which table is used to sort it
	 * @param extractor text extractor to get data to copy and act accordingly 
	 */
	public BaseTreeViewLabelProvider(TreeViewer treeViewer, DndUtil.ITextExtractor extractor) {
		this.viewer = treeViewer;
		this.tree = viewer.getTree();
		
		// The same DndTreeUtil instance serves copy and paste and is also returned by
		// getCopyAction.
		this.dragAndDrop = new DndTreeUtil(viewer, true, extractor); // copy and paste
		
		Util.applyTableFont(viewer.getControl());
	}
	
    protected void addColumn(int style, String name, Object data) {
        TreeColumn column = new TreeColumn(tree, style);
        column.setText(name);
        column.setResizable(true);
        column.setMoveable(true);
        column.addSelectionListener(this);
        column.setData(data);
    }
    
    /**
     * subclasses can overwrite the method to define the column weight (default: equal weight)
     * @param numberOfColumns
     * @param column
     * @return
     */
    protected ColumnLayoutData getColumnLayoutData(int numberOfColumns, int column) {
    	// Integer division: 3 columns give weight 33 each. Only called with at least one column.
    	return new ColumnWeightData(100 / numberOfColumns);
    }
	
	public void setColumnOrder(int[] columnOrder) {
		if(columnOrder != null && tree.getColumnCount() == columnOrder.length) {
			tree.setColumnOrder(columnOrder);
		}
	}
	
	@Override
	protected void setColumnWidths(Sorting sorting) {
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);

		if(sorting != null && sorting.getId() != null && sorting.getColumnSizes() != null && sorting.getColumnSizes().length() != 0) { // widths have been set
			
			TreeColumnLayout treeLayout;
			// An existing TreeColumnLayout on the parent is reused, so column data set earlier on
			// it stays in place.
			if (viewer.getTree().getParent().getLayout() instanceof TreeColumnLayout)
				treeLayout = (TreeColumnLayout)viewer.getTree().getParent().getLayout();
			else 
				treeLayout = new TreeColumnLayout();
			viewer.getTree().getParent().setLayout(treeLayout);
			TreeColumn[] columns = viewer.getTree().getColumns();
			String[] columnProperties = sorting.getColumnSizes().split(",");
			for (int i = 0; i < columns.length; i++) {
				ColumnLayoutData layoutData = null;
				if (i < columnProperties.length) {
					// Parsed before the type check, so every entry must carry an integer after its
					// first letter, pixel entries included.
					int columnSpecifier = Integer.parseInt(columnProperties[i].substring(1));
					
					if (columnProperties[i].charAt(0) == 'W') { // weighted column
						if (columnSpecifier == 0) 
							layoutData = new ColumnWeightData(0, 0);
						else
							layoutData = new ColumnWeightData(columnSpecifier);
					} else { // pixel column
						layoutData = new ColumnPixelData(Integer.parseInt(columnProperties[i].substring(1)));
					}
					// Any zero entry, weighted or pixel, locks the column against resizing.
					// Non-zero entries make it resizable.
					columns[i].setResizable(columnSpecifier != 0);
				} else
					layoutData = getColumnLayoutData(columns.length, i);
				
				treeLayout.setColumnData(columns[i], layoutData);
			}
		} else { // widths have been not set yet,
			
			TreeColumnLayout treeLayout = new TreeColumnLayout();
			int n = tree.getColumnCount();
			for (int i = 0; i < n; i++) 
				treeLayout.setColumnData(tree.getColumns()[i], getColumnLayoutData(n, i));
			// Installing the layout on the parent is what makes the column data take effect.
			tree.getParent().setLayout(treeLayout);
		}
	}
	
	@Override
	protected void setSortColumn(Integer sortColumnNumber, boolean isSortAscending) {
		// set the sort column
		if(sortColumnNumber != null && sortColumnNumber >= 0 && sortColumnNumber < tree.getColumnCount())
			setSortColumn(tree.getColumn(sortColumnNumber), isSortAscending);
		else
			setNoSortColumn();
		
	}

	/**
	 * set sort column with direction
	 * 
	 * @param column can be null
	 * @param isSortAscending 
	 */
	protected void setSortColumn(TreeColumn column, boolean isSortAscending) {
		tree.setSortDirection(isSortAscending ? SWT.UP : SWT.DOWN);
		tree.setSortColumn(column);
	}

	/**
	 * sets no sort column to remove the visual representation of any sorted column from the header
	 */
	protected void setNoSortColumn() {
		tree.setSortDirection(SWT.NONE);
		tree.setSortColumn(null);
	}
	
	protected boolean hasSortColumn() {
		return tree.getSortColumn() != null;
	}

	/**
	 * check if a column was clicked for the third time
	 * 
	 * @param column the column which was clicked
	 * @return true, if the column was clicked the third time and sorting will be removed, otherwise false
	 */
	protected boolean hasClickedThirdTime(TreeColumn column) {

		/* doesn't consider the case of two autosorted tables (e.g. two table trees)*/

		if(!column.equals(previousSortColumn)) {
			previousSortColumn = column;
			countColumnClicks = 1;
		} else {
			countColumnClicks++;
		}
		// Third consecutive click on the same column returns true and resets the counter. For
		// example, clicks 4 to 6 repeat the cycle.
		if (countColumnClicks == 3) {
			countColumnClicks = 0;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @return action to copy text of the currently selected cell to the clipboard
	 */
	public Action getCopyAction() {
		return dragAndDrop;
	}
}
