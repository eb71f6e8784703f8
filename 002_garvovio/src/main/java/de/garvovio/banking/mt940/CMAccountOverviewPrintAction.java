/*
 * Prints an overview table of cash-management accounts. run writes the table into a temporary A4
 * landscape PDF and passes that file to printing with page numbers. The accounts come from the
 * current selection when it holds at least two of them, otherwise from the content provider;
 * selectionChanged only stores the selection for run.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.ui.StatementContentProvider;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class CMAccountOverviewPrintAction extends Action implements ISelectionChangedListener {
	private StatementContentProvider statementContentProvider;
	private IStructuredSelection selection;

	
	public CMAccountOverviewPrintAction(StatementContentProvider statementContentProvider) {
		setText(Messages.getString("PrintOverviewAction.text"));  //$NON-NLS-1$
		this.statementContentProvider = statementContentProvider;
	}
	
	public void selectionChanged(SelectionChangedEvent event) {
		this.selection = (IStructuredSelection) event.getSelection();
	}

	public void run() {
		try {
			File outFile = Util.createTempFile(BankingApiMessages.getString("GeneralMessages.accounts"),".pdf");  //$NON-NLS-1$  //$NON-NLS-2$
			FileOutputStream out = new FileOutputStream(outFile); 
			BLDocument document = Util.createBLDocument(out,BLDocument.PageLayout.A4_LANDSCAPE , BankingApiMessages.getString("GeneralMessages.accountStatement"));  //$NON-NLS-1$   
			List<CMAccount> cmAccounts = new ArrayList<>();
			// A selection of one element is not scanned. Example: 3 selected items of which 2 are
			// CMAccount print those 2, while one selected account, or 3 items with only 1 account,
			// print every account of the provider.
			if (selection != null && selection.size() > 1) {
				Iterator<Object> iter = selection.iterator();
				while (iter.hasNext()) {
					Object obj = iter.next();
					if (obj instanceof CMAccount) {
						cmAccounts.add((CMAccount)obj);
					}
				}
			}
			if (cmAccounts.size() <= 1) {
				cmAccounts = statementContentProvider.getCMAccounts();
			}
			String folder = null;
			// The folder name is passed only when the current folder has an id; otherwise null
			// goes to the table.
			if (statementContentProvider.getCurrentFolder() != null && statementContentProvider.getCurrentFolder().getId() != null) {
				folder = statementContentProvider.getCurrentFolder().getName();
			}
			PrintBaseAction.addAccountTable(document, cmAccounts, folder, Locale.getDefault(), Helper.getPreferenceStore());
			// The document is closed before the stream and before printing, so the PDF file is
			// complete when it is read.
			document.close();
			out.close();
			Util.printPDFwithPageNumbers(outFile.getAbsolutePath());
		} catch (IOException e) {
			// IO and PDF failures are only logged; nothing is shown to the user.
			Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "IOException", e)); //$NON-NLS-1$
		} catch (PDFException e) {
			Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "DocumentException", e)); //$NON-NLS-1$
		}
	}
}
