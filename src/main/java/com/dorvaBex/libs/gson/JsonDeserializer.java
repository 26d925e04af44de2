/*
 * Custom hook converting a JSON tree into a T for the requested type.
 */
package com.dorvaBex.libs.gson;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
	T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
