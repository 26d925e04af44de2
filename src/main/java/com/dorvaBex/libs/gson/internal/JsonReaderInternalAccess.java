/*
 * Static hook that tells a JsonReader to treat the pending property name as a value. INSTANCE is a
 * mutable static and must hold an implementation before it is used.
 */
package com.dorvaBex.libs.gson.internal;

import com.dorvaBex.libs.gson.stream.JsonReader;

import java.io.IOException;

public abstract class JsonReaderInternalAccess {
	public static JsonReaderInternalAccess INSTANCE;

	public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
