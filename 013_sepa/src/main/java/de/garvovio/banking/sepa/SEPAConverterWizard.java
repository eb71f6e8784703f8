/*
 * Wraps one SEPA column-mapping page in a JFace wizard, choosing the Format2-based page or the
 * older page according to useNewFormat2. Exactly one of the two page fields is set, and
 * performFinish and getConvertedFiles pass on to whichever one exists. Dialog settings are kept in
 * a "CSVImportWizard" section, which is created on first use.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.format.sepa.GeneralSEPAWriter;

import java.io.File;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;

/**
 * Wizard Class for SEPAConverterPage
 */
public class SEPAConverterWizard extends Wizard {

	/**
	 * Only one of page and page2 is non-null, and that one is chosen in the constructor.
	 */
	private SEPAConverterPage page;
	private SEPAConverterPage2 page2;

	public SEPAConverterWizard(boolean useNewFormat2, boolean isXLSFile, File originalFile,
			int sheetIndex, ConverterFormat converterFormat, String orderType,
			BankSettings bank, GeneralSEPAWriter.Version sepaVersion) {
		IDialogSettings masterSettings = Activator.getDefault().getDialogSettings();
		IDialogSettings section = masterSettings.getSection("CSVImportWizard");
		// The first run has no saved section, so one is created and later runs reuse it.
		if (section == null) {
			section = masterSettings.addNewSection("CSVImportWizard");
		}
		setDialogSettings(section);
		setWindowTitle(de.garvovio.banking.payments.core.Messages.getString("CSVImportWizard.title")); //$NON-NLS-1$
		if (useNewFormat2) {
			page2 = new SEPAConverterPage2(isXLSFile, originalFile, sheetIndex, converterFormat, orderType, bank, sepaVersion);
			addPage(page2);
		} else {
			page = new SEPAConverterPage(isXLSFile, originalFile, sheetIndex,
					converterFormat, orderType, bank);
			addPage(page);
		}
		// This makes the wizard dialog show a progress area for work reported through a monitor.
		setNeedsProgressMonitor(true);
	}

	@Override
	public boolean performFinish() {
		// page2 being non-null marks the new format; otherwise the older page does the conversion.
		if (page2 != null)
			return page2.convert();
		else
			return page.convert();
	}

	/**
	 * Returns the files from the page that ran the conversion, and is meant to be called after
	 * finishing.
	 */
	public IFileStore[] getConvertedFiles() {
		if (page2 != null)
			return page2.getConvertedFiles();
		else
			return page.getConvertedFiles();
	}

}
