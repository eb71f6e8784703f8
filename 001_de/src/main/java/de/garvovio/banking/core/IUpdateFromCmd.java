package de.garvovio.banking.core;

/** Used to initiate an update from a command line.
 * 
 *
 */
public interface IUpdateFromCmd
{
    /** Inquire whether an update can be initiated or not, e.g. when the transaction
     * that it updates is not in the correct state yet.
     * 
     * @return is update possible?
     */
    boolean canUpdate();

    /** Initiate the update. */
    void runUpdate();
}
