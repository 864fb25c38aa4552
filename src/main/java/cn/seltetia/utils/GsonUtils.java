package cn.seltetia.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public final class GsonUtils
{
  public static <T> T fromJson(JSONObject paramJSONObject, Class<T> paramClass)
  {
    Gson localGson = new Gson();
    T localObject = null;
    try
    {
      localObject = localGson.fromJson(paramJSONObject.toString(), paramClass);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localObject;
  }
}
