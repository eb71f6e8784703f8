/*
 * Builds and drives one wizard page for a Target2 euro transfer held in a
 * BundesbankForeignSwiftPayment. createGUIElements lays out the inputs. initialize either restores
 * dialog settings for a new payment or copies an existing payment's values into the inputs.
 * checkData runs the field validators before marking the page complete, and saveData writes the
 * inputs back with currency fixed to EURO and order type "XTG". The inherited payment,
 * isNewPayment and isReadOnly are the state these methods share, and recipientHasChanged refills
 * the recipient inputs when a stored recipient is picked.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.core.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class Target2PaymentPage extends BundesbankSwiftPaymentPage<BundesbankForeignSwiftPayment> {
   
    protected Target2PaymentPage(BundesbankForeignSwiftPayment payment, boolean newPayment) {
        super("Target2PaymentPage", "Target2PaymentPage", payment, newPayment);
    }
    
    /**
     * Returning null means this page names no context help id.
     */
    protected final String getContextHelpId() {
        return null;
    }

    /**
     * Each label is followed by one input. An empty Label takes the label slot for the second to
     * fourth lines of originator, recipient and purpose, so the label-input alternation holds for
     * every row.
     */
    protected final void createGUIElements(Composite c) {

        createAccountLabel(c);
        createAccountSelector(c);

        createOriginatorLabel(c);
        createOriginatorCombo(c, SWIFT, 35);
        new Label(c, SWT.NONE);
        createOriginatorName2TF(c, SWIFT, 35);
        new Label(c, SWT.NONE);
        createOriginatorStreetTF(c, SWIFT, 35);
        new Label(c, SWT.NONE);
        createOriginatorTownTF(c, SWIFT, 35);        
        
        createRecipientNameLabel(c);
        createRecipientNameGroup(c, SWIFT, 35);
        new Label(c, SWT.NONE);
        createRecipientName2TF(c, SWIFT, 35);
        new Label(c, SWT.NONE);
        createRecipientStreetTF(c, SWIFT, 35);
        new Label(c, SWT.NONE);
        createRecipientTownTF(c, SWIFT, 35);        

        createRecipientIbanAccNumberLabel(c);
        createRecipientAccNumberTF(c, null, SWIFT, 35, true, false);

        createRecipientBicLabel(c);
        createRecipientBicTF(c, true);

        new Label(c, SWT.NONE).setText(Messages.getString("BaseWizardPage.recipientCorrespondentBic"));
        createRecipientCorrespondentBicTF(c);

        new Label(c, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.intermediaryInstitutionBic"));
        createIntermediaryInstitutionBicTF(c);

        createAmountInEuroLabel(c);
        createAmountTF(c, BundesbankForeignSwiftPayment.MAX_AMOUNT);

        createPurposeLabel(c);
        createPurposeTF(c, SWIFT, 35);
        new Label(c, SWT.NONE);
        createPurpose2TF(c, SWIFT, 35);
        new Label(c, SWT.NONE);
        createPurpose3TF(c, SWIFT, 35);
        new Label(c, SWT.NONE);
        createPurpose4TF(c, SWIFT, 35);

        new Label(c, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.chargingScheme"));
        createFeeTypeCombo(c);

        createFolderLabel(c);        
        createFolderCombo(c);
    }


    public void initialize() {
        // A new payment has nothing to copy, so the page restores the saved dialog settings and
        // clears the error message.
        if (isNewPayment) {
            evaluateDialogSettings();
            setErrorMessage(null);
        }
        else {
            BundesbankForeignSwiftPayment payment = (BundesbankForeignSwiftPayment) this.payment;

            setFolder(payment.getFolder());
            // The payment stores bank code and account number as numbers, so both are turned into
            // strings for the account selector; the third argument is passed as null.
            setGermanAccount(String.valueOf(payment.getBlz()), String.valueOf(payment.getAccNumber()), null, payment.getBank());

            // Lines are spread over the four originator inputs by array length. For example,
            // length 2 fills originator and name 2 and leaves street and town untouched. A length
            // of 4 or more fills all four and ignores further entries. A null or empty array
            // changes nothing.
            String[] localPartyArray = payment.getLocalPartyArray();
            if (localPartyArray != null) {
                int length = localPartyArray.length;
                if (length == 1)
                    setOriginator(localPartyArray[0]);
                else if (length == 2) {
                    setOriginator(localPartyArray[0]);
                    setOriginatorName2(localPartyArray[1]);
                }
                else if (length == 3) {
                    setOriginator(localPartyArray[0]);
                    setOriginatorName2(localPartyArray[1]);
                    setOriginatorStreet(localPartyArray[2]);
                }
                else if (length >= 4) {
                    setOriginator(localPartyArray[0]);
                    setOriginatorName2(localPartyArray[1]);
                    setOriginatorStreet(localPartyArray[2]);
                    setOriginatorTown(localPartyArray[3]);
                }
            }
            setAmount(payment.getAmount());

            // The same length-based spread as for the originator lines, here over the four
            // recipient inputs.
            String[] counterPartyArray = payment.getCounterPartyArray();
            if (counterPartyArray != null) {
                int length = counterPartyArray.length;
                if (length == 1)
                    setRecipientName(counterPartyArray[0]);
                else if (length == 2) {
                    setRecipientName(counterPartyArray[0]);
                    setRecipientName2(counterPartyArray[1]);
                }
                else if (length == 3) {
                    setRecipientName(counterPartyArray[0]);
                    setRecipientName2(counterPartyArray[1]);
                    setRecipientStreet(counterPartyArray[2]);
                }
                else if (length >= 4) {
                    setRecipientName(counterPartyArray[0]);
                    setRecipientName2(counterPartyArray[1]);
                    setRecipientStreet(counterPartyArray[2]);
                    setRecipientTown(counterPartyArray[3]);
                }
            }
            setRecipientAccNumber(payment.getCounterPartyAccountNumber());
            setRecipientBic(payment.getCounterPartyBIC());
            setRecipientCorrespondentBic(payment.getCounterPartyCorrespondentBIC());
            setIntermediaryInstitutionBic(payment.getIntermediaryInstitutionBIC());

            // The same spread again, over the four purpose inputs.
            String[] purposeArray = payment.getPurposeArray();
            if (purposeArray != null) {
                int length = purposeArray.length;
                if (length == 1)
                    setPurpose(purposeArray[0]);
                else if (length == 2) {
                    setPurpose(purposeArray[0]);
                    setPurpose2(purposeArray[1]);
                }
                else if (length == 3) {
                    setPurpose(purposeArray[0]);
                    setPurpose2(purposeArray[1]);
                    setPurpose3(purposeArray[2]);
                }
                else if (length >= 4) {
                    setPurpose(purposeArray[0]);
                    setPurpose2(purposeArray[1]);
                    setPurpose3(purposeArray[2]);
                    setPurpose4(purposeArray[3]);                    
                }
            }
            
            setFeeType(payment.getFeeType());

            // Outside a periodic context, an existing payment opens as incomplete with focus on
            // Cancel, so it can be finished only after something marks it complete again, as
            // checkData does.
            if (!isUsedInPeriodicContext())
                setPageComplete(false);
            setFocusOnCancelButton();
        }
    }

    /**
     * A read-only page is never re-evaluated. The validators run left to right, and && stops at
     * the first that returns false; completion is then left as it was. Fee type and folder are not
     * checked here. Only when all validators pass are warnings checked, and the page becomes
     * complete exactly when isPermittedRecipientName returns true.
     */
    public void checkData() {
        if (isReadOnly) return;
        
        if (isAccountValid() && isOriginatorValid() && isOriginatorName2Valid() && isOriginatorStreetValid() && isOriginatorTownValid() && 
            isRecipientNameValid() && isRecipientName2Valid() && isRecipientStreetValid() && isRecipientTownValid() && 
            isRecipientAccNumberValid() && isRecipientBicValid()  && isRecipientCorrespondentBicValid() && isIntermediaryInstitutionBicValid() && 
            isAmountValid() && 
            isPurposeValid() && isPurpose2Valid() && isPurpose3Valid() && isPurpose4Valid()) {
            
            checkForWarnings();
            setPageComplete(isPermittedRecipientName());
        }
    }

    /**
     * Copies every input into the payment. The account's German number and bank code go through
     * Long.parseLong and Integer.parseInt, which throw NumberFormatException for non-numeric text.
     */
    public void saveData() {
        BundesbankForeignSwiftPayment payment = (BundesbankForeignSwiftPayment) this.payment;
        Account account = getAccount();

        payment.setAccNumber(Long.parseLong(account.getGermanAccountNumber()));
        payment.setBlz(Integer.parseInt(account.getGermanBankCode()));
        payment.setLocalPartyIban(account.getIban());
        payment.setLocalPartyBic(account.getBic());        
        payment.setBank(account.getBank());
        // The originator, recipient and purpose arrays are always written with four entries, so
        // reopening the payment takes the length-4 branch in initialize and restores all four
        // lines.
        payment.setLocalPartyArray(new String[] { getOriginatorNameFromCombo(), getOriginatorName2(), getOriginatorStreet(), getOriginatorTown() });
        payment.setAmount(getAmount());
        // Currency and order type are fixed values, not read from the form.
        payment.setCurrency(EURO);
        payment.setOrderType("XTG");
        payment.setCounterPartyArray(new String[] { getRecipientName(), getRecipientName2(), getRecipientStreet(), getRecipientTown() });
        payment.setCounterPartyAccountNumber(getRecipientAccNumber());
        payment.setCounterPartyBIC(getRecipientBic());
        payment.setCounterPartyCorrespondentBIC(getRecipientCorrespondentBic());
        payment.setIntermediaryInstitutionBIC(getIntermediaryInstitutionBic());
        payment.setPurposeArray(new String[] { getPurpose(), getPurpose2(), getPurpose3(), getPurpose4() });
        payment.setFeeType(getFeeType());
        payment.setFolder(getFolderNameFromCombo());        

    }


    /**
     * A null recipient is ignored. The name is always taken, and the remaining inputs only when
     * overwriteRecipientData allows it. Name 2, street, town, correspondent BIC and purposes come
     * from a BundesbankForeignSwiftRecipient built on the recipient. Account number and BIC are
     * read from the recipient directly, the BIC via getBankCode. Intermediary BIC and fee type
     * stay as they are.
     */
    protected final void recipientHasChanged(PaymentRecipient recipient) {
        if (recipient != null) {
            setRecipientName(recipient.getName());
            
            if (!overwriteRecipientData())
                return;
            
            BundesbankForeignSwiftRecipient r = new BundesbankForeignSwiftRecipient(recipient);
            setRecipientName2(r.getName2());
            setRecipientStreet(r.getStreet());
            setRecipientTown(r.getTown());
            setRecipientAccNumber(recipient.getAccountNumber());
            setRecipientBic(recipient.getBankCode());
            setRecipientCorrespondentBic(r.getCorrespondentBic());
            setPurpose(r.getPurpose1());
            setPurpose2(r.getPurpose2());
            setPurpose3(r.getPurpose3());
            setPurpose4(r.getPurpose4());
        }
    }

    /**
     * Only the Target2 transfer type is offered.
     */
    protected PaymentTransferType.PmtType[] getPmtTypes() {
        return new PaymentTransferType.PmtType[] { PaymentTransferType.PmtType.BBK_HBV_TARGET2_TRANSFER };
    }

}
