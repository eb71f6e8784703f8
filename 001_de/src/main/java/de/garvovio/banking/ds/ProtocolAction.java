package de.garvovio.banking.ds;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.ProtocolUtil;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.core.ProtocolActionBase;
import de.garvovio.banking.database.vo.DsOrderDetails;

import java.text.MessageFormat;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * An action to display the protocol entries from DS for an order item.
 */
public final class ProtocolAction extends ProtocolActionBase
{
	/**
	 * Creates a new action for the given viewer.
	 * @param permissionChecker the user permission checker
	 * @param viewer the viewer whose selected items are used
	 * @param transferTypeTree the transfer type tree
	 */
	public ProtocolAction(PermissionChecker permissionChecker, TableViewer viewer, TreeViewer transferTypeTree)
	{
		super(false, true, permissionChecker, viewer, transferTypeTree);
		setText(BankingApiMessages.getString("GeneralMessages.displayProtocol")); //$NON-NLS-1$
	}
	
	@Override
	protected boolean hasAccountPermissions()
	{
		// Without a checker or a selected order, the action counts as permitted.
		if(permissionChecker == null || dsOrderDetails == null)
			return true;
		return permissionChecker.hasAccountPermissions(dsOrderDetails);
	}
	
	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		IStructuredSelection selection = ((IStructuredSelection) event.getSelection());
		// The action is enabled only for a single selected DS order that has protocol entries. HAC
		// entries take precedence over PTK entries and set the action text. Both queries are
		// prepared before enabling, and they keep the last order's values while the action is
		// disabled.
		if (selection.size() == 1)
		{
			Object element = selection.getFirstElement();
			if(element instanceof DsOrderDetails)
			{
				dsOrderDetails = (DsOrderDetails) element;
				title = MessageFormat.format(Messages.getString("ProtocolAction.dialog.title"), //$NON-NLS-1$
						dsOrderDetails.getFileType(), dsOrderDetails.getOrderId());
				ptkQuery = ProtocolUtil.getPtkEntries(dsOrderDetails);
				hacQuery = ProtocolUtil.getHacEntries(dsOrderDetails);
				if(ProtocolUtil.hasHacEntries(dsOrderDetails))
				{
					setText(BankingApiMessages.getString("GeneralMessages.displayHac")); //$NON-NLS-1$
					setEnabled(true);
					return;
				}
				else if(ProtocolUtil.hasPtkEntries(dsOrderDetails))
				{
					setText(BankingApiMessages.getString("GeneralMessages.displayPtk")); //$NON-NLS-1$
					setEnabled(true);
					return;
				}
			}
		}
		setEnabled(false);
	}
}
