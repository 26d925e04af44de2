/*
 * Type adapter that exposes, through getSerializationDelegate, the adapter it hands serialization
 * to.
 */
package com.dorvaBex.libs.gson.internal.bind;

import com.dorvaBex.libs.gson.TypeAdapter;

public abstract class SerializationDelegatingTypeAdapter<T> extends TypeAdapter<T> {
	public abstract TypeAdapter<T> getSerializationDelegate();
}
