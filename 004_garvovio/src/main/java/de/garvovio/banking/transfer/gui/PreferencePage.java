/*
 * Shows the file transfer preferences as five titled groups, each holding a scrolled area with
 * field editors bound to PreferenceConstants entries in the plugin's preference store.
 * createFieldEditors builds each group through the same three steps: getScrolledGroupComposite
 * makes the group and its scrolled area, the editors are added to a fresh inner composite, and
 * updateComposites sizes that composite and installs it as the scrolled content. Nothing is built
 * when the current user lacks permission, and getOppositePageId links this page to
 * SystemPreferencePage.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Preference page for the file transfer preferences.
 * 
 */
public class PreferencePage extends BLPreferencePage {

	/**
	 * Constructor for the new preference page.
	 */
	public PreferencePage() {
		// The store is the one owned by this plugin's activator, the same store PrintFileAction
		// reads its page break setting from; the description text comes from the message bundle.
		super(Activator.getDefault().getPreferenceStore(), Messages
				.getString("PreferencePage.description")); //$NON-NLS-1$
	}

	@Override
	protected boolean checkPermission() {
		// The page counts as permitted when the current user may view either sent or fetched
		// files; one of the two rights is enough.
		return PreferenceUtil.doAllowViewSentFiles(Util.getCurrentUser())
				|| PreferenceUtil.doAllowViewFetchedFiles(Util.getCurrentUser());
	}

	@Override
	public String getOppositePageId() {
		return SystemPreferencePage.class.getName();
	}

	@Override
	protected void createFieldEditors() {
		// Without permission the page stays empty: no help context, no groups and no field editors
		// are created.
		if (!hasPermission()) {
			return;
		}
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		// Help is attached only when the workbench supplies a help system; without one the page
		// simply has no context help.
		if (helpSystem != null) {
			helpSystem.setHelp(getControl(),
					"de.garvovio.banking.transfer.preferences_file_transfers"); //$NON-NLS-1$
		}
		Composite fieldEditorParent = getFieldEditorParent();

		// Sending group: fax approval display, the double transmission and SEPA version checks,
		// and the PTK delay in minutes.
		ScrolledComposite scrolledGroupComposite = getScrolledGroupComposite(fieldEditorParent,
				Messages.getString("PreferencePage.descriptionSendDialog")); //$NON-NLS-1$
		Composite composite = new Composite(scrolledGroupComposite, SWT.NONE);
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_FAX_APPROVAL, composite));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.CHECK_DOUBLE_TRANSMISSION, composite));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.CHECK_SEPA_VERSION, composite));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.PTK_DELAY, composite));
		// Editors must be added before this call, because the composite's size is computed from
		// the children it holds at that moment; an editor added later would fall outside the
		// measured size.
		updateComposites(composite, scrolledGroupComposite);

		scrolledGroupComposite = getScrolledGroupComposite(fieldEditorParent,
				Messages.getString("PreferencePage.descriptionSendOverview")); //$NON-NLS-1$
		composite = new Composite(scrolledGroupComposite, SWT.NONE);
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_COLORED_STATES, composite));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_EXTENDED_STATE, composite));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_CALLBACK_FOR_ALL_STATES,
				composite));
		updateComposites(composite, scrolledGroupComposite);

		scrolledGroupComposite = getScrolledGroupComposite(fieldEditorParent,
				Messages.getString("PreferencePage.descriptionFetchDialog")); //$NON-NLS-1$
		composite = new Composite(scrolledGroupComposite, SWT.NONE);
		addField(new BLPreferenceFieldEditor(PreferenceConstants.PRESELECT_FROM_TO_FETCH, composite));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.USE_HAA, composite));
		updateComposites(composite, scrolledGroupComposite);

		scrolledGroupComposite = getScrolledGroupComposite(fieldEditorParent,
				Messages.getString("PreferencePage.descriptionRealTimeNotifications")); //$NON-NLS-1$
		composite = new Composite(scrolledGroupComposite, SWT.NONE);
		addField(new BLPreferenceFieldEditor(PreferenceConstants.FETCH_PSR_WHEN_NOTIFIED, composite));
		updateComposites(composite, scrolledGroupComposite);

		scrolledGroupComposite = getScrolledGroupComposite(fieldEditorParent,
				Messages.getString("PreferencePage.descriptionMessages")); //$NON-NLS-1$
		composite = new Composite(scrolledGroupComposite, SWT.NONE);
		addField(new BLPreferenceFieldEditor(PreferenceConstants.AUTOMATIC_NOT_FETCH, composite));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.REFRESH_WITH_NOT_FETCH, composite));
		updateComposites(composite, scrolledGroupComposite);

		// Applied last so the dialog font reaches every group and editor created above.
		Dialog.applyDialogFont(fieldEditorParent);
	}

	/**
	 * Creates a group with the given text, applies a grid layout to the group and adds a scrolled composite
	 * to the group.
	 * 
	 * @param composite
	 *            The composite containing the group.
	 * @param text
	 *            The text of the group.
	 * @return The scrolled composite which can be used as parent for controls.
	 */
	private ScrolledComposite getScrolledGroupComposite(final Composite composite,
			final String text) {
		// The GridData lets each group span two columns and grab spare space horizontally and
		// vertically, so the groups share the room of the parent.
		Group group = new Group(composite, SWT.NONE);
		group.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));
		group.setLayout(new GridLayout());
		group.setText(text);
		// The scrolled area gets both scroll bar styles and fills its group; its content is set
		// later by updateComposites, not here.
		ScrolledComposite scrolledGroupComposite = new ScrolledComposite(group, SWT.H_SCROLL
				| SWT.V_SCROLL);
		scrolledGroupComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		return scrolledGroupComposite;
	}

	/**
	 * Sets the computed size as initial size of the given composite and makes it the content of the
	 * scrolled composite.
	 * 
	 * @param composite
	 *            The composite.
	 * @param scrolledComposite
	 *            The scrolled composite.
	 */
	private void updateComposites(final Composite composite,
			final ScrolledComposite scrolledComposite) {
		// The composite is given its preferred size, computed without width or height hints from
		// its current children.
		composite.setSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		composite.setSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		// The expand flags let the content stretch to the visible area of the scrolled composite
		// instead of keeping only its computed size.
		scrolledComposite.setContent(composite);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
	}
}
