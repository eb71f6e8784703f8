package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.transfer.core.SendItem;

/**
 * Callbacks for additions, deletions and changes in a list of send items.
 */
public interface SendContentListener {
    
    /**
     * Informs the listener that a send item has been added.
     * 
     * @param sendItem item
     */
    void add(SendItem sendItem);

    /**
     * Informs the listener that a send item has been deleted.
     * 
     * @param sendItem item
     */
    void delete(SendItem sendItem);

    /**
     * Informs the listener that a send item has changed, so that the list of send items needs a
     * refresh.
     * 
     * @param sendItem item
     */
    void refresh(SendItem sendItem);

}
