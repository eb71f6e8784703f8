package de.garvovio.banking.sepa;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.AbstractRecipientWithAddress;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.banking.sepa.api.ChequeRecipientData;
import de.garvovio.format.AddressData;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

/**
 * Class for a cheque recipient
 */
public class ChequeRecipient extends AbstractRecipientWithAddress
{
   /**
    * Default constructor
    */
   public ChequeRecipient()
   {
      // PaymentType.CHEQUE goes to the superclass here, and every lookup and unique display name
      // in this class is scoped to that same type.
      super(PaymentType.CHEQUE);
   } // ChequeRecipient()

   /**
    * Constructor
    *
    * @param paymentRecipient    The payment recipient related to that thin client object.
    */
   public ChequeRecipient(PaymentRecipient paymentRecipient)
   {
      // Wraps an already stored recipient. Payment matching and the wizard's historic copy build
      // their objects this way.
      super(paymentRecipient);
   } // ChequeRecipient()

   /**
    * Create specific import dialog for cheque recipients
    *
    * @param parent        Parent composite
    * @param dialogSettings    Dialog settings object to hold the columns in the dialog.
    */
   public RecipientImportComposite createImportComposite(
      Composite parent,
      IDialogSettings dialogSettings)
   {
      return new ChequeRecipientImportComposite(parent, dialogSettings);
   } // createImportComposite()

   /**
    * Get cheque specific wizard pages
    * @return array containing cheque specific wizard pages
    */
   protected BaseWizardPage[] getModifyPages()
   {
      BaseWizardPage[] pages = {
         new ChequeRecipientPage(this)
      };
      return pages;
   } // getModifyPages()

   /**
    * Create cheque specific recipient data
    * @param   recipient   Payment recipient to delegate data to
    * @throws IOException
    */
   protected void createRecipientData(PaymentRecipient recipient) throws IOException
   {
      // Create meta data object
      recipientData = new ChequeRecipientData();
      // Define the customer object which includes the recipient data
      ((ChequeRecipientData) recipientData).setPaymentRecipient(recipient);
   } // createRecipientData()

   /**
    * Get address of the recipient
    * @return A AddressData containing address information
    */
   public AddressData getAddress()
   {
      return getChequeRecipientData().getAddress();
   } // getAddress()

   /**
    * Set the address for the recipient
    * @param address   address for the recipient
    */
   public void setAddress(AddressData address)
   {
      getChequeRecipientData().setAddress(address);
   } // setAddress()

   /**
    * @return the feeType
    */
   public String getFeeType()
   {
      return getChequeRecipientData().getFeeType();
   } // getFeeType()

   /**
    * @param feeType the feeType to set
    */
   public void setFeeType(String feeType)
   {
      getChequeRecipientData().setFeeType(feeType);
   } // setFeeType()

   /**
    * Get cheque recipient data
    * @return cheque recipient data
    */
   private ChequeRecipientData getChequeRecipientData()
   {
      // The cast holds because createRecipientData always fills recipientData with a
      // ChequeRecipientData.
      return (ChequeRecipientData) recipientData;
   } // getChequeRecipientData()

   /**
    * Find additional cheque recipient specific differences
    * @param differences     Result for differences between the passed recipients
    * @param oldRecipient     The recipient which is or should be replaced
    */
   public void findAdditionalDifferences(ArrayList<Difference> differences, AbstractRecipient oldRecipient)
   {
      super.findAdditionalDifferences(differences, oldRecipient);

      // Differences from the superclass are always collected. The fee type is compared only when
      // the old recipient is also a cheque recipient; otherwise no fee type difference is added.
      if (!(oldRecipient instanceof ChequeRecipient)) return;
      ChequeRecipient oldChequeRecipient = (ChequeRecipient) oldRecipient;
      Difference.compareValues(differences, GeneralTexts.DEFAULT.FEE_TYPE, this.getFeeType(), oldChequeRecipient.getFeeType());
   } // findAdditionalDifferences()

   /**
    * Save recipient from the transmitted cheque payment.<br />
    * Creates a new recipient if no matching one exists, otherwise updates the existing one.
    *
    * @param payment     Cheque payment with information from new recipient
    */
   public static void saveRecipientFromPayment(SEPAPayment payment)
   {
      // A recipient name that is null, empty or only whitespace stores nothing.
      if (payment.getRecipient() == null || payment.getRecipient().trim().length() == 0) return;

      // A stored recipient matches only if its name, tenant and address all match. The same name
      // with a different address leads to a new recipient, not an update.
      ChequeRecipient sepaRecipient = getRecipientFromPayment(payment);
      if (sepaRecipient == null)
      {
         String displayName = RecipientData.getUniqueDisplayName(payment.getRecipient(),
            PaymentType.CHEQUE, payment.getBank().getTenant());
         // If no unique display name can be derived from the recipient name, nothing is created or
         // saved.
         if (displayName == null) return;

         sepaRecipient = new ChequeRecipient();
         sepaRecipient.setDisplayName(displayName);
         sepaRecipient.setName(payment.getRecipient());
         sepaRecipient.setTenant(payment.getBank().getTenant());                                 
         sepaRecipient.setAddress(payment.getRecipientAddressData());
      }     
      // Purpose, fee type and last usage are refreshed for new and matched recipients alike. The
      // payment's charge bearer becomes the fee type.
      sepaRecipient.setPurpose(payment.getPurpose());
      sepaRecipient.setFeeType(payment.getChargeBearer());
      sepaRecipient.setLastUsage(new Timestamp((new Date()).getTime()));
      sepaRecipient.save();
   } // saveRecipientFromPayment()

   /**
    * Save transmitted purpose and fee type for existing cheque recipient.
    *
    * @param payment     Cheque payment with information about purpose and fee type
    */
   public static void saveRecipientPurposeAndFeeTypeFromPayment(SEPAPayment payment)
   {
      // Unlike saveRecipientFromPayment, this never creates a recipient. Without a match it does
      // nothing.
      ChequeRecipient sepaRecipient = getRecipientFromPayment(payment);
      if (sepaRecipient != null)
      {
         sepaRecipient.setPurpose(payment.getPurpose());
         sepaRecipient.setFeeType(payment.getChargeBearer());
         sepaRecipient.setLastUsage(new Timestamp((new Date()).getTime()));
         sepaRecipient.save();
      }
   } // saveRecipientPurposeAndFeeTypeFromPayment()

   /**
    * Get the recipient which is referenced by the transmitted cheque payment.
    * @param payment     Payment object to determine recipient.
    * @return The matching recipient object.
    */
   private static ChequeRecipient getRecipientFromPayment(SEPAPayment payment)
   {
      // First of all determine if the recipient exists
      List recipients = PaymentRecipient.findRecipientByName(PaymentType.CHEQUE, payment.getRecipient(), payment.getBank().getTenant());
      // Returns the first candidate whose address equals the payment's recipient address. Returns
      // null when there is no such candidate, including when the lookup returns null or an empty
      // list.
      if (recipients != null && recipients.size() > 0)
      {
         for (Iterator iter = recipients.iterator(); iter.hasNext();)
         {
            PaymentRecipient paymentRecipient = (PaymentRecipient) iter.next();

            // Each candidate is wrapped only to read its address for the comparison.
            ChequeRecipient sepaRecipient = new ChequeRecipient(paymentRecipient);
            if (AddressData.areEqual(payment.getRecipientAddressData(), sepaRecipient.getAddress()))
            {
               return sepaRecipient;
            }
         }
      }
      return null;
   } // getRecipientFromPayment()

} // class ChequeRecipient
