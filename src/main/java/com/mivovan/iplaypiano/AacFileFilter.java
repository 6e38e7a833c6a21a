/*
 * Accepts a file when its name ends with the suffix given at construction; the match is
 * case-sensitive and the directory argument is ignored.
 */
package com.mivovan.iplaypiano;

import java.io.File;
import java.io.FilenameFilter;

final class AacFileFilter implements FilenameFilter {

	private final String	suffix;

	AacFileFilter(final String suffix) {
		this.suffix = suffix;
	}

	@Override
	public final boolean accept(final File dir, final String filename) {
		return filename.endsWith(suffix);
	}
}
