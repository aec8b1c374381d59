/*
 * Wraps org.json reads and writes so that failures become defaults instead of checked
 * JSONExceptions. Getters return false, 0, 0.0, 0L or null when a key or index is missing or its
 * value cannot be converted. Parse methods return null for malformed text, and put methods drop
 * the entry silently. Callers cannot tell a stored default from an absent key, so results such as
 * parseJSONObject must be null-checked before use, as CustomAttachmentParser does.
 */
package app.unicorn.service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Returns false both for a stored false and for an absent or non-boolean value.
     */
    public static final boolean getBoolean(JSONObject jsonObj,
                                           String key) {
        boolean ret = false;
        try {
            ret = jsonObj.getBoolean(key);
        } catch (JSONException e) {
        }
        return ret;
    }

    public static final double getDouble(JSONObject jsonObj, String key) {
        double ret = 0.0;
        try {
            ret = jsonObj.getDouble(key);
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * Yields 0 on a missing or unconvertible value, so a stored 0 looks the same to the caller;
     * getDouble and getLong follow the same pattern.
     */
    public static final int getInt(JSONObject jsonObj, String key) {
        int ret = 0;
        try {
            ret = jsonObj.getInt(key);
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * Unlike most getters here, it checks for a null array first and uses optJSONArray, which
     * returns null instead of throwing when the element is absent or not an array.
     */
    public static JSONArray getArray(JSONArray jsonArr, int index) {
        if (jsonArr == null) {
            return null;
        }
        JSONArray array = null;
        array = jsonArr.optJSONArray(index);
        return array;
    }

    public static final JSONArray getJSONArray(JSONObject jsonObj,
                                               String key) {
        JSONArray ret = null;
        try {
            ret = jsonObj.getJSONArray(key);
        } catch (JSONException e) {
        }
        return ret;
    }

    public static final JSONObject getJSONObject(JSONObject jsonObj,
                                                 String key) {
        JSONObject ret = null;
        try {
            ret = jsonObj.getJSONObject(key);
        } catch (JSONException e) {
        }
        return ret;
    }

    public static final JSONObject getJSONObjectAt(JSONArray jsonArr,
                                                   int index) {
        JSONObject ret = null;
        try {
            ret = jsonArr.getJSONObject(index);
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * An index out of range or a non-numeric element gives 0L rather than an exception.
     */
    public static final long getLongAt(JSONArray jsonArr, int index) {
        long ret = 0L;
        try {
            ret = jsonArr.getLong(index);
        } catch (JSONException e) {
        }
        return ret;
    }

    public static final long getLong(JSONObject jsonObj, String key) {
        long ret = 0L;
        try {
            ret = jsonObj.getLong(key);
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * Returns the stored value through opt, so the caller gets whatever type is held, or null for
     * a null object or missing key; an explicit JSON null comes back as JSONObject.NULL, not Java
     * null.
     */
    public static Object getObject(JSONObject jsonObj, String key) {
        if (jsonObj == null) {
            return null;
        }
        return jsonObj.opt(key);
    }

    public static final String getStringAt(JSONArray jsonArr, int index) {
        String ret = null;
        try {
            ret = jsonArr.getString(index);
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * Null, not an empty string, marks a missing key, and CustomAttachmentParser passes that null
     * straight into its setters.
     */
    public static final String getString(JSONObject jsonObj,
                                         String key) {
        String ret = null;
        try {
            ret = jsonObj.getString(key);
        } catch (JSONException e) {

        }
        return ret;
    }

    /**
     * Returns null for malformed text, so one null check covers every parse failure.
     */
    public static final JSONObject parseJSONObject(String str) {
        JSONObject ret = null;
        try {
            ret = new JSONObject(str);
        } catch (JSONException e) {
        }
        return ret;
    }

    public static final JSONArray parseJSONArray(String str) {
        JSONArray arr = null;
        try {
            arr = new JSONArray(str);
        } catch (JSONException e) {
        }
        return arr;
    }

    /**
     * Builds a fresh HashMap by reading each key as a string. A failure midway is printed and the
     * partly filled map is returned, so the result can hold fewer entries than the object.
     */
    public static Map<String, String> toStringMap(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                map.put(key, jsonObj.getString(key));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Catches any Exception, so a failed append leaves the array unchanged and the caller gets no
     * signal.
     */
    public static void addToArray(JSONArray jsonArr, Object value) {
        try {
            jsonArr.put(value);
        } catch (Exception e) {
        }
    }

    /**
     * Each put overwrites an existing value for the key; if org.json rejects the entry, the object
     * is left without it and nothing is reported.
     */
    public static final void putInt(JSONObject jsonObj, String key,
                                    int value) {
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static final void putLong(JSONObject jsonObj, String key,
                                     long value) {
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
        }
    }

    /**
     * Catches any Exception rather than only JSONException, so a value org.json refuses is skipped
     * silently.
     */
    public static void putObject(JSONObject jsonObj, String key,
                                 Object value) {
        try {
            jsonObj.put(key, value);
        } catch (Exception e) {
        }
    }

    public static final void putString(JSONObject jsonObj, String key,
                                       String value) {
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static final void putArray(JSONObject jsonObj, String key,
                                      JSONArray value) {
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static final void putJSONObject(JSONObject jsonObj,
                                           String key, JSONObject value) {
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static final void putBoolean(JSONObject jsonObj, String key,
                                        boolean value) {
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
        }
    }
}
