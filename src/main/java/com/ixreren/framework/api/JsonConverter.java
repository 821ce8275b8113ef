/*
 * Converts a JSON string into an object of type T.
 */
package com.ixreren.framework.api;

public interface JsonConverter<T> {
    T convert(String json);
}
