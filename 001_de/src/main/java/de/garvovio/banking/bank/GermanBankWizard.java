package de.garvovio.banking.bank;

/**
 * A wizard for creating a new bank (German access).
 */
public class GermanBankWizard extends NewBankWizard {

	/**
	 * Constructor for the wizard.
	 */
	public GermanBankWizard() {
		// Country key handed to the base wizard; the French wizard passes FRANCE.
		super("GERMANY");
	}
}
