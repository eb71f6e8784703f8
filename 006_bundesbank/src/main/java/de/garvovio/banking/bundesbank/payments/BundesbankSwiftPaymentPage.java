/*
 * Base wizard page for SWIFT payments. It supplies account checks, fee-type and instruction-code
 * combos, and the switch between normal transfers and SWIFT-to-cheque payments. The cheque mapping
 * comes from BundesbankSwiftPayment.loadSwiftToChequeProperties, whose keys serve as the cheque
 * currencies and whose values serve as the BIC for each currency. Choosing instruction code CHQB
 * restricts the currency lists to that mapping, derives the currency from the BIC or the BIC from
 * the currency, and locks the account and bank-code fields. Any other code restores the full
 * lists. Combo selections are kept as indexes into the FEES and INSTRUCTION_CODES arrays.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public abstract class BundesbankSwiftPaymentPage<T extends Payment<T>> extends PaymentPage<T> {

    /**
     * True only while the selected instruction code is CHQB; set by instructionCodeHasChanged.
     */
    protected boolean isSwiftToCheque = false;
    /**
     * Cheque currencies sorted alphabetically; code such as updateFieldsForSwiftToCheque uses
     * index 0 as the default, so the properties need at least one entry.
     */
    protected String[] chequeCurrencies;
    /**
     * The cheque currencies in key-set order (not sorted) with "EUR" appended as the last element.
     */
    protected String[] chequeCurrenciesAndEuro;
    private Properties swiftToChequeProperties;
    /**
     * Compiled SWIFT pattern offered to subclasses for validating codes.
     */
    protected Pattern SWIFT = RegularExpressions.SWIFT.getPattern();

    private Combo feeTypeCombo;
    private Combo instructionCodeCombo;

    protected BundesbankSwiftPaymentPage(final String label, final String description, final T payment, final boolean isReadOnly) {
        super(label, description, payment, isReadOnly);
        loadSwiftToChequeProperties();
    }

    /**
     * Runs from the constructor, so both currency arrays are ready before any combo is built.
     */
    private void loadSwiftToChequeProperties() {
        swiftToChequeProperties = BundesbankSwiftPayment.loadSwiftToChequeProperties();

        Object[] oChequeCurrencies = swiftToChequeProperties.keySet().toArray();
        chequeCurrencies = new String[oChequeCurrencies.length];
        chequeCurrenciesAndEuro = new String[oChequeCurrencies.length + 1];
        for (int i = 0; i < oChequeCurrencies.length; i++) {
            chequeCurrencies[i] = (String) oChequeCurrencies[i];
            chequeCurrenciesAndEuro[i] = chequeCurrencies[i];
        }
        chequeCurrenciesAndEuro[chequeCurrencies.length] = "EUR";
        // Sorting happens after the copy, so only chequeCurrencies is sorted and
        // chequeCurrenciesAndEuro keeps the key-set order.
        Arrays.sort(chequeCurrencies);
    }

    @Override
    protected void originatorHasChanged() {
        super.originatorHasChanged();

        PaymentOriginator po = getOriginator();
        if (po != null && po.getPaymentType() == PaymentType.SWIFT) {
            BundesbankForeignSwiftOriginator swiftOriginator = new BundesbankForeignSwiftOriginator(po);
            setOriginatorName2(swiftOriginator.getName2());
            setOriginatorStreet(swiftOriginator.getStreet());
            setOriginatorTown(swiftOriginator.getTown());
        }
    }

    @Override
    protected boolean isAccountValid() {
        String ot = getOrderType();
        if (ot != null && ot.startsWith("Q")) {
            Account acc = getAccount();
            if (acc != null) {
                long accNumber = Long.parseLong(acc.getGermanAccountNumber());
                if (accNumber < 10000000L || accNumber > 99999999L) {
                    setPageIncomplete(Messages.getString("Bundesbank.onlyAccNumbersWith8DigitsAreAllowed"));
                    return false;
                }
            }
        }
        return super.isAccountValid();
    }

    protected PermissionsLoader.AccountType getAccountType() {
        return PermissionsLoader.AccountType.IBAN_AND_BIC;
    }

    protected String getAccountDisplayName(final Account selectedItem) {
        return Account.getGermanDisplayName(selectedItem, true, true);
    }

    /* FEE TYPE */

    /**
     * Creates the fee type combo
     */
    protected void createFeeTypeCombo(final Composite composite) {
        // Only OUR, BEN and SHA get an entry, each labelled with its localized meaning. setFeeType
        // and getFeeType treat combo index i as FEES[i], so the order must match.
        feeTypeCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        for (final String fee : BundesbankForeignSwiftPayment.FEES) {
            if ("OUR".equals(fee)) {
                feeTypeCombo.add(fee + " - " + Messages.getString("PaymentPage.feeTypeOriginator"));
            } else if ("BEN".equals(fee)) {
                feeTypeCombo.add(fee + " - " + Messages.getString("PaymentPage.feeTypeRecipient"));
            } else if ("SHA".equals(fee)) {
                feeTypeCombo.add(fee + " - " + Messages.getString("PaymentPage.feeTypeShared"));
            }
        }
        // Restores the last selected index from dialog settings, or selects the first entry the
        // first time.
        String sFeeType = getDialogSettings().get("PaymentPage.feeType");
        if (sFeeType == null) {
            feeTypeCombo.select(0);
        } else {
            feeTypeCombo.select(Integer.valueOf(sFeeType));
        }

        if (isReadOnly) {
            feeTypeCombo.setEnabled(false);
        } else {
            feeTypeCombo.addSelectionListener(new SelectionAdapter() {

                public void widgetSelected(final SelectionEvent e) {
                    checkData();

                    // Saves the index after validation so the next page opens with the same fee
                    // type.
                    getDialogSettings().put("PaymentPage.feeType", feeTypeCombo.getSelectionIndex());
                }
            });
        }
        feeTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * Sets the fee type value and selects the correct item in the combo
     */
    protected void setFeeType(final String feeType) {
        if (feeType != null) {
            for (int i = 0; i < BundesbankForeignSwiftPayment.FEES.length; i++) {
                if (feeType.equals(BundesbankForeignSwiftPayment.FEES[i])) {
                    feeTypeCombo.select(i);
                    break;
                }
            }
        }
    }

    /**
     * Convenience method to get the selected fee type
     */
    protected String getFeeType() {
        // Maps the combo index straight to FEES. With no selection it prints a warning and falls
        // back to FEES[1].
        int i = feeTypeCombo.getSelectionIndex();
        if (i >= 0) {
            return BundesbankForeignSwiftPayment.FEES[i];
        } else {
            System.out.println("Warning: No fee type selected!");
            return BundesbankForeignSwiftPayment.FEES[1];
        }
    }

    /* INSTRUCTION CODE */

    /**
     * Creates the instruction code combo
     */
    protected void createInstructionCodeCombo(final Composite composite) {
        // The combo holds a blank entry at index 0, then one entry per code, so code k sits at
        // combo index k + 1. The selection listener does not save the index back, although a saved
        // one is read at creation.
        instructionCodeCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        instructionCodeCombo.add("");
        for (final String code : BundesbankForeignSwiftPayment.INSTRUCTION_CODES) {
            instructionCodeCombo.add(code + " - " + Messages.getString("PaymentPage.instructionCode" + code));
        }
        String sCode = getDialogSettings().get("PaymentPage.instructionCode");
        if (sCode == null) {
            instructionCodeCombo.select(0);
        } else {
            instructionCodeCombo.select(Integer.valueOf(sCode));
        }

        if (isReadOnly) {
            instructionCodeCombo.setEnabled(false);
        } else {
            instructionCodeCombo.addSelectionListener(new SelectionAdapter() {

                public void widgetSelected(final SelectionEvent e) {
                    // The fields are adjusted before checkData, so validation runs on the cheque
                    // or non-cheque state that was just set.
                    instructionCodeHasChanged();
                    checkData();
                }
            });
        }
        instructionCodeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * Sets the instruction code value and selects the correct item in the combo
     */
    protected void setInstructionCode(final String instructionCode) {
        // An empty, null or unknown code selects the blank entry.
        if (instructionCode != null && instructionCode.length() > 0) {
            for (int i = 0; i < BundesbankForeignSwiftPayment.INSTRUCTION_CODES.length; i++) {
                if (instructionCode.equals(BundesbankForeignSwiftPayment.INSTRUCTION_CODES[i])) {
                    instructionCodeCombo.select(i + 1);
                    return;
                }
            }
        }
        instructionCodeCombo.select(0);
    }

    /**
     * Convenience method to get the selected instruction code
     * 
     * @return the instruction code or the empty string
     */
    protected String getInstructionCode() {
        // Index 0 (the blank entry) and -1 (no selection) both give the empty string.
        int i = instructionCodeCombo.getSelectionIndex();
        if (i > 0) {
            return BundesbankForeignSwiftPayment.INSTRUCTION_CODES[i - 1];
        } else {
            return ""; // no instruction code
        }
    }

    /**
     * The BIC and both currencies are read before any update, because the update methods replace
     * the currency lists and could change the selection.
     */
    protected void instructionCodeHasChanged() {
        String bic = getRecipientBankCode();
        String dbCurrency = getCurrencyCode();
        String dbCounterValueCurrency = getCounterValueCurrencyCode();

        isSwiftToCheque = "CHQB".equals(getInstructionCode());
        if (isSwiftToCheque) {
            updateFieldsForSwiftToCheque(bic, dbCurrency, dbCounterValueCurrency);
        } else {
            updateFieldsForNonCheque(dbCurrency, dbCounterValueCurrency);
        }
    }

    /**
     * Re-enables the account and bank-code fields and restores the full currency lists. The
     * counter-value button is enabled only for EUR. While counter-value mode is on, the currency
     * combo stays disabled.
     */
    protected void updateFieldsForNonCheque(String dbCurrency, String dbCounterValueCurrency) {
        enableRecipientAccNumberTF(true);
        enableRecipientBankCodeTF(true);

        setAllCurrencies();
        setCurrency(dbCurrency);
        if ("EUR".equals(dbCurrency)) {
            enableCounterValueButton(true);
        }

        if (getCounterValueFlag()) {
            enableCurrencyCombo(false);
        }
        // call it always to reset the list:
        setAllCounterValueCurrencies();
        setCounterValueCurrency(dbCounterValueCurrency);
    }

    /**
     * Clears and locks the recipient account and limits the currencies to those in the cheque
     * mapping. The bank-code field is locked at the end in every branch, so the user cannot edit
     * the BIC during a cheque payment.
     */
    private void updateFieldsForSwiftToCheque(String bic, String dbCurrency, String dbCounterValueCurrency) {
        enableCurrencyCombo(true);
        enableRecipientAccNumberTF(false);
        setRecipientAccNumber("");
        setCurrencies(chequeCurrenciesAndEuro);
        setCounterValueCurrencies(chequeCurrencies);

        String cr = getCurrencyForBic(bic);
        // The current BIC belongs to a cheque currency. In counter-value mode the payment stays in
        // EUR and that currency becomes the counter value; otherwise it becomes the payment
        // currency itself.
        if (cr != null) {
            // we have a cheque payment, set currency for the payment
            if (getCounterValueFlag()) {
                setCounterValueCurrency(cr);
                setCurrency("EUR");
            } else {
                setCurrency(cr);
                setCounterValueCurrency(chequeCurrencies[0]);
            }
        } else {
            if (StringUtils.isContainedInArray(dbCounterValueCurrency, chequeCurrencies)) {
                setCounterValueCurrency(dbCounterValueCurrency);
            } else {
                setCounterValueCurrency(chequeCurrencies[0]);
            }

            if (StringUtils.isContainedInArray(dbCurrency, chequeCurrenciesAndEuro)) {
                setCurrency(dbCurrency);
            } else {
                setCurrency(chequeCurrencies[0]);
            }

            // In counter-value mode the BIC follows the counter-value currency, because the
            // payment currency may be EUR, which has no cheque mapping.
            if (getCounterValueFlag()) {
                bic = getBicForSwiftToChequePayment(getCounterValueCurrencyCode());
                setRecipientBankCode(bic);
            } else {
                bic = getBicForSwiftToChequePayment(getCurrencyCode());
                setRecipientBankCode(bic);
            }
        }
        enableRecipientBankCodeTF(false);
    }

    /**
     * Returns null for a currency missing from the mapping, such as "EUR" unless it is a key.
     */
    protected String getBicForSwiftToChequePayment(String dbCurrency) {
        return swiftToChequeProperties.getProperty(dbCurrency);
    }

    /**
     * Reverse lookup from BIC to cheque currency. It scans the sorted currencies and returns the
     * first whose mapped BIC equals the given one. Returns null for a null BIC or no match.
     */
    protected String getCurrencyForBic(String bic) {
        if (bic != null) {
            for (String s : chequeCurrencies) {
                if (bic.equals(swiftToChequeProperties.getProperty(s))) {
                    return s;
                }
            }
        }
        return null;
    }
}
