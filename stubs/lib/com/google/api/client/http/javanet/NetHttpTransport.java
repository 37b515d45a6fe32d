/*
 * Stand-in for the Google HTTP client's NetHttpTransport
 * (com.google.api.client.http.javanet.NetHttpTransport): the HttpURLConnection transport the app
 * hands the ID-token verifier.
 */
package com.google.api.client.http.javanet;

import com.google.api.client.http.HttpTransport;

public class NetHttpTransport extends HttpTransport {
}
