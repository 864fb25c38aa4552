package cn.seltetia.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public final class GsonUtils
{
  public static <T> T fromJson(JSONObject json, Class<T> type)
  {
    Gson gson = new Gson();
    T result = null;
    try
    {
      result = gson.fromJson(json.toString(), type);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }
}
