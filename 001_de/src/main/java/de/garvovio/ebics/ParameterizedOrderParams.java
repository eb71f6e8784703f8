/*
 * Order parameters without a SignatureFlag child: createChild accepts Service, DateRange and
 * repeated Parameter elements at position indexes 0 to 2. equals and hashCode compare fileName,
 * service, signature flag, date range, and the parameter list by name and value in list order, so
 * the same parameters in a different order make two instances unequal.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class ParameterizedOrderParams extends OrderParams {
    private static final long serialVersionUID = 1L;


    public ParameterizedOrderParams(ServiceEntry service) {
        super(service);
    }

    @Deprecated
    public ParameterizedOrderParams() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(nsUri)) {
            if ("Service".equals(localName) && parser.allowChild(0)) {
                return service = new ServiceEntry();
            } else if ("DateRange".equals(localName) && parser.allowChild(1)) {
                return dateRange = new DateRange();
            } else if ("Parameter".equals(localName) && parser.allowOrIsChild(0, 2)) {
                Parameter newParam = new Parameter();
                parameters.add(newParam);
                return newParam;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Folds the four fields with prime 31; with all four null and no parameters, the method
        // returns 0 * 31 + 1 = 1.
        int result = (((getFileName() == null ? 0 : getFileName().hashCode()) * prime
                + (getService() == null ? 0 : getService().hashCode())) * prime
                + (getSignatureFlag() == null ? 0 : getSignatureFlag().hashCode())) * prime
                + (getDateRange() == null ? 0 : getDateRange().hashCode());
        int parametersHash = 1;
        for (Parameter p : getParameters()) {
            // Each parameter adds 31 * (31 + nameHash) + valueHash, so reordering parameters
            // changes the hash just as it changes equality.
            parametersHash = prime * parametersHash + (prime * (prime * 1 + (p.getName() == null ? 0 : p.getName().hashCode())) + (p.getValue() ==
                    null ? 0 : p.getValue().hashCode()));
        }
        return result * prime + parametersHash;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof lets subclasses such as BtdOrderParams compare equal to this type when their
        // contents match.
        if (!(obj instanceof ParameterizedOrderParams)) {
            return false;
        }
        ParameterizedOrderParams other = (ParameterizedOrderParams) obj;
        // Checking sizes first keeps the pairwise loop below from indexing past the other list.
        if (getParameters().size() != other.getParameters().size()) {
            return false;
        }
        for (int i = 0; i < getParameters().size(); i++) {
            Parameter param = getParameters().get(i);
            Parameter otherParam = other.getParameters().get(i);
            if (!de.garvovio.util.Objects.equals(param.getName(), otherParam.getName()) || !de.garvovio.util.Objects.equals(
                    param.getValue(), otherParam.getValue())) {
                return false;
            }
        }
        return de.garvovio.util.Objects.equals(getFileName(), other.getFileName()) &&
            de.garvovio.util.Objects.equals(getService(), other.getService()) &&
            de.garvovio.util.Objects.equals(getSignatureFlag(), other.getSignatureFlag()) &&
            de.garvovio.util.Objects.equals(getDateRange(), other.getDateRange());
    }


}
