/*
 * Represents an intermediate balance that keeps Field60F's fields, constructors and formatting,
 * and differs only in writing the :60M: tag before the same attributes.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Zwischensaldo
 */
public class Field60M extends Field60F {

    private static final long serialVersionUID = 1L;

    /** Format: YYMMDD */
    public Field60M(String bookingDate, BigDecimal balance, Currency currency) {
        super(bookingDate, balance, currency);        
    }

    /**
     * As in Field60F, a null date becomes "000000".
     */
    public Field60M(Date bookingDate, BigDecimal value, Currency currency) {
        super(bookingDate, value, currency);   
    }

    @Override
    public void writeTo(Writer writer) throws IOException {
        writer.write(":60M:");
        writeAttributes(writer);
    }
}
