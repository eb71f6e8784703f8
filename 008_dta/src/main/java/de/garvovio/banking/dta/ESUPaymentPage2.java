package de.garvovio.banking.dta;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * ESU wizard page implementation (enter data on originator and recipient).
 */
public class ESUPaymentPage2 extends DTAZVPaymentPage
{
  /**
   * Constructs wizard page
   * 
   * @param aPayment payment
   * @param isNewPayment flag whether payment is new or existing
   */
  public ESUPaymentPage2(final DTAZVPayment aPayment, final boolean isNewPayment)
  {
    super("ESUPaymentPage2", "ESUPaymentPage1", aPayment, isNewPayment);
  }

  @Override
  protected final String getContextHelpId()
  {
    return null;
  }

  @Override
  protected final void createGUIElements(final Composite composite)
  {
    // additional originator data
    final Group originatorgroup = createAdditionalOriginatorDataGroup(composite);
    createOriginatorName2Label(originatorgroup);
    createOriginatorName2TF(originatorgroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    createOriginatorStreetLabel(originatorgroup);
    createOriginatorStreetTF(originatorgroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    createOriginatorTownLabel(originatorgroup);
    createOriginatorTownTF(originatorgroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    createOriginatorContactLabel(originatorgroup);
    createOriginatorContactTF(originatorgroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    createReferenceLabel(originatorgroup);
    createReferenceTF(originatorgroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 27, false);
    // customer number
    createCustomerNumberLabel(originatorgroup);
    createCustomerNumberTF(originatorgroup);

    // additional recipient data
    final Group recipientgroup = createAdditionalRecipientDataGroup(composite);
    createRecipientName2Label(recipientgroup);
    createRecipientName2TF(recipientgroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    createRecipientStreetLabel(recipientgroup);
    createRecipientStreetTF(recipientgroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    createRecipientTownLabel(recipientgroup);
    createRecipientTownTF(recipientgroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    createRecipientCountryLabel(recipientgroup);
    createRecipientCountryCombo(recipientgroup);
  }

  @Override
  public void initialize()
  {
    if (isNewPayment)
    {
      // New payments start from initializeCustomerNumber rather than stored values; the other
      // fields stay empty.
      initializeCustomerNumber();
    }
    else
    {
      DTAZVPayment dtazv = (DTAZVPayment) payment;

      setOriginatorName2(dtazv.getOriginator2());
      setOriginatorStreet(dtazv.getOriginator3());
      setOriginatorTown(dtazv.getOriginator4());
      setOriginatorContact(dtazv.getOriginatorContact());
      setReference(dtazv.getOriginatorReference());
      setCustomerNumber(dtazv.getCustomerNumber());

      setRecipientName2(dtazv.getRecipient2());
      setRecipientStreet(dtazv.getRecipient3());
      setRecipientTown(dtazv.getRecipient4());
      setRecipientCountryCode(dtazv.getRecipientCountry());
    }
    // Runs for new and existing payments alike, so the completion state matches the loaded values
    // before the user edits anything.
    checkData();
  }

  @Override
  public void checkData()
  {
    if (isReadOnly)
    {
      return;
    }

    // Stops at the first failing check; the country, warning and recipient-name checks of the
    // first page are not repeated here.
    if (!isOriginatorName2Valid() || !isOriginatorStreetValid() || !isOriginatorTownValid() || !isOriginatorContactValid() || !isReferenceValid() || !isRecipientName2Valid() || !isRecipientStreetValid() || !isRecipientTownValid() || !isRecipientCountryValid() || !isCustomerNumberValid())
    {
      return;
    }
    // Both messages are cleared before completion, so text left by an earlier failed check does
    // not remain on screen.
    setErrorMessage(null);
    setMessage(null);
    setPageComplete(true);
  }

  @Override
  public void saveData()
  {
    DTAZVPayment zvPayment = (DTAZVPayment) payment;
    zvPayment.setOriginator2(getOriginatorName2());
    zvPayment.setOriginator3(getOriginatorStreet());
    zvPayment.setOriginator4(getOriginatorTown());
    zvPayment.setOriginatorReference(getReference());
    zvPayment.setOriginatorContact(getOriginatorContact());
    // The customer number text is parsed as a long, so an empty or non-numeric value throws
    // NumberFormatException. storeDefaultCustomerNumber runs only after a successful parse.
    zvPayment.setCustomerNumber(Long.parseLong(getCustomerNumber()));
    storeDefaultCustomerNumber();

    zvPayment.setRecipient2(getRecipientName2());
    zvPayment.setRecipient3(getRecipientStreet());
    zvPayment.setRecipient4(getRecipientTown());
    // The recipient country is stored as the code chosen in the country combo.
    zvPayment.setRecipientCountry(getRecipientCountryCode());
  }
}
