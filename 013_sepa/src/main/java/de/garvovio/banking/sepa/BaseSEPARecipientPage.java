/*
 * Base recipient page shared by the SEPA payment types. It adds BIC content assist to the BIC
 * field, fixes the recipient-name rules (the SEPA GUI pattern, at most 70 characters) and decides
 * whether a recipient IBAN and a missing BIC are acceptable. The preference that allows non-SEPA
 * countries is read once in the constructor, so a page that is already open does not see later
 * changes to it. Subclasses call the protected checks while validating, and those checks report
 * through setPageIncomplete and setErrorMessage.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.BicContentProposalProvider;
import de.garvovio.banking.payments.core.RecipientPageWithAddress;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.SepaCountry;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistCommandAdapter;

public abstract class BaseSEPARecipientPage<T extends AbstractRecipient> extends RecipientPageWithAddress<T> {

  private final BicContentProposalProvider bicContentProposalProvider;
  private final boolean allowNonSepaCountries;

  /**
   * Create the page
   * 
   * @param name the name of the page
   * @param description the description of the page
   * @param recipient the recipient shown on the page
   */
  protected BaseSEPARecipientPage(String name, String description, T recipient) {
    super(name, description, recipient);
    bicContentProposalProvider = new BicContentProposalProvider(null);
    // This is read only here and held in a final field, so it stays fixed for the life of the
    // page.
    allowNonSepaCountries = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_NON_SEPA_COUNTRIES);
  }

  /**
   * Creates the GUI field for the BIC of the recipient.<br>
   * 
   * @param container the parent composite
   * @param showMandatoryFlag true if the field shall have the caption of a mandatory field (normally determined by the BIC validity rules).
   * @return the BIC field
   */
  @Override
  protected final Text createRecipientBicTF(Composite container, boolean showMandatoryFlag) {
    Text tf = super.createRecipientBicTF(container, showMandatoryFlag);
    // Read-only pages keep the plain field from the superclass, with no proposal decoration and no
    // content assist.
    if (!isReadOnly) {
      ControlDecoration bicDecoration = new ControlDecoration(tf, SWT.LEFT | SWT.TOP);
      FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL);
      bicDecoration.setImage(fieldDecoration.getImage());
      // A null command id and null auto-activation characters leave content assist to the
      // adapter's default command rather than to typed trigger characters.
      ContentAssistCommandAdapter contentAssistCommandAdapter = new ContentAssistCommandAdapter(tf, new TextContentAdapter(), bicContentProposalProvider,
          null,
          null, true);
      // PROPOSAL_REPLACE makes an accepted BIC proposal replace the whole field text instead of
      // being inserted at the caret.
      contentAssistCommandAdapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
      contentAssistCommandAdapter.getControl().setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
    }
    return tf;
  }

  protected final Pattern getRecipientNamePattern() {
    return RegularExpressions.SEPA_GUI.getPattern();
  }

  protected final int getRecipientNameLength() {
    return 70;
  }

  protected final String convertString(String value, int maxLength) {
    return PaymentUtils.getSEPAStringForGUI(value, maxLength);
  }

  protected final boolean checkIbanOnly() {
    // The country rule is checked only when the BIC is missing. If no country code can be taken
    // from the IBAN, the check passes. If the country does not allow IBAN-only payments, the page
    // is marked incomplete and false is returned.
    if (SepaApi.bicIsMissing(getRecipientBic())) {
      String recipientCountry = IbanUtil.getCountryCode(getRecipientIban());
      if ((recipientCountry != null) && !SepaCountry.isIbanOnlyAllowed(recipientCountry)) {
        setPageIncomplete(BankingApiMessages.getString("GeneralMessages.bicMandatoryForCrossBorder"));
        return false;
      }
    }
    return true;
  }

  protected final boolean isRecipientIbanCountryAllowed(String iban) {
    if (allowNonSepaCountries) {
      return true;
    }
    // Null IBANs and IBANs of four characters or fewer are rejected before the country code is
    // read, unless the preference allows all countries.
    return (iban != null) && (iban.length() > 4) && (SepaCountry.isSepaCountry(IbanUtil.getCountryCode(iban)));
  }

  protected final String getAllowedRecipientIbanCountries() {
    return SepaCountry.getAllowedCountries(Locale.getDefault());
  }

  protected final boolean doSclCheck() {
    return true;
  }

  /**
   * Unlike doSclCheck, which always returns true, the strict check follows the preference and
   * rereads it on every call.
   */
  protected final boolean doStrictSclCheck() {
    boolean isSclCheckNecessary = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SCL_CHECK);
    return isSclCheckNecessary;
  }

  protected final void checkForWarnings() {
    // An IBAN warning takes precedence over a BIC warning. When neither is set, any earlier
    // message is cleared.
    if (ibanWarning != null) {
      setErrorMessage(ibanWarning);
    } else if (bicWarning != null) {
      setErrorMessage(bicWarning);
    } else {
      setErrorMessage(null);
    }
  }
}
