/*
 * Text key provider for Bundesbank debit transfers. It gives the base TextKeyProvider FieldC7's
 * debit key list, the default key "05000" and its properties file name. getInstance builds it on
 * first call and runs load before returning it.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.dta.TextKeyProvider;
import de.garvovio.format.dta.FieldC7;

public class BBKDebitTextKeyProvider extends TextKeyProvider {

    private static BBKDebitTextKeyProvider myInstance = null;

    public static BBKDebitTextKeyProvider getInstance() {
        if (myInstance == null) {
            myInstance = new BBKDebitTextKeyProvider();
            myInstance.load();
        }
        return myInstance;
    }

    @Override
    protected String[] getDefaultTypes() {
        return FieldC7.BBK_DEBIT_TEXT_KEYS;
    }

    @Override
    protected String getDefaultType() {
        return "05000";
    }

    @Override
    protected String getFileName() {
        return "bundesbankDebitTextKey.properties";
    }
}
