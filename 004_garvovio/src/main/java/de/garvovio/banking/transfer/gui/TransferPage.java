/*
 * Abstract wizard page that holds the chosen bank, order type and file type for a transfer, and
 * receives change reports from TransferComposite. The constructor keeps only banks fit for
 * transfer. getInitialBankIndex picks the starting bank from a preselection, then from the stored
 * dialog settings. Each order type or file type change is stored, validated, written to the dialog
 * settings when valid, and followed by checkData(). An invalid value instead sets an "incomplete"
 * message on the page. isTransferAllowed reports why the selected bank cannot transfer yet.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.validation.RegularExpressions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Composite;

/**
 * This wizard page allows the user to select a bank,
 * an order type and a file type
 * for the transfer between the fileManager and the banking server.
 *
 */
public abstract class TransferPage extends BLWizardPage {
	private Pattern ORDER_TYPE_PATTERN = RegularExpressions.UPPER_CASE_CHARACHTERS_AND_DIGITS.getPattern();

	protected Bank[] banks;
	protected Bank selectedBank;
	private Bank preselectedBank;
	private String orderType;
	private String fileType;
	
	protected TransferPage(String pageName) {
		super(pageName);
		// Keeps a bank only if it is not unused, not deactivated, not "used without INI" and does
		// not need a key change.
		List<Bank> dummyList = new ArrayList<Bank>();
		for (Bank b : Bank.getBanks()) {
			if (!b.isNotUsed() && !b.isDeactivated() && !b.isUsedNoINI() && !b.isKeyChangeRequired()) {
				dummyList.add(b);
			}
		}
		this.banks = dummyList.toArray(new Bank[0]);
	}
	
	protected void setPreselectedBank(Bank bank) {
		preselectedBank = bank;
	}

	/**
	 * A preselected bank wins if it is in the filtered list; otherwise this falls through to the
	 * settings. A stored "bank" index outside 0..banks.length-1 becomes 0. For example, a stored 5
	 * with 3 banks gives 0.
	 */
	protected int getInitialBankIndex(IDialogSettings settings) {
		if (preselectedBank != null) {
			for (int i = 0; i < banks.length; i++) {
				if (banks[i].equals(preselectedBank)) {
					return i;
				}
			}
		}

		if (settings != null && settings.get("bank") != null) { //$NON-NLS-1$
			int bankIndex = 0;
			try {
				bankIndex = settings.getInt("bank"); //$NON-NLS-1$
				if((bankIndex < 0) || (bankIndex >= banks.length)){
					bankIndex = 0;
				}
			}
			catch (NumberFormatException e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, //$NON-NLS-1$
						"Invalid bankIndex in dialogSettings = " + (settings.get("bank")), e)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return bankIndex;
		}
		return 0;
	}

	protected boolean isFrenchBankWithEbics25orOlder(Bank selectedBank){
		return (selectedBank.isFrenchBank() && !BankUtils.isProtocolH005OrNewer(selectedBank.getProtocolVersion()));
	}

	protected abstract void bankHasChanged(Composite transferComposite, int bankIndex);

	protected Bank getSelectedBank() {
		return this.selectedBank;
	}

	/**
	 * The value is stored even when it is invalid, so getOrderType always returns the latest text.
	 * Only valid values are saved to the settings and trigger checkData.
	 */
	protected void orderTypeHasChanged(String orderType) {
		this.orderType = orderType;
		if (isOrderTypeValid()) {
			if (getDialogSettings() != null) {
				getDialogSettings().put("orderType", this.orderType); //$NON-NLS-1$
			}
			checkData();
		}
	}

	protected boolean isOrderTypeValid() {
		// An order type needs at least three characters: "AB" fails and "ABC" passes. A null or
		// short value marks the page incomplete.
		if (this.orderType != null && this.orderType.length() >= 3) {
			return true;
		}
		setPageIncomplete(Messages.getString("TransferPage.orderTypeMandatory")); //$NON-NLS-1$
		return false;
	}
	
	protected String getOrderType() {
		return this.orderType;
	}

	protected void fileTypeHasChanged(String fileType) {
		this.fileType = fileType;
		if (isFileTypeValid()) {
			if (getDialogSettings() != null) {
				getDialogSettings().put("fileType", this.fileType); //$NON-NLS-1$
			}
			checkData();
		}
	}
	
	/**
	 * Any non-empty file type is accepted; null or "" marks the page incomplete.
	 */
	protected boolean isFileTypeValid() {
		if (this.fileType != null && fileType.length() != 0) {
			return true;
		}
		setPageIncomplete(Messages.getString("TransferPage.fileTypeMandatory")); //$NON-NLS-1$
		return false;
	}

	protected String getFileType() {
		return this.fileType;
	}

	/**
	 * Needs selectedBank to be non-null. A created or locked bank sets a matching message naming
	 * the bank. Otherwise the result is isReady() with no message set.
	 */
	protected boolean isTransferAllowed() {
		if (selectedBank.isCreated()) {
			setPageIncomplete(NLS.bind(Messages.getString("FetchFileWizard.bankNotReady"), selectedBank.getName())); //$NON-NLS-1$
			return false;
		}
		if (selectedBank.isLocked()) {
			setPageIncomplete(NLS.bind(Messages.getString("FetchFileWizard.bankLocked"), selectedBank.getName())); //$NON-NLS-1$
			return false;
		}

		return selectedBank.isReady();
	}

}
