/*
 * Defines a recipient for foreign SEPA payments whose extra fields live in a
 * SepaForeignRecipientData object. createRecipientData creates that object, and each added getter
 * and setter forwards to it through a private cast helper. The class gives the shared recipient
 * framework its import composite and its modify wizard page. It adds the clearing system, fee
 * type, LEI, intermediary BIC and bank address to the difference check. Two static helpers store
 * or refresh a recipient after a SEPAPayment, first looking up a stored one by name, IBAN, BIC and
 * tenant.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.AbstractRecipientWithAddress;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.FileImportPage;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.banking.sepa.api.SepaForeignRecipientData;
import de.garvovio.format.AddressData;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public final class SEPAForeignRecipient extends AbstractRecipientWithAddress {

	public SEPAForeignRecipient() {
		super(PaymentType.SEPA_FOREIGN);
	}

	public SEPAForeignRecipient(PaymentRecipient rad) {
		super(rad);
	}

	public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings dialogSettings) {
		// This overload passes a null FileImportPage to the composite.
		return new SEPAForeignRecipientImportComposite(parent, dialogSettings, null);
	}

	public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings dialogSettings,
			FileImportPage page) {
		return new SEPAForeignRecipientImportComposite(parent, dialogSettings, page);
	}

	protected BaseWizardPage[] getModifyPages() {
		return new BaseWizardPage[] { new SEPAForeignRecipientPage(this) };
	}

	/**
	 * The cast in getSepaForeignRecipientData expects recipientData to be a
	 * SepaForeignRecipientData, and this method is what sets it to one.
	 */
	protected void createRecipientData(PaymentRecipient paymentRecipient) throws IOException {
		this.recipientData = new SepaForeignRecipientData();
		this.recipientData.setPaymentRecipient(paymentRecipient);
	}

	@Override
	public final AddressData getAddress() {
		return getSepaForeignRecipientData().getAddress();
	}

	public void setAddress(AddressData address) {
		getSepaForeignRecipientData().setAddress(address);
	}

	public AddressData getBankAddress() {
		return getSepaForeignRecipientData().getBankAddress();
	}

	public void setBankAddress(AddressData bankAddress) {
		getSepaForeignRecipientData().setBankAddress(bankAddress);
	}

	public String getClearingSystemId() {
		return getSepaForeignRecipientData().getClearingSystemId();
	}

	public void setClearingSystemId(String clearingSystemId) {
		getSepaForeignRecipientData().setClearingSystemId(clearingSystemId);
	}

	public String getFeeType() {
		return getSepaForeignRecipientData().getFeeType();
	}

	public void setFeeType(String feeType) {
		getSepaForeignRecipientData().setFeeType(feeType);
	}

	public String getLeiNumber() {
		return getSepaForeignRecipientData().getLeiNumber();
	}

	public void setLeiNumber(String leiNumber) {
		getSepaForeignRecipientData().setLeiNumber(leiNumber);
	}

	public String getIntermediaryBic() {
		return getSepaForeignRecipientData().getIntermediaryBic();
	}

	public void setIntermediaryBic(String intermediaryBic) {
		getSepaForeignRecipientData().setIntermediaryBic(intermediaryBic);
	}

	/**
	 * Casts the inherited field, and throws ClassCastException if recipientData holds any other
	 * type.
	 */
	private SepaForeignRecipientData getSepaForeignRecipientData() {
		return (SepaForeignRecipientData) this.recipientData;
	}

	@Override
	public void findAdditionalDifferences(ArrayList<Difference> differences, AbstractRecipient compare) {
		super.findAdditionalDifferences(differences, compare);
		// The base comparison has already run. The foreign-only fields are compared only against
		// another SEPAForeignRecipient, so for any other type the list keeps just the base
		// differences.
		if (!(compare instanceof SEPAForeignRecipient)) {
			return;
		}
		SEPAForeignRecipient compareSEPAForeign = (SEPAForeignRecipient) compare;

		// Compare clearing system ID.
		Difference.compareValues(differences, GeneralTexts.DEFAULT.CLEARING_SYSTEM, this.getClearingSystemId(),
				compareSEPAForeign.getClearingSystemId());

		// Compare fee type.
		Difference.compareValues(differences, GeneralTexts.DEFAULT.FEE_TYPE, this.getFeeType(),
				compareSEPAForeign.getFeeType());

		// Compare LEI.
		Difference.compareValues(differences, GeneralTexts.DEFAULT.LEI, this.getLeiNumber(),
				compareSEPAForeign.getLeiNumber());

		// Compare intermediary BIC.
		Difference.compareValues(differences, GeneralTexts.DEFAULT.CORRESPONDENT_BANK_BIC, this.getIntermediaryBic(),
				compareSEPAForeign.getIntermediaryBic());

		// Compare bank address.
		Difference.findDifferences(differences, this.getBankAddress(), compareSEPAForeign.getBankAddress(), true);
	}

	/**
	 * Blank recipient names are skipped. With no stored match, a new recipient is built from the
	 * payment's name, IBAN, BIC, clearing system, addresses and bank name. A stored match keeps
	 * those fields and is only flagged to bypass four-eyes. In both cases the purpose, the fee
	 * type (taken from the charge bearer), the LEI, the intermediary BIC and the last usage are
	 * overwritten, and then the recipient is saved.
	 */
	public static void saveRecipientFromPayment(SEPAPayment payment) {
		String rName = payment.getRecipient();
		if (rName == null || rName.trim().length() == 0) {
			return;
		}

		SEPAForeignRecipient rad = getRecipientFromPayment(payment);

		if (rad == null) {
			// Asks for a display name not yet used for this type and tenant; a null result ends
			// the method without saving anything.
			String displayName = RecipientData.getUniqueDisplayName(rName, PaymentType.SEPA_FOREIGN,
					payment.getBank().getTenant());
			if (displayName == null) {
				return;
			}

			rad = new SEPAForeignRecipient();
			rad.setDisplayName(displayName);
			rad.setName(payment.getRecipient());
			rad.setTenant(payment.getBank().getTenant());

			rad.setAccountNumber(payment.getRecipientIban());
			rad.setBankCode(payment.getRecipientBic());

			rad.setClearingSystemId(payment.getRecipientClearingSystemId());

			rad.setAddress(payment.getRecipientAddressData());

			rad.setBankName(payment.getRecipientBankName());
			rad.setBankAddress(payment.getRecipientBankAddressData());
		} else {
			// The stored recipient's name, account, bank and address fields are left as they are.
			if (rad.recipientData != null) {
				// Bypass any four-eyes-principle.
				rad.recipientData.setBypassFourEyes(true);
			}
		}

		rad.setPurpose(payment.getPurpose());

		// Fee type.
		rad.setFeeType(payment.getChargeBearer());

		// LEI
		rad.setLeiNumber(payment.getRecipientLei());

		// Intermediary BIC
		rad.setIntermediaryBic(payment.getIntermediaryBic());

		// Stamps the current time as the last usage before saving.
		rad.setLastUsage(new Timestamp(new java.util.Date().getTime()));
		rad.save();
	}

	/**
	 * Refreshes only the purpose, fee type and last usage of a stored match and does nothing when
	 * none is found. Unlike saveRecipientFromPayment it never creates a recipient, sets no
	 * four-eyes bypass and does not check the name.
	 */
	public static void saveRecipientPurposeAndFeeTypeFromPayment(SEPAPayment payment) {
		SEPAForeignRecipient rad = getRecipientFromPayment(payment);

		if (rad != null) {
			rad.setPurpose(payment.getPurpose());
			rad.setFeeType(payment.getChargeBearer());
			rad.setLastUsage(new Timestamp(new java.util.Date().getTime()));
			rad.save();
		}
	}

	/**
	 * Returns null when no stored PaymentRecipient matches the payment's name, IBAN, BIC and
	 * tenant; otherwise it wraps the found row.
	 */
	private static SEPAForeignRecipient getRecipientFromPayment(SEPAPayment payment) {
		SEPAForeignRecipient rad = null;
		PaymentRecipient pr = PaymentRecipient.findRecipientByAccountInfo(PaymentType.SEPA_FOREIGN,
				payment.getRecipient(), payment.getRecipientIban(), payment.getRecipientBic(),
				payment.getBank().getTenant());
		if (pr != null) {
			rad = new SEPAForeignRecipient(pr);
		}
		return rad;
	}
}
