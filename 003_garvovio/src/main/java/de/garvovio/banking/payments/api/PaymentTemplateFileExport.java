package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.PaymentTemplate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helper class to export payment-templates in an zip compressed file.
 */
public final class PaymentTemplateFileExport {

  /**
   * Exports the payment-templates in the specified file.
   * @param paymentTemplates the payment-templates to export
   * @param file             the file
   * @param unencrypted      set to true, if the payments should be exported unencrypted
   * @throws IOException          if writing the file fails
   * @throws GeneralSecurityException if encryption of the data fails
   */
  public void exportPayments(List<PaymentTemplate> paymentTemplates, File file, boolean unencrypted) throws IOException, GeneralSecurityException {
    // Stays null if opening the target fails, so the finally block only ever receives a stream
    // that was actually created.
    ZipOutputStream zipOut = null;
    try {
      if (unencrypted) {
        zipOut = new ZipOutputStream(new FileOutputStream(file));
      } else {
        OutputStream out = EncryptData.getInstance().openOutputStream(file);
        zipOut = new ZipOutputStream(out);
      }

      for (PaymentTemplate paymentTemplate : paymentTemplates) {
        // Templates without payment data produce no entries at all, not even a name entry.
        if (paymentTemplate.getPaymentData() == null) continue;
        // Entry name is "Payment<id>.<type>", e.g. "Payment42.SEPA_TRANSFER". The type comes from
        // the payment type, else the file type, else the order type.
        StringBuilder fileBaseName = new StringBuilder("Payment").append(paymentTemplate.getId()).append('.');
        if (paymentTemplate.getPmtType() != null) {
          fileBaseName.append(paymentTemplate.getPmtType().name());
        } else if (paymentTemplate.getFileType() != null) {
          fileBaseName.append(paymentTemplate.getFileType());
        } else {
          fileBaseName.append(paymentTemplate.getOrderType());
        }

        zipOut.putNextEntry(new ZipEntry(fileBaseName.toString()));
        zipOut.write(paymentTemplate.getPaymentData());

        // The name entry is the data entry name plus ".NAME". Opening it closes the data entry.
        zipOut.putNextEntry(new ZipEntry(fileBaseName.append(".NAME").toString()));
        writeNameInformation(zipOut, paymentTemplate);

        if (paymentTemplate.getGenericPurpose() != null && paymentTemplate.getGenericPurpose().length() > 0) {
          // Cuts ".NAME" off again so the purpose entry becomes "Payment42.SEPA_TRANSFER.PURPOSE"
          // and not "...NAME.PURPOSE".
          fileBaseName.setLength(fileBaseName.indexOf(".NAME"));
          fileBaseName.append(".PURPOSE");
          zipOut.putNextEntry(new ZipEntry(fileBaseName.toString()));
          zipOut.write(paymentTemplate.getGenericPurpose().getBytes("UTF-8"));
        }
      }

    } finally {
      Util.closeStream(zipOut);
    }
  }

  private void writeNameInformation(OutputStream out, PaymentTemplate template) throws IOException {
    StringBuilder data = new StringBuilder();
    data.append(template.getName());
    out.write(data.toString().getBytes("UTF-8"));
  }


}
