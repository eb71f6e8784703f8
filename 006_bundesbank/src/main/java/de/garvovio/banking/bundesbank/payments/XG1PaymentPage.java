/*
 * Configures the shared Bundesbank DTA page for XG1 orders through three overrides. It offers only
 * the domestic DTA transfer type, returns BundesbankDtaPaymentHandler.XG1 as the order type and
 * uses the single credit text key provider.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.dta.DTAUSPayment;
import de.garvovio.banking.dta.TextKeyProvider;

public class XG1PaymentPage extends BundesbankDtaPaymentPage {

    public XG1PaymentPage(DTAUSPayment payment, boolean newPayment) {
        super("XG1PaymentPage", "XG1PaymentPage", payment, newPayment);
    }
    
    
    protected PaymentTransferType.PmtType[] getPmtTypes() {
        return new PaymentTransferType.PmtType[] { PaymentTransferType.PmtType.BBK_HBV_DOMESTIC_DTA_TRANSFER };
    }

    protected final String getOrderType() {
        return BundesbankDtaPaymentHandler.XG1;
    }

    protected TextKeyProvider getTextKeyProvider() {
        return BBKCreditTextKeyProvider.getInstance();
    }

}
