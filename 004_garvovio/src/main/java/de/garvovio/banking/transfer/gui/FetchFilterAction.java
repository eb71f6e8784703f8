/*
 * Menu and toolbar actions that open the fetch filter dialog and apply the result to a FetchView,
 * or switch the filter off. addFilterActions creates a normal action for the view menu and a
 * linked toggle action for the toolbar.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.FilterAction;
import de.garvovio.banking.database.vo.FetchFilter;

import org.eclipse.jface.window.Window;

public class FetchFilterAction extends FilterAction {

	private final FetchView fetchView;

	public static void addFilterActions(FetchView view) {
		FetchFilterAction filterAction = new FetchFilterAction(view, false);
		FetchFilterAction toggleFilterAction = new FetchFilterAction(view, true);
		filterAction.setFilterToggleAction(toggleFilterAction);

		view.getViewSite().getActionBars().getMenuManager().add(filterAction);
		view.getViewSite().getActionBars().getToolBarManager().add(filterAction.getFilterToggleAction());
	}

	private FetchFilterAction(FetchView fetchView, boolean isToggle) {
		super(BankingApiMessages.getString("Filter.fetch.title"), isToggle); //$NON-NLS-1$
		this.fetchView = fetchView;
	}

	@Override
	protected void openFilterDialog() {
		FetchFilterDialog dialog = new FetchFilterDialog(fetchView.getSite().getShell());
		FetchFilter filter = null;
		// Cancel and an empty filter both leave null, which unchecks the action and clears the
		// view's filter.
		if(dialog.open() == Window.OK)
			filter = dialog.getFilter();

		checkFilter(filter != null);
		fetchView.setFilter(filter);
	}

	@Override
	protected void deactivateFilter() {
		checkFilter(false);
		fetchView.setFilter(null);
	}
}
