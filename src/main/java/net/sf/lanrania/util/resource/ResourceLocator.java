package net.sf.lanrania.util.resource;

import java.io.IOException;
import java.io.InputStream;

public interface ResourceLocator {

	/**
	 * Opens the named resource, or returns null when there is none.
	 */
	InputStream open(String name) throws IOException;

}
