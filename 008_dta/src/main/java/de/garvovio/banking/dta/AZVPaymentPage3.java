package de.garvovio.banking.dta;

import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.banking.payments.core.Messages;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Card for third-party data: address of recipient, information on the recipients bank, order-related message.
 */
public class AZVPaymentPage3 extends DTAZVPaymentPage {
	
	/**
	 * Supplies the recipient bank code and the BIC/bank code label choice that checkData uses to
	 * decide whether the bank address is mandatory.
	 */
	private final AZVPaymentPage1 firstPage;

	/**
	 * Constructor. Sets the programwide id used for addressing this page, as well as the identifier
	 * of the help context associated with this page.
	 * 
	 * @param payment the payment edited on this page
	 * @param isNewPayment whether the payment is newly created
	 * @param firstPage the first page of the wizard, holding the recipient bank code
	 */
	public AZVPaymentPage3(DTAZVPayment payment, boolean isNewPayment, 
			AZVPaymentPage1 firstPage) {
		super("AZVPaymentPage3New", "AZVPaymentPage1", payment, isNewPayment);
		this.firstPage = firstPage;
	}

	@Override
	protected final String getContextHelpId() {
		return Activator.getDefault().getBundle().getSymbolicName() + '.'
				+ "payments_foreign_recipient";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void createGUIElements(final Composite container) {
        Group addressRecipGroup = createAdditionalRecipientDataGroup(container);
        createRecipientName2Label(addressRecipGroup);
        createRecipientName2TF(addressRecipGroup,
        		DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
        		35);
        createRecipientStreetLabel(addressRecipGroup);
        createRecipientStreetTF(addressRecipGroup,
        		DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
        		35);
		createRecipientTownLabel(addressRecipGroup);
		createRecipientTownTF(addressRecipGroup,
				DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
				35);
		createRecipientCountryLabel(addressRecipGroup);
		createRecipientCountryCombo(addressRecipGroup);

		createOrderCommentGroup(container);
		createRecipientBankGroup(container,
				DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
				35,
    			false,
    			true,
    			null);
    }

	public void initialize() {
		if (isNewPayment) {
			// New payments start with the order comment fields disabled.
			enableOrderCommentGroup(false);
		} else {
			// payment exists already -> read old data from database
			DTAZVPayment dtazvPayment = (DTAZVPayment) payment;
			setRecipientName2(dtazvPayment.getRecipient2());
			setRecipientStreet(dtazvPayment.getRecipient3());
			setRecipientTown(dtazvPayment.getRecipient4());
			setRecipientCountryCode(dtazvPayment.getRecipientCountry());
			String paymentType = dtazvPayment.getDtazvPaymentType();
			boolean isChequePayment = DtazvApi.isChequePaymentType(paymentType);
			// Cheque payments load the order comments and lock the recipient bank group. Other
			// payment types do the reverse.
			if (isChequePayment) {
				setOrderComment1(dtazvPayment.getOrderComment1());
				setOrderComment2(dtazvPayment.getOrderComment2());
				enableRecipientBankGroup(false);
			} else {
				enableOrderCommentGroup(false);
				// The four stored bank lines are passed in order 1 to 4, matching the indexes read
				// in saveData.
				setRecipientBankAddress(new String[] {
						dtazvPayment.getRecipientBank1(),
						dtazvPayment.getRecipientBank2(),
						dtazvPayment.getRecipientBank3(),
						dtazvPayment.getRecipientBank4()});
				setRecipientBankCountryCode(dtazvPayment.getRecipientBankCountry());
			}
		}
		checkData();
	}
	
	/**
	 * Checks input data and sets error or warning messages if necessary.
	 */
	public void checkData() {
		if (isReadOnly) {
			return;
		}
        if (isRecipientName2Valid()
        		&& isRecipientStreetValid()
        		&& isRecipientTownValid()
        		&& isRecipientCountryValid()
        		&& isOrderComment1Valid()
        		&& isOrderComment2Valid()
        		&& isRecipientBankAddressValid()) {
        	// For non-cheque payments the recipient bank address is required when no bank code is
        	// entered. It is also required when the entry is under the bank code label but does
        	// not match BLZ_PATTERN.
        	if (!isChequePayment()) {
	        	String warningMessage = null;
	        	// check whether the recipient bank address is mandatory
	    		String recipientBankCode = firstPage.getRecipientBic();
	    		boolean isBicSelected = firstPage.isRecipientBicLabelSelected();
	    		// A code consisting only of whitespace counts as missing.
	    		if (recipientBankCode == null || recipientBankCode.trim().length() == 0) {
					if (!isRecipientBankAddressComplete()) {
						// The message names the BIC alone if the BIC label is selected, otherwise
						// BIC or bank code.
						warningMessage = isBicSelected ?
							Messages.getString("BaseWizardPage.recipientBankAddressIsMandatory") :
							Messages.getString("BaseWizardPage.recipientBankAddressOrBlzIsMandatory");
					}
				} else if (!isBicSelected && !BLZ_PATTERN.matcher(recipientBankCode).matches()
		    			&& !BLZ_PATTERN.matcher(recipientBankCode).matches()) {
					if (!isRecipientBankAddressComplete()) {
						warningMessage = Messages.getString(
								"BaseWizardPage.recipientBankAddressIsMandatoryForBankCode");
					}
				}
				// A missing mandatory bank address blocks completion and shows the message.
				if (warningMessage != null) {
					setPageIncomplete(warningMessage);
					return;
				}
        	} else if (!isRecipientStreetPresent() || !isRecipientTownPresent()) {
        		// street and town are mandatory for cheque payments
        		return;
        	}
            
            setErrorMessage(null);
            setMessage(null);
            setPageComplete(true);
        }
	}
	
	/**
	 * Stores the current values of all elements of this page in the DTAZVPayment object.
	 */
	public void saveData() {
		DTAZVPayment dtazvPayment = (DTAZVPayment) payment;
		// additional recipient data fields
		dtazvPayment.setRecipient2(getRecipientName2());
		dtazvPayment.setRecipient3(getRecipientStreet());
		dtazvPayment.setRecipient4(getRecipientTown());
        dtazvPayment.setRecipientCountry(getRecipientCountryCode());
        // order comment (cheque payments)
        dtazvPayment.setOrderComment1(getOrderComment1());
        dtazvPayment.setOrderComment2(getOrderComment2());
        // recipient bank group
        String[] addressLines = getRecipientBankAddress();
	    // Indexes 0 to 3 are read, so the returned array must hold at least four lines.
	    dtazvPayment.setRecipientBank1(addressLines[0]);
	    dtazvPayment.setRecipientBank2(addressLines[1]);
	    dtazvPayment.setRecipientBank3(addressLines[2]);
	    dtazvPayment.setRecipientBank4(addressLines[3]);
		dtazvPayment.setRecipientBankCountry(getRecipientBankCountryCode());
	}

}
