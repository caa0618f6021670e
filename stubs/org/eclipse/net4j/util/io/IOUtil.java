// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.io;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {

	private IOUtil() {
	}

	public static void closeSilent(Closeable closeable) {
		// Runtime exceptions escape here, unlike Net4j, which catches every exception and returns
		// it.
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			// ignored, as the name says
		}
	}
}
