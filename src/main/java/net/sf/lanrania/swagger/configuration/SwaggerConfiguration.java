package net.sf.lanrania.swagger.configuration;

public interface SwaggerConfiguration {

	/**
	 * Returns the text for the named configuration; the shown implementation returns null when
	 * none exists.
	 */
	String getConfiguration(String name);

}
