package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.OriginatorData;
import de.garvovio.banking.payments.core.AbstractOriginator;
import de.garvovio.banking.payments.core.BaseWizardPage;

import java.io.IOException;
import java.util.Properties;

/**
 * Originator for Bundesbank foreign SWIFT payments
 */
public final class BundesbankForeignSwiftOriginator extends AbstractOriginator {

  /**
   * Creates a new originator instance
   */
  public BundesbankForeignSwiftOriginator() {
    // A fresh originator gets SWIFT as its payment type. The other constructor adopts whatever
    // type the passed-in originator already has.
    PaymentOriginator originator = new PaymentOriginator();
    originator.setPaymentType(PaymentType.SWIFT);
    setPaymentOriginator(originator);
  }

  /**
   * Creates a new originator instance
   * @param originator the existing payment originator
   */
  public BundesbankForeignSwiftOriginator(final PaymentOriginator originator) {
    setPaymentOriginator(originator);
  }

  /**
   * {@inheritDoc}
   */
  protected BaseWizardPage[] getModifyPages() {
    return new BaseWizardPage[] { new BundesbankForeignSwiftOriginatorPage(this) };
  }

  /**
   * {@inheritDoc}
   */
  public PaymentType getPaymentType() {
    return PaymentType.SWIFT;
  }

  /**
   * {@inheritDoc}
   */
  protected void createOriginatorData(PaymentOriginator originator) throws IOException {
    // getBundesbankOriginatorData casts originatorData to this type, so originatorData must hold
    // the instance created here or those accessors fail.
    this.originatorData = new BundesbankOriginatorData();
    this.originatorData.setPaymentOriginator(originator);
  }

  /**
   * @return the name2
   */
  public String getName2() {
    return getBundesbankOriginatorData().getName2();
  }

  /**
   * @return the street
   */
  public String getStreet() {
    return getBundesbankOriginatorData().getStreet();
  }

  /**
   * @return the town
   */
  public String getTown() {
    return getBundesbankOriginatorData().getTown();
  }

  /**
   * @param name2 the name2 to set
   */
  public void setName2(final String name2) {
    getBundesbankOriginatorData().setName2(name2);
  }

  /**
   * @param street the street to set
   */
  public void setStreet(final String street) {
    getBundesbankOriginatorData().setStreet(street);
  }

  /**
   * @param town the town to set
   */
  public void setTown(final String town) {
    getBundesbankOriginatorData().setTown(town);
  }

  /**
   * @return the originator data instance, casted to BundesbankOriginatorData
   */
  private BundesbankOriginatorData getBundesbankOriginatorData() {
    return (BundesbankOriginatorData)originatorData;
  }

  /**
   * Extracts originator info from the given payment and saves it in the backend database
   * @param payment the payment
   */
  public static void saveOriginatorFromPayment(final BundesbankSwiftPayment payment) {
    // The local party array is read by position: 0 is the name, used as the lookup key, 1 is
    // name2, 2 is street and 3 is town. Entries past index 3 are ignored. A null or empty array
    // saves nothing.
    String[] originatorArray = payment.getLocalPartyArray();
    if (originatorArray != null && originatorArray.length >= 1)  {
      // The name is matched only among SWIFT originators of the payment's bank tenant, so the same
      // name in another tenant makes a new record.
      PaymentOriginator originator = PaymentOriginator.findOriginatorByName(
          PaymentType.SWIFT, originatorArray[0], payment.getBank().getTenant());

      BundesbankForeignSwiftOriginator orig = null;
      if (originator == null) {
        orig = new BundesbankForeignSwiftOriginator();
        orig.setName(originatorArray[0]);
        orig.setTenant(payment.getBank().getTenant());
      } else {
        orig = new BundesbankForeignSwiftOriginator(originator);
      }

      // Only the fields present in the array are set. For example, an array of length 2 on an
      // existing originator updates name2 and keeps the stored street and town.
      if (originatorArray.length > 1) {
        orig.setName2(originatorArray[1]);
      }

      if (originatorArray.length > 2) {
        orig.setStreet(originatorArray[2]);
      }

      if (originatorArray.length > 3) {
        orig.setTown(originatorArray[3]);
      }

      orig.save();
    }
  }

  /**
   * Extracts originator info from the given payment and saves it in the backend database
   * @param payment the payment
   */
  public static void saveOriginatorFromPayment(final BundesbankForeignSwiftPayment payment) {
    // Same rules as the overload above: position 0 is the name key, then name2, street and town. A
    // null or empty array returns without saving.
    final String[] originatorArray = payment.getLocalPartyArray();
    
    if (originatorArray == null || originatorArray.length < 1) {
      return;
    }
    
    PaymentOriginator originator = PaymentOriginator.findOriginatorByName(
        PaymentType.SWIFT, originatorArray[0], payment.getBank().getTenant());

    BundesbankForeignSwiftOriginator orig = null;
    
    if (originator == null) {
      orig = new BundesbankForeignSwiftOriginator();
      orig.setName(originatorArray[0]);
      orig.setTenant(payment.getBank().getTenant());
    } else {
      orig = new BundesbankForeignSwiftOriginator(originator);
    }

    if (originatorArray.length > 1) {
      orig.setName2(originatorArray[1]);
    }

    if (originatorArray.length > 2) {
      orig.setStreet(originatorArray[2]);
    }

    if (originatorArray.length > 3) {
      orig.setTown(originatorArray[3]);
    }

    orig.save();
  }
  
  /** Enumeration of property keys */
  private enum OriginatorInfoPropKeys {
    /** standard name extension */
    NAME2("name2"),
    /** standard street */
    STREET("street"),
    /** town */
    TOWN("town")
    ;
    /** the property key */
    private final String key;
    /**
     * Create a new enum constant
     * @param key the property key
     */
    OriginatorInfoPropKeys(String key) {
      // These keys name the stored properties. Renaming one leaves values saved under the old key
      // unread.
      this.key = key;
    }
    
    /**
     * @return the property key
     */
    public String getKey() {
      return key;
    }
  }
  
  /** originator data */
  private final class BundesbankOriginatorData extends OriginatorData {
    
    /** standard name extension */
    private String name2;
    
    /** standard street */
    private String street;
    
    /** town */
    private String town;
    
    /**
     * {@inheritDoc}
     */
    public void loadFromMultiwebProperties(Properties multiwebInfo) { }
    
    /**
     * {@inheritDoc}
     */
    public PaymentType getPaymentType() {
      return PaymentType.SWIFT;
    }
    
    /**
     * {@inheritDoc}
     */
    protected void loadOriginatorInfo() throws IOException {
      Properties p = loadOriginatorInfoProperties();
      
      // A key missing from the loaded properties leaves its field null.
      this.name2 = p.getProperty(OriginatorInfoPropKeys.NAME2.getKey());
      this.street = p.getProperty(OriginatorInfoPropKeys.STREET.getKey());
      this.town = p.getProperty(OriginatorInfoPropKeys.TOWN.getKey());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void buildOriginatorInfo() throws IOException {
      // A new Properties instance is filled, so a field that is null ends up with no key at all.
      final Properties p = new Properties();
      
      setPropertyKey(p, OriginatorInfoPropKeys.NAME2, this.name2);
      setPropertyKey(p, OriginatorInfoPropKeys.STREET, this.street);
      setPropertyKey(p, OriginatorInfoPropKeys.TOWN, this.town);
      
      setOriginatorInfoProperties(p);
    }

    /**
     * @return the name2
     */
    public String getName2() {
      return name2;
    }

    /**
     * @param name2 the name2 to set
     */
    public void setName2(String name2) {
      this.name2 = name2;
    }

    /**
     * @return the street
     */
    public String getStreet() {
      return street;
    }

    /**
     * @param street the street to set
     */
    public void setStreet(String street) {
      this.street = street;
    }

    /**
     * @return the town
     */
    public String getTown() {
      return town;
    }

    /**
     * @param town the town to set
     */
    public void setTown(String town) {
      this.town = town;
    }
    
    /**
     * This method either sets the property for <code>newValue</code>
     * or removes it, if <code>newValue</code> is <code>null</code>
     * @param p the properties instance the key/value pair is saved
     * @param key the property key
     * @param newValue the value to be set
     * @see Properties#getProperty(String)
     */
    private void setPropertyKey(Properties p, OriginatorInfoPropKeys key, String newValue) {
      // Properties rejects null values with a NullPointerException, so a null value removes the
      // key instead.
      if (newValue == null) {
        p.remove(key.getKey());
      } else {
        p.setProperty(key.getKey(), newValue);
      }
    }
  }
}
