/*
 * Checks SwaggerConfigurationCoupling end to end. A listed name yields a YAML swagger document
 * with one definition per entry, an unknown name yields null, and a listed but absent
 * configuration fails.
 */
package net.sf.lanrania.swagger.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import org.junit.jupiter.api.Test;

class SwaggerConfigurationCouplingTest {

	@Test
	void convertsListedConfigurationsIntoDefinitions() throws Exception {
		// The result is YAML text, so it is parsed with a YAML-backed ObjectMapper before it is
		// inspected as a tree.
		JsonNode document = new ObjectMapper(new YAMLFactory())
				.readTree(SwaggerConfigurationCoupling.getConfiguration("pets"));
		JsonNode definitions = document.get("definitions");
		assertEquals("string", definitions.at("/pet/properties/name/type").asText());
		assertEquals("integer", definitions.at("/owner/properties/id/type").asText());
		assertEquals("string", definitions.at("/Error/type").asText());
		assertEquals("2.0", document.get("swagger").asText());
		// The input's configurations list must not leak into the produced document.
		assertFalse(document.has("configurations"));
	}

	@Test
	void unknownNameGivesNull() {
		assertNull(SwaggerConfigurationCoupling.getConfiguration("unknown"));
	}

	@Test
	void missingConfigurationThrowsWithItsName() {
		IllegalStateException e = assertThrows(IllegalStateException.class,
				() -> SwaggerConfigurationCoupling.getConfiguration("broken"));
		// The exception message holds only the name of the missing configuration, here missing.
		assertEquals("missing", e.getMessage());
	}

}
