/*
 * Checked exception that carries a message and optionally a cause, adding no fields or behaviour
 * of its own.
 */
package de.garvovio.banking.sepa.api;

public final class SepaPaymentImportException extends Exception {

    private static final long serialVersionUID = -4415567867993518040L;

    public SepaPaymentImportException(String msg) {
        super(msg);
    }

    public SepaPaymentImportException(String msg, Throwable t) {
        super(msg, t);
    }
}
