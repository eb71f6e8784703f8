/*
 * Text key provider for Bundesbank credit transfers. It gives the base TextKeyProvider FieldC7's
 * credit key list, the default key "51000" and its properties file name. getInstance builds it on
 * first call and runs load before returning it.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.dta.TextKeyProvider;
import de.garvovio.format.dta.FieldC7;

public class BBKCreditTextKeyProvider extends TextKeyProvider {

    private static BBKCreditTextKeyProvider myInstance = null;

    public static BBKCreditTextKeyProvider getInstance() {
        if (myInstance == null) {
            myInstance = new BBKCreditTextKeyProvider();
            myInstance.load();
        }
        return myInstance;
    }

    @Override
    protected String[] getDefaultTypes() {
        return FieldC7.BBK_CREDIT_TEXT_KEYS;
    }

    @Override
    protected String getDefaultType() {
        return "51000";
    }

    @Override
    protected String getFileName() {
        return "bundesbankCreditTextKey.properties";
    }
}
