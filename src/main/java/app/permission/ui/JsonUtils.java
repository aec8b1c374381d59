package app.permission.ui;

import android.text.TextUtils;

import h.k.b.b0.a;
import h.k.b.f;
import h.k.b.g_2;
import h.k.b.q;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the shared gson instance. The list, map, fromJson and hash-map helpers swallow failures
 * and return null. fromJsonType and fromJsonList let parse exceptions reach the caller.
 */
public class JsonUtils
{
    public static f gson = new f();

    /**
     * Returns null for null or empty input, "" when the key text appears nowhere in the string,
     * and null when parsing fails. The contains check looks at the raw text, so a key found only
     * in a value or a nested object passes it and then yields null.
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
        return new g_2().x().d().y(new q().c(_json));
    }

    public static <T> String listToJson(List<T> _list)
    {
        String result = null;
        try
        {
            result = gson.z(_list);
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
            String result = gson.z(_object);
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
            result = gson.n(_json, _class);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    public static <T> T fromJsonType(String _json, Type _type)
    {
        T result = null;
        // Uses a fresh instance instead of the shared gson.
        result = new f().o(_json, _type);
        return result;
    }

    public static List<?> fromJsonList(String _json, Type _type)
    {
        List result = null;
        result = (List) gson.o(_json, _type);
        return result;
    }

    public static HashMap<String, Object> jsonToHashMap(String _json)
    {
        HashMap<String, Object> result = null;
        // The anonymous subclass keeps the type argument HashMap<String, Object> available at
        // runtime, which a plain class literal would lose.
        Type type = new a<HashMap<String, Object>>(){}.h();
        try
        {
            result = (HashMap<String, Object>) gson.o(_json, type);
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
            result = gson.z(_map);
        }
        catch (Exception e)
        {
        }

        return result;
    }
}
