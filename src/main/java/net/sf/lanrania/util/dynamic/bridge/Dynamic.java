package net.sf.lanrania.util.dynamic.bridge;

import javax.script.Invocable;
import javax.script.ScriptException;

/**
 * An evaluated script whose top-level functions are called by name.
 */
public class Dynamic {

	private final Invocable invocable;

	Dynamic(Invocable invocable) {
		this.invocable = invocable;
	}

	/**
	 * Returns the function's result as the caller's type; a script error becomes an
	 * IllegalStateException.
	 */
	@SuppressWarnings("unchecked")
	public <T> T typedExec(String name, Object[] args) {
		try {
			return (T) invocable.invokeFunction(name, args);
		} catch (ScriptException | NoSuchMethodException e) {
			throw new IllegalStateException(e);
		}
	}

}
