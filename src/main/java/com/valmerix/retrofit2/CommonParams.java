/*
 * The form fields of one server call. Built with new CommonParams.Builder().add(key, value)...build();
 * getMap() is what the ApiInterface methods post, toString() the same fields as JSON for the
 * request logs and error reports. Values are sent as text; a null value is sent empty.
 */
package com.valmerix.retrofit2;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParams {

    private final Map<String, String> map;

    private CommonParams(Builder builder) {
        this.map = builder.map;
    }

    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public String toString() {
        return new Gson().toJson(map);
    }

    public static class Builder {
        private final Map<String, String> map = new LinkedHashMap<>();

        public Builder add(String key, Object value) {
            map.put(key, value == null ? "" : String.valueOf(value));
            return this;
        }

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
