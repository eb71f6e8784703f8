/*
 * Wires CFONB320 international transfers into the generic payment framework: it creates payment
 * objects, wizards and the import handler, and converts between payments and CFONB320 order files.
 * createOrderFile merges a list of payments into one logical file. That file uses the header of
 * the first payment and the first item block of each payment. getPaymentsFromOrderFile does the
 * reverse: it pairs every item block of every logical file with that file's header, so each block
 * becomes a separate payment. doMerge answers true for this format.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.BasePaymentHandler;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.PaymentData;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.format.cfonb320.CFONB320Block03;
import de.garvovio.format.cfonb320.CFONB320Block04;
import de.garvovio.format.cfonb320.CFONB320LogicalFile;
import de.garvovio.format.cfonb320.CFONB320LogicalFileHandler;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * PaymentHandler für Überweisungen mit Format CFONB320
 */
public class CFONB320PaymentHandler extends BasePaymentHandler<CFONB320Payment> {

  @Override
  public CFONB320Payment getPayment(PaymentTransferType.PmtType pmtType, BankSettings bankSettings, String orderType, byte[] orderId) throws PaymentException {
    return new CFONB320Payment(this, bankSettings, orderType, orderId);
  }

  @Override
  public PaymentWizard getWizard(CFONB320Payment basic, boolean newPayment) {
    // instanceof is false only for null here, so a null payment yields null. A new payment seeds
    // the wizard, while an existing one opens a wizard built without it.
    if (basic instanceof CFONB320Payment) {
      if (newPayment) {
        return new CFONB320PaymentWizard(basic);
      } else {
        return new CFONB320PaymentWizard();
      }
    }
    return null;
  }

  @Override
  public PaymentWizard getWizardForPeriodicPayment(PeriodicPayment payment) throws PaymentException {
    return new CFONB320PaymentWizard(payment);
  }

  @Override
  protected boolean doMerge() {
    return true;
  }

  @Override
  protected BankOrder createOrderFile(BankUser bankUser, String orderType, List<CFONB320Payment> payments) throws PaymentException {
    Bank bank = Bank.getBank(bankUser.getBank());
    CountingFilterOutputStream os = null;
    try {
      File file = BankOrder.createOrderFile(bank.getUniqueKey(), orderType, null);
      os = new CountingFilterOutputStream(Util.openOutputStream(file));
      // Only the first payment's header is used for the whole file, so the list must not be empty.
      // get(0) on an empty list throws IndexOutOfBoundsException, which the IOException handler
      // does not catch.
      CFONB320Block03 header = payments.get(0).getLogicalFile().getHeader();
      PaymentProperties pp = PaymentProperties.findForBank(bankUser.getBank());
      String customerId = pp.getCfonb320CustomerId();
      // A missing customer id (null) falls back to the default id. An empty string is kept as it
      // is.
      if (customerId == null) {
        header.setOriginatorId(CFONB320Payment.DEFAULT_CUSTOMER_ID);
      } else {
        header.setOriginatorId(customerId);
      }
      List<CFONB320Block04> blocks = new ArrayList<CFONB320Block04>();
      for (CFONB320Payment payment : payments) {
        // Each payment contributes just the first entry of its items, cast to a block 04. Three
        // payments give one header followed by three blocks.
        blocks.add((CFONB320Block04) payment.getLogicalFile().getItems().get(0));
      }
      CFONB320LogicalFile logicalFile = new CFONB320LogicalFile(header, blocks);
      logicalFile.write(os);
      // The byte count comes from the counting wrapper, so it covers exactly what
      // logicalFile.write sent through it.
      return new BankOrder(bankUser.getBank(), orderType, file, os.getWritten());
    } catch (IOException e) {
      throw new PaymentException("Failed to create order file for CFONB320 payment!", e);
    } finally {
      // Runs on success and on failure, so the order file's stream is released either way.
      SystemUtils.close(os);
    }
  }

  @Override
  public ImportHandler<CFONB320Payment> getImportHandler(Shell shell) {
    return new CFONB320ImportHandler(shell, this);
  }

  @Override
  public List<PaymentData> getPayments(BankSettings bankSettings, String orderType, InputStream in) throws PaymentException, IOException {
    // nothing to do here ...
    return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<CFONB320Payment> getPaymentsFromOrderFile(BankSettings bankSettings, PaymentTransferType.PmtType pmtType, InputStream in) throws PaymentException, IOException {
    List<CFONB320Payment> payments = new ArrayList<CFONB320Payment>();
    // The parser returns an untyped list, hence the raw double cast.
    List<CFONB320LogicalFile> logicalFiles = (List<CFONB320LogicalFile>) (List) new CFONB320LogicalFileHandler().getLogicalFiles(in);
    for (CFONB320LogicalFile cfonb320LogicalFile : logicalFiles) {
      for (CFONB320Block04 block04 : (List<CFONB320Block04>) (List) cfonb320LogicalFile.getItems()) {
        // Every block gets its own logical file sharing the source header. A file with two headers
        // of three blocks each yields six payments, all with the order type taken from pmtType's
        // handler key.
        payments.add(new CFONB320Payment(this, bankSettings, pmtType.getHandlerKey(), new CFONB320LogicalFile(cfonb320LogicalFile
                .getHeader(), block04)));
      }
    }
    return payments;
  }

  @Override
  public String getPaymentTypeDescription(String bank, boolean sepa, boolean scheduled) {
    return BankingApiMessages.getString("GeneralMessages.internationalTransfer");
  }
}
