/*
 * Action that prints an overview PDF of the selected sends. As a selection listener it enables
 * itself for any non-empty selection. run keeps only the Send elements, has SendOverviewPrinter
 * write them to a file for the current user and default locale, and passes that file's path to
 * Util.printPDF. Any exception is written to the plugin log rather than shown to the user.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.transfer.api.SendOverviewPrinter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class SendOverviewPrintAction extends Action implements
		ISelectionChangedListener {
	
	private IStructuredSelection selection;

	public SendOverviewPrintAction() {
		setText(GeneralTexts.DEFAULT.PRINT_OVERVIEW);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		this.selection = (IStructuredSelection) event.getSelection();
		this.setEnabled(!this.selection.isEmpty());
	}
	
	@Override
	public void run() {
		try {
			// The enabled state alone is not relied on. A missing or empty selection, or one
			// containing no Send, returns without printing.
			if(this.selection == null || this.selection.size() < 1)
				return;
			List<Send> sends = new ArrayList<Send>();
			for(Object o : this.selection) {
				if(o instanceof Send) {
					sends.add((Send) o);
				}
			}
			if(sends.size() < 1)
				return;
			SendOverviewPrinter printer = new SendOverviewPrinter(Util.getCurrentUser(), Locale.getDefault(), Activator.getBLLogger());
			File file = printer.print(sends);
			Util.printPDF(file.getAbsolutePath());
		} catch (Exception e) {
			Activator.getDefault().getLog().log(
					new Status(IStatus.ERROR,
							"de.garvovio.banking.transfer",
							0, "Exception", e));
		}
	}

}
