package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.ptk2.PTKEntry;

/**
 * Told by {@link ProtocolProcessing} of every new customer protocol entry of a bank.
 */
public interface ProtocolListener {

    void newPTK(BankSettings bank, PTKEntry entry, PtkEntry ptkDbEntry);

    void newHAC30(BankSettings bank, HAC30Entry entry, HacEntry hacDbEntry);

    /**
     * Called once all new entries of one protocol were handed out.
     */
    void processingDone(BankSettings bank);
}
