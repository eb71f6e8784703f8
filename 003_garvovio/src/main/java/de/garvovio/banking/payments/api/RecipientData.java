package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.AbstractCsvExport;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;

import io.ebean.TxScope;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;

/**
 * Wraps one PaymentRecipient entity and exposes its columns. Subclasses map the entity's
 * recipientInfo text to and from Properties through loadRecipientInfo and buildRecipientInfo.
 */
public abstract class RecipientData
{
   /**
    * Joins the trimmed, non-blank address lines in getAddressAsString. Lines that already contain
    * this character are written unchanged.
    */
   private static final String ADDRESS_LINE_SEPARATOR = "|";
   
   /**
    * May be null. In that case every getter returns null, every setter does nothing, and save
    * returns without writing anything.
    */
   private PaymentRecipient paymentRecipient;
   
   /**
    * Returns the display name of this recipient or <code>null</code> if it was not set.
    */
   public final String getDisplayName()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getDisplayName();
      }
      
      return null;
   }
   
   /**
    * Sets the display name of this recipient.
    */
   public final void setDisplayName(String displayName)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setDisplayName(displayName);
      }
   }
   
   /**
    * Returns the name of this recipient or <code>null</code> if it was not set.
    */
   public final String getName()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getName();
      }
      
      return null;
   }
   
   /**
    * Sets the name of this recipient.
    */
   public final void setName(String name)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setName(name);
      }
   }
   
   /**
    * Returns the tenant of this recipient or <code>null</code> if it was not set.
    */
   public final Tenant getTenant()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getTenant();
      }
      
      return null;
   }
   
   /**
    * Sets the tenant of this recipient.
    */
   public final void setTenant(Tenant tenant)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setTenant(tenant);
      }
   }
   
   /**
    * Returns the account number of this recipient or <code>null</code> if it was not set.
    */
   public final String getAccountNumber()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getAccountNumber();
      }
      
      return null;
   }
   
   /**
    * Sets the account number of this recipient
    */
   public final void setAccountNumber(String accountNumber)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setAccountNumber(accountNumber);
      }
   }
   
   /**
    * Returns the bank code of this recipient or <code>null</code> if it was not set.
    */
   public final String getBankCode()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getBankCode();
      }
      
      return null;
   }
   
   /**
    * Sets the bank code of this recipient.
    */
   public final void setBankCode(String bankCode)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setBankCode(bankCode);
      }
   }
   
   /**
    * Returns the bank name of this recipient or <code>null</code> if it was not set.
    */
   public final String getBankName()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getBankName();
      }
      
      return null;
   }
   
   /**
    * Sets the bank name of this recipient.
    */
   public final void setBankName(String bankName)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setBankName(bankName);
      }
   }
   
   /**
    * Returns the purpose of this recipient or <code>null</code> if it was not set.
    */
   public final String getPurpose()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getPurpose();
      }
      
      return null;
   }
   
   /**
    * Sets the purpose of this recipient.
    */
   public final void setPurpose(String purpose)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setPurpose(purpose);
      }
   }
   
   /**
    * Returns the reference of this recipient or <code>null</code> if it was not set.
    */
   public final String getReference()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getReference();
      }
      
      return null;
   }
   
   /**
    * Sets the reference of this recipient.
    */
   public final void setReference(String reference)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setReference(reference);
      }
   }
   
   /**
    * Returns the vopAdditionalInfo of this recipient or <code>null</code> if it was not set.
    */
   public final String getVopAdditionalInfo()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getVopAdditionalInfo();
      }
      
      return null;
   }
   
   /**
    * Sets the vopAdditionalInfo of this recipient.
    */
   public final void setVopAdditionalInfo(String vopAdditionalInfo)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setVopAdditionalInfo(vopAdditionalInfo);
      }
   }
   
   /**
    * Returns the vopName of this recipient or <code>null</code> if it was not set.
    */
   public final String getVopName()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getVopName();
      }
      
      return null;
   }
   
   /**
    * Sets the vopName of this recipient.
    */
   public final void setVopName(String vopName)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setVopName(vopName);
      }
   }
   
   /**
    * Returns the vopReason of this recipient or <code>null</code> if it was not set.
    */
   public final String getVopReason()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getVopReason();
      }
      
      return null;
   }
   
   /**
    * Sets the vopReason of this recipient.
    */
   public final void setVopReason(String vopReason)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setVopReason(vopReason);
      }
   }
   
   /**
    * Returns the vopResult of this recipient or <code>null</code> if it was not set.
    */
   public final String getVopResult()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getVopResult();
      }
      
      return null;
   }
   
   /**
    * Sets the vopResult of this recipient.
    */
   public final void setVopResult(String vopResult)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setVopResult(vopResult);
      }
   }
   
   /**
    * Returns the vopDate of this recipient or <code>null</code> if it was not set.
    */
   public final Timestamp getVopDate()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getVopDate();
      }
      
      return null;
   }
   
   /**
    * Sets the vopDate of this recipient.
    */
   public final void setVopDate(Timestamp vopDate)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setVopDate(vopDate);
      }
   }
   
   /**
    * Returns the last usage of this recipient or <code>null</code> if it was not set.
    */
   public final Timestamp getLastUsage()
   {
      if (paymentRecipient != null)
      {
         return paymentRecipient.getLastUsage();
      }
      
      return null;
   }
   
   /**
    * Sets the last usage of this recipient.
    */
   public final void setLastUsage(Timestamp lastUsage)
   {
      if (paymentRecipient != null)
      {
         paymentRecipient.setLastUsage(lastUsage);
      }
   }
   
   /**
    * Returns the {@link PaymentRecipient} object.
    */
   public final PaymentRecipient getPaymentRecipient()
   {
      return paymentRecipient;
   }
   
   /**
    * Sets the {@link PaymentRecipient} object.
    */
   public final void setPaymentRecipient(PaymentRecipient paymentRecipient) throws IOException
   {
      // The field must be assigned first, because loadRecipientInfo reads the recipient from it. A
      // null recipient still reaches loadRecipientInfo, and loadRecipientInfoProperties then
      // yields empty Properties.
      this.paymentRecipient = paymentRecipient;
      loadRecipientInfo();
   }
   
   /**
    * Defaults to true. When false, save still runs buildRecipientInfo on the entity but never
    * writes to the database.
    */
   private boolean savePermanently = true;
   
   /**
    * Sets if this {@link RecipientData} object should be saved permanently
    * when calling the {@link #save(User, boolean)} method.
    */
   public final void setSavePermanently(boolean savePermanently)
   {
      this.savePermanently = savePermanently;
   }
   
   /**
    * When true, save uses false for the four-eyes flag whatever fourEyesVariant the caller passes.
    */
   private boolean bypassFourEyes = false;
   
   /**
    * Sets if 4-eyes-principle should be bypassed when saving.
    */
   public final void setBypassFourEyes(boolean bypassFourEyes)
   {
      this.bypassFourEyes = bypassFourEyes;
   }
   
   /**
    * Returns an adjusted name for the recipient by appending a numeric counter
    * in case a recipient with this name already exists.
    */
   public static String getUniqueDisplayName(String displayName, PaymentType paymentType,
         Tenant tenant)
   {
      // The suffix always goes on the original name and is not chained. If "Rent" and "Rent.1"
      // exist, the result is "Rent.2". Each candidate costs one lookup, limited to non-historic
      // recipients of the same payment type and tenant.
      int counter = 1;
      String uniqueName = displayName;
      PaymentRecipient existingRecipient;
      do
      {
         existingRecipient = PaymentRecipient.findNonHistoricRecipientByDisplayName(paymentType,
               uniqueName, tenant);
         if (existingRecipient != null)
         {
            uniqueName = displayName + "." + counter++;
         }
         else
         {
            break;
         }
      }
      while (existingRecipient != null);
      
      return uniqueName;
   }
   
   /**
    * Returns a {@link String} of the lines of an AddressData object.
    * @param addressData AddressData object to be converted.
    * @return {@link String} containing the address lines with "|" as new line delimitter.
    */
   protected static String getAddressAsString(AddressData addressData)
   {
      if (addressData != null)
      {
         StringBuilder buffer = new StringBuilder();
         boolean first = true;
         
         // Null and blank lines are dropped. The rest are trimmed, so ["Main St 1", "  ", "Berlin
         // "] becomes "Main St 1|Berlin".
         for (String line : addressData.getAddressLines())
         {
            if (line != null && line.trim().length() > 0)
            {
               // The separator goes only between kept lines, so there is no leading or trailing
               // "|". An address with no usable lines gives "", the same result as a null address.
               if (first)
               {
                  first = false;
               }
               else
               {
                  buffer.append(ADDRESS_LINE_SEPARATOR);
               }
               
               buffer.append(line.trim());
            }
         }
         
         return buffer.toString();
      }
      
      return "";
   }
   
   /**
    * Write a single field-value to the csv-file
    * @param writer File-Writer
    * @param fieldValue value of the field
    * @param separator character that indicates the end of a field, used when no static text is being used
    * @param staticText
    * @throws IOException
    */
   protected static void writeCsvFieldToWriter(Writer writer, final String fieldValue,
         final boolean csvCharactersAllowed, final char separator, final String staticText)
         throws IOException
   {
      // This overload always passes false for doubleQuoteEscaping, so the field is always ended
      // with separator and staticText is not written.
      writeCsvFieldToWriter(writer, fieldValue, false, csvCharactersAllowed, separator, staticText);
   }
   
   /**
    * Write a single field-value to the csv-file
    * @param writer File-Writer
    * @param fieldValue value of the field
    * @param doubleQuoteEscaping indicates whether double quotes need to be escaped, typically relavant for auto-escapers
    * @param csvCharactersAllowed true if csv-characters like  ", \r, \n are allowed in inputs
    * @param separator character that indicates the end of a field, used when no static text is being used
    * @param staticText
    * @throws IOException
    */
   protected static void writeCsvFieldToWriter(Writer writer, final String fieldValue,
         final boolean doubleQuoteEscaping, final boolean csvCharactersAllowed,
         final char separator, final String staticText) throws IOException
   {
      // A null value writes no text, but the terminator below is still written, so the column
      // count of the row stays the same.
      if (fieldValue != null)
      {
         writer.write(
               AbstractCsvExport.correctInputForCSV(fieldValue, csvCharactersAllowed));
      }
      
      // The field ends either with staticText or with separator, never both. With
      // doubleQuoteEscaping the separator char is not written at all.
      if (doubleQuoteEscaping)
      {
         writer.write(staticText);
      }
      else
      {
         writer.write(separator);
      }
   }
   
   protected enum MultiwebPropertiesKeys
   {
      NAME,
      ACCOUNTNO,
      BANKCODE,
      PURPOSE,
      IBAN,
      BIC,
      STREET,
      CITY,
      COUNTRY_CODE,
      BANK_NAME,
      BANK_STREET,
      BANK_CITY,
      BANK_COUNTRY_CODE,
      FEE_TYPE;
   }
   
   /**
    * Loads recipient info from {@link PaymentRecipient} into processed {@link Properties} instance.
    * @throws IOException 
    */
   protected abstract void loadRecipientInfo() throws IOException;
   
   /**
    * Serializes {@link Properties} instance into {@link PaymentRecipient}.
    * @throws IOException 
    */
   protected abstract void buildRecipientInfo() throws IOException;
   
   /**
    * Exports the recipient data to a writer
    * @param writer the {@link Writer} that should be used for export
    * @param user the {@link User} object that initiates the export
    * @param locale
    * @param csvFieldValueSeparator character that indicates the end of a field
    * @param enableValueEscaping indicates whether values should be escaped
    * @param csvEscapingString string used for escaping
    * @throws IOException in case of an IO-exeption
    */
   public abstract void csvExport(Writer writer, User user, Locale locale,
         char csvFieldValueSeparator, final boolean enableValueEscaping,
         final String csvEscapingString) throws IOException;
   
   /**
    * Saves this recipient to the database
    * @param user the {@link User} object that initiates the action
    * @throws IOException in case of IO-errors
    */
   public final void save(User user, boolean fourEyesVariant) throws IOException
   {
      // Without a recipient, neither buildRecipientInfo nor any save runs.
      if (paymentRecipient == null)
      {
         return;
      }
      
      //update properties in recipient info
      buildRecipientInfo();
      
      boolean fourEyesPrinciple = fourEyesVariant;
      
      if (bypassFourEyes)
      {
         fourEyesPrinciple = false;
      }
      
      // At this point buildRecipientInfo has already refreshed recipientInfo on the entity, so the
      // comparisons below and the save both see the current properties.
      if (savePermanently)
      {
         //load the original version in a separate transaction
         final PaymentRecipient[] paymentRecipientOriginal = new PaymentRecipient[1];
         
         // The original is read in its own new transaction, so it reflects the stored row and not
         // the modified entity held by the caller. The one-element array exists because the lambda
         // cannot assign a local variable.
         DB.execute(TxScope.requiresNew(), () -> {
            paymentRecipientOriginal[0] = paymentRecipient.findOriginalRecipient();
         });
         
         final PaymentRecipient original = paymentRecipientOriginal[0];
         // No stored original means this is a new recipient, and it is saved without any change
         // check.
         if (original != null)
         {
            boolean fourEyesUpdate = hasFourEyesChange(original);
            // Evaluated only when there is no four-eyes change, so at most one of the two flags is
            // true.
            boolean fourEyesUpdateWithoutFourEyes = fourEyesUpdate
                  ? false
                  : hasChangeWithoutForEyes(original);
            // An existing recipient is written only when one of the two checks reports a change.
            // Edits that neither check covers are not persisted.
            if (fourEyesUpdate || fourEyesUpdateWithoutFourEyes)
            {
               // Marks whether this save carries a four-eyes change. It is false when only the
               // fields from hasChangeWithoutForEyes differ.
               paymentRecipient.setHasFourEyesChange(fourEyesUpdate);
               paymentRecipient.save(user, fourEyesPrinciple);
            }
         }
         else
         {
            //Neuen Eintrag speichern
            paymentRecipient.save(user, fourEyesPrinciple);
         }
      }
   }
   
   /**
    * Checks if a code change was made which requires 4-eyes-principle
    * @param original Original version of payment recipient (with id and data that has been loaded from db before)
    * @return <code>true</code> if code data has been changed
    */
   protected abstract boolean hasFourEyesChange(PaymentRecipient original);
   
   /**
    * Hook method for subclasses to prevent that changes are stored without 4-eyes, too.
    */
   protected boolean hasChangeWithoutForEyes(PaymentRecipient original)
   {
      // lastUsage is compared with Objects.equals, so two null timestamps count as unchanged.
      return StringUtils.valuesDiffer(paymentRecipient.getPurpose(), original.getPurpose())
            || StringUtils.valuesDiffer(paymentRecipient.getReference(), original.getReference())
            || (!Objects.equals(paymentRecipient.getLastUsage(), original.getLastUsage()));
   }
   
   /**
    * Hook method for subclasses to prevent that general changes are stored without 4-eyes, too.
    */
   protected boolean hasGeneralChanges(PaymentRecipient original)
   {
      // Both tenants must be non-null, because their ids are dereferenced without a check.
      return StringUtils.valuesDiffer(paymentRecipient.getDisplayName(), original.getDisplayName())
            || StringUtils.valuesDiffer(paymentRecipient.getName(), original.getName())
            || !paymentRecipient.getTenant().getId().equals(original.getTenant().getId())
            || StringUtils.valuesDiffer(paymentRecipient.getAccountNumber(),
                  original.getAccountNumber())
            || StringUtils.valuesDiffer(paymentRecipient.getBankCode(), original.getBankCode());
   }
   
   /**
    * Loads recipient info properties from {@link PaymentRecipient} payment recipient.
    * @return Recipient info properties.
    * @throws IOException on loading properties failure.
    */
   protected final Properties loadRecipientInfoProperties() throws IOException
   {
      Properties recipientProperties = new Properties();
      
      // A missing recipient or null recipientInfo gives an empty Properties instead of failing.
      if (paymentRecipient != null && paymentRecipient.getRecipientInfo() != null)
      {
         recipientProperties.load(new StringReader(paymentRecipient.getRecipientInfo()));
      }
      
      return recipientProperties;
   }
   
   /**
    * Sets recipient info properties into {@link PaymentRecipient} payment recipient.
    * @param recipientProperties Recipient info properties.
    * @throws IOException on converting properies into String failure.
    */
   protected final void setRecipientInfoProperties(Properties recipientProperties)
         throws IOException
   {
      StringWriter stringWriter = new StringWriter();
      
      // Properties.store writes a date comment line even with a null comment, so identical
      // properties give different text on each call. paymentRecipient must be non-null here.
      recipientProperties.store(stringWriter, null);
      paymentRecipient.setRecipientInfo(stringWriter.toString());
   }
   
   /**
    * Returns type of payment.
    * @return Type of payment.
    */
   public abstract PaymentType getPaymentType();
   
   /**
    * Loads the recipient data from a Multiweb {@link Properties} instance.
    * @param recipientProperties data which will be loaded.
    */
   public abstract void loadFromMultiwebProperties(Properties recipientProperties);
   
}
