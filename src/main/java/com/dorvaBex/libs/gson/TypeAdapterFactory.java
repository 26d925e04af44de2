/*
 * Builds TypeAdapters on request for a given Gson instance and type token.
 */
package com.dorvaBex.libs.gson;

import com.dorvaBex.libs.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
	<T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
