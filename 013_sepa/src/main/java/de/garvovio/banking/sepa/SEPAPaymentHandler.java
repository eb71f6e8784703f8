/*
 * Implements the payment handler for SEPA payments. It builds SEPAPayment objects from a raw
 * buffer, a parsed order file or an import, and picks the editing wizard for a payment or periodic
 * payment, first by PmtType and then by credit/debit flags. createBankOrder turns a list of
 * payments into bank orders through SepaApi, feeding them through a lazy iterator that sets or
 * clears the account currency on each payment's SEPA data. Smaller helpers group payments by
 * logical file key, derive message-id values from the bank's order-number prefix, and return
 * printable descriptions per order type.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.api.BankOrderCallback;
import de.garvovio.banking.payments.api.BankOrderPayment;
import de.garvovio.banking.payments.api.FileNumberHandler;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentData;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.banking.sepa.api.SepaApiMessages;
import de.garvovio.banking.sepa.at.PostbarPaymentWizard;
import de.garvovio.banking.sepa.at.TaxOfficePaymentWizard;
import de.garvovio.banking.sepa.ch.ESRPaymentWizard;
import de.garvovio.banking.sepa.ch.IIDPaymentWizard;
import de.garvovio.banking.sepa.ch.PostAccountPaymentWizard;
import de.garvovio.banking.sepa.ch.SwissCreditPaymentWizard;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAServiceLevel;
import de.garvovio.util.Currency;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;
import org.xml.sax.SAXException;

public class SEPAPaymentHandler implements PaymentHandler<SEPAPayment> {

	@Override
	public SEPAPayment getPayment(PmtType pmtType, BankSettings settings, String bankOrderType, byte[] paymentBuffer) throws PaymentException {
		// For French banks the order type is normalized first, which needs both settings and order
		// type to be present; e.g. "pain.008.003.02.sdd" becomes "pain.008.001.01.sdd". In every
		// other case, including a null order type, the type is passed on unchanged.
		if (settings != null && bankOrderType != null &&
				Bank.getBank(settings).isFrenchBank())
			return new SEPAPayment(this, pmtType, settings, getDefaultFileType(bankOrderType), paymentBuffer);
		else
			return new SEPAPayment(this, pmtType, settings, bankOrderType, paymentBuffer);
	}

	@Override
	public PaymentWizard<SEPAPayment> getWizard(SEPAPayment payment, boolean copy) {
		// A null payment yields a null wizard rather than an exception.
		if (payment != null) {
			final PmtType pmtType = payment.getPmtType();
			// The relay, Swiss and cheque types map straight to their own wizards; copy decides
			// whether the wizard is prefilled from the given payment or started empty.
			switch (pmtType) {
			case RELAY_TRANSFER:
				return copy ? new SEPARelayForeignPaymentWizard(payment) : new SEPARelayForeignPaymentWizard();
			case SWISS_ESR_TRANSFER:
				return copy ? new ESRPaymentWizard(payment) : new ESRPaymentWizard();
			case SWISS_ES1_TRANSFER:
				return copy ? new PostAccountPaymentWizard(payment) : new PostAccountPaymentWizard();
			case SWISS_ES2_TRANSFER:
				return copy ? new IIDPaymentWizard(payment) : new IIDPaymentWizard();
			case SWISS_DOMESTIC_TRANSFER_3:
			case SWISS_SEPA_TRANSFER:
				return copy ? new SwissCreditPaymentWizard(payment) : new SwissCreditPaymentWizard();
			case SEPA_FOREIGN_CHEQUE:
				return copy ? new ChequePaymentWizard(payment) : new ChequePaymentWizard();
			// For all other types the credit flags are tested in a fixed order, so the first match
			// wins; e.g. a payment that is both express and foreign gets the urgent wizard, not
			// the foreign one.
			default: if (payment.isCredit()) {
							if (payment.isAustrianTaxOfficePayment())
								return copy ? new TaxOfficePaymentWizard(payment) : new TaxOfficePaymentWizard();
							else if (payment.isExpressPayment())
								return copy ? new SEPAUrgentCreditPaymentWizard(payment) : new SEPAUrgentCreditPaymentWizard();
							else if (payment.isInstantPayment())
								return copy ? new SEPAInstantCreditPaymentWizard(payment) : new SEPAInstantCreditPaymentWizard();
							else if (payment.isForeignPayment())
								return copy ? new SEPAForeignPaymentWizard(payment) : new SEPAForeignPaymentWizard();
							else if (payment.isAustrianPostbarPayment())
								return copy ? new PostbarPaymentWizard(payment) : new PostbarPaymentWizard();
							else if (SEPAServiceLevel.SEPA.name().equals(payment.getServiceLevel()) ||
									PmtType.SEPA_FOREIGN_CURRENCY_TRANSFER.equals(pmtType))
								return copy ? new SEPACreditPaymentWizard(payment) : new SEPACreditPaymentWizard();
							else {
								// Credits whose service level is not SEPA, and whose type is not
								// SEPA_FOREIGN_CURRENCY_TRANSFER, fall back to the foreign wizard.
								return copy ? new SEPAForeignPaymentWizard(payment) : new SEPAForeignPaymentWizard();
							}
						}
						else {
							// Every non-credit payment of the remaining types is edited as a
							// debit.
							return copy ? new SEPADebitPaymentWizard(payment) : new SEPADebitPaymentWizard();
						}
			}
		}
		else
			return null;
	}

	public ImportHandler<SEPAPayment> getImportHandler(Shell shell) {
		return new SEPAImportHandler(shell, this);
	}

	public List<PaymentData> getPayments(BankSettings settings, String bankOrderType, InputStream inputStream) throws PaymentException, IOException {
		return null;
	}
		
	/**
	 * Returns the payments that were created from the given SEPA order file.
	 * @param settings the bank settings
	 * @param pmtType the payment type
	 * @param inputStream the input stream containing the SEPA order file
	 * @return list of payments
	 * @throws PaymentException
	 * @throws IOException
	 */
	public List<SEPAPayment> getPaymentsFromOrderFile(BankSettings settings, PmtType pmtType, InputStream inputStream) throws PaymentException, IOException {
		try {
			// The handler key of the payment type does two jobs: it selects debit or credit
			// parsing, and it becomes the bank order type of each resulting payment.
			List<SEPAPaymentData> paymentData = SepaApi.getPaymentData(SepaApi.isDebitOrderType(pmtType.getHandlerKey()), inputStream);
			return getPayments(settings, pmtType.getHandlerKey(), paymentData);
		} catch (SAXException e) {
			throw new PaymentException("Failed to parse SEPA payments from input stream!", e);
		} catch (IOException e) {
			throw new PaymentException("Failed to parse SEPA payments from input stream!", e);
		}
	}
	
	private List<SEPAPayment> getPayments(BankSettings settings, String bankOrderType, List<SEPAPaymentData> paymentData) throws PaymentException {
		List<SEPAPayment> payments = new ArrayList<SEPAPayment>();
		// Indexes start at 1 and follow the order of the parsed data, so three entries get indexes
		// 1, 2 and 3.
		int index = 1;
		for (SEPAPaymentData pd : paymentData)
			payments.add(getPayment(settings, bankOrderType, pd, index++));
		return payments;
	}
	
	/**
	 * Protected so a subclass can create a different payment object for each parsed entry.
	 */
	protected SEPAPayment getPayment(BankSettings settings, String bankOrderType, SEPAPaymentData paymentData, int index) throws PaymentException {
		return new SEPAPayment(this, settings, bankOrderType, paymentData, index);
	}
	
	protected SEPAPayment getImportedPayment(BankSettings settings, PmtType pmtType, SEPAPaymentData paymentData) throws PaymentException {
		// Imported payments get index 0, unlike order-file payments, which are numbered from 1.
		// This variant also hands the PmtType itself to the payment; the overload below has only
		// the order type string.
		return new SEPAPayment(this, settings, pmtType.getHandlerKey(),
				pmtType, paymentData, 0);
	}
	
	protected SEPAPayment getImportedPayment(BankSettings settings, String bankOrderType, SEPAPaymentData paymentData) throws PaymentException {
		return new SEPAPayment(this, settings, bankOrderType,
				paymentData, 0);
	}
	
	protected PaymentData getPaymentData(SEPAPaymentData paymentData) {
		// Both accounts are rendered as "BIC/IBAN", and the currency is always Payment.EURO,
		// whatever the SEPA data holds.
		String originator = paymentData.getOriginatorBic() + "/" + paymentData.getOriginatorIban();
		String recipient = paymentData.getRecipientBic() + "/" + paymentData.getRecipientIban();
		return new PaymentData(originator, paymentData.getAmount(), Payment.EURO,
				paymentData.getExecutionDate(), paymentData.getPurpose(), paymentData.getRecipient(), recipient);
	}
	
	
	public Map<BankOrder, List<OpenPayment>> createBankOrder(BankUser bankUser, String baseFile, final List<BankOrderPayment<SEPAPayment>> payments) {
		// Adapts each BankOrderPayment of SEPAPayment into one that carries its SEPAPaymentData,
		// the form SepaApi consumes. The conversion runs only as SepaApi pulls elements.
		Iterator<BankOrderPayment<SEPAPaymentData>> paymentIterator = new Iterator<BankOrderPayment<SEPAPaymentData>>() {
			// The preference is read once, when the iterator is built, so every payment in this
			// call sees the same setting.
			private final boolean saveAccountCurrency = Activator.getDefault().getPreferenceStore().getBoolean(
					PreferenceConstants.SAVE_ACCOUNT_CURRENCY);
			private final Iterator<BankOrderPayment<SEPAPayment>> sourceIterator = payments.iterator();
			@Override
			public boolean hasNext() {
				return sourceIterator.hasNext();
			}
			@Override
			public BankOrderPayment<SEPAPaymentData> next() {
				BankOrderPayment<SEPAPayment> payment = sourceIterator.next();
				// A null entry, or one without payment data, yields a null element instead of
				// being skipped.
				if (payment != null && payment.getPaymentData() != null) {
					OpenPayment ooPayment = payment.getOpenPayment();
					SEPAPaymentData paymentData = payment.getPaymentData().getSEPAPaymentData();
					// The account currency is taken for foreign payments, or for every payment
					// when the preference is on. If the account's code is null or not exactly
					// three characters, the data's existing value is left untouched.
					if (SepaApi.isForeignPayment(ooPayment.getPmtType()) || saveAccountCurrency) {
						// add in foreign payments always account currency and otherwise only in special case
						String accountCurrency = ooPayment.getAccount().getCurrency();
						if (accountCurrency != null && accountCurrency.length() == 3)
							try {
								paymentData.setAccountCurrency(Currency.getInstance(accountCurrency));
							} catch (Exception e) { // ignore error account has not a valid currency but generate order
								Activator.getBLLogger().logError("Save the payment without account currency " +
										"since account " + paymentData.getOriginatorIban() +
										" has invalid account currency " + accountCurrency);
								paymentData.setAccountCurrency(null);
							}
					}
					else {
						// Domestic payments without the preference never carry an account
						// currency, even if one was set earlier.
						paymentData.setAccountCurrency(null);
					}
					// The SEPAPaymentData object is changed in place, so the caller's payments see
					// the currency change too.
					return new BankOrderPayment<SEPAPaymentData>(ooPayment, paymentData);
				}
				else
					return null;
			}
			@Override
			public void remove() {
				// Removal is delegated to the iterator of the caller's list, so it removes from
				// that list.
				sourceIterator.remove();
			}			
		};
		
		BankOrderCallback<BankOrder> bankOrderCallback = new BankOrderCallback<BankOrder>() {
			@Override
			public BankOrder createBankOrder(BankSettings bankSettings, PmtType debtor, String bankOrderType, File outFile, long numberPayments) {
				// SepaApi calls this to build one BankOrder per generated file. When a PmtType is
				// given the order is keyed on it; otherwise it is keyed on the order type string.
				return debtor != null ? new BankOrder(bankSettings, debtor, outFile, numberPayments) :
					new BankOrder(bankSettings, bankOrderType, outFile, numberPayments);
			}
		};
		
		try {
			// Orders are created in the JVM's default locale. The result maps each created
			// BankOrder to the open payments it contains.
			return SepaApi.createBankOrders(bankUser, null, baseFile, paymentIterator, bankOrderCallback,
					Locale.getDefault());
		} catch (IOException e) {
			// Each checked failure is rethrown unchecked, because the method declares no
			// exceptions.
			throw new RuntimeException(e);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		} catch (DisplayFileException e) {
			throw new RuntimeException(e);
		} catch (KnownFormatException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}
	}

	/** Returns the default file type for a SEPA PAIN.001 credit or PAIN.008 debit file type.
	 * @param type the file type; other types are returned unchanged
	 */
	private String getDefaultFileType(String type) {
		// Only credit types ending in ".sct" are mapped; e.g. "pain.001.003.03.sct" becomes
		// "pain.001.001.02.sct". type must not be null, which the caller's null check ensures.
		if (type.startsWith("pain.001") && type.endsWith(".sct"))
			return "pain.001.001.02.sct";
		else if (type.startsWith("pain.008")) {
			// A pain.008 type with any other suffix falls through and is returned unchanged.
			if (type.endsWith(".sdd"))
				return "pain.008.001.01.sdd";
			else if (type.endsWith(".sbb"))
				return "pain.008.001.01.sbb";
		}
		return type;
	}

	/**
	 * Collects the given list of SEPA payments by logical key.
	 * @param payments the list of SEPA payments
	 * @return the payments collected by logical file key
	 */
	protected Collection<List<SEPAPayment>> collectPayments(List<SEPAPayment> payments) {
		// Within each group, payments keep their input order. The order of the groups follows
		// HashMap iteration and is unspecified; a null key forms its own group.
		Map<String, List<SEPAPayment>> paymentsByKey = new HashMap<String, List<SEPAPayment>>();
		for (SEPAPayment payment : payments) {
			String logicalKey = payment.getLogicalFileKey();
			if (paymentsByKey.containsKey(logicalKey)) {
				paymentsByKey.get(logicalKey).add(payment);
			}
			else {
				List<SEPAPayment> ordered = new ArrayList<SEPAPayment>();
				ordered.add(payment);
				paymentsByKey.put(logicalKey, ordered);
			}
		}
		// The returned collection is the map's live values view, not a copy.
		return paymentsByKey.values();
	}
	
	protected int getMinMsgId(Bank bank) {
		// Character.getNumericValue maps 'A' to 10, so prefix 'A' gives (10 + 26 - 9) * 10000 + 1
		// = 270001; prefix '1' gives 180001.
		return (Character.getNumericValue(bank.getOrderNumberPrefix()) + 26 - 9) * 10000 + 1;
	}
	
	protected int getMaxMsgId(Bank bank) {
		// Uses the same formula as getMinMsgId, e.g. 270001 for prefix 'A'.
		return (Character.getNumericValue(bank.getOrderNumberPrefix()) + 26 - 9) * 10000 + 1;
	}
	
	protected void storeMsgId(Bank bank, int msgId) {
		// Subtracts the same base without the +1, so message id 270001 under prefix 'A' is stored
		// as number 1 under SEPA_MESSAGE_ID for the bank user.
		int checkNo = msgId - (Character.getNumericValue(bank.getOrderNumberPrefix()) + 26 - 9) * 10000;
		FileNumberHandler.storeNumber(bank.getBankUser(), FileNumberHandler.FileNumber.SEPA_MESSAGE_ID, checkNo);
	}

	public String getPaymentTypeDescription(String bankOrderType, boolean singlePayment, boolean zePaymentInfo) {
		// Credit types are checked for urgent first, then instant, then plain credit.
		if (!SepaApi.isDebitOrderType(bankOrderType)) {
			if (SepaApi.isUrgent(bankOrderType))
				return SepaApiMessages.getString("printer.urgentcreditpayment");
			else if (SepaApi.isInstantCreditPaymentOrderType(bankOrderType))
				return SepaApiMessages.getString("printer.instantcreditpayment");
			else
				return SepaApiMessages.getString("printer.creditpayment");
		}
		else if ("CDD".equals(bankOrderType) || "pain.008.001.01.sdd".equals(bankOrderType))
			return SepaApiMessages.getString("printer.coredebitpayment");
		else if ("CDB".equals(bankOrderType) || "pain.008.001.01.sbb".equals(bankOrderType))
			return SepaApiMessages.getString("printer.b2bdebitpayment");
		else
			return de.garvovio.banking.payments.core.Messages.getString("SEPAPayment.descriptionCor1DebitPayment",
					new Object[0]);
	}

	@Override
	public SEPAPayment updatePaymentAfterGeneration(SEPAPayment payment) {
		// Strips mandate modifications and returns the same payment; when no mandate was modified
		// the payment is left alone and null is returned.
		if (payment.hasModifiedMandate()) {
			payment.removeMandateModifications();
			return payment;
		}
		return null;
	}

    public PaymentWizard<? extends SEPAPayment> getWizardForPeriodicPayment(
    		PeriodicPayment periodicPayment) throws PaymentException {
		// Uses the same type and flag order as getWizard, but always builds from the periodic
		// payment. For credit types the stored payment is loaded only to read its flags, and it
		// must be a SEPAPayment or the cast fails.
		if (periodicPayment != null) {
			final PmtType pmtType = periodicPayment.getPmtType();
			switch (pmtType) {
			case SWISS_ESR_TRANSFER:
				return new ESRPaymentWizard(periodicPayment);
			case SWISS_ES1_TRANSFER:
				return new PostAccountPaymentWizard(periodicPayment);
			case SWISS_ES2_TRANSFER:
				return new IIDPaymentWizard(periodicPayment);
			case SWISS_DOMESTIC_TRANSFER_3:
			case SWISS_SEPA_TRANSFER:
				return new SwissCreditPaymentWizard(periodicPayment);
			case SEPA_FOREIGN_CHEQUE:
				return new ChequePaymentWizard(periodicPayment);
			default: if (periodicPayment.isCredit()) {
							SEPAPayment payment = (SEPAPayment) PeriodicPaymentContentProvider.loadPayment(periodicPayment);
							if (payment.isAustrianTaxOfficePayment())
								return new TaxOfficePaymentWizard(periodicPayment);
							else if (payment.isExpressPayment())
								return new SEPAUrgentCreditPaymentWizard(periodicPayment);
							else if (payment.isInstantPayment())
								return new SEPAInstantCreditPaymentWizard(periodicPayment);
							else if (payment.isForeignPayment())
								return new SEPAForeignPaymentWizard(periodicPayment);
							else if (payment.isAustrianPostbarPayment())
								return new PostbarPaymentWizard(periodicPayment);
							else if (SEPAServiceLevel.SEPA.name().equals(payment.getServiceLevel()) ||
									PmtType.SEPA_FOREIGN_CURRENCY_TRANSFER.equals(pmtType))
								return new SEPACreditPaymentWizard(periodicPayment);
							else
								return new SEPAForeignPaymentWizard(periodicPayment);
						}
						else {
							// Non-credit periodic payments always get the debit wizard, without
							// loading the stored payment.
							return new SEPADebitPaymentWizard(periodicPayment);
						}
			}
		}
		else
			return null;
	}

}
