/*
 * Builds a menu or toolbar action from a perspective descriptor and, when run, shows that
 * perspective in the window's active page.
 */
package de.garvovio.gui.swt;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Switches the active page of a window to a perspective
 */
public class ChangePerspectiveAction extends Action implements ActionFactory.IWorkbenchAction {

	private IWorkbenchWindow window;
	private final IPerspectiveDescriptor perspective;

	public ChangePerspectiveAction(IWorkbenchWindow window, IPerspectiveDescriptor perspective) {
		super(perspective.getLabel());
		this.window = window;
		this.perspective = perspective;
		// The action id is the perspective id.
		setId(perspective.getId());
		setImageDescriptor(perspective.getImageDescriptor());
		setToolTipText(perspective.getDescription());
	}

	@Override
	public void run() {
		// After dispose clears the window, run does nothing.
		if (window == null)
			return;
		IWorkbenchPage page = window.getActivePage();
		if (page != null)
			page.setPerspective(perspective);
	}

	@Override
	public void dispose() {
		window = null;
	}
}
