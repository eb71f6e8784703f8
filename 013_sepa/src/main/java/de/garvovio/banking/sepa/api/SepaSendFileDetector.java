/*
 * Works out which of a user's banks can send a given SEPA file and with which transfer type.
 * detect parses the file into logical files, collects every originator IBAN, and keeps banks whose
 * ready accounts hold all of them; for each such bank the payment types of all transactions are
 * mapped to transfer types, and the bank is kept only if exactly one results. If anything in that
 * path throws, the file is retried as an ATTHM ticket through the registered display-message
 * generators, using the debtor accounts and a fixed payment type. The doVopCheck flag, set before
 * detect, widens when VOP transfer types are chosen.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.VopUtil;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.transfer.api.SendFileAutoDetectException;
import de.garvovio.banking.transfer.api.SendFileDetector;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPALogicalFile;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.ticket.ATTHMDisplayMessageGenerator;
import de.garvovio.format.ticket.ATTHMTicket;
import de.garvovio.format.ticket.DispatchNote;
import de.garvovio.format.ticket.DisplayMessageGenerator;
import de.garvovio.format.ticket.Pain00100103PaymentInstruction;
import de.garvovio.format.ticket.Pain00100103Ticket;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;

/**
 * Implements the logic to detect the appropriate bank settings for a given SEPA file.
 */
public class SepaSendFileDetector implements SendFileDetector {
	
	/**
	 * Defaults to false, so VOP transfer types are chosen only for single orders at banks where
	 * VOP is mandatory.
	 */
	private boolean doVopCheck = false;
	/**
	 * Generators tried on the file when it cannot be handled as plain SEPA; only
	 * ATTHMDisplayMessageGenerator is registered, and detect handles only an ATTHMTicket result.
	 */
	private static final Set<Class<? extends DisplayMessageGenerator>> GENERATORS = new HashSet<Class<? extends DisplayMessageGenerator>>();

	static {
		GENERATORS.add(ATTHMDisplayMessageGenerator.class);
	}

	/**
	 * Sets whether the VOP transfer type is used for every order when VOP is available,
	 * not only for single orders at banks with mandatory VOP.
	 */
	public void doVopCheck(boolean doVopCheck) {
		this.doVopCheck = doVopCheck;
	}

	public Result detect(File file, User user) throws SendFileAutoDetectException {
		Map<BankSettings, String> availableBanks = new HashMap<BankSettings, String>();
		try {
			final List<SEPALogicalFile> sepaLogicalFiles = getLogicalFiles(file);
			for (BankSettings bank : getBanks(sepaLogicalFiles, user)) {
				Set<PmtType> pmtTypes = getPmtTypes(sepaLogicalFiles, bank.getCountryCode());
				// Example: one logical file with one transaction is a single order; one file with
				// two transactions, or two files with one each, is not.
				boolean singleOrder = sepaLogicalFiles.size() == 1 && sepaLogicalFiles.get(0).getTransactions().size() == 1;
				Set<String> availableTransferTypes = getTransferTypes(user, bank, pmtTypes, singleOrder);
				// Several payment types may collapse into the same transfer type string in the
				// set; if they yield two or more, the bank cannot send the file as one order and
				// is skipped.
				if (availableTransferTypes.size() == 1) {
					availableBanks.put(bank, availableTransferTypes.iterator().next());
				}
			}
		} catch (Exception e) {
			// Any failure above, including NoBankFoundException and
			// NoSepaPaymentDataFoundException, is retried as a ticket; if no generator recognises
			// the file, the original exception is rethrown unchanged.
			final DisplayMessage m = DispatchNote.tryGenerators(GENERATORS, file);
			if (m == null) {
				throw e;
			} else {
				if (m instanceof ATTHMTicket ticket) {
					Set<String> ibans = new HashSet<String>();
					PmtType pmtType = PmtType.AT_THM_PAYMENTS;
					// Debtor accounts from every payment of every single ticket are collected;
					// duplicates merge in the set.
					for (DisplayMessage dm : ticket.getSingleTickets()) {
						Pain00100103Ticket t100103 = (Pain00100103Ticket) dm;
						for (Pain00100103PaymentInstruction instruction : t100103.getPayments()) {
							ibans.add(instruction.dbtrAcct);
						}
					}

					for (BankSettings bank : getBanksFromIBANs(ibans, user)) {
						// The whole ticket counts as a single order only when its total payment
						// count is one.
						boolean singleOrder = ticket.getTotalNumberOfPayments() == 1;
						Set<String> availableTransferTypes = getTransferTypes(user, bank, Collections.singleton(pmtType), singleOrder);
						if (availableTransferTypes.size() == 1) {
							availableBanks.put(bank, availableTransferTypes.iterator().next());
						}
					}
				} else {
					throw e;
				}
			}
		}

		// Also reached when banks matched but each produced more than one transfer type.
		if (availableBanks.isEmpty()) {
			throw new DifferentOrderTypeException();
		}

		return new SendFileDetector.Result(availableBanks);
	}

	private Set<String> getTransferTypes(User user, BankSettings bank, Set<PmtType> pmtTypes, boolean singleOrder) throws SendFileAutoDetectException {
		Set<String> availableTransferTypes = new HashSet<String>();
		for (PmtType pmtType : pmtTypes) {
			// For banks with country code AT, a SEPA foreign-currency transfer is looked up as
			// AUSTRIAN_FOREIGN, which also applies to the VOP permission check below.
			if ("AT".equalsIgnoreCase(bank.getCountryCode()) && PmtType.SEPA_FOREIGN_CURRENCY_TRANSFER.equals(pmtType)) {
				pmtType = PmtType.AUSTRIAN_FOREIGN;
			}
			// && binds tighter than ||, so the VOP variant needs the VOP date reached, VOP
			// activated at the bank, the user's VOP permission, and then either doVopCheck or a
			// mandatory-VOP bank with a single order. Example: doVopCheck false, VOP mandatory,
			// two transactions gives the plain transfer type.
			if (!SendUtil.isBeforeVopDate() && bank.isVopActivated() && VopUtil.hasVopPermission(user, bank, pmtType) && (doVopCheck || bank.isVopMandatory() && singleOrder)) {
				availableTransferTypes.add(SendParameters.getTransferTypeVopByBank(bank, pmtType));
			} else {
				availableTransferTypes.add(SendParameters.getTransferTypeByBank(bank, pmtType));
			}
		}
		return availableTransferTypes;
	}

	private List<SEPALogicalFile> getLogicalFiles(File file) throws SendFileAutoDetectException {
		// try-with-resources closes the stream whether extraction succeeds or throws.
		try(final InputStream input = new FileInputStream(file)) {
			return GeneralSEPAExtractor.getLogicalFiles(input);
		} catch (IOException | SAXException e) {
			// I/O and XML errors are wrapped so callers only see SendFileAutoDetectException,
			// whose message is then the cause's.
			throw new GeneralException(e);
		}
	}

	private Set<PmtType> getPmtTypes(List<SEPALogicalFile> logicalFiles, String countryCode) {
		Set<PmtType> pmtTypes = new HashSet<PmtType>();
		for (SEPALogicalFile file : logicalFiles) {
			for (SEPAPaymentData data : file.getTransactions()) {
				// The bank's country code is passed in, so the same file may give different
				// payment types for different banks.
				pmtTypes.add(SepaApi.getPmtType(data, countryCode));
			}
		}
		return pmtTypes;
	}

	private List<BankSettings> getBanks(List<SEPALogicalFile> sepaLogicalFiles, User user) throws SendFileAutoDetectException {
		final Set<String> ibans = getIBANsFromLogicalFileList(sepaLogicalFiles);
		return getBanksFromIBANs(ibans, user);
	}

	private List<BankSettings> getBanksFromIBANs(Set<String> ibans, User user) throws SendFileAutoDetectException {
		if (ibans == null || ibans.isEmpty()) {
			throw new NoSepaPaymentDataFoundException();
		}

		final List<BankSettings> availableBanks = new ArrayList<BankSettings>();

		for (BankUser bankUser : BankUser.findBanksForUser(user)) {
			// Banks that are not ready are skipped entirely.
			if (BankUtils.isReady(bankUser)) {
				final List<Account> accounts = Account.findAccountsForBank(bankUser.getBank());

				Set<String> accountIbans = new HashSet<String>();

				// Accounts without an IBAN and cash-management accounts never count toward
				// coverage.
				for (Account acc : accounts) {
					if (acc.getIban() != null) {
						if (!Account.Type.CASH_MANAGEMENT.equals(acc.getType())) {
							accountIbans.add(acc.getIban());
						}
					}
				}

				// A bank qualifies only if it holds every IBAN of the file, compared by exact
				// string equality. Example: file IBANs {A, B} and a bank holding only A means that
				// bank is skipped.
				if (accountIbans.containsAll(ibans)) {
					availableBanks.add(bankUser.getBank());
				}
			}
		}

		if (availableBanks.isEmpty()) {
			throw new NoBankFoundException();
		}

		return availableBanks;
	}

	/**
	 * Collects the originator IBAN of every transaction across all logical files; duplicates
	 * collapse in the set.
	 */
	private Set<String> getIBANsFromLogicalFileList(List<SEPALogicalFile> logicalFiles) throws DifferentOrderTypeException {
		final Set<String> ibans = new HashSet<String>();
		PmtType pmtType = null;
		for (SEPALogicalFile lf : logicalFiles) {
			for (SEPAPaymentData data : lf.getTransactions()) {
				ibans.add(data.getOriginatorIban());
			}
		}
		return ibans;
	}

	/**
	 * Public, unlike the other exceptions here; the message comes from the localized SEPA message
	 * bundle, and getMessage() uses the default locale.
	 */
	public static final class NoBankFoundException extends SendFileAutoDetectException {

		private static final long serialVersionUID = 1236014028225229638L;

		@Override
		public String getMessage(Locale locale) {
			return SepaApiMessages.getString(locale, "sendFileAutoDetect.noBankCouldBeFound");
		}

		@Override
		public String getMessage() {
			return getMessage(Locale.getDefault());
		}
	}

	private static final class NoSepaPaymentDataFoundException extends SendFileAutoDetectException {

		private static final long serialVersionUID = -4976667795999396387L;

		@Override
		public String getMessage(Locale locale) {
			return SepaApiMessages.getString(locale, "sendFileAutoDetect.noSepaPaymentDataFound");
		}

		@Override
		public String getMessage() {
			return getMessage(Locale.getDefault());
		}

	}

	/**
	 * Thrown by detect when no bank ends up with exactly one transfer type.
	 */
	private static final class DifferentOrderTypeException extends SendFileAutoDetectException {

		private static final long serialVersionUID = 2465038316320613071L;

		@Override
		public String getMessage(Locale locale) {
			return SepaApiMessages.getString(locale, "sendFileAutoDetect.differentOrderTypesFound");
		}

		@Override
		public String getMessage() {
			return getMessage(Locale.getDefault());
		}
	}

	private static final class GeneralException extends SendFileAutoDetectException {

		private static final long serialVersionUID = -8719472773391215019L;

		public GeneralException(Throwable cause) {
			super(cause);
		}

		/**
		 * Ignores the locale and returns the cause's own message, falling back to the inherited
		 * message when there is no cause.
		 */
		@Override
		public String getMessage(Locale locale) {
			if (getCause() != null) {
				return getCause().getMessage();
			} else {
				return super.getMessage();
			}
		}
	}
}
