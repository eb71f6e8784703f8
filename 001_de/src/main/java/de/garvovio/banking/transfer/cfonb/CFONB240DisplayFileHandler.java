package de.garvovio.banking.transfer.cfonb;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.format.ticket.CFONB240DisplayMessage;
import de.garvovio.format.ticket.CFONB240DisplayMessageGenerator;

import java.io.InputStream;

/** A handler for handling CFONB240 payment files.
 * In contrast to its parent class, this class can only handle CFONB240 payment files.
 * It can be used to sign and show information about CFONB240 files.
 */
public class CFONB240DisplayFileHandler extends BaseDisplayFileHandler {

    @Override
	public SigningInfo getSigningInfo(InputStream inputStream)
                               throws DisplayFileException, KnownFormatException {
        
        // No payment types are set, so the generator is not limited to any particular type here.
        CFONB240DisplayMessageGenerator msgGenerator = new CFONB240DisplayMessageGenerator();
        CFONB240DisplayMessage tgcMsg;
        try {
            tgcMsg = msgGenerator.getMessage(inputStream);
        } catch (Exception ex) {
            // Every exception from parsing, checked or not, is rethrown as DisplayFileException
            // with the cause kept.
            throw new DisplayFileException(
                "Error generating the display file of CFONB240 file!", ex); //$NON-NLS-1$
        }
        
        // Unlike CFONB160, no separate total or currency is passed; SigningInfo gets only the
        // message.
        return new SigningInfo(tgcMsg); 
    }

}
