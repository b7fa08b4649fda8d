/*
 * Kept at runtime and allowed only on fields, so JsonUtil's Gson naming strategy can read name by
 * reflection.
 */
package com.selrotra.library.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON 中对应字段的名称。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
	String name();
}
