/*
 * Filter dialog for the HAC protocol list that edits the current user's persisted HacFilter. The
 * filter is loaded once in the constructor. initialize copies its values into the date, order-type
 * and order-number controls built by the base class, and storeFilter reads the controls back into
 * the same object and saves it. reset clears only the controls, not the saved filter.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.HacFilter;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class HACFilterDialog extends ProtocolFilterDialog {

	private final HacFilter filter;

	public HACFilterDialog(Shell parentShell, IDialogSettings dialogSettings) {
		super(parentShell);
		filter = HacFilter.getFilter(Util.getCurrentUser());
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// A five-column grid into which the base-class helpers lay out one filter row each.
		comp.setLayout(new GridLayout(5, false));
		createDateFilter(comp, GeneralTexts.DEFAULT.DATE);
		createOrderTypeFilter(comp);
		createOrderNumberFilter(comp);

		Dialog.applyDialogFont(comp);
		return comp;
	}

	@Override
	protected void initialize() {
		initializeDateFilter(filter.getDateComparatorIndex(),
				filter.getFromDate(), filter.getToDate());
		initializeOrderTypeFilter(filter.getOrderTypeComparator(), filter
				.getOrderType());
		initializeOrderNumberFilter(filter.getOrderNumberComparator(), filter
				.getOrderNumber());
	}

	@Override
	protected void reset() {
		resetDateFilter();
		resetOrderTypeFilter();
		resetOrderNumberFilter();
	}

	@Override
	protected void storeFilter() {
		int dateComparator = getDateComparatorIndex();
		filter.setDateComparatorIndex(dateComparator);
		// A negative comparator index means no date filter. The dates are then cleared so stale
		// bounds are not saved alongside it.
		if (dateComparator >= 0) {
			filter.setFromDate(getFromDate());
			filter.setToDate(getToDate());
		} else {
			filter.setFromDate(null);
			filter.setToDate(null);
		}
		filter.setOrderTypeComparator(getOrderTypeComparatorIndex());
		filter.setOrderType(getOrderType());
		filter.setOrderNumberComparator(getOrderNumberComparatorIndex());
		filter.setOrderNumber(getOrderNumber());
		filter.save();
	}

	/**
	 * Returns the same instance that storeFilter updated, so callers see the values just saved.
	 */
	public HacFilter getFilter() {
		return filter;
	}
}
