/*
 * Specializes the SEPA debit handler for B2B files: the inherited debit-type check compares the
 * file's local instrument against B2B, and the order name uses the business debit text.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.format.sepa.SEPALocalInstrument;

import java.text.MessageFormat;
import java.util.Locale;

public class B2BDebitDisplayFileHandler extends SEPADebitDisplayFileHandler {

    @Override
    protected String getDebitType() {
        return SEPALocalInstrument.B2B.name();
    }

    @Override
    public String getOrderName(final Locale locale) {
        return MessageFormat.format(
                GeneralTexts.get(locale).ORDER_NAME_BUSINESS_DEBIT_ORDER, getFormat());
    }

}
