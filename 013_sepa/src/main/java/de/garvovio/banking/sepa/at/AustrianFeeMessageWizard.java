/*
 * Wizard with a single AustrianFeeMessagePage, either empty or preloaded with a period code and
 * fee items; finishing writes the page's result back to the payment page.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.format.sepa.at.AustrianFeeItem;

import java.util.List;

import org.eclipse.jface.wizard.Wizard;

public class AustrianFeeMessageWizard extends Wizard {

	private AustrianFeeMessagePage messagePage;
	
	public AustrianFeeMessageWizard(final TaxOfficePaymentPage page) {
		setWindowTitle(BankingApiMessages.getString("GeneralMessages.fees"));
		messagePage = new AustrianFeeMessagePage(page);
		addPage(messagePage);
	}

	public AustrianFeeMessageWizard(final TaxOfficePaymentPage page, final String dateInfo, final List<AustrianFeeItem> feeItems) {
		setWindowTitle(BankingApiMessages.getString("GeneralMessages.fees"));
		messagePage = new AustrianFeeMessagePage(page, dateInfo, feeItems);
		addPage(messagePage);
	}

	/**
	 * Always finishes: saveData removes the page's original entries and adds the current ones.
	 */
	@Override
	public boolean performFinish() {
		messagePage.saveData();
		return true;
	}
}
