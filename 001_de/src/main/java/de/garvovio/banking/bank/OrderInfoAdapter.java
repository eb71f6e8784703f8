/*
 * Adapts order type details to IWorkbenchAdapter, so workbench viewers can show each one with its
 * order type label and an up or down arrow icon.
 */
package de.garvovio.banking.bank;

import de.garvovio.ebics.OrderTypeDetails;
import de.garvovio.ebics.TransferType;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class OrderInfoAdapter implements IAdapterFactory
{
	static final private Class<?>[] LIST = new Class[] { IWorkbenchAdapter.class };

	/**
	 * One instance serves every request. It casts each object to OrderTypeDetails, so other types
	 * throw ClassCastException, and it reports no children and no parent.
	 */
	private IWorkbenchAdapter adapter = new IWorkbenchAdapter()
	{
		@Override
		public Object[] getChildren(Object o)
		{
			return null;
		}

		@Override
		public ImageDescriptor getImageDescriptor(Object object)
		{

			OrderTypeDetails details = (OrderTypeDetails) object;

			// Downloads get the bottom arrow, uploads the top arrow, and any other transfer type
			// no icon.
			if (details.getTransferType().equals(TransferType.DOWNLOAD))
			{
				return JFaceResources.getImageRegistry().getDescriptor("go-bottom.png");
			}
			else if (details.getTransferType().equals(TransferType.UPLOAD))
			{
				return JFaceResources.getImageRegistry().getDescriptor("go-top.png");
			}
			else
				return null;
		}

		@Override
		public String getLabel(Object o)
		{
			OrderTypeDetails details = (OrderTypeDetails) o;
			return details.getOrderType().getValue();
		}

		@Override
		public Object getParent(Object o)
		{
			return null;
		}
	};

	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType)
	{
		// adapterType is ignored; the registered list names only IWorkbenchAdapter.
		return adapter;
	}

	@Override
	public Class<?>[] getAdapterList()
	{
		return LIST;
	}
}
