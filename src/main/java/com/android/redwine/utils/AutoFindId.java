/*
 * Uses reflection to fill view fields and look up resource ids. Fields marked FindId on an
 * Activity or any holder object get the result of findViewById. The id comes from the annotation's
 * value, or, when the value is -13241 (the code treats that as unset), from the R.id field named
 * like the field. autoFillViews copies same-named String bean fields into TextView fields. The
 * three lookups map a name to an R.drawable, R.id or R.string id and return 0 when it is not
 * found.
 */
package com.android.redwine.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelsalix.rouge.activity.R;

import java.lang.reflect.Field;
import java.util.Locale;

public class AutoFindId {

    public static void findId(Activity act) {
        // getDeclaredFields returns only fields declared by the runtime class itself, so annotated
        // fields in a superclass are not filled.
        Field[] fields = act.getClass().getDeclaredFields();
        String error_field_name = "";
        try {
            int size = fields.length;
            for (int i = 0; i < size; i++) {
                Field field = fields[i];
                if (field.isAnnotationPresent(FindId.class)) {
                    // Lets private fields be written. If an exception occurs before the reset
                    // below, the catch ends the loop and the remaining fields stay unset.
                    field.setAccessible(true);
                    FindId findId = field.getAnnotation(FindId.class);
                    View view;
                    if (findId.value() == -13241) { // 没有赋值就通过反射获取id
                        // An unknown field name makes getViewId return 0 instead of throwing, so
                        // the loop goes on to the next field.
                        view = act.findViewById(getViewId(field.getName()));
                    } else {
                        error_field_name = field.getName();
                        view = act.findViewById(findId.value());
                    }
                    field.set(act, view);
                    field.setAccessible(false);
                }
            }
        } catch (Exception e) {
            G.look("error_field_name:" + error_field_name);
            e.printStackTrace();
        }
    }


    /**
     * Same scheme as findId, but it searches under the given root view and writes the fields of
     * oo.
     */
    public static void findIdByView(Object oo, View view) {
        Field[] fields = oo.getClass().getDeclaredFields();
        try {
            int size = fields.length;
            for (int i = 0; i < size; i++) {
                Field field = fields[i];
                if (field.isAnnotationPresent(FindId.class)) {
                    field.setAccessible(true);
                    FindId findId = field.getAnnotation(FindId.class);
                    View tempView;
                    if (findId.value() == -13241) { // 没有赋值就通过反射获取id
                        tempView = view.findViewById(getViewId(field.getName()));
                    } else {
                        tempView = view.findViewById(findId.value());
                    }
                    field.set(oo, tempView);
                    field.setAccessible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 自动填充控件文本数据
     */
    public static void autoFillViews(Object oo, Object bean) {
        Class ooClass = oo.getClass();
        Class beanClass = bean.getClass();
        Field[] fields = ooClass.getDeclaredFields();
        try {
            for (Field field : fields) {
                String fieldName = field.getName();
                // this$0 is the synthetic reference an inner class keeps to its enclosing
                // instance, so it is skipped instead of being treated as a view.
                if (!fieldName.equals("this$0")) {
                    field.setAccessible(true);
                    Object oo_field = field.get(oo);
                    // 非空并且是TextView设置
                    if (oo_field instanceof TextView) {
                        // Throws NoSuchFieldException if the bean lacks a same-named field, and
                        // the cast below throws if the field isn't a String. Either one stops the
                        // whole loop. View fields that are still null fail the instanceof check
                        // and are skipped.
                        Field beanField = beanClass.getDeclaredField(fieldName);
                        beanField.setAccessible(true);
                        String beanValue = (String) beanField.get(bean);
                        beanField.setAccessible(false);
                        ((TextView) oo_field).setText(beanValue);
                    }
                    field.setAccessible(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过图片名获取图片的id
     */
    public static int getDrawableId(String field_name) {
        try {
            Class c = R.drawable.class;
            // The name is lowercased first, so "Icon_Back" looks up the drawable icon_back.
            Field field = c.getDeclaredField(field_name.toLowerCase(Locale.CHINESE));
            // For a static field, getInt ignores its object argument, so passing the name string
            // has no effect on the result.
            int i = field.getInt(field_name);
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 通过控件名获取id
     */
    public static int getViewId(String field_name) {
        try {
            Class c = R.id.class;
            // Unlike getDrawableId, the name is used as given, so its case must match the resource
            // id exactly.
            Field field = c.getDeclaredField(field_name);
            int i = field.getInt(field_name);
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 自动获取String资源的id
     *
     * @param field_name String中的字面量用于下标获取
     */
    public static int getStringId(String field_name) {
        try {
            Class c = R.string.class;
            Field field = c.getDeclaredField(field_name);
            int i = field.getInt(field_name);
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
