package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.transfer.core.Converter2;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Serves as the base for converters that keep their results in fields. The subclasses fill
 * convertedFiles and set the flags through the dialog helpers. getConvertedFiles then returns the
 * stored array whatever arguments it is given. The dialogs run on the workbench display thread, so
 * callers on other threads can use them.
 */
public abstract class BaseConverter implements Converter2 {

	protected IFileStore[] convertedFiles;
	protected boolean doConvert;
	protected boolean doCheckConversion;
	protected int sheetIndex = -1;
	
	/**
	 * The base conversion returns no files. Subclasses that convert override this.
	 */
	public IFileStore[] convert(String orderType, IFileStore input, Bank bank) throws Exception {
		return null;
	}

	public IFileStore[] getConvertedFiles(String orderType, IFileStore input, Bank bank) {
		return convertedFiles;
	}

	protected boolean openYesNoDialog(final Shell shell, final String header, final String message){
		// syncExec blocks until the dialog closes, so doConvert holds the answer when the method
		// returns.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable(){
			public void run() {
		    	doConvert = MessageDialog.openQuestion(shell, header, message);
			}
		});
    	return doConvert;
	}

	protected void openYesNoCheckDialog(final Shell shell, final String header, final String message){
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable(){
			public void run() {
				MessageDialog dlg = new MessageDialog(shell, header, null, message, 
						MessageDialog.QUESTION, 
				        new String[]{IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, GeneralTexts.DEFAULT.CHECK}, 0);
				int result = dlg.open();
		    	// Button indexes follow the label array: 0 Yes, 1 No, 2 Check. Check sets
		    	// doCheckConversion and leaves doConvert unchanged. Any other result, including
		    	// closing the dialog, sets doConvert to false.
		    	if (result == 0) {
		    		doConvert = true;
		    	} else if (result == 2) {
		    		doCheckConversion = true;
		    	} else {
		    		doConvert = false;
		    	}
			}
		});
	}

}
