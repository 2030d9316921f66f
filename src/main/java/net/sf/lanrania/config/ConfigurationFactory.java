package net.sf.lanrania.config;

import java.io.File;

import net.sf.lanrania.util.resource.ResourceLocator;
import net.sf.lanrania.util.resource.impl.ResourceLocatorClassImpl;
import net.sf.lanrania.util.resource.impl.ResourceLocatorFileImpl;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfigurationFactory {

    private static final Logger LOGGER = LogManager.getFormatterLogger(ConfigurationFactory.class);

    private static final String ENVIRONMENT = "DIRECTORY_CONFIGURATION";

    /**
     * The locator of the entity configurations: the folder named by DIRECTORY_CONFIGURATION
     * (system property first, then environment variable, an empty value counts as unset), or
     * else the classpath beside this class.
     */
    public static ResourceLocator createLocator() {
        String directory = System.getProperty(ENVIRONMENT);
        if (directory == null || directory.isEmpty()) {
            directory = System.getenv(ENVIRONMENT);
        }
        if (directory == null || directory.isEmpty()) {
            LOGGER.info("No " + ENVIRONMENT + " defined, using default");
            return new ResourceLocatorClassImpl(ConfigurationFactory.class);
        }
        LOGGER.info("using " + ENVIRONMENT + ": %s", directory);
        return new ResourceLocatorFileImpl(new File(directory));
    }
}
