package de.garvovio.format.dta;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Class to write Bundesbank SWIFT files.
 * <p>
 * Items are written into the currently open logical file.
 * </p>
 *
 */
public class BundesbankSwiftWriter extends DTAUSWriter {

    public BundesbankSwiftWriter (OutputStream out) {
        super (out);
    }

    /**
     * Writes a SWIFT item to this stream. The item must
     * contain all neccessary transaction-data for this file.
     * <p>
     * Supported are {@link BundesbankSwiftPaymentItem} and
     * {@link BundesbankEMZSwiftItem}; other items are ignored.
     * </p>
     * @param item The item to write
     * @throws IOException
     * @throws IllegalStateException if no logical file is open
     */
    public void write(BundesbankSwiftItem item) throws IOException {
        // Checked before anything is written, so a rejected item leaves the output untouched.
        if(logicalFile == null)
            throw new IllegalStateException(
            "Not in a logical file");

        if(item instanceof BundesbankSwiftPaymentItem) {
	        BundesbankSwiftPaymentItem sItem = (BundesbankSwiftPaymentItem) item;
	        
	        // This is a copy of the header, so the length written below does not change the item.
	        byte[] firstPart = sItem.getFirstPart();
	        byte[] message = sItem.getMessageBytes();
	        int ac = 0;
	        byte[] accountingPart = sItem.getAccountingPart();
	        if(accountingPart != null)
	        	ac = accountingPart.length;
	        
	        // Set actual length
	        DTAUtil.setNumericalField(firstPart, 0, 6, firstPart.length + message.length + ac);
	        // The file layout depends on this order: header, message, then the optional accounting
	        // part.
	        logicalFile.writeBlock(firstPart, out);
	        logicalFile.writeBlock(message, out);
	        if (ac > 0) {
		        logicalFile.writeBlock(accountingPart, out);
	        }
	
	        // Totals are updated only after all blocks are written; if writing throws, they are
	        // left unchanged.
	        numberOfPayments++;
	        sumAmount += sItem.getAmountAsLong();
	        
        } else if(item instanceof BundesbankEMZSwiftItem){
        	BundesbankEMZSwiftItem emzItem = (BundesbankEMZSwiftItem) item;
            if(logicalFile == null)
                throw new IllegalStateException(
                "Not in a logical file");

            // EMZ items are written as their stored block, with no length recomputed.
            logicalFile.writeBlock(emzItem.getBlock(), out);

            numberOfPayments++;
            sumAmount += emzItem.getAmountAsLong();
        }
    }
}
