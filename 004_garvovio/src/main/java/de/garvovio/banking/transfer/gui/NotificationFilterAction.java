/*
 * Puts a notification filter into a NotificationView as a pair of actions: addFilterActions builds
 * a menu entry and a toolbar toggle linked to it. Opening the dialog hands its result to the view
 * and passes true to checkFilter only when a non-empty filter was confirmed. Deactivating passes
 * false and sets a null filter on the view.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.FilterAction;
import de.garvovio.banking.database.vo.NotificationFilter;

import org.eclipse.jface.window.Window;

public class NotificationFilterAction extends FilterAction 
{
	private final NotificationView notificationView;
	
	public static void addFilterActions(NotificationView notificationView)
	{
		NotificationFilterAction action = new NotificationFilterAction(notificationView, false);
		action.setFilterToggleAction(new NotificationFilterAction(notificationView, true));
		notificationView.getViewSite().getActionBars().getMenuManager().add(action);
		notificationView.getViewSite().getActionBars().getToolBarManager().add(action.getFilterToggleAction());
	}
	
	private NotificationFilterAction(NotificationView notificationView, boolean isToggle)
	{
		super(BankingApiMessages.getString("Filter.notification.title", new Object[0]), isToggle);
		this.notificationView = notificationView;
	}

	
	protected void openFilterDialog() 
	{
		NotificationFilterDialog dialog = new NotificationFilterDialog(notificationView.getSite().getShell());
		NotificationFilter filter = null;
					
		if (dialog.open() == Window.OK)
			filter = dialog.getFilter();
					
		// Cancel or an emptied filter leaves filter null, so the action is unchecked and the view
		// gets no filter at all.
		this.checkFilter(filter != null);
		this.notificationView.setFilter(filter);			
	}


	protected void deactivateFilter() 
	{
		this.checkFilter(false);			// Just uncheck
		notificationView.setFilter(null);
	}
}
