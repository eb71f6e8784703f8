package de.garvovio.format.dta;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writing datasets into a DTAUS
 * file
 */
public class DTAUSWriter extends FilterOutputStream {

  /**
   * Property for enforce new lines. <code>true</code> enabled new line support.
   * Default is <code>false</code>.
   */
  private static final boolean NEW_LINE = Boolean.getBoolean("de.garvovio.format.dta.DTAUSWriter.NEW_LINE");

  /**
   * System's line separator
   */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/** Logical file we are currently writing */
	protected DTAUSLogicalFile logicalFile = null;
	// statistical values
	/** Sum of account numbers of all items within the logical file */
	protected long sumAccount;
	/** Sum of amounts of all items within the logical file */
	protected long sumAmount;
	/** Sum of bankcodes of all items within the logical file */
	protected long sumBankcode;
	/** Number of items within the logical file */
	protected int numberOfPayments;
	
	/**
	 * Construct a <code>DTAUSWriter</code> on top of an existing
	 * <code>OutputStream</code>
	 * @param out <code>OutputStream</code> to write to
	 */
	public DTAUSWriter(OutputStream out) {
		super(out);
	}	
	/**
	 * Start a new logical file
	 * @param file
	 * @throws IOException
	 */
	public void startLogicalFile(DTAUSLogicalFile file) throws IOException {
		// Only one logical file can be open at a time; closeLogicalFile has to run before the next
		// start.
		if (this.logicalFile != null)
			throw new IllegalStateException("Logical file already open"); //$NON-NLS-1$
		this.logicalFile = file;
		// The A block is written at once, and the counters restart for the new file.
		file.writeBlock(this.logicalFile.a_block, this.out);
    if (NEW_LINE) {
      this.out.write(LINE_SEPARATOR.getBytes());
    }

		this.numberOfPayments = 0;
		this.sumAmount = 0;
		this.sumBankcode = 0;
		this.sumAccount = 0;
	}
	/**
	 * Write dataset including its C block to file/stream.
	 * @param dtausDataset Dataset to write
	 * @throws IOException
	 */
	public void write(DTAUSItem dtausDataset) throws IOException {
		if (this.logicalFile == null)
			throw new IllegalStateException("Not in a logical file"); //$NON-NLS-1$
    if (NEW_LINE) {
      System.out.println("size: " + dtausDataset.cblock.length);

      // C block sizes are multiples of 128, so each record is written whole and followed by the
      // line separator. This path bypasses writeBlock.
      for (int i = 0; i < dtausDataset.cblock.length; i += 128) {
        this.out.write(dtausDataset.cblock, i, 128);
        this.out.write(LINE_SEPARATOR.getBytes());
      }
    } else {
      this.logicalFile.writeBlock(dtausDataset.cblock, this.out);
    }
		// These totals are parsed back from the item's own fields and go into the E block on
		// close.
		this.numberOfPayments++;
		sumAccount += dtausDataset.getRecipientAccount();
		sumBankcode += dtausDataset.getRecipientBankcode();
		sumAmount += dtausDataset.getAmount();
	}
	/**
	 * Requires an open logical file. Writes the count and sums into the E block, emits it, and
	 * clears the state so a new logical file can start.
	 */
	public DTAUSLogicalFile closeLogicalFile() throws IOException {
		this.logicalFile.setNumberOfPayments(this.numberOfPayments);
		this.logicalFile.setSumAccount(this.sumAccount);
		this.logicalFile.setSumBankcode(this.sumBankcode);
		this.logicalFile.setSumAmount(this.sumAmount);
		this.logicalFile.writeBlock(this.logicalFile.e_block, this.out);
    if (NEW_LINE) {
      this.out.write(LINE_SEPARATOR.getBytes());
    }
    DTAUSLogicalFile df = this.logicalFile;
		this.logicalFile = null;
		return df;
	}
	/**
	 * Close stream
	 * @see java.io.OutputStream#close()
	 */
	@Override
	public void close() throws IOException {
		// An open logical file gets its E block before the underlying stream is closed.
		if (this.logicalFile != null) {
			closeLogicalFile();
		}
		super.close();
	}
	/**
	 * getNumberOfPayments
	 * @return Number of payments written in current logical file
	 */
	public int getNumberOfPayments() {
		return this.numberOfPayments;
	}
}
