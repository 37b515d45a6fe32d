/*
 * Stand-in for the Google HTTP client's GsonFactory (com.google.api.client.json.gson.GsonFactory):
 * the Gson-backed JsonFactory, one shared instance.
 */
package com.google.api.client.json.gson;

import com.google.api.client.json.JsonFactory;

public class GsonFactory extends JsonFactory {

    private static final GsonFactory INSTANCE = new GsonFactory();

    public static GsonFactory getDefaultInstance() {
        return INSTANCE;
    }
}
