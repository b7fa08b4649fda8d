/*
 * Shared Gson whose naming strategy maps fields through @JsonField. fromJson returns Object for
 * the caller to cast, and TypeHelper gives the raw class of a generic Type.
 */
package com.selrotra.library.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * 按 @JsonField 的名称把 JSON 填入对象的字段（没有注解的字段用字段名）。
 */
public final class JsonUtil {

	private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
		@Override
		public String translateName(Field f) {
			JsonField field = f.getAnnotation(JsonField.class);
			// For example, a field annotated with name "user_id" is read from key user_id, while
			// an unannotated field age is read from key age.
			return field != null ? field.name() : f.getName();
		}
	}).create();

	private JsonUtil() {
	}

	public static Object fromJson(String json, Type type) {
		return GSON.fromJson(json, type);
	}

	public static final class TypeHelper {

		private TypeHelper() {
		}

		public static Class<?> getRawType(Type type) {
			return TypeToken.get(type).getRawType();
		}
	}
}
