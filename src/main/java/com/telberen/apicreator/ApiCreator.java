/*
 * Generates one source file per API description file by filling a text template. createApi splits
 * the file name at its last dot into a location and an API name, and pulls the request, response
 * and description sections out of the file. It turns the request and response JSON into field text
 * through Json2Fields and substitutes everything into the template's placeholders; the output path
 * is a pattern with the same placeholders. main picks the Java or C generator from a flag and
 * makes both directories end in a slash, because the callees build paths by plain concatenation.
 */
package com.telberen.apicreator;

import com.telberen.client.Initial;
import com.telberen.utils.Utils;

import java.io.File;

public class ApiCreator {
	
	private String template;
	private String outpath;
	/**
	 * Selects the field creator handed to Json2Fields: 0 gives Java fields, 1 C struct fields, 2 C
	 * meta info.
	 */
	private int type;

	public static void main(String[] args) {
		// Exactly three arguments are expected: the type flag, the proto directory and the source
		// directory; an unknown type flag does nothing.
		if(args.length != 3) {
			System.out.println("usage: 'ApiCreator -java/-c -[protoDir] -[srcDir]'");
		} else {
			String type = args[0];
			String protoDir = args[1];
			String srcDir = args[2];
			if(!protoDir.endsWith("/")) {
				protoDir += "/";
			}
			if(!srcDir.endsWith("/")) {
				srcDir += "/";
			}
			if(type.equals("-java")) {
				Initial.buildJavaApi(protoDir, srcDir);
			} else if(type.equals("-c")) {
				CSdkInitial.buildCApi(protoDir, srcDir);
			}
		}
	}

	public ApiCreator(String template, String outpath, int type) {
		this.template = template;
		this.outpath = outpath;
		this.type = type;
	}

	public boolean createApi(File file) {
		String name = file.getName();
		// For "civil.Login" the location is "civil" and apiname is "Login"; a name with no dot is
		// rejected.
		int pos = name.lastIndexOf(".");
		if(pos < 0) {
			return false;
		}
		String location = name.substring(0, pos);
		String apiname = name.substring(pos+1);
		
		String txt = Utils.readTxtfile(file);
		if(txt == null) {
			return false;
		}
		String request = Utils.getSubString(txt, "=== request", "===");
		String response = Utils.getSubString(txt, "=== response", "===");
		String description = Utils.getSubString(txt, "=== description", "===");
		
		// The text between the last newline before a field placeholder and the placeholder itself
		// is reused as the indentation for every generated field.
		String reqTabs = Utils.getSubStringFromLast(template, "\n", "${request-fields}");
		String respTabs = Utils.getSubStringFromLast(template, "\n", "${response-fields}");
		
		Json2Fields j2f = new Json2Fields(type);
		String reqFields = j2f.convert(apiname + "RequestData", request, reqTabs);
		String respFields = j2f.convert(apiname + "ResponseData", response, respTabs);
		
		String src = template.replace("${name}", name)
			.replace("${location}", location)
			.replace("${apiname}", apiname)
			.replace("${request-fields}", reqFields)
			.replace("${response-fields}", respFields);
		
		if(description != null) {
			src = src.replace("${description}", description);
		}
		
		// Dots in the location become directory separators, so location "a.b" maps to "a/b" inside
		// the output path.
		String outfile = outpath.replace("${location}", location.replace(".", "/"))
				.replace("${apiname}", apiname)
				.replace("${name}", name);
		
		// Parent directories of the output file are created before saving.
		String outfilepath = outfile.substring(0, outfile.lastIndexOf("/"));
		File path = new File(outfilepath);
		if(!path.exists()) {
			path.mkdirs();
		}
		
		return Utils.saveTxtfile(outfile, src);
	}
}
