/*
 * Subclassing TypeToken captures the generic type ArrayList<PlotDataBean>, so Gson can parse a
 * JSON array into that list.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.ui.bean.PlotDataBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson 解析 ArrayList&lt;PlotDataBean&gt; 用的 TypeToken。
 */
class PlotDataListTypeToken extends TypeToken<ArrayList<PlotDataBean>>{
	
	public PlotDataListTypeToken(){}
}
