package de.garvovio.format.dta;

/**
 * Bundesbank message, base class for all Bundesbank messages.
 *
 */
public abstract class BundesbankMessage {

	private static final long serialVersionUID = 1L;

	/** Message M3 */
	public static final String M3 = "M3";
	/** Message M6 */
	public static final String M6 = "M6";
	/** Message M7 */
	public static final String M7 = "M7";
	/** Message M8 */
	public static final String M8 = "M8";
	/** Message M9 */
	public static final String M9 = "M9";
	/** Unknown Bundesbank message */
	public static final String MN = "MN";

	/** D block, arbitrary length, representing the binary Bundesbank message. */
	protected byte[] dblock;
	
	/**
	 * Gets the expected length of a Bundesbank message of the specified type.
	 * 
	 * @param messageType The Bundesbank message type (M3, M6, ...)
	 * @return The expected message length.
	 */
	public static int getExpectedBlockLength (String messageType) {
		// Each type has its own length, so this table and getMessageTypeFromBlockLength are exact
		// inverses and must be changed together.
		if (M3.equals(messageType)) {
			return 50;
		} else if (M6.equals(messageType)) {
			return 136;
		} else if (M7.equals(messageType)) {
			return 41;
		} else if (M8.equals(messageType)) {
			return 66;
		} else if (M9.equals(messageType)) {
			return 39;
		} else if (MN.equals(messageType)) {
			return 52;
		} else {
			// A null or unlisted type also ends up here.
			throw new IllegalArgumentException("Invalid Bundesbank message type = " + messageType);
		}
	}
	
	/**
	 * Determines the corresponding message type from the specified block length.
	 * 
	 * @param blockLength The block length of a Bundesbank message.
	 * @return The corresponding message type (M3, M6, ...)
	 */
	public static String getMessageTypeFromBlockLength(int blockLength) {
		// Inverse of getExpectedBlockLength: a length shared by two types would make this lookup
		// ambiguous.
		if (blockLength == 50) {
			return M3;
		} else if (blockLength == 136) {
			return M6;
		} else if (blockLength == 41) {
			return M7;
		} else if (blockLength == 66) {
			return M8;
		} else if (blockLength == 39) {
			return M9;
		} else if (blockLength == 52) {
			return MN;
		} else {
			throw new IllegalArgumentException("Invalid block length of Bundesbank message = " + blockLength);
		}
	}
	
	/**
	 * Offset in bytes within the D block if the Bundesbank message is
	 * embedded in a block of a different format. 
	 */
	protected int offset = 0;
	
	/**
	 * Protected constructor.
	 * 
	 * @param data  The D block representing the extracted Bundesbank message.
	 * @param length  The length of the D block.
	 * @param messageType  The message type of an expected Bundesbank message type (M3, M6...).
	 * @param offset The offset in bytes within the D block array.
	 * @throws UnexpectedMessageTypeException  If the D block contains a different message type than expected.
	 */
	protected BundesbankMessage(byte[] data, int length, String messageType, int offset) throws UnexpectedMessageTypeException {
		// copy D block
		this.dblock = new byte[length];
		// The first length bytes of data are copied, so later changes to the caller's buffer do
		// not reach dblock.
		this.offset = offset;
		System.arraycopy(data, 0, this.dblock, 0, length);
		// make sure we have the expected message type
		if (!messageType.equals(DTAUtil.getString(data, 5 + offset, 2))) {
			throw new UnexpectedMessageTypeException(DTAUtil.getString(data, 5 + offset, 2), messageType);
		}
	}
	
	/**
	 * Gets the D block.
	 * @return The byte[] array of the D block.
	 */
	public byte[] getDBlock() {
		// Returns the internal array, not a copy.
		return dblock;
	}

}
