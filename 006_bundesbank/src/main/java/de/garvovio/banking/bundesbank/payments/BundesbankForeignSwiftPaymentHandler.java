/*
 * Handles foreign SWIFT and TARGET2 payments in Bundesbank format. It builds payments from raw
 * bytes or from order files, picks the entry wizard by order type, and writes several payments
 * into one order file. When reading an order file it makes one payment per item of each logical
 * file, and the reference carries the file number and item position. When writing, every payment
 * goes under the first payment's logical file with a fresh sequential file number, and each item
 * gets a new sender reference built by fillUpWithCharsFromLeft.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.BasePaymentHandler;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentData;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankEMZSwiftItem;
import de.garvovio.format.dta.BundesbankForeignSwiftItem;
import de.garvovio.format.dta.BundesbankForeignSwiftPaymentFile;
import de.garvovio.format.dta.BundesbankForeignSwiftPaymentFileHandler;
import de.garvovio.format.dta.BundesbankSwiftWriter;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class BundesbankForeignSwiftPaymentHandler extends BasePaymentHandler<BundesbankForeignSwiftPayment> {
    
    public static final String XDT = "XDT";
    public static final String XWT = "XWT";
    public static final String XTG = "XTG";
    
    /**
     * XDT and XWT are the foreign order types and XTG is the TARGET2 one; the payment's
     * getFileType and getPaymentTypeDescription test membership in these arrays.
     */
    public static final String[] ORDER_TYPES = new String[] { XDT, XWT };
    public static final String[] TARGET2_ORDER_TYPES = new String[] { XTG };

    @Override
    public BundesbankForeignSwiftPayment getPayment(PaymentTransferType.PmtType pmtType, BankSettings bank, String orderType, byte[] paymentData) throws PaymentException {
        // The bytes are parsed in the payment constructor, which rejects anything other than one
        // logical file with one item.
        return new BundesbankForeignSwiftPayment(this, bank, orderType, paymentData);
    }
    
	/**
	 * Reads every logical file in the stream and makes one payment per item, passing the handler
	 * key of pmtType as the order type.
	 */
	public List<BundesbankForeignSwiftPayment> getPaymentsFromOrderFile(BankSettings bank, PaymentTransferType.PmtType pmtType, InputStream in) throws PaymentException, IOException {
        List<BundesbankForeignSwiftPayment> payments = new ArrayList<BundesbankForeignSwiftPayment>();
        // Loads the payment file...
        BundesbankForeignSwiftPaymentFileHandler fileHandler = new BundesbankForeignSwiftPaymentFileHandler();
        List<BundesbankForeignSwiftPaymentFile> paymentFiles = (List<BundesbankForeignSwiftPaymentFile>) (List) fileHandler.getPaymentFiles(in, false);
        // Returns a payment for each item of each logical file
        for (BundesbankForeignSwiftPaymentFile paymentFile : paymentFiles) {
            BundesbankDtaLogicalFile logicalFile = paymentFile.getLogicalFile();
            // Item positions start at 2 in each logical file, so for file 5 the first item's
            // reference is "5/2".
            int itemNumber = 2;
            for (BundesbankForeignSwiftItem item : (List<BundesbankForeignSwiftItem>) (List) paymentFile.getItems()) {
                payments.add(new BundesbankForeignSwiftPayment(this, bank, pmtType.getHandlerKey(), logicalFile, item, itemNumber++));
            }
        }
        return payments;
    }

    @Override
    public PaymentWizard<BundesbankForeignSwiftPayment> getWizard(BundesbankForeignSwiftPayment payment, boolean withPayment) {
        // Returns null when no payment is given. Otherwise an XTG order type gets the TARGET2
        // wizard and all others get the foreign SWIFT wizard, filled with the payment only when
        // withPayment is true.
        if (payment != null)
        {
        	String orderType = payment.getOrderType();
	        
	        if (XTG.equals(orderType))
	        {
	            if (withPayment)
	                return new Target2PaymentWizard(payment);
	            else
	                return new Target2PaymentWizard();
	        } else {
	            if (withPayment)
	                return new BundesbankForeignSwiftPaymentWizard(payment);
	            else
	                return new BundesbankForeignSwiftPaymentWizard();
	        }
        }
        return null;
    }

    @Override
    public PaymentWizard<BundesbankForeignSwiftPayment> getWizardForPeriodicPayment(PeriodicPayment periodicPayment) throws PaymentException {
        // Uses the same order type choice as getWizard, but for a periodic payment.
        if (XTG.equals(periodicPayment.getOrderType())) {
            return new Target2PaymentWizard(periodicPayment);
        } else {
            return new BundesbankForeignSwiftPaymentWizard(periodicPayment);
        }
    }

    @Override
    public ImportHandler<BundesbankForeignSwiftPayment> getImportHandler(Shell parent) {
        return new BundesbankForeignSwiftImportHandler(parent, this);
    }

	public List<PaymentData> getPayments(BankSettings bank, String orderType, InputStream in) throws PaymentException, IOException {
	    return null;
    }
	
	protected boolean doMerge() {
        return true;
    }
	
    /**
     * Writes all given payments into one new order file. The list must hold at least one payment,
     * since the first one supplies the logical file header and the account number for sender
     * references.
     */
    protected BankOrder createOrderFile(BankUser user, String orderType, List<BundesbankForeignSwiftPayment> payments) throws PaymentException {

        // Sequential file number for this bank; it is stored into the shared header before the
        // header is written.
        int submission_number = FileNumberHandler.getSequentialFileNumber(Bank.getBank(user.getBank()));

        CountingFilterOutputStream out = null;
        try {
            File orderFile = BankOrder.createOrderFile(Bank.getBank(user.getBank()).getUniqueKey(), orderType, null);
            out = new CountingFilterOutputStream(Util.openOutputStream(orderFile));
            BundesbankForeignSwiftPayment firstPayment = payments.get(0); 

            BundesbankSwiftWriter bRW = new BundesbankSwiftWriter(out);
            
            DTAUSLogicalFile logicalFile = firstPayment.getLogicalFile();
            // This sets the number on the first payment's own header object, which then serves for
            // the whole order file.
            logicalFile.setFileNumber(submission_number);
        	bRW.startLogicalFile(logicalFile);
            
            //write Senders reference
        	String sendRef = fillUpWithCharsFromLeft(firstPayment.getAccNumber(), '0', 8) + fillUpWithCharsFromLeft(submission_number, '0', 4);
        	
        	int itemNo = 1;        	

            for (Payment payment : payments) {
            	BundesbankForeignSwiftPayment swiftPayment = (BundesbankForeignSwiftPayment)payment;
            	// Each item gets the prefix plus a 4-digit running number, so the first item of
            	// the example above gets "2345678900070001".
            	String reference = sendRef + fillUpWithCharsFromLeft(itemNo++, '0', 4);
            	BundesbankForeignSwiftItem item = swiftPayment.getItem();
            	if (item instanceof BundesbankForeignSwiftItem)
	            	((BundesbankForeignSwiftItem)item).setSendersReference(reference);
            	else if ((Object) item instanceof BundesbankEMZSwiftItem) {
            		BundesbankEMZSwiftItem emzItem = (BundesbankEMZSwiftItem) (Object) item;
            		emzItem.setSendersReference(reference);
            		emzItem.buildBlock(); // set new Ref in own internal array...
            	}
	            bRW.write(item);	            
            }
            
            bRW.close();
            // The byte count comes from the counting stream wrapped around the order file.
            return new BankOrder(user.getBank(), orderType, orderFile, out.getWritten());
            
        } catch (IOException e) {
            throw new PaymentException("Failed to create order file for international SWIFT payment!", e);
        } finally {
            // Closes the output stream after both success and failure.
            SystemUtils.close(out);
        }
    }
    
    /**
     * Pads nr on the left with c up to charCount characters, or keeps only the last charCount
     * characters when it is longer. For example, 7 with '0' and 4 gives "0007", and 123456789 with
     * 8 gives "23456789".
     */
    private String fillUpWithCharsFromLeft(long nr, char c, int charCount) {
    	String nrString = String.valueOf(nr);    	
    	int currentCount = nrString.length();
    	if (currentCount > charCount)
    		return nrString.substring(currentCount - charCount);
    	if (currentCount < charCount) {
    		for (int i = 0; i < charCount - currentCount; i++)
        		nrString = c + nrString;        		
        }
    	return nrString;    	
    }

    /**
     * TARGET2 order types get the TARGET2 description and all others the foreign SWIFT one; the
     * two flags do not change the result.
     */
    public String getPaymentTypeDescription(String orderType, boolean forMultiPayments, boolean forPeriodicPayment) {
        if (StringUtils.isContainedInArray(orderType, TARGET2_ORDER_TYPES))
            return Messages.getString("BundesbankTarget2Payment.description");
        else
            return Messages.getString("BundesbankForeignSwiftPayment.description");
    }

}
