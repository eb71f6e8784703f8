/*
 * Rule-missing error that also records the literal text expected at that point: the content of a
 * fixed rule, or the closing delimiter of an attribute value.
 */
package de.garvovio.util.xml;

import org.xml.sax.Locator;

public class FixedRuleMissingException extends RuleMissingException {
    private static final long serialVersionUID = 1L;
    private final String expected;
    public FixedRuleMissingException(Locator loc, OutputSAXParser.FixedRule expectedRule, OutputSAXParser.Rule parent) {
        super(loc, expectedRule, parent);
        expected = expectedRule.content;
    }
    public FixedRuleMissingException(Locator loc, OutputSAXParser.AttValue_Rule.ClosingValue expectedRule,
            OutputSAXParser.Rule parent) {
        super(loc, expectedRule, parent);
        expected = expectedRule.getDelimiter();
    }
    public String getExpected() {
        return expected;
    }
}
