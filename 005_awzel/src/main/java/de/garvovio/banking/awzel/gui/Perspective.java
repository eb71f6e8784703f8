/*
 * Builds the module's initial workbench layout: the editor area is hidden and two overview views
 * are stacked in one folder, with each view also offered as a Show View shortcut.
 */
package de.garvovio.banking.awzel.gui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Initiale Perspektive für das Modul AWZEL
 */
public final class Perspective implements IPerspectiveFactory
{
	public static final String ID = "de.garvovio.banking.awzel.gui.Perspective";

	@Override
	public void createInitialLayout(final IPageLayout layout)
	{
		layout.setEditorAreaVisible(false);

		// A ratio of 1 gives the folder all the space beside the editor area, which is hidden, so
		// the views fill the window.
		final IFolderLayout content = layout.createFolder("CONTENT", IPageLayout.LEFT, 1f, layout.getEditorArea());
		content.addView("de.garvovio.banking.awzel.gui.ReportDataOverview");
		layout.addShowViewShortcut("de.garvovio.banking.awzel.gui.ReportDataOverview");
		content.addView("de.garvovio.banking.awzel.gui.ReportParticipantOverview");
		layout.addShowViewShortcut("de.garvovio.banking.awzel.gui.ReportParticipantOverview");
	}
}
