/*
 * Helpers for recognizing and splitting simple delimited text files.
 */
package de.garvovio.format.csv;

import de.garvovio.util.SystemUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CSVConverterUtil {
    /**
     * Returns true only when the first line is not XML and splits into more than one field; any
     * failure, including the null line of an empty file, is caught and yields false.
     */
    public static boolean isCSVFile(File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();

            if (line.contains("<?xml"))
                return false;

            String[] cols = splitLineAndTrim(line);
            if (cols.length > 1)
                return true;
        } catch (Exception e) {
            return false;
        } finally {
            SystemUtils.close(reader);
        }

        return false;
    }

    /**
     * Semicolon is the default delimiter; a comma is used only when the line has a comma and no
     * semicolon, so "a, \"b\"" yields a and b.
     */
    public static String[] splitLineAndTrim(String line) {
        if (line == null)
            return null;

        String delim = ";";
        if (line.indexOf(delim) < 0 && line.indexOf(',') >= 0)
            delim = ",";

        // String.split drops trailing empty fields, so "a;b;;" gives two elements, and quoted
        // delimiters are still split.
        String[] list = line.split(delim);
        String start, end;
        for (int i = 0; i < list.length; i++) {
            list[i] = list[i].trim();
            // Quotes are stripped only when the trimmed field both starts and ends with one.
            if (list[i].length() >= 2) {
                start = list[i].substring(0, 1);
                end = list[i].substring(list[i].length() - 1);
                if ("\"".equals(start) && "\"".equals(end))
                    list[i] = list[i].substring(1, list[i].length() - 1);
            }
        }

        return list;
    }
}
