/*
 * Stand-in for the Google HTTP client's JsonFactory (com.google.api.client.json.JsonFactory): the
 * JSON parser a GoogleIdTokenVerifier is built with.
 */
package com.google.api.client.json;

public abstract class JsonFactory {
}
