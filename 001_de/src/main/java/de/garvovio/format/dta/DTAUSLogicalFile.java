package de.garvovio.format.dta;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * A "Logical file" within a DTAUS file is an a, c, c, c, c, ..., e block
 * sequence
 */
public class DTAUSLogicalFile implements Serializable {

	/**
	 * Length of block A, type independent part
	 */
	protected static int LENGTH_BLOCK_A = 128;

	/**
	 * Length of block E
	 */
	protected static int LENGTH_BLOCK_E = 128;

	/**
	 * Header for block A
	 */
	protected final static byte[] A_HEADER = "0128A".getBytes();
	/**
	 * Header for block E
	 */
	protected final static byte[] E_HEADER = "0128E     ".getBytes();
	/** An array of bytes for the A block */
	byte[] a_block;
	/** An array of bytes for the E block */
	byte[] e_block;
	
	private static final long serialVersionUID = 1L;

	/**
	 * Empty <code>DTAUSLogicalFile</code>
	 */
	DTAUSLogicalFile() {
	}
/**
	 * Construct a logical file from an array of bytes
	 * @param ablock byte array that contains the block
	 */
	DTAUSLogicalFile(byte[] ablock) {
		// Only the first 128 bytes are taken. The E block is not read from the input but built
		// empty, and its count and sum fields stay zero bytes until set.
		this.a_block = new byte[128];
		System.arraycopy(ablock, 0, this.a_block, 0, 128);
		this.e_block = new byte[128];
		System.arraycopy(E_HEADER, 0, this.e_block, 0, 10);
		Arrays.fill(this.e_block, 17, 17 + 13, (byte) '0');
		Arrays.fill(this.e_block, 77, 77 + 51, (byte) 0x20);
	}
	/**
	 * Create new logical file (dataservice file)
	 * @param credit true: credit transfer / false: debit
	 * @param orderer_bankcode bank code of orderer bank
	 * @param orderer_account account number of orderer bank
	 * @param orderer orderer of logical file
	 * @param execution execution date of logical file
	 */
	public DTAUSLogicalFile(
		boolean credit,
		int orderer_bankcode,
		long orderer_account,
		String orderer,
		Date execution) {
			// Delegates with bankfile false, which gives a customer ('K') file.
			this(false, credit,
					orderer_bankcode,
					orderer_account,
					orderer,
					execution);
	}

	/**
	 * Create new logical file
	 * @param bankfile true: Bankfile / false: Dataservice File
	 * @param credit true: credit transfer / false: debit
	 * @param bankcode bank code of orderer bank
	 * @param orderer_account account number of orderer bank
	 * @param orderer orderer of logical file
	 * @param execution execution date of logical file
	 */
	public DTAUSLogicalFile(
		boolean bankfile,
		boolean credit,
		int bankcode,
		long orderer_account,
		String orderer,
		Date execution) {
		// A null creation date makes the next constructor stamp the current date.
		this(bankfile, credit, bankcode, orderer_account, orderer, execution, null);
	}
	/**
	 * Create new logical file
	 * @param bankfile true: Bankfile / false: Dataservice File
	 * @param credit true: credit
	 * @param bankcode bank code of orderer bank
	 * @param orderer_account account number of orderer bank
	 * @param orderer orderer of logical file
	 * @param executionDate execution date of logical file
	 * @param creationDate creation date of logical file (today if null)
	 */
	public DTAUSLogicalFile(
		boolean bankfile,
		boolean credit,
		int bankcode,
		long orderer_account,
		String orderer,
		Date executionDate,
		Date creationDate) {
		this.a_block = new byte[128];
		//					1 header
		System.arraycopy(A_HEADER, 0, this.a_block, 0, 5);
		//					3 debit/credit indicator
		this.a_block[5] = (byte) (credit ? 'G' : 'L');
		//					2 file type
		if (bankfile) {
			// Bank files carry the bank code in A5 (offset 15) and zeros in A4; customer files do
			// the reverse. getOrigBankcode and setOrigBankcode rely on this split.
			this.a_block[6] = (byte) 'B';
			Arrays.fill(this.a_block, 7, 7 + 8, (byte) '0');
			//					5 orderer bank code
			DTAUtil.setBankcode(this.a_block, 15, bankcode);
		} else {
			this.a_block[6] = (byte) 'K';
			//					4 orderer bank code
			DTAUtil.setBankcode(this.a_block, 7, bankcode);
			Arrays.fill(this.a_block, 15, 15 + 8, (byte) '0');
		}
		//					6 orderer
		DTAUtil.setString(this.a_block, 23, 27, orderer);
		//					7 creation date
		if (creationDate == null) {
			DTAUtil.setDDMMYY(this.a_block, 50, new Date());			
		} else {
			DTAUtil.setDDMMYY(this.a_block, 50, creationDate);
		}
		//					8 file numbering
		Arrays.fill(this.a_block, 56, 56 + 4, (byte) 0x20);
		//					9 orderer account number
		DTAUtil.setAccount(this.a_block, 60, orderer_account);
		//					10 reserved
		Arrays.fill(this.a_block, 70, 70 + 10, (byte) '0');
		//					11a reserved
		Arrays.fill(this.a_block, 80, 80 + 15, (byte) 0x20);
		//					11b execution date
		DTAUtil.setDDMMYYYY(this.a_block, 95, executionDate);
		//					12 reserved
		Arrays.fill(this.a_block, 103, 103 + 24, (byte) 0x20);
		//					13 currency indicator
		this.a_block[127] = (byte) '1';
		// Only the header, zeros and blanks are set here. The count (offset 10, 7 digits) and the
		// account, bank code and amount sums (offsets 30, 47 and 64) are written by DTAUSWriter on
		// close.
		this.e_block = new byte[128];
		System.arraycopy(E_HEADER, 0, this.e_block, 0, 10);
		Arrays.fill(this.e_block, 17, 17 + 13, (byte) '0');
		Arrays.fill(this.e_block, 77, 77 + 51, (byte) 0x20);
	}
	/**
	 * Retuning creation date as string (ddMMyy)
	 * @return Creation date as string (ddMMyy)
	 */
	public String getCreationDate() {
		return new String(this.a_block, 50, 6);
	}
	/**
	 * Returning creation date
	 * @return Creation date
	 * @throws ParseException
	 */
	public java.util.Date getCreation() throws ParseException {
		// SimpleDateFormat places a two-digit year within 80 years before and 20 years after now.
		return new SimpleDateFormat("ddMMyy").parse(getCreationDate());
	}
	/**
	 * Returning A8 field as string
	 * @return A8 field as string
	 */
	public String getFieldA8() {
		return DTAUtil.getString(this.a_block, 56, 4);
	}
	/**
	 * Returning the A5 field as string
	 * @return A5 field as string
	 */
	public String getFieldA5() {
		return DTAUtil.getString(this.a_block, 7+8, 8);
	}
	/**
	 * Returning the A4 field as string
	 * @return A4 field as string
	 */
	public String getFieldA4() {
		return DTAUtil.getString(this.a_block, 7, 8);
	}
	/**
	 * Retuning file type
	 * @return File type
	 */
	public String getFileType() {
		return DTAUtil.getString(this.a_block, 5, 2);
	}
	/**
	 * Set file type.
	 * @param type File type
	 */	
	public void setFileType(String type) {
		// These two bytes hold the credit/debit indicator and the file type, so setting a type
		// rewrites both.
		DTAUtil.setString(this.a_block, 5, 2, type);
	}
	/**
	 * Retuning whether logical file is of debit type
	 * @return true if the logical file is of debit type
	 */
	public boolean isDebit() {
		// For the pair (indicator, type), LK and GB count as debit, while LB and GK do not. Any
		// other pair is treated as debit.
		if ((this.a_block[5] == (byte) 'L') && (this.a_block[6] == (byte) 'K')) {
			return true;
		} else if ((this.a_block[5] == (byte) 'L') && (this.a_block[6] == (byte) 'B')) {
			return false;			
		} else if ((this.a_block[5] == (byte) 'G') && (this.a_block[6] == (byte) 'K')) {
			return false;
		} else if ((this.a_block[5] == (byte) 'G') && (this.a_block[6] == (byte) 'B')) {
			return true;			
		} else {
			return true; // default
		}
	}
	
	/**
	 * @return Returns true if credit
	 */
	public boolean isCredit() {
		// Reads only the indicator byte, whatever the file type.
		return (this.a_block[5] == (byte) 'G');
	}
	/**
	 * Returning whether logical file is a bank file or a customer file
	 * @return true if the logical file is a bank file and false if it is a
	 * dataservice file
	 */
	public boolean isBankFile() {
		return this.a_block[6] == (byte) 'B';
	}
	/**
	 * Get reference from logical file.
	 * @return Reference
	 */
	public long getReference() {
		try {
			// An unparsable reference reads as 0 instead of throwing.
			return DTAUtil.getNumericalField(this.a_block, 70, 10);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}
	/**
	 * Set reference of logical file.
	 * @param reference Reference
	 */
	public void setReference(long reference) {
		DTAUtil.setNumericalField(this.a_block, 70, 10, reference);
	}
	/**
	 * Set file numbering. Applications should not use this.
	 * @param number file number
	 */
	public void setFileNumber(int number) {
		DTAUtil.setNumericalField(this.a_block, 56, 4, number);
	}
	/**
	 * Return file numbering.
	 * @return file number
	 */
	public int getFileNumber() {
		try {
			// The constructor fills this field with blanks. Any value that fails to parse reads as
			// 0.
			return (int) DTAUtil.getNumericalField(this.a_block, 56, 4);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}
	/**
	 * Retuning execution date as string (ddMMyyyy)
	 * @return Execution date as string (ddMMyyyy)
	 */
	public String getExecutionDate() {
		return new String(this.a_block, 95, 8);
	}
	/**
	 * Returning execution date
	 * @return Execution date, or null if not set
	 * @throws ParseException
	 */
	public java.util.Date getExecution() throws ParseException {
		// All zero bytes, all '@', all blanks or all '0' characters mean "not set". These yield
		// null rather than a ParseException.
		boolean ok = false;
		for (int i = 95; i < 95+8; i++) {
			if (this.a_block[i] != (byte) 0x00) {
				ok = true;
				break;
			}
		}
		if (!ok)
			return null;
		String dateString = getExecutionDate();
		if (dateString.equals("@@@@@@@@"))
			return null;
		if (dateString.equals("        "))
			return null;			
		if (dateString.equals("00000000"))
			return null;
		if (dateString.equals("\0\0\0\0\0\0\0\0"))
			return null;
		return new SimpleDateFormat("ddMMyyyy").parse(dateString);
	}
	/**
	 * Sets file execution date. This must be ≥ creation date and may not exceed 15 days after today.
	 * @param execution file execution date
	 * @throws IllegalArgumentException if execution date is (a) before creation date or (b) more than 15 days in future
	 */
	public void setExecution(Date execution) {
		Date creationDate;
		try {
			// A corrupt creation field surfaces as an unchecked RuntimeException.
			creationDate = getCreation();
		} catch (ParseException ex) {
			throw new RuntimeException(ex);
		}
		// The creation date parses to midnight, so an execution date on the creation day passes.
		if (execution.compareTo(creationDate) < 0) {
			throw new IllegalArgumentException("Execution date before creation date");
		}
		// The cutoff is now plus 16 days, including the time of day, and execution must lie
		// strictly before it. Example: at 10:00 on the 1st the cutoff is 10:00 on the 17th, so
		// midnight on the 17th is still accepted.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, 16);
		if (cal.getTime().compareTo(execution) <= 0) {
			throw new IllegalArgumentException("Execution too far in the future");
		}			
		DTAUtil.setDDMMYYYY(this.a_block, 95, execution);
	}
	/**
	 * Retuning number of payments
	 * @return Number of payments
	 * @throws InvalidNumberOfPaymentsException
	 */
	public int getNumberOfPayments() throws InvalidNumberOfPaymentsException {
		try {
			return (int) DTAUtil.getNumericalField(this.e_block, 10, 7);
		} catch (NumberFormatException ex) {
			// The raw 7 bytes are passed into the exception.
			throw new InvalidNumberOfPaymentsException(new String(this.e_block, 10, 7));
		}
	}
	/**
	 * Setting number of payments
	 * @param n Number of payments
	 */
	void setNumberOfPayments(int n) {
		DTAUtil.setNumericalField(this.e_block, 10, 7, n);
	}
	/**
	 * Returning the account number
	 * @return Account number
	 */
	public long getOrigAccount() {
		return DTAUtil.getNumericalField(this.a_block, 60, 10);
	}
	/**
	 * Set originator account number
	 * @param orderer The orderer account
	 */
	public void setOrigAccount(long orderer) {
		DTAUtil.setAccount(this.a_block, 60, orderer);
	}
	/**
	 * Set the A4 field
	 * @param orderer The orderer bank code
	 */
	public void setA4(long orderer) {
		// Writes A4 as a plain number regardless of the file type, unlike setOrigBankcode.
		DTAUtil.setNumericalField(this.a_block, 7, 8, orderer);
	}
	/**
	 * Return originator bank code, from the A5 field in bank files and the A4 field otherwise
	 * @return The bankcode
	 */
	public int getOrigBankcode() {
		// Bank files keep the bank code in A5, customer files in A4.
		if (isBankFile()) {
			return (int) DTAUtil.getNumericalField(this.a_block, 7+8, 8);
		} else {
			return (int) DTAUtil.getNumericalField(this.a_block, 7, 8);
		}
	}
	/**
	 * Return originator bank code from the A5 field.
	 * @return The bankcode
	 */
	public int getOrigBankcodeFromDTIFile() {
		// Reads A5 regardless of the file type.
		return (int) DTAUtil.getNumericalField(this.a_block, 7+8, 8);
	}
	/**
	 * Set originator bank code
	 * @param orderer The orderer bank code
	 */
	public void setOrigBankcode(int orderer) {
		if (isBankFile()) {
			DTAUtil.setBankcode(this.a_block, 7+8, orderer);
		} else {
			DTAUtil.setBankcode(this.a_block, 7, orderer);
		}
	}
	/**
	 * Returning orderer
	 * @return Orderer
	 */
	public String getOriginator() {
		return DTAUtil.getString(this.a_block, 23, 27);
	}
	/**
	 * Getting the recipient account sum. This number has no significance there is only used for integrity checking
	 * of the file
	 * @return Sum of recipient account numbers
	 */
	public long getSumAccount() throws InvalidSumAccountException {
		try {
			return DTAUtil.getNumericalField(this.e_block, 30, 17);
		} catch (NumberFormatException ex) {
			throw new InvalidSumAccountException(new String(this.e_block, 30, 17));
		}
	}
	/**
	 * Setting the recipient account sum. This number has no significance there is only used for integrity checking
	 * of the file
	 * @param sum Sum of recipient account numbers
	 */
	void setSumAccount(long sum) {
		DTAUtil.setNumericalField(this.e_block, 30, 17, sum);
	}
	/**
	 * Getting the sum of the amounts of all transactions <b>in Euro cent</b>. This number has no significance
	 * there is only used for integrity checking of the whole logical file
	 * @return Sum of amounts
	 */
	public long getSumAmount() throws InvalidSumAmountException {
		try {
			return DTAUtil.getNumericalField(this.e_block, 64, 13);
		} catch (NumberFormatException ex) {
			throw new InvalidSumAmountException(new String(this.e_block, 64, 13));
		}
	}
	/**
	 * Setting the sum of the amounts of all transactions <b>in Euro cent</b>. This number has no significance
	 * there is only used for integrity checking of the whole logical file
	 * @param sum Sum of amounts
	 */
	void setSumAmount(long sum) {
		DTAUtil.setNumericalField(this.e_block, 64, 13, sum);
	}
	/**
	 * Getting the sum of the bankcodes of all transactions. This number is only used for integrity checking
	 * of the whole logical file.
	 * @return Sum of bankcodes
	 */
	public long getSumBankcode() throws InvalidSumBankcodeException {
		try {
			return DTAUtil.getNumericalField(this.e_block, 47, 17);
		} catch (NumberFormatException ex) {
			throw new InvalidSumBankcodeException(new String(this.e_block, 47, 17));
		}
	}
	/**
	 * Setting the sum of the bankcodes of all transactions. This number is only used for integrity checking
	 * of the whole logical file.
	 * @param sum Sum of bankcodes
	 */
	void setSumBankcode(long sum) {
		DTAUtil.setNumericalField(this.e_block, 47, 17, sum);
	}
	/**
	 * Set the E block by a byte array (does NOT clear the A block)
	 * @param block byte array containing E block
	 */
	void setEBlock(byte[] block) {
		// Replaces the E block with a copy of the first 128 bytes; the A block is left as it is.
		this.e_block = new byte[128];
		System.arraycopy(block, 0, this.e_block, 0, 128);
	}
	/**
	 * Write the a3 field to a byte array
	 * @param b Byte array
	 * @param offset Offset within byte array
	 */
	public void copyA3(byte[] b, int offset) {
		System.arraycopy(this.a_block, 5, b, offset, 2);
	}
	/**
	 * Write the a4 field to a byte array
	 * @param b Byte array
	 * @param offset Offset within byte array
	 */
	public void copyA4(byte[] b, int offset) {
		System.arraycopy(this.a_block, 7, b, offset, 8);
	}
	/**
	 * Write the a6 field to a byte array
	 * @param b Byte array
	 * @param offset Offset within byte array
	 */
	public void copyA6(byte[] b, int offset) {
		System.arraycopy(this.a_block, 23, b, offset, 27);
	}
	/**
	 * Write the a9 field to a byte array
	 * @param b Byte array
	 * @param offset Offset within byte array
	 */
	public void copyA9(byte[] b, int offset) {
		System.arraycopy(this.a_block, 60, b, offset, 10);
	}
	/**
	 * Write the a10 field to a byte array
	 * @param b Byte array
	 * @param offset Offset within byte array
	 */
	public void copyA10(byte[] b, int offset) {
		System.arraycopy(this.a_block, 70, b, offset, 10);
	}
	/**
	 * Write the a11b field to a byte array
	 * @param b Byte array
	 * @param offset Offset within byte array
	 */
	public void copyA11b(byte[] b, int offset) {
		System.arraycopy(this.a_block, 95, b, offset, 8);
	}

	/**
	 * Returns this files A block
	 * @return This files A block
	 */
	public byte[] getABlock() {
		// Returns the internal array, not a copy.
		return this.a_block;
	}
	
	/**
	 * Returns this files e block
	 * @return This files e block
	 */
	public byte[] getEBlock() {
		return this.e_block;
	}
	
	/**
	 * Write the E4 field into a byte array
	 * @param b Byte array
	 * @param offset Offset within byte array
	 */
	public void copyE4(byte[] b, int offset) {
		System.arraycopy(this.e_block, 10, b, offset, 7);
	}
	/**
	 * Write the E6 field into a byte array
	 * @param b Byte array
	 * @param offset Offset within byte array
	 */
	public void copyE6(byte[] b, int offset) {
		System.arraycopy(this.e_block, 30, b, offset, 17);
	}
	/**
	 * Write the E7 field into a byte array
	 * @param b Byte array
	 * @param offset Offset within byte array
	 */
	public void copyE7(byte[] b, int offset) {
		System.arraycopy(this.e_block, 47, b, offset, 17);
	}
	/**
	 * Write the E8 field into a byte array
	 * @param b Byte array
	 * @param offset Offset within byte array
	 */
	public void copyE8(byte[] b, int offset) {
		System.arraycopy(this.e_block, 64, b, offset, 13);
	}
	/**
	 * Writing an a, c or e block to a stream
	 * @param block A byte array that contains the a, c or e block
	 * @param out The stream to write to
	 */
	protected void writeBlock(byte[] block, OutputStream out) throws IOException {
		// DTAUSWriter sends A and E blocks here, and C blocks too when not in new-line mode.
		// Overriding this changes how those blocks reach the stream.
		out.write(block);
	}
}
