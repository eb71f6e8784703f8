package de.garvovio.format.sepa.csv;

/**
 * A field of a CSV or Excel payment format; each format lists its fields as an enum that
 * implements this type, and maps them to columns.
 */
public interface FieldI {
}
