/*
 * Turns a named Swagger JSON document into YAML by running a bundled JavaScript convert function
 * over it. When the class loads, it picks where Swagger files come from (system property, then
 * environment variable, else the classpath) and compiles convert.js once. A lookup reads
 * name.json, reads each file listed under that document's configurations key through the shared
 * configuration locator, and passes both to the script. It then re-encodes the script's JSON
 * output as YAML.
 */
package net.sf.lanrania.swagger.configuration.spi;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.sf.lanrania.configuration.ConfigurationCoupling;
import net.sf.lanrania.swagger.configuration.SwaggerConfiguration;
import net.sf.lanrania.swagger.configuration.SwaggerConfigurationCoupling;
import net.sf.lanrania.util.codec.bridge.CodecCoupling;
import net.sf.lanrania.util.dynamic.bridge.Dynamic;
import net.sf.lanrania.util.dynamic.bridge.DynamicFactoryCoupling;
import net.sf.lanrania.util.resource.ResourceLocator;
import net.sf.lanrania.util.resource.impl.ResourceLocatorClassImpl;
import net.sf.lanrania.util.resource.impl.ResourceLocatorFileImpl;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SwaggerConfigurationSpi implements SwaggerConfiguration {

	private static final Logger LOGGER = LogManager.getFormatterLogger(SwaggerConfigurationCoupling.class);

	private static final ObjectMapper YAML_MAPPER = new ObjectMapper(new YAMLFactory());

	private static final String JS_FILENAME = "convert.js";
	
	private static final String EXTENSION = "js";

	private static final String SUFFIX = ".json";

	/**
	 * Read first as a system property and then as an environment variable, so a non-empty property
	 * wins over the environment.
	 */
	private static final String ENVIRONMENT = "DIRECTORY_SWAGGER";

	/**
	 * Null means Swagger files are read from the classpath rather than from the file system; it is
	 * set only in the static block.
	 */
	private static File DIRECTORY;

	/**
	 * Compiled once from convert.js and shared by every instance, so every lookup runs the same
	 * script.
	 */
	private static final Dynamic DYNAMIC;

	private final ResourceLocator locator;

	static {
		assert JS_FILENAME.endsWith("." + EXTENSION);
		String temp = System.getProperty(ENVIRONMENT);
		if (temp != null && !temp.isEmpty()) {
			LOGGER.info("using " + ENVIRONMENT + " (prop): %s", temp);
			DIRECTORY = new File(temp);
		} else {
			temp = System.getenv(ENVIRONMENT);
			if (temp != null && !temp.isEmpty()) {
				LOGGER.info("using " + ENVIRONMENT + " (env): %s", temp);
				DIRECTORY = new File(temp);
			} else {
				LOGGER.info("No " + ENVIRONMENT + " defined, using default");
				DIRECTORY = null;
			}
		}
		// Resolved relative to this class's package; if it is missing, class initialisation fails
		// and no instance can be created.
		InputStream inputStream = SwaggerConfigurationSpi.class.getResourceAsStream(JS_FILENAME);
		if (inputStream == null)
			throw new IllegalStateException("File " + JS_FILENAME + " not found");
		try {
			DYNAMIC = DynamicFactoryCoupling.getByExtension(EXTENSION).createFrom(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				LOGGER.warn("On resource close", e);
			}
		}
	}

	public SwaggerConfigurationSpi() {
		if (DIRECTORY == null) {
			// Abajo necesito una clase en el paquete para buscar el recurso.
			locator = new ResourceLocatorClassImpl(SwaggerConfigurationCoupling.class);
		} else {
			locator = new ResourceLocatorFileImpl(DIRECTORY);
		}
	}

	@Override
	public String getConfiguration(String name) {
		try {
			String swagger = loadSwagger(name);
			// An unknown Swagger name yields null, whereas a missing referenced configuration
			// throws inside parameters.
			if (swagger == null)
				return null;
			Object[] parameters = parameters(swagger);
			LOGGER.trace("before script");
			// The script gets the raw Swagger text and an array holding one text per referenced
			// configuration, and its result is decoded as a JSON object.
			String result = DYNAMIC.typedExec("convert", new Object[]{ swagger, parameters });
			LOGGER.trace("after script");
			return YAML_MAPPER.writeValueAsString(CodecCoupling.jsonCodecBridge().decodeMap(result));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Keeps the list order: for configurations ["a", "b"] it returns the text of a.json and then
	 * b.json, read through the global configuration locator.
	 */
	String[] parameters(String swagger) throws IOException {
		Map<String, Object> conf = CodecCoupling.jsonCodecBridge().decodeMap(swagger);
		@SuppressWarnings("unchecked")
		List<String> configuration = (List<String>) conf.get("configurations");
		int size = configuration.size();
		String[] params = new String[size];
		for (int i = 0; i < size; i++) {
			String name = configuration.get(i);
			String string = loadConfiguration(name);
			if (string == null)
				throw new IllegalStateException(name);
			params[i] = string;
		}
		return params;
	}

	String toString(String filename) throws IOException {
		InputStream inputStream = locator.open(filename);
		if (inputStream == null)
			throw new IllegalStateException("not found ".concat(filename));
		return toString(inputStream);
	}

	String loadSwagger(String name) throws IOException {
		String filename = name.concat(SUFFIX);
		LOGGER.debug(filename);
		return load0(locator, filename);
	}

	String loadConfiguration(String name) throws IOException {
		String filename = name.concat(SUFFIX);
		LOGGER.debug(filename);
		return load0(ConfigurationCoupling.get().getLocator(), filename);
	}

	/**
	 * Returns null when the locator finds nothing; otherwise it returns the whole stream as text
	 * and closes the stream.
	 */
	String load0(ResourceLocator localLocator, String filename) throws IOException {
		InputStream inputStream = localLocator.open(filename);
		if (inputStream == null)
			return null;
		return toString(inputStream);
	}

	/**
	 * Reads the stream as UTF-8; a failure while closing is only logged, so it never replaces the
	 * text or an exception from the read.
	 */
	String toString(InputStream inputStream) throws IOException {
		try {
			return IOUtils.toString(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				LOGGER.warn("On resource close", e);
			}
		}
	}

}
