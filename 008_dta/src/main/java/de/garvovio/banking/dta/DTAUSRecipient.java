package de.garvovio.banking.dta;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.RecipientContentProvider;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

/**
 * POJO for money transfer recipients with data specific to DTAUS payments.
 */
public final class DTAUSRecipient extends AbstractRecipient {
	
	/**
	 * Starts an empty recipient fixed to the DTAUS payment type, as the wizard and the CSV import
	 * use it.
	 */
	public DTAUSRecipient() {
		super(PaymentType.DTAUS);
	}
	
	/**
	 * Wraps an already persisted recipient, e.g. the historic copy the recipient page compares
	 * against.
	 */
	public DTAUSRecipient(PaymentRecipient paymentRecipient) {
		super(paymentRecipient);
	}
	
	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.AbstractRecipient#getModifyPages()
	 */
	protected BaseWizardPage[] getModifyPages() {
		return new BaseWizardPage[] { new DTAUSRecipientPage(this) };
	}

	/**
	 * Creates a new instance of the real importer.
	 * @see de.garvovio.banking.payments.core.AbstractRecipient#createImportComposite(org.eclipse.swt.widgets.Composite, org.eclipse.jface.dialogs.IDialogSettings)
	 */
	public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings dialogSettings) {
		return new DTAUSRecipientImportComposite(parent, dialogSettings);
	}
	
	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.AbstractRecipient#createRecipientData(de.garvovio.banking.database.vo.PaymentRecipient)
	 */
	protected void createRecipientData(PaymentRecipient paymentRecipient) throws IOException {
		// recipientData is replaced on every call, so any previously attached recipient data is
		// dropped.
		recipientData = new DtausRecipientData();
		recipientData.setPaymentRecipient(paymentRecipient);
	}
	
	/**
	 * Saves a recipient with the data of this payment. If there isn't already a persisted
	 * recipient with the data of this payment, a new one is created. The bank name, the
	 * purpose (if the payment has one) and the last usage are updated before saving.
	 * @param payment
	 */
	public static void saveRecipientFromPayment(DTAUSPayment payment) {
		// The lookup key is payment type, name, account number, BLZ and tenant. A match reuses
		// that row, so its display name is kept.
		PaymentRecipient recipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.DTAUS, payment.getRecipient(), payment.getRecipientAccNumber(), payment.getRecipientBlz(), payment.getBank().getTenant());
		
		if (recipient == null) {
			recipient = new PaymentRecipient();
			recipient.setPaymentType(PaymentType.DTAUS);
			recipient.setName(payment.getRecipient());
			recipient.setAccountNumber(payment.getRecipientAccNumber());
			recipient.setBankCode(payment.getRecipientBlz());
			recipient.setTenant(payment.getBank().getTenant());
			// Only new rows get a display name, made unique within the payment's tenant.
			recipient.setDisplayName(RecipientData.getUniqueDisplayName(payment.getRecipient(), PaymentType.DTAUS, payment.getBank().getTenant()));
		}
		
		// The bank name is always refreshed from the BLZ cache, even for existing recipients.
		recipient.setBankName(BLZCache.getBankName(payment.getRecipientBlz()));
		
		// A stored purpose is only overwritten when the payment has purpose lines. A null or empty
		// array keeps the old purpose. Lines are joined with \n.
		if (payment.getPurposeArr() != null && payment.getPurposeArr().length > 0) {
			recipient.setPurpose(StringUtils.getStringFromStringArray(payment.getPurposeArr(), "\n"));
		}
		
		recipient.setLastUsage(new Timestamp(new Date().getTime()));
		// Whether this save needs four-eyes approval comes from the current user's preference.
		recipient.save(Util.getCurrentUser(), PreferenceUtil.useFourEyesForRecipientRecording(Util.getCurrentUser()));
		// Refresh after saving so the recipient table shows the new or updated row.
		RecipientContentProvider.refreshTable();
	}	
	
	/**
	 * Returns a recipient from the given recipient collection whose properties match the properties of the payment.
	 * Recipients of other than the given payments payment type won't be matched (although they could possibly be a matching recipient as well). 
	 * @param payment
	 * @param recipients
	 * @return
	 */
	public static PaymentRecipient getRecipientFromPayment(DTAUSPayment payment, Collection<PaymentRecipient> recipients) {
		return getRecipient(payment.getRecipient(), payment.getRecipientAccNumber(), payment.getRecipientBlz(), recipients);
	}
	
	/**
	 * name, accountNumber and bankCode are dereferenced, so none may be null. Matching is exact
	 * and case-sensitive, and the first DTAUS match wins. Returns null if nothing matches or the
	 * collection is empty.
	 */
	public static PaymentRecipient getRecipient(String name, String accountNumber, String bankCode, Collection<PaymentRecipient> recipients) {
		for (PaymentRecipient recipient : recipients) {
			if (recipient.getPaymentType() == PaymentType.DTAUS) {
				if (name.equals(recipient.getName())) {
					if (accountNumber.equals(recipient.getAccountNumber())) {
						if (bankCode.equals(recipient.getBankCode())) {
							return recipient;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the persisted PaymentRecipient matching the account info of the given payment or null, if there isn't one.
	 * @param payment
	 * @return
	 */
	public static PaymentRecipient getRecipientFromPayment(DTAUSPayment payment) {
		return PaymentRecipient.findRecipientByAccountInfo(PaymentType.DTAUS, payment.getRecipient(), String.valueOf(payment.getAccNumber()), String.valueOf(payment.getBlz()), payment.getBank().getTenant());		
	}
	
	private final class DtausRecipientData extends RecipientData {
		/**
		 * Maybe not all properties were transferred from legacy data - try to fill at least the displayname.
		 * @see de.garvovio.banking.payments.api.RecipientData#loadFromMultiwebProperties(java.util.Properties)
		 */
		public void loadFromMultiwebProperties(Properties props) {
			// The name is set first because the display name is derived from it and made unique
			// within getTenant().
			setName(props.getProperty(MultiwebPropertiesKeys.NAME.name()));
			setDisplayName(getUniqueDisplayName(getName(), PaymentType.DTAUS, getTenant()));
			
			setAccountNumber(props.getProperty(MultiwebPropertiesKeys.ACCOUNTNO.name()));
			setBankCode(props.getProperty(MultiwebPropertiesKeys.BANKCODE.name()));

			String purpose = props.getProperty(MultiwebPropertiesKeys.PURPOSE.name());
			
			if (purpose != null) {
				// Multiweb purposes separate lines with '#'. They are stored with '\n', like
				// purposes saved from payments.
				setPurpose(purpose.replace('#', '\n'));
			}
			
			// This must follow setBankCode, since the bank name is looked up by that code.
			setBankName(BLZCache.getBankName(getBankCode()));
		}
		
		/* (non-Javadoc)
		 * @see de.garvovio.banking.payments.api.RecipientData#getPaymentType()
		 */
		public PaymentType getPaymentType() {
			return PaymentType.DTAUS;
		}
		
		/**
		 * There is no special info for a DTAUS recipient.
		 * @see de.garvovio.banking.payments.api.RecipientData#loadRecipientInfo()
		 */
		protected void loadRecipientInfo() throws IOException {
			
		}
		
		/**
		 * There is no special info for a DTAUS recipient.
		 * @see de.garvovio.banking.payments.api.RecipientData#buildRecipientInfo()
		 */
		protected void buildRecipientInfo() throws IOException {

		}
		
		/**
		 * Check if there are changes for DTAUS recipients that need to be approved before application.
		 * @param persistedPaymentRecipient
		 * @return
		 */
		protected boolean hasFourEyesChange(PaymentRecipient persistedPaymentRecipient) {
			// Only changes found by hasGeneralChanges require approval for DTAUS recipients.
			if (hasGeneralChanges(persistedPaymentRecipient)) {
				return true;
			}
			
			return false;
		}
		
		/**
		 * @see de.garvovio.banking.payments.api.RecipientData#csvExport(java.io.Writer, de.garvovio.banking.database.vo.User, java.util.Locale, char, boolean, java.lang.String)
		 */
		public void csvExport(Writer writer, User user, Locale locale, char fieldSeparator, boolean exportHeaders, String textDelimiter) throws IOException {
			// Header and data rows must keep the same column order: format, display name, name,
			// account number, BLZ, bank, purpose.
			if (exportHeaders) {
				writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.format"), false, fieldSeparator, textDelimiter); //$NON-NLS-1$
				writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.displayName"), false, fieldSeparator, textDelimiter); //$NON-NLS-1$
				writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.name"), false, fieldSeparator, textDelimiter); //$NON-NLS-1$
				writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.accountNumber"), false, fieldSeparator, textDelimiter); //$NON-NLS-1$
				writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.bankleitzahl"), false, fieldSeparator, textDelimiter); //$NON-NLS-1$
				writeCsvFieldToWriter(writer, BankingApiMessages.getString("GeneralMessages.bank"), false, fieldSeparator, textDelimiter); //$NON-NLS-1$
				// Purpose is the only column written with true, in header and data rows alike, and
				// it must stay last.
				writeCsvFieldToWriter(writer, GeneralTexts.DEFAULT.PURPOSE, true, fieldSeparator, textDelimiter);
			}

			writeCsvFieldToWriter(writer, PaymentType.DTAUS.name(), false, fieldSeparator, textDelimiter);
			writeCsvFieldToWriter(writer, getDisplayName(), false, fieldSeparator, textDelimiter);
			writeCsvFieldToWriter(writer, getName(), false, fieldSeparator, textDelimiter);
			writeCsvFieldToWriter(writer, getAccountNumber(), false, fieldSeparator, textDelimiter);
			writeCsvFieldToWriter(writer, getBankCode(), false, fieldSeparator, textDelimiter);
			writeCsvFieldToWriter(writer, getBankName(), false, fieldSeparator, textDelimiter);
			// Purpose is wrapped in literal double quotes on top of textDelimiter. A null purpose
			// is written as two quotes, not as an absent field.
			StringBuilder purposeSB = new StringBuilder();
			purposeSB.append('"');
			if (getPurpose() != null) {
				purposeSB.append(getPurpose());
			}
			purposeSB.append('"');
			writeCsvFieldToWriter(writer, purposeSB.toString(), true, fieldSeparator, textDelimiter);
		}
	}
}
