/*
 * Inspects SEPA XML files and validates them before sending. Subclasses choose the parser, while
 * this class opens the file, extracts the payments and runs a chain of preference-controlled
 * checks. Each check throws KnownFormatException at the first problem it finds. Call setBank
 * first, because the account and recipient lookups use the stored bank settings. The parsed
 * payment list is cached on first use and reused by every later check, so one instance serves one
 * file. The class also finds originator accounts, detects salary payments, reports
 * verification-of-payee results and checks transfer types.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.ExtendedFileHandler;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.VopException;
import de.garvovio.banking.api.VopUtil;
import de.garvovio.banking.api.WrongTransferTypeException;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.core.PreferenceUtil;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.SEPALogicalFile;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.iban.IbanUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.xml.sax.SAXException;

public abstract class SEPAFileHandler implements ExtendedFileHandler {
	
	/**
	 * Bank settings used for the account and recipient lookups. This stays null until setBank is
	 * called; while it is null, checkForUnknownRecipient skips its lookup and reports every
	 * recipient as unknown.
	 */
	private BankSettings bank;
	/**
	 * Filled by the first successful call of the file-store getPayments and never cleared. Every
	 * later call returns this list, whatever file is passed.
	 */
	private List<SEPAPaymentData> sepaPayments;

	public void setBank(BankSettings bank) {
		this.bank = bank;
	}
	
	/**
	 * Collects the distinct known accounts named in the file, with one account lookup per logical
	 * file. The useUtil flag selects Util's stream opener instead of the file store's own.
	 */
	public List<Account> getOriginatorAccounts(File f, boolean useUtil) throws Exception {
		IFileStore fileStore = EFS.getLocalFileSystem().fromLocalFile(f);
		InputStream is = null;
		List<Account> ret = new ArrayList<Account>();
		try {
			if (useUtil)
				is = Util.openInputStream(fileStore, EFS.NONE, null);
			else
				is = fileStore.openInputStream(EFS.NONE, null);
			for (SEPALogicalFile lf : getLogicalFiles(is)) {
				// Relies on each logical file holding at least one transaction, because the first
				// one stands for the whole logical file's originator and currencies.
				SEPAPaymentData paymentData = lf.getTransactions().get(0);
				// The account currency may be absent. In that case null is passed alongside the
				// payment currency.
				Account sa = Account.findSEPAAccount(bank, paymentData.getOriginatorIban(),
						paymentData.getAccountCurrency() != null ? paymentData.getAccountCurrency().getCurrencyCode() : null,
						paymentData.getCurrency().getCurrencyCode());
				// An account shared by several logical files is added only once.
				if (sa != null && !ret.contains(sa))
					ret.add(sa);
			}
		}
		finally {
			// Runs in finally so that the stream is released even when parsing throws.
			Util.closeStream(is);
		}
		return ret;
	}
	
	public boolean canContainSalaryPayments() {
		return true;
	}
	
	/**
	 * Parses the stream directly and bypasses the cache. Any failure is logged and counted as "no
	 * salary payment".
	 */
	public boolean containsSalaryPayments(InputStream is) {
		try {
			for (SEPAPaymentData sepaPaymentData : getPayments(is)) {
				if (SEPAUtil.isSalaryPayment(sepaPaymentData.getPaymentCategory(), sepaPaymentData.getPurposeCode()))
					return true;
			}
		}
		catch (Exception e) {
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.sepa", Status.OK, "Failed to extract SEPA payments!", e));
		}
		return false;
	}
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure. Every check reuses the
	 * cached payment list, so the XML is parsed at most once per handler.
	 */
	public void doExtendedCheck(File f, boolean useUtil) throws KnownFormatException {
		IFileStore fileStore = EFS.getLocalFileSystem().fromLocalFile(f);
		if (!PreferenceUtil.doAllowInvalidBankConnection()) {
			for (SEPAPaymentData sepaPaymentData : getPayments(fileStore, useUtil)) {
				// The IBAN check skips cheques and payments whose recipient account is not given
				// as an IBAN.
				if (!sepaPaymentData.isChequePayment()) {
					String recipientIban = sepaPaymentData.getRecipientIban();
					if (sepaPaymentData.isRecipientIban()) {
						if (!IbanUtil.checkIban(recipientIban)) {
							throw new KnownFormatException(MessageFormat.format(BankingApiMessages.getString(
									"GeneralMessages.invalidIban"), recipientIban));
						}
					}
				}
			}
		}
		// Each originator must be a known account. It is matched by IBAN first and, if that fails,
		// by BIC together with the IBAN value.
		if (!PreferenceUtil.doAllowUnknownAccounts()) {
			for (SEPAPaymentData sepaPaymentData : getPayments(fileStore, useUtil)) {
				Account account = Account.findNonCMAccountByIban(bank, sepaPaymentData.getOriginatorIban(), null);
				boolean isOriginatorIban = account != null;
				if (!isOriginatorIban) {
					isOriginatorIban = Account.findAccountByNationalAccountNumberBic(bank, sepaPaymentData.getOriginatorBic(),
							sepaPaymentData.getOriginatorIban(), null) != null;
				}
				if (!isOriginatorIban)
					throw new KnownFormatException(BankingApiMessages.getString("GeneralMessages.fileContainsUnknownOriginatorAccount",
							IbanUtil.formatIBAN(sepaPaymentData.getOriginatorIban())));
			}
		}
		// Recipients must already be saved unless the current user is allowed to record any
		// recipient.
		if (!de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser())) {
			for (SEPAPaymentData sepaPaymentData : getPayments(fileStore, useUtil)) {
				boolean isAustrianPostbarPayment = SepaApi.isAustrianPostbarPayment(sepaPaymentData);
				String recipientIbanLoc = sepaPaymentData.getRecipientIban();
				// Austrian postbar payments are matched by the ultimate recipient's name with no
				// IBAN. All other payments pass their IBAN.
				String recipientName = isAustrianPostbarPayment ? sepaPaymentData.getUltimateRecipient() :
						sepaPaymentData.getRecipient();
				checkForUnknownRecipient(sepaPaymentData.isCredit(), sepaPaymentData.isChequePayment(), sepaPaymentData.isForeignPayment(),
						isAustrianPostbarPayment, 
						recipientName,
						isAustrianPostbarPayment ? null : recipientIbanLoc, bank);
			}
		}
		// When sending salaries is not permitted, any salary payment rejects the whole file.
		if (!Util.sendSalaries()) {
			for (SEPAPaymentData sepaPaymentData : getPayments(fileStore, useUtil)) {
				if (SEPAUtil.isSalaryPayment(sepaPaymentData.getPaymentCategory(), sepaPaymentData.getPurposeCode()))
					throw new KnownFormatException(PaymentApiMessages.getString("ExtendedFileHandler.fileContainsSalaryPayments"));
			}
		}
		// The general check always runs. The extended check runs only when it is enabled in
		// preferences.
		SepaApi.doGeneralFileCheck(getPayments(fileStore, useUtil), Locale.getDefault());
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.EXTENDED_FILE_CHECK)) {
			SepaApi.doExtendedFileCheck(getPayments(fileStore, useUtil), null, Locale.getDefault());
		}
		// Reads the raw bytes again, separately from the cached parse. Read errors are ignored, so
		// they never block the file.
		if (!Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_BOM)) {
			try {
				if (useUtil)
					SepaApi.checkForBOM(Util.openInputStream(f), Locale.getDefault());
				else
					SepaApi.checkForBOM(new FileInputStream(f), Locale.getDefault());
			} catch (IOException e) {
				// ignore
			}
		}
		if (!Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_INVALID_CREDITOR_ID)) {
			SepaApi.checkForInvalidCreditorIds(getPayments(fileStore, useUtil), Locale.getDefault());
		}
		if (!Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_NON_SEPA_COUNTRIES)) {
			SepaApi.checkForNonSepaCountries(getPayments(fileStore, useUtil), Locale.getDefault());
		}
		// Subclasses that return false from checkForCurrencyEur, such as SEPACreditFileHandlerCh,
		// skip the currency check whatever the preference says.
		if (checkForCurrencyEur() && !Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_FOREIGN_CURRENCIES)) {
			SepaApi.checkForNonEurCurrencies(getPayments(fileStore, useUtil), Locale.getDefault());
		}
		if (!Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_UK_TRANSFER_WITHOUT_ORIGINATOR_ADDRESS)) {
			SepaApi.checkOriginatorAddresses(getPayments(fileStore, useUtil), Locale.getDefault());
		}
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SCL_CHECK)) {
			// The service is fixed by the first payment and reused for all later ones: Sct for a
			// credit, otherwise the service mapped from the debit type. For example, a file whose
			// first payment is a debit of an unmapped type fails before any BIC is checked.
			BicLoader.Service service = null;
			for (SEPAPaymentData paymentData : getPayments(fileStore, useUtil)) {
				if (service == null) {
					if (paymentData.isCredit())
						service = BicLoader.Service.Sct;
					else {
						service = SepaApi.getDebitService(paymentData.getDebitType());
						if (service == null)
							throw new KnownFormatException(PaymentApiMessages.getString(
									"ExtendedFileHandler.unknownDebitType", paymentData.getDebitType()));
					}
				}
				checkRecipientBic(paymentData.isCredit(), paymentData.getRecipient(), paymentData.getRecipientIban(),
						paymentData.getRecipientBic(), service);
			}
		}
	}
	
	/**
	 * Returns silently when the file cannot be parsed or holds more payments than the local check
	 * limit. For example, with a limit of 100 a file of 150 payments is not checked. Otherwise it
	 * throws when any payment carries a non-pending result code.
	 */
	public void checkForVopResults(File f) throws VopException {
		IFileStore fileStore = EFS.getLocalFileSystem().fromLocalFile(f);
		List<SEPAPaymentData> payments = null;
		try {
			// Always uses Util's opener, though the cache may already hold payments from an
			// earlier call.
			payments = getPayments(fileStore, true);
		} catch (KnownFormatException e) {
			// ignore
			return;
		}
		if (payments.size() > de.garvovio.banking.transfer.core.PreferenceUtil.getMaxPaymentsLocalVopCheck())
			return;
		Set vopResultCodes = VopUtil.getNonPendingVopResultCodes();
		if (VopUtil.hasVopResults(payments, vopResultCodes)) {
			throw new VopException(payments, vopResultCodes);
		}
	}
	
	/**
	 * Checks each distinct payment type once against the transfer type and the bank. Parse
	 * failures are ignored, so an unreadable file passes this check.
	 */
	public void checkTransferType(String transferType, PaymentTransferType.PmtType pmtType, BankSettings bank, File tmpFile,
			Locale locale) throws WrongTransferTypeException {
		try {
			Set<PaymentTransferType.PmtType> usedPaymentTypes = new HashSet<PaymentTransferType.PmtType>();
			// A null bank gives a null country code for the type mapping, and SendParameters still
			// receives the null bank.
			String countryCode = bank == null ? null : bank.getCountryCode();
			for (SEPAPaymentData paymentData : getPayments(EFS.getLocalFileSystem().fromLocalFile(tmpFile), false)) {
				PaymentTransferType.PmtType currentPmtType = SepaApi.getPmtType(paymentData, pmtType, countryCode);
				// The set makes sure that a file of many payments of the same type triggers only
				// one check.
				if (!usedPaymentTypes.contains(currentPmtType)) {
					SendParameters.checkTransferType(transferType, bank, currentPmtType, locale);
					usedPaymentTypes.add(currentPmtType);
				}
			}
		} catch (KnownFormatException e1) {
			// ignore
		}
	}
	
	/**
	 * Hook method. Returning true makes doExtendedCheck apply the currency check, and overriding
	 * it with false disables that check.
	 */
	protected boolean checkForCurrencyEur() {
		return true;
	}
	
	protected abstract List<SEPAPaymentData> getPayments(InputStream is) throws SAXException, IOException;
	protected abstract List<SEPALogicalFile> getLogicalFiles(InputStream is) throws SAXException, IOException;
	
	/**
	 * Parses the file only once. Any opening, I/O or XML failure is logged and rethrown as
	 * KnownFormatException, with the message appended to the generic error text. A failed parse
	 * leaves the cache null, so the next call tries again.
	 */
	private List<SEPAPaymentData> getPayments(IFileStore fileStore, boolean useUtil) throws KnownFormatException {
		if (sepaPayments == null) {
			InputStream is = null;
			try {
				if (useUtil)
					is = Util.openInputStream(fileStore, EFS.NONE, null);
				else
					is = fileStore.openInputStream(EFS.NONE, null);
				sepaPayments = getPayments(is);
			} catch (CoreException e) {
				Activator.getDefault().getLog().log(e.getStatus());
				throw new KnownFormatException(PaymentApiMessages.getString("ExtendedFileHandler.error") + ": "+
						e.getMessage());
			} catch (IOException e) {
				Activator.getDefault().getLog().log(
						new Status(Status.ERROR, "de.garvovio.banking.sepa", "Error during extended file check", e));
				throw new KnownFormatException(PaymentApiMessages.getString("ExtendedFileHandler.error") + ": "+
						e.getMessage());
			} catch (SAXException e) {
				Activator.getDefault().getLog().log(
						new Status(Status.ERROR, "de.garvovio.banking.sepa", "Error during extended file check", e));
				throw new KnownFormatException(PaymentApiMessages.getString("ExtendedFileHandler.error") + ": "+
						e.getMessage());
			} finally {
				Util.closeStream(is);
			}
		}
		return sepaPayments;
	}
	
	/**
	 * Returns quietly when the bank is set and a saved recipient of a matching payment type
	 * exists. Otherwise it throws, naming the IBAN for ordinary payments and the name for cheques
	 * and postbar payments.
	 */
	private void checkForUnknownRecipient(boolean sepaCredit, boolean isChequePayment, boolean isForeignPayment, 
			boolean isAustrianPostbarPayment, String recipient, String recipientIban, BankSettings bank) throws KnownFormatException {
		if (bank != null) {
			// The name narrows the lookup only for cheques and postbar payments. Ordinary payments
			// match on the IBAN alone.
			PaymentRecipient pr = PaymentRecipient.findRecipientByAccountInfo(getPaymentType(sepaCredit, isChequePayment,
					isForeignPayment, isAustrianPostbarPayment), (isChequePayment || isAustrianPostbarPayment) ? recipient : null,
					recipientIban, null, Collections.singletonList(bank.getTenant()));
			if (pr != null)
				return;
		}
		if (!isChequePayment && !isAustrianPostbarPayment) {
			// In debit files the message reports an unknown payer account instead of an unknown
			// recipient account.
			String fileContainsUnknownRecipientAccount = sepaCredit ? "ExtendedFileHandler.fileContainsUnknownRecipientAccount" : 
				"ExtendedFileHandler.fileContainsUnknownPayerAccount";
			throw new KnownFormatException(PaymentApiMessages.getString(fileContainsUnknownRecipientAccount,
					recipientIban));
		} else
			throw new KnownFormatException(PaymentApiMessages.getString("ExtendedFileHandler.fileContainsUnknownRecipient",
					recipient));
	}
	
	private void checkRecipientBic(boolean isCredit, String recipientName, String recipientIban, String recipientBic, BicLoader.Service service)
			throws KnownFormatException {
		// Payments without a BIC pass. Only a BIC that is given and not supported by the service
		// fails.
		if (recipientBic != null && recipientBic.length() > 0 && !BicLoader.getInstance().isBicSupported(recipientBic,
				service)) {
			String s = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.sclBicNotSupported"),
					BicLoader.getDisplayNameForService(service), recipientBic);
			throw new KnownFormatException(s);
		}
	}
	
	/**
	 * Maps a payment to the saved recipient types it may match, and the order of the tests
	 * matters. For example, a credit that is both cheque and foreign matches only CHEQUE. A plain
	 * credit may match SEPA, postbar or tax office recipients, and any debit may match MANDATE or
	 * SEPA.
	 */
	private List<PaymentType> getPaymentType(boolean sepaCredit, boolean isChequePayment, boolean isForeignPayment,
			boolean isAustrianPostbar) {
		if (!sepaCredit)
			return List.of(PaymentType.MANDATE, PaymentType.SEPA);
		if (isChequePayment)
			return Collections.singletonList(PaymentType.CHEQUE);
		if (isForeignPayment)
			return Collections.singletonList(PaymentType.SEPA_FOREIGN);
		if (isAustrianPostbar)
			return Collections.singletonList(PaymentType.AUSTRIAN_POSTBAR);
		return List.of(PaymentType.SEPA, PaymentType.AUSTRIAN_POSTBAR, PaymentType.AUSTRIAN_TAX_OFFICE);
	}
}
