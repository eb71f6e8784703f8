/*
 * Edits the fee and instruction data of a foreign (DTAZV) payment: which account pays the fees,
 * the fee type, four instruction codes and a free-text instructions field. createGUIElements
 * builds the fee group and then the instruction code group. For an existing payment, initialize
 * copies the stored values into those widgets and disables the fields that cheque or counter-value
 * payments cannot use. checkData then sets the page state, and saveData later writes the widget
 * values back into the DTAZVPayment shared with the other wizard pages.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.util.Currency;

import org.eclipse.swt.widgets.Composite;

/**
 * Card for specifying additional payment information:
 * - instructions as to how the payment is to be handled
 * - information on the party responsible for paying any fees
 */
public class AZVInstructionPage extends DTAZVPaymentPage {

    public AZVInstructionPage(DTAZVPayment payment, boolean isNewPayment) {
        super("AZVInstructionPage", "AZVPaymentPage1", payment, isNewPayment);
    }

    @Override
    protected final String getContextHelpId() {
        // The help context id is the plug-in bundle's symbolic name, a dot, and this page's topic
        // suffix.
        return Activator.getDefault().getBundle().getSymbolicName() + '.'
                + "payments_foreign_instructions";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void createGUIElements(final Composite container) {
        createFeeGroup(container);
        createInstructionCodeGroup(container);
    }

    public void initialize() {
        // A new payment loads nothing, so its widgets keep their defaults and only checkData runs.
        if (!isNewPayment) {
            DTAZVPayment dtazvPayment = (DTAZVPayment) payment;
            // payment exists already -> display old data
            initializeFeeAccountCombo(dtazvPayment.getBank());
            // A fee account is shown only if the bank code and account number are both positive
            // and a currency is stored. saveData writes 0, 0L and null when no fee account was
            // chosen, so such a payment leaves the combo unselected.
            if (dtazvPayment.getFeeBlz() > 0 && dtazvPayment.getFeeAccNumber() > 0 && dtazvPayment.getFeeCurrency() != null) {
                setFeeAccount(Account.getGermanDisplayName(
                        String.valueOf(dtazvPayment.getFeeBlz()),
                        String.valueOf(dtazvPayment.getFeeAccNumber()),
                        dtazvPayment.getFeeCurrency().getCurrencyCode(),
                        dtazvPayment.getBank(),
                        true,
                        true
                ));
            }
            // The fee type is loaded for every existing payment, even a cheque payment whose fee
            // type combo is disabled just below.
            setDtazvFeeType(dtazvPayment.getFeeType());
            boolean isChequePayment = DtazvApi.isChequePaymentType(dtazvPayment.getDtazvPaymentType());
            // For cheque payments, instruction codes 1 to 3 and the instructions text are not
            // loaded, and their widgets stay disabled.
            if (isChequePayment) {
                // for cheque payments, instruction code fields are not allowed
                enableDtazvFeeTypeCombo(false);
                enableInstructionCode1Combo(false);
                enableInstructionCode2Combo(false);
                enableInstructionCode3Combo(false);
                enableInstructionsTF(false);
            } else {
                setInstructionCode1(dtazvPayment.getInstructionCode1());
                setInstructionCode2(dtazvPayment.getInstructionCode2());
                setInstructionCode3(dtazvPayment.getInstructionCode3());
                setInstructions(dtazvPayment.getInstructions());
            }
            // Instruction code 4 is disabled for cheque and counter-value payments. Its stored
            // value is still set afterwards, so it stays visible in the disabled combo.
            boolean isCounterValuePayment = dtazvPayment.isCounterValuePayment();
            if (isChequePayment || isCounterValuePayment) {
                enableInstructionCode4Combo(false);
            }
            setInstructionCode4(dtazvPayment.getInstructionCode4());
        }
        // Runs for new and existing payments alike, so the page state is set right after
        // initialization.
        checkData();
    }

    /**
     * Checks input data and sets error or warning messages if necessary.
     */
    public void checkData() {
        // A read-only page never changes its messages or completeness.
        if (isReadOnly) {
            return;
        }
        // If the instructions are invalid, this method leaves the current messages and
        // completeness as they are.
        if (isInstructionsValid()) {
            setErrorMessage(null);
            setMessage(null);
            setPageComplete(true);
        }
    }

    /**
     * Stores the current values of all text fields and combo boxes in the DTAZVPayment object.
     */
    public void saveData() {
        DTAZVPayment dtazvPayment = ((DTAZVPayment) payment);
        Account feeAccount = getFeeAccount();
        // With a fee account, the German bank code is parsed to an int and the account number to a
        // long; for example, bank code "10020030" is stored as 10020030. Non-numeric strings would
        // make parseInt or parseLong throw NumberFormatException.
        if (feeAccount != null) {
            dtazvPayment.setFeeBlz(Integer.parseInt(feeAccount.getGermanBankCode()));
            dtazvPayment.setFeeAccNumber(Long.parseLong(feeAccount.getGermanAccountNumber()));
            dtazvPayment.setFeeCurrency(Currency.getInstance(feeAccount.getCurrency()));
        } else {
            // Zero values and a null currency mark "no fee account", which is the case initialize
            // checks for.
            dtazvPayment.setFeeBlz(0);
            dtazvPayment.setFeeAccNumber(0L);
            dtazvPayment.setFeeCurrency(null);
        }
        // The fee type and all four instruction codes are saved whatever the combos hold,
        // including disabled ones.
        dtazvPayment.setFeeType(getDtazvFeeType());
        dtazvPayment.setInstructionCode1(getInstructionCode1());
		dtazvPayment.setInstructionCode2(getInstructionCode2());
		dtazvPayment.setInstructionCode3(getInstructionCode3());
		dtazvPayment.setInstructionCode4(getInstructionCode4());
        dtazvPayment.setInstructions(getInstructions());
    }
}
