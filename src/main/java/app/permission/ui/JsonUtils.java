/*
 * Thin wrappers around Gson and org.json that turn objects, lists and maps into JSON text and
 * back. Several methods catch every exception and return null, but formatJson, fromJsonType and
 * fromJsonList let parse errors propagate. Gson conversions use the shared static instance, except
 * formatJson and fromJsonType, which build their own.
 */
package app.permission.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
    public static Gson gson = new Gson();

    /**
     * Null or empty input gives null, and a key that appears nowhere in the text gives "". The
     * contains test runs on the raw text, so a key that appears only inside a value still reaches
     * getString, which throws, and the method returns null. Invalid JSON also returns null.
     */
    public static String getJsonString(String _json, String _key)
    {
        String result = null;
        if (TextUtils.isEmpty(_json))
            return result;

        if (!_json.contains(_key))
        {
            return "";
        }

        try
        {
            JSONObject jsonObject = new JSONObject(_json);
            result = jsonObject.getString(_key);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatJson(String _json)
    {
        // Invalid JSON throws from JsonParser.parseString instead of returning null.
        return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(_json));
    }

    public static <T> String listToJson(List<T> _list)
    {
        String result = null;
        try
        {
            result = gson.toJson(_list);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    public static String toJson(Object _object)
    {
        try
        {
            String result = gson.toJson(_object);
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String _json, Class<T> _class)
    {
        T result = null;
        try
        {
            result = gson.fromJson(_json, _class);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    public static <T> T fromJsonType(String _json, Type _type)
    {
        T result = null;
        // Unlike fromJson, this method does not catch parse errors, and it builds a new Gson on
        // every call.
        result = new Gson().fromJson(_json, _type);
        return result;
    }

    public static List<?> fromJsonList(String _json, Type _type)
    {
        List result = null;
        result = (List) gson.fromJson(_json, _type);
        return result;
    }

    public static HashMap<String, Object> jsonToHashMap(String _json)
    {
        HashMap<String, Object> result = null;
        // The anonymous TypeToken subclass keeps the generic type at runtime; with Object values,
        // Gson reads JSON numbers as Double and nested objects as maps.
        Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
        try
        {
            result = (HashMap<String, Object>) gson.fromJson(_json, type);
        }
        catch (Exception e)
        {
        }

        return result;
    }

    public static String mapToJson(Map<?, ?> _map)
    {

        String result = null;

        try
        {
            result = gson.toJson(_map);
        }
        catch (Exception e)
        {
        }

        return result;
    }
}
