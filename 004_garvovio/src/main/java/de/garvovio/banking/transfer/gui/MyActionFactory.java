/*
 * Holds two ActionFactory constants whose create methods build a FetchAction or a SendAction for
 * the given workbench window. A null window is refused with IllegalArgumentException.
 */
package de.garvovio.banking.transfer.gui;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Custom action factories.
 * Based on org.eclipse.ui.actions.ActionFactory.
 */
public class MyActionFactory
{
    /**
     * Factory id: <code>"de.garvovio.banking.fetch"</code>.
     */
    public static final ActionFactory FETCH = new ActionFactory("de.garvovio.banking.fetch") //$NON-NLS-1$
    {
        public IWorkbenchAction create(IWorkbenchWindow window)
        {
            // A null window is refused before any action is built.
            if (window == null)
                throw new IllegalArgumentException();
            
            return new FetchAction(window);
        }
    };
    
    /**
     * Factory id: <code>"de.garvovio.banking.send"</code>.
     */
    public static final ActionFactory SEND = new ActionFactory("de.garvovio.banking.send") //$NON-NLS-1$
    {
        public IWorkbenchAction create(IWorkbenchWindow window)
        {
            if (window == null)
                throw new IllegalArgumentException();
            
            return new SendAction(window);
        }
    };
}
