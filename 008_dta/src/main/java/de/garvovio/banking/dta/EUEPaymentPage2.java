/*
 * Builds the second page of the payment wizard. One group holds additional originator data (second
 * name, street, town, contact, reference, customer number). A second group holds recipient data
 * (second name, street, town, country). Federal state, company number and the message buttons
 * exist only while displayObsoleteMessageFields is set, and initialize restores their values under
 * the same condition. For a new payment, initialize sets default message flags and the customer
 * number. For an existing payment it copies the stored fields. Both paths end in checkData.
 * saveData writes the fields back, parsing the customer number as a long.
 */
package de.garvovio.banking.dta;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class EUEPaymentPage2 extends DTAZVPaymentPage {


  public EUEPaymentPage2(DTAZVPayment payment, boolean newPayment) {
    super("EUEPaymentPage2New", "EUEPaymentPage1", payment, newPayment);
  }

  @Override
  protected final String getContextHelpId() {
    return Activator.getDefault().getBundle().getSymbolicName() + '.' + "payments_european_express_data";
  }


  @Override
  protected final void createGUIElements(Composite parent) {


    // The returned Group is the parent for the following originator controls, so they are laid out
    // inside it.
    final Group additionalOriginatorDataGroup = createAdditionalOriginatorDataGroup(parent);

    createOriginatorName2Label(additionalOriginatorDataGroup);
    createOriginatorName2TF(additionalOriginatorDataGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);

    createOriginatorStreetLabel(additionalOriginatorDataGroup);
    createOriginatorStreetTF(additionalOriginatorDataGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);

    createOriginatorTownLabel(additionalOriginatorDataGroup);
    createOriginatorTownTF(additionalOriginatorDataGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);

    // The same flag guards the restore in initialize, so values are only set on controls that
    // exist.
    if (displayObsoleteMessageFields) {
      
      createOriginatorFederalStateLabel(additionalOriginatorDataGroup);
      createOriginatorFederalStateCombo(additionalOriginatorDataGroup);

      createOriginatorCompanyNumberLabel(additionalOriginatorDataGroup);
      // The company number accepts DTAUSPayment.DIGITS and at most 8 characters.
      createOriginatorCompanyNumberTF(additionalOriginatorDataGroup, DTAUSPayment.DIGITS, 8);
    }
    
    createOriginatorContactLabel(additionalOriginatorDataGroup);
    createOriginatorContactTF(additionalOriginatorDataGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    
    
    

    createReferenceLabel(additionalOriginatorDataGroup);
    // The reference is limited to 27 characters, unlike the 35 used elsewhere on this page.
    createReferenceTF(additionalOriginatorDataGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 27, false);

    createCustomerNumberLabel(additionalOriginatorDataGroup);
    createCustomerNumberTF(additionalOriginatorDataGroup);
    
    // The message buttons sit in their own group directly on parent, between the originator and
    // recipient groups.
    if (displayObsoleteMessageFields) {
      createMessageButtonsGroup(parent);
    }


    final Group additionalRecipientDataGroup = createAdditionalRecipientDataGroup(parent);
    
    createRecipientName2Label(additionalRecipientDataGroup);
    createRecipientName2TF(additionalRecipientDataGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    
    createRecipientStreetLabel(additionalRecipientDataGroup);
    createRecipientStreetTF(additionalRecipientDataGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    
    createRecipientTownLabel(additionalRecipientDataGroup);
    createRecipientTownTF(additionalRecipientDataGroup, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    
    createRecipientCountryLabel(additionalRecipientDataGroup);
    createRecipientCountryCombo(additionalRecipientDataGroup);
    
  }
  
  
  @Override
  public void initialize() {
    if (isNewPayment) {
      
      // New payments start with both message flags set to false.
      setMessageFlags(false, false); // default for message flags
      
      initializeCustomerNumber();
      
    } else {
      
      final DTAZVPayment payment = (DTAZVPayment)super.payment;
      
      setOriginatorName2(payment.getOriginator2());
      setOriginatorStreet(payment.getOriginator3());
      setOriginatorTown(payment.getOriginator4());
      setOriginatorContact(payment.getOriginatorContact());
      setReference(payment.getOriginatorReference());
      if (displayObsoleteMessageFields) {
        setOriginatorFederalState(payment.getFederalState());
        setOriginatorCompanyNumber(payment.getCompanyNumber());

        // The relay flag also tells the message overview page whether messages are needed. That
        // page is only updated when one is linked.
        final boolean doRelayMessage = payment.getDoRelayMessage();
        setMessageFlags(doRelayMessage, payment.getDoRestrictMessage());
        if (messageOverviewPage != null) {
          messageOverviewPage.setNeedMessages(doRelayMessage);
        }
      }
      
      setCustomerNumber(payment.getCustomerNumber());
      
      setRecipientName2(payment.getRecipient2());
      setRecipientStreet(payment.getRecipient3());
      setRecipientTown(payment.getRecipient4());
      
      setRecipientCountryCode(payment.getRecipientCountry());
      
    }
    
    // Validates after both branches so the page state matches the loaded values.
    checkData();
  }
  
  
  @Override
  public void checkData() {
    if (isReadOnly) {
      return;
    }
    
    // Validation stops at the first failing field. The page state changes only when all ten fields
    // pass.
    if (isOriginatorName2Valid()
        && isOriginatorStreetValid() 
        && isOriginatorTownValid() 
        && isOriginatorContactValid() 
        && isReferenceValid() 
        && isRecipientName2Valid()
        && isRecipientStreetValid()
        && isRecipientTownValid()
        && isRecipientCountryValid()
        && isCustomerNumberValid()) {
      

      setErrorMessage(null);
      setMessage(null);
      
      setPageComplete(true);
    }
  }
  

  @Override
  public void saveData() {
    final DTAZVPayment payment = (DTAZVPayment)super.payment;
    
    payment.setOriginator2(getOriginatorName2());
    payment.setOriginator3(getOriginatorStreet());
    payment.setOriginator4(getOriginatorTown());
    
    payment.setOriginatorReference(getReference());
    payment.setOriginatorContact(getOriginatorContact());
    

    // An empty or non-numeric customer number throws NumberFormatException. In that case the
    // default number is not stored either.
    payment.setCustomerNumber(Long.parseLong(getCustomerNumber()));
    storeDefaultCustomerNumber();

    payment.setRecipient2(getRecipientName2());
    payment.setRecipient3(getRecipientStreet());
    payment.setRecipient4(getRecipientTown());
    
    payment.setRecipientCountry(getRecipientCountryCode());
  }

}
