/*
 * Filter dialog for the fetch list, with fields for bank, order type, user and fetch date built
 * with helpers from FilterDialog. It loads the current user's FetchFilter when constructed and
 * fills the fields from it in initialize. storeFilter writes every field back and saves it.
 * getFilter hands the filter out only when it holds some criteria, so callers read null as no
 * filter.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.FetchFilter;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class FetchFilterDialog extends FilterDialog {

	private final FetchFilter filter;

	public FetchFilterDialog(Shell parentShell) {
		super(parentShell, BankingApiMessages.getString("Filter.fetch.title"), BankingApiMessages.getString("Filter.fetch.description")); //$NON-NLS-1$ //$NON-NLS-2$
		// Loaded once, so storeFilter updates and saves this same object.
		filter = FetchFilter.getFilter(Util.getCurrentUser());
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(new GridLayout(5, false));
		
		createBankFilter(container);
		createOrderTypeFilter(container);
		createUserFilter(container, GeneralTexts.DEFAULT.USER);
		createDateFilter(container, BankingApiMessages.getString("GeneralMessages.fetchDate"));  //$NON-NLS-1$

		Dialog.applyDialogFont(container);
		return container;
	}

	@Override
	protected void initialize() {
		initializeBankFilter(filter.getBank());
		initializeOrderTypeFilter(filter.getOrderTypeComparator(), filter.getOrderType());
		initializeUserFilter(filter.getFetcherComparator(), filter.getFetcher());
		initializeDateFilter(filter.getDateComparatorIndex(), filter.getFromDate(), filter.getToDate());
	}

	@Override
	protected void checkPage() {		
	}

	@Override
	protected void reset() {
		resetBankFilter();
		resetOrderTypeFilter();
		resetUserFilter();
		resetDateFilter();
	}

	@Override
	protected void storeFilter() {
		filter.setBank(getBank());
		filter.setOrderTypeComparator(getOrderTypeComparatorIndex());
		filter.setOrderType(getOrderType());
		filter.setFetcherComparator(getUserComparatorIndex());
		filter.setFetcher(getUser());
		filter.setDateComparatorIndex(getDateComparatorIndex());
		filter.setFromDate(getFromDate());
		filter.setToDate(getToDate());
		filter.save();
	}

	public FetchFilter getFilter() {
		// An empty filter yields null, which FetchFilterAction turns into clearing the view's
		// filter.
		if(filter.isEmpty())
			return null;
		else
			return filter;
	}
}
