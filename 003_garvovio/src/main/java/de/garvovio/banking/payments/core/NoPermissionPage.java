/*
 * Wizard page that explains why a payment page can't be used: either no accounts exist, or the
 * user lacks rights for the page's payment types. The constructor reads the account count and
 * payment types from the PaymentPage. createControl builds the text, listing each type's name with
 * its default order type and transfer type for the user's country.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.SendParameterUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentTransferType;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class NoPermissionPage extends WizardPage
{
  private boolean noAccounts;
  private PaymentTransferType.PmtType[] pmtTypes;

  public NoPermissionPage(PaymentPage page)
  {
    super("NoPermissionPage", Messages.getString("NoCreatePermissionPage.title"), null);

    // The account count is read once, at construction.
    this.noAccounts = (page.getAccountTypeCount() == 0);
    this.pmtTypes = page.getPmtTypes();
  }

  public void createControl(Composite parent)
  {
    Composite body = new Composite(parent, 0);

    setControl(body);

    GridLayout layout = new GridLayout(1, false);
    body.setLayout(layout);

    // Style 64 is SWT.WRAP, so the long text wraps within the 300-pixel width hint; 4 and 16777216
    // are SWT.FILL and SWT.CENTER.
    Label headerLabel = new Label(body, 64);
    GridData headerData = new GridData(4, 16777216, true, false, 1, 1);

    headerData.widthHint = 300;
    headerLabel.setLayoutData(headerData);
    headerLabel.setText(getDescriptionText());

    setErrorMessage(Messages.getString("NoPermissionPage.description"));
    Dialog.applyDialogFont(body);
  }

  private String getDescriptionText()
  {
    // Missing accounts take precedence over missing payment types.
    if (this.noAccounts) {
      return Messages.getString("NoPermissionPage.missingAccounts");
    }
    if (this.pmtTypes != null) {
      // May be null when the user's banks are in different countries; it is passed to the default
      // lookups as it is.
      String countryCode = getUniqueCountryCode();

      if (this.pmtTypes.length == 1) {
        String name = PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), this.pmtTypes[0]);
        String currentOrderType = SendParameterUtil.getDefaultOrderType(this.pmtTypes[0], countryCode);
        String currentTransferType = SendParameterUtil.getDefaultBTF(this.pmtTypes[0], countryCode);
        return MessageFormat.format(Messages.getString("NoPermissionPage.missingPmtType"), new Object[] { name, currentOrderType, currentTransferType });
      }if (this.pmtTypes.length > 1) {
        StringBuilder names = new StringBuilder();
        StringBuilder currentOrderTypes = new StringBuilder();
        StringBuilder currentTransferTypes = new StringBuilder();
        for (int i = 0; i < this.pmtTypes.length; i++) {
          PaymentTransferType.PmtType pmtType = this.pmtTypes[i];
          names.append(PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), pmtType));
          currentOrderTypes.append(SendParameterUtil.getDefaultOrderType(pmtType, countryCode));
          currentTransferTypes.append(SendParameterUtil.getDefaultBTF(pmtType, countryCode));
          // The three lists get their separators together: a comma after every item but the last
          // two, and the localized "or" between the last two. Example with types A, B, C: "A, B or
          // C".
          if (i < this.pmtTypes.length - 2) {
            names.append(", ");
            currentOrderTypes.append(", ");
            currentTransferTypes.append(", ");
          }
          else if (i == this.pmtTypes.length - 2) {
            String orOperatorString = " " + GeneralTexts.DEFAULT.or + " ";
            names.append(orOperatorString);
            currentOrderTypes.append(orOperatorString);
            currentTransferTypes.append(orOperatorString);
          }
        }
        return MessageFormat.format(Messages.getString("NoPermissionPage.missingPmtTypes"), new Object[] { names.toString(), currentOrderTypes.toString(), currentTransferTypes.toString() });
      }
    }

    return "No pmtTypes for this payment page - implementation is missing !";
  }

  /**
   * French clients always get FR. Otherwise each bank's code is compared with the code kept from
   * the previous bank, with no check while that is null. The first mismatch returns null, no
   * active banks give null, and otherwise the last code seen is returned.
   */
  private String getUniqueCountryCode()
  {
    if (Util.isFrenchClient()) {
      return "FR";
    }

    String countryCode = null;
    List<BankUser> user = BankUser.findActiveBanksForUser(Util.getCurrentUser());
    if (user != null) {
      for (BankUser us : user) {
        String usCountryCode = us.getBank().getCountryCode();
        if (countryCode != null) {
          if (!countryCode.equals(usCountryCode)) {
            return null;
          }
        }
        countryCode = usCountryCode;
      }
    }
    return countryCode;
  }
}
