/*
 * Originator page for DTAZV payments that adds second name, street, town and contact fields to the
 * shared originator page. Each field uses the DTAZV GUI character pattern and a length of 35, the
 * same as the name. Fields are filled from the originator when the controls are created.
 * loadOriginatorInfo copies them back. checkData marks the page complete once every validator
 * passes.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.OriginatorPage;

import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Composite;

/**
 * The Class DTAZVOriginatorPage.
 */
public final class DTAZVOriginatorPage extends OriginatorPage<DTAZVOriginator> {

  /**
   * Instantiates a new DTAZV originator page.
   * 
   * @param originator the originator
   */
  public DTAZVOriginatorPage(DTAZVOriginator originator) {
    // Passes the DTAZV payment type so the base page works with originators of this type.
    super("DTAZVOriginatorPage", "DTAZVOriginatorPage", PaymentType.DTAZV, originator);
  }

  @Override
  protected String convertString(String s, int length) {
    // Uses the same DTAZV string conversion as the message pages.
    return DTAUtil.getDtazvString(s, length);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.garvovio.banking.payments.core.OriginatorPage#checkData()
   */
  public void checkData() {

    // Validators run in order and stop at the first false. If any fails, this method leaves the
    // error and completion state as they are.
    if (isOriginatorNameValid() && isOriginatorNameAllowed() && isOriginatorName2Valid()
      && isOriginatorStreetValid() && isOriginatorTownValid() && isOriginatorContactValid()) {
      setErrorMessage(null);
      setMessage(null);
      setPageComplete(true);
    }
  }

  protected final String getContextHelpId() {
    return "de.garvovio.banking.dta.payments_originator_foreign";
  }

  @Override
  protected void internalCreateControl(Composite parent) {
    createOriginatorName2Label(parent);
    // Each field follows the same steps: label, text field with pattern and length, then the
    // originator's stored value.
    createOriginatorName2TF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    setOriginatorName2(originator.getName2());

    createOriginatorStreetLabel(parent);
    createOriginatorStreetTF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    setOriginatorStreet(originator.getStreet());

    createOriginatorTownLabel(parent);
    createOriginatorTownTF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    setOriginatorTown(originator.getTown());
    
    createOriginatorContactLabel(parent);
    createOriginatorContactTF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    setOriginatorContact(originator.getContact());

  }

  @Override
  protected Pattern getOriginatorNamePattern() {
    return DTAUtil.DTAZV_GUI_CHARACTER_PATTERN;
  }

  @Override
  protected int getOriginatorNameLength() {
    return 35;
  }

  @Override
  protected void loadOriginatorInfo() {
    // Copies the four extra fields into the originator data; the name is not among them.
    originator.setName2(getOriginatorName2());
    originator.setStreet(getOriginatorStreet());
    originator.setTown(getOriginatorTown());
    originator.setContact(getOriginatorContact());
  }

}
