package de.garvovio.format.sepa.at;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Eine Hilfsklasse, um aus einem erweiterten Verwendungszweck einer Buchung alle Abgabenmitteilungen herauszufinden. Eine Mitteilung
 * besitzt eine Datumsangabe (Jahr, Monat, Intervall oder Tagesdatum) und mindestens eine Gebühr zu diesem Datum. Eine Gebühr besteht aus
 * einem vorzeichenbehafteten Betrag in Cent mit mindestens 1 und maximal 11 Stellen, gefolgt von einem Tarifcode aus 1 bis 3 Großbuchstaben.
 *
 */
public class AustrianFeeMessageHandler {

    /**
     * Pattern an dem eine Zeichenfolge geprüft werden kann ob es sich um eine gültige Folge an Angaben von Mitteilungen
     * und jeweiligen Gebühren handelt. Ein Beispiel für eine gültige Zeichenfolge: "1601/12+1234U+32199EEE"
     */
    private static final Pattern purposePattern = Pattern.compile("(\\d{2}(\\d{2}(/?\\d{2})?)?([-+](0|([1-9]([0-9]{0,10})?))[A-Z]{1,3})+)+");


    /** Pattern der eine gültige Mitteilungsangabe (Datum + mindestens eine Gebühr) beschreibt **/
    private static final Pattern messagePattern = Pattern.compile("\\d{2}(\\d{2}(/?\\d{2})?)?([-+](0|([1-9]([0-9]{0,10})?))[A-Z]{1,3})+");

    /** Pattern der ein gültiges Datum beschreibt **/
    private static final Pattern datePattern = Pattern.compile("\\d{2}(\\d{2}(/?\\d{2})?)?");

    /**
     * Pattern der einen gültigen Betrag in Cent (vorzeichenbehaftet mit mindestens 1 bis maximal 11 Stellen) plus Tarifcode beschreibt
     */
    private static final Pattern itemPattern = Pattern.compile("([-+](0|([1-9]([0-9]{0,10})?))[A-Z]{1,3})");

    /** Muster eines vorzeichenbehafteten Betrag in Cent mit mindestens 1 und maximal 11 Stellen **/
    private static final Pattern amountPattern = Pattern.compile("[-+](0|([1-9]([0-9]{0,10})?))");


    /**
     * Liefert <code>true</code> wenn der String der in <code>strg</code> kodiert ist dem besonderen Verwendungszweck entspricht, den
     * österreichische Banken vereinbarten.
     *
     * @param strg
     */
    public static boolean isValidPattern(String strg) {
        // matches() needs the whole string to fit. "1601/12+1234U+32199EEE" fits, a trailing space
        // does not. A null string throws.
        return purposePattern.matcher(strg).matches();
    }

    public static BigDecimal getAmountSum(List<AustrianFeeMessage> messages) {
        BigDecimal result = BigDecimal.ZERO;
        for (AustrianFeeMessage msg : messages) {
            result = result.add(getAmountSum(msg));
        }
        return result;
    }

    /**
     * Credits are subtracted and debits added, so the result is a net sum in euros: a 5.00 debit
     * and a 2.00 credit give 3.00.
     */
    private static BigDecimal getAmountSum(AustrianFeeMessage message) {
        BigDecimal result = BigDecimal.ZERO;
        for (AustrianFeeItem item : message.getFeeItems()) {
            if (item.isCredit()) {
                result = result.subtract(item.getAmount());
            } else {
                result = result.add(item.getAmount());
            }
        }
        return result;
    }

    /**
     * Liefert den String, entsprechend eines besonderen Verwendungszwecks österreichischer Banken laut deren Vereinbarungen.
     *
     * @param messages
     */
    public static String getPurpose(List<AustrianFeeMessage> messages) {
        StringBuffer strg = new StringBuffer();
        for (AustrianFeeMessage msg : messages) {
            strg.append(getPurpose(msg));
        }
        return strg.toString();
    }

    /**
     * Liefert den String, entsprechend eines besonderen Verwendungszwecks österreichischer Banken laut deren Vereinbarungen.
     *
     * @param message
     */
    public static String getPurpose(AustrianFeeMessage message) {
        StringBuffer strg = new StringBuffer();
        strg.append(message.getDateInfo());
        strg.append(getPurposePart(message.getFeeItems()));
        return strg.toString();
    }

    public static String getPurposePart(List<AustrianFeeItem> items) {
        StringBuffer strg = new StringBuffer();
        for (AustrianFeeItem item : items) {
            strg.append(getAmountString(item.getAmount(), item.isCredit()));
            strg.append(item.getFeeType().getCode());
        }
        return strg.toString();
    }

    public static String getAmountString(BigDecimal amount) {
        return getAmountString(amount, false);
    }

    public static String getAmountString(BigDecimal amount, boolean asCredit) {
        // Moves the point two places to get cents: 12.34 becomes 1234. Credits are negated, so a
        // 12.34 credit gives "-1234". The format always writes a sign, uses no grouping and rounds
        // away fractions of a cent. Zero gives "+0".
        BigDecimal actual = amount.scaleByPowerOfTen(2);
        if (asCredit) {
            actual = actual.multiply(new BigDecimal(-1));
        }

        return new DecimalFormat("+0;-0").format(actual);
    }

    /**
     * Macht aus dem übergebenen Centbetrag einen Geldbetrag in Euro und liefert diesen Betrag zurück
     *
     * @param strg  String, der einen Geldbetrag in Cent beschreibt
     * @return      Betrag in Euro
     */
    private static BigDecimal getAmount(String strg) {
        // Reverses getAmountString and keeps the sign: "+1234" gives 12.34 and "-500" gives -5.00.
        return new BigDecimal(strg).scaleByPowerOfTen(-2);
    }

    /**
     * Füllt eine Map mit Mitteilungen, die im aktuellen Verwendungszweck enthalten sind. Key der Map ist das Datum der Mitteilung
     *
     * @param strg           enthält den Verwendungszweck
     * @param typeProvider   kümmert sich um die korrekte Interpretation des Tarifcodes
     * @return <code>Map<String, AustrianFeeMessage></code>, dass als Key das Datum enthält, allerdings ist darin keine Mitteilung mehrfach
     *         enthalten
     */
    public static Map<String, AustrianFeeMessage> getFeeMessages(String strg, AustrianFeeTypeProvider typeProvider) {
        // Null input or input failing isValidPattern gives null, not an empty map.
        Map<String, AustrianFeeMessage> result = null;
        if (strg == null) {
            return result;
        }
        if (isValidPattern(strg)) {
            List<AustrianFeeMessage> messages = parse(strg, typeProvider);
            if (messages != null) {
                result = getFeeMessageMap(messages);
            }
        }
        return result;
    }

    /**
     * Liefert eine Liste mit Mitteilungen, die im aktuellen Verwendungszweck enthalten sind.
     *
     * @param strg        enthält den Verwendungszweck
     * @param typeProvider   kümmert sich um die korrekte Interpretation des Tarifcodes
     * @return <code>List<AustrianFeeMessage></code>, in der sich keine Datumsangabe wiederholt
     */
    public static List<AustrianFeeMessage> getFeeMessagesAsList(String strg, AustrianFeeTypeProvider typeProvider) {
        List<AustrianFeeMessage> result = null;
        if (strg == null) {
            return result;
        }
        if (isValidPattern(strg)) {
            List<AustrianFeeMessage> messages = parse(strg, typeProvider);
            if (messages != null) {
                result = getUniqueFeeMessages(messages);
            }
        }
        return result;

    }

    /**
     * Order follows the HashMap values, not the order of the input messages.
     */
    public static List<AustrianFeeMessage> getUniqueFeeMessages(List<AustrianFeeMessage> messages) {
        List<AustrianFeeMessage> result = null;
        if (messages != null) {
            result = new ArrayList<AustrianFeeMessage>();
            result.addAll(getFeeMessageMap(messages).values());
        }
        return result;
    }

    /**
     * Messages with the same date text are merged into the first one seen. Its fee item list is
     * extended in place, so the input messages are changed. Dates are compared as text only, so
     * "16" and "1601/12" stay separate.
     */
    private static Map<String, AustrianFeeMessage> getFeeMessageMap(List<AustrianFeeMessage> messages) {
        Map<String, AustrianFeeMessage> result = new HashMap<String, AustrianFeeMessage>();
        for (AustrianFeeMessage message : messages) {
            String dateInfo = message.getDateInfo();
            AustrianFeeMessage msg = result.get(dateInfo);
            if (msg != null) {
                msg.addFeeItems(message.getFeeItems());
            } else {
                result.put(dateInfo, message);
            }
        }
        return result;

    }

    /**
     * Liefert eine Liste mit Mitteilungen, die im aktuellen Verwendungszweck enthalten sind. Es sind 0 bis n Mitteilungen im Verwendungszweck
     * enthalten.
     *
     * @param strg        enthält den Verwendungszweck
     * @param typeProvider   kümmert sich um die korrekte Interpretation des Tarifcodes
     * @return Liste der gefundenen Mitteilungen
     */
    private static List<AustrianFeeMessage> parse(String strg, AustrianFeeTypeProvider typeProvider) {
        // Expects the string to have passed isValidPattern. Messages split where digits follow a
        // tariff code, because codes are letters only: "1601/04+1234U15+1U" gives "1601/04" and
        // "15".
        List<AustrianFeeMessage> messages = new ArrayList<AustrianFeeMessage>();


        // Wir suchen nach allen Mitteilungen (Datum und mindestens 1 und maximal n Gebühren)
        for (MatchResult msgMr : findMatches(messagePattern, strg)) {

            // Die Mitteilung selbst isolieren
            String msg = msgMr.group();

            // Datum herausfiltern, welches prinzipiell jede Mitteilung besitzt
            MatchResult dateMr = findFirstMatch(datePattern, msg);
            // The message starts with its date, and the date pattern is greedy. The longest form
            // is therefore taken: "1601/04" from "1601/04+1234U".
            String dateInfo = dateMr.group();

            // Alles nach dem Datum sind Gebühren
            String feesMr = msg.substring(dateMr.end());

            // Alle Gebühren zusammenfassen
            List<AustrianFeeItem> items = new ArrayList<AustrianFeeItem>();

            // Gebühren suchen und Einzelne erzeugen
            for (MatchResult feeMatch : findMatches(itemPattern, feesMr)) {

                // Isolieren der Gebühr inklusive Tarifcode
                String feeStrg = feeMatch.group();

                //  Ermitteln des Betrags und auf Vorzeichen prüfen
                MatchResult amountMr = findFirstMatch(amountPattern, feeStrg);
                // "+32199EEE" gives amount "+32199" and tariff code "EEE", that is 321.99.
                String amountStrg = amountMr.group();

                String feeCode = feeStrg.substring(amountMr.end());

                BigDecimal amount = getAmount(amountStrg);
                // A minus sign marks a credit. The item keeps the absolute amount plus the flag,
                // and getAmountString turns it back into the signed form. "-0" has signum 0, so it
                // is stored as a debit and written back as "+0".
                boolean isCredit = amount.signum() < 0;

                items.add(new AustrianFeeItem(typeProvider.getFeeType(feeCode, dateInfo), amount.abs(), isCredit));
            }
            messages.add(new AustrianFeeMessage(dateInfo, items));
        }

        return messages;
    }

    /** Liefert alle gefundenen Zeichenketten, die mit dem Pattern gefunden wurden **/
    private static Iterable<MatchResult> findMatches(Pattern pattern, CharSequence strg) {
        // Collects successive non-overlapping matches from left to right.
        List<MatchResult> result = new ArrayList<MatchResult>();

        Matcher m = pattern.matcher(strg);
        while (m.find()) {
            result.add(m.toMatchResult());
        }
        return result;
    }

    /** Immer das erste Vorkommen suchen oder Exception **/
    private static MatchResult findFirstMatch(Pattern pattern, CharSequence strg) {
        Matcher m = pattern.matcher(strg);
        // The result of find() is not checked. Callers only pass text that already matched a
        // pattern starting with this one, so a match exists. Without one, group() on the result
        // throws IllegalStateException.
        m.find();
        return m.toMatchResult();
    }

    /**
     * Liefert eine komplette Mitteilung mit allen Gebühren in Text
     *
     * @param message
     */
    private static String getMessageInfo(AustrianFeeMessage message) {
        StringBuffer result = new StringBuffer();

        result.append("Zeitraum: " + message.getDateInfo());
        result.append("\n");
        for (AustrianFeeItem item : message.getFeeItems()) {
            AustrianFeeType type = item.getFeeType();

            result.append("Abgabentyp: ");
            result.append(type.toString());
            result.append("\n");
            result.append("Betrag: ");
            result.append(item.getAmount());
            result.append(" EUR");
            result.append("\n");
        }

        return result.toString();
    }

    public static class FeeMessageDate {
        public static String getDateInfo(AustrianFeeTypeProvider.DateType type, Integer year, String month1, String month2,
                String quarterString, Date date) {
            StringBuilder date1 = new StringBuilder();
            // Builds the date prefix of a message. For 2016: YEAR gives "16", MONTH with "04"
            // gives "1604", INTERVAL "01" to "06" gives "1601/06", YEAR_01_12 gives "1601/12".
            // DATE formats as yyMMdd, so 15 April 2016 gives "160415".
            switch (type) {
                case YEAR:
                    date1.append(year.intValue() - 2000);
                    break;
                case MONTH:
                    date1.append(year - 2000);
                    date1.append(month1);
                    break;
                case INTERVAL:
                    date1.append(year - 2000);
                    date1.append(month1);
                    date1.append('/');
                    date1.append(month2);
                    break;
                case QUARTER:
                    date1.append(year - 2000);
                    date1.append(quarterString);
                    break;
                case YEAR_01_12:
                    date1.append(year - 2000);
                    date1.append("01/12");
                    break;
                case DATE:
                    date1.append(new SimpleDateFormat("yyMMdd").format(date));
                    break;
                // Any other type yields an empty string.
                default:
            }
            return date1.toString();
        }

        private AustrianFeeTypeProvider.DateType dateType = AustrianFeeTypeProvider.DateType.YEAR;

        // Das vierstellige Jahr
        private Integer year;

        // Jahresangabe: leer
        // Quartalsangabe: z.B. 01
        // Monatsangabe: z.B. 12
        private String month1 = "";

        // Jahresangabe: leer
        // Quartalsangabe: z.B. 03
        private String month2 = "";

        // Quartalsangabe: z.B. 01/03
        private String quarterString = "";

        // Quartal 1 bis 4
        private Integer quarter;

        /**
         * Stays the current time unless the date string has six characters.
         */
        private Calendar date = Calendar.getInstance();

        /**
         * Lengths 2, 4, 6 and 7 are the only ones datePattern can produce: year, year plus month,
         * full day and a "MM/MM" month range. Any other length keeps the YEAR type with only the
         * year set.
         */
        public FeeMessageDate(String dateStrg) {
            int length = dateStrg.length();
            // Das Jahr sollte immer enthalten sein
            year = Integer.parseInt(dateStrg.substring(0, 2)) + 2000;
            if (length == 2) {
                // Jahresdatum
                dateType = AustrianFeeTypeProvider.DateType.YEAR;

            } else if (length == 4) {
                // Monat bezogenes Datum
                dateType = AustrianFeeTypeProvider.DateType.MONTH;
                month1 = dateStrg.substring(2);
            } else if (length == 6) {
                dateType = AustrianFeeTypeProvider.DateType.DATE;
                date = Calendar.getInstance();
                // Calendar months are zero-based, hence the minus one; "160415" gives 15 April
                // 2016. The time of day stays the current one. The default lenient Calendar rolls
                // an invalid month or day over instead of failing.
                date.set(year, Integer.parseInt(dateStrg.substring(2, 4)) - 1, Integer.parseInt(dateStrg.substring(4)));
            } else if (length == 7) {
                // Intervalldatum (z.B. 01/03): erster und zweiter Monat
                month1 = dateStrg.substring(2, 4);
                // Index 4 is the slash: "1601/03" gives month1 "01" and month2 "03".
                month2 = dateStrg.substring(5);
                // "01/12" is taken as the whole year before the quarter test. isQuarter also sets
                // quarter and quarterString, so it only runs when the range is not the whole year.
                if (isYear()) {
                    dateType = AustrianFeeTypeProvider.DateType.YEAR_01_12;
                } else if (isQuarter()) {
                    dateType = AustrianFeeTypeProvider.DateType.QUARTER;
                } else {
                    dateType = AustrianFeeTypeProvider.DateType.INTERVAL;
                }
            }
        }

        private boolean isYear() {
            return "01".equals(month1) && "12".equals(month2);
        }

        /**
         * Sets quarter and quarterString as a side effect; ranges that are not a calendar quarter
         * leave both unset.
         */
        private boolean isQuarter() {
            if ("01".equals(month1) && "03".equals(month2)) {
                quarter = 1;
            } else if ("04".equals(month1) && "06".equals(month2)) {
                quarter = 2;
            } else if ("07".equals(month1) && "09".equals(month2)) {
                quarter = 3;
            } else if ("10".equals(month1) && "12".equals(month2)) {
                quarter = 4;
            }

            if (quarter != null) {
                quarterString = month1 + '/' + month2;
                return true;
            }
            return false;
        }

        public AustrianFeeTypeProvider.DateType getDateType() {
            return dateType;
        }

        public Integer getYear() {
            return year;
        }

        public String getMonth1() {
            return month1;
        }

        public String getMonth2() {
            return month2;
        }

        public String getQuarterString() {
            return quarterString;
        }

        public Integer getQuarter() {
            return quarter;
        }

        public Calendar getDate() {
            return date;
        }
    }

    public static void main(String[] argv) throws Exception {
        File file = new File("D:\\Client_Development\\sampleapp\\training\\data\\AustrianFeeTypes.txt");
        AustrianFeeTypeProvider typeProvider = new AustrianFeeTypeProvider(file);

        String[] msgStrings = new String[] {
                "08+100AZ",
                "1601/04+1234U+32199EEE15+1234U+32199EEE",
        };

        for (String msgStrg : msgStrings) {

            // parse is called here without the isValidPattern check. The second sample holds two
            // messages, "1601/04" and "15".
            List<AustrianFeeMessage> messages = parse(msgStrg, typeProvider);

            System.out.println("Verwendungszweck <" + msgStrg + ">------------------");
            for (AustrianFeeMessage msg : messages) {
                System.out.println(getMessageInfo(msg));
            }
        }

        List<BigDecimal> amounts = new ArrayList<BigDecimal>();
        amounts.add(new BigDecimal("999999999.99"));
        amounts.add(new BigDecimal("1234567.89"));
        amounts.add(new BigDecimal(".8"));
        amounts.add(new BigDecimal("123"));
        amounts.add(new BigDecimal("123."));
        amounts.add(new BigDecimal("-123."));

        for (BigDecimal amount : amounts) {
            System.out.println("BigDeciaml <" + amount + "> PlainString <" + amount.toPlainString() + "> + String <" + amount.toString() + ">");
        }
    }
}
