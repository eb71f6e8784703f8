/*
 * Recipient wrapper for SEPA direct debit mandates. It keeps the mandate id on the
 * PaymentRecipient itself. All other mandate fields live in a SepaMandateData held in the
 * inherited recipientData. The accessors delegate to one of these two, and
 * findAdditionalDifferences compares the mandate fields for the change-confirmation view. The
 * static saveRecipientFromPayment looks up a mandate by the payment's mandate id and tenant,
 * updates or creates it, stamps its last use and saves it. Lookup, update and save all happen
 * inside that one call.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.AbstractRecipientWithAddress;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.RecipientContentProvider;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.banking.sepa.api.SepaMandateData;
import de.garvovio.format.AddressData;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

/**
 *
 * Recipient data wrapper for SEPA mandates
 * <br>
 * <br>
 *
 */
public final class SEPAMandate extends AbstractRecipientWithAddress {

   public SEPAMandate() {
      // A new, empty mandate is typed MANDATE; the recipient constructor instead wraps a stored
      // record.
      super(PaymentType.MANDATE);
   }
   
   public SEPAMandate(PaymentRecipient recipient) {
	   super(recipient);
   }
   
   protected String getConfirmWizardTitle(boolean forCreateByImport) {
	   // The import path asks to confirm creation, every other path to confirm modification.
	   if (forCreateByImport) {
		   return PaymentApiMessages.getString("Mandate.confirmCreation.title");
	   } else {
		   return PaymentApiMessages.getString("Mandate.confirmModification.title");
	   }
   }
   
   protected String getModifyWizardTitle() {
	   // In read-only mode the title is the plain mandate label instead of the modify dialog
	   // title.
	   return isReadOnly() ? GeneralTexts.DEFAULT.MANDATE : de.garvovio.banking.payments.core.Messages.getString("MandateModifyDialog.title");
   }
   
   protected BaseWizardPage[] getModifyPages() {
      // The page gets the flag value at the time this is called, so
      // addSavePermanentlyButtonInModifyDialog must be set before the modify pages are built.
      BaseWizardPage page = new SEPAMandatePage(this, addSavePermanentlyButtonInModifyDialog);
      return new BaseWizardPage[]{page};
   }

   public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings dialogSettings) {
      return new SEPAMandateImportComposite(parent, dialogSettings);
   }

   protected void createRecipientData(PaymentRecipient recipient) throws IOException {
      // Replaces recipientData with a fresh SepaMandateData bound to the recipient;
      // getSepaMandateData casts this field, so every delegating accessor relies on it.
      recipientData = new SepaMandateData();
      recipientData.setPaymentRecipient(recipient);
   }

   public String getMandateId() {
      // The id is read from the PaymentRecipient, not the mandate data, and it is the value
      // findSepaMandateByMandateId searches by.
      return getPaymentRecipient().getSepaMandateId();
   }

   public void setMandateId(String mandateId) {
      getPaymentRecipient().setSepaMandateId(mandateId);
   }

   public Date getMandateSignDate() {
      return getSepaMandateData().getMandateSignDate();
   }

   public void setMandateSignDate(Date mandateSignDate) {
      getSepaMandateData().setMandateSignDate(mandateSignDate);
   }

   public SepaSequenceType getSequenceType() {
      return getSepaMandateData().getSequenceType();
   }

   public void setSequenceType(SepaSequenceType sequenceType) {
      getSepaMandateData().setSequenceType(sequenceType);
   }

   public SepaDebitType getMandateType() {
      return getSepaMandateData().getMandateType();
   }

   public void setMandateType(SepaDebitType type) {
      getSepaMandateData().setMandateType(type);
   }

   public String getCreditorId() {
      return getSepaMandateData().getCreditorId();
   }

   public void setCreditorId(String v) {
      getSepaMandateData().setCreditorId(v);
   }

   public String getCreditor() {
      return getSepaMandateData().getCreditor();
   }

   public void setCreditor(String v) {
      getSepaMandateData().setCreditor(v);
   }

   public String getOriginalCreditorId() {
      return getSepaMandateData().getOriginalCreditorId();
   }

   public void setOriginalCreditorId(String v) {
      getSepaMandateData().setOriginalCreditorId(v);
   }

   public String getOriginalCreditor() {
      return getSepaMandateData().getOriginalCreditor();
   }

   public void setOriginalCreditor(String v) {
      getSepaMandateData().setOriginalCreditor(v);
   }

   public String getOriginalMandateId() {
      return getSepaMandateData().getOriginalMandateId();
   }

   public void setOriginalMandateId(String v) {
      getSepaMandateData().setOriginalMandateId(v);
   }

   public String getOriginalRecipientIban() {
      return getSepaMandateData().getOriginalRecipientIban();
   }

   public void setOriginalRecipientIban(String v) {
      getSepaMandateData().setOriginalRecipientIban(v);
   }

   public String getOriginalRecipientBic() {
      return getSepaMandateData().getOriginalRecipientBic();
   }

   public void setOriginalRecipientBic(String v) {
      getSepaMandateData().setOriginalRecipientBic(v);
   }

   public String getRecipientLeiNumber() {
      return getSepaMandateData().getLeiNumber();
   }

   public void setRecipientLeiNumber(String v) {
      getSepaMandateData().setLeiNumber(v);
   }

   @Override
   public final AddressData getAddress() {
      return getSepaMandateData().getAddress();
   }

   public void setAddress(AddressData address) {
      getSepaMandateData().setAddress(address);
   }

   @Override
   public void findAdditionalDifferences(ArrayList<Difference> ret, AbstractRecipient otherRecipient) {
      // The base differences are always added, but the mandate fields only when the other
      // recipient is also a SEPAMandate. Sign dates are compared as strings formatted in the
      // default locale, and sequence and debit types by their descriptions.
      super.findAdditionalDifferences(ret, otherRecipient);

      if (!(otherRecipient instanceof SEPAMandate)) {
         return;
      }

      SEPAMandate otherMandate = (SEPAMandate)otherRecipient;

      Difference.compareValues(ret, GeneralTexts.DEFAULT.MANDATE_REFERENCE, getMandateId(), otherMandate.getMandateId());
      Difference.compareValues(ret, GeneralTexts.DEFAULT.MANDATE_SIGN_DATE, Util.getFormattedExecutionTime(new Timestamp(getMandateSignDate().getTime()), Locale.getDefault()), Util.getFormattedExecutionTime(new Timestamp(otherMandate.getMandateSignDate().getTime()), Locale.getDefault()));
      Difference.compareValues(ret, GeneralTexts.DEFAULT.SEQUENCE_TYPE, getSequenceType().getDescription(), otherMandate.getSequenceType().getDescription());
      Difference.compareValues(ret, GeneralTexts.DEFAULT.DEBIT_TYPE, getMandateType().getDescription(), otherMandate.getMandateType().getDescription());
      Difference.compareValues(ret, GeneralTexts.DEFAULT.CREDITOR_REFERENCE, getCreditorId(), otherMandate.getCreditorId());
      Difference.compareValues(ret, GeneralTexts.DEFAULT.CREDITOR, getCreditor(), otherMandate.getCreditor());
      Difference.compareValues(ret, GeneralTexts.DEFAULT.LEI, getRecipientLeiNumber(), otherMandate.getRecipientLeiNumber());
   }

   public void removeMandateChanges() {
      // Clears all five original creditor, creditor id, mandate id, IBAN and BIC values so the
      // saved mandate keeps only the current ones.
      SepaMandateData data = getSepaMandateData();
      data.setOriginalCreditor(null);
      data.setOriginalCreditorId(null);
      data.setOriginalMandateId(null);
      data.setOriginalRecipientIban(null);
      data.setOriginalRecipientBic(null);
   }

   public static boolean isValuePresent(String value) {
      // True only for non-null text with a non-blank character, so "  " gives false and " a "
      // gives true.
      return value != null && value.trim().length() > 0;
   }

   /**
    * Saves the SEPA mandate data from the given payment. An existing mandate with the
    * payment's mandate id is updated, otherwise a new mandate is created.
    *
    * @param payment The payment to fetch the data from
    */
	public static void saveRecipientFromPayment(SEPAPayment payment) {
		// Null when no stored mandate with this id exists in the bank's tenant, which leads to the
		// create branch.
		SEPAMandate mandate = getMandateFromPayment(payment);
		if (mandate != null) {
			SepaMandateData recipientData = mandate.getSepaMandateData();
			recipientData.updateFromPayment(Activator.getBLLogger(), payment.getSEPAPaymentData());
			// Original values are dropped only after the update and only when the payment reports
			// a modified mandate.
			if (payment.hasModifiedMandate()) {
				mandate.removeMandateChanges();
			}
		} else {
			mandate = new SEPAMandate();
			SepaMandateData recipientData = mandate.getSepaMandateData();
			// The new mandate is built from the payment's bank and SEPA data instead of being
			// updated.
			recipientData.createFromPayment(Activator.getBLLogger(), payment.getBank(), payment.getSEPAPaymentData());
		}

		// Both the updated and the new mandate are marked to bypass four-eyes approval before
		// saving.
		if (mandate.recipientData != null) {
			mandate.recipientData.setBypassFourEyes(true);
		}
		
		// Last usage is set to the current time on every save through this method.
		mandate.setLastUsage(new Timestamp(new Date().getTime()));
		mandate.save();
	}
   
	protected void refreshTable() {
      // Both the mandate table and the general recipient table are refreshed.
      MandatesContentProvider.refreshTable();
      RecipientContentProvider.refreshTable();
	}

	private static SEPAMandate getMandateFromPayment(SEPAPayment payment) {
		// Lookup is scoped to the tenant of the payment's bank, so equal mandate ids in other
		// tenants are not found.
		PaymentRecipient recipient = PaymentRecipient.findSepaMandateByMandateId(payment.getMandateId(), payment.getBank().getTenant());
		if (recipient != null) {
			return new SEPAMandate(recipient);
		}
		return null;
	}

   private SepaMandateData getSepaMandateData() {
      // Valid once createRecipientData has installed a SepaMandateData.
      return (SepaMandateData)recipientData;
   }

   public void addSavePermanentlyButtonInModifyDialog(boolean value) {
      this.addSavePermanentlyButtonInModifyDialog = value;
   }

   /**
    * False unless set, so modify pages omit the save-permanently button by default.
    */
   private boolean addSavePermanentlyButtonInModifyDialog = false;
}
