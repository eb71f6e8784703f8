/*
 * Wizard page for entering or editing a domestic SWIFT transfer through the Bundesbank, backed by
 * a BundesbankSwiftPayment. createGUIElements lays out the originator, recipient, amount, purpose,
 * fee and folder fields, creating each text field with the arguments SWIFT and 35. initialize
 * fills the fields from dialog settings for a new payment, or from the stored payment otherwise.
 * checkData validates them and decides page completion. saveData writes them back into the payment
 * with order type "XG2". recipientHasChanged copies a chosen stored recipient into the recipient
 * fields.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;

import java.math.BigDecimal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class BundesbankDomesticSwiftPaymentPage extends BundesbankSwiftPaymentPage<BundesbankSwiftPayment> {

    protected BundesbankDomesticSwiftPaymentPage(BundesbankSwiftPayment payment, boolean isNew) {
        super("BundesbankDomesticSwiftPaymentPage", "BundesbankDomesticSwiftPaymentPage", payment, isNew);
    }

    @Override
    protected final String getContextHelpId() {
        // This page has no context help; null is returned as the id.
        return null;
    }

    @Override
    protected final void createGUIElements(final Composite container) {
        // Continuation rows get an empty Label instead of a caption, keeping the label-then-input
        // pairing used for every row. Removing one would shift every later widget by one position.
        Group groupOriginator = createOriginatorGroup(container);

        createAccountLabel(groupOriginator);
        createAccountSelector(groupOriginator);

        new Label(groupOriginator, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
        createOriginatorCombo(groupOriginator, SWIFT, 35);
        new Label(groupOriginator, SWT.NONE);
        createOriginatorName2TF(groupOriginator, SWIFT, 35);
        new Label(groupOriginator, SWT.NONE);
        createOriginatorStreetTF(groupOriginator, SWIFT, 35);
        new Label(groupOriginator, SWT.NONE);
        createOriginatorTownTF(groupOriginator, SWIFT, 35);

        Group groupRecipient = createRecipientGroup(container);

        new Label(groupRecipient, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
        createRecipientNameGroup(groupRecipient, SWIFT, 35);
        new Label(groupRecipient, SWT.NONE);
        createRecipientName2TF(groupRecipient, SWIFT, 35);
        new Label(groupRecipient, SWT.NONE);
        createRecipientStreetTF(groupRecipient, SWIFT, 35);
        new Label(groupRecipient, SWT.NONE);
        createRecipientTownTF(groupRecipient, SWIFT, 35);
        createRecipientIbanLabel(groupRecipient);
        createRecipientIbanTF(groupRecipient, true);
        createRecipientBicLabel(groupRecipient);
        createRecipientBicTF(groupRecipient, false);
        createRecipientBankLabel(groupRecipient);
        createRecipientBankDisplayLabel(groupRecipient);

        createAmountInEuroLabel(container);
        // The amount cap comes from BundesbankForeignSwiftPayment.MAX_AMOUNT, even on this
        // domestic page.
        createAmountTF(container, BundesbankForeignSwiftPayment.MAX_AMOUNT);

        createPurposeLabel(container);
        createPurposeTF(container, SWIFT, 35);

        new Label(container, SWT.NONE);
        createPurpose2TF(container, SWIFT, 35);

        new Label(container, SWT.NONE);
        createPurpose3TF(container, SWIFT, 35);

        new Label(container, SWT.NONE);
        createPurpose4TF(container, SWIFT, 35);

        new Label(container, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.chargingScheme"));
        createFeeTypeCombo(container);

        createFolderLabel(container);
        createFolderCombo(container);
    }

    @Override
    public void initialize() {
        // New payment: fields come from saved dialog settings, and any error message is cleared so
        // the page opens without one.
        if (this.isNewPayment) {
            evaluateDialogSettings();
            setErrorMessage(null);
        } else {
            // Existing payment: every field is loaded from the stored payment. BLZ and account
            // number are passed as strings, and the third argument is null.
            BundesbankSwiftPayment dtaPayment = (BundesbankSwiftPayment) this.payment;

            setFolder(dtaPayment.getFolder());
            setGermanAccount(String.valueOf(dtaPayment.getBlz()), String.valueOf(dtaPayment.getAccNumber()), null,
                    dtaPayment.getBank());

            // Fills as many originator lines as the array holds, up to four. For example, a
            // two-element array sets name and name 2, while street and town keep their values. A
            // null array changes nothing.
            String[] localParties = dtaPayment.getLocalPartyArray();
            if (localParties != null) {
                switch (localParties.length) {
                    case 1:
                        setOriginator(localParties[0]);
                        break;
                    case 2:
                        setOriginator(localParties[0]);
                        setOriginatorName2(localParties[1]);
                        break;
                    case 3:
                        setOriginator(localParties[0]);
                        setOriginatorName2(localParties[1]);
                        setOriginatorStreet(localParties[2]);
                        break;
                    default:
                        // The default branch also catches an empty array; this check skips it.
                        // Arrays longer than four use only their first four lines.
                        if (localParties.length >= 4) {
                            setOriginator(localParties[0]);
                            setOriginatorName2(localParties[1]);
                            setOriginatorStreet(localParties[2]);
                            setOriginatorTown(localParties[3]);
                        }
                        break;
                }
            }

            BigDecimal amount = dtaPayment.getAmount();
            setAmount(amount);

            // Recipient lines are filled the same way as the originator lines: one to four lines,
            // extra elements ignored.
            String[] counterParties = dtaPayment.getCounterPartyArray();
            if (counterParties != null) {
                switch (counterParties.length) {
                    case 1:
                        setRecipientName(counterParties[0]);
                        break;
                    case 2:
                        setRecipientName(counterParties[0]);
                        setRecipientName2(counterParties[1]);
                        break;
                    case 3:
                        setRecipientName(counterParties[0]);
                        setRecipientName2(counterParties[1]);
                        setRecipientStreet(counterParties[2]);
                        break;
                    default:
                        if (counterParties.length >= 4) {
                            setRecipientName(counterParties[0]);
                            setRecipientName2(counterParties[1]);
                            setRecipientStreet(counterParties[2]);
                            setRecipientTown(counterParties[3]);
                        }
                        break;
                }
            }

            // The IBAN is always set. The BIC is set only when non-null, so a missing BIC leaves
            // the field unchanged.
            setRecipientIban(dtaPayment.getCounterPartyAccountNumber());
            String bankCode = dtaPayment.getCounterPartyBIC();
            if (bankCode != null) {
                setRecipientBic(bankCode);
            }

            // Purpose lines follow the same one-to-four pattern.
            String[] purpose = dtaPayment.getPurposeArray();
            if (purpose != null) {
                switch (purpose.length) {
                    case 1:
                        setPurpose(purpose[0]);
                        break;
                    case 2:
                        setPurpose(purpose[0]);
                        setPurpose2(purpose[1]);
                        break;
                    case 3:
                        setPurpose(purpose[0]);
                        setPurpose2(purpose[1]);
                        setPurpose3(purpose[2]);
                        break;
                    default:
                        if (purpose.length >= 4) {
                            setPurpose(purpose[0]);
                            setPurpose2(purpose[1]);
                            setPurpose3(purpose[2]);
                            setPurpose4(purpose[3]);
                        }
                        break;
                }
            }
            setFeeType(dtaPayment.getFeeType());
            // An existing payment outside a periodic context opens incomplete. Only a later
            // checkData can mark the page complete.
            if (!isUsedInPeriodicContext()) {
                setPageComplete(false);
            }

            setFocusOnCancelButton();
        }
    }

    @Override
    public void checkData() {
        // A read-only page is never validated, so its completion state is not changed here.
        if (!this.isReadOnly) {
            // The && chain stops at the first failing check. On any failure, page completion is
            // left as it was. When all pass, warnings are checked and the page is complete only if
            // the recipient name is permitted.
            if (isAccountValid() && isOriginatorValid() && isOriginatorName2Valid() && isOriginatorStreetValid()
                    && isOriginatorTownValid() && isRecipientNameValid() && isRecipientName2Valid()
                    && isRecipientStreetValid() && isRecipientTownValid() && isRecipientBankConnectionValid()
                    && isAmountValid() && isPurposeValid() && isPurpose2Valid()
                    && isPurpose3Valid() && isPurpose4Valid()) {
                checkForWarnings();
                setPageComplete(isPermittedRecipientName());
            }
        }
    }

    private boolean isRecipientBankConnectionValid() {
        // The bank connection is valid only when both the IBAN and the BIC pass their checks.
        return isRecipientIbanValid() && isRecipientBicValid();
    }

    /**
     * Save data into the payment.
     */
    @Override
    public void saveData() {
        BundesbankSwiftPayment dtaPayment = (BundesbankSwiftPayment) this.payment;
        Account account = getAccount();

        // The account's German account number and bank code must be numeric, or parsing throws
        // before anything else is saved.
        dtaPayment.setAccNumber(Long.parseLong(account.getGermanAccountNumber()));
        dtaPayment.setBlz(Integer.parseInt(account.getGermanBankCode()));

        dtaPayment.setLocalPartyIban(account.getIban());
        dtaPayment.setLocalPartyBic(account.getBic());
        dtaPayment.setBank(account.getBank());

        // Always four originator lines, empty ones included, so initialize later takes the
        // four-line branch and restores every field.
        dtaPayment.setLocalPartyArray(new String[]{getOriginatorNameFromCombo(), getOriginatorName2(),
            getOriginatorStreet(), getOriginatorTown()
        });

        dtaPayment.setAmount(getAmount());
        dtaPayment.setCurrency(EURO);

        // Every payment saved from this page gets order type "XG2".
        dtaPayment.setOrderType("XG2");

        dtaPayment.setCounterPartyArray(new String[]{getRecipientName(), getRecipientName2(), getRecipientStreet(),
            getRecipientTown()});

        String iban = getRecipientIban();
        String bic = getRecipientBic();
        // The BIC is stored trimmed and only when not blank, so " AB12 " becomes "AB12". Blank
        // input keeps the payment's previous BIC. The IBAN is stored exactly as entered.
        if (bic != null && bic.trim().length() > 0) {
            dtaPayment.setCounterPartyBIC(bic.trim());
        }
        dtaPayment.setCounterPartyAccountNumber(iban);

        dtaPayment.setPurposeArray(new String[]{getPurpose(), getPurpose2(), getPurpose3(), getPurpose4()});

        dtaPayment.setFeeType(getFeeType());
        dtaPayment.setFolder(getFolderNameFromCombo());
    }

    @Override
    protected final void recipientHasChanged(PaymentRecipient pr) {
        // A null recipient is ignored. The name is always copied. The other fields are overwritten
        // only when overwriteRecipientData returns true, with name 2, street, town and purposes
        // read through a BundesbankForeignSwiftRecipient wrapper.
        if (pr != null) {
            setRecipientName(pr.getName());
            if (overwriteRecipientData()) {
                BundesbankForeignSwiftRecipient recipient = new BundesbankForeignSwiftRecipient(pr);
                setRecipientName2(recipient.getName2());
                setRecipientStreet(recipient.getStreet());
                setRecipientTown(recipient.getTown());
                setRecipientIban(pr.getAccountNumber());
                String bankCode = pr.getBankCode();
                if (bankCode != null) {
                    setRecipientBic(bankCode);
                }
                setPurpose(recipient.getPurpose1());
                setPurpose2(recipient.getPurpose2());
                setPurpose3(recipient.getPurpose3());
                setPurpose4(recipient.getPurpose4());
            }
        }
    }

    @Override
    protected PaymentTransferType.PmtType[] getPmtTypes() {
        // This page offers a single transfer type, the Bundesbank domestic SWIFT transfer.
        return new PaymentTransferType.PmtType[]{ PaymentTransferType.PmtType.BBK_HBV_DOMESTIC_SWIFT_TRANSFER };
    }
}
