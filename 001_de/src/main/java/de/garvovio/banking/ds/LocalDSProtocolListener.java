/*
 * Refreshes all registered local DS tables whenever DS protocol processing for a bank finishes.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.ProtocolListenerDS;
import de.garvovio.banking.database.vo.BankSettings;

public class LocalDSProtocolListener extends ProtocolListenerDS {

    @Override
    public void processingDone(BankSettings bankSettings) {
        LocalContentProviderHelper.refreshLocalContentProvider();
    }

}
