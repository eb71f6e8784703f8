package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Chooses the program that opens files of a kind (e.g. the PDF viewer). Empty means the program
 * the system associates with the file; on macOS an application bundle (a directory ending in
 * ".app") is accepted as well as a file.
 */
public class BLExecutableProgramFieldEditor extends FileFieldEditor {

	public BLExecutableProgramFieldEditor(String name, String labelText, Composite parent) {
		super(name, labelText, true, parent);
		setEmptyStringAllowed(true);
		setErrorMessage(Messages.getString("BLExecutableProgramFieldEditor.noProgram")); //$NON-NLS-1$
	}

	@Override
	protected boolean checkState() {
		String path = getTextControl().getText().trim();
		if (path.isEmpty()) {
			clearErrorMessage();
			return true;
		}
		File program = new File(path);
		boolean valid = program.isFile()
				|| ("macosx".equalsIgnoreCase(Platform.getOS()) && program.isDirectory() && path.endsWith(".app")); //$NON-NLS-1$ //$NON-NLS-2$
		if (valid) {
			clearErrorMessage();
		} else {
			showErrorMessage();
		}
		return valid;
	}
}
