package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.FormSettings;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.format.dta.DtazvFederalState;
import de.garvovio.format.dta.DtazvFeeType;
import de.garvovio.format.dta.DtazvInstructionCode;
import de.garvovio.format.dta.DtazvPaymentType;
import de.garvovio.iban.IbanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This wizard page is used when creating a new DTAZV payment.
 */
public abstract class DTAZVPaymentPage extends PaymentPage<DTAZVPayment> {
	
	/**
	 * This is the extension appended to the key for storing/retrieving customer number.
	 */
	private static final String CUSTOMER_NUMBER_KEY_EXTENSION = "_CN"; //$NON-NLS-1$
	
	/** The radio buttons for the message flag */
	private Button[] messageButtons;

	/** This combo contains all available DTAZV payment codes. */
	private Combo dtazvPaymentTypeCombo;

	private Combo instructionCode1Combo;
	private Combo instructionCode2Combo;
	private Combo instructionCode3Combo;
	private Combo instructionCode4Combo;
	
	/** This combo contains all available DTAZV federal state codes. */
	private Combo originatorFederalStateCombo;
	
	private Text customerNumberTF;
	private Text orderComment1TF;
	private Text orderComment2TF;
	private Text instructionsTF;
	
	private Account originatorAccount;

	protected void setOriginatorAccount(Account originatorAccount) {
		this.originatorAccount = originatorAccount;
	}

	/**
	 * Fields start as "" so the getters return a valid empty value before any edit. Null is set
	 * only when an edit fails validation.
	 */
	private String customerNumber = ""; //$NON-NLS-1$
	private String orderComment1 = ""; //$NON-NLS-1$
	private String orderComment2 = ""; //$NON-NLS-1$
	private String instructions = ""; //$NON-NLS-1$
	private boolean isCounterValueInstructionCodeSelected = false;
	// set while the counter value instruction code 91 is shown in the fourth instruction code combo
	
	protected DTAZVPaymentPage orderCommentCodePage;
	protected DTAZVPaymentPage instructionCodePage;
	protected DTAZVPaymentPage messageFlagPage;
	protected DTAZVMessageOverviewPage messageOverviewPage;
	
	
	/** Flag to display the obsolete message fields */
	protected boolean displayObsoleteMessageFields = false;
	
	
	/**
	 * @param orderCommentCodePage The orderCommentCodePage to set.
	 */
	public void setOrderCommentPage(DTAZVPaymentPage orderCommentCodePage) {
		this.orderCommentCodePage = orderCommentCodePage;
	}
	
	
	/**
	 * @param instructionCodePage The instructionCodePage to set.
	 */
	public void setInstructionCodePage(DTAZVPaymentPage instructionCodePage) {
		this.instructionCodePage = instructionCodePage;
	}
	
	
	/**
	 * @param messageFlagPage The messageFlagPage to set.
	 */
	public void setMessageFlagPage(DTAZVPaymentPage messageFlagPage) {
		this.messageFlagPage = messageFlagPage;
	}
	
	
	/**
	 * @param messageOverviewPage The messageOverviewPage to set.
	 */
	public void setMessageOverviewPage(DTAZVMessageOverviewPage messageOverviewPage) {
		this.messageOverviewPage = messageOverviewPage;
	}
	
	/**
	 * @param pageName 
	 * @param pageDescription
	 * @param payment Needed, when opened from an existing payment
	 * @param isReadOnly Is the the content read only? 
	 */
	public DTAZVPaymentPage(String pageName, String pageDescription, DTAZVPayment payment, boolean isReadOnly) {
		super(pageName,pageDescription,payment,isReadOnly);
		
		// If it is an open signed payment,
		// display the old message fields
		if (payment.isSigned() && payment instanceof DTAZVPayment) {
			this.displayObsoleteMessageFields = payment.getDoRelayMessage();
		}
	}
	
	/**
	 * Creates the message forward flag and the message restrict flag
	 * @param parent is the parent composite
	 */
	protected void createMessageButtonsGroup(Composite parent) {
		Group group = new Group(parent,SWT.NONE);
		group.setText(Messages.getString("DTAZVPaymentPage.messageButtonsGroup")); //$NON-NLS-1$
		group.setLayout(new GridLayout(3,false));
		group.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,1,1));
		
		this.createMessageButtons(group);
	} //createMessageButtonsGroup(Composite parent)
	
	/**
	 * Creates the message flag buttons to forward the message and to restrict the message.
	 * @param parent is the parent composite
	 */
	private void createMessageButtons(Composite parent) {
		// The index order is fixed: 0 is "no", 1 is "yes" and 2 is the restricted relay.
		// setMessageFlags, the flag getters and messageFlagHasChanged all rely on it.
		messageButtons = new Button[3];
		
		messageButtons[0] = new Button(parent,SWT.RADIO);
		messageButtons[0].setText(BankingApiMessages.getString("GeneralMessages.no")); //$NON-NLS-1$
		if (this.isReadOnly)
			messageButtons[0].setEnabled(false);
		else
			messageButtons[0].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					messageFlagHasChanged();
					checkData();
				}
			});
		
		messageButtons[1] = new Button(parent,SWT.RADIO);
		messageButtons[1].setText(BankingApiMessages.getString("GeneralMessages.yes")); //$NON-NLS-1$
		if (this.isReadOnly)
			messageButtons[1].setEnabled(false);
		else
			messageButtons[1].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					messageFlagHasChanged();
					checkData();
				}
			});

		messageButtons[2] = new Button(parent,SWT.RADIO);
		messageButtons[2].setText(Messages.getString("DTAZVPaymentPage.doRelayRestrictedMessage"));  //$NON-NLS-1$
		if (this.isReadOnly)
			messageButtons[2].setEnabled(false);
		else
			messageButtons[2].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					messageFlagHasChanged();
					checkData();
				}
			});
	}
	
	/**
	 * Set the message flags depending on the arguments.
	 * @param doRelay is a flag forwarding the message
	 * @param doRestrict is a flag restricting the message
	 */
	protected void setMessageFlags(boolean doRelay, boolean doRestrict) {
		// Before the buttons exist this does nothing, not even checkData.
		if (messageButtons==null)
			return;

		// doRestrict only matters when doRelay is true. Restrict without relay selects "no".
		if (doRelay) {
			if (doRestrict) {
				messageButtons[0].setSelection(false);
				messageButtons[1].setSelection(false);
				messageButtons[2].setSelection(true);
			} else { //dorelay = true, dorestrict = false
				messageButtons[0].setSelection(false);
				messageButtons[1].setSelection(true);
				messageButtons[2].setSelection(false);
			}
		} else { // dorelay = false
			messageButtons[0].setSelection(true);
			messageButtons[1].setSelection(false);
			messageButtons[2].setSelection(false);
		}
		this.checkData();
	}
	
	/**
	 * Get the flag is the message should be forwarded
	 */
	protected boolean getDoRelayMessageFlag() {
		// Index 2 is the restricted form of relaying, so it counts as relaying too. Only index 0
		// means no relay.
		return messageButtons[1].getSelection() || messageButtons[2].getSelection();
	}
	
	/**
	 * Get the flag is the message should be restricted
	 */
	protected boolean getDoRestrictMessageFlag() {
		return messageButtons[2].getSelection();
	}
	
	/**
	 * Check whether a message relay is possible
	 * @return True, if a message relay is possible otherwise false.
	 */
	protected boolean isMessageRelayPossible() {
		// Relaying needs a federal state past the first entry and a non-empty company number. The
		// first one missing becomes the page message.
		if (!isOriginatorFederalStateSelected()) {
			setPageIncomplete(Messages.getString("DTAZVPaymentPage.federalCode.mandatory")); //$NON-NLS-1$
			return false;
		}
		
		if (getOriginatorCompanyNumber().length()==0) {
			setPageIncomplete(Messages.getString("DTAZVPaymentPage.companyCode.mandatory")); //$NON-NLS-1$
			return false;
		}
		
		return true;
	}
	
	/**
	 * The value of the message-buttons has been changed. Check if messages will be transmitted and if so fire the
	 * event to check the data in the message recipient group
	 * 
	 */
	protected void messageFlagHasChanged() {
		if (this.messageOverviewPage != null) {
			// Messages are needed for both relay options, the same rule as getDoRelayMessageFlag.
			boolean needMessages = this.messageButtons[1].getSelection() || this.messageButtons[2].getSelection();
			this.messageOverviewPage.setNeedMessages(needMessages);
		}
	}
	/**
	 * Creates the label for the combo which contains the DTAZV payment types.
	 * @param parent the parent composite
	 */
	protected void createDTAZVPaymentTypeLabel(Composite parent) {
		new Label(parent,SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.paymentMethod")); //$NON-NLS-1$
	}
	
	/**
	 * Creates the combo which contains the different DTAZV payment types.
	 * @param parent the parent composite
	 */
	protected void createDTAZVPaymentTypeCombo(Composite parent) {
		// Combo entries follow DtazvPaymentType.values() order. setDtazvPaymentType and
		// getDtazvPaymentType map indexes through that same order.
		dtazvPaymentTypeCombo = new Combo(parent,SWT.DROP_DOWN|SWT.READ_ONLY);
		DtazvPaymentType[] paymentTypes = DtazvPaymentType.values();
		for (DtazvPaymentType dtazvPaymentType : paymentTypes) {
			dtazvPaymentTypeCombo.add(dtazvPaymentType.getDescription());
		}
		// select the first payment type as default
		dtazvPaymentTypeCombo.select(0);
		if (this.isReadOnly) {
			dtazvPaymentTypeCombo.setEnabled(false);
		} else {
			dtazvPaymentTypeCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					dtazvPaymentTypeHasChanged();
					checkData(); 
				}
			});
		}
		dtazvPaymentTypeCombo.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
	}
	
	/**
	 * The DTAZV payment type has changed. Disable or enable components depending on the payment type.
	 */
	protected void dtazvPaymentTypeHasChanged() {
		// The counter value flag is read because instruction code 4 belongs to the counter value
		// logic. A cheque type clears and disables code 4 only when no counter value is set.
		boolean isChequePaymentType = DtazvApi.isChequePaymentType(getDtazvPaymentType());
		boolean isCounterValueFlag = getCounterValueFlag();
		
		// recipient IBAN
		enableRecipientIbanAccNumberTF(!isChequePaymentType);
		// recipient BIC
		enableRecipientBicTF(!isChequePaymentType);
		// Cheque payments carry no IBAN or BIC. Switching back restores them from the last
		// recipient taken over, if any; typed values are not restored.
		if(isChequePaymentType) {
			// Set empty IBAN and BIC
			setRecipientIban(""); //$NON-NLS-1$
			setRecipientBic(""); //$NON-NLS-1$
		} else {
			// only set IBAN and BIC if a recipient is selected
			if (this.currentSelectedRecipient != null) {
				setRecipientIban(this.currentSelectedRecipient.getAccountNumber());
				setRecipientBic(this.currentSelectedRecipient.getBankCode());
			}
		}
		
		// order comment (only enabled for cheque payments)
		if (this.orderCommentCodePage != null) {
			// Order comments exist only for cheque payments; every other type clears both lines.
			this.orderCommentCodePage.enableOrderCommentGroup(isChequePaymentType);
			if(!isChequePaymentType) {
				// set empty comments
				this.orderCommentCodePage.setOrderComment1(""); //$NON-NLS-1$
				this.orderCommentCodePage.setOrderComment2(""); //$NON-NLS-1$
			}
		}
		
		if (this.recipientPage != null) {
			this.recipientPage.setIsChequePayment(isChequePaymentType);
			this.recipientPage.enableRecipientBankGroup(!isChequePaymentType);
			if(isChequePaymentType) {
				// set empty bank data
				this.recipientPage.setRecipientBankAddress(null);
				this.recipientPage.setRecipientBankCountryCode(""); //$NON-NLS-1$
			} else {
				// only set recipient bank data if there is a recipient selected
				if (this.currentSelectedRecipient != null) {
					this.recipientPage.setRecipientBankAddress(new String[] {
						this.currentSelectedRecipient.getBankName(),
						this.currentSelectedRecipient.getBankName2(),
						this.currentSelectedRecipient.getBankStreet(),
						this.currentSelectedRecipient.getBankTown()
					});
					this.recipientPage.setRecipientBankCountryCode(this.currentSelectedRecipient.getBankCountry());
				}
			}
		}
		
		// fee account
		if (this.feeAccountPage != null) {
			// The fee account page is assumed to be a DTAZVPaymentPage; any other page type fails
			// here with a ClassCastException.
			DTAZVPaymentPage dtazvFeeAccountPage = (DTAZVPaymentPage) this.feeAccountPage;
			dtazvFeeAccountPage.enableDtazvFeeTypeCombo(!isChequePaymentType);

			if (isChequePaymentType) {
				// set corresponding fee type
				dtazvFeeAccountPage.setDtazvFeeType(DtazvFeeType.TYPE_00.getKey());
			}
		}
		
		// instruction code
		if (this.instructionCodePage != null) {
			this.instructionCodePage.enableInstructionCode1Combo(!isChequePaymentType);
			this.instructionCodePage.enableInstructionCode2Combo(!isChequePaymentType);
			this.instructionCodePage.enableInstructionCode3Combo(!isChequePaymentType);
			// only enable instruction code 4 when we don't want to set a counter value
			// Otherwise an InstructionCode4 is set in the counterValueFlagHasChanged function
			this.instructionCodePage.enableInstructionCode4Combo(!isChequePaymentType && !isCounterValueFlag);
			this.instructionCodePage.enableInstructionsTF(!isChequePaymentType);
			
			if(isChequePaymentType) {
				// set the first three instruction codes to blank
				this.instructionCodePage.setInstructionCode1(""); //$NON-NLS-1$
				this.instructionCodePage.setInstructionCode2(""); //$NON-NLS-1$
				this.instructionCodePage.setInstructionCode3(""); //$NON-NLS-1$
				
				// if we don't want to set a counter value, 
				// we're going to clear the code and description
				// (otherwise it is kept by the counterValueFlagHasChanged function)
				if (!isCounterValueFlag) {
					this.instructionCodePage.setInstructionCode4(""); //$NON-NLS-1$
				}
				
				this.instructionCodePage.setInstructions(""); //$NON-NLS-1$
			}
		}
		
	}
	
	/**
	 * Convenience method to set the DTAZV payment type.
	 * @param dtazvPaymentType the DTAZV payment type
	 */
	protected void setDtazvPaymentType(String dtazvPaymentType) {
		// The combo index equals the enum index. A null or unknown key selects the first entry.
		if (dtazvPaymentType!=null) {
			DtazvPaymentType[] paymentTypes = DtazvPaymentType.values();
			for (int i = 0; i < paymentTypes.length; i++) {
				if (dtazvPaymentType.equals(paymentTypes[i].getKey())) {
					dtazvPaymentTypeCombo.select(i);
					return;
				}
			}
		}
		dtazvPaymentTypeCombo.select(0);
	}
	
	/**
	 * Convenience method to get the DTAZV payment type.
	 * @return the DTAZV payment type
	 */
	protected String getDtazvPaymentType() {
		// An out-of-range index, including -1 for no selection, yields the TYPE_00 key.
		int index = dtazvPaymentTypeCombo.getSelectionIndex();
		if (index >= 0 && index < DtazvPaymentType.values().length)
			return DtazvPaymentType.values()[index].getKey();
		else
			return DtazvPaymentType.TYPE_00.getKey();
	}
	
	/**
	 * Creates the label for the customer number field.
	 * @param parent the parent composite
	 */
	protected void createCustomerNumberLabel(final Composite parent) {
		Label l = new Label(parent,SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.customerNumber")); //$NON-NLS-1$
	}

	/**
	 * Creates the text field for the customer number.
	 * @param parent the parent composite
	 */
	protected void createCustomerNumberTF(final Composite parent) {
		customerNumberTF = new Text(parent,SWT.BORDER);
		customerNumberTF.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		if (this.isReadOnly)
			customerNumberTF.setEnabled(false);
		else {
			customerNumberTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					// only number characters are valid here
					e.doit = isCharacterValid(e.character, DTAUSPayment.DIGITS);
					if (e.doit)
						e.text = convertString(e.text, 10); 
				}
			});
			customerNumberTF.addModifyListener(new ModifyListener() {
 				public void modifyText(ModifyEvent e) {
 					customerNumber = customerNumberTF.getText();
					// A value that fails the pattern is stored as null. That marks it invalid for
					// isCustomerNumberValid and keeps it out of storeDefaultCustomerNumber.
					if (!DTAUSPayment.DIGITS.matcher(customerNumber).matches()) {
						setPageIncomplete(Messages.getString("DTAZVPaymentPage.customerNumberInvalidChars")); //$NON-NLS-1$
						customerNumber = null;
					} else {
						checkData();
					}
				}
			});
			// With at most 10 typed digits, the largest value, 9999999999, still fits in a long
			// for the parseLong check.
			customerNumberTF.setTextLimit(10);
		}		
	}
	
	/**
	 * Convenience method to set the customer number.
	 * @param customerNumber the customer number
	 */
	public void setCustomerNumber(String customerNumber) {
		if (customerNumber!=null && customerNumberTF!=null)
			customerNumberTF.setText(customerNumber);
	}
	
	/**
	 * Convenience method to get the customer number typed by the user
	 * after validation.
	 * @return the customer number
	 */
	protected String getCustomerNumber() {
		return this.customerNumber;
	}
	
	@Override
	protected void accountHasChanged() {
		super.accountHasChanged();
		
		// Every account change re-derives the customer number for the new account and replaces
		// what was typed. The originator page is assumed to be a DTAZVPaymentPage.
		if (this.originatorPage != null) {
			((DTAZVPaymentPage)this.originatorPage).setOriginatorAccount(getAccount());
			((DTAZVPaymentPage)this.originatorPage).initializeCustomerNumber();
		}
		
		// Runs after the account change because counter value availability depends on the account
		// currency.
		updateCounterValueFlag();
	}
	
	/**
	 * Trys to initialze the customer number by using a customer number saved before. If no such number existing
	 * the account number will be used.
	 */
	protected void initializeCustomerNumber() {
		if (this.originatorAccount != null) {
			String initNumber = null;
			final IDialogSettings settings = getDialogSettings();
			
			if (settings != null)
				initNumber = settings.get(getAccountDisplayName(this.originatorAccount) + CUSTOMER_NUMBER_KEY_EXTENSION);
			
			if (initNumber == null || initNumber.length()==0)
				initNumber = String.valueOf(this.originatorAccount.getGermanAccountNumber());
			
			this.setCustomerNumber(initNumber);
		}
	}
	
	/**
	 * Saves the customer number entered in the store settings
	 */
	protected void storeDefaultCustomerNumber() {
		final IDialogSettings settings = getDialogSettings();
		
		// Nothing is stored without an originator account, or while the entered number is invalid
		// (null).
		if	(settings != null && this.originatorAccount != null && this.customerNumber != null)
			settings.put(getAccountDisplayName(this.originatorAccount) + CUSTOMER_NUMBER_KEY_EXTENSION, this.customerNumber);
	}
	
	/**
	 * Checks if the customer number entered by the user is valid.
	 */
	protected boolean isCustomerNumberValid() {
		if (this.customerNumber == null) {
			setPageIncomplete(Messages.getString("DTAZVPaymentPage.customerNumberInvalidChars")); //$NON-NLS-1$
			return false;
		}
		
		// The trimmed value replaces the stored one, so getCustomerNumber returns it trimmed after
		// a successful check.
		this.customerNumber = this.customerNumber.trim();
		
		if (customerNumber.length()==0) {
			setPageIncomplete(Messages.getString("DTAZVPaymentPage.customerNumberIsMandatory")); //$NON-NLS-1$
			return false;
		}
		
		// Leading zeros pass the pattern, so "000" reaches this check and is rejected as zero.
		if (Long.parseLong(customerNumber)<=0) {
			setPageIncomplete(Messages.getString("DTAZVPaymentPage.customerNumberGreaterThanZero")); //$NON-NLS-1$
			return false;
		}
		
		return true;
	}
	
	/**
	 * Creates the group which shows the two lines of the order comment field.
	 * @param parent the parent composite
	 */
	protected void createOrderCommentGroup(final Composite parent) {
		final Group orderCommentGroup = new Group(parent, SWT.NONE);
		orderCommentGroup.setText(BankingApiMessages.getString("GeneralMessages.orderComment")); //$NON-NLS-1$
		orderCommentGroup.setLayout(new GridLayout(1,false));
		orderCommentGroup.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,1,1));
		// Each order comment line takes up to 35 characters from the DTAZV character pattern.
		createOrderComment1TF(orderCommentGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
		createOrderComment2TF(orderCommentGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
	}
	
	/**
	 * Enables or disables the two order comment fields.
	 * @param enabled whether to enable or disable these fields.
	 */
	protected void enableOrderCommentGroup(boolean enabled) {
		this.orderComment1TF.setEnabled(enabled);
		this.orderComment2TF.setEnabled(enabled);
	}
	
	/**
	 * Creates the first line text field for the order comment.
	 * @param parent the parent composite
	 * @param pattern the pattern
	 * @param length the maximum length
	 */
	private void createOrderComment1TF(final Composite parent, final Pattern pattern, final int length) {
		orderComment1TF = new Text(parent,SWT.BORDER);
		orderComment1TF.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		if (this.isReadOnly)
			orderComment1TF.setEnabled(false);
		else {
			orderComment1TF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					// check if all characters are valid
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit)
						e.text = convertString(e.text, length);
						
				}
			});
			orderComment1TF.addModifyListener(new ModifyListener() {
 				public void modifyText(ModifyEvent e) {
 					orderComment1 = orderComment1TF.getText();
					// Null marks the line invalid; isOrderComment1Valid reports it when the page
					// is checked.
					if (pattern.matcher(orderComment1).matches())
						checkData();
					else {
						setPageIncomplete(Messages.getString("DTAZVPaymentPage.orderCommentInvalidChars")); //$NON-NLS-1$
						orderComment1 = null;
					}
				}
			});
			orderComment1TF.setTextLimit(length);
		}
	}
	
	/**
	 * Convenience method to set the first line of the order comment.
	 * @param orderComment1 the first line of the order comment
	 */
	protected void setOrderComment1(String orderComment1) {
		if (orderComment1!=null)
			orderComment1TF.setText(orderComment1);
	}
	
	/**
	 * Convenience method to get the first line of the order comment typed
	 * by the user.
	 * @return the first order comment line
	 */
	protected String getOrderComment1() {
		return this.orderComment1;
	}
	
	/**
	 * Is the first line of the order comment valid?
	 * @return the first line of the order comment valid or not
	 */
	protected boolean isOrderComment1Valid() {
		if (this.orderComment1 == null) {
			setPageIncomplete(Messages.getString("DTAZVPaymentPage.orderCommentInvalidChars")); //$NON-NLS-1$
			return false;
		}
		
		return true;
	}
	
	/**
	 * Creates the second line text field for the order comment.
	 * @param parent the parent composite
	 * @param pattern the pattern
	 * @param length the maximum length
	 */
	private void createOrderComment2TF(final Composite parent, final Pattern pattern, final int length) {
		orderComment2TF = new Text(parent,SWT.BORDER);
		orderComment2TF.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		if (this.isReadOnly)
			orderComment2TF.setEnabled(false);
		else {
			orderComment2TF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					// check if all characters are valid
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit)
						e.text = convertString(e.text, length);
				}
			});
			orderComment2TF.addModifyListener(new ModifyListener() {
 				public void modifyText(ModifyEvent e) {
 					orderComment2 = orderComment2TF.getText();
					if (pattern.matcher(orderComment2).matches())
						checkData();
					else {
						setPageIncomplete(Messages.getString("DTAZVPaymentPage.orderCommentInvalidChars")); //$NON-NLS-1$
						orderComment2 = null;
					}
				}
			});
			orderComment2TF.setTextLimit(length);
		}
	}
	
	/**
	 * Convenience method to set the second line of the order comment.
	 * @param orderComment2 the second line of teh order comment
	 */
	protected void setOrderComment2(String orderComment2) {
		if (orderComment2!=null)
			orderComment2TF.setText(orderComment2);
	}
	
	/**
	 * Convenience method to get the second line of the order comment typed
	 * by the user.
	 * @return the second order comment line
	 */
	protected String getOrderComment2() {
		return this.orderComment2;
	}
	
	/**
	 * Is the second line of the order comment valid?
	 * @return the second line of the order comment valid or not
	 */
	protected boolean isOrderComment2Valid() {
		if (this.orderComment2 == null) {
			setPageIncomplete(Messages.getString("DTAZVPaymentPage.orderCommentInvalidChars")); //$NON-NLS-1$
			return false;
		}
		
		return true;
	}
	

	/**
	 * Creates the group which shows the fee payment type and the fee payment account.
	 * @param parent the parent composite
	 */
	protected void createFeeGroup(Composite parent) {
		final Group feeGroup = new Group(parent, SWT.NONE);
		feeGroup.setLayout(new GridLayout(2,false));
		feeGroup.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,2,1));
		createFeeAccountLabel(feeGroup);
		createFeeAccountCombo(feeGroup);
		new Label(feeGroup,SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.feeType")); //$NON-NLS-1$
		createDtazvFeeTypeCombo(feeGroup);
	}
	
	/**
	 * Creates the group which shows the 4 instruction code fields
	 * @param parent the parent composite
	 */	protected void createInstructionCodeGroup(Composite parent) {
		final Group instructionCodeGroup = new Group(parent, SWT.NONE);
		instructionCodeGroup.setLayout(new GridLayout(2,false));
		instructionCodeGroup.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,2,1));
		// First instruction code
		new Label(instructionCodeGroup,SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.instructioncode1")); //$NON-NLS-1$
		createInstructionCode1Combo(instructionCodeGroup);
		
		// Second instruction code
		new Label(instructionCodeGroup,SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.instructioncode2")); //$NON-NLS-1$
		createInstructionCode2Combo(instructionCodeGroup);
		
		// Third instruction code
		new Label(instructionCodeGroup,SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.instructioncode3")); //$NON-NLS-1$
		createInstructionCode3Combo(instructionCodeGroup);
		
		// Fourth instruction code
		new Label(instructionCodeGroup,SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.instructioncode4")); //$NON-NLS-1$
		createInstructionCode4Combo(instructionCodeGroup);
		
		// additional informations
		new Label(instructionCodeGroup,SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.additionalInformation")); //$NON-NLS-1$
		// Additional information is limited to 25 characters from the same pattern.
		createInstructionsTF(instructionCodeGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 25);
	}
	
	/**
	 * Get the instruction codes which should be set
	 * @return DtazvInstructionCode[] with all available codes
	 */
	private DtazvInstructionCode[] getInstructionCodes() {
		// if only the instruction codes used for EUE payments are offered
		if (this.onlyEueInstructionCodes()) {
			java.util.List<DtazvInstructionCode> instructionCodes = new ArrayList<DtazvInstructionCode>();
			for (DtazvInstructionCode ic : DtazvInstructionCode.values()) {
				if (ic.isUsedForEue()) {
					instructionCodes.add(ic);
				}
			}
			return instructionCodes.toArray(new DtazvInstructionCode[instructionCodes.size()]);
		}
		
		return DtazvInstructionCode.values();
	}
	
	
	/**
	 * Whether only the instruction codes used for EUE payments are offered.
	 * 
	 * @return true if only the instruction codes used for EUE payments are offered.
	 */
	protected boolean onlyEueInstructionCodes()
	{
		return false;
	}
	
	
	/**
	 * Creates the first instruction code combo.
	 * @param parent the parent composite
	 */	private void createInstructionCode1Combo(Composite parent) {
		this.instructionCode1Combo = new Combo(parent,SWT.DROP_DOWN|SWT.READ_ONLY);
		DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
		for (DtazvInstructionCode instructionCode : instructionCodes) {
			instructionCode1Combo.add(instructionCode.getDescription());
		}
		instructionCode1Combo.select(0);
		if (this.isReadOnly)
			instructionCode1Combo.setEnabled(false);
		else {
			instructionCode1Combo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					checkData();
				}
			});
		}
		instructionCode1Combo.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));		
	}
	
	protected void enableInstructionCode1Combo(boolean enabled) {
		this.instructionCode1Combo.setEnabled(enabled);
	}
	
	/**
	 * A null or unknown code selects index 0, the blank entry, which the getter returns as "".
	 */
	protected void setInstructionCode1(String code) {
		if (code != null) {
			DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
			for (int i = 0; i < instructionCodes.length; i++) {
				if (code.equals(instructionCodes[i].getKey())) {
					instructionCode1Combo.select(i);
					return;
				}
			}
		}
		instructionCode1Combo.select(0);
	}

	protected String getInstructionCode1() {
		int index = instructionCode1Combo.getSelectionIndex();
		DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
		
		// the zeroth index is blank, so a valid selection must be greater than 0
		if (index > 0 && index < instructionCodes.length)
			return instructionCodes[index].getKey();
		
		return ""; //$NON-NLS-1$
	}

	/**
	 * Creates the second instruction code combo.
	 * @param parent the parent composite
	 */	private void createInstructionCode2Combo(Composite parent) {
		this.instructionCode2Combo = new Combo(parent,SWT.DROP_DOWN|SWT.READ_ONLY);
		DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
		for (DtazvInstructionCode instructionCode : instructionCodes) {
			instructionCode2Combo.add(instructionCode.getDescription());
		}
		instructionCode2Combo.select(0);
		if (this.isReadOnly)
			instructionCode2Combo.setEnabled(false);
		else {
			instructionCode2Combo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					checkData();
				}
			});
		}
		instructionCode2Combo.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));		
	}

	protected void enableInstructionCode2Combo(boolean enabled) {
		this.instructionCode2Combo.setEnabled(enabled);
	}

	protected void setInstructionCode2(String code) {
		if (code != null) {
			DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
			for (int i = 0; i < instructionCodes.length; i++) {
				if (code.equals(instructionCodes[i].getKey())) {
					instructionCode2Combo.select(i);
					return;
				}
			}
		}
		instructionCode2Combo.select(0);
	}

	protected String getInstructionCode2() {
		int index = instructionCode2Combo.getSelectionIndex();
		DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
		
		// the zeroth index is blank, so a valid selection must be greater than 0
		if (index > 0 && index < instructionCodes.length)
			return instructionCodes[index].getKey();
		
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Creates the third instruction code combo.
	 * @param parent the parent composite
	 */	private void createInstructionCode3Combo(Composite parent) {
		this.instructionCode3Combo = new Combo(parent,SWT.DROP_DOWN|SWT.READ_ONLY);
		DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
		for (DtazvInstructionCode instructionCode : instructionCodes) {
			instructionCode3Combo.add(instructionCode.getDescription());
		}
		instructionCode3Combo.select(0);
		if (this.isReadOnly)
			instructionCode3Combo.setEnabled(false);
		else {
			instructionCode3Combo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					checkData();
				}
			});
		}
		instructionCode3Combo.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));		
	}

	protected void enableInstructionCode3Combo(boolean enabled) {
		this.instructionCode3Combo.setEnabled(enabled);
	}

	protected void setInstructionCode3(String code) {
		if (code != null) {
			DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
			for (int i = 0; i < instructionCodes.length; i++) {
				if (code.equals(instructionCodes[i].getKey())) {
					instructionCode3Combo.select(i);
					return;
				}
			}
		}
		instructionCode3Combo.select(0);
	}

	protected String getInstructionCode3() {
		int index = instructionCode3Combo.getSelectionIndex();
		DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
		
		// the zeroth index is blank, so a valid selection must be greater than 0
		if (index > 0 && index < instructionCodes.length)
			return instructionCodes[index].getKey();
		
		return ""; //$NON-NLS-1$
	}

	/**
	 * Creates the fourth instruction code combo.
	 * @param parent the parent composite
	 */	private void createInstructionCode4Combo(Composite parent) {
		this.instructionCode4Combo = new Combo(parent,SWT.DROP_DOWN|SWT.READ_ONLY);
		// The list is filled through initializeInstructionCode4Combo so the same code can rebuild
		// it after the counter value entry has replaced the items.
		this.initializeInstructionCode4Combo();
		if (this.isReadOnly)
			instructionCode4Combo.setEnabled(false);
		else {
			instructionCode4Combo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					checkData();
				}
			});
		}
		instructionCode4Combo.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
	}
	
	protected void enableInstructionCode4Combo(boolean enabled) {
		// May be called before the combo is created, and then does nothing.
		if (this.instructionCode4Combo != null) {
			this.instructionCode4Combo.setEnabled(enabled);
		}
	}
	
	/**
	 * This method initializes the instructioncode 4 combo with all available codes.
	 */
	protected void initializeInstructionCode4Combo() {
		if (this.instructionCode4Combo != null) {
			this.instructionCode4Combo.removeAll();
			DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
			for (DtazvInstructionCode instructionCode : instructionCodes) {
				instructionCode4Combo.add(instructionCode.getDescription());
			}
			instructionCode4Combo.select(0);
			// Rebuilding the list is what ends the counter value state, so the flag is cleared
			// together with it.
			this.isCounterValueInstructionCodeSelected = false;
		}
	}
	
	/**
	 * set the fourth instruction code by the given string
	 * 
	 * @param code
	 */
	protected void setInstructionCode4(String code) {
		// "91" bypasses the normal list. The combo is emptied and refilled with a single entry, so
		// its indexes no longer match getInstructionCodes(). Only
		// initializeInstructionCode4Combo() brings the full list back.
		if ("91".equals(code)) { //$NON-NLS-1$
			// set the counter value instruction code
			this.instructionCode4Combo.removeAll();
			// take the counter value instruction code description from messages file
			this.instructionCode4Combo.add(Messages.getString("DTAZVPaymentPage.instructionCode" + code)); //$NON-NLS-1$
			this.instructionCode4Combo.select(0);
			this.isCounterValueInstructionCodeSelected = true;
			return;
		}
		
		// no counter value instruction code to set
		// set flag to false
		this.isCounterValueInstructionCodeSelected = false;
		
		if (code != null) {
			DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
			for (int i = 0; i < instructionCodes.length; i++) {
				if (code.equals(instructionCodes[i].getKey())) {
					instructionCode4Combo.select(i);
					return;
				}
			}
		}
		instructionCode4Combo.select(0);
	}
	
	/**
	 * Get the instruction code 4 by the current selection in the combo
	 * @return String which contains the key of the selected instruction code
	 */
	protected String getInstructionCode4() {
		// return counter value instruction code if flag is set to true
		if (this.isCounterValueInstructionCodeSelected) {
			// While the counter value entry is shown, the combo holds only that one item at index
			// 0. The index lookup below would read that as blank, so this flag is the only way
			// "91" is returned.
			return "91"; //$NON-NLS-1$
		}
		
		int index = instructionCode4Combo.getSelectionIndex();
		DtazvInstructionCode[] instructionCodes = this.getInstructionCodes();
		
		// the zeroth index is blank, so a valid selection must be greater than 0
		if (index > 0 && index < instructionCodes.length)
			return instructionCodes[index].getKey();
		
		return ""; //$NON-NLS-1$
	}
	
	private void createInstructionsTF(final Composite parent, final Pattern pattern, final int length) {
		this.instructionsTF = new Text(parent, SWT.BORDER);
		this.instructionsTF.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		if (this.isReadOnly)
			this.instructionsTF.setEnabled(false);
		else {
			this.instructionsTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit)
						e.text = convertString(e.text, length);
				}
			});
			this.instructionsTF.addModifyListener(new ModifyListener() {
 				public void modifyText(ModifyEvent e) {
 					instructions = instructionsTF.getText();
					if (pattern.matcher(instructions).matches())
						checkData();
					else {
						setPageIncomplete(Messages.getString("DTAZVPaymentPage.instructionsInvalidChars")); //$NON-NLS-1$
						instructions = null;
					}
				}
			});
			this.instructionsTF.setTextLimit(length);
		}
	}
	
	protected void enableInstructionsTF(boolean enabled) {
		this.instructionsTF.setEnabled(enabled);
	}
	
	protected void setInstructions(String instructions) {
		if (instructions != null) {
			this.instructionsTF.setText(instructions);
		}		
	}
	
	protected String getInstructions() {
		return this.instructions;
	}
	
	protected boolean isInstructionsValid() {
		// Null means the last edit failed the pattern.
		if (this.instructions == null) {
			setPageIncomplete(Messages.getString("DTAZVPaymentPage.instructionsInvalidChars")); //$NON-NLS-1$
			return false;
		}
		
		// trim the instructions field if it contains any characters 
		// ("" will be accepted valid)
		this.instructions = this.instructions.trim();
		
		return true;
	}
	
	/**
	 * Creates the originator federal state combo which contains all available federal states.
	 * @param parent the parent composite
	 */
	protected void createOriginatorFederalStateCombo(Composite parent) {
		originatorFederalStateCombo = new Combo(parent,SWT.DROP_DOWN|SWT.READ_ONLY);
		// The combo order comes from sortedValues for the default locale. The setter and getter
		// sort again with the same locale to map keys to indexes, so both rely on the default
		// locale staying the same while the page is open.
		DtazvFederalState[] federalStates = DtazvFederalState.sortedValues(Locale.getDefault());
		for (DtazvFederalState state : federalStates) {
			originatorFederalStateCombo.add(state.getName());
		}
		originatorFederalStateCombo.select(0);
		if (this.isReadOnly)
			originatorFederalStateCombo.setEnabled(false);
		else {
			originatorFederalStateCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					checkData();
				}
			});
		}
		originatorFederalStateCombo.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
	}

	/**
	 * Convenience method to set the originator federal state.
	 * @param originatorFederalState the originator federal state
	 */
	public void setOriginatorFederalState(String originatorFederalState) {
		// A null or unknown key leaves the current selection untouched and skips checkData. The
		// other setters here fall back to index 0 instead.
		if (originatorFederalState!=null && originatorFederalStateCombo!=null) {
			DtazvFederalState[] federalStates = DtazvFederalState.sortedValues(Locale.getDefault());
			for (int i = 0; i < federalStates.length; i++) {
				if (originatorFederalState.equals(federalStates[i].getKey())) {
					originatorFederalStateCombo.select(i);
					checkData();
					return;
				}
			}
		}
	}
	
	/**
	 * Convenience method to get the originator federal state.
	 * @return the originator federal state
	 */
	protected String getOriginatorFederalState() {
		int index = originatorFederalStateCombo.getSelectionIndex();
		if (index>=0) {
			DtazvFederalState[] federalStates = DtazvFederalState.sortedValues(Locale.getDefault());
			if (index<federalStates.length)
				return federalStates[index].getKey();
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Is the originator federal state selected or not?
	 * @return the originator federal state selected or not
	 */
	protected boolean isOriginatorFederalStateSelected() {
		// Index 0 counts as no state chosen, so the first entry of the sorted list never counts as
		// a selection. isMessageRelayPossible depends on this.
		return originatorFederalStateCombo.getSelectionIndex() > 0;
	}
	
	protected String convertString(String s, int length) {
		// All verify listeners pass typed text through DTAUtil.getDtazvString with the field's
		// maximum length.
		return DTAUtil.getDtazvString(s, length);
	}

	/* --- Organisationally part of inheritance (Just leaf methods) */
	
	protected String getAccountDisplayName(Account a) {
		// This name is part of the dialog settings key for the customer number. Changing its
		// format hides previously stored numbers.
		return Account.getGermanDisplayName(a, true, true);
	}
	
	/* --- Inheritance */
	
	protected void amountHasChanged() {
		this.updateConvertedAmountLabel();
	}
	
	protected void currencyHasChanged() {
		// The amount is set again so it passes through setAmount with the new currency selected,
		// before the counter value check.
		setAmount(getAmount());
		this.updateCounterValueFlag();
		this.updateConvertedAmountLabel();
	}
	
	protected void counterValueFlagHasChanged() {
		this.updateConvertedAmountLabel();

		// With a counter value, the amount currency is fixed and the counter value currency
		// becomes editable. Instruction code 4 is forced to "91" and locked. Clearing the flag
		// rebuilds the full code list, which also resets code 4 to blank.
		if (getCounterValueFlag()) {
			// disable amount currency combo
			this.enableCurrencyCombo(false);
			
			// enable counter value currency combo
			this.enableCounterValueCurrencyCombo(!this.isReadOnly);

			// set counter value instruction code and disable instructioncode4 combo
			if (this.instructionCodePage != null) {
				this.instructionCodePage.setInstructionCode4("91"); //$NON-NLS-1$
				this.instructionCodePage.enableInstructionCode4Combo(false);
			}
		} else {
			// enable amount currency combo
			this.enableCurrencyCombo(!this.isReadOnly);

			// disable counter value currency combo
			this.enableCounterValueCurrencyCombo(false);
			
			// initialize and enable instructioncode4 combo
			if (this.instructionCodePage != null) {
				this.instructionCodePage.initializeInstructionCode4Combo();
				this.instructionCodePage.enableInstructionCode4Combo(true);
			}
		}
	}
	
	private void updateCounterValueFlag() {
		if (this.counterValueButton == null) {
			// page has not yet been initialized, so do nothing
			return;
		}
		
		Account account = this.getAccount();
		
		if (account == null) {
			// page has not yet been initialized, so do nothing
			return;
		}
		
		// The counter value option exists only when both the account currency and the amount
		// currency are EUR. Otherwise the flag is forced off, and counterValueFlagHasChanged runs
		// so the currency combos and instruction code 4 return to their normal state.
		if("EUR".equals(account.getCurrency()) && "EUR".equals(this.getCurrency().getCurrencyCode())) { //$NON-NLS-1$  //$NON-NLS-2$
			this.enableCounterValueButton(!this.isReadOnly);
		} else {
			// a counter value is only possible for a EUR account and a EUR amount
			// disable flag for counter value
			this.enableCounterValueButton(false);
			this.setCounterValueFlag(false);
			this.counterValueFlagHasChanged();
		}
	}

	@Override
	protected void originatorHasChanged() {
		super.originatorHasChanged();
		PaymentOriginator o = this.getOriginator();
		if (o != null) {
			setDataOnOriginatorPage(new DTAZVOriginator(o));
		} else {
			clearDataOnOriginatorPage();
		}
	}	
	
	/**
	 * set the originator data on the originator page by the current selected
	 * PaymentOriginator
	 */
	public void setDataOnOriginatorPage() {
		PaymentOriginator o = this.getOriginator();
		if (o != null) {
			setDataOnOriginatorPage(new DTAZVOriginator(o));
		}
	}	
	
	private void setDataOnOriginatorPage(DTAZVOriginator o) {
		// Values are pushed only once the originator page is initialized; the clearing method
		// below has no such check.
		if (this.originatorPage != null && this.originatorPage.isInitialized()) {
			// tell page, that it gets data by changing originator
			this.hasSetDataOnOriginatorPage = true;
			
			this.originatorPage.setOriginatorName2(o.getName2());
			this.originatorPage.setOriginatorStreet(o.getStreet());
			this.originatorPage.setOriginatorTown(o.getTown());
			this.originatorPage.setOriginatorContact(o.getContact());
		}
	}
	
	private void clearDataOnOriginatorPage() {
		if (this.originatorPage != null) {
			// tell page, that it gets data by changing originator 
			this.hasSetDataOnOriginatorPage = true;
			
			this.originatorPage.setOriginatorName2(""); //$NON-NLS-1$
			this.originatorPage.setOriginatorStreet(""); //$NON-NLS-1$
			this.originatorPage.setOriginatorTown(""); //$NON-NLS-1$
			this.originatorPage.setOriginatorContact(""); //$NON-NLS-1$
			
			// only clear federal state and company number
			// when the payment type is not 13
			if (!"13".equals(getDtazvPaymentType())) { //$NON-NLS-1$
				((DTAZVPaymentPage)this.originatorPage).setOriginatorFederalState(""); //$NON-NLS-1$
				this.originatorPage.setOriginatorCompanyNumber(""); //$NON-NLS-1$
			}
		}
	}
	
	/** The current selected recipient - we use this to help getting the recipient data back */
	private DTAZVRecipient currentSelectedRecipient = null;
			
	/**
	 * Name and display name are always taken over; everything else only when
	 * overwriteRecipientData() agrees. If it declines, currentSelectedRecipient still holds the
	 * previous recipient, and dtazvPaymentTypeHasChanged later uses it to restore IBAN, BIC and
	 * bank data.
	 */
	protected final void recipientHasChanged(PaymentRecipient r) {
		if (r != null) {
			// always take over the name and the display name of the selected recipient
			this.setRecipientName(r.getName());
			
			this.setRecipientShowingDisplayNameTF(r.getDisplayName());
			
			// Check, if the user wants to overwrite the data.
			// If not, return.
			if (!this.overwriteRecipientData()) {
				return;
			}
			
			String paymentType = getDtazvPaymentType();
			
			// set recipient IBAN and BIC if we don't have a cheque payment
			if (!DtazvApi.isChequePaymentType(paymentType)) {
				
				// do not validate empty IBAN/BIC and do not validate Iban/Bic
				// for payment types 13 and 11
				if (!"13".equals(paymentType) //$NON-NLS-1$
					&& !"11".equals(paymentType)) { //$NON-NLS-1$
					// For types other than "13" and "11", each label is selected when its value is
					// empty or passes its check. An empty IBAN or BIC therefore counts as
					// acceptable.
					this.setRecipientIbanLabelSelected((r.getAccountNumber() == null 
						|| r.getAccountNumber().length()==0) 
						|| IbanUtil.checkIban(r.getAccountNumber()));
					this.setRecipientBicLabelSelected((r.getBankCode() == null
						|| r.getBankCode().length()==0)
						|| BIC_PATTERN.matcher(r.getBankCode()).matches());
				}
				
				this.setRecipientIban(r.getAccountNumber());
				
				this.setRecipientBic(r.getBankCode());
			}
			
			// Set variables to current selected recipient
			this.currentSelectedRecipient = new DTAZVRecipient(r);
			
			// Set the purpose fields with the purpose fields from the recipient record.
			this.setPurpose(this.currentSelectedRecipient.getPurpose1());
			this.setPurpose2(this.currentSelectedRecipient.getPurpose2());
			this.setPurpose3(this.currentSelectedRecipient.getPurpose3());
			this.setPurpose4(this.currentSelectedRecipient.getPurpose4());
			
			this.setDataOnRecipientPage(this.currentSelectedRecipient);
			
			// The fee type comes from the recipient record whenever recipient data is taken over.
			if (this.feeAccountPage != null) {
				this.feeAccountPage.setDtazvFeeType(this.currentSelectedRecipient.getFeeType());
			}
		} else {
			this.clearDataOnRecipientPage();
		}
	}
		
	private void setDataOnRecipientPage(DTAZVRecipient r) {
		if (this.recipientPage != null) {
			// tell page, that it gets data by changing recipient
			this.hasSetDataOnRecipientPage = true;
			
			this.recipientPage.setRecipientName2(r.getName2());
			this.recipientPage.setRecipientStreet(r.getStreet());
			this.recipientPage.setRecipientTown(r.getTown());
			
			String country = r.getCountry();
			// A country that is not exactly two characters is replaced by the one derived from the
			// BIC, or "DE" when the BIC does not match.
			if (country==null || country.length()!=2) {
				country = this.getCountryCodeFromBankCode(r.getBankCode());
			}
			this.recipientPage.setRecipientCountryCode(country);
		
			// if payment type is a general payment type,
			// set also recipient bank data
			if(DtazvApi.isGeneralAzvPaymentType(this.getDtazvPaymentType())) {
				this.recipientPage.setRecipientBankAddress(new String[] {
					r.getBankName(),
					r.getBankName2(),
					r.getBankStreet(),
					r.getBankTown()
				});
				
				this.recipientPage.setRecipientBankCountryCode(r.getBankCountry());
			}

			// The recipient page is revalidated only after all of its fields are set.
			this.recipientPage.checkData();
		}
	}
	
	private void clearDataOnRecipientPage() {
		if (this.recipientPage != null) {
			// tell page, that it gets data by changing recipient
			this.hasSetDataOnRecipientPage = true;
			
			this.recipientPage.setRecipientName2(""); //$NON-NLS-1$
			this.recipientPage.setRecipientStreet(""); //$NON-NLS-1$
			this.recipientPage.setRecipientTown(""); //$NON-NLS-1$
			
			// Even after clearing, the country follows the BIC currently in the field.
			this.recipientPage.setRecipientCountryCode(this.getCountryCodeFromBankCode(this.getRecipientBic()));
			
			// if selected payment type is a general payment type,
			// clear also recipient bank data
			if (DtazvApi.isGeneralAzvPaymentType(this.getDtazvPaymentType())) {
				this.recipientPage.setRecipientBankAddress(null);
				this.recipientPage.setRecipientBankCountryCode(""); //$NON-NLS-1$
			}
		}
	}
	
	private String getCountryCodeFromBankCode(String bic) {
		if (bic != null && BIC_PATTERN.matcher(bic).matches()) {
			// A BIC that matches BIC_PATTERN carries the ISO country code in its fifth and sixth
			// characters, so "ABCDFRPP" gives "FR". Any other value, null included, falls back to
			// "DE".
			return bic.substring(4,6);
		}
		
		// default country code DE
		return "DE"; //$NON-NLS-1$
	}
	
	protected void recipientBankCodeHasChanged() {
		if (this.recipientPage != null) {
			String bic = this.getRecipientBic();
			
			// With a recipient selected, its country wins and a BIC edit leaves it unchanged.
			if (this.currentSelectedRecipient == null) {
				// there is current no recipient selected
				// (set country code manually)
				this.recipientPage.setRecipientCountryCode(getCountryCodeFromBankCode(bic));
			}

			// Checking an uninitialized page would touch controls that do not exist yet.
			if (this.recipientPage.isInitialized()) {
				this.recipientPage.checkData();
			}
		}
	}
	
	private String getCountryCodeFromIban(String iban) {
		// The first two characters of an IBAN are its ISO country code, e.g. "FR" for "FR76...".
		// Null tells the caller to leave the country untouched.
		if (iban != null && SIMPLE_IBAN_PATTERN.matcher(iban).matches()) {
			return iban.substring(0,2);
		}
		
		return null;
	}
	
	protected void recipientIbanHasChanged() {
		if (this.recipientPage != null) {
			String iban = this.getRecipientIban();
			
			// The IBAN sets the country only when no recipient is selected and the IBAN matches
			// the simple pattern.
			if (this.currentSelectedRecipient == null && this.getCountryCodeFromIban(iban) != null) {
				// there is current no recipient selected
				// (set country code manually)
				this.recipientPage.setRecipientCountryCode(getCountryCodeFromIban(iban));
			}
		}
	}
	
	protected PaymentTransferType.PmtType[] getPmtTypes() {
		return new PaymentTransferType.PmtType[] {PaymentTransferType.PmtType.DTAZV_TRANSFER};
	}
	
	protected PermissionsLoader.AccountType getAccountType() {
		return PermissionsLoader.AccountType.GERMAN;
	}

	public PaymentOriginator getDefaultOriginator()
	{
		// Requires a selected account, since getAccount() is used without a null check.
		return this.getAccount().getDtazvOriginator();
	}
	
	public void setDefaultOriginator(PaymentOriginator po)
	{
		this.getAccount().setDtazvOriginator(po);
	}		
	
	protected FormSettings.Form getFormSettingsType() {
		return FormSettings.Form.DTAZV_PAYMENT;
	}
}
