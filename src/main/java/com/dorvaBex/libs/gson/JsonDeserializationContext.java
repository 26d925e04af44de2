/*
 * Given to custom deserializers so nested elements can go back through normal conversion.
 */
package com.dorvaBex.libs.gson;

import java.lang.reflect.Type;

public interface JsonDeserializationContext {
	<T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
