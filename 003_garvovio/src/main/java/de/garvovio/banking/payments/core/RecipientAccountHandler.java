package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.UrgentPaymentRecipient;
import de.garvovio.banking.payments.Activator;
import de.garvovio.ebics.NoDataException;
import de.garvovio.ebics.EbicsInvalidFetchException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This class is responsible for fetching the files with the {@link UrgentPaymentRecipient} data from the
 * bank, importing the data and returning the data according to a requested account. All managed {@link UrgentPaymentRecipient}s
 * are also deleted which are not present in the last imported file. The file is fetched at most once per bank and recipient
 * type while the application runs.
 *
 */
public final class RecipientAccountHandler {

	/**
	 * This OutputStream is responsible for parsing the CSV file and decide whether to update an data entry or create a new one.
	 */
	private final class RecipientOutputStream extends OutputStream {
		/**
		 * The IDs of the data, which were read during this import.
		 */
		private final List<Integer> handledRecipientIds = new ArrayList<Integer>();

		/**
		 * Line carryover, used only in case of bed lines, if complete lines are written at once.
		 */
		private String carryover;

		/**
		 * Used for implementing closable contract.
		 */
		private boolean alreadyClosed = false;

		@Override
		public void write(int b) throws IOException {
			byte[] bytes = new byte[1];
			bytes[0] = (byte) b;
			this.write(bytes, 0, 1);
		}

		@Override public void write(byte[] b) throws IOException {
			write(b, 0, b.length);
		}

		/**
		 * Lines end at LF (byte 10). A preceding CR is removed later by trim(). Bytes after the
		 * last LF are kept in carryover for close().
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			int start = off;
			for (int i = off; i < off + len; i++) {
				if (b[i] == 10) {
					// LF detected
					handleLine(new String(b, start, i - start, UTF8));
					start = i+1;
				}
			}
			// end
			if (start < off + len) {
				carryover = new String(b, start, (off+len) - start, UTF8);
			}
		}

		/**
		 * This method handles a pending line and deletes whatever data was not in this file.
		 */
		@Override
		public void close() throws IOException {
			// close() may be called more than once. Only the first call imports the pending line
			// and deletes.
			if (alreadyClosed) {
				return;
			}
			// Passing null makes handleLine parse the pending carryover on its own.
			if (carryover != null) {
				// this is only needed if complete lines are not written at once but byte by byte
				handleLine(null);
			}

			// after parsing all lines, delete data, which is not included any longer
			List<Integer> idsInDb = UrgentPaymentRecipient.findIdsForBank(bank.getBankSettings(), recipientType);
			for (Integer id : handledRecipientIds) {
				// remove(Object) is used because id is an Integer; an int would remove by
				// position. Whatever is left in idsInDb was absent from the file and is deleted,
				// including records whose line was skipped.
				idsInDb.remove(id);
			}
			UrgentPaymentRecipient.deleteByIds(idsInDb);
			alreadyClosed = true;
		}

		/**
		 * This method parses the general CSV line from the file and cares about creating or updating the data as needed.
		 * @param line The line from the file or null when the handling shall be triggered by the call of the API (e.g. for bed line handling).
		 */
		private void handleLine(String line) {
			String[] values;
			if (carryover == null) {
				if (line == null || line.length() == 0) {
					return;
				} else {
					// The limit of 5 keeps further semicolons inside the name, e.g. "a;b;c;d;X;Y"
					// gives the name "X;Y".
					values = line.trim().split(";", 5);
				}
			} else {
				if (line != null && line.length() == 0) {
					// remove line break when carryover has already been set at an earlier stage
					values = (carryover + line).trim().split(";", 5);
				} else {
					values = carryover.trim().split(";", 5);
				}
			}
			// Lines with fewer than five fields are ignored and not marked as handled, so their
			// stored records are deleted on close.
			if (values.length >= 5) {
				// Only account numbers and the name are stripped of leading zeroes. Bank codes are
				// compared as given.
				String originatorBankCode = getStringFromArray(values, 0, false);
				String originatorAccountNumber = getStringFromArray(values, 1, true);
				String recipientBankCode = getStringFromArray(values, 2, false);
				String recipientAccountNumber = getStringFromArray(values, 3, true);
				String recipientName = getStringFromArray(values, 4, true);
				// Records are matched on bank, type and the four code and number fields. Only the
				// name is updated in place.
				UrgentPaymentRecipient accountRecipient = UrgentPaymentRecipient.findRecipient(bank.getBankSettings(), recipientType, originatorBankCode,
						originatorAccountNumber, recipientBankCode, recipientAccountNumber);
				if (accountRecipient == null) {
					accountRecipient = new UrgentPaymentRecipient();
					accountRecipient.setBank(bank.getBankSettings());
					accountRecipient.setRecipientType(recipientType);
					accountRecipient.setOriginatorBankCode(originatorBankCode);
					accountRecipient.setOriginatorAccountNumber(originatorAccountNumber);
					accountRecipient.setRecipientBankCode(recipientBankCode);
					accountRecipient.setRecipientAccountNumber(recipientAccountNumber);
					accountRecipient.setRecipientName(recipientName);
					accountRecipient.save();
				} else {
					if (!values[4].equals(accountRecipient.getRecipientName())) {
						accountRecipient.setRecipientName(values[4]);
						accountRecipient.save();
					}
				}
				// New and existing records are both marked as handled so that close() keeps them.
				handledRecipientIds.add(accountRecipient.getId());
			}
			carryover = null;
		}

		/**
		 * Returns the given element or null if the given element is not set or the array is null.
		 * The element is optionally stripped from its preceding 0
		 * @param array The array
		 * @param length The index of the element
		 * @param stripLeadingZeroes True if any leading 0 shall be removed
		 * @return The String or null
		 */
		private String getStringFromArray(String[] array, int length, boolean stripLeadingZeroes) {
			// An empty field yields null.
			if (array == null || array.length < length || array[length] == null || array[length].length() == 0) {
				return null;
			}
			// Example: "000123" gives "123", and "0000" and "0" give "0", because the last digit
			// is always kept.
			if (stripLeadingZeroes) {
				int j = 0;
				while (j < array[length].length() && array[length].charAt(j) == 0x30) { j++; };
				if (j == 0) {
					// no preceding 0
					return array[length];
				}
				if (j >= array[length].length() - 1) {
					// only 0
					return array[length].substring(array[length].length() - 1, array[length].length());
				}
				return array[length].substring(j);
			} else {
				return array[length];
			}
		}

	}

	/**
	 * This exception is thrown when the recipient account file was not provided as expected and there is no data present for a specific
	 * originator account which is requested.
	 *
	 */
	public static class RecipientAccountsNotProvidedException extends Exception {
		private static final long serialVersionUID = -6765236693004586993L;
	}

	/**
	 * UTF8 Charset used for everything
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * This map holds the IDs of the banks, for which the recipient account file has already been fetched in this run of the application.
	 */
	private static final Map<UrgentPaymentRecipient.UrgentPaymentRecipientType, List<Integer>> UPDATED_BANK_IDS = new HashMap<UrgentPaymentRecipient.UrgentPaymentRecipientType, List<Integer>>();

	/**
	 * The bank object used for fetching the file and filling the data.
	 */
	private final Bank bank;

	/**
	 * The kind of recipient being managed by this instance.
	 */
	private final UrgentPaymentRecipient.UrgentPaymentRecipientType recipientType;

	/**
	 * The kind of order used for fetching the file. If the order type and the recipientType are not "identical", it will not work.
	 */
	private final String orderType;

	/**
	 * Constructor
	 * @param bank The bank which shall fetch and provide the necessary data
	 * @param recipientType The type of recipient that shall be fetched
	 * @param orderType The order type, must fit the provided type
	 */
	public RecipientAccountHandler(Bank bank, UrgentPaymentRecipient.UrgentPaymentRecipientType recipientType, String orderType) {
		super();
		this.bank = bank;
		this.recipientType = recipientType;
		this.orderType = orderType;
	}

	/**
	 * This method does all loading of the data as needed and returns the corresponding data for the requested account.
	 * @param originatorBankCode The originator bank code for the requested originator account
	 * @param originatorAccountNumber The originator account number for the requested originator account
	 * @return The {@link UrgentPaymentRecipient}s managed for this originator account, maybe an empty list, never null
	 * @throws RecipientAccountsNotProvidedException Thrown if the bank did not provide a mandatory file
	 * @throws CoreException Thrown if any other (severe) error occurs
	 */
	public List<UrgentPaymentRecipient> loadRecipientAccounts(String originatorBankCode, String originatorAccountNumber)
																throws RecipientAccountsNotProvidedException, IOException, CoreException {
		// The file is fetched at most once per bank and type while the application runs. After
		// that the result is always read from the database.
		fetchRecipientAccountsFileIfNeeded();
		return UrgentPaymentRecipient.findForOriginatorAccount(bank.getBankSettings(), recipientType, originatorBankCode, originatorAccountNumber);
	}

	/**
	 * This method checks whether the needed data has already been fetched and, if it has not done so already, calls the bank to fetch the data and
	 * import it. Existing data which is not present in the newly fetched file is deleted.
	 * @throws RecipientAccountsNotProvidedException Thrown if the bank did not provide a mandatory file
	 */
	private void fetchRecipientAccountsFileIfNeeded() throws RecipientAccountsNotProvidedException {
		// The key is the recipient type and the value lists the bank ids already fetched for it.
		List<Integer> bankIdsUpdated = UPDATED_BANK_IDS.get(recipientType);
		if (bankIdsUpdated != null && bankIdsUpdated.contains(bank.getBankSettings().getBankId())) {
			return;
		}
		// Ids are taken before the fetch so that on NoDataException every record stored so far can be removed.
		List<Integer> idsInDb = UrgentPaymentRecipient.findIdsForBank(bank.getBankSettings(), recipientType);
		OutputStream outputStream = null;
		try {
			outputStream = new RecipientOutputStream();
			bank.getWorker().fetchFile(outputStream, orderType, null, null);
			if (bankIdsUpdated == null) {
				bankIdsUpdated = new ArrayList<Integer>();
				UPDATED_BANK_IDS.put(recipientType, bankIdsUpdated);
			}
			// The bank is marked only after fetchFile returns. Any failure leaves it unmarked, so
			// the next call fetches again.
			bankIdsUpdated.add(bank.getBankSettings().getBankId());
		} catch (NoDataException e) {
			// delete all data stored for this bank before the fetch
			UrgentPaymentRecipient.deleteByIds(idsInDb);
		} catch (EbicsInvalidFetchException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.payments", 0, e.getLocalizedMessage(), e));
			// Only EbicsInvalidFetchException becomes RecipientAccountsNotProvidedException. Other exceptions are logged,
			// and the caller gets whatever the database holds.
			throw new RecipientAccountsNotProvidedException();
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.payments", 0, e.getLocalizedMessage(), e));
		} finally {
			// close() runs here after a failure too, so its deletion pass also applies to a
			// partial or empty import.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.payments", 0, e.getLocalizedMessage(), e));
				}
			}
		}
	}

}
