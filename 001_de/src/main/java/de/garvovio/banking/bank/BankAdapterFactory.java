/*
 * Supplies one shared IWorkbenchAdapter that lets workbench viewers show Bank objects with their
 * name and image. getChildren returns elements only when the input is a Bank array, and getParent
 * returns no parent.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.core.Bank;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class BankAdapterFactory implements IAdapterFactory {

    private static final Class<?>[] LIST = new Class[] {
        IWorkbenchAdapter.class
    };
    
    private IWorkbenchAdapter adapter = new IWorkbenchAdapter() {

        public Object[] getChildren(Object o) {
            // A Bank array is its own list of children; any other input has none.
            if (o instanceof Bank[])
                return (Bank[]) o;
            
            return null;
        }

        public ImageDescriptor getImageDescriptor(Object object) {
            return ImageDescriptor.createFromImage(Bank.getImage((Bank)object));
        }

        public String getLabel(Object o) {
            return ((Bank)o).getName();
        }

        public Object getParent(Object o) {
            return null;
        }

    };

    /**
     * The requested type is ignored; the same adapter is returned for every object.
     */
    public Object getAdapter(Object adaptableObject, Class adapterType) {
        return adapter;        
    }

    public Class<?>[] getAdapterList() {
        return LIST;
    }

   

}
