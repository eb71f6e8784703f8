/*
 * Text value for a hash string; its Parser passes 64 as both minimum and maximum to checkLength,
 * so the collected text must be exactly 64 characters before the value is built.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;

import org.xml.sax.SAXException;

public class HashSHA256 extends TextValue {
    private static final long serialVersionUID = 1L;
    public HashSHA256(String content) throws IllegalArgumentException {
        super(content);
    }
    public static class Parser extends TextValue.TextParser {
        @Override
        protected BaseElement endElement() throws SAXException {
            checkLength(64,64);
            return new HashSHA256(sb.toString());
        }
    }
}
