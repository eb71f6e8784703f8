/*
 * Wraps the single MT101 converter page in a JFace wizard. The wizard reuses a persistent
 * dialog-settings section and enables a progress monitor. Finishing triggers the page's
 * conversion, and afterwards the converted files are read back through the same page.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.format.swift.mt101.MT101SeqNumberGenerator;

import java.io.File;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;

public class MT101ConverterWizard extends Wizard
{
	private final MT101ConverterPage page;

	public MT101ConverterWizard(File originalFile, boolean isXLS, int sheetIndex,
	                            ConverterFormat format,
	                            MT101SeqNumberGenerator seqNumberGenerator,
	                            BankSettings bank)
	{
		IDialogSettings dialogSettings = Activator.getDefault().getDialogSettings();
		// The section is looked up by name and created on first use, so stored settings survive
		// between runs.
		IDialogSettings section = dialogSettings.getSection("CSVImportWizard");
		if (section == null)
			section = dialogSettings.addNewSection("CSVImportWizard");
		setDialogSettings(section);
		setWindowTitle(Messages.getString("CSVImportWizard.title"));

		page =
			new MT101ConverterPage(originalFile, isXLS, sheetIndex, format, seqNumberGenerator, bank);
		addPage(page);

		// Lets the page run its conversion with a progress bar inside the wizard dialog.
		setNeedsProgressMonitor(true);
	}

	public boolean performFinish()
	{
		// The wizard closes only when the page reports a successful conversion.
		return page.convert();
	}

	public IFileStore[] getConvertedFiles()
	{
		// Gives the page's result unchanged, so it is only meaningful after performFinish.
		return page.getConvertedFiles();
	}
}
