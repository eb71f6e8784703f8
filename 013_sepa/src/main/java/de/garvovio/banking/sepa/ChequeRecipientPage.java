package de.garvovio.banking.sepa;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.RecipientPageWithAddress;
import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Customized RecipientPage for cheque recipients.
 */
public class ChequeRecipientPage extends
      RecipientPageWithAddress<ChequeRecipient>
{
   /** Minimum number of address lines for the address input control. */
   private static final int minCountAddressLines = 2;

   /**
    * Constructor
    * 
    * @param recipient
    *           The recipient object to display
    */
   public ChequeRecipientPage(ChequeRecipient recipient)
   {
      super("ChequeRecipientPage", "ChequeRecipientPage", recipient);
   } // ChequeRecipientPage()

   /**
    * Get the payment type which is to be used for the recipient data
    * 
    * @return PaymentType.CHEQUE
    */
   protected PaymentType getPaymentType()
   {
      return PaymentType.CHEQUE;
   } // getPaymentType()

   /**
    * @see BaseWizardPage#getContextHelpId()
    */
   protected final String getContextHelpId()
   {
      return "de.garvovio.banking.sepa.payments_recipient_check"; //$NON-NLS-1$
   } // getContextHelpId()

   /**
    * Create all specific controls.
    * 
    * @param parent
    *           Parent composite
    */
   protected void internalCreateControl(Composite parent)
   {
      Label addressLabel = new Label(parent, SWT.NONE);
      addressLabel.setText(GeneralTexts.DEFAULT.ADDRESS);

      createAddressTFWithButton(parent, true);

      createRecipientCountryLabel(parent);
      createRecipientCountryCombo(parent, false, true);

      // The stored address feeds both the address handler and the country combo, so both start
      // from the same data. addressData is dereferenced here, so getAddress must not return null.
      AddressData addressData = ((ChequeRecipient) recipient).getAddress();
      addressHandler.setAddress(addressData);
      setRecipientCountryCode(addressData.getCountry());

      createPurposeLabel(parent);
      // Purpose input is limited to 140 characters matching the SEPA GUI pattern.
      createPurposeTF(parent, RegularExpressions.SEPA_GUI.getPattern(), 140);
      setPurpose(((ChequeRecipient) recipient).getPurpose());
   } // internalCreateControl()

   /**
    * Check whether data has been modified and display corresponding changes.
    */
   protected void displayChanges()
   {
      displayBaseChanges();

      // The purpose's old value is shown as a decoration only when the current and historic
      // purpose differ.
      if (StringUtils.valuesDiffer(((ChequeRecipient) recipient).getPurpose(),
            ((ChequeRecipient) historicRecipient).getPurpose()))
      {
         displayOldValueAsDecoration(purposeTF, getCountryName(((ChequeRecipient) historicRecipient).getPurpose()));
      }
   } // displayChanges()

   /**
    * Get pattern for recipient name
    * 
    * @return pattern for recipient name
    */
   protected Pattern getRecipientNamePattern()
   {
      return RegularExpressions.SEPA_GUI.getPattern();
   } // getRecipientNamePattern()

   /**
    * Get maximum length of the recipient name
    * 
    * @return maximum length of the recipient name
    */
   protected int getRecipientNameLength()
   {
      // Recipient names are limited to 70 characters.
      return 70;
   } // getRecipientNameLength()

   /**
    * Load recipient data for comparison
    * 
    * @return Instance of recipient data
    */
   protected ChequeRecipient loadHistoricRecipient(PaymentRecipient paymentRecipient)
   {
      return new ChequeRecipient(paymentRecipient);
   } // loadHistoricRecipient()

   /**
    * Load data from the page controls and keep it within current instance of the recipient data.
    */
   protected void loadRecipientInfo()
   {
      ((ChequeRecipient) recipient).setDisplayName(getRecipientDisplayName());
      ((ChequeRecipient) recipient).setName(getRecipientName());
      ((ChequeRecipient) recipient).setTenant(getTenant());
      // The country from the combo overwrites whatever country the address handler returns, so the
      // stored country always comes from the combo.
      AddressData addressData = addressHandler.getAddress();
      addressData.setCountry(getRecipientCountryCode());
      ((ChequeRecipient) recipient).setAddress(addressData);
      ((ChequeRecipient) recipient).setPurpose(getPurpose());
   } // loadRecipientInfo()

   /**
    * Check all mandatory fields on page.<br />
    * This is simple some specific fields.
    */
   public void checkData()
   {
      // If not editable, return without error message
      if (isReadOnly) return;

      // Check if all fields are correct
      if (isRecipientDisplayNameValid()
            && isRecipientDisplayNameAllowed()
            && isRecipientNameValid()
            && isRecipientAddressPresent(addressHandler.getAddress())
            && isRecipientCountryValid()
            && isPurposeValid())
      {
         // Messages are cleared and the page is marked complete only when every check passes. The
         // checks run in order and stop at the first failure. In read-only mode the method returns
         // before any check, leaving the page state unchanged.
         setErrorMessage(null);
         setMessage(null);
         setPageComplete(true);
      }
   } // checkData()

   /**
    * Check if a street has been entered.
    * 
    * @return true if the address contains a street name
    * @see de.garvovio.banking.payments.core.RecipientPage#hasRecipientStreet()
    */
   protected boolean hasRecipientStreet()
   {
      AddressData addressData = addressHandler.getAddress();
      // Null and empty are treated alike; a street of only whitespace counts as entered.
      return addressData.getStreetName() != null && addressData.getStreetName().length() > 0;
   } // hasRecipientStreet()

   /**
    * Check if a town has been entered.
    * 
    * @return true if the address contains a town name
    * @see de.garvovio.banking.payments.core.RecipientPage#hasRecipientTown()
    */
   protected boolean hasRecipientTown()
   {
      AddressData addressData = addressHandler.getAddress();
      return addressData.getTownName() != null && addressData.getTownName().length() > 0;
   } // hasRecipientTown()

   /**
    * Check if an address is present; otherwise the page is set incomplete.
    * 
    * @return true if an address is present, false otherwise
    * @see de.garvovio.banking.payments.core.RecipientPage#checkRecipientAddress()
    */
   protected final boolean checkRecipientAddress()
   {
      // Only the presence of an address object is checked here, not its fields.
      if (addressHandler == null || addressHandler.getAddress() == null)
      {
         setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("BaseWizardPage.recipientAddressIncomplete")); //$NON-NLS-1$
         return false;
      }
      return true;
   } // checkRecipientAddress()

} // class ChequeRecipientPage
