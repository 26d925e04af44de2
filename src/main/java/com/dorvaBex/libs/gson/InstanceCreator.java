/*
 * Supplies an instance of the requested type for deserialization to fill in.
 */
package com.dorvaBex.libs.gson;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {
	T createInstance(Type type);
}
