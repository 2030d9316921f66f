package net.sf.lanrania.util.dynamic.bridge;

import java.io.Reader;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Creates Dynamic instances with the javax.script engine for a file extension.
 */
public class DynamicFactoryCoupling {

	private final String extension;

	private DynamicFactoryCoupling(String extension) {
		this.extension = extension;
	}

	public static DynamicFactoryCoupling getByExtension(String extension) {
		return new DynamicFactoryCoupling(extension);
	}

	/**
	 * Evaluates the script in a new engine; a script error becomes an IllegalStateException.
	 */
	public Dynamic createFrom(Reader reader) {
		ScriptEngine engine = new ScriptEngineManager().getEngineByExtension(extension);
		try {
			engine.eval(reader);
		} catch (ScriptException e) {
			throw new IllegalStateException(e);
		}
		return new Dynamic((Invocable) engine);
	}

}
