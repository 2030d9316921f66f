/*
 * Gives static access to configuration lookups, forwarding each one to a single
 * SwaggerConfigurationSpi instance created when the class loads.
 */
package net.sf.lanrania.swagger.configuration;

import net.sf.lanrania.swagger.configuration.spi.SwaggerConfigurationSpi;

public class SwaggerConfigurationCoupling {

	private static final SwaggerConfiguration CONFIGURATION = new SwaggerConfigurationSpi();

	public static String getConfiguration(String name) {
		return CONFIGURATION.getConfiguration(name);
	}

}
