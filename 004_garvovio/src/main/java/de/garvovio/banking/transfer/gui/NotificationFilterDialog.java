/*
 * Edits the current user's notification filter with bank, order type and creation-date criteria,
 * all built from FilterDialog helpers. One filter object is loaded in the constructor. initialize
 * copies its values into the controls, storeFilter copies the controls back and saves it, and
 * getFilter hands it out only when it holds criteria.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.NotificationFilter;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class NotificationFilterDialog extends FilterDialog 
{
	private final NotificationFilter filter;
	
	public NotificationFilterDialog(Shell parentShell)
	{
		super(parentShell, BankingApiMessages.getString("Filter.notification.title", new Object[0]), 
				BankingApiMessages.getString("Filter.notification.description", new Object[0]));
		
		// Loaded for the current user; storeFilter writes back into this same object and saves it.
		filter = NotificationFilter.getFilter(Util.getCurrentUser());
	}
	
	@Override
	protected Control createCustomArea(Composite parent) 
	{
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		composite.setLayout(new GridLayout(5, false));
	
		createBankFilter(composite);
		createOrderTypeFilter(composite);
		createDateFilter(composite, BankingApiMessages.getString("GeneralMessages.creationDate", new Object[0]));
		
		Dialog.applyDialogFont(composite);
		
		return composite;
	}
	
	protected void initialize()
	{
		initializeBankFilter(filter.getBank());
		initializeOrderTypeFilter(filter.getOrderTypeComparator(), filter.getOrderType());
		initializeDateFilter(filter.getDateComparatorIndex(), filter.getFromDate(), filter.getToDate());
	}

	@Override
	protected void checkPage() 
	{
		// Nothing to do
	}

	@Override
	protected void reset() 
	{
		resetBankFilter();
		resetOrderTypeFilter();
		resetDateFilter();
	}
	
	protected void storeFilter()
	{
		filter.setBank(this.getBank());
		filter.setOrderTypeComparator(this.getOrderTypeComparatorIndex());
		filter.setOrderType(this.getOrderType());
		filter.setDateComparatorIndex(this.getDateComparatorIndex());
		filter.setFromDate(this.getFromDate());
		filter.setToDate(this.getToDate());
		// Saving also happens when every criterion was reset, so an emptied filter is persisted
		// and getFilter then reports it as null.
		filter.save();
	}

	public NotificationFilter getFilter()
	{
		// An empty filter is reported as null, so NotificationFilterAction leaves its action
		// unchecked and clears the view's filter.
		if (filter.isEmpty())
			return null;
		
		return filter;
	}
}
