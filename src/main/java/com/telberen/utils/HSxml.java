/*
 * Maps objects to and from a simple tag text by reflection over their public non-static fields.
 * toXml walks the fields recursively through obj2Xml. It writes basic values inline, List fields
 * as one repeated element per entry, and other objects as nested blocks. fromXml reads the text
 * through SimpleXmlObject, whose tag lookup ignores case. It converts basic values with
 * string2Object and recurses into itself for nested objects and non-basic List elements. Both
 * directions classify a field only by the simple name of its type.
 */
package com.telberen.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HSxml {
	public static void main(String[] args)
	{
		Test test = new Test();
		// str1 is written as it is and, being a String, passes through decodeFromXml on reading,
		// so it prints as android_1&.
		test.str1 = "android_1&amp;";
		test.str2 = "a8:15:4d:13:26:66";
		test.str3 = "0";
		test.str4 = "WPA-PSK/WPA2-PSK";
		test.str5 = "5";
		String xml = new HSxml().toXml(test);
		System.out.println(xml);
		
		Test o = new HSxml().fromXml(xml, Test.class);
		System.out.println(o.str1);
		System.out.println(o.str2);
		System.out.println(o.str3);
		System.out.println(o.str4);
		System.out.println(o.str5);
	}
	
	public static class Test
	{
		public String str1;
		public String str2;
		public String str3;
		public String str4;
		public String str5;
	}
	
	
  public String encodeToXml(String value)
  {
     // "&" is replaced first so that the ampersands of the entities added later are not escaped
     // again. Null is returned unchanged.
     return value != null ? value.replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("'", "&apos;").replaceAll("<", "&lt;").replaceAll(">", "&gt;") : value;
  }
 
  public String decodeFromXml(String value)
  {
     return value != null ? value.replaceAll("&amp;", "&").replaceAll("&quot;", "\"").replaceAll("&apos;", "'").replaceAll("&lt;", "<").replaceAll("&gt;", ">") : value;
  }
	
	
	/**
	 * Only the names listed here count as basic. For example, Character and Byte wrapper fields
	 * are handled as nested objects.
	 */
	private boolean isBasicType(String type)
	{
		return (type.equals("int") || type.equals("long") || type.equals("short") || type.equals("float") || type.equals("double") || type.equals("String") || type.equals("char") || type.equals("byte") || type.equals("boolean")
				|| type.equals("Integer") || type.equals("Long") || type.equals("Short") || type.equals("Float") || type.equals("Double") || type.equals("Boolean"));
	}
	
	public String toXml(Object obj)
	{	
		// Any reflection failure is printed and turned into an empty string.
		try {
			return obj2Xml(obj, "");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Writes only public non-static fields, one element per field, indenting nested objects with
	 * tabs. Values are written without encodeToXml, and null basic fields are omitted. A null
	 * non-basic field or a null List element throws NullPointerException.
	 */
	private String obj2Xml(Object obj,String tabs) throws IllegalArgumentException, IllegalAccessException
	{
		String xml = "";
	
		Class cls = obj.getClass();
		Field[] field = cls.getFields();
		
		for(int i=0; i<field.length; i++)
		{
			Field f = field[i];
			if(Modifier.isStatic(f.getModifiers())) continue;
			String type = f.getType().getSimpleName();
			String name = f.getName();
			Object value = f.get(obj);
			
			if(isBasicType(type))
			{
				if(value != null)
					xml += tabs + "<"+name+">" + value + "</" + name+">" + "\r\n";
			}
			else
			{
				if(type.equals("List"))
				{
					List<?> list = (List<?>)value;
					for(int k=0; k<list.size(); k++)
					{
						Object ele = list.get(k);
						if(isBasicType(ele.getClass().getSimpleName()))
						{
							xml += tabs + "<"+name+">" + ele + "</" + name+">" + "\r\n";
						}
						else
						{
							xml += tabs + "<"+name+">" + "\r\n";
							xml += obj2Xml(ele , tabs + "\t");
							xml += tabs + "</" + name + ">"+"\r\n";
						}
					}
				}
				else
				{
					xml += tabs + "<"+name+">" + "\r\n";
					xml += obj2Xml(value,tabs+"\t");
					xml += tabs + "</" + name + ">"+"\r\n";
				}
			}
			
		}
		
		return xml;
	}
	
	public <T> T fromXml(String xml, Class<T> classOfT)
	{
		SimpleXmlObject xo = new SimpleXmlObject(xml);
		
		try {
			 // classOfT needs an accessible no-argument constructor. Any failure here or further
			 // down is printed, and the whole call returns null.
			 T obj = classOfT.newInstance();

			Field[] field = classOfT.getFields();	
			for(int i=0; i<field.length; i++)
			{
				Field f = field[i];
				if(Modifier.isStatic(f.getModifiers())) continue;
				String type = f.getType().getSimpleName();
				String name = f.getName();
				
				// Collects the text of every element with this name, matched case-insensitively
				// anywhere in xml, nested elements included. A field with no matching element
				// keeps its default value.
				List<String> arr = xo.getStringArray(name);
				if(arr.size() != 0)
				{
					Object value = string2Object(arr.get(0),type);
					// Null means string2Object does not convert this field's type, so the field is
					// read as a List or a nested object.
					if(value == null)
					{
						
						if(type.equals("List"))
						{
							// The field must be declared with a concrete type argument such as
							// List<Integer>. Each entry is converted directly when that type is
							// basic, and parsed by a recursive fromXml call otherwise.
							Type fc = f.getGenericType();
							ParameterizedType t = (ParameterizedType) fc ;
							Class<?> realType = (Class<?>)t.getActualTypeArguments()[0];
							
							ArrayList<Object> list = new ArrayList<Object>();
							for(int k=0; k<arr.size(); k++)
							{
								Object lv = string2Object(arr.get(k),realType.getSimpleName());
								if(lv == null)
								{
									Object sub = fromXml(arr.get(k),realType);
									list.add(sub);
								}
								else
								{
									list.add(lv);
								}
							}
							f.set(obj,list);
						}
						else
						{
							// The element's inner text is parsed as a document of its own for the
							// field's class.
							Object sub = fromXml(arr.get(0),f.getType());
							f.set(obj, sub);
						}
					}
					else
					{
						f.set(obj, value);
					}
				}
				
				
			}        	
			
			return obj;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns null for any type name not handled here, and fromXml uses that null to choose
	 * recursion. A malformed number throws NumberFormatException. For booleans, any text other
	 * than "true" in any letter case becomes false.
	 */
	private Object string2Object(String str,String type)
	{
	    if(type.equals("int") || type.equals("Integer")) return Integer.valueOf(str);
	    else
	    if(type.equals("long") || type.equals("Long")) return Long.valueOf(str);
	    else
	    if(type.equals("short") || type.equals("Short")) return Short.valueOf(str);
	    else
	    if(type.equals("float") || type.equals("Float")) return Float.valueOf(str);
	    else
	    if(type.equals("double") || type.equals("Double")) return Double.valueOf(str);
	    else
	    if(type.equals("String")) return decodeFromXml(str);
  	  	else
    	if(type.equals("boolean") || type.equals("Boolean")) return Boolean.valueOf(str);
    	else return null;
	}
	
	

}
