/*
 * Represents a bank order whose content is held in a local file. The constructors differ only in
 * which of payment type and order type they pass to AbstractBankOrder. generateDisplayMessage
 * builds the display text from that file.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.DisplayMessageAndDigest;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.api.AbstractBankOrder;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;

public final class BankOrder extends AbstractBankOrder {

	protected final File orderFile;
	
	public BankOrder(BankSettings bank, String orderType, File orderFile, long orderNumber) {
		super(bank, orderType, orderNumber);
		this.orderFile = orderFile;
	}
	
	public BankOrder(BankSettings bank, PaymentTransferType.PmtType pmtType, File orderFile, long orderNumber) {
		super(bank, pmtType, orderNumber);
		this.orderFile = orderFile;
	}
	
	public BankOrder(BankSettings bank, PaymentTransferType.PmtType pmtType, String orderType, File orderFile, long orderNumber) {
		super(bank, pmtType, orderType, orderNumber);
		this.orderFile = orderFile;
	}

	protected DisplayMessageAndDigest generateDisplayMessage() throws DisplayFileException, KnownFormatException, IOException {
		try {
			// The file is opened through the EFS local file system so Util can read it as a file
			// store. The meaning of the three boolean flags lies in Util.
			return Util.generateDisplayMessage(getPmtType(), orderType, Bank.getBank(bank), EFS.getLocalFileSystem().fromLocalFile(orderFile), true, true, true);
		
		} catch (CoreException e) {
			// CoreException is not in the declared exceptions, so it is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
	
	public File getOrderFile() {
		return orderFile;
	}
	
}
