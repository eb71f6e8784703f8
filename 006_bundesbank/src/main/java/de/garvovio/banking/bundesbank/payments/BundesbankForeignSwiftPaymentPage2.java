/*
 * Second wizard page holding the recipient's bank, correspondent bank and intermediary institution
 * addresses as multi-line groups. For an existing payment, initialize loads the three address
 * arrays; checkData marks the page complete once all three groups validate, and saveData writes
 * the three arrays back into the shared payment.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.validation.RegularExpressions;

import org.eclipse.swt.widgets.Composite;

public class BundesbankForeignSwiftPaymentPage2 extends PaymentPage<BundesbankForeignSwiftPayment> {

	
	protected BundesbankForeignSwiftPaymentPage2(BundesbankForeignSwiftPayment payment, boolean isNewPayment) {
		super("BundesbankForeignSwiftPaymentPage", "BundesbankForeignSwiftPaymentPage", payment, isNewPayment);  //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	
	protected final String getContextHelpId() {
		return null;
	}
	
	
	protected final void createGUIElements(Composite comp) {
		// The bank group starts with the general address text on its first line and three empty
		// lines.
		String[] defaultAddress = new String[] {GeneralTexts.DEFAULT.ADDRESS, "", "", ""};
		// Every address group uses the SWIFT character pattern with 35 characters per line.
		createRecipientBankGroup(comp, RegularExpressions.SWIFT.getPattern(), 35, false, false, defaultAddress);
		createRecipientCorrespondentGroup(comp, RegularExpressions.SWIFT.getPattern(), 35, false);
		createIntermediaryInstitutionGroup(comp, RegularExpressions.SWIFT.getPattern(), 35, false);
	}
	
	
	public void initialize() {
		if (! isNewPayment) {
			setRecipientBankAddress(((BundesbankForeignSwiftPayment) payment).getCounterPartyBankArray());
			setRecipientCorrespondentAddress(((BundesbankForeignSwiftPayment) payment).getCounterPartyCorrespondentArray());
			setIntermediaryInstitutionAddress(((BundesbankForeignSwiftPayment) payment).getIntermediaryInstitutionArray());
		}
		// Runs for new payments too, so the page's completeness is set as soon as it is
		// initialized.
		checkData();
	}
	
	
	public void checkData() {
		if (isReadOnly) return;
		
		// If any group is invalid, the page is neither completed nor marked incomplete here.
		if (   isRecipientBankAddressValid()
		    && isRecipientCorrespondentAddressValid()
		    && isIntermediaryInstitutionAddressValid()) {
			
			checkForWarnings();
			setPageComplete(true);
		}
	}
	
	
	public void saveData() {
		((BundesbankForeignSwiftPayment) payment).setCounterPartyBankArray(getRecipientBankAddress());
		((BundesbankForeignSwiftPayment) payment).setCounterPartyCorrespondentArray(getRecipientCorrespondentAddress());
		((BundesbankForeignSwiftPayment) payment).setIntermediaryInstitutionArray(getIntermediaryInstitutionAddress());
	}
	
	
	protected String getAccountDisplayName(Account account) {
		return null;
	}
	
	protected PermissionsLoader.AccountType getAccountType() {
		return null;
	}
	
	protected PaymentTransferType.PmtType[] getPmtTypes() {
		return null;
	}


}
