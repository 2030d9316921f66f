/*
 * Declares one lookup that returns a configuration string for a given name.
 */
package net.sf.lanrania.swagger.configuration.spi;

public interface SwaggerConfiguration {

    String getConfiguration(String name);
}
