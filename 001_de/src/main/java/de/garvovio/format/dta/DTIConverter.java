/*
 * Converts DTAUS order files into bank payment files. It does this in two phases. First it listens
 * to a DTAUSExtractor and collects each logical file and its items into a DTAUSPayment. Then it
 * writes every collected payment through a DTAUSWriter as a new logical file, with the credit flag
 * inverted and the item bank details swapped. The payments list is created anew by each
 * convertToBankFile call, so the listener callbacks must only arrive during that call, with
 * startLogicalFile before any handleItem.
 */
package de.garvovio.format.dta;

import de.garvovio.io.Streams;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Simple class to convert orders to payment files.
 */
public class DTIConverter implements DTAUSExtractor.DTAUSListener {

    private DTAUSPayment current;
    private List<DTAUSPayment> payments;

    /**
     * Begins a new payment. The following handleItem calls append to it until endLogicalFile
     * stores it.
     */
    public void startLogicalFile(DTAUSLogicalFile logicalFile) {
        current = new DTAUSPayment(logicalFile);
    }

    public void handleItem(DTAUSItem item) {
        current.addItem(item);
    }

    /**
     * The same object is added once per logical file. The next startLogicalFile replaces current,
     * so earlier payments are not changed.
     */
    public void endLogicalFile(DTAUSLogicalFile logicalFile) {
        payments.add(current);
    }

    public void consumeError(InvalidFileException e) throws InvalidFileException {
        throw e;
    }

    /**
     * Warnings are rethrown just like errors, so any warning aborts the whole conversion.
     */
    public void handleWarning(InvalidFileException e) throws InvalidFileException {
        throw e;
    }

    public void convertToBankFile(File order, File payment, long reference) throws IOException, ParseException {
        convertToBankFile(new FileInputStream(order), payment, reference);
    }

    public void convertToBankFile(InputStream order, File paymentFile, long reference) throws IOException, ParseException {
        // Reset on every call so that payments from an earlier conversion are not written again.
        payments = new ArrayList<DTAUSPayment>();
        // The whole order is parsed before the output file is opened, so a parse error leaves no
        // payment file created.
        Streams.copy(order, new DTAUSExtractor(this));
        FileOutputStream paymentStream = null;
        try {
            paymentStream = new FileOutputStream(paymentFile);
            DTAUSWriter writer = new DTAUSWriter(paymentStream);
            try {
                for (DTAUSPayment payment : payments) {
                    DTAUSLogicalFile bankFile = convertToBankLogicalFile(payment.getLogicalFile());
                    // References are numbered one per logical file. For example, a start of 202
                    // with two logical files gives 202 and then 203. A reference of zero or less
                    // leaves the value built by convertToBankLogicalFile.
                    if (reference > 0) bankFile.setReference(reference++);
                    writer.startLogicalFile(bankFile);
                    for (DTAUSItem item : payment.getItems()) {
                        DTAUSItem bankItem = convertToBankItem(bankFile, item);
                        writer.write(bankItem);
                    }
                    writer.closeLogicalFile();
                }
            } finally {
                writer.close();
                // Clearing the variable keeps the outer finally from closing the stream a second
                // time. If creating the writer throws, the stream is still set and gets closed
                // there.
                paymentStream = null; // closing the writer has closed the stream
            }
        } finally {
            SystemUtils.close(paymentStream);
        }
    }

    public DTAUSLogicalFile convertToBankLogicalFile(DTAUSLogicalFile orderFile) throws ParseException {
        // Inverts the credit flag and copies the originator bank code, account, name and creation
        // date. The reference is passed as null and is set later by the caller if needed.
        return new DTAUSLogicalFile(true, !orderFile.isCredit(), orderFile.getOrigBankcode(), orderFile.getOrigAccount(), orderFile.getOriginator(), null, orderFile.getCreation());
    }

    public DTAUSItem convertToBankItem(DTAUSLogicalFile bankFile, DTAUSItem orderItem) throws ParseException {
        // The text key is mapped through FieldC7.getInstance. The originator bank data given here
        // is overwritten just below.
        DTAUSItem bankItem = new DTAUSItem(bankFile, orderItem.getRecipient(), orderItem.getOriginatorBankcode(), orderItem.getOriginatorAccount(), orderItem.getCustomer(), FieldC7.getInstance(orderItem.getTextKey()), orderItem.getAmount(), orderItem.getPurpose());
        // Puts the order's recipient bank code and account into the originator fields of the bank
        // item.
        bankItem.setOriginatorBankcode(orderItem.getRecipientBankcode());
        bankItem.setOriginatorAccount(orderItem.getRecipientAccount());
        return bankItem;
    }

    public static void main(String[] args) throws Exception {
        final String DIR = "C:\\testdata\\DTI\\";
        String in;
        String out;
        long ref;

        in = "Order2-1_LF-2_Items-Lastschrift.IZV"; out = in.substring(0, in.indexOf(".") + 1) + "DTI"; ref = 202;

        // The output name keeps the input up to and including its first dot and appends DTI, so
        // "….IZV" becomes "….DTI".
        File order = new File(DIR + in);
        File payment = new File(DIR + out);
        new DTIConverter().convertToBankFile(order, payment, ref);
    }
    
}
