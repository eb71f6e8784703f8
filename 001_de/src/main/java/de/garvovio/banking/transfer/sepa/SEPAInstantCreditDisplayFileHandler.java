/*
 * Credit display handler for instant payments. It requires the wrapper to carry exactly one local
 * instrument, and that instrument must be INST. It builds the order name from the localized
 * instant-payment text.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.format.sepa.CCTTicketWrapper;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.util.StringUtils;

import java.text.MessageFormat;
import java.util.Locale;

public class SEPAInstantCreditDisplayFileHandler extends SEPACreditDisplayFileHandler {

	@Override
	protected void checkLocalInstruments(CCTTicketWrapper wrapper) throws KnownFormatException {
		// The outcome depends on the array length. With one entry, the entry must be non-null and
		// equal the name of SEPALocalInstrument.INST. Zero entries, or two or more, are rejected.
		// For example, [INST] passes, [null] and [] give the missing-INST error, and [INST, INST]
		// gives the multiple-instruments error even though both entries are valid.
		String[] localInstruments = wrapper.getLocalInstruments();
		if (localInstruments.length == 1) {
			if (localInstruments[0] == null) {
				throw new KnownFormatException(Messages.getString("SEPADisplayFileHandler.missingLocalInstrumentINST")); //$NON-NLS-1$
			} else if (!SEPALocalInstrument.INST.name().equals(localInstruments[0])) {
				String errorMessage = MessageFormat.format(Messages.getString("SEPADisplayFileHandler.invalidLocalInstrument"), localInstruments[0]); //$NON-NLS-1$
				throw new KnownFormatException(errorMessage);
			}
		} else if (localInstruments.length == 0) {
			// this is not allowed for an instant credit transfer
			throw new KnownFormatException(Messages.getString("SEPADisplayFileHandler.missingLocalInstrumentINST")); //$NON-NLS-1$
		} else {
			// multiple local instruments found
			String errorMessage = MessageFormat.format(Messages.getString("SEPADisplayFileHandler.multipleLocalInstruments"), StringUtils.asString(localInstruments)); //$NON-NLS-1$
			throw new KnownFormatException(errorMessage);
		}
	}

	@Override
	public String getOrderName(Locale locale) {
		// The value of getFormat() is inserted into the localized instant-payment order text.
		return MessageFormat.format(GeneralTexts.get(locale).ORDER_NAME_INSTANT_PAYMENT_ORDER, getFormat());
	}

}
