/*
 * Edits a domestic express credit transfer on top of the DTAUS page and adds a combo of recipient
 * accounts fetched for the originator account. isRecipientAccountsFetchSupported reports a
 * per-user preference. updateRecipientAccountsInCombo locks and clears the recipient fields, then
 * starts fetchRecipientAccounts on a separate thread. Choosing an entry copies it into the fields
 * through loadSelectedRecipientAccountInfo. The selectedRecipientAccount field is shared state:
 * while it is set, the recipient getters return its values instead of the base class's.
 * showAccountEditTextfields and disableFetchedAccountsCombo post their widget changes with
 * Display.asyncExec, so they can be called from the fetch thread.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.UrgentPaymentRecipient;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PreferenceConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Public domestic express transfer wizard page implementation.
 */
public class DTEPaymentPage extends DTAUSPaymentPage
{
  public DTEPaymentPage(final DTAUSPayment aPayment, final boolean isNewPayment)
  {
    super("DTEPaymentPage", "DTEPaymentPage", aPayment, isNewPayment);
  }

  @Override
  protected String getContextHelpId()
  {
    return "de.garvovio.banking.dta.payments_domestic_express";
  }

  /**
   * @see de.garvovio.banking.dta.DTAUSPaymentPage#createGUIElements(org.eclipse.swt.widgets.Composite)
   */
  @Override
  protected final void createGUIElements(final Composite composite)
  {
    createGUIElements(composite, true);
  }

  @Override
  protected PaymentTransferType.PmtType[] getPmtTypes()
  {
    return null;
  }

  @Override
  protected final String getOrderType()
  {
    return "DTE";
  }

  @Override
  protected TextKeyProvider getTextKeyProvider()
  {
    return CreditTextKeyProvider.getInstance();
  }

  @Override
  protected boolean isRecipientAccountsFetchSupported()
  {
    // A new store is built on every call, so the answer is the current user's saved preference at
    // that moment rather than a value cached on the page.
    DatabasePreferenceStore store = new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, Util.getCurrentUser());
    boolean fetchSupported = store.getBoolean(PreferenceConstants.FETCH_RECIPIENT_ACCOUNTS);

    return fetchSupported;
  }

  @Override
  protected String getRecipientAccNumber()
  {
    // A fetched account, once chosen, takes precedence over the base implementation; the name and
    // bank code getters below follow the same rule.
    if (selectedRecipientAccount != null)
    {
      return selectedRecipientAccount.getRecipientAccountNumber();
    }
    else
    {
      return super.getRecipientAccNumber();
    }
  }

  @Override
  protected String getRecipientName()
  {
    if (selectedRecipientAccount != null)
    {
      return selectedRecipientAccount.getRecipientName();
    }
    else
    {
      return super.getRecipientName();
    }
  }

  @Override
  protected String getRecipientBlz()
  {
    if (selectedRecipientAccount != null)
    {
      return selectedRecipientAccount.getRecipientBankCode();
    }
    else
    {
      return super.getRecipientBlz();
    }
  }

  @Override
  public void initialize()
  {
    super.initialize();
    // Re-validates the bank code of a preselected account after the base set-up. The following
    // setErrorMessage(null) then removes any message raised by either step, so the page opens
    // without an error shown.
    if (selectedRecipientAccount != null)
    {
      checkRecipientBlz(selectedRecipientAccount.getRecipientBankCode());
    }
    setErrorMessage(null);
  }

  /**
   * Loads the selected recipient account data into the text fields.
   */
  @Override
  protected void loadSelectedRecipientAccountInfo()
  {
    // The combo's selection index is used directly as the list index, so the combo entries and
    // fetchedRecipientAccounts must stay in the same order. The element is cast to
    // UrgentPaymentRecipient, so the list must hold only that type.
    selectedRecipientAccount = (UrgentPaymentRecipient) fetchedRecipientAccounts.get(fetchedAccountsCombo.getSelectionIndex());

    recipientNameTF.setText(selectedRecipientAccount.getRecipientName());
    recipientAccNumberTF.setText(selectedRecipientAccount.getRecipientAccountNumber());
    recipientBlzTF.setText(selectedRecipientAccount.getRecipientBankCode());

    // Validates the copied bank code just as initialize does for a preselected account.
    checkRecipientBlz(selectedRecipientAccount.getRecipientBankCode());
  }

  /**
   * Loads all recipient accounts for the recipient and selected bank and puts them into the combo box.
   */
  @Override
  protected void updateRecipientAccountsInCombo()
  {
    // Locks manual entry and wipes the fields and the previous fetch result before a new fetch, so
    // old accounts cannot be picked while the new list loads.
    recipientNameTF.setEnabled(false);
    recipientDisplayNameButton.setEnabled(false);
    recipientAccNumberTF.setEnabled(false);
    recipientBlzTF.setEnabled(false);
    fetchedAccountsCombo.setEnabled(true);

    recipientNameTF.setText("");
    recipientAccNumberTF.setText("");
    recipientBlzTF.setText("");
    fetchedAccountsCombo.removeAll();
    fetchedRecipientAccounts.clear();

    // The combo stays disabled, showing only the fetching placeholder at index 0, until the fetch
    // outcome replaces it.
    fetchedAccountsCombo.setEnabled(false);

    fetchedAccountsCombo.add(Messages.getString("RecipientAccounts.fetchingAccounts"), 0);
    fetchedAccountsCombo.select(0);

    // The fetch runs off the UI thread, and this method returns as soon as the thread is started.
    // The originator's German account number and bank code are passed along with "XDR" and the
    // DTAUS recipient type.
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        fetchRecipientAccounts("XDR", UrgentPaymentRecipient.UrgentPaymentRecipientType.DTAUS, getAccount().getGermanAccountNumber(),
                               getAccount().getGermanBankCode());

      }
    }).start();
  }

  @Override
  protected void loadCurrentRecipientAccount()
  {
    // search matching recipient account if there is one
    if (payment != null && payment instanceof DTAUSPayment && ((DTAUSPayment) payment).getRecipient() != null)
    {
      DTAUSPayment usPayment = (DTAUSPayment) payment;
      // The lookup key combines the payment's bank, the originator bank code and account number
      // (turned into strings), and the recipient bank code and account number.
      selectedRecipientAccount = UrgentPaymentRecipient.findRecipient(usPayment.getBank(), UrgentPaymentRecipient.UrgentPaymentRecipientType.DTAUS, String.valueOf(usPayment.getBlz()),
                                                                      String.valueOf(usPayment.getAccNumber()), usPayment.getRecipientBlz(), usPayment.getRecipientAccNumber());
    }
    else
    {
      // Without a recipient on the payment no account is selected, so the getters fall back to the
      // base class.
      selectedRecipientAccount = null;
    }
  }

  /**
   * Displays the editing text fields for the recipient account.
   */
  @Override
  protected void showAccountEditTextfields()
  {
    // Widget changes are posted with asyncExec because this can be reached from the fetch thread,
    // and SWT allows widget access only on the UI thread.
    Display.getDefault().asyncExec(new Runnable()
    {
      @Override
      public void run()
      {
        recipientNameTF.setEnabled(true);
        recipientDisplayNameButton.setEnabled(true);
        recipientAccNumberTF.setEnabled(true);
        recipientBlzTF.setEnabled(true);
        fetchedAccountsCombo.setEnabled(false);
        // This call posts a second runnable, so the combo reset and its not-supported text run
        // after the fields above are re-enabled. That runnable also empties the three recipient
        // text fields.
        disableFetchedAccountsCombo(Messages.getString("RecipientAccounts.fetchingAccountsNotSupported"), null);
      }
    });
  }

  /**
   * Disables the fetched accounts combo box and resets the text fields.
   * 
   * @param message message to display in the combo box
   * @param pageErrorMessage the page error message or <code>null</code>
   */
  @Override
  protected void disableFetchedAccountsCombo(final String message, final String pageErrorMessage)
  {
    Display.getDefault().asyncExec(new Runnable()
    {
      @Override
      public void run()
      {
        fetchedAccountsCombo.removeAll();
        fetchedAccountsCombo.add(message, 0);
        fetchedAccountsCombo.select(0);
        fetchedAccountsCombo.setEnabled(false);
        recipientNameTF.setText("");
        recipientAccNumberTF.setText("");
        recipientBlzTF.setText("");
        // An existing page error is kept when pageErrorMessage is null, because this method only
        // sets the error and never clears it.
        if (pageErrorMessage != null)
        {
          setErrorMessage(pageErrorMessage);
        }
      }
    });
  }
}
