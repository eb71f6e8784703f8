/*
 * Configures the shared Bundesbank DTA page for XGK orders. It offers only the EMZ DTA transfer
 * type, returns BundesbankDtaPaymentHandler.XGK as the order type and, like XG1, uses the single
 * credit text key provider.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.dta.DTAUSPayment;
import de.garvovio.banking.dta.TextKeyProvider;

public class XGKPaymentPage extends BundesbankDtaPaymentPage {

    public XGKPaymentPage(DTAUSPayment payment, boolean newPayment) {
        super("XGKPaymentPage", "XGKPaymentPage", payment, newPayment);
    }
    
    
    protected PaymentTransferType.PmtType[] getPmtTypes() {
        return new PaymentTransferType.PmtType[] { PaymentTransferType.PmtType.BBK_EMZ_DTA_TRANSFER };
    }

    protected final String getOrderType() {
        return BundesbankDtaPaymentHandler.XGK;
    }

    protected TextKeyProvider getTextKeyProvider() {
        return BBKCreditTextKeyProvider.getInstance();
    }

}
