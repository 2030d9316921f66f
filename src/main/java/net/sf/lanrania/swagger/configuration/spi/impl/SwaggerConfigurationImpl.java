/*
 * Turns a named swagger JSON document into YAML by running it through a JavaScript convert
 * function. The constructor reads convert.js through locator, then compiles and evaluates it once,
 * and keeps the result for every later call. getConfiguration loads name.json through locator and
 * reads its entities list. It loads one name.json per entity through configurationLocator and
 * passes the swagger text plus those strings to convert. The script's returned JSON string is
 * decoded by the codec and written back out as YAML, and any I/O or script failure is rethrown as
 * IllegalStateException.
 */
package net.sf.lanrania.swagger.configuration.spi.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.script.Compilable;
import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import net.sf.lanrania.swagger.configuration.spi.SwaggerConfiguration;
import net.sf.lanrania.util.json.JsonCodec;
import net.sf.lanrania.util.resource.ResourceLocator;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SwaggerConfigurationImpl implements SwaggerConfiguration {

    private static final Logger LOGGER = LogManager.getFormatterLogger(SwaggerConfigurationImpl.class);
    /**
     * Jackson mapper backed by YAMLFactory, so writeValueAsString emits YAML rather than JSON; it
     * is static and shared by all instances.
     */
    private static final ObjectMapper YAML_MAPPER = new ObjectMapper(new YAMLFactory());

    private static final String JS_FILENAME = "convert.js";

    private final Invocable invocable;
    /**
     * Result of evaluating the compiled script; convert is invoked as a method on this object, so
     * the script's evaluation must yield something exposing convert.
     */
    private final Object compiled;
    private final ResourceLocator locator;
    private final JsonCodec codec;
    /**
     * Source of the per-entity configuration files, kept apart from locator, which supplies the
     * script and the swagger documents.
     */
    private final ResourceLocator configurationLocator;

    public SwaggerConfigurationImpl(ResourceLocator configurationLocator,
                                    ResourceLocator locator,
                                    JsonCodec codec) {
        this.configurationLocator = configurationLocator;
        this.locator = locator;
        this.codec = codec;
        final ScriptEngine engine = new ScriptEngineManager().getEngineByExtension("js");

        // Both interfaces are needed, Compilable to compile the script once and Invocable to call
        // convert later; if no engine is found, getEngineByExtension gives null, which fails both
        // checks and also ends in the exception below.
        if (engine instanceof Compilable && engine instanceof Invocable) {
            this.invocable = (Invocable) engine;
            try {
                final String script = toString(JS_FILENAME);
                this.compiled = ((Compilable) engine).compile(script).eval();
            } catch (IOException | ScriptException e) {
                throw new IllegalStateException(e);
            }
        } else {
            throw new IllegalStateException("No Compilable | Invocable");
        }
    }

    @Override
    public String getConfiguration(final String name) {
        try {
            final String swagger = loadSwagger(name);
            // A missing swagger file yields null rather than an exception, whereas a missing
            // entity file fails inside parameters.
            if (swagger == null) return null;
            final Object[] parameters = parameters(swagger);
            LOGGER.trace("before script");
            // The parameters array goes in as one argument after swagger, so the script receives
            // two arguments rather than a spread list, and it must return a string for the cast.
            final String result = (String) invocable.invokeMethod(compiled, "convert", swagger, parameters);
            LOGGER.trace("after script");
            return YAML_MAPPER.writeValueAsString(codec.decode(result));
        } catch (IOException | NoSuchMethodException | ScriptException e) {
            throw new IllegalStateException(e);
        }
    }

    String[] parameters(String swagger) throws IOException {
        final Map<String, Object> conf = codec.decode(swagger);
        // Expects a top-level entities array of names. For example, entities ["user","order"]
        // gives a two-element array holding the text of user.json and order.json in that order.
        final List<String> entities = (List<String>) conf.get("entities");
        final String[] params = new String[entities.size()];
        int index = 0;
        for (final String name : entities) {
            final String string = loadConfiguration(name);
            // The exception message is only the entity name.
            if (string == null) throw new IllegalStateException(name);
            params[index] = string;
            index++;
        }
        return params;
    }

    String toString(final String filename) throws IOException {
        final InputStream inputStream = locator.open(filename);
        // Unlike load0, a missing resource here is an error rather than null.
        if (inputStream == null)
            throw new IllegalStateException("not found ".concat(filename));
        try {
            return IOUtils.toString(
                    new InputStreamReader(inputStream, StandardCharsets.UTF_8)
            );
        } finally {
            // A close failure is only logged so it cannot replace the read result or an exception
            // already thrown.
            try {
                inputStream.close();
            } catch (IOException e) {
                LOGGER.warn("On resource close", e);
            }
        }
    }

    String loadSwagger(final String name) throws IOException {
        // For name "pets" the file looked up is pets.json.
        final String filename = name.concat(".json");
        LOGGER.debug(filename);
        return load0(locator, filename);
    }

    String loadConfiguration(final String name) throws IOException {
        final String filename = name.concat(".json");
        LOGGER.debug(filename);
        return load0(configurationLocator, filename);
    }

    /**
     * Shared reader that returns null when the locator has no such resource and otherwise returns
     * the whole stream decoded as UTF-8.
     */
    String load0(ResourceLocator localLocator, final String filename) throws IOException {

        final InputStream inputStream = localLocator.open(filename);
        if (inputStream == null) return null;

        try {
            return IOUtils.toString(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                LOGGER.warn("on inputStream close", e);
            }
        }
    }

}
