/*
 * Loads the current user's stored SendFilter, or a new one bound to that user, once in the
 * constructor and keeps it for the dialog's lifetime. createCustomArea builds the filter widgets,
 * initialize copies the filter's values into them, and checkPage enables the apply button only
 * while the typed amounts parse. reset clears the widgets, and storeFilter copies their values
 * back and saves. With distributedSignature set, the state filter is left out of each of these
 * steps and the stored send state is null.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.FilterComparator;
import de.garvovio.banking.database.vo.SendFilter;
import de.garvovio.banking.database.vo.User;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Filter of the sent orders and of the orders of the distributed signature. The filter belongs to
 * the current user and is stored when the dialog is confirmed.
 */
public class SendFilterDialog extends FilterDialog {

	private final boolean distributedSignature;
	private final SendFilter filter;

	/**
	 * @param parentShell the parent shell
	 * @param dialogSettings the dialog settings of the plug-in
	 * @param distributedSignature <code>true</code> for the orders of the distributed signature,
	 *        which are filtered without their send state
	 */
	public SendFilterDialog(Shell parentShell, IDialogSettings dialogSettings, boolean distributedSignature) {
		super(parentShell, BankingApiMessages.getString(distributedSignature ? "Filter.veu.title" : "Filter.sent.title"), null); //$NON-NLS-1$ //$NON-NLS-2$
		this.distributedSignature = distributedSignature;
		User user = Util.getCurrentUser();
		// A user without a stored filter gets a new, unsaved one; it is written only when
		// storeFilter saves it.
		SendFilter stored = DB.find(SendFilter.class).where().eq("user", user).findOne(); //$NON-NLS-1$
		if (stored == null) {
			stored = new SendFilter();
			stored.setUser(user);
		}
		filter = stored;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(new GridLayout(5, false));

		createBankFilter(container);
		// Only the accounts the PermissionsLoader loads for the current user are offered.
		createAccountFilter(container, new PermissionsLoader(Util.getCurrentUser()).loadAccounts(null, null));
		createPaymentTypeFilter(container);
		createOrderTypeFilter(container);
		createOrderNumberFilter(container);
		createUserFilter(container, BankingApiMessages.getString("GeneralMessages.submitter")); //$NON-NLS-1$
		if (!distributedSignature) {
			createStateFilter(container);
		}
		createDateFilter(container, BankingApiMessages.getString("GeneralMessages.transferDate")); //$NON-NLS-1$
		createAmountGroup(container);

		Dialog.applyDialogFont(container);
		return container;
	}

	@Override
	protected void initialize() {
		initializeBankFilter(filter.getBank());
		initializeAccountFilter(filter.getAccount());
		// The payment type comparator is stored as a constant name and turned back with valueOf,
		// which throws for a name that matches no constant; null means none.
		initializePaymentTypeFilter(filter.getPmtTypeComparator() != null
				? FilterComparator.PaymentType.valueOf(filter.getPmtTypeComparator()) : null, filter.getPmtType());
		initializeOrderTypeFilter(filter.getOrderTypeComparator(), filter.getOrderType());
		initializeOrderNumberFilter(filter.getOrderNumberComparator(), filter.getOrderNumber());
		initializeUserFilter(filter.getSenderComparator(), filter.getSender());
		if (!distributedSignature) {
			initializeStateFilter(filter.getSendState());
		}
		// The date comparator travels as its ordinal, with -1 for none, the same convention
		// storeFilter reads back.
		initializeDateFilter(filter.getDateComparator() != null ? filter.getDateComparator().ordinal() : -1,
				filter.getFromDate(), filter.getToDate());
		initializeAmountTF(filter.getFromAmount(), amountFromTF);
		initializeAmountTF(filter.getToAmount(), amountToTF);
		// Without a stored amount comparator, the first entry is selected.
		initializeCombo(filter.getAmountComparator() != null ? filter.getAmountComparator().ordinal() : 0, amountCombo);
		setAmountToElementsVisible();
	}

	@Override
	protected void checkPage() {
		// an amount that does not parse keeps the filter from being applied
		String amountFromText = amountFromTF.getText().trim();
		// Returning here skips enabling the apply button, so the message and the button keep their
		// earlier state.
		if (amountFromText.length() > 0 && getAmount(amountFromText) == null) {
			return;
		}
		String amountToText = amountToTF.getText().trim();
		// The to amount is checked only while its field is visible, though storeFilter reads it in
		// any case.
		if (amountToTF.isVisible() && amountToText.length() > 0 && getAmount(amountToText) == null) {
			return;
		}
		// A null message shows as empty text.
		messageLabel.setText(message != null ? message : ""); //$NON-NLS-1$
		imageLabel.setImage(getInfoImage());
		applyButton.setEnabled(true);
	}

	@Override
	protected void reset() {
		resetBankFilter();
		resetAccountFilter();
		resetPaymentTypeFilter();
		resetOrderTypeFilter();
		resetOrderNumberFilter();
		resetUserFilter();
		if (!distributedSignature) {
			resetStateFilter();
		}
		resetDateFilter();
		// The amount comparator combo keeps its selection.
		amountFromTF.setText(""); //$NON-NLS-1$
		amountToTF.setText(""); //$NON-NLS-1$
	}

	@Override
	protected void storeFilter() {
		filter.setBank(getBank());
		filter.setAccount(getAccount());
		// Combo indices map to enum constants by position, so each combo's entries must follow its
		// enum's values() order; index 1 selects values()[1].
		filter.setPmtTypeComparator(FilterComparator.PaymentType.values()[getPaymentTypeComparatorIndex()].name());
		filter.setPmtType(getPmtType());
		filter.setOrderTypeComparator(FilterComparator.Text.values()[getOrderTypeComparatorIndex()]);
		filter.setOrderType(getOrderType());
		filter.setOrderNumberComparator(FilterComparator.Text.values()[getOrderNumberComparatorIndex()]);
		filter.setOrderNumber(getOrderNumber());
		filter.setSenderComparator(FilterComparator.Text.values()[getUserComparatorIndex()]);
		filter.setSender(getUser());
		filter.setSendState(distributedSignature ? null : getState());
		int dateComparator = getDateComparatorIndex();
		// A negative index means no date filter, and all three date fields are cleared so that no
		// earlier range remains.
		if (dateComparator >= 0) {
			filter.setDateComparator(FilterComparator.Date.values()[dateComparator]);
			filter.setFromDate(toSqlDate(getFromDate()));
			filter.setToDate(toSqlDate(getToDate()));
		} else {
			filter.setDateComparator(null);
			filter.setFromDate(null);
			filter.setToDate(null);
		}
		BigDecimal fromAmount = getAmount(amountFromTF.getText().trim());
		// The amount comparator is kept only when the from amount parses; an empty field stores
		// null, which initialize then shows as the first entry.
		filter.setAmountComparator(fromAmount != null ? FilterComparator.Amount.values()[amountCombo.getSelectionIndex()] : null);
		filter.setFromAmount(fromAmount);
		// The to amount is stored whatever comparator is chosen.
		filter.setToAmount(getAmount(amountToTF.getText().trim()));
		// This is the only write of the filter in this class.
		filter.save();
	}

	/**
	 * @return the filter of the current user
	 */
	public SendFilter getFilter() {
		return filter;
	}

	private static java.sql.Date toSqlDate(Date date) {
		// Keeps the instant in milliseconds and passes null through.
		return date != null ? new java.sql.Date(date.getTime()) : null;
	}
}
