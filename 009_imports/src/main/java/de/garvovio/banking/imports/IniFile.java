package de.garvovio.banking.imports;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

/**
 * A simple class for parsing simples ".ini" files.
 */
public final class IniFile {
    private static final Pattern SECTION_PATTERN = Pattern.compile("\\[(.*)\\]");
    /**
     * The key must be word characters followed directly by "=" and a non-empty value; lines such
     * as "key = value" or "key=" are ignored.
     */
    private static final Pattern PROPERTY_PATTERN = Pattern.compile("(\\w+)=(.+)");
    /**
     * Matches a backslash, "u" and exactly four digits.
     */
    private static final Pattern SPECIAL_CHAR_PATTERN = Pattern.compile("\\\\u(\\d{4})");
    
    private static final byte CR = 13;
    private static final byte LF = 10;
    private static final int BUFFER_SIZE = 4096;
    
    private final String encoding;

    /**
     * Holds one Properties per section name; a repeated header replaces the earlier section's
     * entries.
     */
    private final Map<String, Properties> sectionProperties = new HashMap<String, Properties>();
    private String currentSection;
    
    /**
     * Constructor for a file without parsin right away.
     * 
     * @param encoding the expected encoding
     */
    public IniFile(final String encoding) {
        this.encoding = encoding;
    }
    
    /**
     * Constructor for parsing the file right away.
     * 
     * @param iniFile the file to parse
     * @param encoding the expected encoding
     * @throws IOException in case of I/O error
     */
    public IniFile(final File iniFile, final String encoding) throws IOException {
        this.encoding = encoding;
        InputStream stream = null;
        try {
            stream = new FileInputStream(iniFile);
            readFile(stream);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException e) {
                    // A close failure is only printed, so the parsed content is kept.
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Constructor for parsing the file right away.
     * 
     * @param iniFile the file to parse
     * @param encoding the expected encoding
     * @throws CoreException in case of I/O error
     * @throws IOException in case of I/O error
     */
    public IniFile(final IFileStore iniFile, final String encoding) throws CoreException, IOException {
        this.encoding = encoding;
        InputStream stream = null;
        try {
            stream = iniFile.openInputStream(EFS.NONE, null);
            readFile(stream);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Returns this inifile's sections.
     * 
     * @return the sections.
     */
    public Set<String> getSections() {
        // This is the map's live key view, so later readFile calls change it.
        return sectionProperties.keySet();
    }

    /**
     * Returns the properties of the given section.
     * 
     * @return the section's properties.
     */
    public Properties getSectionProperties(final String section) {
        return sectionProperties.get(section);
    }
    
    /**
     * Parses the given input stream.
     * 
     * @param input the input stream to read from
     * @throws IOException in case of I/O error
     */
    public void readFile(final InputStream input) throws IOException {
        // A null stream is treated as empty input.
        if (input == null) {
            return;
        }
        final byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        int startPos = 0;
        // remember parts of lines read at the end of the last buffer
        byte[] lastLineParts = null;
        while ((bytesRead = input.read(buffer)) > 0) {
            for (int i = 0; i < bytesRead; i++) {
                // CR and LF each end a line, so CRLF yields an extra empty line, which
                // handleFileLine skips.
                if (buffer[i] == CR || buffer[i] == LF) {
                    if (lastLineParts != null) {
                        final String firstPart = new String(lastLineParts, encoding);
                        // Bytes kept from the previous buffer are joined with the start of this
                        // one to form the whole line.
                        final String secondPart = new String(buffer, startPos, i - startPos, encoding);
                        handleFileLine(firstPart + secondPart);
                        lastLineParts = null;
                    } else {
                        handleFileLine(new String(buffer, startPos, i - startPos, encoding));
                    }
                    startPos = i + 1;
                }
            }
            if (startPos < bytesRead) {
                // Keep the unterminated tail of this buffer for the next read.
                lastLineParts = new byte[bytesRead - startPos];
                System.arraycopy(buffer, startPos, lastLineParts, 0, bytesRead - startPos);
            }
            // Reset because the kept tail now lives in lastLineParts, not in the buffer.
            startPos = 0;
        }
        // last line without a trailing line break
        if (lastLineParts != null) {
            handleFileLine(new String(lastLineParts, encoding));
        }
    }
    
    private void handleFileLine(final String line) throws IOException {
        if (line == null || line.length() == 0) {
            // empty lines are skipped
        } else {
            final Matcher sectionMatcher = SECTION_PATTERN.matcher(line);
            if (sectionMatcher.matches()) {
                // Section names get the same escape handling as values.
                currentSection = formatString(sectionMatcher.group(1));
                sectionProperties.put(currentSection, new Properties());
            } else {
                // Properties that appear before the first section header are dropped.
                if (currentSection != null) {
                    final Matcher propertyMatcher = PROPERTY_PATTERN.matcher(line);
                    if (propertyMatcher.matches()) {
                        sectionProperties.get(currentSection)
                                .put(propertyMatcher.group(1),
                                        formatString(propertyMatcher.group(2)));
                    }
                }
            }
        }
    }

    private static String formatString(final String in) {
        if (in == null) {
            return null;
        }
        final StringBuffer out = new StringBuffer(in.length());
        final Matcher matcher = SPECIAL_CHAR_PATTERN.matcher(in);

        while (matcher.find()) {
            // Each match becomes the single char whose code is the parsed digits; quoteReplacement
            // keeps a resulting "$" or "\" literal.
            matcher.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char)Integer.parseInt(matcher.group(1)))));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
