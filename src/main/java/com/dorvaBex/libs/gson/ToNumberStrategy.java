/*
 * Decides which Number type a JSON number read from the stream becomes.
 */
package com.dorvaBex.libs.gson;

import com.dorvaBex.libs.gson.stream.JsonReader;

import java.io.IOException;

public interface ToNumberStrategy {
	Number readNumber(JsonReader in) throws IOException;
}
