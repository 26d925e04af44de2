/*
 * Custom hook turning a T into a JSON tree, optionally using the context.
 */
package com.dorvaBex.libs.gson;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {
	JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
