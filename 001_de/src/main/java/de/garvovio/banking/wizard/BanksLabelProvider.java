package de.garvovio.banking.wizard;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseTableViewLabelProvider;

import java.util.HashMap;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Table label provider for the user setup wizard.
 * 
 */
public class BanksLabelProvider extends BaseTableViewLabelProvider {

	/**
	 * The owner's map instance is read on every call, so its later entries show up on refresh.
	 */
	HashMap<Bank, String> userIds = null;

	/**
	 * Creates a table label provider for the user setup wizard.
	 * 
	 * @param viewer
	 *            the table viewer
	 * @param userIds
	 *            the available banks and their user ids
	 */
	public BanksLabelProvider(TableViewer viewer, HashMap<Bank, String> userIds) {
		super(viewer);
		this.userIds = userIds;
	}

	@Override
	public void createColumns() {
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.name"), null);
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.customerID"), null);
		addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.userID"), null);
	}

	/**
	 * Rows keep their input order.
	 */
	@Override
	protected void sort(Integer column, boolean updateAscending) {
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
	}

	@Override
	public String getColumnText(Object data, int columnIndex) {
		// Elements are expected to be Bank. The other columns cast without checking.
		if ((data instanceof Bank) && (columnIndex == 0)) {
			return super.getText(data);
		} else {
			Bank bank = (Bank) data;
			switch (columnIndex) {
			case 1:
				// customer id
				return bank.getCustomerId();
			case 2:
				// Null when no user id has been entered for this bank.
				return userIds.get(bank);
			default:
				return null;
			}
		}
	}
}
