/*
 * Uses Gson to turn a response body into the type argument that a subclass gave JsonCallback, then
 * hands the result to onResponse. The type is found by walking up the class's superclasses, so it
 * also works for anonymous subclasses and for intermediate subclasses. For String, Void or no
 * recoverable type, the raw body is returned without parsing.
 */
package com.ralrarex.global.framework.okhttputils.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用 Gson 把响应正文解析成类型参数 T（未写类型参数或 T 为 String 时直接给出正文）。
 */
public abstract class JsonCallback<T> extends Callback<T> {

    @Override
    public T parse(Response response, int id) throws Exception {
        // Reads the whole body as one string, which is the only read allowed, because an OkHttp
        // body can be consumed once.
        return parse(response.body().string(), id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parse(String body, int id) {
        Type type = getResponseType();
        // JsonCallback<Void> 不取数据: 正文只作成功的标记, onResponse 收到 null
        if (type == null || type == String.class || type == Void.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, type);
    }

    @Override
    public void onSuccess(T data, int id) {
        // For Void the body is still non-null, so the request counts as a success, but the
        // subclass receives null.
        onResponse(getResponseType() == Void.class ? null : data, id);
    }

    public void onResponse(T response, int id) {
    }

    @Override
    public void onError(Call call, Exception e, int id) {
    }

    /**
     * 取子类声明的 JsonCallback<T> 中的 T
     */
    private Type getResponseType() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != JsonCallback.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == JsonCallback.class) {
                // Example: class A extends B, and B extends JsonCallback<List<Foo>>. A's
                // superclass B is not parameterized, so the loop moves on to B and returns
                // List<Foo>.
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
