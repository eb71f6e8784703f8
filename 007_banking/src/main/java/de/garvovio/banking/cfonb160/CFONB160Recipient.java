/*
 * Models a CFONB160 payment recipient whose French account details live in an inner data object.
 * createRecipientData installs a Cfonb160RecipientData, and the public RIB key, domiciliation and
 * SIREN accessors delegate to it through a cast. The data object stores those three values as
 * recipient-info properties, compares them for four-eyes checks and writes CSV rows. The bank code
 * is held as one string, with bank and branch joined by a slash, and the French code getters split
 * it again. saveRecipientFromPayment builds that string from a payment and then creates or updates
 * the matching stored recipient.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public final class CFONB160Recipient extends AbstractRecipient {

  /**
   * Stores the CFONB160 specific data of a {@link CFONB160Recipient} as properties
   */
  private final class Cfonb160RecipientData extends RecipientData {

    @Override
    public void loadFromMultiwebProperties(Properties p) {
      // intentionally do nothing
    }

    @Override
    public PaymentType getPaymentType() {
      return PaymentType.CFONB160;
    }

    @Override
    protected void loadRecipientInfo() throws IOException {
      // Keys missing from the stored properties leave the matching field null.
      Properties p = loadRecipientInfoProperties();
      ribKey = p.getProperty(PropertiesKeys.RIBKEY.getKey());
      domiciliation = p.getProperty(PropertiesKeys.DOMICILIATION.getKey());
      siren = p.getProperty(PropertiesKeys.SIREN.getKey());
    }

    @Override
    protected void buildRecipientInfo() throws IOException {
      // Starts from an empty set, so only the three CFONB160 keys with non-null values end up in
      // the recipient info.
      Properties p = new Properties();
      setProperty(p, PropertiesKeys.RIBKEY, ribKey);
      setProperty(p, PropertiesKeys.DOMICILIATION, domiciliation);
      setProperty(p, PropertiesKeys.SIREN, siren);
      setRecipientInfoProperties(p);
    }

    private void setProperty(Properties p, PropertiesKeys key, String value) {
      // Properties cannot hold a null value and setProperty would throw, so a null field is left
      // out as a missing key instead.
      if (value == null) {
        p.remove(key.getKey());
      } else {
        p.setProperty(key.getKey(), value);
      }
    }


    @Override
    protected boolean hasFourEyesChange(PaymentRecipient other) {
      // Changes common to all recipients are checked first. Beyond those, only the RIB key and
      // SIREN are compared, so a changed domiciliation alone does not count as a four-eyes change.
      if (hasGeneralChanges(other)) {
        return true;
      }
      try {
        // Wraps the other recipient in a fresh data object so its stored properties are parsed the
        // same way as this one's.
        Cfonb160RecipientData d = new Cfonb160RecipientData();
        d.setPaymentRecipient(other);
        return StringUtils.valuesDiffer(ribKey, d.getRibKey())
            || StringUtils.valuesDiffer(siren, d.getSiren());

      } catch (Exception ex) {
        // If the other recipient's data cannot be read, this reports no change.
        return false;
      }
    }

    private String ribKey;
    private String domiciliation;
    private String siren;

    public String getRibKey() {
      return ribKey;
    }

    public void setRibKey(String ribKey) {
      this.ribKey = ribKey;
    }

    public String getDomiciliation() {
      return domiciliation;
    }

    public void setDomiciliation(String domiciliation) {
      this.domiciliation = domiciliation;
    }

    public String getSiren() {
      return siren;
    }

    public void setSiren(String siren) {
      this.siren = siren;
    }

    @Override
    public void csvExport(Writer w, User user, Locale locale, char separator, boolean exportAccountBalance, String replaceLinebreaksWith)
        throws IOException {
      // With the flag set, a header row of localized column titles is written before the data row,
      // in the same column order.
      if (exportAccountBalance) {
        writeCsvFieldToWriter(w, BankingApiMessages.getString("GeneralMessages.displayName"), false, separator, replaceLinebreaksWith);
        writeCsvFieldToWriter(w, BankingApiMessages.getString("GeneralMessages.name"), false, separator, replaceLinebreaksWith);
        writeCsvFieldToWriter(w, BankingApiMessages.getString("GeneralMessages.bankCode"), false, separator, replaceLinebreaksWith);
        writeCsvFieldToWriter(w, BankingApiMessages.getString("GeneralMessages.branchCode"), false, separator, replaceLinebreaksWith);
        writeCsvFieldToWriter(w, BankingApiMessages.getString("GeneralMessages.accountNumber"), false, separator, replaceLinebreaksWith);
        writeCsvFieldToWriter(w, BankingApiMessages.getString("GeneralMessages.controlKey"), false, separator, replaceLinebreaksWith);
        writeCsvFieldToWriter(w, Messages.getString("CFONB160Payment.siren"), false, separator, replaceLinebreaksWith);
        // The purpose title is written with the flag true as the row's last column, and the data
        // row ends the same way.
        writeCsvFieldToWriter(w, BankingApiMessages.getString("GeneralMessages.purpose"), true, separator, replaceLinebreaksWith);
      }
      writeCsvFieldToWriter(w, getDisplayName(), false, separator, replaceLinebreaksWith);
      writeCsvFieldToWriter(w, getName(), false, separator, replaceLinebreaksWith);
      // Bank and branch come from the outer recipient's getters, which split the slash-joined bank
      // code. Either one is null when the stored code is too short.
      writeCsvFieldToWriter(w, CFONB160Recipient.this.getFrenchBankCode(), false, separator, replaceLinebreaksWith);
      writeCsvFieldToWriter(w, CFONB160Recipient.this.getFrenchBranchCode(), false, separator, replaceLinebreaksWith);
      writeCsvFieldToWriter(w, getAccountNumber(), false, separator, replaceLinebreaksWith);
      writeCsvFieldToWriter(w, getRibKey(), false, separator, replaceLinebreaksWith);
      writeCsvFieldToWriter(w, getSiren(), false, separator, replaceLinebreaksWith);
      writeCsvFieldToWriter(w, getPurpose(), true, separator, replaceLinebreaksWith);
    }
  }

  /**
   * The keys for the properties of this {@link CFONB160Recipient}
   */
  private enum PropertiesKeys {
    RIBKEY("ribKey"), DOMICILIATION("domiciliation"), SIREN("siren");

    private final String key;

    private PropertiesKeys(String key) {
      this.key = key;
    }

    public String getKey() {
      return key;
    }
  }

  public CFONB160Recipient() {
    super(PaymentType.CFONB160);
  }

  public CFONB160Recipient(PaymentRecipient paymentRecipient) {
    super(paymentRecipient);
  }

  @Override
  public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings dialogSettings) {
    return new CFONB160RecipientImportComposite(parent, dialogSettings);
  }

  @Override
  protected BaseWizardPage[] getModifyPages() {
    return new BaseWizardPage[] {new CFONB160RecipientPage(this)};
  }

  @Override
  protected void createRecipientData(PaymentRecipient paymentRecipient) throws IOException {
    // Every recipient of this type gets the CFONB160 data object, which getCfonb160RecipientData
    // relies on when it casts.
    this.recipientData = new Cfonb160RecipientData();
    this.recipientData.setPaymentRecipient(paymentRecipient);
  }

  /**
   * @return Bank code (5 digits)
   */
  public String getFrenchBankCode() {
    // Expects the "bank/branch" layout built by saveRecipientFromPayment and the page, so
    // "12345/67890" yields "12345". A null code or one shorter than 5 characters yields null.
    if (getBankCode() == null || getBankCode().length() < 5) {
      return null;
    }
    return getBankCode().substring(0, 5);
  }

  /**
   * @return Branch code (5 digits)
   */
  public String getFrenchBranchCode() {
    if (getBankCode() == null || getBankCode().length() < 11) {
      return null;
    }
    // Skips the slash at index 5, so "12345/67890" yields "67890". Codes under 11 characters yield
    // null.
    return getBankCode().substring(6, 11);
  }

  public String getRibKey() {
    return getCfonb160RecipientData().getRibKey();
  }

  public void setRibKey(String ribKey) {
    getCfonb160RecipientData().setRibKey(ribKey);
  }

  public String getDomiciliation() {
    return getCfonb160RecipientData().getDomiciliation();
  }

  public void setDomiciliation(String bankingDomiciliation) {
    getCfonb160RecipientData().setDomiciliation(bankingDomiciliation);
  }

  public String getSiren() {
    return getCfonb160RecipientData().getSiren();
  }

  public void setSiren(String siren) {
    getCfonb160RecipientData().setSiren(siren);
  }

  /**
   * Saves a recipient from the given Payment, creating it in case it does not already exist
   *
   * @param payment The base for the recipient's data
   */
  public static void saveRecipientFromPayment(CFONB160Payment payment) {
    // The same slash-joined form is used for lookup and for storage, so getFrenchBankCode and
    // getFrenchBranchCode can split it again.
    String bankCode = payment.getRecipBankCode() + '/' + payment.getRecipBranchCode();

    // A recipient matches on type, name, account number, combined bank code and the bank's tenant.
    PaymentRecipient paymentRecipient =
        PaymentRecipient.findRecipientByAccountInfo(PaymentType.CFONB160, payment.getRecipient(), payment.getRecipAccNumber(), bankCode,
            payment.getBank().getTenant());

    CFONB160Recipient r;

    if (paymentRecipient == null) {
      r = new CFONB160Recipient();
      // A new recipient gets a display name derived from the recipient name that is unique within
      // the tenant.
      r.setDisplayName(RecipientData.getUniqueDisplayName(payment.getRecipient(), PaymentType.CFONB160, payment.getBank().getTenant()));
      r.setName(payment.getRecipient());
      r.setTenant(payment.getBank().getTenant());
      r.setBankCode(bankCode);
      r.setAccountNumber(payment.getRecipAccNumber());
      // The RIB key is computed from bank, branch and account, then padded on the left with zeros
      // to two characters, so 7 becomes "07".
      r.setRibKey(StringUtils.fillUpFromLeft(String.valueOf(
          PaymentUtils.calculateRibKey(payment.getRecipBankCode(), payment.getRecipBranchCode(), payment.getRecipAccNumber())), '0', 2));
    } else {
      r = new CFONB160Recipient(paymentRecipient);
      if (r.recipientData != null) {
        // Updating an existing recipient from a payment skips the four-eyes step, but only when
        // that recipient has data loaded.
        r.recipientData.setBypassFourEyes(true);
      }
    }

    // Purpose is always overwritten, even on an existing recipient. Domiciliation and SIREN below
    // are only replaced when the payment has a non-empty value.
    r.setPurpose(payment.getPurpose());

    if (!StringUtils.isEmpty(payment.getDomiciliation())) {
      r.setDomiciliation(payment.getDomiciliation().trim());
    }

    if (!StringUtils.isEmpty(payment.getRecipSiren())) {
      r.setSiren(payment.getRecipSiren());
    }

    // Marks the recipient as used now, before saving.
    r.setLastUsage(new Timestamp(new Date().getTime()));

    r.save();
  }

  private Cfonb160RecipientData getCfonb160RecipientData() {
    // Valid only after createRecipientData has run, because the cast assumes the data object it
    // installs.
    return (Cfonb160RecipientData) recipientData;
  }
}
