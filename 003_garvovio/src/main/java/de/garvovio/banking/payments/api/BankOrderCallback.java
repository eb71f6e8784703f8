package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;

import java.io.File;
import java.io.IOException;

/**
 * Lets the payment modules create their own kind of bank order for an order file that the
 * format APIs (SEPA, DTAZV, MT101) have just written.
 *
 * @param <BankOrderType> the kind of bank order the caller works with
 */
public interface BankOrderCallback<BankOrderType extends AbstractBankOrder> {

	/**
	 * @param bankSettings the bank the order is sent to
	 * @param pmtType the payment type of the order, or null when only the order type is known
	 * @param orderType the order type or handler key of the order file
	 * @param orderFile the written order file
	 * @param paymentCount the number the format API counted while writing (payments or bytes)
	 * @return the bank order for the file
	 */
	BankOrderType createBankOrder(BankSettings bankSettings, PaymentTransferType.PmtType pmtType, String orderType, File orderFile, long paymentCount)
			throws DisplayFileException, KnownFormatException, IOException;
}
