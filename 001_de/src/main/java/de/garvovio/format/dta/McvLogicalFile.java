/*
 * Builds and reads the fixed 150-byte a- and e-blocks of an MCV logical file, with every field at
 * a fixed offset, mostly as EBCDIC text or as packed numbers from EBCDICConverter. The
 * constructors fill the whole a-block and the e-block skeleton. The package-private setters later
 * write the payment count and sums into the e-block, and the getters decode a-block fields at the
 * same offsets. The isFromBBK flag set at construction decides which of the two 5-byte slots at
 * offsets 7 and 12 holds the bank code, so the getters must agree with the constructor.
 */
package de.garvovio.format.dta;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Logical file in MCV layout, whose a- and e-blocks are laid out
 * differently from the common DTA structure.
 */
public class McvLogicalFile extends DTAUSLogicalFile {

    private static final long serialVersionUID = 1L;

    /**
     * File type whose a-block carries no reference and no execution date.
     */
    private static final String GS = "GS";

    /**
     * One formatter per thread, because SimpleDateFormat keeps mutable state and must not be
     * shared across threads.
     */
    private static ThreadLocal<SimpleDateFormat> ddMMyy = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("ddMMyy");
        }
    };
    /**
     * Produces the eight-character execution date text stored at offsets 83-90.
     */
    private static ThreadLocal<SimpleDateFormat> ddMMyyyy = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("ddMMyyyy");
        }
    };

    /**
     * Copied into offsets 0-4 of every a-block; the file type follows at offset 5.
     */
    private static final byte[] A_HEADER_MCV = new byte[] { 0, -106, 0, 0, -63 };

    /**
     * Copied into offsets 0-9 of every e-block; the payment count follows at offset 10.
     */
    private static final byte[] E_HEADER_MCV = new byte[] { 0, -106, 0, 0, -59, 64, 64, 64, 64, 64 };

    /**
     * Set only by the constructor; getOrigBankcode and getOrigAccount read it to find the slot the
     * constructor used.
     */
    private boolean isFromBBK = false;


    /**
     * Copies type, bank code, account, originator, creation, reference, execution date and file
     * number from an existing logical file into the MCV layout.
     */
    public McvLogicalFile(String transactionFlag, boolean bbkFormat, DTAUSLogicalFile logicalFile) throws ParseException {
        this(transactionFlag, bbkFormat, logicalFile.getFileType(), logicalFile.getOrigBankcode(),
                logicalFile.getOrigAccount(), logicalFile.getOriginator(), logicalFile.getCreation(),
                logicalFile.getReference(), logicalFile.getExecution(), logicalFile.getFileNumber());
    }

    /**
     * Passes reference 0 and a null execution date. Unless the type is GS, the reference therefore
     * becomes ten 0xF0 bytes and the execution date becomes spaces.
     */
    public McvLogicalFile(String transactionFlag, boolean bbkFormat, String debitIdentifier, int origBankcode,
            long origAccount, String originator, Date creation, int fileNumber) {
        this(transactionFlag, bbkFormat, debitIdentifier, origBankcode, origAccount, originator, creation, 0L, null,
                fileNumber);
    }

    /**
     * Fills the a-block in offset order. A transaction flag starting with "Q" puts the account in
     * a 5-byte slot beside the bank code and zeroes the 6-byte field at offset 52; any other flag,
     * including null, writes the account at offset 52 instead.
     */
    private McvLogicalFile(String transactionFlag, boolean bbkFormat, String fileType, int bankCode, long account,
            String originator, Date creation, long reference, Date execution, int fileNumber) {
        isFromBBK = bbkFormat;
        boolean qTransaction = (transactionFlag != null && transactionFlag.startsWith("Q"));

        a_block = new byte[150];
        System.arraycopy(A_HEADER_MCV, 0, a_block, 0, A_HEADER_MCV.length);
        System.arraycopy(EBCDICConverter.getAlphaNumericBytes(fileType, 2), 0, a_block, 5, 2);

        byte[] bankCodeBytes = EBCDICConverter.getNPBytes(bankCode, 5);

        // bank code and account swap places depending on the format
        if (bbkFormat) {
            if (qTransaction) {
                System.arraycopy(EBCDICConverter.getNPBytes(account, 5), 0, a_block, 7, 5);
            } else {
                // Four zero bytes followed by 0x0C fill the unused account slot when the account
                // goes to offset 52.
                Arrays.fill(a_block, 7, 11, (byte) 0x00);
                Arrays.fill(a_block, 11, 12, (byte) 0x0C);
            }
            System.arraycopy(bankCodeBytes, 0, a_block, 12, 5);
        } else {
            System.arraycopy(bankCodeBytes, 0, a_block, 7, 5);
            if (qTransaction) {
                System.arraycopy(EBCDICConverter.getNPBytes(account, 5), 0, a_block, 12, 5);
            } else {
                Arrays.fill(a_block, 12, 16, (byte) 0x00);
                Arrays.fill(a_block, 16, 17, (byte) 0x0C);
            }
        }

        System.arraycopy(EBCDICConverter.getAlphaNumericBytes(originator, 27), 0, a_block, 17, 27);

        if (creation == null) {
            // A null creation date falls back to the current time, so the field is never empty.
            creation = new Date();
        }
        // The date is formatted, parsed as a number and packed into 4 bytes. A leading zero day is
        // lost in the parse: day 7 gives a five-digit number.
        System.arraycopy(EBCDICConverter.getNPBytes(Long.parseLong(ddMMyy.get().format(creation)), 4), 0, a_block, 44,
                4);
        // A file number of zero or below leaves four spaces (0x40) instead of a packed number.
        if (fileNumber > 0) {
            System.arraycopy(EBCDICConverter.getNPBytes(fileNumber, 4), 0, a_block, 48, 4);
        } else {
            Arrays.fill(a_block, 48, 52, (byte) 0x40);
        }
        // For Q transactions the account is already beside the bank code, so this field gets zeros
        // ending in 0x0C. When this field gives no positive value, getOrigAccount falls back to
        // that slot.
        if (qTransaction) {
            Arrays.fill(a_block, 52, 57, (byte) 0x00);
            Arrays.fill(a_block, 57, 58, (byte) 0x0C);
        } else {
            System.arraycopy(EBCDICConverter.getNPBytes(account, 6), 0, a_block, 52, 6);
        }
        if (GS.equals(fileType)) { // no reference and execution date => fill those fields with spaces
            Arrays.fill(a_block, 58, 150, (byte) 0x40);
        } else {
            // A reference of zero or below becomes ten 0xF0 bytes.
            if (reference > 0L) {
                System.arraycopy(EBCDICConverter.getNumericBytes(reference, 10), 0, a_block, 58, 10);
            } else {
                Arrays.fill(a_block, 58, 68, (byte) 0xF0);
            }
            Arrays.fill(a_block, 68, 83, (byte) 0x40);
            if (execution == null) {
                Arrays.fill(a_block, 83, 91, (byte) 0x40);
            } else {
                System.arraycopy(EBCDICConverter.getAlphaNumericBytes(ddMMyyyy.get().format(execution), 8), 0, a_block,
                        83, 8);
            }

            Arrays.fill(a_block, 91, 149, (byte) 0x40);
            // Only non-GS a-blocks end in 0xF1; GS blocks end in a space.
            a_block[149] = (byte) 0xF1;
        }
        // Only the header, a zero field ending in 0x0C at 14-20, and trailing spaces are set here.
        // The count and the three sums are written later through the setters.
        e_block = new byte[150];
        System.arraycopy(E_HEADER_MCV, 0, e_block, 0, E_HEADER_MCV.length);
        Arrays.fill(e_block, 14, 20, (byte) 0x00);
        Arrays.fill(e_block, 20, 21, (byte) 0x0C);
        Arrays.fill(e_block, 46, 150, (byte) 0x40);

    }

    /**
    * Returns the type of the file.
    * @return See description.
    */
    @Override
    public String getFileType() {
        return EBCDICConverter.getStringFromBytes(a_block, 5, 2);
    }

    /**
     * Sets the file number.
     * @param fileNumber File number.
     * @see #getFileNumber
     */
    @Override
    public void setFileNumber(int fileNumber) {
        // Unlike the constructor, zero or negative numbers are packed here rather than replaced by
        // spaces.
        System.arraycopy(EBCDICConverter.getNPBytes(fileNumber, 4), 0, a_block, 48, 4);
    }

    /**
    * Returns the file number of the logical file.
    * @return File number.
    * @see #setFileNumber
    */
    @Override
    public int getFileNumber() {
        return (int) EBCDICConverter.getNumberFromPackedBytes(a_block, 48, 4);
    }

    @Override
    void setNumberOfPayments(int nbPayments) {
        // Packs the count into e-block bytes 10-13, directly after the header.
        System.arraycopy(EBCDICConverter.getNPBytes(nbPayments, 4), 0, e_block, 10, 4);
    }

    @Override
    void setSumAccount(long sum) {
        // The three sums sit back to back, in 9, 9 and 7 packed bytes at offsets 21, 30 and 39,
        // ending where the trailing spaces start at 46.
        System.arraycopy(EBCDICConverter.getNPBytes(sum, 9), 0, e_block, 21, 9);
    }

    @Override
    void setSumBankcode(long sum) {
        System.arraycopy(EBCDICConverter.getNPBytes(sum, 9), 0, e_block, 30, 9);
    }

    @Override
    void setSumAmount(long sum) {
        System.arraycopy(EBCDICConverter.getNPBytes(sum, 7), 0, e_block, 39, 7);
    }

    @Override
    public long getOrigAccount() {
        // A value of zero or below at 52 means the account was stored in a 5-byte slot. That slot
        // is offset 7 in BBK format and offset 12 otherwise, mirroring the constructor.
        long lRet = EBCDICConverter.getNumberFromPackedBytes(a_block, 52, 6);
        if (lRet > 0)
            return lRet;
        return (isFromBBK ? EBCDICConverter.getNumberFromPackedBytes(a_block, 7, 5) : EBCDICConverter.getNumberFromPackedBytes(a_block, 12, 5));
    }

    @Override
    public int getOrigBankcode() {
        // The BBK format stores the bank code at 12 and the other format at 7.
        return (int) (isFromBBK ? EBCDICConverter.getNumberFromPackedBytes(a_block, 12, 5)
                : EBCDICConverter.getNumberFromPackedBytes(a_block, 7, 5));
    }

    /**
     * The bank code stored at offset 12 of the a-block, regardless of the format.
     */
    @Override
    public int getOrigBankcodeFromDTIFile() {
        return (int) EBCDICConverter.getNumberFromPackedBytes(a_block, 12, 5);
    }

    @Override
    public String getOriginator() {
        return EBCDICConverter.getStringFromBytes(a_block, 17, 27);
    }

    @Override
    protected void writeBlock(byte[] block, OutputStream sout) throws IOException {
        // Only blocks whose first four bytes parse as a decimal number are converted to EBCDIC,
        // with that number re-encoded as two binary bytes followed by two zero bytes. Other
        // blocks, such as those built here whose header starts with a zero byte, are passed on
        // unchanged.
        int size = getAsciiBlockLength(block);
        if (size > 0) {
            byte[] b = EBCDICConverter.convertToEbcdic(block);
            // Example: a length of 300 gives high 1 and low 44, so the bytes become 1, 44, 0, 0. A
            // length of 200 gives 0 and 200, which is stored as the signed byte -56.
            int high = size / 256;
            int low = size % 256;

            b[0] = high > 0 ? (byte) high : (byte) 0;
            b[1] = (byte) low;
            Arrays.fill(b, 2, 4, (byte) 0x00);
            super.writeBlock(b, sout);
        } else {
            super.writeBlock(block, sout);
        }
    }

    /**
     * Reads the first four bytes as text in the platform default charset. Any parse failure
     * returns -1, but a block shorter than four bytes throws from arraycopy before the try.
     */
    private int getAsciiBlockLength(byte[] block) {
        byte[] b = new byte[4];
        System.arraycopy(block, 0, b, 0, 4);
        try {
            return Integer.parseInt(new String(b));
        } catch (Exception ex) {
            return -1;
        }
    }

}
