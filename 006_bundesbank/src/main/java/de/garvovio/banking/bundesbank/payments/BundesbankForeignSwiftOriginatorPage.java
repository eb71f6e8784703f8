/*
 * Builds the wizard page that edits a SWIFT originator's extra lines: second name, street and
 * town. internalCreateControl creates one text field per line, preceded by an empty Label, and
 * fills it from the originator. loadOriginatorInfo copies the edited text back into the
 * originator. checkData clears messages and marks the page complete once every check passes.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page for modifying/adding originators for Bundesbank foreign SWIFT payments
 */
public final class BundesbankForeignSwiftOriginatorPage extends OriginatorPage<BundesbankForeignSwiftOriginator> {

  /**
   * Creates a new wizard page for modifying/adding originators for Bundesbank foreign SWIFT payments
   * @param aOriginator the originator to edit
   */
  public BundesbankForeignSwiftOriginatorPage(final BundesbankForeignSwiftOriginator aOriginator) {
    super("BundesbankForeignSwiftOriginatorPage", //$NON-NLS-1$
        "BundesbankForeignSwiftOriginatorPage", //$NON-NLS-1$
        PaymentType.SWIFT,
        aOriginator);
  }

  /**
   * {@inheritDoc}
   */
  protected final String getContextHelpId() {
    // TODO: context help
    return null;
  }

  /**
   * {@inheritDoc}
   */
  protected void internalCreateControl(Composite parent) {
    new Label(parent, SWT.NONE);
    // The street and town fields below also reuse the name's pattern and length, so all four lines
    // follow the same rules.
    createOriginatorName2TF(parent, getOriginatorNamePattern(), getOriginatorNameLength());
    setOriginatorName2(originator.getName2());

    new Label(parent, SWT.NONE);
    createOriginatorStreetTF(parent, getOriginatorNamePattern(), getOriginatorNameLength());
    setOriginatorStreet(originator.getStreet());

    new Label(parent, SWT.NONE);
    createOriginatorTownTF(parent, getOriginatorNamePattern(), getOriginatorNameLength());
    setOriginatorTown(originator.getTown());
  }

  /**
   * {@inheritDoc}
   */
  protected Pattern getOriginatorNamePattern() {
    // This single SWIFT pattern validates the name and each extra line.
    return RegularExpressions.SWIFT.getPattern();
  }

  /**
   * {@inheritDoc}
   */
  protected int getOriginatorNameLength() {
    // Limits the name and every extra line to 35 characters.
    return 35;
  }

  /**
   * {@inheritDoc}
   */
  protected void loadOriginatorInfo() {
    // Mirrors internalCreateControl, writing each field back to the originator that later saves
    // it.
    originator.setName2(getOriginatorName2());
    originator.setStreet(getOriginatorStreet());
    originator.setTown(getOriginatorTown());
  }

  /**
   * {@inheritDoc}
   */
  public void checkData() {
    // The checks short-circuit in order. If any fails, this method leaves the messages and
    // completion state unchanged.
    if (isOriginatorNameValid()
        && isOriginatorNameAllowed()
        && isOriginatorName2Valid()
        && isOriginatorStreetValid()
        && isOriginatorTownValid()) {
      setErrorMessage(null);
      setMessage(null);
      setPageComplete(true);
    }
  }
}
