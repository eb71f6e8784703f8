/*
 * Originator wizard whose page edits a new originator that its no-argument constructor sets to the
 * DTAZV payment type.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.banking.payments.core.OriginatorWizard;

public class DTAZVOriginatorWizard extends OriginatorWizard {
  @Override
  protected OriginatorPage<?> createPage() {
    return new DTAZVOriginatorPage(new DTAZVOriginator());
  }
}
