package de.garvovio.format.dta;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One DTAUS transaction item, consisting of a C block.
 */
public class DTAUSItem implements Serializable {
	/**
	 * Property name for the property to be used in setting the recipient check
	 */
	private static String RECIPIENT_CHECK_OFF = DTAUSItem.class.getName() + ".recipientCheckOff";
	/**
	 * Property name for the property to be used in setting the customer check
	 */
	private static String CUSTOMER_CHECK_OFF = DTAUSItem.class.getName() + ".customerCheckOff";
	/**
	 * set this field to true to fill empty extensions with blanks instead of zeros.
	 */
	public static boolean FILL_EMPTY_EXTENSIONS_WITH_BLANKS = false;
	/**
	 * Length of constant block C part
	 */
	protected static int LENGTH_CONSTANT_PART_BLOCK_C = 187;
	/** Length of a block C extension */
	protected static int LENGTH_EXTENSION_PART_BLOCK_C = 29;
	
	private static final long serialVersionUID = 1L;
	/** Positions of block C extensions in the C block */
	static final int[] EXTENSION_POSITION = new int[] {
		187,
		216,
		256,
		285,
		314,
		343,
		384,
		413,
		442,
		471,
		512,
		541,
		570,
		599,
		640,
		256 * 3
	};
	/**
	 * Size of block C depending on number of block C extensions
	 */
	static final int[] BLOCK_SIZE = new int[]
	{
		256,
		256,
		256,
		384,
		384,
		384,
		384,
		512,
		512,
		512,
		512,
		640,
		640,
		640,
		640,
		256 * 3
	};
	/** An array of bytes for the DTAUSItem */
	byte[] cblock;
	/**
	 * Empty <code>DTAUSItem</code>
	 */
	protected DTAUSItem() {
	// does nothing
	}
	/**
	 * Construct an item with a C block
	 * @param block A byte array that contains the block
	 * @param length The length of the byte array
	 */
	DTAUSItem(byte[] block, int length) {
		// Only the first length bytes are kept, so a larger read buffer can be passed in. The copy
		// means later changes to that buffer do not reach this item.
		this.cblock = new byte[length];
		System.arraycopy(block, 0, this.cblock, 0, length);
	}

	/**
	 * Creating a bank transaction
	 * @param dtausFile Logical file to which this transaction item belongs
	 * @param customer Customer for which this transaction item is intended
	 * @param bankcode Bankcode of recipient
	 * @param account Account of recipient
	 * @param recipient Recipient of transaction item
	 * @param textKey Text key value
	 * @param amount Amount of transaction (in Euro cent). Must be greater than zero.
	 * @param purpose Purpose
	 */
	public DTAUSItem(
		DTAUSLogicalFile dtausFile,
		String[] customer,
		int bankcode,
		long account,
		String[] recipient,
		FieldC7 textKey,
		long amount,
		String[] purpose) {
		// Zero and negative amounts are rejected before any block is built.
		if (amount <= 0) {
			throw new IllegalArgumentException("Illegal amount: " + amount); //$NON-NLS-1$
		}
		// Bank files skip this check and accept any text key. In other files a credit text key
		// needs a credit file, and a debit key a debit file.
		if (dtausFile.isBankFile() == false) {
			if (textKey.isCredit() != dtausFile.isCredit()) {
				throw new IllegalArgumentException("Text key does not fit into logical file"); //$NON-NLS-1$
			}
		}
		// This allocates cblock, so every field write below has to come after it.
		fillCommonValues(customer, bankcode, account, recipient, textKey, amount, purpose);
		if (recipient == null) {
			System.arraycopy(dtausFile.a_block, 23, this.cblock, 128, 27);
			Arrays.fill(this.cblock, 93, 93 + 27, (byte) 0x20);
		} else {
			DTAUtil.setString(this.cblock, 93, 27, recipient[0]);
		}
		// Without a customer, the orderer name from field A6 of the A block (27 bytes at offset
		// 23) is used.
		if (customer == null) {
			System.arraycopy(dtausFile.a_block, 23, this.cblock, 128, 27);
		} else {
			DTAUtil.setString(this.cblock, 128, 27, customer[0]);
		}
		//					10 originator bank
		System.arraycopy(dtausFile.a_block, 7, this.cblock, 61, 8);
		//					11 originator account
		System.arraycopy(dtausFile.a_block, 60, this.cblock, 69, 10);
	}
	/**
	 * Fill common values in block C
	 * @param customer
	 * @param bankcode
	 * @param account
	 * @param recipient
	 * @param textKey
	 * @param amount
	 * @param purpose
	 */
	protected void fillCommonValues(
			String[] customer,
			int bankcode,
			long account,
			String[] recipient,
			FieldC7 textKey,
			long amount,
			String[] purpose) {
		// Each array's first line sits in the fixed part, so only the rest count. Example: a
		// purpose of 3 lines, a recipient of 2 and a customer of 1 give 2 + 1 + 0 = 3 extensions.
		// That means a 384-byte block and a length field of 187 + 3 * 29 = 274. A null recipient
		// or customer adds none.
		int nExtensions = purpose.length - 1;
		if (recipient != null) {
			nExtensions += (recipient.length - 1);
		}
		if (customer != null) {
			nExtensions += (customer.length - 1);
		}		
		// There is no BLOCK_SIZE entry beyond 15 extensions, so a larger count fails here with
		// ArrayIndexOutOfBoundsException. This happens before the per-type limits in setExtensions
		// are checked.
		cblock = new byte[getBlockSize(nExtensions)];

		//					1 block length
		DTAUtil.setNumericalField(
			cblock,
			0,
			4,
			187 + nExtensions * 29);
		//					2 record type
		cblock[4] = (byte) 'C';
		//					3 first participating bank
		Arrays.fill(cblock, 5, 5 + 8, (byte) '0');
		//					4 recipient bankcode
		DTAUtil.setBankcode(cblock, 13, bankcode); 
		//					5 recipient account 
		DTAUtil.setAccount(cblock, 21, account);
		//					6a reserved
		Arrays.fill(cblock, 31, 31 + 13, (byte) '0');
		//					6b text key
		System.arraycopy(textKey.internalValue, 0, cblock, 44, 5);
		//					6c reserved
		cblock[49] = (byte) 0x20;
		Arrays.fill(cblock, 50, 50 + 11, (byte) '0');
		//					8 amount
		DTAUtil.setNumericalField(cblock, 79, 11, amount);
		//					reserved
		Arrays.fill(cblock, 90, 90 + 3, (byte) 0x20);
		// check recipient name for emptiness
		if (!Boolean.getBoolean(RECIPIENT_CHECK_OFF)) {
			// Setting the system property named by RECIPIENT_CHECK_OFF to "true" skips this check.
			// Otherwise 27 bytes at offset 93 that are all blanks (0x20) are rejected. The loop
			// stops at the first non-blank byte.
			boolean isEmpty = true;
			int index = 93;
			while (isEmpty && index < 93+27) {
				isEmpty = cblock[index++] == 0x20;
			}
			if (isEmpty) {
				throw new IllegalArgumentException("Recipient name must not be empty");
			}
		}
		//					C14b reference
		Arrays.fill(cblock, 120, 120 + 8, (byte) 0x20);
		// check customer name for emptiness
		if (!Boolean.getBoolean(CUSTOMER_CHECK_OFF)) {
			// The same rule applies to the customer name at offset 128, switched off by
			// CUSTOMER_CHECK_OFF.
			boolean isEmpty = true;
			int index = 128;
			while (isEmpty && index < 128+27) {
				isEmpty = cblock[index++] == 0x20;
			}
			if (isEmpty) {
				throw new IllegalArgumentException("Customer name must not be empty");
			}
		}
		// purpose proper
		DTAUtil.setString(cblock, 155, 27, purpose[0]); // may be blank!		
		//					15 Extension indicator
		cblock[182] = (byte) '1';		
		//					16 reserved
		Arrays.fill(cblock, 183, 183 + 2, (byte) 0x20);
		//					17 number of extensions
		DTAUtil.setNumericalField(cblock, 185, 2, nExtensions);
		// Extensions are laid out in the order recipient (type 01), purpose (02), customer (03).
		// Each type takes a contiguous run of slots, and the returned index is where the next type
		// starts.
		int extensionIndex = 0;
		if (recipient != null) {
			extensionIndex = setExtensions(extensionIndex, 1, recipient, 2);			
		}
		extensionIndex = setExtensions(extensionIndex, 2, purpose, 14);
		if (customer != null) {
			extensionIndex = setExtensions(extensionIndex, 3, customer, 2);			
		}		
		// fill unused extensions with blanks or zeros
		byte fillValue = FILL_EMPTY_EXTENSIONS_WITH_BLANKS ? (byte) 0x20 : (byte) '0';
		// Start with unwritten extensions
		int pos;
		// Pads every slot left up to the block end. EXTENSION_POSITION ends with 768, which is
		// never below a block length, so reading the next start after the last slot stays in
		// bounds. Example: with no extensions in a 256-byte block, the slots at 187 and 216 are
		// filled, then 11 blanks from 245 to 256.
		while ((pos = EXTENSION_POSITION[extensionIndex++]) < cblock.length) { 
			// type
			Arrays.fill(cblock, pos, pos += 2, fillValue);
			// text
			Arrays.fill(cblock, pos, pos += 27, (byte) 0x20);
			// one blank
			Arrays.fill(cblock, pos, EXTENSION_POSITION[extensionIndex], (byte) 0x20);
		}
	}
	/**
	 * Determine length of block C depending on the number of extensions
	 * @param nExtensions
	 * @return Length of block C
	 */
	protected int getBlockSize(int nExtensions) {
		// Sizes grow in 128-byte steps. Two extensions fit behind the 187-byte constant part, and
		// each further 128 bytes holds four.
		return BLOCK_SIZE[nExtensions];
	}
	/**
	 * Getting amount
	 * @return Amount
	 */
	public long getAmount() {
		// Parses the raw digits with Long.parseLong, so blanks or other non-digits in the field
		// throw NumberFormatException. The other parsing getters behave the same way.
		return Long.parseLong(new String(this.cblock, 79, 11));
	}
	/**
	 * Returning account of recipient
	 * @return Recipient account
	 */
	public long getRecipientAccount() {
		return Long.parseLong(new String(this.cblock, 21, 10));
	}
	/**
	 * Returning bankcode of recipient
	 * @return Recipient bankcode
	 */
	public int getRecipientBankcode() {
		return Integer.parseInt(new String(this.cblock, 13, 8));
	}	
	/**
	 * Returning the bankcode of this counterparty
	 * @param beneficiary true to return recipient bank code, false to return orderer bank code
	 * @return Counterparty bank code
	 */
	public int getCounterPartyBankCode(boolean beneficiary) {
		if (beneficiary) {
			return Integer.parseInt(new String(this.cblock, 13, 8));
		} else {
			return Integer.parseInt(new String(this.cblock, 61, 8));
		}
	}
	/**
	 * Returning the account of this counterparty
	 * @param beneficiary true to return recipient account, false to return orderer account
	 * @return Counterparty account
	 */
	public long getCounterPartyAccountNumber(boolean beneficiary) {
		if (beneficiary) {
			return Long.parseLong(new String(this.cblock, 21, 10));
		} else {
			return Long.parseLong(new String(this.cblock, 69, 10));
		}
	}
	/**
	 * Returning recipient (first element is recipient proper, following are
	 * extensions)
	 * @return Recipient (first element is recipient proper, following are
	 * extensions)
	 */
	public String[] getRecipient() {
		// The type is recognised by the second digit of the two-digit extension type, so '1' at
		// slot + 1 marks a recipient line. The first pass counts matching lines to size the array,
		// and the second pass fills it.
		short nExtensions = countExtensions();
		int nRecord = 1;
        int testRecord = nExtensions;
		while (--testRecord >= 0) {
			if (this.cblock[EXTENSION_POSITION[testRecord] + 1] == '1') {
				nRecord = nRecord + 1;
			}
		}
		String[] recipient = new String[nRecord];
		int recipientNumber = 1;
		// Only the proper name is trimmed; extension lines keep their padding.
		recipient[0] = DTAUtil.getString(this.cblock, 93, 27).trim();
		for (int i = 0; i < nExtensions; i++) {
			if (this.cblock[EXTENSION_POSITION[i] + 1] == '1') {
				recipient[recipientNumber++] =
					DTAUtil.getString(this.cblock, EXTENSION_POSITION[i] + 2, 27);
			}
		}
		return recipient;
	}
	/**
	 * Returning account of orderer
	 * @return Orderer account
	 */
	public long getOriginatorAccount() {
		return Long.parseLong(new String(this.cblock, 69, 10));
	}
	/**
	 * Returning account of orderer, falling back to the logical file's account
	 * @return Orderer account
	 */
	public long getOriginatorAccount(DTAUSLogicalFile dtaFile) {
		long ret = getOriginatorAccount();
		if (ret == 0) ret = dtaFile.getOrigAccount();
		return ret;
	}
	/**
	 * Set originator account.
	 * @param origAccount The originator account
	 */
	public void setOriginatorAccount(long origAccount) {
		DTAUtil.setAccount(this.cblock, 69, origAccount);
	}
	/**
	 * Returning bankcode of orderer
	 * @return Orderer bankcode
	 */
	public int getOriginatorBankcode() {
		return Integer.parseInt(new String(this.cblock, 61, 8));
	}
	/**
	 * Returning bankcode of orderer, falling back to the logical file's bankcode
	 * @return Orderer bankcode
	 */
	public int getOriginatorBankcode(DTAUSLogicalFile dtaFile) {
		// In a bank file the public constructor copies the zero-filled A4 field here. This
		// therefore falls back to the logical file's A5 bank code.
		int ret = getOriginatorBankcode();
		if (ret == 0)  ret = dtaFile.getOrigBankcode();
		return ret;
	}
	/**
	 * Set originator bankcode.
	 * @param origBankcode The originator bankcode
	 */
	public void setOriginatorBankcode(int origBankcode) {
		DTAUtil.setBankcode(this.cblock, 61, origBankcode);
	}
	/**
	 * Getting the first participating bank.
	 * @return 8 digit first bank number
	 */
	public int getFirstParticipatingBank() {
		return Integer.parseInt(new String(this.cblock, 5, 8));
	}
	/**
	 * Setting the first participating bank.
	 * @param bc 8 digit first bank number
	 */
	public void setFirstParticipatingBank(int bc) {
		DTAUtil.setBankcode(this.cblock, 5, bc);
	}
	/**
	 * Returning customer (first element is customer proper, following are
	 * extensions)
	 * @return Customer (first element is customer proper, following are
	 * extensions)
	 */
	public String[] getCustomer() {
		short nExtensions = countExtensions();
		int nRecord = 1;
		int testRecord = nExtensions;
		while (--testRecord >= 0) {
			if (this.cblock[EXTENSION_POSITION[testRecord] + 1] == '3') {
				nRecord = nRecord + 1;
			}
		}
		String[] customer = new String[nRecord];
		int recipientNumber = 1;
		customer[0] = DTAUtil.getString(this.cblock, 128, 27).trim();
		for (int i = 0; i < nExtensions; i++) {
			if (this.cblock[EXTENSION_POSITION[i] + 1] == '3') {
				customer[recipientNumber++] =
					DTAUtil.getString(this.cblock, EXTENSION_POSITION[i] + 2, 27);
			}
		}
		return customer;
	}
	public int getConversionType() {
		return Integer.parseInt(new String(this.cblock, 31, 1));
	}
	/**
	 * Set the conversion type
	 * @param value Conversion type (one digit)
	 */
	public void setConversionType(int value) {
		DTAUtil.setNumericalField(this.cblock, 31, 1, value);
	}
	public long getInternalCustomerId() {
		return Long.parseLong(new String(this.cblock, 32, 11));
	}
	/**
	 * Set new internal (customer specific) account number. This is being used
	 * to corroborate the credit entry caused by a D transaction
	 * @param value New internal (customer specific) account number. This is being used to corroborate the
	 *			credit entry caused by a D transaction
	 */
	public void setInternalCustomerId(long value) {
		DTAUtil.setNumericalField(this.cblock, 32, 11, value);
	}
	/**
	 * Returning the C6a field
	 * @return C6a field
	 */
	public long getC6a() {
		// C6a spans the one-digit conversion type and the 11-digit internal customer id (offsets
		// 31 to 42). getC6 also includes the digit at offset 43.
		return DTAUtil.getNumericalField(this.cblock, 31, 12);
	}
	/**
	 * Returning the C6 field
	 * @return C6 field
	 */
	public long getC6() {
		return DTAUtil.getNumericalField(this.cblock, 31, 13);
	}
	/**
	 * Setting the C6 field
	 * @param value C6 field
	 */
	public void setC6(long value) {
		DTAUtil.setNumericalField(this.cblock, 31, 13, value);
	}
	/**
	 * Returning 6b text key
	 * @return C7 as String
	 */
	public String getTextKey() {
		return DTAUtil.getString(this.cblock, 44, 5);
	}

	/**
	 * Returning the number of extensions
	 * @return Number of extensions
	 */
	public short countExtensions() {
		return (short) DTAUtil.getNumericalField(this.cblock, 185, 2);
	}
	/**
	 * @return Purpose (First element is purpose proper, following are
	 * extensions)
	 */
	public String[] getPurpose() {
		short nExtensions = countExtensions();
		int nRecord = 1;
		int testRecord = nExtensions;
		while (--testRecord >= 0) {
			if (this.cblock[EXTENSION_POSITION[testRecord] + 1] == '2') {
				nRecord = nRecord + 1;
			}
		}
		String[] purpose = new String[nRecord];
		int recipientNumber = 1;
		purpose[0] = DTAUtil.getString(this.cblock, 155, 27);
		for (int i = 0; i < nExtensions; i++) {
			if (this.cblock[EXTENSION_POSITION[i] + 1] == '2') {
				purpose[recipientNumber++] =
					DTAUtil.getString(this.cblock, EXTENSION_POSITION[i] + 2, 27);
			}
		}
		return purpose;
	}
	/**
	 * Set the extension values in this C block.
	 * @param index Point in this C block to continue at
	 * @param id ID of extension (e.g. 2 for purpose, 3 for customer)
	 * @param values Array of values
	 * @param maxExtensions Maximum allowed length of values
	 * @return Index
	 */
	protected int setExtensions(int index, int id, String[] values, int maxExtensions) {
		// values.length includes the first line, which lives in the fixed part. A limit of 2
		// therefore allows one extension, and 14 allows thirteen.
		if (values.length > maxExtensions) {
			throw new IllegalArgumentException("Too many extensions of type " + id + " allowed are " + maxExtensions + " found " + values.length);
		}
		for (int i = 1; i < values.length; i++) {
			int pos = EXTENSION_POSITION[index++];
			DTAUtil.setNumericalField(this.cblock, pos, 2, id);
			pos += 2;
			DTAUtil.setString(this.cblock, pos, 27, values[i]);
			pos += 27;
			// fill up to next slot
			Arrays.fill(cblock, pos, EXTENSION_POSITION[index], (byte) 0x20);
		}
		return index;
	}
	/**
	 * Sets the C14b field, the internal reference of the bank itself
	 * @param reference Internal reference as set by the bank
	 */
	public void setC14B(String reference) {
		DTAUtil.setString(this.cblock, 120, 8, reference);
	}
	
	/**
	 * Returns the cblock byte array
	 * @return The cblock byte array
	 */
	public byte[] getCBlock() {
		// Returns the internal array, not a copy, so writes to it change this item.
		return cblock;
	}
}
