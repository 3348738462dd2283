/*
 * Generates Java source for a client API layer from request description files. Each file in
 * ../ProtoJson whose name has three dot-separated parts, and whose first part is civil or dms,
 * yields method text that is appended to CivilInterface.java and CivilImpl.java in a fixed output
 * directory. main first empties that directory, then calls read for each input. read passes the
 * file's request JSON through the two request overloads and requestC/requestDMSBody to build a
 * parameter list and a method body. The static file fields and a map of header text carry state
 * from the loop to the final step, where copy wraps each accumulated file with its package,
 * imports, type declaration and closing brace.
 */
package com.telberen.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据proto生成对应的业务层请求数据封装.
 */
public class InitialMethod {
	// RPC接口
	public static File fileInterface;
	// RPC接口实现(内部实现协议包封装)
	public static File fileImpl;
	/**
	 * First part of an input file name that selects a source; civil and dms both write methods
	 * into the same two output files and differ only in the import package.
	 */
	static final String civil = "civil";
	static final String dms = "dms";

	/**
	 * Placeholders in order are description, capitalized method name and parameter list; the
	 * caller supplies the trailing comma when the list is non-empty.
	 */
	static final String interfaceStr = "/**\n*%s\n*/\n" +
			" \n  public void asyn%s(%s BaseHandler mHandler);\n";
	/**
	 * Placeholders are description, response type, lowercase method name and parameter list; read
	 * fills it twice, without and with int timeOut, to declare both overloads.
	 */
	static final String interfaceStrAysn = "/**\n*%s\n*/\n" +
			" \n  public %s %s(%s) throws BusinessException;\n";
	/**
	 * Placeholders are description, return type, method name, parameter list, the class-name
	 * suffix of the m-prefixed field that is delegated to, the called method name and the argument
	 * names.
	 */
	static final String implStrAsyn = "//%s \n  @Override\n" +
			"public %s %s(%s){\n    return m%s.%s(%s);\n}\n";
	static final String implStrAsynTimeOut = "//%s \n  @Override\n" +
			"public %s %s(%s){\n    return m%s.%s(%s);\n}\n";

	/**
	 * Callback variant: the call runs through BuilderFactory.buildProtocol().submit, and when
	 * mHandler is non-null the response is posted with REQUEST_RESULT_CODE; slots are description,
	 * capitalized name, final-qualified parameters, response type prefix, field suffix, method
	 * name and arguments.
	 */
	static final String implStr = "//%s \n  @Override\n" +
			"public void asyn%s(%s final BaseHandler mHandler){\n\tRunnable r = new Runnable() {\n" +
			"   \t@Override\n   \tpublic void run() {\n     \t  %s.Response r = m%s.%s(%s);\n"
			+ "\t\t\tif(mHandler != null){\n   \t\t\tmHandler.obtainMessage" +
			"(REQUEST_RESULT_CODE, r).sendToTarget();\n\t\t\t}\n\t\t}\n\t};\n"
			+ "\tBuilderFactory.buildProtocol().submit(r);\n}\n";

	public static void main(String[] args) {

		String local = "D:\\Phone\\BaseLine\\BusinessLogic\\src\\com\\android\\business\\civil";
		HashMap<String, StringBuffer> mInterfaceHash = new HashMap<String, StringBuffer>();

		File path = new File("../ProtoJson/");
		// deleteDir returns true for a missing directory, so a first run proceeds; output files
		// are only ever appended to, so clearing them keeps methods from being duplicated across
		// runs.
		if (deleteDir(new File(local))) {
			// 获取文件夹下所有文件
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String name = file.getName();
				// A name such as civil.user.getInfo splits into prefix, module and method header,
				// and names with any other number of dots are skipped. The module, capitalized as
				// User, becomes className, which names the m-prefixed field that the
				// implementation delegates to.
				String[] methods = name.split("\\.");
				if (methods != null && methods.length == 3) {
					String className = toUpperCase(methods[1]);
					// check local dir
					File mFile = new File(local);
					mFile.mkdirs();
					// create interface file
					fileInterface = new File(mFile, "CivilInterface.java");
					// Created only when absent, so later inputs in the same run append to the same
					// two files.
					if (!fileInterface.exists()) {
						try {
							fileInterface.createNewFile();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
					}
					// create impl file
					fileImpl = new File(mFile, "CivilImpl.java");
					if (!fileImpl.exists()) {
						try {
							fileImpl.createNewFile();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}

					if (methods[0].equals(civil) || methods[0].equals(dms)) {
						// add import to interface head
						StringBuffer headInterface;
						// The map only ever holds one key, the interface file name, so all inputs
						// share one header buffer, which is later used for both output files.
						if (mInterfaceHash.containsKey(fileInterface.getName())) {
							headInterface = mInterfaceHash.get(fileInterface
									.getName());
						} else {
							headInterface = new StringBuffer();
							String packageFormat = "package com.android.business.civil;\n";
							// The format string has no placeholders, so the package line is
							// appended unchanged.
							headInterface.append(String.format(packageFormat, ""));
							headInterface.append("import java.util.List;\n");
							headInterface.append("import com.android.business.exception.BusinessException;\n");
							headInterface.append("import com.android.business.client.civil.CivilClient;\n");
							mInterfaceHash
									.put(fileInterface.getName(), headInterface);
						}

						if (methods[0].equals(civil)) {
							String importFormat = "import com.telberen.client.api.civil.%s.*;\n";
							String importStr = String.format(importFormat,
									methods[1]);
							// Each module's import is added once, however many method files the
							// module has.
							if (!headInterface.toString().contains(importStr))
								headInterface.append(importStr);
						}else if(methods[0].equals(dms)){
							String importFormat = "import com.telberen.client.api.dms.%s.*;\n";
							String importStr = String.format(importFormat,
									methods[1]);
							if (!headInterface.toString().contains(importStr))
								headInterface.append(importStr);
						}

						// create method
						String[] strs = read(file, methods[2], className);
						System.out.println("create method: " + strs[1]);
						try {
							// interface class: header+content+end
							FileWriter fw = new FileWriter(fileInterface, true);
							// append content
							fw.write(strs[0]);
							fw.flush();
							fw.close();

							// implement class: header+content+end
							FileWriter fw1 = new FileWriter(fileImpl, true);
							// append content
							fw1.write(strs[2]);
							fw1.flush();
							fw1.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// add class declaration to interface head
			StringBuffer headsb = mInterfaceHash.get(fileInterface.getName());
			StringBuffer interfaceSb = new StringBuffer();
			interfaceSb.append(headsb);
			String classNameFormat = "public interface %s {\n";
			// Splitting CivilInterface.java at the dot gives the type name CivilInterface.
			String className[] = fileInterface.getName().split("\\.");
			interfaceSb.append(String.format(classNameFormat, className[0]));
			copy(fileInterface, interfaceSb);

			// add class declaration to implement head
			StringBuffer implSb = new StringBuffer();
			// The implementation reuses the interface's header, including every module import.
			implSb.append(headsb);
			classNameFormat = "public class %s implements CivilInterface{\n";
			className = fileImpl.getName().split("\\.");
			implSb.append(String.format(classNameFormat, className[0]));
			copy(fileImpl, implSb);

			System.out.println("end");
		} else {
			System.out.println("clear dir faild !");
		}
	}

	// add file head and end
	private static void copy(File in, StringBuffer buffString) {
		// Rewrites the file as buffString, then each existing line followed by a newline, then a
		// closing brace, by building a temp file and putting it in place of the original.
		try {
			FileWriter fw;
			File tmpFile = File.createTempFile("name", ".tmp", in.getAbsoluteFile().getParentFile());
			fw = new FileWriter(tmpFile, true);
			InputStreamReader isr = new InputStreamReader(new FileInputStream(
					in), "UTF-8");
			BufferedReader reader = new BufferedReader(isr);
			// file head
			fw.write(buffString.toString());
			String tempString = null;
			// content
			while ((tempString = reader.readLine()) != null) {
				fw.write(tempString + "\n");
			}
			// file end
			fw.write("\n}\n");
			fw.flush();
			fw.close();
			reader.close();
			// The original is removed first, since renameTo can fail when the destination still
			// exists.
			in.delete();
			// The temp file sits in the target's directory so renameTo stays on one file system;
			// its result is ignored.
			tmpFile.renameTo(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the three text pieces for one method file; it prints an error and returns null when
	 * the file cannot be read.
	 */
	private static String[] read(File f, String methodHeard, String className) {
		try {
			InputStreamReader isr = new InputStreamReader(new FileInputStream(f),
					"UTF-8");
			BufferedReader reader = new BufferedReader(isr);
			String tempString = null;
			StringBuffer sb = new StringBuffer();
			// Lines are joined without separators, and each section split on === then has all
			// whitespace removed, so a marker such as request must open its section and
			// descriptions lose their spaces.
			while ((tempString = reader.readLine()) != null) {
				sb.append(tempString);
			}
			reader.close();
			tempString = sb.toString();
			String[] tempStrings = tempString.split("===");
			String request = "";
			String description = "";
			for (String s : tempStrings) {
				s = s.replaceAll("\\s*", "");
				if (!s.isEmpty()) {
					// indexOf is 0 here, so the whole section including its marker is kept;
					// request strips the marker later.
					if (s.startsWith("request")) {
						request = s.substring(s.indexOf("request"),
								s.length());
					} else if (s.startsWith("response")) {
						// response section is not used
					} else if (s.startsWith("description")) {
						description = s.substring(
								s.indexOf("description"), s.length());
					}
				}
			}
			StringBuffer arguments = new StringBuffer();
			StringBuffer content = new StringBuffer();
			// request fills arguments with comma-separated parameter declarations and content with
			// body statements that end in a requestWithTimeOut call.
			request(methodHeard, request, arguments, content);
			// add method timeout
			if (arguments.length() > 0)
				arguments.append(",");
			arguments.append("int timeOut");

			// create method
			StringBuffer method = new StringBuffer();
			method.append("\n");
			method.append("//" + description + "\n");
			method.append("@Override\n");
			method.append("public " + methodHeard + ".Response ").
					append(toLowerCase(methodHeard)).append("(").
					append(arguments.toString()).append(") throws BusinessException").append("{").
					append("\n").append(content.toString()).append("}");
			String methodAddTimeout = method.toString();
			String methodRemoveTimeout = methodAddTimeout.replace(",int timeOut","").replace("int timeOut","").
					replace(",timeOut","").replace("timeOut","").replace("requestWithTimeOut","request");
			method.append(methodRemoveTimeout);


			// request arguments without timeout
			String argAddTimeout = arguments.toString();
			// Same stripping for the bare parameter list, used to declare the interface method
			// without a timeout.
			String argRemoveTimeout = argAddTimeout.replace(",int timeOut","").replace("int timeOut","").
					replace(",timeOut","").replace("timeOut","");
			StringBuffer arguments1 = new StringBuffer();
			arguments1.append(argRemoveTimeout);


			// create interface method async
			String interfaceMethodAsyn = String.format(interfaceStr, description,
					toUpperCase(methodHeard),
					arguments1.length() > 0 ? arguments1.toString() + ","
							: arguments1.toString());

			// create interface method
			interfaceMethodAsyn = String.format(interfaceStrAysn, description,
					methodHeard + ".Response ", toLowerCase(methodHeard), arguments1.toString());
			// create interface method with timeout
			if (arguments1.length() > 0)
				arguments1.append(",");
			arguments1.append("int timeOut");
			String interfaceMethodAsynTimeOut = String.format(interfaceStrAysn, description, methodHeard + ".Response ",
					toLowerCase(methodHeard), arguments1.toString());

			// The plain declaration followed by the timeout declaration.
			String interfaceMethod = interfaceMethodAsyn + interfaceMethodAsynTimeOut;
			// create impl asyn request


			String impeArg = "";
			String implContentArt = "";
			if(arguments1.length()>0){
				String s1[] = arguments1.toString().split(",");
				for(String arg : s1){
					impeArg += "final "+arg+",";
					int start = arg.indexOf("/*");
					String arg1 = arg;
					if(start != -1){
						arg1 = arg.substring(0,start);
					}
					arg1 = arg1.trim();
					String[] args = arg1.split(" ");

					if(args.length == 2 ){
						if(implContentArt.length() == 0){
							implContentArt += args[1];
						}else{
							implContentArt += ","+args[1];
						}

					}
				}
			}
			String implContent = String.format(implStr, description,
					toUpperCase(methodHeard),impeArg,
					toUpperCase(methodHeard),className,
					toLowerCase(methodHeard),
					implContentArt);


			// The implementation uses the list that includes int timeOut, and its collected names
			// end with timeOut, so only the timeout variant delegates through the m-prefixed
			// field.
			impeArg = arguments1.toString();
			String implContentAysn = String.format(implStrAsyn, description,
					methodHeard + ".Response ", toLowerCase(methodHeard), impeArg,
					className,
					toLowerCase(methodHeard),
					implContentArt);
			implContent = implContentAysn;

			return new String[]{interfaceMethod, implContent, method.toString()};
		} catch (FileNotFoundException e) {
			System.out.println(methodHeard + "ERROR");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println(methodHeard + "ERROR");
			e.printStackTrace();
		}
		return null;
	}

	// 首字母转小写
	private static String toLowerCase(String src) {
		// replaceFirst swaps the first occurrence of the first character, which for a letter is
		// position 0, so GetInfo becomes getInfo; an empty src throws from charAt(0).
		char[] chars = new char[]{src.charAt(0)};
		String temp = new String(chars);
		return src.replaceFirst(temp, temp.toLowerCase());
	}

	// 首字母转大写
	private static String toUpperCase(String src) {
		// Same approach in the other direction: getInfo becomes GetInfo.
		char[] chars = new char[]{src.charAt(0)};
		String temp = new String(chars);
		return src.replaceFirst(temp, temp.toUpperCase());
	}

	private static void request(String methodName, String request,
								StringBuffer sb, StringBuffer content) {
		// Only the first request is removed, leaving the section's JSON object text; on a parse
		// error the body lacks the req declaration but still gets the return line.
		String s = request.replaceFirst("request", "");
		try {
			JSONObject j = new JSONObject(s);
			String format = "  %s req = new %s();\n";
			content.append(String.format(format, methodName, methodName));
			request(methodName, j, sb, content);
		} catch (JSONException e) {
			System.err.println(methodName + ":" + e.toString());
		}
		// Each parameter is appended with a trailing comma; dropping the last one leaves a clean
		// list, and an empty list stays empty.
		if (sb.length() > 0)
			sb.deleteCharAt(sb.length() - 1);
		// The format has no placeholders, so the extra arguments are ignored and this line is
		// always the same.
		String formatExecute = "  return CivilClient.instance().requestWithTimeOut(req,timeOut);\n";
		content.append(String.format(formatExecute, methodName, methodName));
	}

	private static void request(String methodName, JSONObject j,
								StringBuffer sb, StringBuffer content) {
		try {
			// Turns each top-level key into one parameter and one assignment into req.data.
			Iterator<String> iterator = j.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object o = j.get(key);
				// object
				if (o instanceof JSONObject) {
					// Only an object under body is flattened: its String and array values become
					// separate parameters assigned into req.data.body, and values of other types
					// produce nothing. Any other nested object becomes one parameter of type
					// X.RequestData.Key.
					if(key.equals("body")){
						JSONObject bodyJson = (JSONObject)o;
						Iterator<String> bodyiterator = bodyJson.keys();
						while (bodyiterator.hasNext()) {
							String bodykey = bodyiterator.next();
							Object bodyvalueObject = bodyJson.get(bodykey);
							if(bodyvalueObject instanceof String){
								requestDMSBody(methodName, bodykey, bodyJson.getString(bodykey), sb,
										content);
							}else if( bodyvalueObject instanceof  JSONArray){
								JSONArray jsonArr = (JSONArray) bodyvalueObject;
								// A one-element string array describes a list of scalars: [int]
								// gives Integer and [bool] gives Boolean, other bracketed names
								// are just capitalized, such as long to Long, and a value without
								// a leading bracket gives String. List needs object types, hence
								// the wrapper names.
								if(jsonArr.length() == 1 && jsonArr.get(0) instanceof String){
									String value = jsonArr.get(0).toString();
									String type = "String";
									if (value.startsWith("[")) {
										int start = value.indexOf("[");
										int end = value.indexOf("]");
										type = value.substring(start + 1, end);
										if (type.equals("bool")) {
											type = "boolean";
										} else if(type.equals("int")){
											type = "integer";
										}
										type = toUpperCase(type);
									}
									String format = "List<%s> " + bodykey;
									sb.append(String.format(format, type)).append(",");
									String format2 = "  req.data.%s.%s = %s;\n";
									content.append(String.format(format2, key, bodykey, bodykey));

								}else{
									String format = "List<%s.RequestData.%s.%s> " + bodykey;
									sb.append(String.format(format, methodName,
											toUpperCase(key), toUpperCase(bodykey) +"StructElement"))
											.append(",");
									String format2 = "  req.data.%s.%s = %s;\n";
									content.append(String.format(format2, key,bodykey, bodykey));
								}

							}
						}
					}else{
						String format = "%s.RequestData.%s " + key;
						sb.append(String.format(format, methodName, toUpperCase(key))).append(",");
						String format2 = "  req.data.%s = %s;\n";
						content.append(String.format(format2, key, key));
					}

				} else if (o instanceof JSONArray) {
					// JSONArray
					JSONArray jsonArr = (JSONArray) o;
					// As for body arrays, but assigned to req.data.key; other arrays use the
					// element type KeyElement.
					if(jsonArr.length() == 1 && jsonArr.get(0) instanceof String){
						String value = jsonArr.get(0).toString();
						String type = "String";
						if (value.startsWith("[")) {
							int start = value.indexOf("[");
							int end = value.indexOf("]");
							type = value.substring(start + 1, end);
							if (type.equals("bool")) {
								type = "boolean";
							} else if(type.equals("int")){
								type = "integer";
							}
							type = toUpperCase(type);
						}
						String format = "List<%s> " + key;
						sb.append(String.format(format, type)).append(",");
						String format2 = "  req.data.%s = %s;\n";
						content.append(String.format(format2, key, key));

					}else{
						String format = "List<%s.RequestData.%s> "
								+ key;
						sb.append(String.format(format, methodName, toUpperCase(key) + "Element")).append(",");
						String format2 = "  req.data.%s = %s;\n";
						content.append(String.format(format2, key, key));
					}
				} else {
					// common
					requestC(methodName, key, o.toString(), sb, content);
				}
			}
		} catch (JSONException e) {
			System.err.println(methodName + ":" + e.toString());
		}

	}

	private static void requestC(String methodName, String key, String value, StringBuffer sb,
								 StringBuffer content) {
		if (!key.equals("METHOD") && !key.equals("CMD")) {

			String type = "String";
			if (value.startsWith("[")) {
				int start = value.indexOf("[");
				int end = value.indexOf("]");
				type = value.substring(start + 1, end);
				if (type.equals("bool")) {
					type = "boolean";
				}
			}
			// The raw value is kept as a block comment after the name; read strips it again when
			// collecting argument names.
			sb.append(type).append(" ").append(key).append("/*") .append(value)
					.append("*/").append(",");
			String format2 = "  req.data.%s = %s;\n";
			content.append(String.format(format2, key, key));
		}
	}
	private static void requestDMSBody(String methodName, String key, String value, StringBuffer sb,
								 StringBuffer content) {
		// Same typing as requestC, except that the assignment targets req.data.body.
		if (!key.equals("METHOD") && !key.equals("CMD")) {
			String type = "String";
			if (value.startsWith("[")) {
				int start = value.indexOf("[");
				int end = value.indexOf("]");
				type = value.substring(start + 1, end);
				if (type.equals("bool")) {
					type = "boolean";
				}
			}
			sb.append(type).append(" ").append(key).append("/*") .append(value)
					.append("*/").append(",");
			String format2 = "  req.data.body.%s = %s;\n";
			content.append(String.format(format2, key, key));
		}
	}

	/**
	 * Depth-first search for the first directory whose absolute path contains BusinessLogic;
	 * because the whole path is tested, if f's own path already contains it, the first listed
	 * subdirectory is returned. Returns null when f can't be listed or nothing matches.
	 */
	private static String findFile(File f) {
		String path = null;
		File[] flist = f.listFiles();
		if (flist != null) {
			for (File F : flist) {
				if (F.isDirectory()) {
					if (F.getAbsolutePath().contains("BusinessLogic")) {
						path = F.getAbsolutePath();
						return path;
					} else {
						path = findFile(F);
						if (path != null && !path.isEmpty()) {
							return path;
						}
					}
				}
			}
			return path;
		} else {
			return path;
		}
	}

	/**
	 * Deletes depth-first because File.delete only removes empty directories; child results are
	 * ignored, so any child left behind makes the final delete, and so the result, false.
	 */
	private static boolean deleteDir(File dir) {
		if (!dir.exists())
			return true;
		if (dir.isDirectory()) {
			File[] childred = dir.listFiles();
			for (File child : childred) {
				deleteDir(child);
			}
		}
		return dir.delete();

	}

}
