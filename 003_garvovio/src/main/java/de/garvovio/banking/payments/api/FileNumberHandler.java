package de.garvovio.banking.payments.api;

import de.garvovio.banking.database.vo.BankUser;

/**
 * This class provides access to the file number information of different file types
 */
public class FileNumberHandler {


	/**
	 * The enum used to specify the type of number to obtain
	 */
	public static enum FileNumber {
		/**
		 * This is used to obtain the following:
		 * The DTAUS reference number is used to identify CD/DVD medium. This
		 * number is stored per bank user.
		 */
		DTAUS_REFERENCE_NUMBER,

		/**
		 * This is used to obtain the following:
		 * Sequence number for the DTAZV file, stored per bank.
		 */
		DTAZV_SEQUENCE_NUMBER,

		/**
		 * This is used to obtain the following:
		 * The file number for bundesbank DTA files, stored per bank user.
		 */
		BUNDESBANK_FILE_NUMBER,

		/**
		 * This is used to obtain the following:
		 * The SEPA message ID is part of the SEPA headers, stored per bank user.
		 */
		SEPA_MESSAGE_ID,

		/**
		 * This is used to obtain the following:
		 * The MT101 sender reference, stored per bank user.
		 */
		MT101_SENDER_REFERENCE,
	}

	/**
	 * Obtain a freshly generated number from the handler.
	 *
	 * @param bankUser The bank user that is used to generate the numbers
	 * @param toObtain The type of number to obtain
	 * @param startValue The number to return if no current number is stored
	 *            in the file number handler yet.
	 * @param maxValue The max value for the number - i.e. the value where
	 *            numbers shall be reset to the start value
	 * @return a newly generated number starting with the start number
	 */
	public static final int getNumber(final BankUser bankUser, final FileNumber toObtain, final int startValue, final int maxValue) {
		Integer nextNumber = null;

		// Each case returns the currently stored number and saves its successor. On first use
		// startValue is returned and startValue + 1 is saved.
		switch (toObtain) {
		case DTAUS_REFERENCE_NUMBER:
			if (bankUser != null) {
				nextNumber = bankUser.getDtausReferenceNumber();

				if (nextNumber == null) {
					nextNumber = startValue;
				}

				// Saved immediately, so every call uses up a number even if no file is produced.
				bankUser.setDtausReferenceNumber(getNextNumber(nextNumber, startValue, maxValue));
				bankUser.save();
			}
			break;
		case DTAZV_SEQUENCE_NUMBER:
			// This counter lives on the bank, so all users of that bank share it.
			nextNumber = bankUser.getBank().getDtazvNumber();

			if (nextNumber == null) {
				nextNumber = startValue;
			}

			bankUser.getBank().setDtazvNumber(getNextNumber(nextNumber, startValue, maxValue));
			bankUser.getBank().save();
			break;
		case BUNDESBANK_FILE_NUMBER:
			if (bankUser != null) {
				nextNumber = bankUser.getBundesbankFileNumber();

				if (nextNumber == null) {
					nextNumber = startValue;
				}

				bankUser.setBundesbankFileNumber(getNextNumber(nextNumber, startValue, maxValue));
				bankUser.save();
			}
			break;
		case SEPA_MESSAGE_ID:
			if (bankUser != null) {
				nextNumber = bankUser.getSepaMessageId();

				if (nextNumber == null) {
					nextNumber = startValue;
				}

				bankUser.setSepaMessageId(getNextNumber(nextNumber, startValue, maxValue));
				bankUser.save();
			}
			break;
		case MT101_SENDER_REFERENCE:
			if (bankUser != null) {
				nextNumber = bankUser.getMt101SenderReference();

				if (nextNumber == null) {
					nextNumber = startValue;
				}

				bankUser.setMt101SenderReference(getNextNumber(nextNumber, startValue, maxValue));
				bankUser.save();
			}
			break;
		}

		return nextNumber;
	}

	/**
	 * Set the next number to be used in the file counter.
	 * @param bankUser The bank user for which the number is stored
	 * @param fileNumber The type of number to store
	 * @param nextNumber The number to store
	 */
	public static void storeNumber(BankUser bankUser, FileNumber fileNumber, final int nextNumber) {
		// Stored as given, without a check against any maximum. The next getNumber returns exactly
		// this value.
		switch (fileNumber) {
		case DTAUS_REFERENCE_NUMBER:
			bankUser.setDtausReferenceNumber(nextNumber);
			bankUser.save();
			break;
		case DTAZV_SEQUENCE_NUMBER:
			bankUser.getBank().setDtazvNumber(nextNumber);
			bankUser.getBank().save();
			break;
		case BUNDESBANK_FILE_NUMBER:
			bankUser.setBundesbankFileNumber(nextNumber);
			bankUser.save();
			break;
		case SEPA_MESSAGE_ID:
			bankUser.setSepaMessageId(nextNumber);
			bankUser.save();
			break;
		case MT101_SENDER_REFERENCE:
			bankUser.setMt101SenderReference(nextNumber);
			bankUser.save();
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps past maxValue, e.g. with start 1 and max 9999 the successor of 9999 is 1.
	 */
	private static Integer getNextNumber(Integer currentNumber, final int startValue, final int maxValue) {
		if (currentNumber == null) {
			return startValue;
		}

		int nextNumber = currentNumber;
		nextNumber++;

		if (nextNumber > maxValue) {
			nextNumber = startValue;
		}

		return nextNumber;
	}

}
