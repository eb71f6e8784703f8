/*
 * Builds a PDF report of a DS order from its data file, submitter, signers and bank, then sends it
 * to the printer. The short print method works out the title, name handler, rejected flag,
 * signature hash and extra order info from the order and passes them to the full one.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.DSPrinter;
import de.garvovio.banking.api.SendOrderNameHandler;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.DsSigningInfo;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;

public class LocalDSPrintUtil {

    public static void print(DsOrderDetails orderDetails) {
        // The title is the display file name, built with or without the file name according to the
        // DS_SHOW_FILENAME preference.
        String filename = LocalDSUtil.buildDisplayFile(orderDetails, Activator
                .getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_SHOW_FILENAME));
        SendOrderNameHandler sonh = new SendOrderNameHandler(Util.getCurrentUser());
        boolean isRejected = DsOrderDetails.Type.REJECTED.equals(orderDetails.getType());
        print(filename, orderDetails, orderDetails.getFileType(), sonh, orderDetails.getSignatureHash(),
                isRejected, orderDetails.getAdditionalOrderInfo());
    }

    /**
     * PDF or IO failures are logged and not rethrown, so a failed print leaves the caller running
     * without output.
     */
    public static void print(String title, DsOrderDetails orderDetails, String fileType,
            SendOrderNameHandler sendOrderNameHandler, String legitimationHash, boolean isRejected,
            String additionalOrderInfo) {
        try {
            File orderFile = null;
            // Orders without a stored data file are printed with a null order file.
            if (orderDetails.getDataFile() != null) {
                orderFile = WorkspaceFileSystem.getFile(orderDetails.getDataFile());
            }

            DSPrinter.UserInfo submitter = new DSPrinter.UserInfo(orderDetails);

            List<DSPrinter.UserInfo> signers = new ArrayList<DSPrinter.UserInfo>();
            for (DsSigningInfo signer: orderDetails.getSigningInfos()) {
                signers.add(new DSPrinter.UserInfo(signer));
            }

            File pdf = DSPrinter.print(fileType, orderDetails.getOrderId(), submitter, signers, title,
                    orderDetails.getBank(), orderFile, (document, displayFile, bankSettings, fileTypeAttachment, isRejectedAttachment, locale) -> {
                        try {
                            final DisplayFileHandler displayFileHandler = Util.getDisplayFileHandler(fileTypeAttachment, Bank.getBank(bankSettings));
                            if (displayFileHandler.canShowTray()) {
                                displayFileHandler.addToDocument(Bank.getBank(bankSettings), EFS.getLocalFileSystem().fromLocalFile(displayFile), fileTypeAttachment,
                                        document, isRejectedAttachment, Locale.getDefault());
                            }
                        } catch (CoreException ex) {
                            Activator.getDefault().getLog().log(ex.getStatus());
                        }
                    }, Util.getCurrentUser(), Locale.getDefault(),
                    Util.getPrintLogoPref(), sendOrderNameHandler, legitimationHash, additionalOrderInfo, isRejected, orderDetails);

            // The print job name joins file type and order id, for example type "XYZ" with order
            // "A1" gives "XYZ-A1".
            Util.printPDFwithPageNumbers(pdf.getAbsolutePath(), fileType + "-" + orderDetails.getOrderId());
        } catch (PDFException | IOException e) {
            Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application",
                    0, "Failed to create PDF document for local DS order!", e));
        }
    }

}
