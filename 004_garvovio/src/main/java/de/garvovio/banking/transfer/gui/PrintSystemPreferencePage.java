/*
 * Preference page for send report printing, with one field for including file details and one for
 * page breaks in those details. Users need permission to view sent or fetched files, or admin
 * rights. The page-break field is enabled only for admins while detail printing is on, and
 * propertyChange keeps this in step when the details field changes.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class PrintSystemPreferencePage extends BLPreferencePage {

	private BLPreferenceFieldEditor printDetails;
	private BLPreferenceFieldEditor pageBreak;

	private static final String CONTEXT_HELP = "de.garvovio.banking.transfer.preferences_print_settings";

	public PrintSystemPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), null);
	}

	@Override
	protected boolean checkPermission() {
		final User user = Util.getCurrentUser();
		// Any one of the three conditions grants access.
		return PreferenceUtil.doAllowViewSentFiles(user) || PreferenceUtil.doAllowViewFetchedFiles(user) || user.isAdmin();
	}

	@Override
	public String getOppositePageId() {
		return "de.garvovio.banking.transfer.gui.PrintPreferencePage";
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common GUI blocks needed to
	 * manipulate various types of preferences. Each field editor knows how to save and restore
	 * itself.
	 */
	@Override
	protected void createFieldEditors() {

		// Without permission the page stays empty and both editor fields stay null, which
		// propertyChange checks for.
		if (!hasPermission()) {
			return;
		}

		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.setHelp(getControl(), CONTEXT_HELP);
		}

		Composite fieldEditorParent = getFieldEditorParent();

		printDetails = new BLPreferenceFieldEditor(PreferenceConstants.SEND_REPORT_WITH_DETAILS, fieldEditorParent);
		addField(printDetails);

		pageBreak = new BLPreferenceFieldEditor(PreferenceConstants.SEND_REPORT_DETAILS_WITH_PAGE_BREAK, fieldEditorParent);
		// The initial enabled state comes from the stored details setting; later changes arrive
		// through propertyChange.
		pageBreak.setEnabled(Util.isAdminUser() && store.getBoolean(PreferenceConstants.SEND_REPORT_WITH_DETAILS), fieldEditorParent);
		addField(pageBreak);

		Dialog.applyDialogFont(fieldEditorParent);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * de.garvovio.banking.core.BLPreferencePage#propertyChange(org.eclipse.jface.util.PropertyChangeEvent
	 * )
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {

		super.propertyChange(event);

		if ((printDetails != null) && (pageBreak != null)) {
			// Only changes to the details field re-evaluate the page-break field, using the value
			// currently shown in the editor rather than the saved one.
			if (event.getSource() == printDetails) {
				pageBreak.setEnabled(Util.isAdminUser() && printDetails.getBooleanValue(), getFieldEditorParent());
			}
		}
	}

}
