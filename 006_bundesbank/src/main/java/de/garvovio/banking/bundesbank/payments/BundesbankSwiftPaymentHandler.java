/*
 * Builds Bundesbank SWIFT payments from raw order data or from an order file, picks the wizard and
 * description for each payment from its order type, and writes a batch of payments back out as a
 * new order file. Order types fall into the groups defined by the code arrays: STEP2, domestic
 * (XG2/QG2) and TG. Any other type counts as foreign for descriptions and gets no wizard. Reading
 * goes through BundesbankSwiftPaymentFileHandler. Writing numbers the file with FileNumberHandler,
 * stamps each item with a sender's reference and value date, and streams the items through
 * BundesbankSwiftWriter.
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
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentData;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankEMZSwiftItem;
import de.garvovio.format.dta.BundesbankForeignSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftPaymentFile;
import de.garvovio.format.dta.BundesbankSwiftPaymentFileHandler;
import de.garvovio.format.dta.BundesbankSwiftWriter;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.McvLogicalFile;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.DateUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public final class BundesbankSwiftPaymentHandler extends BasePaymentHandler<BundesbankSwiftPayment> {

    private static final String XDT = "XDT";
    private static final String QDT = "QDT";

    private static final String XWT = "XWT";
    private static final String QWT = "QWT";

    private static final String XTG = "XTG";
    private static final String QTG = "QTG";
    public static final String XG2 = "XG2";
    private static final String QG2 = "QG2";

    private static final String XGS = "XGS";
    private static final String QE8 = "QE8";

    private static final String XCS = "XCS";
    private static final String QE7 = "QE7";

    /**
     * Order-type groups used by the static is…Payment checks. The compressed pair XCS/QE7 is also
     * part of the STEP2 group, so such orders get a STEP2 wizard and value date but are written
     * with an McvLogicalFile header.
     */
    public static final String[] STEP2_ORDER_TYPES = { XGS, QE8, XCS, QE7 };
    public static final String[] GT_ORDER_TYPES = { XG2, QG2 };
    public static final String[] COMPRESSED_ORDER_TYPES = { XCS, QE7 };
    public static final String[] DT_ORDER_TYPES = { XDT, QDT };
    public static final String[] WT_ORDER_TYPES = { XWT, QWT };
    public static final String[] TG_ORDER_TYPES = { XTG, QTG };

    @Override
    public BundesbankSwiftPayment getPayment(PaymentTransferType.PmtType pmtType, BankSettings settings, String ordertype, byte[] data) throws PaymentException {
        return new BundesbankSwiftPayment(this, settings, ordertype, data);
    }

    /**
     * Splits an order file into its logical payment files and turns every item into its own
     * payment. Each payment keeps a reference to the logical file it came from. An IOException
     * while parsing becomes a PaymentException, and nothing is returned in that case.
     */
    public List<BundesbankSwiftPayment> getPaymentsFromOrderFile(final BankSettings settings, final PaymentTransferType.PmtType pmtType, final InputStream is) throws PaymentException {
        List<BundesbankSwiftPayment> payments = new ArrayList<BundesbankSwiftPayment>();
        BundesbankSwiftPaymentFileHandler fileHandler = new BundesbankSwiftPaymentFileHandler();

        OutputStream os = BundesbankSwiftPayment.getExtractor(pmtType.getHandlerKey(), false, fileHandler);
        List<BundesbankSwiftPaymentFile> swiftPaymentFiles;
        try {
            swiftPaymentFiles = fileHandler.getPaymentFiles(is, os);
        } catch (IOException e) {
            throw new PaymentException("Failed to load SWIFT payments from order file!", e);
        }
        for (BundesbankSwiftPaymentFile paymentFile : swiftPaymentFiles) {
            DTAUSLogicalFile l = paymentFile.getLogicalFile();
            // The per-item counter restarts at 2 for every logical file and goes up by one per
            // item, so the third item of a file gets 4.
            int i = 2;
            // getItems is cast through a raw List, which is unchecked; an item of another type
            // would fail with a ClassCastException in the loop.
            for (BundesbankSwiftItem item : (List<BundesbankSwiftItem>) (List) paymentFile.getItems()) {
                BundesbankSwiftPayment payment = new BundesbankSwiftPayment(this, settings, pmtType.getHandlerKey(), l, item, i++);
                payments.add(payment);
            }
        }
        return payments;
    }

    @Override
    public OnePagePaymentWizard<BundesbankSwiftPayment> getWizard(BundesbankSwiftPayment payment, boolean isRevocationAllowed) {
        if (payment != null) {
            if (isStep2Payment(payment.getOrderType())) {
                if (isRevocationAllowed) {
                    return new Step2PaymentWizard(payment);
                } else {
                    return new Step2PaymentWizard();
                }
            } else if (isDomesticPayment(payment.getOrderType())) {
                if (isRevocationAllowed) {
                    return new BundesbankDomesticSwiftPaymentWizard(payment);
                } else {
                    return new BundesbankDomesticSwiftPaymentWizard();
                }
            }
        }
        return null;
    }

    @Override
    public OnePagePaymentWizard<BundesbankSwiftPayment> getWizardForPeriodicPayment(PeriodicPayment periodicPayment) throws PaymentException {
        if (isStep2Payment(periodicPayment.getOrderType())) {
            return new Step2PaymentWizard(periodicPayment);
        } else if (isDomesticPayment(periodicPayment.getOrderType())) {
            return new BundesbankDomesticSwiftPaymentWizard(periodicPayment);
        }
        return null;
    }

    @Override
    public BundesbankSwiftImportHandler getImportHandler(Shell shell) {
        return new BundesbankSwiftImportHandler(shell, this);
    }

    public List<PaymentData> getPayments(BankSettings settings, String orderType, InputStream is) throws PaymentException, IOException {
        return null;
    }

    protected boolean doMerge() {
        return true;
    }

    /**
     * Writes all payments into one new order file and returns a BankOrder that records the number
     * of bytes written. The first payment is the template for the logical-file header and the
     * account number, so the list must not be empty (get(0) would throw). Every payment is
     * expected to share that header.
     */
    protected BankOrder createOrderFile(final BankUser bu, final String orderType, final List<BundesbankSwiftPayment> payments)
            throws PaymentException {
        // The sequential file number is used three times: in the order file's name, in the
        // logical-file header and in every sender's reference.
        int fileNumber = FileNumberHandler.getSequentialFileNumber(Bank.getBank(bu.getBank()));
        CountingFilterOutputStream os = null;
        try {
            File orderFile = BankOrder.createOrderFile(Bank.getBank(bu.getBank()).getUniqueKey(), orderType, String.valueOf(fileNumber));
            os = new CountingFilterOutputStream(Util.openOutputStream(orderFile));
            BundesbankSwiftPayment tpl = payments.get(0);
            BundesbankSwiftWriter sw = new BundesbankSwiftWriter(os);

            DTAUSLogicalFile lf = tpl.getLogicalFile();
            Date valutaDate = null;
            // STEP2 orders get as value date the day that DateUtils.getTargetDay derives from
            // tomorrow. All other orders are dated today.
            if (isStep2Payment(tpl.getOrderType())) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1); // tomorrow!
                valutaDate = DateUtils.getTargetDay(c).getTime();
            } else {
                valutaDate = new Date();
            }

            if (StringUtils.isContainedInArray(orderType, COMPRESSED_ORDER_TYPES)) {
                sw.startLogicalFile(new McvLogicalFile(orderType, false, lf.getFileType(), lf.getOrigBankcode(), lf.getOrigAccount(), lf.getOriginator(),
                        new Date(), fileNumber));
            } else {
                sw.startLogicalFile(new BundesbankDtaLogicalFile(orderType, false, fileNumber, lf.getFileType(), true, lf.getOrigBankcode(), lf
                        .getOrigAccount(), lf.getOriginator(), new Date()));
            }

            // Builds a 16-character sender's reference: 8-digit account, 4-digit file number,
            // 4-digit running index. Example: account 123456, file 7, first item gives "00123456"
            // + "0007" + "0001".
            String prefixSendersReference = fillUpWithCharsFromLeft(tpl.getAccNumber(), '0', 8) + fillUpWithCharsFromLeft(fileNumber, '0', 4);
            int i = 1;
            for (BundesbankSwiftPayment payment : payments) {
                String payRef = prefixSendersReference + fillUpWithCharsFromLeft((i++), '0', 4);
                BundesbankSwiftItem item = payment.getItem();
                // The reference and value date are written into the payment's own item object, so
                // the payments are changed by this call. Items of any other class are written
                // unchanged.
                if (item instanceof BundesbankForeignSwiftItem) {
                    BundesbankForeignSwiftItem fItem = (BundesbankForeignSwiftItem) item;
                    fItem.setSendersReference(payRef);
                    fItem.setValueDate(valutaDate);
                } else if (item instanceof BundesbankEMZSwiftItem) {
                    BundesbankEMZSwiftItem eItem = (BundesbankEMZSwiftItem) item;
                    eItem.setSendersReference(payRef);
                    eItem.setValueDate(valutaDate);
                    // EMZ items rebuild their block after the new fields are set, so the written
                    // block carries the new reference and date.
                    eItem.buildBlock();
                }

                sw.write(item);
            }

            // The writer is closed before getWritten is read so that every buffered byte is
            // counted in the BankOrder size.
            sw.close(); 

            return new BankOrder(bu.getBank(), orderType, orderFile, os.getWritten());
        } catch (IOException e) {
            throw new PaymentException("Failed to create order file for SWIFT payment!", e);
        } finally {
            // Closes the counting stream even when writing failed. On success the writer was
            // already closed above.
            SystemUtils.close(os);
        }
    }

    /**
     * Anything that is neither STEP2 nor domestic is described as a foreign SWIFT payment; the
     * isEarlier and isSent flags do not affect the result.
     */
    public String getPaymentTypeDescription(final String orderType, final boolean isEarlier, final boolean isSent) {
        if (isStep2Payment(orderType)) {
            return Messages.getString("BundesbankStep2Payment.description");
        } else if (isDomesticPayment(orderType)) {
            return Messages.getString("BundesbankDomesticSwiftPayment.description");
        } else {
            return Messages.getString("BundesbankForeignSwiftPayment.description");
        }
    }

    /**
     * Left-pads the decimal value with c up to len characters, or keeps only the last len digits
     * if it is longer. Examples: (7, '0', 4) gives "0007", and (123456789, '0', 8) gives
     * "23456789".
     */
    private String fillUpWithCharsFromLeft(long l, char c, int len) {
        String sValue = String.valueOf(l);
        int length = sValue.length();
        if (length > len) {
            return sValue.substring(length - len);
        } else if (length < len) {
            for (int i = 0; i < len - length; i++) {
                sValue = c + sValue;
            }
        }
        return sValue;
    }

    public static boolean isStep2Payment(String orderType) {
        return StringUtils.isContainedInArray(orderType, STEP2_ORDER_TYPES);
    }

    public static boolean isDomesticPayment(String orderType) {
        return StringUtils.isContainedInArray(orderType, GT_ORDER_TYPES);
    }

    /**
     * Checks against the TG pair (XTG/QTG). Neither the wizard nor the description choice in this
     * class uses this check.
     */
    public static boolean isTarget2Payment(String orderType) {
        return StringUtils.isContainedInArray(orderType, TG_ORDER_TYPES);
    }
}
