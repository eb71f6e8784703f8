/*
 * Builds and drives a single wizard page for entering a Bundesbank STEP2 credit transfer. The page
 * holds the account, four originator lines, four recipient lines with account and BIC, the amount
 * with currency, four purpose lines and a folder, with each text field limited to 35 SWIFT
 * characters. initialize fills the page from an existing payment, and checkData runs the
 * validators in order and sets completion. saveData copies the fields back into the
 * BundesbankSwiftPayment with order type XGS.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class Step2PaymentPage extends BundesbankSwiftPaymentPage<BundesbankSwiftPayment> {

	protected Step2PaymentPage(BundesbankSwiftPayment payment, boolean newPayment) {
		super("Step2PaymentPage", "Step2PaymentPage", payment, newPayment);
	}

	protected final String getContextHelpId() {
		return null;
	}

	protected final void createGUIElements(Composite comp) {
		createAccountLabel(comp);
		createAccountSelector(comp);
		
		createOriginatorLabel(comp);
		createOriginatorCombo(comp, SWIFT, 35);
		// Empty labels fill the label column so the extra originator fields line up under the
		// first one; the same pattern repeats for the recipient and purpose lines.
		new Label(comp, SWT.NONE);
		createOriginatorName2TF(comp, SWIFT, 35);
		new Label(comp, SWT.NONE);
		createOriginatorStreetTF(comp, SWIFT, 35);
		new Label(comp, SWT.NONE);
		createOriginatorTownTF(comp, SWIFT, 35);

		createRecipientNameLabel(comp);
		createRecipientNameGroup(comp, SWIFT, 35);
		new Label(comp, SWT.NONE);
		createRecipientName2TF(comp, SWIFT, 35);
		new Label(comp, SWT.NONE);
		createRecipientStreetTF(comp, SWIFT, 35);
		new Label(comp, SWT.NONE);
		createRecipientTownTF(comp, SWIFT, 35);
		createRecipientIbanAccNumberLabel(comp);
		createRecipientAccNumberTF(comp, null, SWIFT, 35, true, false);
		createRecipientBicLabel(comp);
		createRecipientBicTF(comp, true);

		createAmountLabel(comp);
		// Two separate limits apply: MAX_AMOUNT_STEP2 for the amount field and
		// MAX_EUR_AMOUNT_STEP2 as the maximum euro amount.
		createAmountCurrencyGroup(comp, BundesbankSwiftPayment.MAX_AMOUNT_STEP2, false);
		setMaxEuroAmount(BundesbankSwiftPayment.MAX_EUR_AMOUNT_STEP2);
		new Label(comp, SWT.NONE);
		createConvertedAmountLabel(comp);
		
		createPurposeLabel(comp);
		createPurposeTF(comp, SWIFT, 35);
		new Label(comp, SWT.NONE);
		createPurpose2TF(comp, SWIFT, 35);
		new Label(comp, SWT.NONE);
		createPurpose3TF(comp, SWIFT, 35);
		new Label(comp, SWT.NONE);
		createPurpose4TF(comp, SWIFT, 35);

		createFolderLabel(comp);
		createFolderCombo(comp); 
	}

	public void initialize() {
		// A new payment starts from stored dialog settings and a default currency with no error
		// shown, while an existing one is loaded field by field.
		if (isNewPayment) {
			evaluateDialogSettings();
			initializeCurrency();
			setErrorMessage(null);
		} else {
			BundesbankSwiftPayment p = (BundesbankSwiftPayment)payment;
			setFolder(p.getFolder());
			setGermanAccount(String.valueOf(p.getBlz()), String.valueOf(p.getAccNumber()), null, p.getBank());
			setOriginatorArray(p.getLocalPartyArray());
			setRecipientArray(p.getCounterPartyArray());
			setRecipientAccNumber(p.getCounterPartyAccountNumber());
			setRecipientBic(p.getCounterPartyBIC());
			setCurrency(p.getCurrency());
			setAmount(p.getAmount());
			setPurposeArray(p.getPurposeArray());

			// Outside a periodic context, a loaded payment leaves the page incomplete, so
			// finishing stays blocked until the page is marked complete again.
			if (!isUsedInPeriodicContext()) {
				setPageComplete(false);
			}
			setFocusOnCancelButton();
		}
	}
	
	public void checkData() {
		if (isReadOnly) return;
		
		// Each check runs only if all earlier ones passed. When any check fails, completion is not
		// changed here and keeps its previous value. When everything is valid, checkForWarnings
		// runs and completion depends on isPermittedRecipientName.
		if (isAccountValid()) {
			if (isOriginatorValid() && isOriginatorName2Valid() && isOriginatorStreetValid() && isOriginatorTownValid()) {
				if (isRecipientNameValid() && isRecipientName2Valid() && isRecipientStreetValid() && isRecipientTownValid()) {
					if (isRecipientAccNumberValid() && isRecipientBicValid()) {
						if (isAmountValid()) {
							if (isPurposeValid() && isPurpose2Valid() && isPurpose3Valid() && isPurpose4Valid()) {
								checkForWarnings();
								setPageComplete(isPermittedRecipientName());
							}
						}
					}
				}
			}
		}
	}
	
	public void saveData() {
		BundesbankSwiftPayment p = (BundesbankSwiftPayment)payment;
		Account account = getAccount();
		// The account number and bank code must be numeric strings, because Long.parseLong and
		// Integer.parseInt throw otherwise.
		p.setAccNumber(Long.parseLong(account.getGermanAccountNumber()));
		p.setBlz(Integer.parseInt(account.getGermanBankCode()));
		p.setLocalPartyIban(account.getIban());
		p.setLocalPartyBic(account.getBic());
		p.setBank(account.getBank());
		// Both parties are stored as four lines in the order name, second name, street, town.
		p.setLocalPartyArray(new String[] {getOriginatorNameFromCombo(), getOriginatorName2(), getOriginatorStreet(), getOriginatorTown()});
		p.setCounterPartyArray(new String[] {getRecipientName(), getRecipientName2(), getRecipientStreet(), getRecipientTown()});
		p.setCounterPartyAccountNumber(getRecipientAccNumber());
		p.setCounterPartyBIC(getRecipientBic());
		p.setAmount(getAmount());
		p.setCurrency(getCurrency());
		p.setPurposeArray(new String[] {getPurpose(), getPurpose2(), getPurpose3(), getPurpose4()});
		p.setOrderType("XGS");
		p.setFolder(getFolderNameFromCombo());
	}
	
	protected final void recipientHasChanged(PaymentRecipient recipient) {
		// A null recipient changes nothing. Otherwise the name is always taken, and the remaining
		// fields, with the recipient's bank code used as BIC, are filled only when
		// overwriteRecipientData allows it.
		if (recipient != null) {
			setRecipientName(recipient.getName());
			if (overwriteRecipientData()) {
				BundesbankForeignSwiftRecipient swiftData = new BundesbankForeignSwiftRecipient(recipient);
				setRecipientName2(swiftData.getName2());
				setRecipientStreet(swiftData.getStreet());
				setRecipientTown(swiftData.getTown());
				setRecipientAccNumber(recipient.getAccountNumber());
				setRecipientBic(recipient.getBankCode());
				setPurpose(swiftData.getPurpose1());
				setPurpose2(swiftData.getPurpose2());
				setPurpose3(swiftData.getPurpose3());
				setPurpose4(swiftData.getPurpose4());
			} 
		}
	}

	protected PaymentTransferType.PmtType[] getPmtTypes() {
		return new PaymentTransferType.PmtType[] {PaymentTransferType.PmtType.BBK_EMZ_STEP2_TRANSFER};
	}
}
