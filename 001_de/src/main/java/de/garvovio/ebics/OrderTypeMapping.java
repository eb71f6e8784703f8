package de.garvovio.ebics;

import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public abstract class OrderTypeMapping {
	
	protected final Map<OrderType2, ServiceEntry> secondaryByType = new HashMap<OrderType2, ServiceEntry>();
	protected final Map<ServiceEntry, OrderType2> secondaryByMessage = new HashMap<ServiceEntry, OrderType2>();
	
	protected final Map<OrderType2, ServiceEntry> primaryByType = new HashMap<OrderType2, ServiceEntry>();
	protected final Map<ServiceEntry, OrderType2> primaryByMessage = new HashMap<ServiceEntry, OrderType2>();
	
	protected static final String UNDERSCORE = "_";
	protected static final String COLON = ":";
	
	protected static char CODE_D = 'D';
	protected static char CODE_U = 'U';
	
	public OrderTypeMapping() {
		super();
	}

	public abstract String translateName(String name);
	
	/**
	 * Returns the defined primary (and active) message which is used for a given OrderType.
	 */
	public ServiceEntry getPrimaryMessage(OrderType2 ordType){
		return primaryByType.get(ordType);
	}
	
	/**
	 * Return the OrderType for a given primary active Message.
	 * 
	 * @param message
	 * @return the corresponding order type, or null if none is registered for that message
	 */
	public OrderType2 getPrimaryType(ServiceEntry message){
		return primaryByMessage.get(message);
	}
	
	/**
	 * Returns the defined secondary (activeable) message which is used for a given OrderType.
	 */
	public ServiceEntry getSecondaryMessage(OrderType2 ordType){
		return secondaryByType.get(ordType);
	}
	
	/**
	 * Return the OrderType for a given secondary activeable Message.
	 * 
	 * @param message
	 * @return the corresponding order type, or null if none is registered for that message
	 */
	public OrderType2 getSecondaryType(ServiceEntry message){
		return secondaryByMessage.get(message);
	}
	
	/**
	 * Sets a primary message for a order type. This will override the previous
	 * setting, if it exists.
	 * 
 	 * @param ordType
 	 * @param message
 	 * @return The previous message, registered for that order type.
 	 * @throws IllegalStateException if a different ordertype is registered to message.
 	 */
	public ServiceEntry putPrimary(OrderType2 ordType, ServiceEntry message){
		// Check, that this ServiceEntry has only one ordertype mapping
		OrderType2 oldType = primaryByMessage.put(message, ordType);
		if (oldType != null && ! oldType.equals(ordType)){
			primaryByMessage.put(message, oldType);
			throw new IllegalStateException("Mapping already exists to order type " + 
					oldType);
		}
		ServiceEntry result = primaryByType.put(ordType, message);
		if (result != null){
			primaryByMessage.remove(result);
		}
		return result;
	}
	
	/**
	 * Clears any primary mapping for an order type. 
	 * 
	 * @param ordType
	 * @return The previous mapping that has been removed.
	 */
	public ServiceEntry removePrimary(OrderType2 ordType){
		ServiceEntry result = primaryByType.remove(ordType);
		if (result != null){
			primaryByMessage.remove(result);
		}
		return result;
	}
	
	/**
	 * Sets a secondary message for a order type. This will override the previous
	 * setting, if it exists.
	 * 
 	 * @param ordType The impacted order type
 	 * @param message the message, which uses the order type
 	 * @return The previous message, registered for that order type.
 	 * @throws IllegalStateException if another ordertype is already registered to the message.
 	 */
	public ServiceEntry putSecondary(OrderType2 ordType, ServiceEntry message){
		// Check, that this ServiceEntry has only one ordertype mapping
		OrderType2 oldType = secondaryByMessage.put(message, ordType);
		if (oldType != null && ! oldType.equals(ordType)){
			secondaryByMessage.put(message, oldType);
			throw new IllegalStateException("Mapping already exists to order type " + 
					oldType);
		}
		ServiceEntry result = secondaryByType.put(ordType, message);
		if (result != null){
			secondaryByMessage.remove(result);
		}
		return result;
	}
	
	/**
	 * Clears any secondary mapping for an order type. 
	 * 
	 * @param ordType
	 * @return The previous mapping that has been removed.
	 */
	public ServiceEntry removeSecondary(OrderType2 ordType){
		ServiceEntry result = secondaryByType.remove(ordType);
		if (result != null){
			secondaryByMessage.remove(result);
		}
		return result;
	}
	
	protected void registerMapping(String service,
			String serviceScope, String serviceOption, String message, 
			String container, char primaryCode, String ebicsOrderType){
		ServiceName serviceName = new ServiceName(service);
		MsgName messageName = new MsgName(message);
		ServiceEntry serviceEntry = new ServiceEntry(serviceName, messageName);
		
		if (serviceScope != null){
			Scope scope = new Scope(serviceScope);
			serviceEntry.setScope(scope);
		}
		if (serviceOption != null){
			ServiceOption option = new ServiceOption(serviceOption);
			serviceEntry.setServiceOption(option);
		}
		if (container != null){
			ContainerType type = new ContainerType(container);
			Container2 real = new Container2(type);
			serviceEntry.setContainer(real);
		}
		OrderType2 ordType = new OrderType2(ebicsOrderType);
		if (primaryCode == 'U'){
			putSecondary(ordType, serviceEntry);
		}
		else{
			putPrimary(ordType, serviceEntry);
		}
		
	}

	protected void registerMappingWithVariant(String service,
			String serviceScope, String serviceOption, String message, 
			String variant, String version, String container,
			char CODE, String ebicsOrderType) {
		ServiceName serviceName = new ServiceName(service);
		MsgName messageName = new MsgName(message);
		if (variant != null){
			messageName.setVariant(new NumericCode(variant));
		}
		if (version != null){
			messageName.setVersion(new NumericCode(version));
		}
		ServiceEntry serviceEntry = new ServiceEntry(serviceName, messageName);
		
		if (serviceScope != null){
			Scope scope = new Scope(serviceScope);
			serviceEntry.setScope(scope);
		}
		if (serviceOption != null){
			ServiceOption option = new ServiceOption(serviceOption);
			serviceEntry.setServiceOption(option);
		}
		if (container != null){
			ContainerType type = new ContainerType(container);
			Container2 real = new Container2(type);
			serviceEntry.setContainer(real);
		}
		OrderType2 ordType = new OrderType2(ebicsOrderType);
		if (CODE == 'U'){
			putSecondary(ordType, serviceEntry);
		}
		else{
			putPrimary(ordType, serviceEntry);
		}
	}
	

	/**
	 * Checks, if the given String is a valid Service-String.
	 * 
	 * @return true, if the input String matches the custom EBICS-Syntax for the mapping to EBICS order types.
	 */
	public static boolean isBtfSyntax(String input){
		// Use RegExps
		if (input == null){
			return false;
		}
		else{
			return RegularExpressions.BTF_SERVICE_PATTERN.matches(input);
		}
	}
	
	public static ServiceEntry parseBtfFormat(String input) throws IllegalArgumentException{
		Matcher serviceMatch = RegularExpressions.BTF_SERVICE_PATTERN.getPattern().matcher(input);
		if (serviceMatch.matches()){
			ServiceEntry entry = new ServiceEntry(new ServiceName(serviceMatch.group("serviceName").toUpperCase()), new MsgName(serviceMatch.group("msgName").toLowerCase()));
			if (!StringUtils.isEmpty(serviceMatch.group("scope"))){
				Scope scope = new Scope(serviceMatch.group("scope").toUpperCase());
				entry.setScope(scope);
			}
			if (!StringUtils.isEmpty(serviceMatch.group("option"))){
				ServiceOption option = new ServiceOption(serviceMatch.group("option").toUpperCase());
				entry.setServiceOption(option);
			}
			if (!StringUtils.isEmpty(serviceMatch.group("variant"))){
				NumericCode variant = new NumericCode(serviceMatch.group("variant"));
				entry.getMsgName().setVariant(variant);
			}
			if (!StringUtils.isEmpty(serviceMatch.group("version"))){
				NumericCode version = new NumericCode(serviceMatch.group("version"));
				entry.getMsgName().setVersion(version);
			}
			if (!StringUtils.isEmpty(serviceMatch.group("format"))){
				MsgName.Format format = new MsgName.Format(serviceMatch.group("format").toUpperCase());
				entry.getMsgName().setFormat(format);
			}
			if (!StringUtils.isEmpty(serviceMatch.group("container"))){
				Container2 container = new Container2(new ContainerType(serviceMatch.group("container").toUpperCase()));
				entry.setContainer(container);
			}
			return entry;
		}
		else{
			throw new IllegalArgumentException("The given input \"" + input + "\" does not match the BL-Syntax for formatting to BTF.");
		}
	}	
	
	public static CacheKeyCodec parseBtfRequest(String input){
		CacheKeyCodec result = new CacheKeyCodec();
		result.loadFrom(parseBtfFormat(input));
		return result;
	}
	
	/**
	 * Create a String, which can be parsed by this class from the given arguments.
	 * Only the serviceName and the msgName are mandatory.
	 * The layout is "service:scope:option_msgName_container", where the
	 * "_msgName" part is msgName:variant:version:format.
	 * 
	 * Example: "parameterizedMail:xml:CH_AP:1:0:xml_MAIL"
	 */
	public static String buildBtfString(String serviceName, String scope, String serviceOption, String msgName,
			String msgVariant, String msgVersion, String container, String msgContainer){
		StringBuilder builder = new StringBuilder(serviceName);
		// Append service parameters
		boolean scopeSet = scope != null && !scope.isEmpty();
		if (scopeSet){
			builder.append(COLON);
			builder.append(scope);
		}
		if (serviceOption != null && !serviceOption.isEmpty()){
			if (!scopeSet){
				// The scope is not set, so we must leave a blank
				builder.append(COLON);
			}
			builder.append(COLON);
			builder.append(serviceOption);
		}
		builder.append(UNDERSCORE).append(msgName);
		// Append message parameters
		boolean variantSet = msgVariant != null && !msgVariant.isEmpty();
		if (variantSet){
			builder.append(COLON);
			builder.append(msgVariant);
		}
		if (msgVersion != null && !msgVersion.isEmpty()){
			if (!variantSet){
				// The variant is not set, so we must leave a blank
				builder.append(COLON);
			}
			builder.append(COLON);
			builder.append(msgVersion);
		}
		// Append message format
		if (container != null && !container.isEmpty()){
			boolean versionSet = msgVersion != null && !msgVersion.isEmpty();
			if (!versionSet){
				// msgVersion (and possibly msgVariant) is not set, so we must leave blanks, otherwise the String is interpreted incorrectly
				builder.append(COLON);
				if (msgVariant == null || msgVariant.isEmpty()){
					builder.append(COLON);
				}
			}
			builder.append(COLON);
			builder.append(container);
		}
		// Append container
		if (msgContainer != null && !msgContainer.isEmpty()){
			builder.append(UNDERSCORE);
			builder.append(msgContainer);
		}
		assert(isBtfSyntax(builder.toString()));
		return builder.toString();
	}
	
	public static String formatBtfString(ServiceEntry entry){
		StringBuilder builder = new StringBuilder(entry.getServiceName().getValue());
		Scope scope = entry.getScope();
		ServiceOption option = entry.getServiceOption();
		// Append service parameters
		if (scope != null && scope.getValue() != null){
			builder.append(COLON);
			builder.append(scope.getValue());
		}
		if (option != null && option.getValue() != null){
			if (scope == null || scope.getValue() == null){
				// The scope is not set, so we must leave a blank
				builder.append(COLON);
			}
			builder.append(COLON);
			builder.append(option.getValue());
		}
		MsgName msgName = entry.getMsgName();
		builder.append(UNDERSCORE).append(msgName.getValue());
		// Append message parameters
		NumericCode variant = msgName.getVariant();
		NumericCode version = msgName.getVersion();
		MsgName.Format msgFormat = msgName.getFormat();
		if (variant != null && variant.getValue() != null){
			builder.append(COLON);
			builder.append(variant.getValue());
		}
		if (version != null && version.getValue() != null){
			if (variant == null || variant.getValue() == null){
				// The variant is not set, so we must leave a blank
				builder.append(COLON);
			}
			builder.append(COLON);
			builder.append(version.getValue());
		}
		if (msgFormat != null && msgFormat.getValue() != null){
			if (version == null || version.getValue() == null){
				// version is not set, so we must leave a blank
				builder.append(COLON);
				if (variant == null || variant.getValue() == null){
					// variant is not set, so we must leave a blank as well
					builder.append(COLON);
				}
			}
			builder.append(COLON);
			builder.append(msgFormat.getValue());
		}
		// Append container 
		if (entry.getContainer() != null && entry.getContainer().getContainer() != null && entry.getContainer().getContainer().getValue() != null){
			builder.append(UNDERSCORE);
			builder.append(entry.getContainer().getContainer().getValue());
		}
		assert(isBtfSyntax(builder.toString()));
		return builder.toString();
	}

}
