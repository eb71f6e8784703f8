/*
 * Configures the shared Bundesbank DTA page for XLK orders. It offers only the EMZ DTA direct
 * debit type, returns BundesbankDtaPaymentHandler.XLK as the order type and, unlike XG1 and XGK,
 * uses the debit text key provider.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.dta.DTAUSPayment;
import de.garvovio.banking.dta.TextKeyProvider;

public class XLKPaymentPage extends BundesbankDtaPaymentPage {
    
    public XLKPaymentPage(DTAUSPayment payment, boolean newPayment) {
        super("XLKPaymentPage", "XLKPaymentPage", payment, newPayment);
    }
    
    
    protected PaymentTransferType.PmtType[] getPmtTypes() {
        return new PaymentTransferType.PmtType[] { PaymentTransferType.PmtType.BBK_EMZ_DTA_DIRECT_DEBIT };
    }

    protected final String getOrderType() {
        return BundesbankDtaPaymentHandler.XLK;
    }

    protected TextKeyProvider getTextKeyProvider() {
        return BBKDebitTextKeyProvider.getInstance();
    }
    
}
