/*
 * Holds the data of an Austrian Postbar payment recipient: a postal address, forwarding and
 * in-person flags, a pay-off mode, an SMS number and a post-office postcode. loadRecipientInfo
 * reads these fields from a Properties object supplied by the base class, and buildRecipientInfo
 * writes them back under the same string keys from PropertiesKeys. The change checks split the
 * fields into two groups. The three address fields count as a four-eyes change, and the remaining
 * fields count as a change without four-eyes. csvExport writes one row per recipient and puts a
 * header row before the first.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.format.sepa.at.PostbarPurpose;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.Properties;

@SuppressWarnings("deprecation")
public final class PostbarRecipientData extends RecipientData {

  private String address1;
  private String address2;
  private String plz;
  /**
   * Persisted as "forward". csvExport writes its negation under the "noforward" header.
   */
  private boolean forward;
  private boolean inPerson;
  /**
   * Set to PayOff on load when no mode is stored.
   */
  private PostbarPurpose.PayOffMode payOffMode;
  private String smsNumber;
  private String postPlz;
  
  @Override
  public void loadFromMultiwebProperties(Properties properties) {
  }

  @Override
  public PaymentType getPaymentType() {
    return PaymentType.AUSTRIAN_POSTBAR;
  }

  @Override
  protected void loadRecipientInfo() throws IOException {
    // Only the exact string "false" clears a flag. A missing key or any other text, such as
    // "FALSE", leaves it true.
    Properties properties = loadRecipientInfoProperties();
    address1 = properties.getProperty(PropertiesKeys.ADDRESS1.getKey());
    address2 = properties.getProperty(PropertiesKeys.ADDRESS2.getKey());
    plz = properties.getProperty(PropertiesKeys.PLZ.getKey());
    String forwardString = properties.getProperty(PropertiesKeys.FORWARD.getKey());
    if (forwardString != null && forwardString.equals("false")) {
      forward = false;
    } else {
      forward = true;
    }
    String inPersonString = properties.getProperty(PropertiesKeys.IN_PERSON.getKey());
    if (inPersonString != null && inPersonString.equals("false")) {
      inPerson = false;
    } else {
      inPerson = true;
    }
    String payOffModeString = properties.getProperty(PropertiesKeys.PAY_OFF_MODE.getKey());
    if (payOffModeString != null) {
      // valueOf needs an exact constant name. An unknown stored name throws
      // IllegalArgumentException out of this method.
      payOffMode = PostbarPurpose.PayOffMode.valueOf(payOffModeString);
    } else {
      payOffMode = PostbarPurpose.PayOffMode.PayOff;
    }
    smsNumber = properties.getProperty(PropertiesKeys.SMS_NUMBER.getKey());
    postPlz = properties.getProperty(PropertiesKeys.POST_PLZ.getKey());
  }

  @Override
  protected void buildRecipientInfo() throws IOException {
    // A null field is left out of the properties rather than written, so a later load reads it
    // back as null. For the flags, a missing key reads back as true.
    Properties properties = new Properties();
    setProperty(properties, PropertiesKeys.ADDRESS1, address1);
    setProperty(properties, PropertiesKeys.ADDRESS2, address2);
    setProperty(properties, PropertiesKeys.PLZ, plz);
    setProperty(properties, PropertiesKeys.FORWARD, Boolean.toString(forward));
    setProperty(properties, PropertiesKeys.IN_PERSON, Boolean.toString(inPerson));
    // payOffMode must be non-null here, or name() throws NullPointerException.
    setProperty(properties, PropertiesKeys.PAY_OFF_MODE, payOffMode.name());
    setProperty(properties, PropertiesKeys.SMS_NUMBER, smsNumber);
    setProperty(properties, PropertiesKeys.POST_PLZ, postPlz);
    setRecipientInfoProperties(properties);
  }
  
  @Override
  protected boolean hasFourEyesChange(PaymentRecipient currentRecipient) {
    // A change reported by the base class wins before the address fields are compared.
    if (hasGeneralChanges(currentRecipient)) {
      return true;
    }
    
    try {
      // The stored values are compared through a fresh instance built from currentRecipient, so
      // this object's own fields are not touched.
      PostbarRecipientData currentRecipientData = new PostbarRecipientData();
      currentRecipientData.setPaymentRecipient(currentRecipient);
  
      if (StringUtils.valuesDiffer(address1, currentRecipientData.getAddress1())) {
        return true;
      }
      if (StringUtils.valuesDiffer(address2, currentRecipientData.getAddress2())) {
        return true;
      }
      if (StringUtils.valuesDiffer(plz, currentRecipientData.getPlz())) {
        return true;
      }
      return false;
      
    } catch (Exception ex) {
      return false;
    }
  }
  
  @Override
  protected boolean hasChangeWithoutForEyes(PaymentRecipient currentRecipient) {
    if (super.hasChangeWithoutForEyes(currentRecipient)) {
      return true;
    }

    try {
      PostbarRecipientData currentRecipientData = new PostbarRecipientData();
      currentRecipientData.setPaymentRecipient(currentRecipient);
  
      // A null payOffMode on this side never counts as a change, whatever the stored mode is.
      if (forward != currentRecipientData.isForward()) {
        return true;
      }
      if (inPerson != currentRecipientData.isInPerson()) {
        return true;
      }
      if (payOffMode != null && !payOffMode.equals(currentRecipientData.getPayOffMode())) {
        return true;
      }
      if (StringUtils.valuesDiffer(smsNumber, currentRecipientData.getSmsNumber())) {
        return true;
      }
      if (StringUtils.valuesDiffer(postPlz, currentRecipientData.getPostPlz())) {
        return true;
      }
      return false;
      
    } catch (Exception ex) {
      return false;
    }
  }
  
  @Override
  public void csvExport(Writer writer, User user, Locale locale, char delimiter, boolean firstItem, String lineBreak) throws IOException {
    // The header and data rows have the same twelve columns in the same order. Only the last
    // column passes true for its flag.
    if (firstItem) {
      // Header
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.displayName"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.name"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.address"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.address"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.postCode"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.noforward"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.inPerson"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.payoffMode"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.payoffMode.PayOffSms"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.payOffPostPlz"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.purpose"), false, delimiter, lineBreak);
      writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.cashInstructionReference"), true, delimiter, lineBreak);
    }
    writeCsvFieldToWriter(writer, getDisplayName(), false, delimiter, lineBreak);
    writeCsvFieldToWriter(writer, getName(), false, delimiter, lineBreak);
    writeCsvFieldToWriter(writer, getAddress1(), false, delimiter, lineBreak);
    writeCsvFieldToWriter(writer, getAddress2(), false, delimiter, lineBreak);
    writeCsvFieldToWriter(writer, getPlz(), false, delimiter, lineBreak);
    // The value is negated to match the "noforward" header. For example, forward = true is written
    // as "false".
    writeCsvFieldToWriter(writer, Boolean.toString(!isForward()), false, delimiter, lineBreak);
    writeCsvFieldToWriter(writer, Boolean.toString(isInPerson()), false, delimiter, lineBreak);
    // A null pay-off mode throws NullPointerException here.
    writeCsvFieldToWriter(writer, getPayOffMode().name(), false, delimiter, lineBreak);
    // The stored number goes after the literal prefix "'+43", so "6641234567" becomes
    // "'+436641234567". A null number gives "'+43null".
    writeCsvFieldToWriter(writer, "'+43" + getSmsNumber(), false, delimiter, lineBreak);
    writeCsvFieldToWriter(writer, getPostPlz(), false, delimiter, lineBreak);
    writeCsvFieldToWriter(writer, getPurpose(), false, delimiter, lineBreak);
    writeCsvFieldToWriter(writer, getReference(), true, delimiter, lineBreak);
  }
  

  public String getAddress1() {
    return address1;
  }
  public void setAddress1(String address1) {
    this.address1 = address1;
  }

  public String getAddress2() {
    return address2;
  }
  public void setAddress2(String address2) {
    this.address2 = address2;
  }

  public String getPlz() {
    return plz;
  }
  public void setPlz(String plz) {
    this.plz = plz;
  }

  public boolean isForward() {
    return forward;
  }
  public void setForward(boolean forward) {
    this.forward = forward;
  }

  public boolean isInPerson() {
    return inPerson;
  }
  public void setInPerson(boolean inPerson) {
    this.inPerson = inPerson;
  }

  public PostbarPurpose.PayOffMode getPayOffMode() {
    return payOffMode;
  }
  public void setPayOffMode(PostbarPurpose.PayOffMode payOffMode) {
    this.payOffMode = payOffMode;
  }

  public String getSmsNumber() {
    return smsNumber;
  }
  public void setSmsNumber(String smsNumber) {
    this.smsNumber = smsNumber;
  }

  public String getPostPlz() {
    return postPlz;
  }
  public void setPostPlz(String postPlz) {
    this.postPlz = postPlz;
  }

  /**
   * Returns true only when address1, address2 and plz all match according to
   * StringUtils.valuesDiffer.
   */
  public boolean addressIsEqual(String address1, String address2, String plz) {
    if (StringUtils.valuesDiffer(this.address1, address1)) {
      return false;
    }
    if (StringUtils.valuesDiffer(this.address2, address2)) {
      return false;
    }
    if (StringUtils.valuesDiffer(this.plz, plz)) {
      return false;
    }
    return true;
  }
  
  /**
   * Compares and updates in the same pass: each differing field is copied into this object, and
   * the result is true if at least one differed. For example, if only smsNumber differs, smsNumber
   * is overwritten and true is returned. A null payOffMode keeps the current mode and does not
   * count as a change.
   */
  public boolean otherDataHaveChanged(boolean forward, boolean inPerson, PostbarPurpose.PayOffMode payOffMode, String smsNumber, String postPlz, String purpose, String reference) {
    boolean hasChanges = false;
    if (forward != this.forward) {
      hasChanges = true;
      this.forward = forward;
    }
    if (inPerson != this.inPerson) {
      hasChanges = true;
      this.inPerson = inPerson;
    }
    if (payOffMode != null && !(payOffMode.equals(this.payOffMode))) {
      hasChanges = true;
      this.payOffMode = payOffMode;
    }
    if (StringUtils.valuesDiffer(this.smsNumber, smsNumber)) {
      hasChanges = true;
      this.smsNumber = smsNumber;
    }
    if (StringUtils.valuesDiffer(this.postPlz, postPlz)) {
      hasChanges = true;
      this.postPlz = postPlz;
    }
    if (StringUtils.valuesDiffer(getPurpose(), purpose)) {
      hasChanges = true;
      setPurpose(purpose);
    }
    if (StringUtils.valuesDiffer(getReference(), reference)) {
      hasChanges = true;
      setReference(reference);
    }
    return hasChanges;
  }
  
  private void setProperty(Properties properties, PropertiesKeys key, String value) {
    if (value == null) {
      properties.remove(key.getKey());
    } else {
      properties.setProperty(key.getKey(), value);
    }
  }
  
  /**
   * These strings are the persisted property names. Renaming one would stop existing stored data
   * from loading into that field.
   */
  private enum PropertiesKeys {
    ADDRESS1("address1"),
    ADDRESS2("address2"),
    PLZ("plz"),
    FORWARD("forward"),
    IN_PERSON("inPerson"),
    PAY_OFF_MODE("payOffMode"),
    SMS_NUMBER("smsNumber"),
    POST_PLZ("postPlz");
    
    private final String key;
    
    private PropertiesKeys(String key) {
      this.key = key;
    }
    
    public String getKey() {
      return key;
    }
    
  }

}
