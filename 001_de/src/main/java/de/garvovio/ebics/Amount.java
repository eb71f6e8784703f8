/*
 * A decimal element, created empty for parsing or from a BigDecimal.
 */
package de.garvovio.ebics;

import java.math.BigDecimal;

/**
 * Decimal amount element.
 */
public class Amount extends DecimalElement {
    private static final long serialVersionUID = 1L;

    public Amount() {
    }

    public Amount(BigDecimal value) {
        super(value);
    }
}
