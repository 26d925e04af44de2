/*
 * Zero-argument factory that produces a T on each call to construct.
 */
package com.dorvaBex.libs.gson.internal;

public interface ObjectConstructor<T> {
	T construct();
}
