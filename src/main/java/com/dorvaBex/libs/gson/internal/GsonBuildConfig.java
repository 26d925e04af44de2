/*
 * Holds the bundled library's version string; the private constructor prevents instances.
 */
package com.dorvaBex.libs.gson.internal;

public final class GsonBuildConfig {
	public static final String VERSION = "2.10.1";

	private GsonBuildConfig() {
	}
}
