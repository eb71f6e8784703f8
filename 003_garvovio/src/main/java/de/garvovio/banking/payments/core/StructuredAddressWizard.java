/*
 * Builds a one-page JFace wizard around a StructuredAddressPage and titles it with the shared
 * address text. Every constructor chains to the three-argument AddressLineInfo one, and finishing
 * copies the page's data back through saveData.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.validation.RegularExpressions;

import org.eclipse.jface.wizard.Wizard;

public class StructuredAddressWizard extends Wizard {

	private final StructuredAddressPage addressPage;
	
	public StructuredAddressWizard(AddressHandler addressHandler) {
		this(addressHandler, (AddressLineInfo)null);
	}
	
	public StructuredAddressWizard(AddressHandler addressHandler, boolean withAddressLineInfo) {
		// True supplies a fixed AddressLineInfo built on the SEPA GUI pattern. False passes null,
		// so the page gets no line info.
		this(addressHandler, withAddressLineInfo ? new AddressLineInfo(2, RegularExpressions.SEPA_GUI.getPattern(), 70) : null);
	}
	
	public StructuredAddressWizard(AddressHandler addressHandler, boolean withAddressLineInfo, boolean allowIncompleteAddresses) {
		this(addressHandler, withAddressLineInfo ? new AddressLineInfo(2, RegularExpressions.SEPA_GUI.getPattern(), 70) : null, allowIncompleteAddresses);
	}
	
	public StructuredAddressWizard(AddressHandler addressHandler, AddressLineInfo addressLineInfo) {
		// Incomplete addresses are disallowed unless a caller asks for them.
		this(addressHandler, addressLineInfo, false);
	}
	
	public StructuredAddressWizard(AddressHandler addressHandler, AddressLineInfo addressLineInfo, boolean allowIncompleteAddresses) {
		setWindowTitle(GeneralTexts.DEFAULT.ADDRESS);
		addressPage = new StructuredAddressPage(addressHandler, addressLineInfo, allowIncompleteAddresses);
		addPage(addressPage);
	}
	
	@Override
	public boolean performFinish() {
		// Saves without any further check and returns true, so the wizard closes whenever finish
		// is pressed.
		addressPage.saveData();
		return true;
	}

}
