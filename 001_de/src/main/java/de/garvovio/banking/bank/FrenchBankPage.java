package de.garvovio.banking.bank;

import de.garvovio.banking.api.BankIcons;
import de.garvovio.banking.api.KnownBanks;

import java.util.List;

/**
 * The page of the wizard for creating a new bank access (French access).
 */
public class FrenchBankPage extends GermanBankPage {

	/**
	 * Constructor of this class.
	 * 
	 * @param onlyIPhone Only handle the iPhone version.
	 */
	public FrenchBankPage(final boolean onlyIPhone) {
		super(onlyIPhone);
	}

	@Override
	public List<KnownBanks.KnownBank> getDefaultBanks() {
		return KnownBanks.getBanks();
	}

	@Override
	public BankIcons getBankIcons() {
		// The bank list is the same as on the German page; the icon set and the French flag set
		// this page apart.
		return FRENCH_BANK_ICONS;
	}

	@Override
	protected boolean isFrenchBankPage() {
		return true;
	}
}
