package com.vallador.joycity.tool;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringTool {
    /**
     * 获取JSONArray中的可用数据（后台返回数据默认为数组，数组中只有一个元素）
     *
     * @param response       response
     * @param arrayParameter 数组中的参数名（後臺设定）
     * @return JSONObject
     */
    public static JSONObject getUsefulObjectFromArray(JSONObject response, String arrayParameter) {
        // Returns null when the array is missing, is empty, or its first element is not an object.
        JSONObject obj = null;
        try {//（后台放回数据，规定将结果放到arrayParameter对应的数组中）
            JSONArray jsonArray = response.getJSONArray(arrayParameter);
            if (jsonArray != null && jsonArray.length() > 0) {
                obj = jsonArray.getJSONObject(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 将符合格式的json字符串转换成对象实体的List集合
     *
     * @param jsonString 符合格式的json字符串
     * @param beanClazz  对象实体的类
     * @param <T>        对象实体的类泛型
     * @return 对象实体的List集合
     */
    public static <T> List<T> stringToList(String jsonString, Class<T> beanClazz) {
        // Returns null for a null or empty string. Otherwise it returns whatever JSON.parseArray
        // yields.
        // 可以选择性判断一下jsonString是否符合Json格式，如果不符合返回null
        if (!"".equals(jsonString) && jsonString != null) {
            return JSON.parseArray(jsonString, beanClazz);
        }
        return null;
    }

}
