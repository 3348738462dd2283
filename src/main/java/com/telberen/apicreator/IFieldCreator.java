package com.telberen.apicreator;

import org.json.JSONObject;

/**
 * Json2Fields 用来把proto中的JSON转成某种语言的字段定义.
 */
public interface IFieldCreator {

	public String createVariable(String upclsname, String key, String strval, String tabs, boolean isArray);

	public String beginStruct(String upclsname, String key, JSONObject obj, String tabs, boolean isArray);

	public String endStruct(String upclsname, String key, JSONObject obj, String tabs, boolean isArray);

	public String getClsname(String upclsname, String key, boolean isArray);

}
