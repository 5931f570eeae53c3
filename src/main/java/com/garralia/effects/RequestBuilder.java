package com.garralia.effects;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Body of the promoted-list request: a JSON object with the request type and the package name. */
public final class RequestBuilder {

  public static String build(String type, String packageName) {
    Map<String, String> values = new HashMap<String, String>();
    values.put("type", type);
    values.put("package", packageName);
    return new JSONObject(values).toString();
  }
}
