/*
 * Emits Java member declarations for Json2Fields. Scalars become public fields typed from their
 * bracketed prefix, and arrays become List fields initialised to an empty ArrayList of the boxed
 * type. Nested objects become public static nested classes; endStruct closes each class and
 * declares a field holding an instance of it. Unlike the C creators, class names come from
 * key2Clsname alone, with no parent name prefixed.
 */
package com.telberen.apicreator;

import org.json.JSONObject;

public class JavaFieldCreator implements IFieldCreator {

	@Override
	public String createVariable(String upclsname, String key, String strval, String tabs, boolean isArray) {
		String type = "String";
		// typeEx is the boxed form needed as a List type argument; unknown prefixes give String
		// for both.
		String typeEx = "String";
		if(strval.startsWith("[int]")) {
			type = "int";
			typeEx = "Integer";
		} else if(strval.startsWith("[long]")) {
			type = "long";
			typeEx = "Long";
		} else if(strval.startsWith("[bool]")) {
			type = "boolean";
			typeEx = "Boolean";
		} else if(strval.startsWith("[double]")) {
			type = "double";
			typeEx = "Double";
		}
		
		String ret = "";
		ret += tabs + "/** " + strval + " */\r\n";
		if(isArray) {
			ret += tabs + "public List<" + typeEx + "> " + key + " = new ArrayList<" + typeEx + ">();\r\n";
		} else if(strval.startsWith("[cstr]")) {
			String cstr = strval.substring("[cstr]".length());
			ret += tabs + "public final " + type + " " + key + " = \"" + cstr + "\";\r\n";
		} else {
			ret += tabs + "public " + type + " " + key + ";\r\n";
		}
		return ret;
	}

	@Override
	public String beginStruct(String upclsname, String key, JSONObject obj, String tabs, boolean isArray) {
		String ret = "";
		String clsname = getClsname(upclsname, key, isArray);
		if(isArray) {
			ret += tabs + "/** struct of " + clsname + " */\r\n";
			ret += tabs + "public static class " + clsname + " {\r\n";
		} else {
			ret += tabs + "/** struct of " + clsname + " */\r\n";
			ret += tabs + "public static class " + clsname + " {\r\n";
		}
		return ret;
	}

	@Override
	public String endStruct(String upclsname, String key, JSONObject obj, String tabs, boolean isArray) {
		// For class name C and key k this closes C and adds "public C k = new C();", or a List of
		// C for arrays.
		String ret = "";
		String clsname = getClsname(upclsname, key, isArray);
		if(isArray) {
			ret += tabs + "};\r\n";
			ret += tabs + "public List<" + clsname + "> " + key + " = new ArrayList<" + clsname + ">();\r\n";
		} else {
			ret += tabs + "};\r\n";
			ret += tabs + "public " + clsname + " " + key + " = new " + clsname + "();\r\n";
		}
		return ret;
	}

	@Override
	public String getClsname(String upclsname, String key, boolean isArray) {
		return Json2Fields.key2Clsname(key, isArray);
	}

}
