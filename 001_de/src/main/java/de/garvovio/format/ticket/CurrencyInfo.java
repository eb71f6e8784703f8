/*
 * Holds a running total and transaction count for one currency. The constructor records the first
 * amount, so the count starts at 1, and each add folds in one more amount and increments the
 * count.
 */
package de.garvovio.format.ticket;

import java.io.Serializable;
import java.math.BigDecimal;

public class CurrencyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal sum;
    private int nbOfTxs = 1;

    CurrencyInfo(BigDecimal sum) {
        this.sum = sum;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public int getNbOfTxs() {
        return nbOfTxs;
    }

    public void add(final BigDecimal sum) {
        this.sum = this.sum.add(sum);
        nbOfTxs++;
    }
}
