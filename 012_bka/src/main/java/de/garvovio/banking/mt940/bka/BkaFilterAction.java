/*
 * Adds a recipients filter to a BKAView or a BKIView as two linked actions: a menu action and a
 * toolbar toggle action. Opening the filter runs a BkaFilterDialog on the view's shell and passes
 * the result to the view's setFilter. Deactivating the filter passes null instead. Each instance
 * has exactly one of the two view fields set, and every method picks its branch by testing bkaView
 * for null.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.FilterAction;
import de.garvovio.banking.database.vo.PdfStatementsFilter;

public class BkaFilterAction extends FilterAction {
	/**
	 * Set by the BKAView constructor and null in BKI mode. bkiView is the reverse.
	 */
	private final BKAView bkaView;
	private final BKIView bkiView;
	
	public static void addFilterActions(BKAView bkaView) {
		BkaFilterAction action = new BkaFilterAction(bkaView, false);
		BkaFilterAction filterToggleAction = new BkaFilterAction(bkaView, true);
		// The toolbar receives the toggle instance through getFilterToggleAction, and the menu
		// receives the plain action.
		action.setFilterToggleAction(filterToggleAction);
		
		bkaView.getViewSite().getActionBars().getMenuManager().add(action);
		bkaView.getViewSite().getActionBars().getToolBarManager().add(action.getFilterToggleAction());
	}
	public static void addFilterActions(BKIView bkiView) {
		BkaFilterAction action = new BkaFilterAction(bkiView, false);
		BkaFilterAction filterToggleAction = new BkaFilterAction(bkiView, true);
		action.setFilterToggleAction(filterToggleAction);
	
		bkiView.getViewSite().getActionBars().getMenuManager().add(action);
		bkiView.getViewSite().getActionBars().getToolBarManager().add(action.getFilterToggleAction());
	}
	
	private BkaFilterAction(BKAView bkaView, boolean isToggleAction) {
		super(BankingApiMessages.getString("Filter.recipients.title"), isToggleAction);
		this.bkaView = bkaView;
		this.bkiView = null;
	}
	private BkaFilterAction(BKIView bkiView, boolean isToggleAction) {
		super(BankingApiMessages.getString("Filter.recipients.title"), isToggleAction);
		this.bkaView = null;
		this.bkiView = bkiView;
	}

	@Override
	protected void openFilterDialog() {
		BkaFilterDialog bkaFilterDialog;
		// The second dialog argument is true in this branch and false in the other. It selects the
		// BKA or BKI titles and whether the type combo is shown.
		if (this.bkaView != null)
			bkaFilterDialog = new BkaFilterDialog(this.bkaView.getSite().getShell(), this.bkaView != null);
		else
			bkaFilterDialog = new BkaFilterDialog(this.bkiView.getSite().getShell(), this.bkaView != null);
			
		PdfStatementsFilter filter = null;
		// A cancelled dialog leaves filter null, so the view's filter is cleared. getFilter also
		// returns null when the stored filter is empty.
		if ((bkaFilterDialog.open() == BkaFilterDialog.OK) ) {
			filter = bkaFilterDialog.getFilter();
		}
		
		// Marks the filter as checked only when a non-empty filter was chosen.
		checkFilter(filter != null);
		
		if (this.bkaView != null)
			bkaView.setFilter(filter);
		else
			bkiView.setFilter(filter);
	}
	
	@Override
	protected void deactivateFilter() {
		checkFilter(false);

		if (this.bkaView != null)
			bkaView.setFilter(null);
		else
			bkiView.setFilter(null);
	}
}
