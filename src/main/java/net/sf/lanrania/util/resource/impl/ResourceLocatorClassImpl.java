package net.sf.lanrania.util.resource.impl;

import java.io.InputStream;

import net.sf.lanrania.util.resource.ResourceLocator;

/**
 * Opens names relative to the package of a class on the classpath.
 */
public class ResourceLocatorClassImpl implements ResourceLocator {

	private final Class<?> type;

	public ResourceLocatorClassImpl(Class<?> type) {
		this.type = type;
	}

	@Override
	public InputStream open(String name) {
		return type.getResourceAsStream(name);
	}

}
