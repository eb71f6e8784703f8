package de.garvovio.format.hu;

/**
 * Header of grouped payments. All getter methods return the data from the
 * corresponding field. No checks are performed for the correct field length.
 */
public class GroupedHeader {

	/**
	 * The array is a copy from ByteArrayOutputStream.toByteArray, so later lines do not overwrite
	 * it.
	 */
	private byte[] header;

	GroupedHeader(byte[] header) {
		this.header = header;
	}

	/**
	 * Returns the identifier of the payment group.
	 * 
	 * @return the identifier of the payment group
	 */
	public String getGroupIdentifier() {
		// Offsets are zero-based within the line. Bytes 0 and 1 hold the record type, and CR/LF
		// are not included.
		return GroupedExtractor.getString(header, 22, 12);
	}

	/**
	 * Returns the bank code of the ordering party.
	 * 
	 * @return the bank code of the ordering party
	 */
	public String getOrderingPartyBankCode() {
		return GroupedExtractor.getString(header, 34, 8);
	}

	/**
	 * Returns the customer name of the ordering party.
	 * 
	 * @return the customer name of the ordering party
	 */
	public String getOrderingPartyName() {
		return GroupedExtractor.getString(header, 69, 35);
	}

	/**
	 * Returns the account number of the ordering party.
	 * 
	 * @return the account number of the ordering party
	 */
	public String getOrderingPartyAccountNumber() {
		return GroupedExtractor.getString(header, 42, 16);
	}

	/**
	 * Returns <code>true</code> if the record type at position <var>2</var> is
	 * <em>A</em>, and <code>false</code> otherwise.
	 * 
	 * @return whether the record type at position <var>2</var> is <em>A</em>
	 */
	public boolean isCredit() {
		// The byte right after the two-digit record type.
		return header[2] == 'A';
	}

	/**
	 * Returns the value date of the header.
	 * 
	 * @return the value date of the header
	 */
	public String getValueDate() {
		return GroupedExtractor.getString(header, 58, 8);
	}

}
