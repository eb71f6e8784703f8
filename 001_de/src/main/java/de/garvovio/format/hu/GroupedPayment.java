package de.garvovio.format.hu;

/**
 * This class encapsulates a single payment statement.
 */
public class GroupedPayment {

	/**
	 * Parsed by the extractor from the 10 digits at offset 16. It is -1 when that field is not
	 * numeric and the listener did not throw.
	 */
	private long amount;
	/**
	 * This is the whole payment line, not a header. Offsets are zero-based and start at the record
	 * type.
	 */
	private byte[] header;

	/**
	 * The amount is passed in separately because it is parsed and checked while the line is read.
	 */
	GroupedPayment(byte[] header, long amount) {
		this.header = header;
		this.amount = amount;
	}

	/**
	 * Returns the amount of this payment statement.
	 * 
	 * @return the amount of this payment statement
	 */
	public long getAmount() {
		return amount;
	}

	/**
	 * Returns the collection date of this payment statement.
	 * 
	 * @return the collection date of this payment statement
	 */
	public String getCollectionDate() {
		return GroupedExtractor.getString(header, 8, 8);
	}

	/**
	 * Returns the (multiple) details of the remittance instructions.
	 * 
	 * @return the (multiple) details of the remittance instructions
	 */
	public String getDetails() {
		return GroupedExtractor.getString(header, 179, 70);
	}

	/**
	 * Returns the bank code of the remote party.
	 * 
	 * @return the bank code of the remote party
	 */
	public String getRemoteBankCode() {
		return GroupedExtractor.getString(header, 26, 8);
	}

	/**
	 * Returns the account number of the remote party.
	 * 
	 * @return the account number of the remote party
	 */
	public String getRemoteAccountNumber() {
		return GroupedExtractor.getString(header, 34, 16);
	}

	/**
	 * Returns the customer name of the remote party.
	 * 
	 * @return the customer name of the remote party
	 */
	public String getRemoteName() {
		return GroupedExtractor.getString(header, 144, 35);
	}

}
