/*
 * Stand-in for the Google HTTP client's HttpTransport (com.google.api.client.http.HttpTransport):
 * the transport a GoogleIdTokenVerifier is built with. The stand-in verifier fetches no keys, so it
 * carries nothing.
 */
package com.google.api.client.http;

public abstract class HttpTransport {
}
