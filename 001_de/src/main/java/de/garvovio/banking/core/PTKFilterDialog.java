/*
 * Filter dialog for protocol entries by date, order type and order number, backed by the current
 * user's PtkFilter, which is loaded at construction. initialize copies the stored criteria into
 * the widgets and reset clears them. storeFilter copies the widgets back into the same filter
 * object and saves it, and callers can then read that object through getFilter.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.PtkFilter;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PTKFilterDialog extends ProtocolFilterDialog {
	
	private final PtkFilter filter;
	
	public PTKFilterDialog(Shell parentShell, IDialogSettings dialogSettings) {
		super(parentShell);
		filter = PtkFilter.getFilter(Util.getCurrentUser());
	}
	
	protected Control createCustomArea(Composite parent) {
		Composite customArea = new Composite(parent, SWT.NONE);
		customArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		customArea.setLayout(new GridLayout(5, false));

		createDateFilter(customArea, GeneralTexts.DEFAULT.DATE);
		createOrderTypeFilter(customArea);
		createOrderNumberFilter(customArea);
		
		Dialog.applyDialogFont(customArea);
		return customArea;
	}
	
	protected void initialize() {
		initializeDateFilter(filter.getDateComparatorIndex(), filter.getFromDate(), filter.getToDate());
		initializeOrderTypeFilter(filter.getOrderTypeComparator(),filter.getOrderType());
		initializeOrderNumberFilter(filter.getOrderNumberComparator(),filter.getOrderNumber());
	}
	
	protected void reset() {
		resetDateFilter();
		resetOrderTypeFilter();
		resetOrderNumberFilter();
	}

	protected void storeFilter() {
		int orderDateComparatorIndex = getDateComparatorIndex();
		filter.setDateComparatorIndex(orderDateComparatorIndex);
		// A negative index means no date comparison is selected, so the dates are cleared and
		// stale bounds aren't saved with the filter.
		if (orderDateComparatorIndex >= 0) {
			filter.setFromDate(getFromDate());
			filter.setToDate(getToDate());
		} else {
			filter.setFromDate(null);
			filter.setToDate(null);
		}
		
		// Unlike the dates, the order-type and order-number values are stored whatever comparator
		// is selected.
		filter.setOrderTypeComparator(getOrderTypeComparatorIndex());
		filter.setOrderType(getOrderType());
		
		filter.setOrderNumberComparator(getOrderNumberComparatorIndex());
		filter.setOrderNumber(getOrderNumber());
		
		filter.save();
	}
	
	public PtkFilter getFilter() {
		return filter;
	}

}
