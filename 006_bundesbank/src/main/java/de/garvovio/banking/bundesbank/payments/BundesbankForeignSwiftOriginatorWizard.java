package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.banking.payments.core.OriginatorWizard;

/**
 * Wizard for modifying/adding originators for Bundesbank foreign SWIFT payments
 */
public final class BundesbankForeignSwiftOriginatorWizard extends OriginatorWizard {

  /**
   * {@inheritDoc} 
   */
  protected OriginatorPage<?> createPage() {
    // The page always starts from a new SWIFT originator with no name or tenant set, so this
    // wizard creates originators and never edits existing ones.
    return new BundesbankForeignSwiftOriginatorPage(new BundesbankForeignSwiftOriginator());
  }
}
