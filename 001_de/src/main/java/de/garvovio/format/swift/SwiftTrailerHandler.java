/*
 * Recognises the end markers of a SWIFT message: willHandle returns the leading part of a line
 * that belongs to the trailer, or null, and handle consumes it without storing anything.
 */
package de.garvovio.format.swift;

import java.util.List;

/**
 * Detects the trailer element of a SWIFT message.
 */
public class SwiftTrailerHandler extends SwiftHandler {

    /* getters and setters -------------------------------------------- */

    @Override
    public int getMaxBlockLength() {
        return 1;
    }

    /* logic ---------------------------------------------------------- */

    @Override
    public void handle(List<String> list) throws ParseException {
        // nothing
    }

    @Override
    public String willHandle(String firstLine) {
        // Trimmed text is used only for length checks, while prefixes are tested on the raw line.
        String trim = firstLine.trim();
        if (firstLine.startsWith("-}{5:") || firstLine.startsWith("}{5:")) {
            // Counts nested braces, so "-}{5:{CHK:X}}" returns the whole line at the second
            // closing brace.
            int depth = 1;
            for (int i = 4; i < firstLine.length(); i++) {
                char c = firstLine.charAt(i);
                if (c == '{') {
                    depth++;
                } else if (c == '}') {
                    depth--;
                    if (depth == 0) {
                        // A '$' right after the brace is kept only when a later '}' exists in the
                        // line.
                        if ((i + 1 < firstLine.lastIndexOf(c)) && (firstLine.charAt(i + 1) == '$')) {
                            i++;
                        }
                        return firstLine.substring(0, i + 1);
                    }
                }
            }
        }
        if (firstLine.startsWith("-}$")) {
            // "-}$ " is returned whole, while "-}${1:" yields only "-}$".
            return (trim.length() == 3) ? firstLine : firstLine.substring(0, 3);
        }
        if (firstLine.startsWith("-}")) {
            return (trim.length() == 2) ? firstLine : firstLine.substring(0, 2);
        }
        if (firstLine.startsWith("-{1:")) {
            // Only the dash is claimed; the "{1:" text after it is not returned.
            return firstLine.substring(0, 1);
        }
        if (firstLine.startsWith("-{")) {
            return (trim.length() == 2) ? firstLine : firstLine.substring(0, 2);
        }
        return ((trim.length() == 0) || trim.equals("-")) ? firstLine : null;
    }

    protected boolean headerSeen() {
        return false;
    }

}
