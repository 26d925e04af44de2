/*
 * Lets custom serializers convert nested objects, with or without an explicit type.
 */
package com.dorvaBex.libs.gson;

import java.lang.reflect.Type;

public interface JsonSerializationContext {
	JsonElement serialize(Object src);

	JsonElement serialize(Object src, Type typeOfSrc);
}
