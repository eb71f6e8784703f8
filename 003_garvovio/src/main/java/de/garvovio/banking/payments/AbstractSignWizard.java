/*
 * Holds a show-details flag for the current sign page and prints the bank orders that a subclass
 * supplies into a temporary A4 PDF, which is then sent to printing with page numbers. print()
 * calls the subclass hooks in this order: file prefix, document title, order collection, then
 * detail rendering once for each order. It logs any failure instead of throwing it.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.PrintUtil;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Locale;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class AbstractSignWizard extends BLWizard {
   private static final BLFont DISPLAY = BLFont.COURIER_SMALL;
   
   private boolean showDetails;
   
   public boolean showDetails() {
      return showDetails;
   }

   /**
    * Assumes the current wizard page is a SignPage; on any other page the cast throws a
    * ClassCastException.
    */
   public void toggleDetails() {
      showDetails = !showDetails;
      ((SignPage)getContainer().getCurrentPage()).updateToggleButton(showDetails);
   }
   
   public final void print() {
      try {
         File tmp = Util.createTempFile(getTempFilePrefix(),".pdf");
         FileOutputStream stream = new FileOutputStream(tmp);
         BLDocument doc =
            Util.createBLDocument(stream, BLDocument.PageLayout.A4,getDocumentTitle());
            
         StringBuilder buf;
         // Each order gets its signing info line, then its details when they fit, then a fresh
         // page.
         for (BankOrder bo : getBankOrderCollection()) {
            buf = new StringBuilder();
            bo.getDisplayMessage().getSigningInfo().appendText(Locale.getDefault(), buf);
            doc.addTextln(buf.toString(), DISPLAY);
            // PrintUtil decides from the order file's byte length whether details are skipped, so
            // a large order prints only its signing info line.
            if (!PrintUtil.isFileTooLargeForDetails(bo.getOrderFile().length(), doc, Util.getCurrentUser(), Locale.getDefault()))
               printBankOrder(bo, doc);
            // The page size is reset to A4 before each new page, so every order starts on an A4
            // page whatever the detail rendering set.
            doc.setPageSize(BLDocument.PageLayout.A4);
            doc.newPage();
         }
         // The document is closed before its stream, and printing starts only after both are
         // closed.
         doc.close();
         stream.close();
         
         Util.printPDFwithPageNumbers(tmp.getAbsolutePath());
      } catch (CoreException e) {
         Activator.getDefault().getLog().log(e.getStatus());
      } catch (Exception e) {
         Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception", e)); //$NON-NLS-1$ //$NON-NLS-2$
      }
   }
   
   protected void deleteOrderFile(File orderFile) {
      // If the file cannot be deleted now, the failure is logged and the JVM retries the deletion
      // at exit.
      if (!orderFile.delete()) {
         Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", //$NON-NLS-1$
            0, "Failed to delete bank order file " + orderFile.getAbsolutePath(), null)); //$NON-NLS-1$
         orderFile.deleteOnExit();
      }
   }
   
   protected abstract String getTempFilePrefix();
   
   protected abstract String getDocumentTitle();
   
   protected abstract Collection<BankOrder> getBankOrderCollection();

   protected abstract void printBankOrder(BankOrder bo, BLDocument doc) throws CoreException, IOException, PDFException;
}
