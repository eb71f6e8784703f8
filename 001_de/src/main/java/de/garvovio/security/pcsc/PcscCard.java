/*
 * Wraps one PC/SC card connection: native methods do the transport, checkedCommand adds
 * status-word checking on top of command, and getData builds a request that goes through
 * checkedCommand. The connection lives in handle and context, which a protected copy constructor
 * hands over to a subclass object, and the reader's feature list is fetched once and then cached.
 */
package de.garvovio.security.pcsc;

import de.garvovio.util.HexTool;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

public class PcscCard {

    public enum Feature {
        NULL,
        VERIFY_PIN_START,
        VERIFY_PIN_FINISH,
        MODIFY_PIN_START,
        MODIFY_PIN_FINISH,
        GET_KEY_PRESSED,
        VERIFY_PIN_DIRECT,
        MODIFY_PIN_DIRECT,
        MCT_READER_DIRECT,
        MCT_UNIVERSAL,
        IFD_PIN_PROPERTIES,
        ABORT,
        SET_SPE_MESSAGE,
        VERIFY_PIN_DIRECT_APP_ID,
        MODIFY_PIN_DIRECT_APP_ID,
        WRITE_DISPLAY,
        GET_KEY,
        IFD_DISPLAY_PROPERTIES,
        GET_TLV_PROPERTIES,
        CCID_ESC_COMMAND;
    }

    long handle;
    PcscContext context;

    private PcscProtocol protocol;
    private Map<Feature, Long> features;

    /**
     * Takes over the connection of card by copying handle, context and protocol, then sets the
     * source's handle to 0 so the two objects no longer share it; the feature cache is not copied
     * and is fetched again on demand.
     */
    protected PcscCard(PcscCard card) {
        this.handle = card.handle;
        this.context = card.context;
        this.protocol = card.protocol;
        card.handle = 0;
    }

    public final native void close(PcscDisconnect disconnect) throws PcscException;

    public final native byte[] getAtr() throws PcscException;

    public PcscProtocol getProtocol() {
        return protocol;
    }

    /**
     * The first call fetches the map through the native features method and caches it; only the
     * keys are returned.
     */
    public Set<Feature> getFeatures() throws PcscException {
        if (features == null) {
            features = features();
        }
        return features.keySet();
    }

    public native byte[] getAttribute(PcscAttribute id) throws PcscException;

    private native Map<Feature,Long> features() throws PcscException;

    public native byte[] command(byte[] capdu) throws PcscException;

    private native byte[] control(long controlCode, byte[] sendBuffer) throws PcscException;

    /**
     * Transmit command and return response.
     * An SeccosException is thrown if the response status word does not equal 0x9000 to indicate success.
     */
    public byte[] checkedCommand(byte[] capdu) throws SeccosException, PcscException {
        byte[] rapdu = command(capdu);
        if (rapdu.length < 2)
            throw new SeccosException("Response to short (" + rapdu.length + " bytes)");
        // Success is the status word 90 00 in the last two bytes, and those bytes stay in the
        // returned array.
        if (rapdu[rapdu.length - 2] == (byte)0x90 && rapdu[rapdu.length - 1] == 0x00)
            return rapdu;
        String sw;
        try {
            // The last two bytes, as hex, are the key into a resource bundle named after
            // SeccosException; if the bundle or the key is missing, the text becomes Unknown
            // error.
            sw = ResourceBundle.getBundle(SeccosException.class.getName()).getString(HexTool.toHex(rapdu, rapdu.length - 2, 2));
        }
        catch (MissingResourceException ex) {
            sw = "Unknown error";
            ex.printStackTrace();
        }
        throw new SeccosException(sw, capdu, rapdu);
    }

    public byte[] getData(int objectType) throws SeccosException, PcscException {
        byte[] output = new byte[5];
        // Builds a GET DATA request: objectType's high byte goes to P1 and its low byte to P2, so
        // 0x9F7F gives P1 0x9F and P2 0x7F, while the class and length bytes stay 0.
        output[1] = (byte) 0xCA;
        output[2] = (byte) (objectType >> 8);
        output[3] = (byte) objectType;
        return checkedCommand(output);
    }

}
