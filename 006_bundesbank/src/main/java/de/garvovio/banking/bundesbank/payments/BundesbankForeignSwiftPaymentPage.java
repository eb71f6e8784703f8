/*
 * Two-page wizard step for a foreign SWIFT transfer from a Bundesbank account, here the first page
 * with originator, recipient, amount, purpose, fee, instruction code and folder fields.
 * createGUIElements builds the controls, initialize fills them from dialog settings or from the
 * existing payment, checkData decides whether the page may complete, and saveData writes every
 * field back into the shared payment object. The isSwiftToCheque flag is shared state read by all
 * of these: while it is set, the recipient account and BIC fields are locked, currencies are
 * limited to cheque currencies, and the recipient BIC is derived from the chosen currency.
 * recipientHasChanged also pushes bank, correspondent and intermediary addresses to the recipient
 * page.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.util.Currency;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class BundesbankForeignSwiftPaymentPage extends BundesbankSwiftPaymentPage<BundesbankForeignSwiftPayment> {
	
	
	protected BundesbankForeignSwiftPaymentPage(BundesbankForeignSwiftPayment payment, boolean isNewPayment) {
		super("BundesbankForeignSwiftPaymentPage", "BundesbankForeignSwiftPaymentPage", payment, isNewPayment);
	
		
		isMainPage = true;
	}

	
	protected final String getContextHelpId() {
		return null;
	}
	
	
	protected final void createGUIElements(Composite comp) {
		
		// Every free-text field on this page uses the same SWIFT character pattern and a
		// 35-character limit; only the bank code field below uses 34.
		Pattern authRegEx		= SWIFT;
		int authMaxLength		= 35;
		
	  Group gOriginator = createOriginatorGroup(comp);
		createAccountLabel(gOriginator);
		createAccountSelector(gOriginator);
		// Each empty Label takes the caption position of a continuation line, so the second name,
		// street and town fields carry no caption of their own.
		Label lName = new Label(gOriginator, SWT.NONE);
		 lName.setText(GeneralTexts.DEFAULT.NAME);
		createOriginatorCombo(gOriginator, authRegEx, authMaxLength);
		new Label(gOriginator, SWT.NONE);
		createOriginatorName2TF(gOriginator, authRegEx, authMaxLength);
		new Label(gOriginator, SWT.NONE);
		createOriginatorStreetTF(gOriginator, authRegEx, authMaxLength);
		new Label(gOriginator, SWT.NONE);
		createOriginatorTownTF(gOriginator, authRegEx, authMaxLength);
		
		
		Group gRecipient = createRecipientGroup(comp);
		
		Label lName2 = new Label(gRecipient, SWT.NONE);
		 lName2.setText(GeneralTexts.DEFAULT.NAME);
		createRecipientNameGroup(gRecipient, authRegEx, authMaxLength);
		new Label(gRecipient, SWT.NONE);
		createRecipientName2TF(gRecipient, authRegEx, authMaxLength);
		new Label(gRecipient, SWT.NONE);
		createRecipientStreetTF(gRecipient, authRegEx, authMaxLength);
		new Label(gRecipient, SWT.NONE);
		createRecipientTownTF(gRecipient, authRegEx, authMaxLength);
		
		createRecipientIbanAccNumberLabel(gRecipient);
		createRecipientAccNumberTF(gRecipient, null, authRegEx, authMaxLength, false, false);
		createRecipientBicBankCodeLabel(gRecipient);
		createRecipientBankCodeTF(gRecipient, null, authRegEx, 34, false, false);
		
		Label lCorrespondentBic = new Label(gRecipient, SWT.NONE);
		 lCorrespondentBic.setText(Messages.getString("BaseWizardPage.recipientCorrespondentBic"));
		createRecipientCorrespondentBicTF(gRecipient);
		
		Label lIntermediaryInstitutionBic = new Label(gRecipient, SWT.NONE);
		 lIntermediaryInstitutionBic.setText(BankingApiMessages.getString("GeneralMessages.intermediaryInstitutionBic"));
		createIntermediaryInstitutionBicTF(gRecipient);
		
		createAmountLabel(comp);
		createAmountGroup(comp);
		new Label(comp, SWT.NONE);		
		createConvertedAmountLabel(comp);
		
		createPurposeLabel(comp);
		createPurposeTF(comp, authRegEx, authMaxLength);
		new Label(comp, SWT.NONE);
		createPurpose2TF(comp, authRegEx, authMaxLength);
		new Label(comp, SWT.NONE);
		createPurpose3TF(comp, authRegEx, authMaxLength);
		new Label(comp, SWT.NONE);
		createPurpose4TF(comp, authRegEx, authMaxLength);
		
		Label lFeeType = new Label(comp, SWT.NONE);
		 lFeeType.setText(BankingApiMessages.getString("GeneralMessages.chargingScheme"));
		createFeeTypeCombo(comp);
		
		Label lInstructionCode = new Label(comp, SWT.NONE);
		 lInstructionCode.setText(GeneralTexts.DEFAULT.INSTRUCTION_CODE);
		createInstructionCodeCombo(comp);
		
		createFolderLabel(comp);
		createFolderCombo(comp);
	}

	
	public void initialize() {
		
		// A new payment starts from saved dialog settings and a default currency, with the
		// counter-value currency combo disabled and no error shown.
		if (isNewPayment) {
			evaluateDialogSettings();
			initializeCurrency();
			enableCounterValueCurrencyCombo(false);
			setErrorMessage(null);
		}
		else {
			BundesbankForeignSwiftPayment myPayment = (BundesbankForeignSwiftPayment) payment;
			
			setFolder(myPayment.getFolder());
			setGermanAccount(String.valueOf(myPayment.getBlz()), String.valueOf(myPayment.getAccNumber()), null, myPayment.getBank());
			setOriginatorArray(myPayment.getLocalPartyArray());

			String instructionCode = myPayment.getInstructionCode();
			// Any non-empty stored instruction code switches on cheque mode here, not only the
			// value "CHQB" tested in recipientHasChanged.
			isSwiftToCheque = (instructionCode != null && instructionCode.length() > 0);
			
			// In cheque mode the account number and BIC fields are not editable, and the currency
			// lists shrink to the cheque currencies (with EUR for the main currency).
			if (isSwiftToCheque) {
				enableRecipientAccNumberTF(false);
				enableRecipientBankCodeTF(false);
				setCurrencies(chequeCurrenciesAndEuro);
				setCounterValueCurrencies(chequeCurrencies);
			}			
			
			Currency cvc = myPayment.getCounterValueCurrency();
			// A stored counter-value currency means the amount is entered in EUR and paid out in
			// that currency, so the main currency is fixed to EUR; outside cheque mode the
			// currency combo is locked.
			if (cvc != null) {
				setCounterValueFlag(true);
				if (! isSwiftToCheque) enableCurrencyCombo(false);
				enableCounterValueCurrencyCombo(true);
				setCounterValueCurrency(cvc);
				setCurrency("EUR");  //$NON-NLS-1$
			}
			else {
				// Without a counter value, cheque mode still copies the payment currency into the
				// counter-value combo, which stays enabled so it can drive the BIC.
				if (isSwiftToCheque) setCounterValueCurrency(myPayment.getCurrency());
				setCurrency(myPayment.getCurrency());
				setCounterValueFlag(false);
				if (! isSwiftToCheque) enableCounterValueCurrencyCombo(false);
			}
			setAmount(myPayment.getAmount());
			
			String[] counterPartyArray = myPayment.getCounterPartyArray();
			// Fills at most four recipient lines in order; entries past the fourth are ignored and
			// fields beyond the array length keep their values. Example: length 3 sets name, name2
			// and street but leaves town unchanged; null or length 0 sets nothing.
			if (counterPartyArray != null) {
				int length = counterPartyArray.length;
				if (length == 1) {
					setRecipientName(counterPartyArray[0]);
				}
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
			setRecipientAccNumber(myPayment.getCounterPartyAccountNumber());
			setRecipientBankCode(myPayment.getCounterPartyBIC());

			setRecipientCorrespondentBic(myPayment.getCounterPartyCorrespondentBIC());
			setIntermediaryInstitutionBic(myPayment.getIntermediaryInstitutionBIC());
					

			// Purpose lines follow the same rule: up to four are copied, extra entries are
			// dropped, and missing ones leave their fields untouched.
			String[] purposeArray = myPayment.getPurposeArray();
			if (purposeArray != null) {
				int length = purposeArray.length;
				if (length == 1) {
					setPurpose(purposeArray[0]);
				}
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

			setFeeType(myPayment.getFeeType());
			setInstructionCode(myPayment.getInstructionCode());
			
			setFocusOnCancelButton();
		}
	}
	
	
	public void checkData() {
		// A read-only page is never re-evaluated, so its completeness state stays as it was.
		if (isReadOnly) return;
			
		// The checks short-circuit in field order; if any fails, this method neither completes the
		// page nor marks it incomplete itself.
		if (isAccountValid()
		    && isOriginatorValid()
		    && isOriginatorName2Valid()
		    && isOriginatorStreetValid()
		    && isOriginatorTownValid()
		    && isRecipientNameValid()
		    && isRecipientName2Valid()
		    && isRecipientStreetValid()
		    && isRecipientTownValid()
		    && isRecipientAccNumberValid()
		    && isRecipientBankCodeValid()
		    && isRecipientCorrespondentBicValid()
		    && isIntermediaryInstitutionBicValid()
		    && isAmountValid()
		    && isPurposeValid()
		    && isPurpose2Valid()
		    && isPurpose3Valid()
		    && isPurpose4Valid()) {
			
			// A cheque needs at least one of second name, street or town, and whitespace-only text
			// counts as empty. Example: name2 "  ", street null, town "" gives the incomplete
			// message and returns before warnings are checked.
			if (isSwiftToCheque) {
				String recipientName2 = getRecipientName2();
				String recipientStreet = getRecipientStreet();
				String recipientTown = getRecipientTown();
				if ( (recipientName2 == null || recipientName2.trim().length() == 0)
						&& (recipientStreet == null || recipientStreet.trim().length() == 0)
						&& (recipientTown == null || recipientTown.trim().length() == 0) ) {
					setPageIncomplete(Messages.getString("PaymentPage.chequePaymentNeedsRecipientAddress")); //$NON-NLS-1$
					return;
				}
			}
			checkForWarnings();
			// Even with all fields valid, completion still depends on isPermittedRecipientName.
			setPageComplete(isPermittedRecipientName());
		}
	}
	
	
	public void saveData() {
		BundesbankForeignSwiftPayment myPayment = (BundesbankForeignSwiftPayment) payment;
		
		Account myAccount = getAccount();
		// The German account number and bank code are parsed to numbers; non-numeric text makes
		// parseLong or parseInt throw NumberFormatException.
		myPayment.setAccNumber(Long.parseLong(myAccount.getGermanAccountNumber()));
		myPayment.setBlz(Integer.parseInt(myAccount.getGermanBankCode()));
		myPayment.setLocalPartyIban(myAccount.getIban());
		myPayment.setLocalPartyBic(myAccount.getBic());
		myPayment.setBank(myAccount.getBank());
		
		// Always four lines are written, including empty ones, so the array length matches the
		// four-line read in initialize.
		myPayment.setLocalPartyArray(new String[] {getOriginatorNameFromCombo(),
		                                           getOriginatorName2(),
		                                           getOriginatorStreet(),
		                                           getOriginatorTown()});
		myPayment.setAmount(getAmount());
		myPayment.setCurrency(getCurrency());
		myPayment.setFolder(getFolderNameFromCombo());
		
		// Clearing the counter-value currency when the flag is off keeps a stale value from
		// deciding the order type below.
		if (getCounterValueFlag()) {
			myPayment.setCounterValueCurrency(getCounterValueCurrency());
		}
		else {
			myPayment.setCounterValueCurrency(null);
		}
		
		// Relies on the currency set above. A pure EUR payment becomes order type XDT; anything
		// else becomes XWT. Example: USD gives XWT, and EUR with counter value USD also gives XWT.
		if ("EUR".equals(myPayment.getCurrency().getCurrencyCode()) && myPayment.getCounterValueCurrency() == null) //$NON-NLS-1$
			myPayment.setOrderType("XDT");
		else
			myPayment.setOrderType("XWT");
		
		myPayment.setCounterPartyArray(new String[] {getRecipientName(),
		                                             getRecipientName2(),
		                                             getRecipientStreet(),
		                                             getRecipientTown()});
		myPayment.setCounterPartyAccountNumber(getRecipientAccNumber());
		myPayment.setCounterPartyBIC(getRecipientBankCode());
		
		myPayment.setCounterPartyCorrespondentBIC(getRecipientCorrespondentBic());
		myPayment.setIntermediaryInstitutionBIC(getIntermediaryInstitutionBic());
			
		myPayment.setPurposeArray(new String[] {getPurpose(),
		                                        getPurpose2(),
		                                        getPurpose3(),
		                                        getPurpose4()});

		myPayment.setFeeType(getFeeType());
		myPayment.setInstructionCode(getInstructionCode());
	}

	
	/**
	 * The recipient name is always copied, but the other fields and the recipient-page addresses
	 * are replaced only when overwriteRecipientData allows it.
	 */
	protected final void recipientHasChanged(PaymentRecipient recipient) {
		if (recipient != null) {
			setRecipientName(recipient.getName());
			if (!overwriteRecipientData()) return;
			BundesbankForeignSwiftRecipient bfRecipient = new BundesbankForeignSwiftRecipient(recipient);
			setRecipientName2(bfRecipient.getName2());
			setRecipientStreet(bfRecipient.getStreet());
			setRecipientTown(bfRecipient.getTown());
			setRecipientAccNumber(recipient.getAccountNumber());
			String bankCode = recipient.getBankCode();
			setRecipientBankCode(bankCode);
			setRecipientCorrespondentBic(bfRecipient.getCorrespondentBic());
			setIntermediaryInstitutionBic(bfRecipient.getIntermediaryInstitutionBic());
			setPurpose(bfRecipient.getPurpose1());
			setPurpose2(bfRecipient.getPurpose2());
			setPurpose3(bfRecipient.getPurpose3());
			setPurpose4(bfRecipient.getPurpose4());
			setDataOnRecipientPage(bfRecipient);
			
			// For a cheque, the recipient's BIC must map to a currency and the recipient must have
			// no account number. Otherwise cheque mode ends: the instruction code is cleared and
			// the non-cheque fields are rebuilt with the current currencies, using EUR as the main
			// currency when the counter-value flag is set. If cheque mode continues, the BIC's
			// currency goes into whichever combo is active.
			if ("CHQB".equals(getInstructionCode())) { //$NON-NLS-1$
				String cc = getCurrencyForBic(bankCode);
				if (cc == null || (recipient.getAccountNumber() != null && recipient.getAccountNumber().length() > 0)) {
					isSwiftToCheque = false;
					String currency = null;
					String counterValueCurrency = null;
					if (getCounterValueFlag()) {
						currency = "EUR";
						counterValueCurrency = getCounterValueCurrencyCode();
					}
					else {
						currency = getCurrencyCode();
						counterValueCurrency = getCounterValueCurrencyCode();
					}
					setInstructionCode(null);
					updateFieldsForNonCheque(currency, counterValueCurrency);
				}
				else {
					if (getCounterValueFlag()) this.setCounterValueCurrency(cc);
					else                       this.setCurrency(cc);
				}
			}
		}
		else {
			// A cleared recipient also clears all three address blocks on the recipient page.
			setDataOnRecipientPage(null);
		}
	}
	
	
	/**
	 * Each address is passed as four lines in the order name, name2, street, town; null clears the
	 * corresponding group on the recipient page.
	 */
	private void setDataOnRecipientPage(BundesbankForeignSwiftRecipient bfRecipient) {
		if (bfRecipient != null) {
			recipientPage.setRecipientBankAddress(new String[] {bfRecipient.getBankName(),
																bfRecipient.getBankName2(),
																bfRecipient.getBankStreet(),
																bfRecipient.getBankTown()});
			recipientPage.setRecipientCorrespondentAddress(new String[] {bfRecipient.getCorrespondentName(),
														bfRecipient.getCorrespondentName2(),
														bfRecipient.getCorrespondentStreet(),
														bfRecipient.getCorrespondentTown()});

			recipientPage.setIntermediaryInstitutionAddress(new String[] {bfRecipient.getIntermediaryInstitutionName(),
														bfRecipient.getIntermediaryInstitutionName2(),
														bfRecipient.getIntermediaryInstitutionStreet(),
														bfRecipient.getIntermediaryInstitutionTown()});
		}
		else {
			recipientPage.setRecipientBankAddress(null);
			recipientPage.setRecipientCorrespondentAddress(null);
			recipientPage.setIntermediaryInstitutionAddress(null);
		}
	}
	
	
	/**
	 * Places the amount field (capped at MAX_AMOUNT), currency combo, counter-value button and
	 * counter-value combo in one row, one per column of a margin-free four-column grid.
	 */
	private void createAmountGroup(Composite comp) {
		Composite gAmount = new Composite(comp, SWT.NONE);
		GridLayout glAmount = new GridLayout(4, false);
		glAmount.marginWidth = 0;
		glAmount.marginHeight = 0;
		gAmount.setLayout(glAmount);
		
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gAmount.setLayoutData(gd);

		createAmountTF(gAmount, BundesbankForeignSwiftPayment.MAX_AMOUNT);
		createCurrencyCombo(gAmount);
		createCounterValueButton(gAmount);
		createCounterValueCurrencyCombo(gAmount);
	}
			
		
	protected void amountHasChanged() {
		updateConvertedAmountLabel();
	}

	/**
	 * The counter-value state is updated before the converted-amount label, so the label uses the
	 * new flag.
	 */
	protected void currencyHasChanged() {
		setAmount(getAmount());
		updateCounterValueFlag();
		updateConvertedAmountLabel();
	}
	
	protected void counterValueCurrencyHasChanged() {
		updateConvertedAmountLabel();
		// In cheque mode the recipient BIC follows the payout currency, so changing the
		// counter-value currency replaces the BIC.
		if (isSwiftToCheque) {
			setRecipientBankCode(getBicForSwiftToChequePayment(getCounterValueCurrencyCode()));
		}
	}

	/**
	 * A counter value is possible only when both the account currency and the payment currency are
	 * EUR. In cheque mode with EUR/EUR the flag is forced on and the BIC comes from the
	 * counter-value currency. Example: account EUR, payment USD: the flag is switched off, the BIC
	 * comes from USD in cheque mode, and counterValueFlagHasChanged re-enables the currency combo.
	 */
	private void updateCounterValueFlag() {
		Account account = getAccount();
		// Without a selected account nothing is changed.
		if (account == null) return;

		String currencyCode = getCurrency().getCurrencyCode();
		if ("EUR".equals(account.getCurrency()) && "EUR".equals(currencyCode)) {
			if (isSwiftToCheque) {
				enableCounterValueButton(false);
				this.setCounterValueFlag(true);
				enableCounterValueCurrencyCombo(true);
				setRecipientBankCode(getBicForSwiftToChequePayment(getCounterValueCurrencyCode()));
			}
			else {
				enableCounterValueButton(true);
			}
		}
		else {
			if (isSwiftToCheque) {
				this.setCounterValueFlag(false);
				enableCounterValueCurrencyCombo(false);
				setRecipientBankCode(getBicForSwiftToChequePayment(currencyCode));
			}
			enableCounterValueButton(false);
			setCounterValueFlag(false);
			counterValueFlagHasChanged();
		}
	}
	
	
	/**
	 * Exactly one of the two currency combos is editable: the counter-value combo while the flag
	 * is set, otherwise the main currency combo. Read-only mode disables both.
	 */
	protected void counterValueFlagHasChanged() {
		if (getCounterValueFlag()) {
			enableCurrencyCombo(false);
			enableCounterValueCurrencyCombo(!isReadOnly);
		}
		else {
			enableCurrencyCombo(!isReadOnly);
			enableCounterValueCurrencyCombo(false);
		}

		updateConvertedAmountLabel();
	}

	
	/**
	 * Covers both the EUR and the non-EUR variant of the foreign transfer.
	 */
	protected PaymentTransferType.PmtType[] getPmtTypes() {
		return new PaymentTransferType.PmtType[] {PaymentTransferType.PmtType.BBK_HBV_FOREIGN_TRANSFER_EUR, PaymentTransferType.PmtType.BBK_HBV_FOREIGN_TRANSFER_NON_EUR};
 	}
}
