package net.sf.lanrania.swagger.configuration;

public interface SwaggerConfiguration {

	/**
	 * Returns the text for the named configuration; SwaggerConfigurationSpi returns null when
	 * none exists.
	 */
	String getConfiguration(String name);

}
