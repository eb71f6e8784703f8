/*
 * Parses an unpacked ZV/VEU stream into one logical file per Q…Z sequence and reports progress to
 * a DTAZVListener. doNewBlock reads the block type from byte 4, checks it against the current
 * state and returns the block length. doBlock then sends Q, T and Z blocks to their handlers. The
 * fields logicalFile, numberOfPayments and sumAmount carry state between blocks. At Z, the counted
 * values are compared with the totals the file declares. finish checks that at least one Q was
 * seen and that the last logical file was closed by a Z.
 */
package de.garvovio.format.dta;

/**
 *
 * Parse an <b>ungepackte ZV/VEU Datei</b> in <b>DTAZVItems</b>.
 *
 */
public class DTAZVExtractor extends DTAExtractor{

	/**
	 * Callbacks fire in file order: startLogicalFile once per Q block, handleItem once per T
	 * block, and endLogicalFile once per Z block after the count and sum checks.
	 */
	public interface DTAZVListener extends FormatListener{
		public void startLogicalFile(DTAZVLogicalFile logicalFile);
		public void endLogicalFile(DTAZVLogicalFile logicalFile);
		public void handleItem(DTAZVItem item);
	}

	/**
	 * Non-null only between a Q block and its Z block; doNewBlock uses this to enforce block
	 * order.
	 */
	private DTAZVLogicalFile logicalFile;
	/**
	 * Counts T blocks in the current logical file and resets to 0 at Z, so doNewBlock rejects a Z
	 * that has no T before it.
	 */
	private long numberOfPayments;
	/**
	 * Running sum of T amounts, each divided by 1000, reset at each Q.
	 */
	private long sumAmount;
	/**
	 * Set by the first Q block; finish reports a missing Q while this is false.
	 */
	private boolean processingDone = false;

	/**
	 * Create an extractor without a formatlistener
	 */
	public DTAZVExtractor(){
		// A listener that does nothing, so the casts to DTAZVListener in the block handlers still
		// succeed.
		super(new MyNullFormatListener());
	}

	/**
	 * Create an extractor with a formatlistener
	 * @param dtaListener
	 */
	public DTAZVExtractor(DTAZVListener dtaListener){
		super(dtaListener);
	}


	protected void doBlock() throws InvalidFileException {
		// Only Q, T and Z have handlers; U, V and W blocks pass doNewBlock but their content is
		// not processed here.
		switch(block[4]){
			case(DTAZVExtractor.BLOCK_Q):
				doBlockQ();
				break;
			case(DTAZVExtractor.BLOCK_T):
				doBlockT();
				break;
			case(DTAZVExtractor.BLOCK_Z):
				doBlockZ();
				break;
 		}
	}

	/**
	 * Checks the order of the blocks and returns the length of the block that starts.
	 */
	protected int doNewBlock() throws InvalidHeaderException {
		// Example: a T before any Q throws with the expectation "Q", and a second Q before its Z
		// throws with the expectation "Z". T blocks are 768 bytes long and all other accepted
		// blocks 256.
		switch(block[4]){
			case(DTAZVExtractor.BLOCK_Q):
				if(logicalFile != null)
					throw new InvalidHeaderException(DTAZVExtractor.BLOCK_Q, "Z");
				return 256;
			case(DTAZVExtractor.BLOCK_T):
				if(logicalFile == null)
					throw new InvalidHeaderException(DTAZVExtractor.BLOCK_T, "Q");
				return 768;
			case(DTAZVExtractor.BLOCK_Z):
				if(numberOfPayments == 0)
					throw new InvalidHeaderException(DTAZVExtractor.BLOCK_Z, "T");
				return 256;
			case(DTAZVExtractor.BLOCK_U):
			case(DTAZVExtractor.BLOCK_V):
			case(DTAZVExtractor.BLOCK_W):
				// U, V and W set the regulatory-block warning on the open logical file only once
				// the current time is past the NOV2013 constant.
				if(System.currentTimeMillis() > DTAZVExtractor.NOV2013)
					logicalFile.warnRegulatoryBlock = true;
				return 256;
			default:
				// Any other letter throws, listing all six accepted letters in the message.
				throw new InvalidHeaderException((char)block[4], ALL_HEADER);
		}
	}

	protected void finish() throws InvalidFileException {
		if(!processingDone)
			throw new RecordMissingException(BLOCK_Q);
		// A logical file still open at the end means its Z block never arrived.
		if(logicalFile != null)
			throw new RecordMissingException(BLOCK_Z);
	}

	private void doBlockQ(){
		processingDone = true;
		logicalFile = new DTAZVLogicalFile(block);
		sumAmount = 0;
		((DTAZVListener)formatListener).startLogicalFile(logicalFile);
	}

	private void doBlockT(){
		DTAZVItem item = new DTAZVItem(block);
		numberOfPayments++;
		// Integer division drops the last three digits: an amount of 12345678 adds 12345, and this
		// scaled sum is what Z is checked against. The logical file itself receives the full
		// amount.
		sumAmount += (item.getAmount() / 1000);
		logicalFile.addTBlock(item.getTicketBlock(logicalFile), item.getAmount());
		((DTAZVListener)formatListener).handleItem(item);
	}

	private void doBlockZ() throws InvalidFileException{
		logicalFile.setZBlock(block);
		// Mismatches between counted and declared totals are reported through handleWarning
		// instead of being thrown directly here.
		if(numberOfPayments != logicalFile.getNumberOfPayments()){
			handleWarning(new InvalidNumberOfPaymentsException(logicalFile.getNumberOfPayments(),numberOfPayments));
		}
		long sumBlock = sumAmount;
		long sumFile = logicalFile.getSumAmount();
		if(sumFile != sumBlock){
			handleWarning(new InvalidSumAmountException(sumFile, sumBlock));
		}
		((DTAZVListener)formatListener).endLogicalFile(logicalFile);
		// Resetting the file makes the next block a Q; sumAmount is reset at that Q rather than
		// here.
		logicalFile = null;
		numberOfPayments = 0;
	}

	private static final char BLOCK_Q = 'Q';
	private static final char BLOCK_T = 'T';
	private static final char BLOCK_U = 'U';
	private static final char BLOCK_V = 'V';
	private static final char BLOCK_W = 'W';
	private static final char BLOCK_Z = 'Z';

	private static final String ALL_HEADER = new String(new char[]{BLOCK_Q,BLOCK_T,BLOCK_U,BLOCK_V,BLOCK_W,BLOCK_Z});

	protected byte[] amount = new byte[17];

	private static final long NOV2013 = 1383519600000L;

	// this class is used if no FormatListener is supplied
	private static class MyNullFormatListener extends NullFormatListener implements DTAZVListener{
		public void startLogicalFile(DTAZVLogicalFile logicalFile) {
			//dummy
		}
		public void endLogicalFile(DTAZVLogicalFile logicalFile) {
			//dummy
		}
		public void handleItem(DTAZVItem item) {
			//dummy
		}

	}

}
