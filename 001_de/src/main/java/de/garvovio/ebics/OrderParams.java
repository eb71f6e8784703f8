/*
 * Parses and prints the order parameters of an EBICS request: a fileName attribute, a Service
 * entry, a SignatureFlag, a DateRange and any number of Parameter children. createChild creates
 * each child into its field while the parser checks its position. setAttributes and addAttributes
 * carry the file name both ways, and printValue writes the children back in the order Service,
 * SignatureFlag, DateRange, Parameter. findParameterType scans the collected parameters by name.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OrderParams extends BaseElement {
    private static final long serialVersionUID = 1L;

    private BoundedString fileName;

    public BoundedString getFileName() {
        return fileName;
    }

    public void setFileName(BoundedString fileName) {
        this.fileName = fileName;
    }

    protected ServiceEntry service;

    protected EdsRequest signatureFlag;

    protected DateRange dateRange;

    public ServiceEntry getService() {
        return service;
    }

    public EdsRequest getSignatureFlag() {
        return signatureFlag;
    }

    public void setSignatureFlag(EdsRequest signatureFlag) {
        this.signatureFlag = signatureFlag;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * Returned directly by getParameters, so callers add or remove parameters on this list itself.
     */
    protected final List<Parameter> parameters = new ArrayList<Parameter>(0);

    public List<Parameter> getParameters() {
        return parameters;
    }

    /**
     * Returns the value of the first parameter with the specified name.
     *  
     * @param parameterName Parameter name 
     * @return Parameter value or the empty value if not found.
     */
    public Parameter.TypedValue findParameterType(String parameterName) {
        // parameterName must not be null. The first parameter with that name wins, and
        // Parameter.TypedValue.EMPTY rather than null is returned when none matches.
        for (Parameter parameter : parameters) {
            if (parameterName.equals(parameter.getName().getValue())) {
                return parameter.getValue();
            }
        }
        return Parameter.TypedValue.EMPTY;
    }

    public OrderParams(ServiceEntry service) {
        super();
        this.service = service;
    }

    /**
     * Leaves service null until parsing fills it through createChild.
     */
    @Deprecated
    public OrderParams() {
        super();
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(nsUri)) {
            if ("Service".equals(localName) && parser.allowChild(0)) {
                return service = new ServiceEntry();
            } else if ("SignatureFlag".equals(localName) && parser.allowChild(1)) {
                return signatureFlag = new EdsRequest();
            } else if ("DateRange".equals(localName) && parser.allowChild(0, 2)) {
                return dateRange = new DateRange();
            } else if ("Parameter".equals(localName) && parser.allowOrIsChild(0, 3)) {
                Parameter newParam = new Parameter();
                parameters.add(newParam);
                return newParam;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 0, the Service position.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Service", service);
        writer.writeNamespacedElement(null, "SignatureFlag", signatureFlag);
        writer.writeNamespacedElement(null, "DateRange", dateRange);
        writer.writeElements(null, "Parameter", parameters);
    }

    @Override
    protected void addAttributes(XmlWriter writer) {
        super.addAttributes(writer);
        // Written after the inherited attributes, mirroring setAttributes.
        writer.writeAttributeValue("fileName", fileName);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        super.setAttributes(attributes);
        // Reads fileName as a BoundedString after the inherited attributes.
        fileName = attributes.parseAttribute("fileName", BoundedString.class);
    }
}
