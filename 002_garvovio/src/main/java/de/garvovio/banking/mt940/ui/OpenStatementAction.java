/*
 * Keeps a menu or toolbar action enabled only while exactly one statement or page that has a
 * workspace file is selected, and remembers that file and its statement's format name. Each
 * selection change resets this state, so run always uses the file from the latest qualifying
 * selection. When run, the action copies the file's content into a new temporary ".txt" file,
 * created with the format name, and asks Util to open that copy.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.io.Streams;

import java.io.File;
import java.io.FileOutputStream;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Action for opening a statement
 * 
 */
public class OpenStatementAction extends Action implements ISelectionChangedListener
{
    /**
     * Workspace file for statement
     */
    WorkspaceFile workspaceFile = null;
    
    /**
     * Format
     */
    String format = null;
    
    /**
     * Create action
     */
    public OpenStatementAction()
    {
        // Starts disabled because no selection has been seen yet.
        setEnabled(false);
    }
    
    
    @Override
    public void run()
    {
        try
        {
            File tempFile = Util.createTempFile(format, ".txt");
            // Works on a copy, so whatever opens the temporary file never touches the workspace
            // file itself.
            Streams.copy(Util.openInputStream(WorkspaceFileSystem.getFile(workspaceFile)), new FileOutputStream(tempFile));
            Util.openFile(tempFile.getAbsolutePath());
        }
        catch (Exception e)
        {
            // Action.run cannot declare checked exceptions, so any failure, such as an I/O error,
            // is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
    
    
    @Override
    public void selectionChanged(SelectionChangedEvent event)
    {
        // Clear the state first so that a selection that does not qualify cannot leave the
        // previous file in place.
        workspaceFile = null;
        format = null;
        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
        // Empty or multi-item selections skip everything below, which leaves the action disabled.
        if (selection.size() == 1)
        {
            Object obj = selection.getFirstElement();
            if (obj instanceof CmStatement)
            {
                CmStatement statement = (CmStatement)obj;
                if (statement.getFile() != null)
                {
                    workspaceFile = statement.getFile();
                    format = statement.getFormatName();
                }
            }
            else if (obj instanceof CmPage)
            {
                CmPage page = (CmPage)obj;
                if (page.getFile() != null)
                {
                    workspaceFile = page.getFile();
                    // A page has no format of its own, so the format name comes from the statement
                    // that owns the page.
                    format = page.getStatement().getFormatName();
                }
            }
        }
        setEnabled(workspaceFile != null);
    }
}
