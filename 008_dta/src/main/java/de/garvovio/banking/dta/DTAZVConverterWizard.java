/*
 * Single-page JFace wizard around DTAZVConverterPage. It keeps its dialog settings in the plugin's
 * CSVImportWizard section and creates that section on first use. Finishing hands the work to the
 * page's convert method, and getConvertedFiles returns the page's result afterwards.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.format.csv.SeqNumberGenerator;

import java.io.File;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;

public class DTAZVConverterWizard extends Wizard {

	private DTAZVConverterPage page;
	
	public DTAZVConverterWizard(File originalFile, boolean headerPresent, int sheetIndex, ConverterFormat format, 
			SeqNumberGenerator seqNumberGenerator, boolean oneLogicalFilePerOrder) {
		IDialogSettings sDialogSettings = Activator.getDefault().getDialogSettings();
		IDialogSettings sCSVImport = sDialogSettings.getSection("CSVImportWizard");
		// getSection returns null until the section has been added once, so the section is created
		// on the first run and reused on later runs.
		if (sCSVImport == null) sCSVImport = sDialogSettings.addNewSection("CSVImportWizard");
		setDialogSettings(sCSVImport);
		
		setWindowTitle(de.garvovio.banking.payments.core.Messages.getString("CSVImportWizard.title"));
		
		page = new DTAZVConverterPage(originalFile, headerPresent, sheetIndex, format, seqNumberGenerator, oneLogicalFilePerOrder);
		addPage(page);
        
		setNeedsProgressMonitor(true);
	}
	
	@Override
    public boolean performFinish() {
		return page.convert();
	}
	
	public IFileStore[] getConvertedFiles() {
		return page.getConvertedFiles();
	}
}
