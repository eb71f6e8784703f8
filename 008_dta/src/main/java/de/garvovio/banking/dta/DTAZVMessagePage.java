/*
 * Shared base for the wizard pages that edit one DTAZV message. It builds the amount field and the
 * country combos and validates the amount. Subclasses supply the remaining amount, the page check
 * and the copy into the message. Each edit of the amount field is parsed into `amount`, and losing
 * focus reformats it. Each failed rule sets an error, marks the page incomplete and clears
 * `amount`. Every country change calls `checkPage`, so the subclass recomputes whether the page is
 * complete.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.api.Util;
import de.garvovio.format.dta.DTAZVMessage;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public abstract class DTAZVMessagePage extends WizardPage {
  /**
   * Shared by every page; the verify listener in createAmountTF tests each typed character against
   * it.
   */
  protected static Pattern POSITIVE_NUMERIC = RegularExpressions.POSITIVE_NUMERIC.getPattern();
  protected Pattern dtazvCharacterPattern = RegularExpressions.DTAUS_GUI.getPattern();
  protected CountriesLoader countriesLoader = CountriesLoader.getInstance(Locale.getDefault());
  protected Combo countryCombo;
  protected Combo optionalCountryCombo;
  protected Text amountTF;
  /**
   * Holds the parsed amount, or null while the field is empty or fails a rule, so the focus-loss
   * reformatting only runs for a value that passed.
   */
  protected BigDecimal amount;
  protected boolean isReadOnly;
  protected DTAZVMessageOverviewPage overviewPage;

  protected DTAZVMessagePage(String pageTitle, DTAZVMessageOverviewPage overviewPage) {
    super(pageTitle);
    this.overviewPage = overviewPage;
    // Read once at construction; a read-only page skips all amount validation in checkAmount.
    this.isReadOnly = this.overviewPage.isReadOnly();
  }

  protected void createAmountTF(Composite parent) {

    amountTF = new Text(parent, SWT.BORDER);
    GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
    amountTF.setLayoutData(gridData);
    // allow only numbers, no negative values
    amountTF.addVerifyListener(evt -> evt.doit = Util.isCharacterValid(evt.character, POSITIVE_NUMERIC));
    amountTF.addModifyListener(this::checkAmount);
    amountTF.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {

        // Writing the formatted text fires the modify listener again, so checkAmount re-parses the
        // reformatted value before checkPage runs.
        if (amount != null) {
          amountTF.setText(PaymentUtils.formatBigDecimal(amount, Locale.getDefault(), 0));
          checkPage();
        }
      }
    });

  }

  /**
   * Runs on every edit of the amount field. It checks, in order, that the field is not empty,
   * parses, is positive and stays within the remaining amount, and stops at the first failure.
   */
  private void checkAmount(ModifyEvent event) {

    if (isReadOnly) {
      return;
    }

    if (amountTF.getText().length() == 0) {
      setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountIsMandatory")); //$NON-NLS-1$
      amount = null;
      return;
    }

    try {
      amount = PaymentUtils.parseAmount(amountTF.getText(), Locale.getDefault());

      // The event is null when the method is called directly rather than by the listener.
      if (event != null) {
        event.data = PaymentUtils.formatBigDecimal(amount, Locale.getDefault(), 0);
      }

    } catch (NumberFormatException e) {
      setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountInvalid")); //$NON-NLS-1$
      amount = null;
      return;
    }

    // Zero counts as invalid, so "0" parses but is rejected here.
    if (amount.compareTo(BigDecimal.ZERO) <= 0) {
      setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountPositive"));
      amount = null;
      return;
    }

    // Rejects only an excess of one unit or more. With a remaining amount of 100, 100.50 gives
    // 0.50 and passes, while 101 gives 1 and fails.
    if (amount.subtract(getRemainingAmount()).compareTo(BigDecimal.ONE) >= 0) {
      setPageIncomplete(Messages.getString("DTAZVMessagePage.amountHigherThanPaymentAmount"));
      amount = null;
      return;
    }

    // Reached only when every amount rule passed; the subclass decides whether the whole page is
    // complete.
    checkPage();
  }

  protected void createCountryCombo(Composite parent) {

    // Read-only, so only listed country names can be chosen; the modify and selection listeners
    // both re-run checkPage.
    countryCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
    countryCombo.setItems(countriesLoader.getCountryNames());
    countryCombo.addModifyListener(evt -> checkPage());
    countryCombo.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent evt) {
        checkPage();
      }
    });
    GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
    countryCombo.setLayoutData(gridData);

  }

  protected void createOptionalCountryCombo(Composite parent) {

    optionalCountryCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
    // The empty first entry means no country and is selected below. Each real country therefore
    // sits one index later than in getCountryNames.
    optionalCountryCombo.add("");
    for (String name : countriesLoader.getCountryNames()) {
      optionalCountryCombo.add(name);
    }
    optionalCountryCombo.addModifyListener(evt -> checkPage());
    optionalCountryCombo.select(0);
    optionalCountryCombo.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent evt) {
        checkPage();
      }
    });
    GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
    optionalCountryCombo.setLayoutData(gridData);

  }

  /**
   * Every validation failure on these pages goes through here, so an error message never appears
   * on a page still marked complete.
   */
  protected void setPageIncomplete(String error) {
    setErrorMessage(error);
    setPageComplete(false);
  }

  /**
   * Lets control characters through and rejects any other keystroke that is not 0 to 9.
   */
  protected void checkDigit(VerifyEvent event) {
    if (Character.isISOControl(event.character)) {
      return;
    }

    char upper = Character.toUpperCase(event.character);
    if (upper >= '0' && upper <= '9') {
      event.text = event.text.toUpperCase();
    } else {
      event.doit = false;
    }
  }

  protected String convertString(String s, int length) {
    return DTAUtil.getDtazvString(s, length);
  }

  /**
   * Upper bound used by checkAmount; the subclass decides how it is computed.
   */
  protected abstract BigDecimal getRemainingAmount();

  abstract void updateDTAZVMessage();

  abstract DTAZVMessage getDTAZVMessage();

  protected abstract void initializePage();

  protected abstract void checkPage();
}
