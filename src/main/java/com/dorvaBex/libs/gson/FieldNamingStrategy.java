/*
 * Maps a reflected Java field to the JSON member name used for it.
 */
package com.dorvaBex.libs.gson;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
	String translateName(Field field);
}
