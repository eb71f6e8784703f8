/*
 * Connects CFONB160 payments to the generic payment framework. It builds payments from stored data
 * or from order files, picks the editing wizard for each kind, and writes a group of payments into
 * one bank order file. The order type string decides the kind throughout; the static is…Payment
 * helpers compare it with the five CFONB160 file-type constants. Reading an order file splits
 * every item into its own single-item payment, and createOrderFile reverses this by writing the
 * items of all given payments under one header.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.api.BankingApiMessages;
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
import de.garvovio.banking.payments.core.PaymentData;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.format.cfonb160.CFONB160;
import de.garvovio.format.cfonb160.CFONB160Block03;
import de.garvovio.format.cfonb160.CFONB160Block06;
import de.garvovio.format.cfonb160.CFONB160Block06LCR;
import de.garvovio.format.cfonb160.CFONB160LogicalFile;
import de.garvovio.format.cfonb160.CFONB160LogicalFileHandler;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class CFONB160PaymentHandler extends BasePaymentHandler<CFONB160Payment> {

    /**
     * Parses paymentData as a single payment; data holding more than one logical file or more than
     * one item fails with PaymentException.
     */
    @Override
    public CFONB160Payment getPayment(PaymentTransferType.PmtType pmtType, BankSettings bankSettings, String orderType, byte[] paymentData) throws PaymentException {
        return new CFONB160Payment(this, bankSettings, orderType, paymentData);
    }

    public List<PaymentData> getPayments(BankSettings settings, String paymentType, InputStream paymentData) throws PaymentException, IOException {
        return null;
    }

    /**
     * Chooses the wizard by exact order type, testing credit, urgent credit, LCR and debit in
     * turn; any other type, urgent debit included, gets the urgent debit wizard. The payment is
     * passed to the wizard constructor only for a new payment; an existing one gets the
     * no-argument constructor.
     */
    @Override
    public PaymentWizard getWizard(CFONB160Payment payment, boolean newPayment) {
        if (isCreditPayment(payment.getOrderType())) {
            if (newPayment) {
                return new CFONB160CreditPaymentWizard(payment);
            } else {
                return new CFONB160CreditPaymentWizard();
            }
        } else if (isUrgentCreditPayment(payment.getOrderType())) {
            if (newPayment) {
                return new CFONB160UrgentCreditPaymentWizard(payment);
            } else {
                return new CFONB160UrgentCreditPaymentWizard();
            }
        } else if (isLCRPayment(payment.getOrderType())) {
            if (newPayment) {
                return new CFONB160LCRPaymentWizard(payment);
            } else {
                return new CFONB160LCRPaymentWizard();
            }
        } else if (isDebitPayment(payment.getOrderType())) {
            if (newPayment) {
                return new CFONB160DebitPaymentWizard(payment);
            } else {
                return new CFONB160DebitPaymentWizard();
            }
        } else {
            if (newPayment) {
                return new CFONB160UrgentDebitPaymentWizard(payment);
            } else {
                return new CFONB160UrgentDebitPaymentWizard();
            }
        }
    }

    /**
     * Uses the same dispatch as getWizard, but keyed on the periodic payment's file type, and
     * always passes the periodic payment to the wizard.
     */
    public PaymentWizard getWizardForPeriodicPayment(PeriodicPayment periodicPayment) throws PaymentException {
        if (isCreditPayment(periodicPayment.getFileType())) {
            return new CFONB160CreditPaymentWizard(periodicPayment);
        } else if (isUrgentCreditPayment(periodicPayment.getFileType())) {
            return new CFONB160UrgentCreditPaymentWizard(periodicPayment);
        } else if (isLCRPayment(periodicPayment.getFileType())) {
            return new CFONB160LCRPaymentWizard(periodicPayment);
        } else if (isDebitPayment(periodicPayment.getFileType())) {
            return new CFONB160DebitPaymentWizard(periodicPayment);
        } else {
            return new CFONB160UrgentDebitPaymentWizard(periodicPayment);
        }
    }

    protected boolean doMerge() {
        return true;
    }

    /**
     * Writes one logical file that holds each payment's first item under the header of the first
     * payment. The list must not be empty: an empty list throws IndexOutOfBoundsException at the
     * header lookup, after the order file has been created but before anything is written to it.
     */
    protected BankOrder createOrderFile(BankUser user, String orderType, List<CFONB160Payment> payments) throws PaymentException {
        BankOrder bankOrder = null;
        CountingFilterOutputStream outputStream = null;
        try {
            Bank bank = Bank.getBank(user.getBank());
            File orderFile = BankOrder.createOrderFile(bank.getUniqueKey(), orderType, null);

            outputStream = new CountingFilterOutputStream(Util.openOutputStream(orderFile));

            CFONB160Block03 header = payments.get(0).getLogicalFile().getHeader();
            List items = new ArrayList<CFONB160Block06>();
            //LCR items get consecutive sequence numbers starting at 2
            if (CFONB160.isLCRPaymentType(header.getPaymentType())){
            	// With three payments, the items get 2, 3 and 4; the numbers are written into the
            	// payments' own item objects, not into copies.
            	int seqNumber = 2;
            	for (CFONB160Payment payment : payments) {
            		// The cast through Object compiles whatever the declared types are; it fails
            		// at run time unless the item really is a CFONB160Block06LCR.
            		CFONB160Block06 item = (CFONB160Block06) payment.getLogicalFile().getItems().get(0);
            		((CFONB160Block06LCR) (Object) item).setSeqNumber(seqNumber++);
            		items.add(item);
            	}
            }else{
            	for (CFONB160Payment payment : payments) {
            		items.add((CFONB160Block06) payment.getLogicalFile().getItems().get(0));
            	}
            }
                 
            CFONB160LogicalFile logicalFile = new CFONB160LogicalFile(header, items);
            logicalFile.write(outputStream);

            // The recorded size is the byte count passed through the counting stream, which is the
            // length of what write produced.
            bankOrder = new BankOrder(user.getBank(), orderType, orderFile, outputStream.getWritten());

        } catch (IOException e) {
            throw new PaymentException("Failed to create order file for CFONB160 payment!", e);
        } finally {
            // Closes the stream whether writing succeeded or threw.
            SystemUtils.close(outputStream);
        }

        return bankOrder;
    }

    public ImportHandler getImportHandler(Shell shell) {
        return new CFONB160ImportHandler(shell, this);
    }

    /**
     * Each item in each logical file becomes its own payment, holding a new single-item logical
     * file that shares the parsed header. For example, two logical files with 3 and 2 items give 5
     * payments. The input stream is closed inside getLogicalFiles.
     */
    public List<CFONB160Payment> getPaymentsFromOrderFile(BankSettings settings, PaymentTransferType.PmtType pmtType, InputStream inputStream) throws PaymentException, IOException {
        List payments = new ArrayList();
        List<CFONB160LogicalFile> logicalFiles = getLogicalFiles(pmtType.getHandlerKey(), inputStream);
        for (CFONB160LogicalFile logicalFile : logicalFiles) {
            for (CFONB160Block06 item : (List<CFONB160Block06>) (List) logicalFile.getItems()) {
                payments.add(new CFONB160Payment(this, settings, pmtType.getHandlerKey(),
                        new CFONB160LogicalFile(logicalFile.getHeader(), item)));
            }
        }
        return payments;
    }

    /**
     * Checks the five exact file types in turn and returns null for a type that matches none of
     * them.
     */
    public String getPaymentTypeDescription(String paymentType, boolean active, boolean dueDate) {
        if (isCreditPayment(paymentType)) {
            return BankingApiMessages.getString("GeneralMessages.booking.type.TRANSFER");
        } else if (isUrgentCreditPayment(paymentType)) {
            return Messages.getString("CFONB160Payment.descriptionUrgentCreditPayment");
        } else if (isDebitPayment(paymentType)) {
            return BankingApiMessages.getString("GeneralMessages.booking.type.DEBIT");
        } else if (isUrgentDebitPayment(paymentType)) {
            return Messages.getString("CFONB160Payment.descriptionUrgentDebitPayment");
        } else if (isLCRPayment(paymentType)) {
            return Messages.getString("CFONB160Payment.descriptionLCRPayment");
        }
        return null;
    }

    /**
     * The parser is only told whether the file type is credit. The stream is closed even when
     * parsing throws, so a caller cannot read from it afterwards.
     */
    private List<CFONB160LogicalFile> getLogicalFiles(String fileType, InputStream inputStream) throws IOException {
        final boolean credit = CFONB160.isCreditFileType(fileType);

        List<CFONB160LogicalFile> logicalFiles;
        try {
            final CFONB160LogicalFileHandler logicalFileHandler = new CFONB160LogicalFileHandler(credit);
            logicalFiles = logicalFileHandler.getLogicalFiles(inputStream);
        } finally {
            Util.closeStream(inputStream);
        }
        return logicalFiles;
    }

    /**
     * Each of these helpers is an exact, case-sensitive comparison of the given string with one
     * file-type constant.
     */
    public static boolean isCreditPayment(final String paymentType) {
        return CFONB160.CREDIT_FILE_TYPE.equals(paymentType);
    }

    public static boolean isUrgentCreditPayment(final String paymentType) {
        return CFONB160.URGENT_CREDIT_FILE_TYPE.equals(paymentType);
    }

    public static boolean isDebitPayment(final String paymentType) {
        return CFONB160.DEBIT_FILE_TYPE.equals(paymentType);
    }

    public static boolean isUrgentDebitPayment(final String paymentType) {
        return CFONB160.URGENT_DEBIT_FILE_TYPE.equals(paymentType);
    }

    public static boolean isLCRPayment(final String paymentType) {
        return CFONB160.LCR_FILE_TYPE.equals(paymentType);
    }
}
