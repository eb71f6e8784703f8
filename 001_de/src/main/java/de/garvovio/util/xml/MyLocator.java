/*
 * Tracks a 1-based line and column and a 0-based absolute character offset as the parser moves
 * over characters; it serves as a SAX Locator with no public or system id, and the copy
 * constructor or assign captures a position.
 */
package de.garvovio.util.xml;

import java.io.Serializable;
import java.nio.CharBuffer;

import org.xml.sax.Locator;

public class MyLocator implements Serializable, Locator {
    private static final long serialVersionUID = 1L;
    int lineNumber = 1;
    int columnNumber = 1;
    int absPosition = 0;

    public MyLocator() {
    }

    public MyLocator(MyLocator l) {
        assign(l);
    }

    @Override
    public int getColumnNumber() {
        return columnNumber;
    }

    @Override
    public int getLineNumber() {
        return lineNumber;
    }

    @Override
    public String getPublicId() {
        return null;
    }

    @Override
    public String getSystemId() {
        return null;
    }

    public int getAbsPosition() {
        return absPosition;
    }

    void advance(char ch) {
        absPosition++;
        if (ch == '\n') {
            lineNumber++;
            columnNumber = 1;
        } else {
            columnNumber++;
        }
    }

    void advance(CharBuffer cb, int start, int end) {
        int told = start;
        absPosition += end - start;
        while (start != end) {
            if (cb.get(start++) == '\n') {
                told = start;
                lineNumber++;
                columnNumber = 1;
            }
        }
        if (end != told) {
            columnNumber += start - told;
        }
    }

    /**
     * Same counting as the CharBuffer overload, over a char array.
     */
    void advance(char[] chars, int start, int end) {
        int told = start;
        absPosition += end - start;
        while (start != end) {
            if (chars[start++] == '\n') {
                told = start;
                lineNumber++;
                columnNumber = 1;
            }
        }
        if (end != told) {
            columnNumber += start - told;
        }
    }

    /**
     * Adds c to both column and offset without looking at the characters, so it is only right when
     * none of them is a newline.
     */
    void advanceChars(int c) {
        columnNumber += c;
        absPosition += c;
    }

    /**
     * Copies all three counters, giving an independent snapshot of a position.
     */
    void assign(MyLocator l) {
        this.columnNumber = l.columnNumber;
        this.lineNumber = l.lineNumber;
        this.absPosition = l.absPosition;
    }

}
