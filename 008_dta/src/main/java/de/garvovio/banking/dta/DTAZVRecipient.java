/*
 * Keeps DTAZV recipients in the payment recipient store, with every DTAZV-specific field held in a
 * DtazvRecipientData. Its static helpers find the stored recipient that matches a payment, or
 * create one, and copy the payment's recipient, bank, purpose and fee fields into it before
 * saving. Lookup first tries a direct account-info search for non-cheque payments, then compares
 * each recipient of the payment's tenant field by field. A BIC written as "///" plus eight
 * characters is cut to the eight characters before it is compared or stored.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.banking.dta.api.DtazvRecipientData;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public final class DTAZVRecipient extends AbstractRecipient {

	public DTAZVRecipient() {
		super(PaymentType.DTAZV);
	}

	public DTAZVRecipient(PaymentRecipient paymentRecipient) {
		super(paymentRecipient);
	}

	public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings dialogSettings) {
		return new DTAZVRecipientImportComposite(parent, dialogSettings);
	}

	protected BaseWizardPage[] getModifyPages() {
		return new BaseWizardPage[] { new DTAZVRecipientPage(this) };
	}

	/**
	 * Installs the DtazvRecipientData that every accessor below casts recipientData to, so
	 * recipientData must be of that type.
	 */
	protected void createRecipientData(PaymentRecipient paymentRecipient) throws IOException {
		recipientData = new DtazvRecipientData();
		recipientData.setPaymentRecipient(paymentRecipient);
	}

	public String getName2() {
		return getDtazvRecipientData().getName2();
	}

	public void setName2(String name2) {
		getDtazvRecipientData().setName2(name2);
	}

	public String getStreet() {
		return getDtazvRecipientData().getStreet();
	}

	public void setStreet(String street) {
		getDtazvRecipientData().setStreet(street);
	}

	public String getTown() {
		return getDtazvRecipientData().getTown();
	}

	public void setTown(String town) {
		getDtazvRecipientData().setTown(town);
	}

	public String getCountry() {
		return getDtazvRecipientData().getCountry();
	}

	public void setCountry(String country) {
		getDtazvRecipientData().setCountry(country);
	}

	public String getBankName2() {
		return getDtazvRecipientData().getBankName2();
	}

	public void setBankName2(String bankName2) {
		getDtazvRecipientData().setBankName2(bankName2);
	}

	public String getBankStreet() {
		return getDtazvRecipientData().getBankStreet();
	}

	public void setBankStreet(String bankStreet) {
		getDtazvRecipientData().setBankStreet(bankStreet);
	}

	public String getBankTown() {
		return getDtazvRecipientData().getBankTown();
	}

	public void setBankTown(String bankTown) {
		getDtazvRecipientData().setBankTown(bankTown);
	}

	public String getBankCountry() {
		return getDtazvRecipientData().getBankCountry();
	}

	public void setBankCountry(String bankCountry) {
		getDtazvRecipientData().setBankCountry(bankCountry);
	}

	public String getPurpose1() {
		return getDtazvRecipientData().getPurpose1();
	}

	public void setPurpose1(String purpose1) {
		getDtazvRecipientData().setPurpose1(purpose1);
	}

	public String getPurpose2() {
		return getDtazvRecipientData().getPurpose2();
	}

	public void setPurpose2(String purpose2) {
		getDtazvRecipientData().setPurpose2(purpose2);
	}

	public String getPurpose3() {
		return getDtazvRecipientData().getPurpose3();
	}

	public void setPurpose3(String purpose3) {
		getDtazvRecipientData().setPurpose3(purpose3);
	}

	public String getPurpose4() {
		return getDtazvRecipientData().getPurpose4();
	}

	public void setPurpose4(String purpose4) {
		getDtazvRecipientData().setPurpose4(purpose4);
	}

	/**
	 * Throws ClassCastException if recipientData holds another type and NullPointerException in
	 * callers if it is null.
	 */
	private DtazvRecipientData getDtazvRecipientData() {
		return (DtazvRecipientData) recipientData;
	}

	public static void saveRecipientFromPayment(DTAZVPayment payment) {
		DTAZVRecipient dtazvRecipient = getRecipientFromPayment(payment);
		if (dtazvRecipient == null) {
			String displayName = RecipientData.getUniqueDisplayName(payment.getRecipient1(), PaymentType.DTAZV, payment.getBank().getTenant());
			if (displayName == null) {
				return;
			}
			dtazvRecipient = new DTAZVRecipient();
			dtazvRecipient.setDisplayName(displayName);
			dtazvRecipient.setName(payment.getRecipient1());
			dtazvRecipient.setTenant(payment.getBank().getTenant());
		}
		else {
			// automatic updates of an existing recipient bypass the four eyes principle
			if(dtazvRecipient.recipientData != null) {
				dtazvRecipient.recipientData.setBypassFourEyes(true);
			}
		}
		// Optional fields are overwritten only when the payment has a non-empty value, and that
		// value is trimmed, so blank payment fields keep the stored values.
		if (!StringUtils.isEmpty(payment.getRecipient2())) {
			dtazvRecipient.setName2(payment.getRecipient2().trim());
		}
		if (!StringUtils.isEmpty(payment.getRecipient3())) {
			dtazvRecipient.setStreet(payment.getRecipient3().trim());
		}
		if (!StringUtils.isEmpty(payment.getRecipient4())) {
			dtazvRecipient.setTown(payment.getRecipient4().trim());
		}
		if (!StringUtils.isEmpty(payment.getRecipientCountry())) {
			dtazvRecipient.setCountry(payment.getRecipientCountry().trim());
		}
		if (!StringUtils.isEmpty(payment.getRecipientIban())) {
			dtazvRecipient.setAccountNumber(payment.getRecipientIban().trim());
		}
		if (!StringUtils.isEmpty(payment.getRecipientBic())) {
			// Stores the BIC without its "///" prefix so later lookups compare like with like.
			dtazvRecipient.setBankCode(formatBicFromPayment(payment.getRecipientBic().trim()));
		}
		if (!StringUtils.isEmpty(payment.getRecipientBank1())) {
			dtazvRecipient.setBankName(payment.getRecipientBank1().trim());
		}
		if (!StringUtils.isEmpty(payment.getRecipientBank2())) {
			dtazvRecipient.setBankName2(payment.getRecipientBank2().trim());
		}
		if (!StringUtils.isEmpty(payment.getRecipientBank3())) {
			dtazvRecipient.setBankStreet(payment.getRecipientBank3().trim());
		}
		if (!StringUtils.isEmpty(payment.getRecipientBank4())) {
			dtazvRecipient.setBankTown(payment.getRecipientBank4().trim());
		}
		if (!StringUtils.isEmpty(payment.getRecipientBankCountry())) {
			dtazvRecipient.setBankCountry(payment.getRecipientBankCountry().trim());
		}
		// Purposes and fee type are copied unconditionally, so a null payment value clears the
		// stored one.
		dtazvRecipient.setPurpose(payment.getPurpose1());
		dtazvRecipient.setPurpose2(payment.getPurpose2());
		dtazvRecipient.setPurpose3(payment.getPurpose3());
		dtazvRecipient.setPurpose4(payment.getPurpose4());
		dtazvRecipient.setFeeType(payment.getFeeType());
		// Stamps the last-usage time with the current time before saving.
		dtazvRecipient.setLastUsage(new Timestamp(new Date().getTime()));
		dtazvRecipient.save();
	}

	@Deprecated
	public static void saveRecipientPurposeFromPayment(DTAZVPayment payment) {
		DTAZVRecipient dtazvRecipient = getRecipientFromPayment(payment);
		if (dtazvRecipient != null) {
			dtazvRecipient.setPurpose(payment.getPurpose1());
			dtazvRecipient.setPurpose2(payment.getPurpose2());
			dtazvRecipient.setPurpose3(payment.getPurpose3());
			dtazvRecipient.setPurpose4(payment.getPurpose4());
			dtazvRecipient.save();
		}
	}

	public String getFeeType() {
		return getDtazvRecipientData().getFeeType();
	}

	public void setFeeType(String feeType) {
		getDtazvRecipientData().setFeeType(feeType);
	}

	public static DTAZVRecipient getRecipientFromPayment(DTAZVPayment payment) {
		// Normalised first because stored bank codes are saved without the "///" prefix.
		String bic = formatBicFromPayment(payment.getRecipientBic());
		boolean isChequeType = DtazvApi.isChequePaymentType(payment.getDtazvPaymentType());
		// For non-cheque types a direct search by name, IBAN, BIC and tenant is tried first, and
		// any hit wins.
		if (!isChequeType) {
			// try easy way
			PaymentRecipient paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.DTAZV, payment.getRecipient1(), payment.getRecipientIban(), bic, payment.getBank().getTenant());
			if (paymentRecipient != null) {
				return new DTAZVRecipient(paymentRecipient);
			}
		}
		// Types "13" and "11" match without comparing the bank name and address.
		boolean isStandardType = "13".equals(payment.getPaymentType()) || "11".equals(payment.getPaymentType());
		// compare all recipients of the tenant field by field
		for (PaymentRecipient recipient : (List<PaymentRecipient>) (List) PaymentRecipient.findRecipientsForPaymentType(PaymentType.DTAZV, Arrays.asList(payment.getBank().getTenant()))) {
			DTAZVRecipient dtazvRecipient = new DTAZVRecipient(recipient);
			if (areObjectsEqual(payment.getRecipient1(), dtazvRecipient.getName()) && areObjectsEqual(payment.getRecipient2(), dtazvRecipient.getName2()) && areObjectsEqual(payment.getRecipient3(), dtazvRecipient.getStreet()) && areObjectsEqual(payment.getRecipient4(), dtazvRecipient.getTown())
					&& areObjectsEqual(payment.getRecipientCountry(), dtazvRecipient.getCountry())) {
				// Cheque types match on name, address and country alone. The first qualifying
				// recipient in search order is returned, and null if none qualifies.
				if (isChequeType) {
					return dtazvRecipient;
				}
				else if (areObjectsEqual(payment.getRecipientIban(), dtazvRecipient.getAccountNumber()) && areObjectsEqual(bic, dtazvRecipient.getBankCode())) {
					if (isStandardType) {
						// bank name and address are not compared for these payment types
						return dtazvRecipient;
					}
					else if (areObjectsEqual(payment.getRecipientBank1(), dtazvRecipient.getBankName()) && areObjectsEqual(payment.getRecipientBank2(), dtazvRecipient.getBankName2()) && areObjectsEqual(payment.getRecipientBank3(), dtazvRecipient.getBankStreet())
							&& areObjectsEqual(payment.getRecipientBank4(), dtazvRecipient.getBankTown()) && areObjectsEqual(payment.getRecipientBankCountry(), dtazvRecipient.getBankCountry())) {
						return dtazvRecipient;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Strips "///" only when exactly eight characters follow it, e.g. "///ABCDEFGH" gives
	 * "ABCDEFGH", while "///ABCDEFGHXYZ" and null come back unchanged.
	 */
	public static String formatBicFromPayment(String bic) {
		if (bic != null && bic.length() == "///".length() + 8 && bic.startsWith("///")) {
			return bic.substring("///".length());
		}
		return bic;
	}

	/**
	 * Removes a single leading slash, e.g. "/X123" gives "X123" and "//X" gives "/X". Null comes
	 * back unchanged.
	 */
	public static String formatIbanFromPayment(String iban) {
		if (iban != null && iban.startsWith("/")) {
			return iban.substring(1);
		}
		return iban;
	}

	/**
	 * Null-safe equality: two nulls are equal, but null and "" are not, so an empty stored field
	 * does not match a null payment field.
	 */
	private static boolean areObjectsEqual(Object o1, Object o2) {
		if (o1 == null) {
			return o2 == null;
		}
		else if (o2 == null) {
			return false;
		}
		return o1.equals(o2);
	}
}
