/*
 * Originator wizard whose page edits a new, empty MT101 originator.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.banking.payments.core.OriginatorWizard;

public class MT101OriginatorWizard extends OriginatorWizard {

	@Override
	protected OriginatorPage<?> createPage() {
	    return new MT101OriginatorPage(new MT101Originator());
    }
}
