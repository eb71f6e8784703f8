/*
 * Streams an AWZEL delivery as hand-built XML in ISO-8859-1 without a DOM. Callers must call
 * startReport once, then addReportEntry for each entry, then endReport, which closes the root
 * element and flushes the writer. The indent field is shared state: openElement increases it and
 * closeElement decreases it, so every opened element must be closed for the layout to line up.
 * Text goes through appendRawDataToStringBuilder for escaping and whitespace collapsing, and
 * Attribute drops null or empty values. Each entry is sent by its type into a DIKA, transit or
 * direct-investment subtree, each ending in BETRAG amounts given in thousands.
 */
package de.garvovio.banking.awzel.data;

import de.garvovio.banking.database.vo.AwzelDikaEntry;
import de.garvovio.banking.database.vo.AwzelDirInvEntry;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;
import de.garvovio.banking.database.vo.AwzelTransitEntry;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implementation of ReportCreationHandler interface for creating the XML
 * export file
 */
public final class ReportCreationXmlHandler implements ReportCreationHandler {

    /**
     * One charset drives both the XML declaration and the writer's byte encoding, so the declared
     * and actual encodings agree.
     */
    private final static Charset ENCODING = Charset.forName("ISO-8859-1");
    /**
     * Local time with no time-zone suffix, used for the creation-time attributes of the root and
     * of each MELDUNG.
     */
    private final static DateFormat XML_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private final EncodingBufferedWriter writer;

    /**
     * Constructs ReportCreationHandler for creating the XML export file
     * 
     * @param out Output stream for writing XML data
     */
    public ReportCreationXmlHandler(OutputStream out) {
        this.writer = new EncodingBufferedWriter(out, ENCODING);
    }
    
    /**
     * Number of tabs written after each newline; it starts at 0, so the root element sits in
     * column 0.
     */
    private int indent;

    public void startReport(AwzelParticipantContactPerson senderContactPerson, 
                            AwzelParticipantContactPerson createdByContactPerson, 
                            AwzelParticipantContactPerson recipientContactPerson,
                            String comment) throws IOException {
        // The declaration is written directly rather than through openElement, so it has no
        // leading newline and leaves indent unchanged.
        writer.appendData("<?xml version=\"1.0\" encoding=\"");
        writer.appendData(ENCODING.displayName());
        writer.appendData("\"?>\n");
        // The root stays open until endReport; entries added in between nest inside it at indent
        // 1.
        openElement("LIEFERUNG-AWZEL",
                new Attribute("xmlns", "http://www.bundesbank.de/xmw/2003-01-01"),
                new Attribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"),
                new Attribute("xsi:schemaLocation", "http://www.bundesbank.de/xmw/2003-01-01 BbkXmwAwzel.xsd"),
                new Attribute("version", "1.0"),
                new Attribute("erstellzeit", XML_DATE_FORMAT.format(new Date())),
                new Attribute("stufe", "Produktion"),
                new Attribute("bereich", "Statistik"));
        // writeAddress writes nothing for a null participant, so each of these three blocks is
        // optional.
        writeAddress("ABSENDER", senderContactPerson);
        writeAddress("ERSTELLER", createdByContactPerson);
        writeAddress("ADRESSAT", recipientContactPerson);
        if (comment != null) {
            writeElement("KOMMENTAR", comment);
        }
    }

    public void addReportEntry(AwzelEntry entry, int month, int year) throws IOException {
        // Each MELDUNG gets its own timestamp, taken at the moment the entry is written.
        openElement("MELDUNG", new Attribute("erstellzeit", XML_DATE_FORMAT.format(new Date())));
        writeAddress("MELDEPFLICHTIGER", entry.getEntryReporter());
        if (entry.getComment() != null) {
            writeElement("KOMMENTAR", entry.getComment());
        }
        // The year is zero-padded to four digits and the month to two, so month 3 becomes "03"
        // after the hyphen.
        writeElement("MELDETERMIN", String.format("%1$04d-%2$02d", year, month));
        if (entry.getReportReference() != null) {
            writeElement("MELDUNGSREF", entry.getReportReference());
        }
        openElement("VDR_04");
        // A type matching none of the three branches leaves VDR_04 empty.
        if (entry.getType() == AwzelEntry.EntryType.DIKA) {
            writeDikaEntry(entry);
        } else if (entry.getType() == AwzelEntry.EntryType.TRANSIT) {
            writeTransitEntry(entry);
        } else if (entry.getType() == AwzelEntry.EntryType.DIRINV) {
            writeDirinvEntry(entry);
        }
        closeElement("VDR_04");
        closeElement("MELDUNG");
    }

    /**
     * The trailing newline ends the file after the root tag; only flush is called, so the stream
     * stays open for the caller.
     */
    public void endReport() throws IOException {
        closeElement("LIEFERUNG-AWZEL");
        writer.appendData("\n");
        writer.flush();
    }

    private void writeAddress(String elementName, AwzelParticipantContactPerson participant) throws IOException {
        if (participant == null) return;
        openElement(elementName);
        // Each company field is checked separately; with a null company only the KONTAKT block is
        // written.
        if (participant.getCompany() != null && participant.getCompany().getInstituteId() != null) {
            writeElement("FIRMENNR", participant.getCompany().getInstituteId());
        }
        if (participant.getCompany() != null && participant.getCompany().getName() != null) {
            writeElement("NAME", participant.getCompany().getName());
        }
        // The street takes precedence; POSTFACH is written only when there is no street.
        if (participant.getCompany() != null && participant.getCompany().getStreet() != null) {
            writeElement("STRASSE", participant.getCompany().getStreet());
        } else {
            if (participant.getCompany() != null && participant.getCompany().getPostOfficeBox() != null) {
                writeElement("POSTFACH", participant.getCompany().getPostOfficeBox());
            }
        }
        if (participant.getCompany() != null && participant.getCompany().getZipCode() != null) {
            writeElement("PLZ", participant.getCompany().getZipCode());
        }
        if (participant.getCompany() != null && participant.getCompany().getTown() != null) {
            writeElement("ORT", participant.getCompany().getTown());
        }
        if (participant.getCompany() != null && participant.getCompany().getCountry() != null) {
            writeElement("LAND", participant.getCompany().getCountry());
        }
        // KONTAKT is always written, even when every contact field is null, giving an empty
        // element with its closing tag on its own line.
        openElement("KONTAKT");
        if (participant.getTitle() != null) {
            writeElement("ANREDE", participant.getTitle());
        }
        if (participant.getFirstName() != null) {
            writeElement("VORNAME", participant.getFirstName());
        }
        if (participant.getSurname() != null) {
            writeElement("ZUNAME", participant.getSurname());
        }
        if (participant.getDepartment() != null) {
            writeElement("ABTEILUNG", participant.getDepartment());
        }
        if (participant.getPhone() != null) {
            writeElement("TELEFON", participant.getPhone());
        }
        if (participant.getFax() != null) {
            writeElement("FAX", participant.getFax());
        }
        if (participant.getEmail() != null) {
            writeElement("EMAIL", participant.getEmail());
        }
        if (participant.getExtranetId() != null) {
            writeElement("EXTRANET-ID", participant.getExtranetId());
        }
        closeElement("KONTAKT");
        closeElement(elementName);
    }
    
    private void writeDikaEntry(AwzelEntry entry) throws IOException {
        AwzelDikaEntry dikaEntry = entry.getDikaEntry();
        // With no DIKA data the whole DIKAPPOSTEN element is omitted rather than written empty.
        if (dikaEntry == null) {
            return;
        }
        
        // The purpose is escaped into a StringBuilder and reaches Attribute through its Object
        // constructor, which turns it into a String; an empty result omits the attribute.
        openElement("DIKAPPOSTEN", 
                    new Attribute("belegart", entry.getCategory()), 
                    new Attribute("kennzahl", entry.getServiceCode()), 
                    new Attribute("zahlungszweck", appendRawDataToStringBuilder(new StringBuilder(), dikaEntry.getPurpose())));
        writeAmount(dikaEntry.getAmountInEurDouble(), 
                    dikaEntry.getCountryCode(), 
                    dikaEntry.getReferenceAmount(), 
                    dikaEntry.getSettlementKey(),
                    entry.isCancellation());
        closeElement("DIKAPPOSTEN");
    }

    private void writeTransitEntry(AwzelEntry entry) throws IOException {
        // A null or empty list omits TRANSITPOSTEN entirely.
        if (entry.getTransitEntries() == null || entry.getTransitEntries().size() == 0) {
            return;
        }
        
        openElement("TRANSITPOSTEN", 
                new Attribute("belegart", entry.getCategory()), 
                new Attribute("kennzahl", entry.getServiceCode()));
        // The double cast through the raw List is unchecked: it retypes the list without checking
        // its elements.
        for (AwzelTransitEntry transitEntry : (List<AwzelTransitEntry>) (List) entry.getTransitEntries()) {
            openElement("TRANSIT", 
                    new Attribute("warencode", transitEntry.getWareCode()), 
                    new Attribute("warenbez", appendRawDataToStringBuilder(new StringBuilder(), transitEntry.getWareName())));
            writeAmount(transitEntry.getAmountInEurDouble(), 
                        transitEntry.getCountryCode(), 
                        transitEntry.getReferenceAmount(), 
                        transitEntry.getSettlementKey(),
                        entry.isCancellation());
            closeElement("TRANSIT");
        }
        closeElement("TRANSITPOSTEN");
    }

    private void writeDirinvEntry(AwzelEntry entry) throws IOException {
        // A null or empty list omits DIRINVPOSTEN entirely.
        if (entry.getDirInvEntries() == null || entry.getDirInvEntries().size() == 0) {
            return;
        }
        
        openElement("DIRINVPOSTEN", 
                new Attribute("belegart", entry.getCategory()), 
                new Attribute("kennzahl", entry.getServiceCode()));
        for (AwzelDirInvEntry dirInvEntry : (List<AwzelDirInvEntry>) (List) entry.getDirInvEntries()) {
            openElement("WERTPAPIER", 
                    new Attribute("isin", dirInvEntry.getIsin()), 
                    new Attribute("bezeichnung", appendRawDataToStringBuilder(new StringBuilder(), dirInvEntry.getLabel())));
            // For a cancellation the stock count gets a leading minus, just like the amount in
            // writeAmount.
            StringBuilder num = new StringBuilder();
            if (entry.isCancellation()) num.append('-');
            num.append(dirInvEntry.getStockNumber());
            writeElement("STUECK", num.toString());
            writeAmount(dirInvEntry.getAmountInEurDouble(), 
                        dirInvEntry.getCountryCode(), 
                        dirInvEntry.getReferenceAmount(), 
                        dirInvEntry.getSettlementKey(),
                        entry.isCancellation());
            closeElement("WERTPAPIER");
        }
        closeElement("DIRINVPOSTEN");
    }
    
    private void writeAmount(Double amountInEur, String countryCode, String referenceAmount, Character settlementKey, boolean cancellation) throws IOException {
        StringBuilder value = new StringBuilder();
        // A cancellation is written as a negative amount by prefixing the minus sign.
        if (cancellation) value.append('-');
        // Euros are divided by 1000 and rounded to the nearest whole thousand as a long; 12345.6
        // gives 12, and 1500 gives 2 (or "-2" as a cancellation). A null amountInEur throws
        // NullPointerException on unboxing.
        value.append(Math.round(amountInEur / 1000));
        
        writeElement("BETRAG", value.toString(), 
                        new Attribute("land", countryCode), 
                        new Attribute("betragsref", appendRawDataToStringBuilder(new StringBuilder(), referenceAmount)), 
                        new Attribute("verrkz", settlementKey));
    }

    private void openElement(String name, Attribute... attributes) throws IOException {
        StringBuilder data = new StringBuilder();
        // The newline and indent come before the tag, so each element starts on its own line at
        // the current depth.
        appendNewLineToStringBuilder(data);
        data.append('<').append(name);
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                attribute.appendToStringBuilder(data);
            }
        }
        data.append('>');
        writer.appendData(data);
        // The increment comes after writing, so only the children are indented one level deeper.
        indent++;
    }

    private void closeElement(String name) throws IOException {
        StringBuilder data = new StringBuilder();
        // The decrement comes first, so the closing tag lines up with its opening tag.
        indent--;
        appendNewLineToStringBuilder(data);
        data.append('<').append('/').append(name).append('>');
        writer.appendData(data);
    }

    private void writeElement(String name, String value, Attribute... attributes) throws IOException {
        StringBuilder data = new StringBuilder();
        appendNewLineToStringBuilder(data);
        data.append('<').append(name);
        // Attribute values are appended as given; callers pass free-text values through
        // appendRawDataToStringBuilder beforehand.
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                attribute.appendToStringBuilder(data);
            }
        }
        // A null value yields a self-closing tag, for example "<NAME />"; an empty string yields
        // an open and close pair with nothing between.
        if (value == null) {
            data.append(' ').append('/').append('>');
        } else {
            data.append('>');
            // Trimming first means the value never starts or ends with the single space left by
            // whitespace collapsing.
            appendRawDataToStringBuilder(data, value.trim());
            data.append('<').append('/').append(name).append('>');
        }
        writer.appendData(data);
    }

    private StringBuilder appendNewLineToStringBuilder(StringBuilder data) {
        data.append('\n');
        for (int i = 0; i < indent; i++) {
            data.append('\t');
        }
        return data;
    }

    /**
     * Escapes the five XML special characters and collapses any run of space, tab, CR or LF into
     * one space; "a \t\nb" becomes "a b". The check looks at the last character already in data,
     * so a space already ending data also absorbs a leading whitespace run. Null input appends
     * nothing and returns data unchanged, so callers can chain or pass the builder on.
     */
    private StringBuilder appendRawDataToStringBuilder(StringBuilder data, CharSequence rawData) {
        if (rawData == null) {
            return data;
        }
        for (int i = 0; i < rawData.length(); i++) {
            if (rawData.charAt(i) == '<') {
                data.append("&lt;");
            } else if (rawData.charAt(i) == '>') {
                data.append("&gt;");
            } else if (rawData.charAt(i) == '&') {
                data.append("&amp;");
            } else if (rawData.charAt(i) == '"') {
                data.append("&quot;");
            } else if (rawData.charAt(i) == '\'') {
                data.append("&apos;");
            } else if (rawData.charAt(i) == ' ' || rawData.charAt(i) == '\t' || rawData.charAt(i) == '\r' || rawData.charAt(i) == '\n') {
                if (data.length() == 0 || data.charAt(data.length() - 1) != ' ') {
                    data.append(' ');
                }
            } else {
                data.append(rawData.charAt(i));
            }
        }
        return data;
    }

    /**
     * Helper class for storing XML attributes
     */
    private static final class Attribute {

        private final String name;
        private final String value;

        public Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Used for non-String values such as StringBuilder and Character; null stays null so the
         * attribute is later omitted.
         */
        public Attribute(String name, Object value) {
            this.name = name;
            if (value != null) {
                this.value = String.valueOf(value);
            } else {
                this.value = null;
            }
        }

        public StringBuilder appendToStringBuilder(StringBuilder data) {
            // Null and empty values write nothing at all, not even the attribute name.
            if (value == null || value.length() == 0) {
                return data;
            }
            data.append(' ');
            data.append(name);
            data.append('=');
            data.append('"');
            // Longer values are cut to their first 80 characters; a 100-character purpose keeps
            // only its first 80.
            if (value.length() > 80) {
                data.append(value, 0, 80);
            } else {
                data.append(value);
            }
            data.append('"');
            return data;
        }
    }

}
