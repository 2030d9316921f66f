/*
 * Shares a single resource locator across the process through one instance built eagerly.
 */
package net.sf.lanrania.configuration;

import net.sf.lanrania.config.ConfigurationFactory;
import net.sf.lanrania.util.resource.ResourceLocator;

public class ConfigurationCoupling {

	private static final ConfigurationCoupling INSTANCE = new ConfigurationCoupling();

	/**
	 * Chosen once at class initialization, so later changes to DIRECTORY_CONFIGURATION are not
	 * seen here.
	 */
	private final ResourceLocator locator = ConfigurationFactory.createLocator();

	public static ConfigurationCoupling get() {
		return INSTANCE;
	}

	public ResourceLocator getLocator() {
		return locator;
	}

}
