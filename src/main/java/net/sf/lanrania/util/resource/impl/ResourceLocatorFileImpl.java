/*
 * Opens files under a given folder, giving null rather than failing when the name is not a regular
 * file.
 */
package net.sf.lanrania.util.resource.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.sf.lanrania.util.resource.ResourceLocator;

/**
 * Opens names inside a folder.
 */
public class ResourceLocatorFileImpl implements ResourceLocator {

	private final File directory;

	public ResourceLocatorFileImpl(File directory) {
		this.directory = directory;
	}

	@Override
	public InputStream open(String name) throws IOException {
		File file = new File(directory, name);
		// A directory and an absent path both give null, as the interface asks.
		return file.isFile() ? new FileInputStream(file) : null;
	}

}
