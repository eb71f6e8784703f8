package de.garvovio.ebics;

import de.garvovio.util.SystemUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * This parserClass is invoked to resolve a child element. It forwards all
 * events to the resolved parser.
 * <p>
 * An implementation may use the discrimination of child names as
 * it is allowed by xs:choice in ElementParser.
 */
public class ChildResolver extends ElementParser {

    public ChildResolver()
    {
    }

    /**
     * Adds a given child parser to the parsers managed.
     */
    public void addChild( ElementParser childParser)
    {
    	children.add(childParser);
    }
    
    /**
     * Adds a child parser for a given element type
     * @param uri Namespace URI (can be <code>null</code>)
     * @param localName Local name (never be <code>null</code>)
     * @param childClass Class of the target element type.
     */
    public void addChildDescriptor(String uri,
            String localName, Class<? extends BaseElement> childClass)
    {
        // A null uri matches any namespace, per the check in createChild.
        this.childDescriptors.add(new ChildDescriptor(uri, localName, childClass));
    }

    public List<String> getLocalNames()
    {
    	List<String> names = new ArrayList<String>();
    	for (ChildDescriptor desc: childDescriptors) {
    		names.add(desc.uri);
    	}
    	return names;
    }
    
    public void addChildDescriptorFromClass(Class<? extends BaseElement> childClass)
    {
    	try
        {
	    	// The class must declare static String fields URI and NAME. For static fields, get
	    	// ignores its argument. Any reflection failure goes to
	    	// SystemUtils.throwRuntimeException.
	    	Field uriField = childClass.getDeclaredField("URI");
	    	Field nameField = childClass.getDeclaredField("NAME");
	    	this.childDescriptors.add(new ChildDescriptor((String)uriField.get(childClass),
	    			(String)nameField.get(childClass), childClass));
        }
        catch (Exception e)
        {
      	   SystemUtils.throwRuntimeException(e);
        } 	
    }
    
    private static class ChildDescriptor
    {
        /* package */ ChildDescriptor(String uri,
                String localName, Class<? extends BaseElement> childClass)
        {
            this.uri = uri;
            this.localName = localName;
            this.type = childClass;
        }

        private final String uri;
        private final String localName;
        Class<? extends BaseElement> type;
    }
    
    
    
    /**
     * Resolves a namespace-aware element. 
     * This object forwards the startElement event to all parsers added previously.
     * Whenever the event is accepted, it is sticked as a target for subsequent
     * callbacks.
     */
    protected ElementParser createChild( String uri, String localName,
    	 String qname) throws SAXException {
    	
    	// Descriptors are tried before child parsers, in the order they were added, and the first
    	// one accepted wins.
    	for (final ChildDescriptor desc : childDescriptors)
        {
    		if (desc.uri != null && !desc.uri.equals(uri))
    		{
    			continue;
    		}
            if (!localName.equals(desc.localName))
            {
            	continue;
            }
            // allowChild(0) can still reject a descriptor whose names match, and the search then
            // continues.
            if (!allowChild(0))
            {
            	continue;
            }
			try {
	    		// Each match builds a new element through its no-argument constructor, which must
	    		// be accessible.
	    		return (currentChild = 
	    			desc.type.newInstance().createParser());
			} catch (Exception e) {
				SystemUtils.throwRuntimeException(e);
			}
        }

    	for (final ElementParser parser : children)
        {
    		ElementParser element = parser.createChild(uri, localName, qname);
    		// currentChild is overwritten on every attempt, so after a failed search it holds the
    		// last parser's null result.
    		currentChild = element;
    		if ((element != null)
                        && allowChild(0))
    		{
    			return currentChild;
    		}
    	}
    	// Having come here, no match has been successful
        return null;
    }
    
	protected BaseElement endElement() throws SAXException
	{
		checkLastMandatory(0);
		// Delegates to the parser chosen last, after checking mandatory slot 0.
		return currentChild.endElement();
	}

	private final List<ElementParser> children = new ArrayList<ElementParser>();

    private final List<ChildDescriptor> childDescriptors = new ArrayList<ChildDescriptor>();
    
	private ElementParser currentChild;
	
}
