/*
 * Second wizard page, holding the correspondent and intermediary institution address groups, both
 * checked against the SWIFT pattern with a limit of 35. initialize fills both groups from an
 * existing recipient. checkData marks the page complete once both addresses are valid. saveData
 * writes both address arrays into the shared recipient and then saves it.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.validation.RegularExpressions;

import org.eclipse.swt.widgets.Composite;

/**
 * Page 2 of wizard for recipients of external SWIFT transfers.
 * 
 */
public final class BundesbankForeignSwiftRecipientPage2 extends BaseWizardPage {

	// Input data
	private final BundesbankForeignSwiftRecipient recipient;
	
	/**
	 * Constructor.
	 */
	public BundesbankForeignSwiftRecipientPage2(BundesbankForeignSwiftRecipient recipient) {
		super("BundesbankForeignSwiftRecipientPage",
				"BundesbankForeignSwiftRecipientPage");
		// This is the same recipient instance that the wizard passes to page 1.
		this.recipient = recipient;
	}

	@Override
	protected final String getContextHelpId() {
        return null;
	}

	@Override
	protected final void createGUIElements(Composite container) {

		// Correspondent data
		createRecipientCorrespondentGroup(container,
										  RegularExpressions.SWIFT.getPattern(),
										  35,
										  false);
		
		// Intermediary institution data
		createIntermediaryInstitutionGroup(container,
										   RegularExpressions.SWIFT.getPattern(),
										   35,
										   false);
	}

	@Override
	public void initialize() {
		if (!recipient.isRecipientNew()) {
			// Each address is a four-slot array: name, name 2, street, town.
			setRecipientCorrespondentAddress(new String[]{recipient.getCorrespondentName(),
					recipient.getCorrespondentName2(),
					recipient.getCorrespondentStreet(),
					recipient.getCorrespondentTown()});
			setIntermediaryInstitutionAddress(new String[]{recipient.getIntermediaryInstitutionName(),
					recipient.getIntermediaryInstitutionName2(),
					recipient.getIntermediaryInstitutionStreet(),
					recipient.getIntermediaryInstitutionTown()});
		}
		// In the confirm dialog the page counts as complete at once, without waiting for
		// checkData.
		if (isUsedInConfirmDialog) {
			setPageComplete(true);
		}
	}

	@Override
	public void checkData() {
		if (isRecipientCorrespondentAddressValid() &&
			isIntermediaryInstitutionAddressValid()) {
			setErrorMessage(null);
			setMessage(null);
			setPageComplete(true);
		}
	}

	@Override
	public void saveData() {
		recipient.setCorrespondentArray(getRecipientCorrespondentAddress());
		recipient.setIntermediaryInstitutionArray(getIntermediaryInstitutionAddress());
		// Saving comes after both arrays are set; performFinish calls page1.saveData before this
		// method, so the saved object holds the data of both pages.
		recipient.save();
	}
}
