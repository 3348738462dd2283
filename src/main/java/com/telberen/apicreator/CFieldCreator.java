/*
 * Emits C declarations for Json2Fields. Each scalar's bracketed type prefix picks a C type, and
 * array members become DECLARE_LIST macros. Nested objects become named structs: beginStruct opens
 * them, the walker fills them, and endStruct closes them with the member name.
 */
package com.telberen.apicreator;

import org.json.JSONObject;

public class CFieldCreator implements IFieldCreator {

	@Override
	public String createVariable(String upclsname, String key, String strval, String tabs, boolean isArray) {
		// Values with no known prefix fall back to CSTR; both [int] and [long] map to int.
		String type = "CSTR";
		if(strval.startsWith("[int]")) {
			type = "int";
		} else if(strval.startsWith("[long]")) {
			type = "int";
		} else if(strval.startsWith("[bool]")) {
			type = "BOOL";
		} else if(strval.startsWith("[double]")) {
			type = "double";
		}
		
		String ret = "";
		ret += tabs + "/** " + strval + " */\r\n";
		if(isArray) {
			ret += tabs + "DECLARE_LIST(" + type + ") " + key + ";\r\n";
		} else if(strval.startsWith("[cstr]")) {
			String cstr = strval.substring("[cstr]".length());
			ret += tabs + "#define _STATIC_" + upclsname + "_" + key + " \"" + cstr + "\"\r\n";
		} else {
			ret += tabs + type + " " + key + ";\r\n";
		}
		return ret;
	}

	@Override
	public String beginStruct(String upclsname, String key, JSONObject obj, String tabs, boolean isArray) {
		String ret = "";
		String clsname = getClsname(upclsname, key, isArray);
		if(isArray) {
			ret += tabs + "/** define a list with struct of " + clsname + " */\r\n";
			// The parenthesis opened here is closed by the "})" that endStruct writes for arrays.
			ret += tabs + "DECLARE_LIST(struct " + clsname + "\r\n";
			ret += tabs + "{\r\n";
		} else {
			ret += tabs + "/** struct of " + clsname + " */\r\n";
			ret += tabs + "struct " + clsname + "\r\n";
			ret += tabs + "{\r\n";
		}
		return ret;
	}

	@Override
	public String endStruct(String upclsname, String key, JSONObject obj, String tabs, boolean isArray) {
		String ret = "";
		if(isArray) {
			ret += tabs + "}) " + key + ";\r\n";
		} else {
			ret += tabs + "} " + key + ";\r\n";
		}
		return ret;
	}

	@Override
	public String getClsname(String upclsname, String key, boolean isArray) {
		return upclsname + "_" + Json2Fields.key2Clsname(key, isArray);
	}

}
