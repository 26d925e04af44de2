/*
 * Callback deciding which fields and whole classes are left out of JSON conversion.
 */
package com.dorvaBex.libs.gson;

public interface ExclusionStrategy {
	boolean shouldSkipField(FieldAttributes field);

	boolean shouldSkipClass(Class<?> clazz);
}
