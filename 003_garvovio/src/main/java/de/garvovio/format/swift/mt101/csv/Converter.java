/*
 * Turns MT101 payment rows from a delimited text file or a spreadsheet sheet into MT101 output
 * files. The check methods look at the first non-empty row to decide whether a file or sheet fits
 * the Format. When a header is allowed, they also look at the second. The convert methods parse
 * every data row into MT101PaymentData through the matching format parser and hand the list to
 * writeFiles. writeFiles groups the payments by logical file key and writes them through
 * createFile into temporary files beside the source, drawing sender references from the optional
 * generator.
 */
package de.garvovio.format.swift.mt101.csv;

import de.garvovio.format.csv.CSVConverterUtil;
import de.garvovio.format.csv.XLSUtil;
import de.garvovio.format.swift.mt101.MT101LogicalFile;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.format.swift.mt101.MT101SeqNumberGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.xml.sax.SAXException;

public class Converter {
    /**
     * Returns null for a null or unknown encoding name because any exception from Charset.forName
     * is swallowed; convertCSVFile then falls back to FileReader with the platform default
     * charset.
     */
    private static Charset getCharset(String encoding) {
        if (encoding != null) try {
            return Charset.forName(encoding);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Returns true as soon as a non-empty line passes checkRow. With hasHeader false the first
     * non-empty line decides alone; with hasHeader true a failing first line is taken as a header
     * and the next non-empty line decides. Blank lines are skipped and any exception yields false.
     */
    public static boolean checkCSVFile(File csv, Format format, boolean hasHeader) {
        MT101CSVFormatParser parser = new MT101CSVFormatParser(format);
        try (FileReader fileReader = new FileReader(csv)) {
            BufferedReader reader = new BufferedReader(fileReader);
            try {
                String line = reader.readLine();
                boolean headerChecked = !hasHeader;
                while (line != null) {
                    if (line.trim().length() > 0) {
                        String[] values = CSVConverterUtil.splitLineAndTrim(line);
                        if (parser.checkRow(values) == null) {
                            return true;
                        }
                        if (headerChecked) {
                            return false;
                        }
                        headerChecked = true;
                    }
                    line = reader.readLine();
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
        }
        return false;
    }


    public static List<File> convertCSVFile(File csv, Format format, boolean hasHeader, MT101SeqNumberGenerator generator, boolean sepVal, boolean pacs,
                                            String encoding) throws IOException, SAXException {
        boolean headerChecked = !hasHeader;
        Charset cs = getCharset(encoding);
        BufferedReader reader;
        if (cs != null) reader = new BufferedReader(new InputStreamReader(new FileInputStream(csv), cs)); else reader = new BufferedReader(new FileReader(csv));
        final List<MT101PaymentData> data = new ArrayList<>();
        String line = reader.readLine();
        // lineNo counts every physical line, blank ones included, and the parser receives lineNo -
        // 1, so the file's first line is passed as 0.
        int lineNo = 0;
        MT101CSVFormatParser parser = new MT101CSVFormatParser(format);
        while (line != null) {
            lineNo++;
            if (line.trim().length() > 0) {
                String[] values = CSVConverterUtil.splitLineAndTrim(line);
                // Only the first non-empty line is tested as a header, and it is dropped only when
                // checkRow reports an error; a first line that validates is kept as a payment even
                // if hasHeader is true.
                if (!headerChecked) {
                    headerChecked = true;
                    if (parser.checkRow(values) != null) {
                        line = reader.readLine();
                        continue;
                    }
                }
                // An exception from getPaymentData leaves this method before writeFiles, so one
                // bad data row means no output file at all.
                MT101PaymentData pd = parser.getPaymentData(values, lineNo - 1);
                data.add(pd);
            }
            line = reader.readLine();
        }
        reader.close();
        return writeFiles(data, csv, generator, sepVal, pacs);
    }

    /**
     * Returns the index of the first sheet whose first non-null row passes checkRow, or whose
     * second row passes when hasHeader is true. Returns -1 if no sheet fits or the workbook cannot
     * be opened. A failing row after the header allowance moves on to the next sheet.
     */
    public static int checkXLS(File xlsFile, Format format, boolean hasHeader) {
        Workbook workbook = null;
        MT101XLSFormatParser parser = new MT101XLSFormatParser(format);
        try {
            workbook = XLSUtil.createWorkbook(xlsFile);
        } catch (Exception e) {
            return -1;
        } finally {
            if (workbook != null) try {
                workbook.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        for (int sheetIndex = 0; sheetIndex < workbook.getNumberOfSheets(); sheetIndex++) {
            Sheet sheet = workbook.getSheetAt(sheetIndex);
            int from = sheet.getFirstRowNum();
            boolean headerChecked = !hasHeader;
            for (int rowNo = from; rowNo <= sheet.getLastRowNum(); rowNo++) {
                Row row = sheet.getRow(rowNo);
                if (row != null) {
                    if (parser.checkRow(row) == null) {
                        return sheetIndex;
                    }
                    if (headerChecked) break;
                    headerChecked = true;
                }
            }
        }
        return -1;
    }

    /**
     * Reads only the sheet at sheetIndex; the -1 that checkXLS returns for no match is rejected
     * here with an IOException. The first non-null row is skipped only if it fails checkRow, and
     * rows that XLSUtil.isEmpty reports as empty are ignored.
     */
    public static List<File> convertXLS(File xlsFile, int sheetIndex, Format format, boolean hasHeader, MT101SeqNumberGenerator generator, boolean sepVal, boolean pacs) throws IOException, SAXException {
        try (Workbook workbook = XLSUtil.createWorkbook(xlsFile)){
            MT101XLSFormatParser parser = new MT101XLSFormatParser(format);
            if (sheetIndex >= 0 && sheetIndex < workbook.getNumberOfSheets()) {
                Sheet sheet = workbook.getSheetAt(sheetIndex);
                List<MT101PaymentData> data = new ArrayList<>();
                boolean headerChecked = !hasHeader;
                int from = sheet.getFirstRowNum();
                for (int rowNo = from; rowNo <= sheet.getLastRowNum(); rowNo++) {
                    Row row = sheet.getRow(rowNo);
                    if (row != null) {
                        if (!headerChecked) {
                            headerChecked = true;
                            if (parser.checkRow(row) != null) continue;
                        }
                        if (!XLSUtil.isEmpty(row)) {
                            MT101PaymentData pd = parser.getPaymentData(row);
                            data.add(pd);
                        }
                    }
                }
                return writeFiles(data, xlsFile, generator, sepVal, pacs);
            } else {
                throw new IOException("No sheet with index = " + sheetIndex);
            }
        }
    }

    /**
     * Groups payments by getLogicalFileKey, keeping input order inside each group, though the
     * HashMap gives no defined order between groups. With sepVal each group becomes its own file,
     * otherwise all groups go into one file. With no payments, sepVal yields an empty list while
     * the combined path still creates one empty file.
     */
    private static List<File> writeFiles(List<MT101PaymentData> data, File csv, MT101SeqNumberGenerator generator, boolean sepVal, boolean pacs) throws IOException {
        List<File> files = new ArrayList<>();
        // group payments by their logical file key
        Map<String,List<MT101PaymentData>> legi = new HashMap<>();
        for (MT101PaymentData pd : data) {
            String key = pd.getLogicalFileKey();
            if (legi.containsKey(key)) {
                legi.get(key).add(pd);
            } else {
                List<MT101PaymentData> list = new ArrayList<>();
                list.add(pd);
                legi.put(key, list);
            }
        }
        if (sepVal) {
            for (List<MT101PaymentData> singleFile : legi.values()) {
                files.add(createFile(singleFile, csv, generator, pacs));
            }
        } else {
            files.add(createFile(legi.values(), csv, generator, pacs));
        }
        return files;
    }

    /**
     * Writes one group as one logical file into a new temporary file in the source's directory,
     * named from the source name, a generated middle part and .MT101. The head payment builds the
     * MT101LogicalFile and the rest are appended. One sender reference, or 0 without a generator,
     * goes on the head and twice into save. Blank transaction references get 1-based positions:
     * with reference 42 the first payment gets 42-1, the third 42-3.
     */
    private static File createFile(List<MT101PaymentData> singleFile, File csv, MT101SeqNumberGenerator generator, boolean pacs) throws IOException {
        File f = File.createTempFile(csv.getName() + ".", ".MT101", csv.getParentFile());
        try (FileOutputStream fos = new FileOutputStream(f)) {
            MT101PaymentData head = singleFile.get(0);
            int senderReference = generator != null ? generator.getSenderReference() : 0;
            head.setSenderReference(String.valueOf(senderReference));
            String transRef = head.getTransactionReference();
            if (transRef == null || transRef.trim().length() == 0) {
                head.setTransactionReference(senderReference + "-" + 1);
            }
            MT101LogicalFile legiFile = new MT101LogicalFile(head);
            for (int i = 1; i < singleFile.size(); i++) {
                MT101PaymentData pd = singleFile.get(i);
                transRef = pd.getTransactionReference();
                if (transRef == null || transRef.trim().length() == 0) {
                    pd.setTransactionReference(senderReference + "-" + (i + 1));
                }
                legiFile.getPayments().add(pd);
            }
            legiFile.save(fos, pacs, false, senderReference,senderReference);
        }
        return f;
    }

    /**
     * Same steps as the single-group version, but all groups share one output stream: each group
     * draws its own sender reference, is saved after the previous group, and restarts
     * blank-reference numbering at 1.
     */
    private static File createFile(Collection<List<MT101PaymentData>> dataSets, File csv, MT101SeqNumberGenerator generator, boolean pacs) throws IOException {
        File f = File.createTempFile(csv.getName() + ".", ".MT101", csv.getParentFile());
        try (FileOutputStream fos = new FileOutputStream(f)) {
            for (List<MT101PaymentData> singleFile : dataSets) {
                MT101PaymentData head = singleFile.get(0);
                int senderReference = generator != null ? generator.getSenderReference() : 0;
                head.setSenderReference(String.valueOf(senderReference));
                String transRef = head.getTransactionReference();
                if (transRef == null || transRef.trim().length() == 0) {
                    head.setTransactionReference(senderReference + "-" + 1);
                }
                MT101LogicalFile legiFile = new MT101LogicalFile(head);
                for (int i = 1; i < singleFile.size(); i++) {
                    MT101PaymentData pd = singleFile.get(i);
                    transRef = pd.getTransactionReference();
                    if (transRef == null || transRef.trim().length() == 0) {
                        pd.setTransactionReference(senderReference + "-" + (i + 1));
                    }
                    legiFile.getPayments().add(pd);
                }
                legiFile.save(fos, pacs, false, senderReference,senderReference);
            }
        }
        return f;
    }
}
