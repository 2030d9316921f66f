/*
 * Builds a SwaggerConfiguration by wiring a SwaggerConfigurationImpl with the locator from
 * ConfigurationFactory for entity files, a ResourceLocatorClassImpl given the impl class for
 * script and swagger files, and a new JsonCodecImpl.
 */
package net.sf.lanrania.swagger.configuration.spi;

import net.sf.lanrania.config.ConfigurationFactory;
import net.sf.lanrania.swagger.configuration.spi.impl.SwaggerConfigurationImpl;
import net.sf.lanrania.util.json.impl.JsonCodecImpl;
import net.sf.lanrania.util.resource.impl.ResourceLocatorClassImpl;

public class SwaggerConfigurationFactory {

    public static SwaggerConfiguration createConfiguration() {
        return new SwaggerConfigurationImpl(
                ConfigurationFactory.createLocator(),
                new ResourceLocatorClassImpl(SwaggerConfigurationImpl.class),
                new JsonCodecImpl()
        );
    }
}
