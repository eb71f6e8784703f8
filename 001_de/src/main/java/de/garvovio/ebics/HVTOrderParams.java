/*
 * Extends the order parameters of OrderParams2 with an OrderFlags element holding FetchOptions and
 * a repeated Parameter list of name/value pairs. When printing, the parent's children come first,
 * then OrderFlags, then each Parameter. When parsing, createChild asks the parent first and only
 * then matches these two names in the parent namespace. The public constructors start with an
 * unmodifiable empty parameter list, while the no-argument constructor used for parsing starts
 * with a growable one that createChild appends to.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.xml.sax.SAXException;

public class HVTOrderParams extends OrderParams2
{
    private static final long serialVersionUID = 1L;

    private FetchOptions orderFlags;
    private List<NameValuePair> parameters;

    /**
     * Default constructor for deserialization.
     */
    @Deprecated
    public HVTOrderParams()
    {
        // A growable list is needed here because createChild adds each parsed Parameter to it.
        parameters = new ArrayList<>();
    }

    public HVTOrderParams(PartnerIdElement orderId, OrderType2 type, OrderId numOrder, FetchOptions orderFlags)
    {
        super(orderId, type, numOrder);
        this.orderFlags = orderFlags;
        // Collections.emptyList cannot be added to, so callers supply parameters through
        // setParameters.
        parameters = Collections.emptyList();
    }

    public HVTOrderParams(PartnerIdElement orderId, ServiceEntry message, OrderId numOrder, FetchOptions orderFlags)
    {
        super(orderId, message, numOrder);
        this.orderFlags = orderFlags;
        parameters = Collections.emptyList();
    }

    public FetchOptions getOrderFlags()
    {
        return orderFlags;
    }

    public List<NameValuePair> getParameters()
    {
        return parameters;
    }

    public void setParameters(List<NameValuePair> parameters)
    {
        this.parameters = parameters;
    }

    @Override
    public void printValue(XmlWriter writer)
    {
        super.printValue(writer);
        // orderFlags is dereferenced without a null check, so it must be set before printing.
        orderFlags.printOut("OrderFlags", writer);
        writer.writeChildren("Parameter", parameters);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
    {
        // The parent's children are tried first, so inherited elements are matched before
        // OrderFlags and Parameter.
        BaseElement child = super.createChild(parser, uri, name, qName);
        if (child != null)
            return child;
        if (parser.isParentUri(uri))
        {
            // OrderFlags is accepted at position 4. Parameter is accepted at position 5 through
            // allowOrIsChild, the form these classes use for elements that are appended to a list.
            if (name.equals("OrderFlags") && parser.allowChild(4))
            {
                return orderFlags = new FetchOptions();
            }
            if (name.equals("Parameter") && parser.allowOrIsChild(5))
            {
                NameValuePair parameter = new NameValuePair();
                parameters.add(parameter);
                return parameter;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 4, the OrderFlags position, as the last mandatory one, which leaves the Parameter
        // entries at 5 outside it.
        parser.checkLastMandatory(4);
    }

    @Override
    public String name()
    {
        return "HVTOrderParams";
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((orderFlags == null) ? 0 : orderFlags.hashCode());
        result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;
        if (!(obj instanceof HVTOrderParams))
            return false;
        HVTOrderParams other = (HVTOrderParams) obj;
        // Objects.equals treats two null fields as equal, matching the null handling in hashCode.
        return super.equals(obj) && Objects.equals(orderFlags, other.orderFlags)
                && Objects.equals(parameters, other.parameters);
    }
}
