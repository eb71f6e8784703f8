/*
 * Models an element of four ISODate fields and two YesNoIndicator flags, each with its own getter
 * and setter. For each recognised start tag, createChild gives the ElementParser a fresh child to
 * fill, and printValue writes the six fields back in that same order. Only the no-argument
 * constructor exists, so callers build an empty instance and fill it through the setters. This
 * class does not override endElement, so closing the element runs BaseElement's own handling.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountContract3 extends BaseElement {

        private static final long serialVersionUID = 1L;


        private ISODate trgtGoLiveDt;

        public ISODate getTrgtGoLiveDt() {
            return trgtGoLiveDt;
        }

        public void setTrgtGoLiveDt(final ISODate trgtGoLiveDt) {
            this.trgtGoLiveDt = trgtGoLiveDt;
        }

        private ISODate trgtClsgDt;

        public ISODate getTrgtClsgDt() {
            return trgtClsgDt;
        }

        public void setTrgtClsgDt(final ISODate trgtClsgDt) {
            this.trgtClsgDt = trgtClsgDt;
        }

        private ISODate goLiveDt;

        public ISODate getGoLiveDt() {
            return goLiveDt;
        }

        public void setGoLiveDt(final ISODate goLiveDt) {
            this.goLiveDt = goLiveDt;
        }

        private ISODate clsgDt;

        public ISODate getClsgDt() {
            return clsgDt;
        }

        public void setClsgDt(final ISODate clsgDt) {
            this.clsgDt = clsgDt;
        }

        private YesNoIndicator urgcyFlg;

        public YesNoIndicator getUrgcyFlg() {
            return urgcyFlg;
        }

        public void setUrgcyFlg(final YesNoIndicator urgcyFlg) {
            this.urgcyFlg = urgcyFlg;
        }

        private YesNoIndicator rmvlInd;

        public YesNoIndicator getRmvlInd() {
            return rmvlInd;
        }

        public void setRmvlInd(final YesNoIndicator rmvlInd) {
            this.rmvlInd = rmvlInd;
        }


		/**
		 * @return subelement or null if no further subelement according to schema is allowed
		 */

        @Override
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException
        {
            // Tags that fail parser.isParentUri, and local names not listed below, fall through to
            // the final null.
            if (parser.isParentUri(uri)) {
                if ("TrgtGoLiveDt" .equals(localName) && parser.allowChild(0)) {
                    // A repeated TrgtGoLiveDt that the parser accepts replaces the earlier object,
                    // because the field holds just one value.
                    return trgtGoLiveDt = new ISODate();
                }
                // From here on the second argument is the element's position, 1 through 5 down
                // this list, which matches the order that printValue uses.
                if ("TrgtClsgDt" .equals(localName) && parser.allowChild(-1, 1)) {
                    return trgtClsgDt = new ISODate();
                }
                if ("GoLiveDt" .equals(localName) && parser.allowChild(-1, 2)) {
                    return goLiveDt = new ISODate();
                }
                if ("ClsgDt" .equals(localName) && parser.allowChild(-1, 3)) {
                    return clsgDt = new ISODate();
                }
                if ("UrgcyFlg" .equals(localName) && parser.allowChild(-1, 4)) {
                    return urgcyFlg = new YesNoIndicator();
                }
                if ("RmvlInd" .equals(localName) && parser.allowChild(-1, 5)) {
                    return rmvlInd = new YesNoIndicator();
                }
            }

            return null;
        }

        @Override
        protected void printValue(final XmlWriter writer)
        {
            // Fields are written in the order of the indices in createChild, from TrgtGoLiveDt at
            // 0 to RmvlInd at 5, so keep the two lists aligned.
            writer.writeElement(null, "TrgtGoLiveDt", trgtGoLiveDt);
            writer.writeElement(null, "TrgtClsgDt", trgtClsgDt);
            writer.writeElement(null, "GoLiveDt", goLiveDt);
            writer.writeElement(null, "ClsgDt", clsgDt);
            writer.writeElement(null, "UrgcyFlg", urgcyFlg);
            writer.writeElement(null, "RmvlInd", rmvlInd);

        }
    }
