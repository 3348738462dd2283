/*
 * Emits meta info registration macros that mirror the structs CFieldCreator declares, walking the
 * same JSON shape. Each scalar becomes a METAINFO_ADD_MEMBER entry tagged with a FIELD_TYPE
 * constant taken from its bracketed prefix, and list members use the list variant. Nested objects
 * are wrapped in CHILD_BEGIN and CHILD_END. getClsname builds the same names as CFieldCreator, so
 * the macros name matching struct types.
 */
package com.telberen.apicreator;

import org.json.JSONObject;

public class CMetaInfoCreator implements IFieldCreator {

	@Override
	public String createVariable(String upclsname, String key, String strval, String tabs, boolean isArray) {
		String ret = "";
		// Unprefixed values default to FIELD_TYPE_CSTR, matching CSTR on the struct side.
		String type = "FIELD_TYPE_CSTR";
		if(strval.startsWith("[int]")) {
			type = "FIELD_TYPE_INT";
		} else if(strval.startsWith("[long]")) {
			type = "FIELD_TYPE_INT";
		} else if(strval.startsWith("[bool]")) {
			type = "FIELD_TYPE_BOOL";
		} else if(strval.startsWith("[double]")) {
			type = "FIELD_TYPE_DOUBLE";
		}
		
		if(isArray) {
			ret += tabs + "METAINFO_ADD_MEMBER_LIST(" + upclsname + ", " + type + ", " + key + ");\r\n";
		} else if(strval.startsWith("[cstr]")) {
			// constant strings get no meta info entry
		} else {
			ret += tabs + "METAINFO_ADD_MEMBER(" + upclsname + ", " + type + ", " + key + ");\r\n";
		}
		return ret;
	}

	@Override
	public String beginStruct(String upclsname, String key, JSONObject obj, String tabs, boolean isArray) {
		String ret = "";
		String clsname = getClsname(upclsname, key, isArray);
		if(isArray) {
			ret += tabs + "METAINFO_CHILD_LIST_BEGIN(" + upclsname + ", " + clsname + ", " + key + ");\r\n";
		} else {
			ret += tabs + "METAINFO_CHILD_BEGIN(" + upclsname + ", " + clsname + ", " + key + ");\r\n";
		}
		return ret;
	}

	@Override
	public String endStruct(String upclsname, String key, JSONObject obj, String tabs, boolean isArray) {
		String ret = "";
		ret += tabs + "METAINFO_CHILD_END();\r\n";
		return ret;
	}

	@Override
	public String getClsname(String upclsname, String key, boolean isArray) {
		return upclsname + "_" + Json2Fields.key2Clsname(key, isArray);
	}

}
