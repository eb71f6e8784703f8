package de.garvovio.ebics;

/**
 * List value that creates its new items as instances of the given class.
 */
public class ClassInstanceList<E extends BaseElement> extends ListValue<E> {
	private static final long serialVersionUID = 1L;
	private final Class<E> elementClass;

	public ClassInstanceList(Class<E> elementClass) {
		this.elementClass = elementClass;
	}

	/**
	 * Needs an accessible no-argument constructor on elementClass, and any failure is rethrown
	 * unchecked.
	 */
	@Override
	protected E newItem() {
		try {
			return elementClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
