package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.dta.api.DtazvOriginatorData;
import de.garvovio.banking.payments.core.AbstractOriginator;
import de.garvovio.banking.payments.core.BaseWizardPage;

import java.io.IOException;

/**
 * The Class DTAZVOriginator.
 */
public final class DTAZVOriginator extends AbstractOriginator {

  /**
   * Instantiates a new DTAZV originator.
   */
  public DTAZVOriginator() {

    // A new originator starts with the DTAZV payment type already set.
    PaymentOriginator po = new PaymentOriginator();
    po.setPaymentType(PaymentType.DTAZV);
    setPaymentOriginator(po);
  }

  /**
   * Instantiates a new DTAZV originator.
   * 
   * @param paymentOriginator the payment originator
   */
  public DTAZVOriginator(PaymentOriginator paymentOriginator) {

    // An existing record is wrapped as is; its payment type is not reset.
    setPaymentOriginator(paymentOriginator);
  }

  @Override
  protected BaseWizardPage[] getModifyPages() {

    BaseWizardPage[] pages = new BaseWizardPage[1];
    pages[0] = new DTAZVOriginatorPage(this);
    return pages;
  }

  @Override
  public PaymentType getPaymentType() {
    return PaymentType.DTAZV;
  }

  /**
   * Gets the name2.
   * 
   * @return the name2
   */
  public String getName2() {
    return getDtazvOriginatorData().getName2();
  }

  /**
   * Gets the street.
   * 
   * @return the street
   */
  public String getStreet() {
    return getDtazvOriginatorData().getStreet();
  }

  /**
   * Gets the town.
   * 
   * @return the town
   */
  public String getTown() {
    return getDtazvOriginatorData().getTown();
  }
  
  /**
   * Gets the contact.
   * 
   * @return the contact
   */
  public String getContact() {
    return getDtazvOriginatorData().getContact();
  }

  /**
   * Sets the name2.
   * 
   * @param name2 the new name2
   */
  public void setName2(String name2) {
    getDtazvOriginatorData().setName2(name2);
  }

  /**
   * Sets the street.
   * 
   * @param street the new street
   */
  public void setStreet(String street) {
    getDtazvOriginatorData().setStreet(street);
  }

  /**
   * Sets the town.
   * 
   * @param town the new town
   */
  public void setTown(String town) {
    getDtazvOriginatorData().setTown(town);
  }

  /**
   * Sets the contact.
   * 
   * @param contact the new contact
   */
  public void setContact(String contact) {
    getDtazvOriginatorData().setContact(contact);
  }

  @Override
  protected void createOriginatorData(PaymentOriginator paymentOriginator) throws IOException {

    // The getters below cast this field to DtazvOriginatorData, so it must always be created as
    // that type.
    this.originatorData = new DtazvOriginatorData();
    this.originatorData.setPaymentOriginator(paymentOriginator);

  }

  private DtazvOriginatorData getDtazvOriginatorData() {
    return (DtazvOriginatorData) this.originatorData;
  }

  /**
   * Saves the payment's originator. It is looked up by originator1 as name within the tenant of
   * the payment's bank; if none is found, a new one gets that name and tenant.
   */
  public static void saveOriginatorFromPayment(DTAZVPayment payment) {

    PaymentOriginator paymentOriginator = PaymentOriginator.findOriginatorByName(PaymentType.DTAZV,
        payment.getOriginator1(), payment.getBank().getTenant());

    DTAZVOriginator dtazvOriginator;
    if (paymentOriginator == null) {
      dtazvOriginator = new DTAZVOriginator();
      dtazvOriginator.setName(payment.getOriginator1());
      dtazvOriginator.setTenant(payment.getBank().getTenant());
    } else {
      dtazvOriginator = new DTAZVOriginator(paymentOriginator);
    }

    // Stored values are overwritten from the payment: lines 2, 3 and 4 become name2, street and
    // town.
    dtazvOriginator.setName2(payment.getOriginator2());
    dtazvOriginator.setStreet(payment.getOriginator3());
    dtazvOriginator.setTown(payment.getOriginator4());
    dtazvOriginator.setContact(payment.getOriginatorContact());
    dtazvOriginator.save();
  }

}
