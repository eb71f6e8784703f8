package de.garvovio.banking.dta;

import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.banking.payments.core.OriginatorWizard;

/**
 * <p>
 * The Wizard for creating a new originator
 * </p> 
 */
public final class DTAUSOriginatorWizard extends OriginatorWizard {

	@Override
	protected OriginatorPage<?> createPage() {
		// Each wizard starts with a new, unsaved DTAUS originator record.
		return new DTAUSOriginatorPage(new DTAUSOriginator());
	}

}
