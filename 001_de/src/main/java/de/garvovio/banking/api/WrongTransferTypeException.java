/*
 * Exception carrying a transfer type together with the one configured for the bank and payment
 * type. It also holds a localized dialog title and message, built when the exception is created.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;

import java.text.MessageFormat;
import java.util.Locale;

public class WrongTransferTypeException extends Exception {
	
	/**
	 * The given type, tested with Util.isOrderType to choose which message keys are used.
	 */
	private final String transferType;
	private final String configuredTransferType;
	private final BankSettings bank;
	private final PmtType pmtType;
	private final String dialogTitle;
	private final String dialogMessage;
	
	public WrongTransferTypeException(String transferType, String configuredTransferType, BankSettings bank, PmtType pmtType, Locale locale) {
		this.transferType = transferType;
		this.configuredTransferType = configuredTransferType;
		this.pmtType = pmtType;
		this.bank = bank;
		// Order types and BTFs use separate message keys, but both messages get the same
		// arguments: {0} is the payment type's unique send-order name, {1} the configured transfer
		// type and {2} the given one.
		if(Util.isOrderType(transferType)) {
			dialogTitle = BankingApiMessages.getString(locale, "WrongTransferTypeException.orderType.dialogTitle");
			dialogMessage = MessageFormat.format(BankingApiMessages.getString(locale, "WrongTransferTypeException.orderType.dialogMessage"),
					PaymentTypeUtil.getUniqueSendOrderName(locale, pmtType), configuredTransferType, transferType);
		} else {
			dialogTitle = BankingApiMessages.getString(locale, "WrongTransferTypeException.btf.dialogTitle");
			dialogMessage = MessageFormat.format(BankingApiMessages.getString(locale, "WrongTransferTypeException.btf.dialogMessage"),
					PaymentTypeUtil.getUniqueSendOrderName(locale, pmtType), configuredTransferType, transferType);
		}
	}

	public String getTransferType() {
		return transferType;
	}

	public String getConfiguredTransferType() {
		return configuredTransferType;
	}

	public BankSettings getBank() {
		return bank;
	}

	public PmtType getPmtType() {
		return pmtType;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

	public String getDialogMessage() {
		return dialogMessage;
	}


	
	private static final long serialVersionUID = -4415567867993518040L;

}
