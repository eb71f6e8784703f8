/*
 * Base for SEPA display handlers. It fixes the format name to "SEPA", turns on tray display and
 * detail printing, and gives subclasses two checks that compare the totals a file declares with
 * the totals they computed, throwing KnownFormatException on a mismatch.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.banking.core.GeneralTexts;

import java.math.BigDecimal;
import java.text.MessageFormat;

public abstract class SEPADisplayFileHandler extends BaseDisplayFileHandler {

	@Override
	public final String getFormat() {
		return "SEPA";
	}

	@Override
	public boolean canShowTray() {
		return true;
	}

	@Override
	public boolean canPrintDetails() {
		return true;
	}

	/**
	 * A null declared sum skips the check. compareTo ignores scale, so 10.0 and 10.00 match. A
	 * declared sum of 150.00 against a computed 149.50 throws, and both values go into the
	 * message.
	 */
	protected void checkControlSum(BigDecimal controlSum, BigDecimal calculatedControlSum) throws KnownFormatException {
		if (controlSum != null && (controlSum.compareTo(calculatedControlSum) != 0)) {
			String errorMsg = MessageFormat.format(GeneralTexts.DEFAULT.WRONG_CONTROL_SUM, controlSum, calculatedControlSum);
			throw new KnownFormatException(errorMsg);
		}
	}

	/**
	 * A declared count of zero or less is treated as absent and is not checked. A declared count
	 * of 3 against a computed 2 throws.
	 */
	protected void checkPaymentNumber(long numberOfPayments, long calculatedNumOfPayments) throws KnownFormatException {
		if (numberOfPayments > 0 && numberOfPayments != calculatedNumOfPayments) {
			String errorMsg = MessageFormat.format(GeneralTexts.DEFAULT.WRONG_NUMBER_OF_PAYMENTS, numberOfPayments, calculatedNumOfPayments);
			throw new KnownFormatException(errorMsg);
		}
	}

}
