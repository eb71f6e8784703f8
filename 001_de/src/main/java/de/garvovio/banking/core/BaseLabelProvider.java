package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.gui.swt.BLLabelProvider;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Basic class for the label provider classes of tables and trees. Contains often needed methods
 * 
 * 
 */
public abstract class BaseLabelProvider extends BLLabelProvider implements ITableLabelProvider, SelectionListener {

	/**
	 * this implementation will not provide images for text labels
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
	
	/**
	 * Initialize the columns for the view from scratch and update them with the sorting of the table, if given
	 * 
	 * @param table the type of the table to get/create the corresponding sorting
	 */
	public void createColumns(Sorting.Table table) {
		// Columns must exist before updateSorting, because widths, sort indicator and order are
		// applied to the created columns.
		createColumns();
		updateSorting(table);
	}

	/**
	 * updates the columns of the view based on the sorting of this table for the current user
	 * 
	 * @param table the type of the table/view to get the corresponding sorting
	 */
	protected void updateSorting(Sorting.Table table) {
		if(table != null) { // view is configurable
			// The returned sorting is dereferenced without a check, so getSorting must not return
			// null for a non-null table.
			Sorting sorting = Sorting.getSorting(Util.getCurrentUser(), table); // get sorting
			setColumnWidths(sorting); // set width of columns
			// setSortColumn only marks the header. The entries are reordered by the following sort
			// call.
			setSortColumn(sorting.getSortingColumn(), sorting.isSortAscending()); // set sorting column
			sort(sorting.getSortingColumn(), sorting.isSortAscending());
			// Column order is applied last, after widths were assigned by column index.
			setColumnOrder(sorting.getColumnOrder());
		} else { // view is not configurable, devide the width equaly on all columns and don't define a sorting column
			setColumnWidths(null);
		}
	}

	/**
	 * sets the width of the columns
	 * 
	 * @param sorting can be null, so the column width should be divided equally
	 */
	protected abstract void setColumnWidths(Sorting sorting);

	/**
	 * create all columns necessary for the view
	 */
	protected abstract void createColumns(); 

	/**
	 * sets the sort column for the view without to sort it
	 * 
	 * @param sortColumnNumber the number of the column, which is the sorting column, or null to remove the sorting column from the view
	 * @param isSortAscending 
	 */
	protected abstract void setSortColumn(Integer sortColumnNumber, boolean isSortAscending);
	
	/**
	 * sorts the entries in the view
	 * 
	 * @param column number of the column, null is allowed
	 * @param isSortAscending 
	 */
	protected abstract void sort(Integer column, boolean isSortAscending);

	/**
	 * this implementation does the same as if the default select action is done
	 */
	public void widgetSelected(SelectionEvent selectionEvent) {
		// Column headers register this provider as their selection listener, so both a click and a
		// default selection end in widgetDefaultSelected.
		widgetDefaultSelected(selectionEvent);
	}

	/**
	 * sets the new order of the columns
	 * 
	 * @param columnOrder can be null, otherwise must be the size of the number of columns in the view
	 */
	public abstract void setColumnOrder(int[] columnOrder);

	/**
	 * @param amount
	 * @param currency
	 * @return amount as formated string including the currency
	 */
	protected String getFormattedAmount(BigDecimal amount, Currency currency) {
		// A missing amount or currency yields an empty cell instead of an exception.
		if(amount != null && currency != null) {
			return PaymentUtils.formatAmount(amount, currency, Locale.getDefault());
		} else {
			return "";
		}
	}
	
	/**
	 * @param amount
	 * @return red colored, if the amount is negative
	 */
	protected Color getColor(BigDecimal amount) {
		// Zero and positive amounts return null, which keeps the default foreground color.
		if(amount != null && amount.signum() < 0)
			return JFaceColors.getErrorText(Display.getCurrent()); // red
		else
			return null;
	}

	/**
	 * @param date
	 * @return date as formated string
	 */
	protected String getFormattedDate(Date date) {
		// Uses the default locale's date style. A null date gives an empty cell.
		if(date != null)
			return DateFormat.getDateInstance().format(date);
		else
			return "";
	}
	
}
