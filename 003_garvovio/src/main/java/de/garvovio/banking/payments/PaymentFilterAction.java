/*
 * Provides the filter actions of a payment view: one entry in the view menu and a toggle button in
 * the toolbar. addFilterActions creates two instances, links the toggle to the menu action and
 * adds each to its bar. Opening the filter dialog passes which filter kinds the view supports; a
 * confirmed dialog sets its filter on the view, anything else clears it.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.FilterAction;
import de.garvovio.banking.database.vo.PaymentFilter;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;

public class PaymentFilterAction extends FilterAction {

	private final Shell shell;
	
	private final PaymentFilterView paymentsView;

	public static void addFilterActions(final IViewPart view, final PaymentFilterView paymentsView) {
		final Shell shell = view.getSite().getShell();
		PaymentFilterAction filterAction = new PaymentFilterAction(shell, paymentsView, false);
		// The true flag makes this instance the toolbar toggle.
		PaymentFilterAction filterActionFilterToggleAction = new PaymentFilterAction(shell, paymentsView, true);
		filterAction.setFilterToggleAction(filterActionFilterToggleAction);
		view.getViewSite().getActionBars().getMenuManager().add(filterAction);
		view.getViewSite().getActionBars().getToolBarManager().add(filterAction.getFilterToggleAction());
	}

	/**
	 * Constructor.
	 * 
	 * @param shell
	 * @param paymentsView
	 * @param isFilterToggleAction
	 */
	private PaymentFilterAction(final Shell shell, final PaymentFilterView paymentsView, final boolean isFilterToggleAction) {

		super(BankingApiMessages.getString("Filter.payment.title"), isFilterToggleAction);
		this.shell = shell;
		this.paymentsView = paymentsView;
	}

	@Override
	protected void openFilterDialog() {

		// Only the filter kinds the view reports as supported are offered in the dialog.
		PaymentFilterDialog dialog = new PaymentFilterDialog(shell,
			paymentsView.hasDateFilter(),
			paymentsView.hasStateFilter(),
			paymentsView.hasCreatorFilter());
		
		PaymentFilter filter = null;
		if (dialog != null) {
			if (dialog.open() == Window.OK) {
				filter = dialog.getFilter();
			}
		}
		// Cancelling leaves the filter null, so checkFilter(false) runs and setFilter(null)
		// removes any previous filter from the view.
		checkFilter(filter != null);
		paymentsView.setFilter(filter);
	}

	@Override
	protected void deactivateFilter() {
		// Turning the filter off marks it inactive and clears the view's filter.
		checkFilter(false);
		paymentsView.setFilter(null);
	}

}
