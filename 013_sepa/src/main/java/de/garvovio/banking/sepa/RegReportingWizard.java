/*
 * Wraps one RegReportingPage in a JFace wizard; finishing makes the page write its fields back to
 * the payment page, adding a new entry or replacing the selected one.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.format.sepa.RegReporting;

import org.eclipse.jface.wizard.Wizard;

/**
 * Wizard to create or edit a SEPA regulatory reporting information.
 */
public class RegReportingWizard extends Wizard {
	
	private final RegReportingPage page;
	
	public RegReportingWizard(SEPAForeignPaymentPage1 paymentPage, RegReporting selectedRegReporting){
		setWindowTitle(GeneralTexts.DEFAULT.REGULATORY_INFORMATION);
		page = new RegReportingPage(paymentPage, selectedRegReporting);
		addPage(page);
	}
	
	@Override
	public boolean performFinish() {
		// Always returns true after saving, so Finish closes the wizard; the inputs are checked
		// only by the page's completion state.
		page.saveData();
		return true;
	}

}
