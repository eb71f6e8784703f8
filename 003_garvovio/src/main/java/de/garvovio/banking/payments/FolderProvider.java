/*
 * Defines how a folder list hands its current folder, per-folder counts, drop updates and
 * deletions to the code that owns the payments.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.vo.PaymentFolder;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

public interface FolderProvider {

    public void setCurrentFolder(PaymentFolder folder);

    public PaymentFolder getCurrentFolder();

    public int getCount(PaymentFolder folder);

    public void updateFolder(PaymentFolder folder, IStructuredSelection selection, IProgressMonitor monitor);

    public void deleteFolder(IStructuredSelection selection);

}
