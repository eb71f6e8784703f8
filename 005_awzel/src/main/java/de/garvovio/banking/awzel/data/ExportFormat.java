/*
 * Lists the report export formats and creates the matching report writer for a stream. getByName
 * compares names case-sensitively, so "csv" or null falls back to XML.
 */
package de.garvovio.banking.awzel.data;

import java.io.OutputStream;

public enum ExportFormat {
  XML, CSV;

  public static ExportFormat getByName(final String name) {
    for (final ExportFormat form : values()) {
      if (form.name().equals(name)) {
        return form;
      }
    }

    // Return the default export format
    return XML;
  }

  public ReportCreationHandler getReportCreationHandler(final OutputStream os) {
    switch (this) {
      case XML:
        return new ReportCreationXmlHandler(os);
      case CSV:
        return new ReportCreationCsvHandler(os);
    }

    return null;
  }
}
