package de.garvovio.format.sepa;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.format.cfonb160.CFONB160;
import de.garvovio.format.cfonb160.CFONB160Block03;
import de.garvovio.format.cfonb160.CFONB160Block06;
import de.garvovio.format.cfonb160.CFONB160Block07;
import de.garvovio.format.cfonb160.CFONB160Block08;
import de.garvovio.format.cfonb160.CFONB160Listener;
import de.garvovio.format.cfonb160.CFONB160LogicalFile;
import de.garvovio.format.cfonb160.CFONB160Parser;
import de.garvovio.util.PaymentUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Converts CFONB160 payment files to SEPA credit or debit payments.
 * </p>
 *
 */
public class CFONB160Converter extends BaseConverter implements CFONB160Listener {

    /**
     * A null result for any RIB makes the whole conversion fail, because convertToSepaFiles then
     * returns null.
     */
    public interface SEPABankConnectionConverter {
        /**
         * Converts a CFONB160 RIB to a {@link SEPABankConnection}.
         *
         * @param rib CFONB160 RIB
         * @return the SEPABankConnection or null
         */
        SEPABankConnection getSEPABankConnection(String rib);
    }

    private SEPABankConnectionConverter sepaBankConnectionConverter;

    private CFONB160Block03 header;
    private List<CFONB160Block06> items;

    /**
     * <p>
     * Constructor for conversion to credit payments.
     * </p>
     *
     * @param version SEPA version
     * @param sepaBankConnectionConverter converts a RIB to SEPABankConnection
     * @param messageIdGenerator generates a message id
     * @param serviceLevel service level
     */
    public CFONB160Converter(GeneralSEPAWriter.Version version, SEPABankConnectionConverter sepaBankConnectionConverter,
            DTAUSConverter.MessageIdGenerator messageIdGenerator, GeneralSEPAWriter.ServiceLevel serviceLevel) {
        // serviceLevel is set after the shared constructor, so checkCreditFileArgs sees every
        // field already filled in.
        this(true, version, sepaBankConnectionConverter, messageIdGenerator);
        this.serviceLevel = serviceLevel;
        checkCreditFileArgs(version, serviceLevel);
    }

    /**
     * <p>
     * Constructor for conversion to debit payments.
     * </p>
     *
     * @param version SEPA version
     * @param sepaBankConnectionConverter converts a RIB to SEPABankConnection
     * @param messageIdGenerator generates a message id
     * @param mandateHandler read interface for information about mandates and creditors
     * @param debitType debit style
     * @param countDaysLeadTimeForDebits number of days between the transfer to the bank and the debiting date
     */
    public CFONB160Converter(GeneralSEPAWriter.Version version, SEPABankConnectionConverter sepaBankConnectionConverter,
            DTAUSConverter.MessageIdGenerator messageIdGenerator, MandateHandler mandateHandler,
            GeneralSEPAWriter.DebitType debitType, int countDaysLeadTimeForDebits) {
        this(false, version, sepaBankConnectionConverter, messageIdGenerator);
        this.mandateHandler = mandateHandler;
        this.debitType = debitType;
        this.countDaysLeadTimeForDebits = countDaysLeadTimeForDebits;
        checkDebitFileArgs(version, debitType);
    }

    /**
     * <p>
     * Private constructor for credit or debit code.
     * </p>
     *
     * @param isCredit true for credit payments, false for debits
     * @param version SEPA version
     * @param sepaBankConnectionConverter sepa bank connection converter
     * @param messageIdGenerator message id generator
     */
    private CFONB160Converter(boolean isCredit, GeneralSEPAWriter.Version version,
            SEPABankConnectionConverter sepaBankConnectionConverter,
            DTAUSConverter.MessageIdGenerator messageIdGenerator) {
        this.isCredit = isCredit;
        this.version = version;
        this.sepaBankConnectionConverter = sepaBankConnectionConverter;
        // A null message id generator is refused at construction time rather than when the SEPA
        // file is written.
        if (messageIdGenerator == null) {
            throw new IllegalArgumentException("messageIdGenerator must not be null");
        }
        this.messageIdGenerator = messageIdGenerator;
        this.maxCountSepaTransactions = readMaxCountSepaTransactions();
    }

    /**
     * <p>
     * Converts a CFONB160 file to SEPA files.
     * </p>
     *
     * @param cfonb160Input the CFONB160 input file
     * @return the list of all converted SEPA files (temporary files created in the directory of cfonb160Input;
     *         the caller is responsible for deleting these temporary files); null, if no complete conversion
     *         could be performed
     * @throws Exception all kinds of exceptions
     */
    public List<File> convertToSepaFiles(File cfonb160Input) throws Exception {
        // The temporary file sits next to the input file, and the caller has to delete it.
        File sepaOutput = File.createTempFile("SEPA", ".converted", cfonb160Input.getParentFile());
        return convertToSepaFiles(cfonb160Input, sepaOutput);
    }

    /**
     * <p>
     * Converts a CFONB160 file to SEPA files.
     * </p>
     *
     * @param cfonb160Input the CFONB160 input file
     * @param sepaOutput the target file for the SEPA file
     * @return the list of the SEPA files that were created; null, if no complete conversion could be performed
     * @throws Exception all kinds of exceptions
     */
    public List<File> convertToSepaFiles(File cfonb160Input, File sepaOutput) throws Exception {

        this.sepaOutputFile = sepaOutput;

        // Parser callbacks append to these lists, so they are reset before each parse.
        convertedFiles = new ArrayList<File>();
        paymentLists = new ArrayList<List<SEPAPaymentData>>();
        countItems = 0;

        // parse the cfonb file
        CFONB160Parser parser = new CFONB160Parser(this);
        parser.parse(cfonb160Input);
        // The parse callbacks clear convertedAllPayments whenever a logical file can't be
        // converted. One failed logical file discards the whole result.
        if (!convertedAllPayments) {
            return null;
        }

        // All payment lists go into one SEPA file. If there are no lists, an empty list is
        // returned and no file is written.
        if (paymentLists.size() > 0) {
            convertedFiles.add(writeSepaFile());
        }

        return convertedFiles;
    }

    /**
     * <p>
     * Starts a new logical file.
     * </p>
     *
     * @throws IOException
     */
    @Override
    public void handleHeader(CFONB160Block03 header) throws IOException {
        // The payment type must match the converter's direction. A mismatch aborts the parse with
        // an IOException.
        if (isCredit && !CFONB160.isCreditPaymentType(header.getPaymentType())) {
            throw new IOException("CFONB160 contains debit payments");
        }
        if (!isCredit && CFONB160.isCreditPaymentType(header.getPaymentType())) {
            throw new IOException("CFONB160 contains credit payments");
        }
        // Each header starts a new logical file, and items from the previous file are dropped.
        this.header = header;
        this.items = new ArrayList<CFONB160Block06>();
    }

    /**
     * <p>
     * Adds the item (primary block 06) to the current logical file.
     * </p>
     *
     * @param item
     * @throws IOException
     */
    @Override
    public void handleItem(CFONB160Block06 item) throws IOException {
        this.items.add(item);
    }

    /**
     * <p>
     * Adds the item (complementary block 07) to the current logical file.
     * </p>
     *
     * @param item
     * @throws IOException
     */
    @Override
    public void handleComplementaryItem(CFONB160Block07 item) throws IOException {
        // A block 07 belongs to the most recent block 06. If no 06 has been read since the header,
        // items.get(-1) throws IndexOutOfBoundsException.
        int count = items.size();
        CFONB160Block06 primary = items.get(count - 1);
        primary.setComplementaryBlock(item);
    }

    /**
     * <p>
     * Completes and converts the current logical file.
     * </p>
     *
     * @param trailer
     * @throws IOException
     */
    @Override
    public void handleTrailer(CFONB160Block08 trailer) throws IOException {
        // Each logical file is converted as soon as its trailer arrives, using the header and
        // items collected since that header.
        CFONB160LogicalFile lf = new CFONB160LogicalFile(header, trailer, items);
        convertToSepaPayments(lf);
    }

    /**
     * <p>
     * Adds the SEPA payment list.
     * </p>
     *
     * @param logicalFile logical file
     * @throws IOException
     */
    private void convertToSepaPayments(CFONB160LogicalFile logicalFile) throws IOException {
        // A null or empty list counts as a failure, so a logical file without items also clears
        // convertedAllPayments.
        if (isCredit) {
            List<SEPAPaymentData> paymentList = convertToSepaCreditPayments(logicalFile);
            if (paymentList != null && paymentList.size() > 0) {
                paymentLists.add(paymentList);
            } else {
                convertedAllPayments = false;
            }
        } else {
            // Each sequence type becomes its own payment list. HashMap iteration gives these lists
            // no fixed order.
            Map<String, List<SEPAPaymentData>> map = convertToSepaDebitPayments(logicalFile);
            if (map != null) {
                for (String seqType : map.keySet()) {
                    List<SEPAPaymentData> paymentList = map.get(seqType);
                    if (paymentList != null && paymentList.size() > 0) {
                        paymentLists.add(paymentList);
                    } else {
                        convertedAllPayments = false;
                    }
                }
            } else {
                convertedAllPayments = false;
            }
        }
    }

    /**
     * <p>
     * Converts a logical file to SEPA credit payments.
     * </p>
     *
     * @param logicalFile logical file
     * @return the list of SEPA credit payments
     * @throws IOException
     */
    private List<SEPAPaymentData> convertToSepaCreditPayments(CFONB160LogicalFile logicalFile)
            throws IOException {
        // A missing bank connection, for the originator or for any single item, fails the whole
        // logical file rather than skipping the item.
        SEPABankConnection originatorBankConnection = getOriginatorBankConnection(logicalFile);
        if (originatorBankConnection == null) {
            return null;
        }
        String originator = getOriginator(logicalFile);
        // One execution date is computed here and shared by every credit payment of the logical
        // file.
        Date executionDate = getValidExecutionDate(logicalFile);

        List<SEPAPaymentData> result = new ArrayList<SEPAPaymentData>();

        for (CFONB160Block06 item : logicalFile.getItems()) {

            SEPABankConnection recipientBankConnection = getRecipientBankConnection(item);
            if (recipientBankConnection == null) {
                return null;
            }

            SEPAPaymentData paymentData = getSEPAPaymentData(
                    originator, originatorBankConnection,
                    getRecipient(item), recipientBankConnection,
                    getAmount(item), executionDate, getPurpose(item),
                    null, serviceLevel);
            result.add(paymentData);
        }

        return result;
    }

    /**
     * <p>
     * Converts a logical file to SEPA debit payments.
     * </p>
     *
     * @param logicalFile
     * @return the SEPA debit payments, grouped by sequence type
     * @throws IOException
     */
    private Map<String, List<SEPAPaymentData>> convertToSepaDebitPayments(CFONB160LogicalFile logicalFile)
            throws IOException {
        SEPABankConnection originatorBankConnection = getOriginatorBankConnection(logicalFile);
        if (originatorBankConnection == null) {
            return null;
        }

        String originator = getOriginator(logicalFile);

        Creditor creditor = mandateHandler.getCreditor(
                originator, originatorBankConnection.getIban(), originatorBankConnection.getBic(),
                0, 0L);
        // Without a creditor there is no creditor id, so the logical file can't be converted to
        // debits.
        if (creditor == null) {
            return null;
        }
        String creditorId = creditor.getCreditorId();
        String name = creditor.getName();
        // The creditor's name replaces the CFONB name only if it is still non-empty after SEPA
        // character cleanup and the 70-character limit.
        if (name != null) {
            name = SEPAUtil.getSEPAString(name.trim(), 70, version);
            if (name.length() > 0) {
                originator = name;
            }
        }
        // This is the raw date. It is adjusted per sequence type below.
        Date executionDate = getExecutionDate(logicalFile);

        Map<String, List<SEPAPaymentData>> result = new HashMap<String, List<SEPAPaymentData>>();

        for (CFONB160Block06 item : logicalFile.getItems()) {

            SEPABankConnection recipientBankConnection = getRecipientBankConnection(item);
            if (recipientBankConnection == null) {
                return null;
            }

            String recipient = getRecipient(item);

            Mandate mandate = mandateHandler.getMandate(originator, originatorBankConnection.getIban(),
                    originatorBankConnection.getBic(), recipient, recipientBankConnection.getIban(),
                    recipientBankConnection.getBic(), 0, 0L);
            // A missing mandate or sequence type fails the whole logical file.
            if (mandate == null) {
                return null;
            }
            // The mandate name replaces the CFONB recipient name under the same non-empty rule as
            // the creditor name.
            name = mandate.getName();
            if (name != null) {
                name = SEPAUtil.getSEPAString(name.trim(), 70, version);
                if (name.length() > 0) {
                    recipient = name;
                }
            }
            String seqType = mandate.getSequenceType();
            if (seqType == null) {
                return null;
            }

            // The first payment of a sequence type fixes the group's execution date. Later
            // payments copy it, so every payment in a group shares one date.
            List<SEPAPaymentData> subList = result.get(seqType);
            if (subList != null && subList.size() > 0) {
                Date sublistExecutionDate = subList.get(0).getExecutionDate();
                SEPAPaymentData paymentData = getSEPAPaymentData(
                        originator, originatorBankConnection,
                        recipient, recipientBankConnection,
                        getAmount(item), sublistExecutionDate, getPurpose(item), null, debitType, creditorId, mandate);
                subList.add(paymentData);
            } else {
                Date validExecutionDate = getValidExecutionDate(executionDate, seqType);
                SEPAPaymentData paymentData = getSEPAPaymentData(
                        originator, originatorBankConnection,
                        recipient, recipientBankConnection,
                        getAmount(item), validExecutionDate, getPurpose(item), null, debitType, creditorId, mandate);

                subList = new ArrayList<SEPAPaymentData>();
                subList.add(paymentData);
                result.put(seqType, subList);
            }
        }

        return result;
    }



    /**
     * <p>
     * Gets the bank connection of the originator.
     * </p>
     *
     * @param logicalFile
     * @return the sepa bank connection of the originator; null, if no conversion is possible
     */
    private SEPABankConnection getOriginatorBankConnection(CFONB160LogicalFile logicalFile) {
        // Without a converter no bank connection can be built, so every conversion fails.
        if (sepaBankConnectionConverter != null) {
            String rib = PaymentUtils.getRib(logicalFile.getOrigBankCode(), logicalFile.getOrigBranchCode(),
                    logicalFile.getOrigAccNumber());
            return sepaBankConnectionConverter.getSEPABankConnection(rib);
        }
        return null;
    }

    /**
     * <p>
     * Gets the name of the originator.
     * </p>
     *
     * @param logicalFile
     * @return the name of the originator
     */
    private String getOriginator(CFONB160LogicalFile logicalFile) {
        return SEPAUtil.getSEPAString(logicalFile.getOrigName(), 70, version);
    }

    /**
     * <p>
     * Gets the execution date of the logical file.
     * </p>
     *
     * @param logicalFile
     * @return the execution date of this logical file
     */
    private Date getExecutionDate(CFONB160LogicalFile logicalFile) {
        return logicalFile.getExecutionDate();
    }

    /**
     * <p>
     * Gets a valid execution date for credit payments.
     * If keepExecutionDate is set, the execution date is kept (today's date, if none is set);
     * otherwise today's date is taken if no execution date is set or it is before today.
     * </p>
     *
     * @param logicalFile logical file
     * @return the valid execution date
     */
    private Date getValidExecutionDate(CFONB160LogicalFile logicalFile) {
        // With keepExecutionDate the file date is kept as it is, even if it is in the past.
        Date executionDate = getExecutionDate(logicalFile);
        if (keepExecutionDate) {
            return executionDate != null ? executionDate : new Date();
        }
        Date today = new Date();
        // This compares against the current moment, not the start of the day. For example, a date
        // of today at 00:00 is before now and is replaced by the current time.
        if (executionDate == null || executionDate.before(today)) {
            executionDate = today;
        }
        return executionDate;
    }

    /**
     * <p>
     * Gets the recipient bank connection data.
     * </p>
     *
     * @param item
     * @return the recipient bank connection data
     */
    private SEPABankConnection getRecipientBankConnection(CFONB160Block06 item) {
        if (sepaBankConnectionConverter != null) {
            String rib = PaymentUtils.getRib(item.getRecipientBankCode(), item.getRecipientBranchCode(),
                    item.getRecipientAccountNumber());
            return sepaBankConnectionConverter.getSEPABankConnection(rib);
        }
        return null;
    }

    /**
     * <p>
     * Gets the recipient name (with valid SEPA characters).
     * </p>
     *
     * @param item
     * @return the recipient name
     */
    private String getRecipient(CFONB160Block06 item) {
        return SEPAUtil.getSEPAString(item.getRecipientName(), 70, version);
    }

    /**
     * <p>
     * Gets the amount of the item, with the decimal point moved two places to the left.
     * </p>
     *
     * @param item
     * @return the amount of the #SEPAPaymentData
     */
    private BigDecimal getAmount(CFONB160Block06 item) {
        // The CFONB amount is in hundredths. For example, 12345 becomes 123.45.
        return new BigDecimal(item.getAmount()).movePointLeft(2);
    }

    /**
     * <p>
     * Gets the purpose data of the #SEPAPaymentData (with valid SEPA characters).
     * </p>
     *
     * @param item
     * @return the purpose of the #SEPAPaymentData
     */
    private String getPurpose(CFONB160Block06 item) {
        // The purpose is limited to 140 characters, while names are limited to 70.
        return SEPAUtil.getSEPAString(item.getPurpose(), 140, version);
    }

}
