/*
 * Static helpers for random alphanumeric strings, whole-file text reading and writing in the
 * platform charset, string repetition and capitalization, extraction of text between two markers,
 * and MD5 hex digests. The file and digest helpers print their failures and report them as null or
 * false instead of throwing.
 */
package com.telberen.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class Utils {
	/**
	 * Holds 62 characters: lowercase letters, uppercase letters and digits. randomString picks
	 * from them uniformly.
	 */
	final static String VEC="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
	private static Random rand;
	
	public static String randomString(int length)
	{
		// The generator is created on first use, seeded with the current time, and shared by all
		// later calls.
		if(rand == null)
			rand = new Random(System.currentTimeMillis());
		
		String ret="";
		// A zero or negative length returns "".
		for(int i=0;i<length;i++)
		{
			ret = ret + VEC.charAt(rand.nextInt(VEC.length()));
		}
		
		return ret;
	}
	
	public static String readTxtfile(File file)
	{
		FileInputStream fis = null;
		try {
		      fis = new FileInputStream(file);
		      ByteArrayOutputStream out = new ByteArrayOutputStream();
		      byte[] b = new byte[1024];
		      for (int n; (n = fis.read(b)) != -1;) {
		        // Bytes are collected first and decoded once with the platform charset, so a
		        // multi-byte character split across two reads stays intact.
		        out.write(b, 0, n);
		      }
		      // Decodes with the platform default charset. A missing or unreadable file returns
		      // null, and the stream is closed in finally either way.
		      return out.toString();
		    } catch (FileNotFoundException e1) {
		      e1.printStackTrace();
		      return null;
		    } catch (IOException e2) {
		      e2.printStackTrace();
		      return null;
		    } finally {
		      try {
		        if (fis != null) fis.close();
		      } catch (IOException e2) {
		        e2.printStackTrace();
		      }
		    }
	}
	
	public static String readTxtfile(String filename)
	{
		return Utils.readTxtfile(new File(filename));
	}
	
	public static boolean saveTxtfile(String filename, String txt)
	{
		File out = new File(filename);
	    FileOutputStream fos = null;
	    boolean ret = false;
	    try {
	      // Creates or overwrites the file with the platform-charset bytes of txt. Returns true
	      // only when the write and the flush both complete.
	      fos = new FileOutputStream(out);
	      fos.write(txt.getBytes());
	      fos.flush();
	      ret = true;
	    } catch (IOException e2) {
	      e2.printStackTrace();
	    } finally {
	      try {
	        if (fos != null) fos.close();
	      } catch (IOException e2) {
	        e2.printStackTrace();
	      }
	    }
	    
	    return ret;
	}
	
	public static String repeatString(String tpl, int length)
	{
		String ret="";
		for(int i=0;i<length;i++)
			ret += tpl;
		return ret;
	}
	
	public static String firstLetterUpperCase(String word)
	{
		// word must have at least one character. Only the first character changes, so "hello"
		// becomes "Hello".
		return word.substring(0, 1).toUpperCase() + word.substring(1);
	}
	
	public static String firstLetterLowerCase(String word)
	{
		return word.substring(0, 1).toLowerCase() + word.substring(1);
	}
	
	public static String getSubString(String str,String head, String tail)
	{
		// Returns the text between the first head and the next tail after it, or null if either is
		// absent. For example, getSubString("<id>0</id>", "<", ">") gives "id".
		int beginPos = str.indexOf(head);
		if(beginPos >= 0)
		{
			beginPos += head.length();
			int endPos = str.indexOf(tail,beginPos);
			if(endPos >= 0)
			{			
				return str.substring(beginPos, endPos);
			}
		}
		return null;
	}
	
	public static String getSubStringFromLast(String str,String head, String tail)
	{
		// Anchors on the last tail, then on the last head before it. For example, ("[1][2]", "[",
		// "]") gives "2".
		int endPos = str.lastIndexOf(tail);
		if(endPos >= 0)
		{			
			int beginPos = str.lastIndexOf(head,endPos);
			if(beginPos >= 0)
			{
				beginPos += head.length();
				return str.substring(beginPos, endPos);
			}		}
		return null;
	}
	
    public static String md5hex(String str)
    { 
        try {  
            MessageDigest digest = MessageDigest.getInstance("MD5");  
  
            byte[] hash = digest.digest(str.getBytes()); 
            
            StringBuilder hex = new StringBuilder(hash.length * 2);  
            
            for (byte b : hash) {  
                // Pads bytes below 0x10 with a leading zero so that each byte gives two hex digits
                // and the result has 32 lowercase characters.
                if ((b & 0xFF) < 0x10) hex.append("0");  
                hex.append(Integer.toHexString(b & 0xFF));  
            }  
  
            return hex.toString();  
        }   
        catch (NoSuchAlgorithmException e) {   
        	e.printStackTrace();
        }  
        
        return null;
    }  
}
