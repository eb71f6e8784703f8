/*
 * Writes each periodic payment that has payment data into a zip archive, either plainly or through
 * the stream from EncryptData, as a group of entries sharing one base name. The group holds the
 * raw payment data, a .SCHEDULE entry with the interval and dates, and a .PURPOSE entry when a
 * generic purpose is set. exportPayments builds the names and entries, and
 * writeScheduleInformation fills the schedule entry.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.PeriodicPayment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helper class to export periodic payments in an zip compressed file.
 */
public final class PeriodicPaymentFileExport {

  /**
   * Exports the payments in the specified file.
   * @param periodicPayments the scheduled payments to export
   * @param file             the file
   * @param unencrypted      set to true, if the payments should be exported unencrypted
   * @throws IOException          if writing the file fails
   * @throws GeneralSecurityException if encryption of the data fails
   */
  public void exportPayments(List<PeriodicPayment> periodicPayments, File file, boolean unencrypted) throws IOException, GeneralSecurityException {

    ZipOutputStream zipOut = null;
    try {
      if (unencrypted) {
        zipOut = new ZipOutputStream(new FileOutputStream(file));
      } else {
        OutputStream out = EncryptData.getInstance().openOutputStream(file);
        zipOut = new ZipOutputStream(out);
      }

      for (PeriodicPayment p : periodicPayments) {
        if (p.getPaymentData() == null) continue;

        // The base name is "Payment" plus the id and a type suffix taken from the payment type
        // name, else the file type, else the order type, e.g. "Payment12.SEPA_TRANSFER".
        StringBuilder fileBaseName = new StringBuilder("Payment").append(p.getId()).append('.');
        if (p.getPmtType() != null) {
          fileBaseName.append(p.getPmtType().name());
        } else if (p.getFileType() != null) {
          fileBaseName.append(p.getFileType());
        } else {
          fileBaseName.append(p.getOrderType());
        }

        zipOut.putNextEntry(new ZipEntry(fileBaseName.toString()));
        zipOut.write(p.getPaymentData());

        zipOut.putNextEntry(new ZipEntry(fileBaseName.append(".SCHEDULE").toString()));
        writeScheduleInformation(zipOut, p);

        if (p.getGenericPurpose() != null && p.getGenericPurpose().length() > 0) {
          // Cuts the ".SCHEDULE" suffix off again, so "Payment12.SEPA_TRANSFER.SCHEDULE" becomes
          // "Payment12.SEPA_TRANSFER.PURPOSE".
          fileBaseName.setLength(fileBaseName.indexOf(".SCHEDULE"));
          fileBaseName.append(".PURPOSE");
          zipOut.putNextEntry(new ZipEntry(fileBaseName.toString()));
          zipOut.write(p.getGenericPurpose().getBytes("UTF-8"));
        }
      }

    } finally {
      // Closing in finally releases the file even when writing or encryption fails.
      Util.closeStream(zipOut);
    }
  }

  /**
   * Produces one UTF-8 line of five pipe-separated fields: the interval code, then the first,
   * last, previous and next execution dates as yyyyMMdd. A null date leaves its field empty but
   * keeps the separators, e.g. "code|first||prev|next" when the last date is null.
   */
  private void writeScheduleInformation(OutputStream out, PeriodicPayment p) throws IOException {
    StringBuilder data = new StringBuilder();
    data.append(p.getExecutionInterval().getCode());
    data.append("|");
    DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    if (p.getFirstExecutionDate() != null) data.append(formatter.format(p.getFirstExecutionDate()));
    data.append('|');
    if (p.getLastExecutionDate() != null) data.append(formatter.format(p.getLastExecutionDate()));
    data.append('|');
    if (p.getPreviousExecutionDate() != null) data.append(formatter.format(p.getPreviousExecutionDate()));
    data.append('|');
    if (p.getNextExecutionDate() != null) data.append(formatter.format(p.getNextExecutionDate()));

    out.write(data.toString().getBytes("UTF-8"));
  }


}
