package de.garvovio.banking.bank;

/**
 * A wizard for creating a new bank (French access).
 */
public class FrenchBankWizard extends NewBankWizard {

	/**
	 * Constructor for the wizard.
	 */
	public FrenchBankWizard() {
		// Country key handed to the base wizard; the German wizard passes GERMANY.
		super("FRANCE");
	}
}
