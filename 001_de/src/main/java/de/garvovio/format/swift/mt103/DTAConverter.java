/*
 * Converts the logical files and SWIFT payment items reported by a Bundesbank SWIFT extractor into
 * DTAUS logical files and items, and can copy each SWIFT message to a side text file. The
 * extractor calls startLogicalFile, then handleSwiftItem for each payment, then endLogicalFile.
 * startLogicalFile chooses the output writers and builds the DTAUS header that every later item is
 * attached to, so items must arrive between those calls. Bank codes come from German IBANs, a
 * system-property default or a BIC-keyed bank table loaded at construction, and close() flushes
 * the extractor and closes every writer opened per originator key.
 */
package de.garvovio.format.swift.mt103;

import de.garvovio.account.BankInfo;
import de.garvovio.account.BankInfoCache;
import de.garvovio.format.dta.BundesbankDomesticSwiftItem;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankDtaToDTAUSConverter;
import de.garvovio.format.dta.BundesbankSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftListener;
import de.garvovio.format.dta.BundesbankSwiftPaymentItem;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.DTAUtil;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.SLF;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field50F;
import de.garvovio.format.swift.Field50K;
import de.garvovio.format.swift.Field71F;
import de.garvovio.format.swift.SwiftTransferMessage;
import de.garvovio.iban.IbanUtil;
import de.garvovio.io.Streams;
import de.garvovio.nio.charset.DTAUS;
import de.garvovio.util.PaymentUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class receives BundesbankDtaLogicalFiles as input and outputs
 * DTAUSFiles. {@link #close()} has to be called to send all internal buffers to
 * off.
 */
public class DTAConverter implements BundesbankSwiftListener {
    /**
     * System property; when set, startLogicalFile may copy a short originator account into the A
     * block through setA4.
     */
    private static final String BUNDESBANK_SWIFT_TO_DTA_CONVERTER_A4     = "BundesbankSwiftToDTAConverter.A4";

    /**
     * System property naming the bank table file that readBLZ reads once, in the constructor.
     */
    private static final String BUNDESBANK_SWIFT_TO_DTA_CONVERTER_BLZFILE = "BundesbankSwiftToDTAConverter.blzfile";

    /**
     * System property holding the bank code used for non-IBAN counterparty accounts when BIC
     * lookup fails; its presence also turns on parsing those accounts as plain numbers.
     */
    private static final String BUNDESBANK_SWIFT_TO_DTA_CONVERTER_DEFAULT_BLZ = "BundesbankSwiftToDTAConverter.defaultBLZ";
    

    /**
     * Created in the constructor with this converter as listener; close() flushes it.
     */
    private BundesbankSwiftExtractor extractor = null;

    /**
     * DTAUS header of the logical file in progress, set by startLogicalFile and passed to every
     * DTAUSItem that convert builds.
     */
    private DTAUSLogicalFile logicalFile = null;

    /**
     * Stays null when the bank-table property is unset or loading fails; BIC lookups are then
     * skipped and placeholder codes remain.
     */
    private BankInfoCache cache = null;

    /**
     * Writers keyed by the originator's "bankcode_account", so logical files from the same
     * originator are appended to one output.
     */
    private java.util.HashMap<String, DTAUSWriter> writer = new HashMap<String, DTAUSWriter>();

    /**
     * Uses the same keys as writer and holds the matching SWIFT copy.
     */
    private java.util.HashMap<String, Writer> swiftWriter = new HashMap<String, Writer>();

    /**
     * Target for raw SWIFT copies; when it is null, messages are not copied.
     */
    private Writer currentSwiftOut = null;

    private DTAUSWriter currentWriter = null;

    /**
     * Filename prefix for per-originator outputs; when null, startLogicalFile keeps the current
     * writer instead of opening files.
     */
    private String baseName = null;

    /**
     * Captures the last run of eleven digits that follows a non-digit and precedes a slash, e.g.
     * "RE 12345678901/X" yields 12345678901.
     */
    private Pattern c6Pattern = Pattern.compile(".*[^0-9]([0-9]{11})/.*");

    /**
     * readBLZ runs first so the bank table exists before the extractor can deliver items.
     */
    public DTAConverter() {
        readBLZ();
        extractor = new BundesbankSwiftExtractor(this, SLF.SLF_6_UNCOMPRESSED);
    }

    /**
     * Flushing the extractor first lets pending items reach the writers before they are closed.
     */
    public void close() throws IOException {
        extractor.flush();
        for (DTAUSWriter w : writer.values()) {
            w.close();
        }
        for (Writer w : swiftWriter.values()) {
            w.close();
        }
    }

    /**
     * Loads the bank table; any failure is printed and leaves cache null, so conversion goes on
     * without BIC lookups.
     */
    private void readBLZ() {
        String filename = System.getProperty(BUNDESBANK_SWIFT_TO_DTA_CONVERTER_BLZFILE);
        if (filename != null) {
            try {
                cache = new BankInfoCache(new FileInputStream(filename));
            }
            catch (Exception e) {
                e.printStackTrace();
                cache = null;
            }
        }
    }

    /**
     * Closes the current DTAUS logical file and flushes the SWIFT copy; failures are rethrown
     * unchecked because the listener method declares no checked exception.
     */
    @Override
    public void endLogicalFile(DTAUSLogicalFile dta) {
        try {
            currentWriter.closeLogicalFile();
            if (currentSwiftOut != null)
                currentSwiftOut.flush();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Plain DTAUS items are not converted; only SWIFT items reach the output, through
     * handleSwiftItem.
     */
    @Override
    public void handleItem(DTAUSItem item) {
        // Ignore
    }

    /**
     * Selects the writers by originator key, then converts the Bundesbank header into a DTAUS
     * header of type "GB" and starts it on the writer.
     */
    @Override
    public void startLogicalFile(DTAUSLogicalFile dta) {
        try {
            // e.g. bank code 12345678 and account 42 give key "12345678_42".
            String key = String.valueOf(dta.getOrigBankcode()) + "_" + String.valueOf(dta.getOrigAccount());
            if (writer.containsKey(key)) {
                currentWriter = writer.get(key);
                currentSwiftOut = swiftWriter.get(key);
            }
            else if (baseName != null) {
                // Files are opened in append mode, so a rerun adds to existing outputs.
                currentWriter = new DTAUSWriter(new FileOutputStream(baseName + key + ".dta", true));
                writer.put(key, currentWriter);
                currentSwiftOut = new FileWriter(baseName + key + ".swift", true);
                swiftWriter.put(key, currentSwiftOut);
            }
            BundesbankDtaLogicalFile bundesbankDTA = (BundesbankDtaLogicalFile) dta;
            logicalFile = BundesbankDtaToDTAUSConverter.convertToDTAUS(true, bundesbankDTA);
            logicalFile.setFileType("GB");
            logicalFile.setOrigBankcode(bundesbankDTA.getOrigBankcode());
            // Only accounts under nine digits that come from the Bundesbank are moved into A4, and
            // the numeric field at offset 60 is then zeroed.
            if (System.getProperty(BUNDESBANK_SWIFT_TO_DTA_CONVERTER_A4) != null) {
                if (String.valueOf(bundesbankDTA.getOrigAccount()).length() < 9 && bundesbankDTA.isFromBundesbank()) {
                    logicalFile.setA4(bundesbankDTA.getOrigAccount());
                    DTAUtil.setNumericalField(logicalFile.getABlock(), 60, 10, 0l);
                }
            }
            // Execution date is set to now; the creation date is then written as ddMMyyyy into the
            // eight characters at offset 119 of the A block.
            logicalFile.setExecution(new Date());
            String date = new SimpleDateFormat("ddMMyyyy").format(logicalFile.getCreation());
            DTAUtil.setString(logicalFile.getABlock(), 119, 8, date);
            currentWriter.startLogicalFile(logicalFile);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Errors and warnings are both rethrown unchanged to the extractor.
     */
    @Override
    public void consumeError(InvalidFileException substitute) throws InvalidFileException {
        throw substitute;
    }

    @Override
    public void handleWarning(InvalidFileException warning) throws InvalidFileException {
        throw warning;
    }

    /**
     * Only payment items are converted; other SWIFT item types are dropped.
     */
    @Override
    public void handleSwiftItem(BundesbankSwiftItem item) {
        if (item instanceof BundesbankSwiftPaymentItem) {
            convert((BundesbankSwiftPaymentItem) item);
        }
    }

    /**
     * Joins the lines with no separator and splits the result with the string variant; null stays
     * null.
     */
    private String[] convert(String[] s, int maxparts) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (String p : s) {
            sb.append(p);
        }
        return convert(sb.toString(), maxparts);
    }

    /**
     * @param s
     *            the text
     * @param maxparts
     *            maximum number of parts to return
     * @return a String[] with at most S.length/27+1 components and at most
     *         maxParts parts
     */
    private String[] convert(String s, int maxparts) {
        // Upper-cases the text, maps it to DTAUS-valid characters, then cuts 27-character chunks;
        // e.g. a 60-character text with maxparts 2 yields characters 0–26 and 27–53 and drops the
        // rest.
        if (s == null) {
            return null;
        }
        s = s.toUpperCase();
        s = DTAUS.toValidDTAUS(s);
        ArrayList<String> l = new ArrayList<String>();
        for (int i = 0; (i * 27 < s.length()) && (i < maxparts); i++) {
            l.add(s.substring(i * 27, Math.min((i + 1) * 27, s.length())));
        }
        return l.toArray(new String[l.size()]);
    }

    /**
     * Builds one DTAUSItem from a payment: it resolves counterparty and originator bank data,
     * assembles the purpose text from MT103 fields, copies the SWIFT message, then writes the item
     * to the current logical file.
     */
    private void convert(BundesbankSwiftPaymentItem item) {
        SwiftTransferMessage msg = item.getMT103Message();
        MT103Message mt103 = null;
        if (msg instanceof MT103Message) {
            mt103 = (MT103Message) msg;
        }
        Field50K originator = null;
        // The 9999999999 and 88888888 values stay when no account or bank code can be found;
        // findBLZ treats 88888888 as unresolved.
        long originatorAccount = 9999999999L;
        int originatorBankcode = 88888888;

        long bankAccount = 9999999999L;
        int bankCode = 88888888;
        long customerId = 0;

        long amount = item.getAmountAsLong();
        // Default payment type; domestic items with H9d equal to 6 use the "59510" instance
        // instead.
        FieldC7 c7 = FieldC7.UEBERWEISUNG;

        if (item instanceof BundesbankDomesticSwiftItem) {
            BundesbankDomesticSwiftItem bundesbankItem = (BundesbankDomesticSwiftItem) item;
            if (bundesbankItem.getH9d() == 6) {
                c7 = FieldC7.getInstance("59510");
            }
        }
        String cpaccount = item.getCounterPartyAccountNumber();
        if (cpaccount != null) {
            // For a German IBAN, characters 4–11 are the eight-digit bank code and 12–21 the
            // ten-digit account; e.g. DE89370400440532013000 gives 37040044 and 532013000.
            // Non-German IBANs keep the placeholders.
            if (IbanUtil.checkIban(cpaccount)) {
                if (cpaccount.startsWith("DE")) {
                    try {
                        bankCode = Integer.parseInt(cpaccount.substring(4, 12));
                    }
                    catch (NumberFormatException e) {
                        bankCode = 88888888;
                    }
                    try {
                        bankAccount = Long.parseLong(cpaccount.substring(12, 22));
                    }
                    catch (NumberFormatException e) {
                        bankAccount = 9999999999L;
                    }
                }
            }
            else {
                // Without the default-BLZ property, a non-IBAN account keeps both placeholders,
                // apart from the BIC lookup below.
                if (System.getProperty(BUNDESBANK_SWIFT_TO_DTA_CONVERTER_DEFAULT_BLZ) != null) {
                    try {
                        // BIC lookup is tried before the configured default.
                        bankCode = findBLZ(item, bankCode);
                        if (bankCode == 88888888) {
                            bankCode = Integer.parseInt(System.getProperty(BUNDESBANK_SWIFT_TO_DTA_CONVERTER_DEFAULT_BLZ));
                        }
                    }
                    catch (NumberFormatException e) {
                        bankCode = 88888888;
                    }
                    try {
                        bankAccount = Long.parseLong(cpaccount);
                    }
                    catch (NumberFormatException e) {
                        bankAccount = 9999999999L;
                    }
                }
            }
        }
        // Runs on every path, so an IBAN whose bank code failed to parse can still be resolved
        // from the BIC.
        bankCode = findBLZ(item, bankCode);

        String originator_bank = item.getLocalPartyBankCode();
        if (originator_bank != null && cache != null) {
            // Pads an eight-character BIC with "XXX" to the eleven-character form used as the
            // table key.
            while (originator_bank.length() < 11) {
                originator_bank += "X";
            }
            BankInfo orig = cache.findByBicCode(originator_bank);
            if (orig != null) {
                originatorBankcode = Integer.parseInt(orig.getBankCode());
            }
        }
        // Only a 50K ordering customer supplies the originator account; values longer than ten
        // digits are capped to 9999999999.
        if (mt103 != null && mt103.getOrderingCustomer() instanceof Field50K) {
            originator = (Field50K) mt103.getOrderingCustomer();
            String oca = originator.getAccount();
            try {
                originatorAccount = Long.parseLong(oca);
                if (originatorAccount > 9999999999L) {
                    originatorAccount = 9999999999L;
                }
            }
            catch (NumberFormatException e) {
                originatorAccount = 9999999999L;
            }
        }
        String[] bankName = null;
        // Bank name comes from the counterparty text, else the BEI, else the BIC, limited to two
        // 27-character lines.
        if (msg.getCounterParty() == null) {
            bankName = convert(msg.getCounterPartyBEI(), 2);
            if (bankName == null) {
                bankName = convert(msg.getCounterPartyBIC(), 2);
            }
        }
        else {
            bankName = convert(msg.getCounterParty(), 2);
        }
        String accno = item.getLocalPartyAccountNumber();
        String[] accnr = null;

        // The local account is prefixed with "IBAN " or "KTO " and ends with a slash, in up to two
        // lines.
        if (IbanUtil.checkIban(accno)) {
            accnr = convert("IBAN " + accno + "/", 2);
        }
        else {
            accnr = convert("KTO " + accno + "/", 2);
        }
        StringBuffer bezeichnung = new StringBuffer();
        if (mt103 != null && mt103.getRemittanceInformation() != null) {
            for (String zeile : mt103.getRemittanceInformation().getInformation()) {
                bezeichnung.append(zeile.trim());
            }
        }
        // The customer id is read from the remittance text before any separators are added, so
        // only that text can supply it.
        Matcher matcher = c6Pattern.matcher(bezeichnung.toString());
        if (matcher.matches()) {
            customerId = Long.parseLong(matcher.group(1));
        }
        // Appends slash-terminated segments in a fixed order: ERST, GEB, REF, ORG, KURS, ADRS and
        // the sender charges. Each is written only when its source is present, except REF, which
        // is always added.
        if (mt103 != null && mt103.getRemittanceInformation() != null) {
            bezeichnung.append("/");
        }
        if (originator_bank != null) {
            bezeichnung.append("ERST ");
            bezeichnung.append(originator_bank);
            bezeichnung.append("/");
        }
        if (msg.getDetailsOfCharges() != null) {
            bezeichnung.append("GEB ");
            bezeichnung.append(msg.getDetailsOfCharges().toString());
            bezeichnung.append("/");
        }
        bezeichnung.append("REF ");
        bezeichnung.append(msg.getSendersReference().getReference());
        bezeichnung.append("/");
        if (msg.getOriginalAmount() != null) {
            bezeichnung.append("ORG ");
            Field33B originalAmount = msg.getOriginalAmount();
            bezeichnung.append(originalAmount.getCurrency().getCurrencyCode() + PaymentUtils.convertAmount(originalAmount.getAmount()));
            bezeichnung.append("/");
        }
        if (msg.getExchangeRate() != null) {
            bezeichnung.append("KURS ");
            bezeichnung.append(PaymentUtils.convertAmount(msg.getExchangeRate().getRate()));
            bezeichnung.append("/");
        }
        if (mt103 != null) {
            if (mt103.getOrderingCustomer() instanceof Field50K || mt103.getOrderingCustomer() instanceof Field50F) {
                bezeichnung.append("ADRS ");
                for (String k : msg.getLocalParty()) {
                    bezeichnung.append(k);
                }
                bezeichnung.append("/");
            }
            Field71F[] gebuehren = mt103.getSendersCharges();
            if (gebuehren != null && gebuehren.length > 0) {
                bezeichnung.append("GEB");
                for (Field71F gebuehr : gebuehren) {
                    bezeichnung.append(" " + PaymentUtils.convertAmount(gebuehr.getAmount()) + gebuehr.getCurrency().getCurrencyCode());
                }
                bezeichnung.append("/");
            }
        }
        // Purpose text is cut into at most 14 lines of 27 characters, 378 characters in all;
        // anything longer is lost, and empty parts are filtered out.
        String[] bezeichnungs = convert(bezeichnung.toString(), 14);
        ArrayList<String> subbezeichnung = new ArrayList<String>();

        for (String s : bezeichnungs) {
            if (s != null && s.length() > 0) {
                subbezeichnung.add(s);
            }
        }
        // A failed SWIFT copy is only printed, so the DTAUS item is still written.
        if (currentSwiftOut != null) {
            try {
                msg.writeTo(currentSwiftOut);
                currentSwiftOut.flush();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        DTAUSItem solution = new DTAUSItem(logicalFile, accnr, bankCode, bankAccount, bankName, c7, amount, subbezeichnung.toArray(new String[subbezeichnung.size()]));
        solution.setOriginatorBankcode(originatorBankcode);
        solution.setOriginatorAccount(originatorAccount);
        // Zero means no id was found, so the field is left unset.
        if (customerId != 0) {
            solution.setInternalCustomerId(customerId);
        }
        try {

            currentWriter.write(solution);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up the bank code by the padded counterparty BIC only while the code is still 88888888
     * and a table is loaded; otherwise it returns the input.
     */
    private int findBLZ(BundesbankSwiftPaymentItem item, int bankCode) {
        if (bankCode == 88888888) {
            if (cache != null) {
                String bic = item.getCounterPartyBIC();
                if (bic != null) {
                    while (bic.length() < 11)
                        bic += 'X';
                    BankInfo info = cache.findByBicCode(bic);
                    if (info != null) {
                        bankCode = Integer.parseInt(info.getBankCode());
                    }
                }
            }
        }
        return bankCode;
    }

    /**
     * args[0] is the input. With one argument, output goes to args[0].dta and args[0].swift; with
     * two, args[1] is a prefix for per-originator files; with three or more, output goes to
     * args[2], and a fourth argument names the SWIFT copy.
     */
    public static void main(String[] args) throws IOException {

        DTAConverter converter = new DTAConverter();
        BundesbankSwiftExtractor extractor = new BundesbankSwiftExtractor(converter, SLF.SLF_6_UNCOMPRESSED);
        if (args.length > 1) {
            converter.baseName = args[1];
            if (args.length > 2) {
                converter.baseName = null;
                converter.currentWriter = new DTAUSWriter(new FileOutputStream(args[2]));
                if (args.length > 3) {
                    converter.currentSwiftOut = new FileWriter(args[3]);
                }
            }
        }
        else {
            converter.currentWriter = new DTAUSWriter(new FileOutputStream(args[0] + ".dta"));
            converter.currentSwiftOut = new FileWriter(args[0] + ".swift");
        }
        // Streams the input into the extractor, which calls back into the converter; close then
        // closes the writers.
        Streams.copy(new FileInputStream(args[0]), extractor);
        converter.close();
    }
}
