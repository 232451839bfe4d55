/*
 * Fills plain Java objects from org.json data by reflection: getJsonBean creates an instance and
 * sets each declared field from the JSON key with the same name. List fields get their element
 * class from the field's generic type through getClass and getGenericClass. The getCommonList
 * overloads map each object in an array, either given directly or read from a "data" key, through
 * getJsonBean.
 */
package com.android.redwine.utils;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 */
public class MJsonUtils {

  /**
   * Reduces a Type to a Class: for a parameterized type it takes argument i, and for a type
   * variable it uses its first bound.
   */
  private static Class<?> getClass(Type type, int i) {
    if (type instanceof ParameterizedType) { // 处理泛型类型
      return getGenericClass((ParameterizedType) type, i);
    } else if (type instanceof TypeVariable) {
      System.out.println("TypeVariable");
      return getClass(((TypeVariable<?>) type).getBounds()[0], 0);
    } else {// class本身也是type，强制转型
      return (Class<?>) type;
    }

  }

  /**
   * 获取ArrayList
   */
  @SuppressWarnings("unchecked")
  public static <T> List<T> getCommonList(Class<T> cls, String jsonString) throws JSONException {
    // The string must be a JSON object with a "data" array; a string that is only an array fails
    // here with JSONException.
    final JSONObject obj = new JSONObject(jsonString);
    return getCommonList(cls, obj);
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> getCommonList(Class<T> cls, JSONArray obj) throws JSONException {
    List<T> alist = new ArrayList<T>();
    for (int i = 0; i < obj.length(); i++) {
      T json = getJsonBean(cls, obj.getJSONObject(i));
      alist.add(json);
    }
    return alist;
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> getCommonList(Class<T> cls, JSONObject obj) throws JSONException {
    List<T> alist = new ArrayList<T>();
    // Only the "data" key is read; every element must itself be a JSON object.
    final JSONArray array = obj.getJSONArray("data");
    for (int m = 0; m < array.length(); m++) {
      T json = getJsonBean(cls, array.getJSONObject(m));
      alist.add(json);
    }
    return alist;
  }

  /**
   * Nested generics are reduced to their raw type, so a List<List<X>> field yields elements of
   * class List.
   */
  private static Class<?> getGenericClass(ParameterizedType parameterizedType, int i) {
    Object genericClass = parameterizedType.getActualTypeArguments()[i];
    if (genericClass instanceof ParameterizedType) { // 处理多级泛型
      return (Class<?>) ((ParameterizedType) genericClass).getRawType();
    } else if (genericClass instanceof GenericArrayType) { // 处理数组泛型
      return (Class<?>) ((GenericArrayType) genericClass).getGenericComponentType();
    } else if (genericClass instanceof TypeVariable) { // 处理泛型擦拭对象
      return getClass(((TypeVariable<?>) genericClass).getBounds()[0], 0);
    } else {
      return (Class<?>) genericClass;
    }
  }

  /**
   * 通过JSONObject 得到一个对应的Bean对象
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> T getJsonBean(Class<T> cls, JSONObject json) {
    T jsonBean = null;
    try {

      // Needs an accessible no-argument constructor; if it fails, the outer catch returns null.
      jsonBean = cls.newInstance();

      for (Field field : cls.getDeclaredFields()) {
        try {
          field.setAccessible(true);
          Object object = null;

          // Only fields declared exactly as ArrayList or List count as collections; other
          // collection types fall through to the nested-object branch.
          if (field.getType().equals(ArrayList.class)
              || field.getType().equals(List.class)) {
            /**
             * 集合类型：按泛型参数类型逐个解析元素
             */
            object = new ArrayList();
            JSONArray array = json.getJSONArray(field.getName());
            for (int m = 0; m < array.length(); m++) {
              Class<?> classTemp = getClass(field.getGenericType(), 0);

              // String elements are read directly; any other element class is parsed recursively
              // as a nested object.
              if (classTemp.equals(String.class))
                ((ArrayList) object).add(array.getString(m));
              else
                ((ArrayList) object).add(getJsonBean(classTemp,
                    array.getJSONObject(m)));
            }
          } else if (field.getType().equals(Integer.class)
              || field.getType().equals(int.class)) {
            object = json.getInt(field.getName());
          } else if (field.getType().equals(String.class)) {
            object = json.getString(field.getName());
          } else if (field.getType().equals(boolean.class)
              || field.getType() == Boolean.class) {
            object = json.getBoolean(field.getName());
          } else if (field.getType() == Double.class
              || field.getType() == double.class) {
            object = json.getDouble(field.getName());
          } else if (field.getType() == Long.class
              || field.getType() == long.class) {
            object = json.getLong(field.getName());
          } else {
            // Any type not matched above is read as a nested JSON object under the field's name.
            object = getJsonBean(field.getType(),
                json.getJSONObject(field.getName()));
          }
          // A JSONException for a missing or mistyped key skips only this field, which keeps its
          // default value. Any other exception goes to the outer catch, so the remaining fields
          // are left unset and the partly filled bean is returned.
          field.set(jsonBean, object);

          /**
           * 赋值完成以后，刷新权限
           */
          field.setAccessible(false);
        } catch (JSONException e) {
          /**
           * 出错依然需要刷新
           */
          field.setAccessible(false);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jsonBean;
  }
}
