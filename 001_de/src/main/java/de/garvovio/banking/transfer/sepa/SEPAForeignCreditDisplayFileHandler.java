/*
 * Credit display handler for foreign transfers. It overrides the service-level and
 * local-instrument hooks and the order name: only service levels allowed for international
 * pain.001 pass, local instruments are not checked, and the order is named as a foreign transfer
 * order.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.format.sepa.CCTTicketWrapper;
import de.garvovio.format.sepa.SEPAServiceLevel;

import java.text.MessageFormat;
import java.util.Locale;

public class SEPAForeignCreditDisplayFileHandler extends SEPACreditDisplayFileHandler {

	@Override
	protected void checkServiceLevel(String serviceLevelCode) throws KnownFormatException {
		// A service-level code rejected by SEPAServiceLevel stops the display, and the code is
		// inserted into the localized error text.
		if (!SEPAServiceLevel.isAllowedForInternationalPain001(serviceLevelCode)) {
			String errorMessage = MessageFormat.format(Messages.getString("SEPAForeignDisplayFileHandler.serviceLevelNotAllowed"), serviceLevelCode); //$NON-NLS-1$
			throw new KnownFormatException(errorMessage);
		}
	}

	/**
	 * Left empty so that foreign transfers accept whatever local instruments the wrapper holds.
	 */
	@Override
	protected void checkLocalInstruments(CCTTicketWrapper wrapper) throws KnownFormatException {
		// do nothing
	}

	@Override
	public String getOrderName(Locale locale) {
		return GeneralTexts.get(locale).ORDER_NAME_FOREIGN_TRANSFER_ORDER_WITHOUT_FORMAT;
	}

}
