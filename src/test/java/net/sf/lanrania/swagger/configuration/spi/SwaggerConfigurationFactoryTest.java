/*
 * Exercises the same conversion through the SwaggerConfiguration that the factory creates, plus
 * ConfigurationFactory's choice of locator. The pets name must produce definitions, unknown must
 * give null, and broken must throw with the name of its missing entity. The last test points the
 * locator at a folder by setting a system property.
 */
package net.sf.lanrania.swagger.configuration.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.io.InputStream;

import net.sf.lanrania.config.ConfigurationFactory;
import net.sf.lanrania.util.resource.ResourceLocator;

import org.junit.jupiter.api.Test;

class SwaggerConfigurationFactoryTest {

    /**
     * Built once per test, since JUnit Jupiter creates a new test instance for each method by
     * default.
     */
    private final SwaggerConfiguration configuration = SwaggerConfigurationFactory.createConfiguration();

    @Test
    void convertsListedEntitiesIntoDefinitions() throws Exception {
        final JsonNode document = new ObjectMapper(new YAMLFactory())
                .readTree(configuration.getConfiguration("pets"));
        final JsonNode definitions = document.get("definitions");
        assertEquals("string", definitions.at("/pet/properties/name/type").asText());
        assertEquals("integer", definitions.at("/owner/properties/id/type").asText());
        assertEquals("string", definitions.at("/Error/type").asText());
        // The entities list must stay out of the output.
        assertFalse(document.has("entities"));
    }

    @Test
    void unknownNameGivesNull() {
        assertNull(configuration.getConfiguration("unknown"));
    }

    @Test
    void missingEntityThrowsWithItsName() {
        final IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> configuration.getConfiguration("broken"));
        assertEquals("missing", e.getMessage());
    }

    @Test
    void configurationDirectoryPropertyPointsTheLocatorAtThatFolder() throws Exception {
        // The relative path resolves against the working directory, so owner.json must sit in an
        // example folder there.
        System.setProperty("DIRECTORY_CONFIGURATION", "example");
        try {
            final ResourceLocator locator = ConfigurationFactory.createLocator();
            try (InputStream inputStream = locator.open("owner.json")) {
                assertNotNull(inputStream);
            }
            // A name with no matching file gives null rather than an exception.
            assertNull(locator.open("missing.json"));
        } finally {
            // Cleared in finally so that a failed assertion does not leave later createLocator
            // calls reading the example folder.
            System.clearProperty("DIRECTORY_CONFIGURATION");
        }
    }
}
