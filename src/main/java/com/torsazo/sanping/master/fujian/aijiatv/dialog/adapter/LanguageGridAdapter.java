/*
 * Reuses the city grid for language choice; each name also serves as its code, so the cell equal
 * to the given language is highlighted.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 语言选择网格：与城市选择网格相同，每格一个语言名称（名称即其代码），选中的语言以高亮颜色显示
 */
public class LanguageGridAdapter extends LocationGridAdapter {

	public LanguageGridAdapter(Context context, ArrayList<String> names, String language) {
		// Names are passed as both lists, so the highlight compares language names directly.
		super(context, names, names);
		setSelectCity(language);
	}

	public void setLanguage(String language) {
		setSelectCity(language);
	}
}
