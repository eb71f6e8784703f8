package de.garvovio.format.dta;

import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

/**
 * Bundesbank specific DTA logical file
 */
public class BundesbankDtaLogicalFile extends DTAUSLogicalFile {
	
	/**
	 * Keys in A4/A5 for which the file type GT is not treated as a SWIFT payment file type.
	 */
	private static final String QG1 = "QG1";
	private static final String XG1 = "XG1";
	private static final String YG1 = "YG1";

	private static final long serialVersionUID = 1L;
	
	private byte[] SLF_0128A = "0128A".getBytes();
	private byte[] SLF_000130A = "000130A".getBytes();
	private byte[] SLF_0128E = "0128E".getBytes();
	private byte[] SLF_000130E = "000130E".getBytes();
	
	/** A12 value for HBV files */
	private static final String A12_HBV = "ELS";
	/** A12 value for EMZ files */
	private static final String A12_EMZ = "EDA";

	/** Filetypes von HBV (Eigenkontenkreditsystem) */
	private static final String[] HBV_FILE_TYPES = {"DT", "GT", "TG", "WT", "WA", "M3", "M6", "M7", "M8", "M9", "MQ"};
	
	/** File types of SWIFT payments */
	private static final String[] SWIFT_FILE_TYPES = {"DT", "WT", "GS", "TG", "GT"};

	/** SWIFT payment with an HBV file type */
	private boolean isHBVSwiftPayment = false;
	/** Field offset, 2 for SWIFT (HBV) payments, otherwise 0 */
	private int offset = 0;
	/** C5 unique currency code */
	private String currencyCode = "EUR";
	/** Total amount for SWIFT (HBV) files */
	private BigDecimal totalAmount = BigDecimal.ZERO;

	/**
	 * Creates a new instance.
	 * @param keyInA4A5 the key in A4/A5, may be null
	 * @param fromBundesbank if the file originates from the bundesbank set to true in all other cases to false
	 * @param fileNumber the file number
	 * @param fileType file type, ex.: FA
	 * @param debit if set to true, E4 is set to 'D', otherwise to 'C'
	 * @param bankcode the bankcode of the (collection) bank
	 * @param account the account info
	 * @param originator the name of the originator, only relevant if fromBundesbank is false
	 * @param date the date when the file was created (if null the current date is used)
	 * @throws IllegalArgumentException
	 */
	public BundesbankDtaLogicalFile(final String keyInA4A5, final boolean fromBundesbank, final int fileNumber, final String fileType, 
			final boolean debit, final int bankcode, final long account, final String originator, final Date date) {

		// A "Q" key puts the account into one of the two 8-digit bankcode fields and zeroes the
		// 10-digit account field; otherwise the account goes into the 10-digit field.
		final boolean isA4QKey = keyInA4A5 != null && keyInA4A5.startsWith("Q") ? true : false;
		final boolean isEGZKey = keyInA4A5 != null && (keyInA4A5.startsWith("QM") || keyInA4A5.startsWith("YM")) ? true : false;

		// The SWIFT layout (offset 2) applies only to types in both lists: DT, WT, TG and GT. GS
		// gets A10 "009" but keeps the 128-byte layout, and so does GT under a QG1, XG1 or YG1
		// key.
		final boolean isSwiftPaymentFileType = isSwiftPaymentFileType(fileType, keyInA4A5);
		isHBVSwiftPayment = isSwiftPaymentFileType && isHBVFileType(fileType);
		offset = isHBVSwiftPayment ? 2 : 0;

		// The record-length prefix grows from "0128" to "000130", two digits more. That is why
		// every later position in both blocks adds offset.
		if (offset == 2) {
			a_block = new byte[130];
			e_block = new byte[130];
			System.arraycopy(SLF_000130A, 0, a_block, 0, 7);
			System.arraycopy(SLF_000130E, 0, e_block, 0, 7);
		} else{
			a_block = new byte[128];
			e_block = new byte[128];
			System.arraycopy(SLF_0128A, 0, a_block, 0, 5);
			System.arraycopy(SLF_0128E, 0, e_block, 0, 5);
		}

		DTAUtil.setString(a_block, 5 + offset, 2, fileType);
		// From the Bundesbank, the first bankcode field holds the account (or zeros) and the
		// second holds the bankcode. Otherwise the order is swapped. getOrigBankcode and
		// getOrigAccount rely on this order.
		if (fromBundesbank) {
			if (isA4QKey) 
				DTAUtil.setBankcode(a_block, 7 + offset, (int) account);
			else 
				Arrays.fill(a_block, 7 + offset, 15 + offset, (byte) '0');
			
			DTAUtil.setBankcode(a_block, 15 + offset, bankcode);
		} else {
			DTAUtil.setBankcode(a_block, 7 + offset, bankcode);
			if (isA4QKey) {
				// The account is cast to int and written as an 8-digit bankcode, so anything above
				// 8 digits is rejected here.
				if (account > 99999999)
					throw new IllegalArgumentException("Illegal account number for field A4: " + account);
				DTAUtil.setBankcode(a_block, 15 + offset, (int) account);
			} else
				Arrays.fill(a_block, 15 + offset, 23 + offset, (byte) '0');
		}
		
		// The originator name also marks the file's origin. isFromBundesbank reads it back, so the
		// bankcode getters and setters depend on this step.
		if (!fromBundesbank)
			DTAUtil.setString(a_block, 23 + offset, 27, originator);
		else 
			setFromBundesbank(fromBundesbank, isEGZKey);
		
		if (date == null)
			DTAUtil.setDDMMYY(a_block, 50 + offset, new Date());
		else 
			DTAUtil.setDDMMYY(a_block, 50 + offset, date);
		
		DTAUtil.setNumericalField(a_block, 56 + offset, 5, fileNumber);

		// filler
		Arrays.fill(a_block, 61 + offset, 67 + offset, (byte) 48);
		// initialize with 0 or use account number
		if (isA4QKey) 
			Arrays.fill(a_block, 67 + offset, 77 + offset, (byte) 48);
		else 
			DTAUtil.setAccount(a_block, 67 + offset, account);
		
		// A10 is "009" for any SWIFT payment type, including GS, and "002" otherwise.
		DTAUtil.setString(a_block, 77 + offset, 3, (isSwiftPaymentFileType ? "009" : "002"));
		Arrays.fill(a_block, 80 + offset, 82 + offset, (byte) 48);
		
		// update ELS vs. EDA according to filetype
		if (isHBVFileType(fileType))
			DTAUtil.setString(a_block, 82 + offset, 3, A12_HBV);
		else
			DTAUtil.setString(a_block, 82 + offset, 3, A12_EMZ);
		// 128 + offset is the block length, so this blanks the rest of the A record.
		Arrays.fill(a_block, 85 + offset, 128 + offset, (byte) 32);
		
		// e-block
		DTAUtil.setString(e_block, 5 + offset, 2, fileType);
		// Bytes 7 to 13 (the payment count) are not set here. setNumberOfPayments writes them.
		e_block[14 + offset] = debit ? (byte) 'D' : (byte) 'C';
		
		// filler
		Arrays.fill(e_block, 15 + offset, 33 + offset, (byte) 48);
		e_block[33 + offset] = (byte) 32;
		Arrays.fill(e_block, 34 + offset, 52 + offset, (byte) 48);
		// For an HBV SWIFT payment the 18-digit sum sits at 15 and 57 to 74 is blank. Otherwise
		// setSumAmount writes the sum at 57.
		Arrays.fill(e_block, 52 + offset, 57 + offset, (byte) 48);
		// at 57-74: fill with blank for SWIFT file types! (only for eigenkontenkreditsystem!)
		if (isHBVSwiftPayment)
			Arrays.fill(e_block, 57 + offset, 75 + offset, (byte) 32);
		e_block[75 + offset] = (byte) 32;
		Arrays.fill(e_block, 76 + offset, 94 + offset, (byte) 32);
		Arrays.fill(e_block, 94 + offset, 112 + offset, (byte) 32);
		Arrays.fill(e_block, 112 + offset, 128 + offset, (byte) 32);
		
	}
	
	/**
	 * Creates a new instance.
	 * @param a_block the data of the A record
	 * @param offset field offset, 2 for SWIFT (HBV) payments
	 */
	BundesbankDtaLogicalFile(byte[] a_block, int offset) {
		// The A record passed in must hold at least 128 + offset bytes.
		this.offset = offset;
		int length = offset + 128;
		this.a_block = new byte[length];
		System.arraycopy(a_block, 0, this.a_block, 0, length);
		this.e_block = new byte[length];
		// Only the 130-byte layout gets the "000130E" prefix. The 128-byte layout takes the
		// 10-byte E_HEADER.
		if (offset == 2)
			System.arraycopy(SLF_000130E, 0, this.e_block, 0, 7);
		else 
			System.arraycopy(E_HEADER, 0, this.e_block, 0, 10);
		
		Arrays.fill(this.e_block, 17 + offset, 30 + offset, (byte) 48);
		Arrays.fill(this.e_block, 77 + offset, length , (byte) 32);
		final String fileType = getFileType();
		// An HBV type read with offset 0 was not written in the SWIFT layout, so the type alone
		// must not switch the sum field to position 15. No key is known here, so the QG1/XG1/YG1
		// exception for GT cannot apply.
		if (isHBVFileType(fileType) && offset == 0)
			isHBVSwiftPayment = false;
		else 
			isHBVSwiftPayment = isSwiftPaymentFileType(fileType, null) && isHBVFileType(fileType);
	}
	
	@Override
	void setEBlock(final byte[] block) {
		// The layout is fixed by offset, not by the input, so the block must be at least 128 +
		// offset bytes long.
		e_block = new byte[128 + offset];
		System.arraycopy(block, 0, e_block, 0, (128 + offset));
	}

	/**
	 * Indicates whether the given file type is an HBV file type.
	 */
	private boolean isHBVFileType(String fileType) {
		return StringUtils.isContainedInArray(fileType, HBV_FILE_TYPES);
	}
	
	private boolean isSwiftPaymentFileType(String fileType, String keyInA4A5) {
		
		// The key comparison ignores case, but the file type must be exactly "GT".
		if(keyInA4A5 != null && (keyInA4A5.equalsIgnoreCase(QG1) || keyInA4A5.equalsIgnoreCase(XG1) || keyInA4A5.equalsIgnoreCase(YG1)) && "GT".equals(fileType))
			return false;

		return StringUtils.isContainedInArray(fileType, SWIFT_FILE_TYPES);
	}

	/**
	 * Returns field A2 from a_block (File type).
	 */
	@Override
	public String getFileType() {
		return DTAUtil.getString(a_block, 5 + offset, 2);
	}

	

	/**
	 * Returns field A12 from a_block
	 * @return
	 */
	public String getFieldA12() {
		return DTAUtil.getString(a_block, 82 + offset, 3);
	}
	
	/**
	 * Indicates that A12 is HBV
	 */
	public boolean isHBV() {
		return A12_HBV.equals(getFieldA12()) ? true : false;
	}
	
	/**
	 * Indicates that A12 is EMZ
	 */
	public boolean isEMZ() {
		return A12_EMZ.equals(getFieldA12()) ? true : false;
	}

	/**
	 * Returns the originator's bankcode <br>
	 * In case of a file from the Bundesbank this is the second bankcode field, otherwise the first
	 */
	@Override
	public int getOrigBankcode() {
		// The origin comes from the originator name, so this answer changes if the name is
		// rewritten.
		if (isFromBundesbank())
			return (int) DTAUtil.getNumericalField(a_block, 15 + offset, 8);
		else
			return (int) DTAUtil.getNumericalField(a_block, 7 + offset, 8);
	}

	/**
	 * @see de.garvovio.format.dta.DTAUSLogicalFile#setOrigBankcode(int)
	 */
	@Override
	public void setOrigBankcode(int bankcode) {
		if (isFromBundesbank())
			DTAUtil.setBankcode(a_block, 15 + offset, bankcode);
		else
			DTAUtil.setBankcode(a_block, 7 + offset, bankcode);
	}
	
	/**
	 * Returns the second bankcode field from a_block.
	 */
	@Override
	public int getOrigBankcodeFromDTIFile() {
		return (int) DTAUtil.getNumericalField(a_block, 15 + offset, 8);
	}

	/**
	 * Returns the originator name from a_block.
	 */
	@Override
	public String getOriginator() {
		return DTAUtil.getString(a_block, 23 + offset, 27);
	}

	@Override
	public String getCreationDate() {
		return new String(a_block, 50 + offset, 6);
	}

	/**
	 * Returns the file number.
	 */
	@Override
	public int getFileNumber() {
		return (int) DTAUtil.getNumericalField(a_block, 56 + offset, 5);
	}
	
	/**
	 * @see de.garvovio.format.dta.DTAUSLogicalFile#setFileNumber(int)
	 */
	@Override
	public void setFileNumber(int fileNumber) {
		DTAUtil.setNumericalField(a_block, 56 + offset, 5, fileNumber);
	}

	/**
	 * Returns the 10 digit account field of a_block.
	 * If this field is not used, this method returns the account from the bankcode fields
	 */
	@Override
	public long getOrigAccount() {
		// A zero or non-positive 10-digit field falls back to the bankcode field that is not the
		// originator's bankcode. Long.parseLong throws NumberFormatException if that field is not
		// all digits.
		long account = DTAUtil.getNumericalField(a_block, 67 + offset, 10);
		if (account > 0)
			return account;
		else {
			if(isFromBundesbank())
				return Long.parseLong(DTAUtil.getString(a_block, 7 + offset, 8));
			else 
				return Long.parseLong(DTAUtil.getString(a_block, 15 + offset, 8));
		}
	}
	
	/**
	 * Indicates whether the originator name is one of the Bundesbank names.
	 */
	public boolean isFromBundesbank() {
		
		// Only the two exact names written by setFromBundesbank count as Bundesbank origin.
		final String A4 = DTAUtil.getString(a_block, 23 + offset, 27);
		if("BBK GATEWAY - NETZ".equals(A4) || "BUNDESBANK".equals(A4))
			return true;
		
		return false;
	}
	
	/**
	 * Sets the Bundesbank originator name.
	 * @param fromBundesbank
	 * @param isEGZ
	 */
	public void setFromBundesbank(boolean fromBundesbank, boolean isEGZ) {
		if (isEGZ)
			DTAUtil.setString(a_block, 23 + offset, 27, "BBK GATEWAY - NETZ");
		else
			DTAUtil.setString(a_block, 23 + offset, 27, "BUNDESBANK");
	}
	
	/**
	 * Use this method to overwrite byte with account number.
	 * @param origAccount The number to overwrite to bytes 68-77 in order to use more than 
	 * 8 digits.
	 * @deprecated use only for special cases, for example if the account number > 8 digits
	 */
	@Override
	@Deprecated
	public void setOrigAccount(long origAccount) {
		DTAUtil.setAccount(a_block, 67 + offset, origAccount);
	}

	@Override
	void setSumAccount(long i) {
		// not used for Bundesbank DTA
	}

	@Override
	void setSumBankcode(final long sumBankcode) {
		// not used for Bundesbank DTA
	}

	/**
	 * Not used for Bundesbank DTA.
	 */
	@Override
	public void copyE8(byte[] a_block, int destPos) {
	}

	/**
	 * Returns field from E-block.
	 * 
	 * @throws InvalidNumberOfPaymentsException if the number of payments is not numerical
	 */
	@Override
	public int getNumberOfPayments() throws InvalidNumberOfPaymentsException {
		try {
			return (int) DTAUtil.getNumericalField(e_block, 7 + offset, 7);
		} catch (NumberFormatException e) {
			throw new InvalidNumberOfPaymentsException(new String(e_block, 7 + offset, 7));
		}
	}

	@Override
	void setNumberOfPayments(final int i) {
		DTAUtil.setNumericalField(e_block, 7 + offset, 7, i);
	}

	
	/**
	 * Returns field from E-block.
	 * 
	 * @throws InvalidSumAmountException if the sum amount is not numerical
	 */
	@Override
	public long getSumAmount() throws InvalidSumAmountException {
		// This local variable shadows the offset field; this.offset is the layout offset.
		int offset = isHBVSwiftPayment ? (15 + this.offset) : (57 + this.offset);

		try {
			return DTAUtil.getNumericalField(e_block, offset, 18);
		} catch (NumberFormatException e) {
			throw new InvalidSumAmountException(new String(e_block, offset, 18));
		}
	}

	@Override
	void setSumAmount(long i) {
		DTAUtil.setNumericalField(e_block, isHBVSwiftPayment ? (15 + offset) : (57 + offset), 18, i);
	}

	/**
	 * Returns field E4 from e_block (Debit/Credit).
	 */
	public String getFieldE4() {
		return DTAUtil.getString(e_block, 14 + offset, 1);
	}

	/**
	 * Writes the block after converting it from ASCII to EBCDIC.
	 */
	@Override
	protected void writeBlock(byte[] blockData, OutputStream out) throws IOException {
		// The blocks are kept in ASCII and converted to EBCDIC only when written.
		super.writeBlock(EBCDICConverter.convertToEbcdic(blockData), out);
	}

	/**
	 * Indicates a debit file, determined by the file type.
	 */
	@Override
	public boolean isDebit() {
		// Debit depends only on the file type (LK, LB, IK or IB), not on field E4.
		if (a_block[5 + offset] == 'L' || a_block[5 + offset] == 'I') {
			if (a_block[6 + offset] == 'K' || a_block[6 + offset] == 'B') {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isCredit() {
		// Every file that is not one of the four debit types counts as credit.
		return !isDebit();
	}

	@Override
	public boolean isBankFile() {
		return isFromBundesbank();
	}
	
	/**
	 * Sets field A10
	 * @param value
	 */
	public void setA10(String value) {
		DTAUtil.setString(a_block, 77 + offset, 3, value);
	}
	
	
	/**
	 * Returns the unique currency code
	 * @return the currencyCode
	 */
	public String getUniqueCurrencyCode() {
		return currencyCode;
	}
	
	/**
	 * Sets the unique currency code
	 * @param currencyCode
	 */
	public void setUniqueCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	
	/**
	 * @return the totalAmount
	 */
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	
	
	/**
	 * @param totalAmount the totalAmount to set
	 */
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
}
