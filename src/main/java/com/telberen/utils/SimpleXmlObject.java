/*
 * Holds a string of adjacent <key>value</key> elements. The put methods append elements without
 * escaping, and nest by embedding another object's text. The get methods find elements by
 * substring search through getSubString, ignoring the case of tag names. keys lists the top-level
 * tag names in order.
 */
package com.telberen.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SimpleXmlObject {
	
	public static void main(String args[])
	{
		// Writes one float and three elements all named xxx, then reads them back. Calling keys()
		// on this text would give test, xxx, xxx, xxx.
		SimpleXmlObject test = new SimpleXmlObject();
		test.putFloat("test", 11.11f);
		for(int i=0; i<3; i++)
		{
			SimpleXmlObject xxx = new SimpleXmlObject();
			xxx.putInt("id", i);
			xxx.putString("haha", "nihao" + String.valueOf(i));
			test.putObject("xxx",xxx);
		}
		
		String test_xml = test.toString();
		System.out.println(test_xml);
		
		SimpleXmlObject parse = new SimpleXmlObject(test_xml);
		System.out.println(parse.getFloat("test"));
		
		List<SimpleXmlObject> list = parse.getObjectArray("xxx");
		for(int i=0; i<list.size(); i++)
		{
			SimpleXmlObject xxx = list.get(i);
			System.out.println(xxx.getString("id")+", "+xxx.getString("haha"));
		}
	}
	
	private String xmlstr;
	public SimpleXmlObject()
	{
		xmlstr = "";
	}
	
	public SimpleXmlObject(String xmlstr)
	{
		this.xmlstr = xmlstr;
	}
	
	@Override
	public String toString()
	{
		return xmlstr;
	}
	
	public void putString(String key, String val)
	{
		xmlstr = xmlstr + "<"+key+">" + val + "</"+key+">";
	}
	
	public void putInt(String key, int val)
	{
		putString(key,String.valueOf(val));
	}
	
	public void putFloat(String key, float val)
	{
		putString(key,String.valueOf(val));
	}
	
	public void putObject(String key, SimpleXmlObject obj)
	{
		putString(key,obj.toString());
	}
	
	// Searches case-insensitively: str is upper-cased, so head and tail must already be upper case.
	private static int[] getSubString(String str,String head, String tail)
	{
		String strUpper = str.toUpperCase();
		int beginPos = strUpper.indexOf(head);
		if(beginPos >= 0)
		{
			int endPos = strUpper.indexOf(tail,beginPos);
			if(endPos >= 0)
			{			
				// Returns the start and end of the element's content as positions for substring on
				// the original text.
				return new int[]{beginPos + head.length(), endPos};
			}
		}
		return null;
	}
	
	public String getString(String key)
	{
		String s = key.toUpperCase();
		int[] ret = getSubString(xmlstr, "<"+s+">", "</"+s+">");
		// A missing key yields "", so getInt and getFloat on a missing key throw
		// NumberFormatException.
		if(ret == null)
			return "";
		else
			return xmlstr.substring(ret[0],ret[1]);
	}

	
	public List<String> getStringArray(String key)
	{
		String tmp = xmlstr;
		String s = key.toUpperCase();
		List<String> list = new ArrayList<String>();
		
		while(true)
		{
			int[] ret = getSubString(tmp, "<"+s+">", "</"+s+">");
			if(ret == null)
				break;
			else
			{
				list.add(tmp.substring(ret[0],ret[1]));
				// Cuts the text at the start of the closing tag just found, so the next search
				// begins after this element's content. For example, "<a>1</a><a>2</a>" gives 1 and
				// 2.
				tmp = tmp.substring(ret[1]);
			}
		}
		
		return list;
	}
	
	public int getInt(String key)
	{
		return Integer.valueOf(getString(key));
	}
	
	public float getFloat(String key)
	{
		return Float.valueOf(getString(key));
	}
	
	public SimpleXmlObject getObject(String key)
	{
		return new SimpleXmlObject(getString(key)); 
	}
	
	public List<SimpleXmlObject> getObjectArray(String key)
	{
		List<String> listStr = getStringArray(key);
		List<SimpleXmlObject> list = new ArrayList<SimpleXmlObject>();
		
		for(int i=0; i<listStr.size(); i++)
		{
			list.add(new SimpleXmlObject(listStr.get(i)));
		}
		
		return list;
	}
  
	
	public Iterator<String> keys()
	{
		List<String> list = new ArrayList<String>();
		String tmp = xmlstr;
		
		while(true)
		{
			// Tag names are matched case-sensitively here. The scan jumps past the first matching
			// close tag and stops at the first tag that has no close tag.
			String key = Utils.getSubString(tmp, "<", ">");
			if(key == null)
				break;
			
			String endLabel = "</"+key+">";
			int pos = tmp.indexOf(endLabel);
			
			if(pos >= 0)
			{
				tmp =  tmp.substring(pos+endLabel.length());
				list.add(key);	
			}
			else
			{
				break;
			}
			
		}
		
		return list.iterator();
	}
}
