/*
 * Holds a message reference and a process reference, each a MessageIdentification1, plus any
 * number of attached document names of up to 70 characters. Parsing fills the fields at positions
 * 0, 1 and 2, and printValue writes them back in that order.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class References4 extends BaseElement {

        private static final long serialVersionUID = 1L;


        private MessageIdentification1 msgId;

        public MessageIdentification1 getMsgId() {
            return msgId;
        }

        private MessageIdentification1 prcId;

        public MessageIdentification1 getPrcId() {
            return prcId;
        }

        /**
         * Starts empty with capacity 0. The getter hands out this live list, so callers add names
         * to it directly. The two-argument constructor leaves it empty.
         */
        private List<Max70Text> attchdDocNms = new ArrayList<Max70Text>(0);

        public List<Max70Text> getAttchdDocNms() {
            return attchdDocNms;
        }


    	/**
    	 * Constructor for class References4
    	 * @param msgId
    	 * @param prcId
    	 */

        public  References4( MessageIdentification1 msgId, MessageIdentification1 prcId) {
            this.msgId = msgId;
            this.prcId = prcId;
        }

    	/**
    	 * Constructor for class References4
    	 */
        public  References4() {
        }

		/**
		 * @return subelement or null if no further subelement according to schema is allowed
		 */

        @Override
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException
        {
            if (parser.isParentUri(uri)) {
                if ("MsgId" .equals(localName) && parser.allowChild(0)) {
                    return msgId = new MessageIdentification1();
                }
                if ("PrcId" .equals(localName) && parser.allowChild(1)) {
                    return prcId = new MessageIdentification1();
                }
                // allowOrIsChild lets position 2 repeat, so each AttchdDocNm adds a new entry. For
                // example, three such elements give a list of size 3, in document order.
                if ("AttchdDocNm" .equals(localName) && parser.allowOrIsChild(2)) {
                    final Max70Text newElement = new Max70Text();
                    attchdDocNms.add(newElement);
                    return newElement;
                }
            }

            return null;
        }

        /**
		 * validate current element for schema requirements and pass on to
		 * ElementParser for parsing remaining elements.
		 *
		 * @throws SAXException if data does not correspond to schema
		 */
        @Override
        protected void endElement(final ElementParser parser) throws SAXException
        {
			// Passes index 1, the position of PrcId, as the last mandatory child, so the repeating
			// names at position 2 lie beyond it.
			parser.checkLastMandatory(1);
        }

        @Override
        protected void printValue(final XmlWriter writer)
        {
            writer.writeElement(null, "MsgId", msgId);
            writer.writeElement(null, "PrcId", prcId);
            writer.writeElements(null, "AttchdDocNm", attchdDocNms);

        }
    }
