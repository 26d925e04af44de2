/*
 * Kinds of token a JSON stream reader can report, ending with END_DOCUMENT.
 */
package com.dorvaBex.libs.gson.stream;

public enum JsonToken {

	BEGIN_ARRAY,

	END_ARRAY,

	BEGIN_OBJECT,

	END_OBJECT,

	NAME,

	STRING,

	NUMBER,

	BOOLEAN,

	NULL,

	END_DOCUMENT;
}
