package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.format.sepa.SEPAPaymentData;

import java.util.List;
import java.util.Set;

/**
 * Thrown when payments of a file go to recipients for which verification of payee results
 * (with the given FRDT codes) are stored.
 */
public class VopException extends Exception {

    private static final long serialVersionUID = 1L;

    private final List<SEPAPaymentData> payments;

    private final Set<String> vopResultCodes;

    public VopException(List<SEPAPaymentData> payments, Set<String> vopResultCodes) {
        super("Verification of payee results for the payments");
        this.payments = payments;
        this.vopResultCodes = vopResultCodes;
    }

    public List<SEPAPaymentData> getPayments() {
        return payments;
    }

    public Set<String> getVopResultCodes() {
        return vopResultCodes;
    }

    /**
     * @return the stored results for the recipients of the payments
     */
    public List<NotificationTrx> getNotifications() {
        return VopUtil.getVopResults(payments, vopResultCodes);
    }
}
