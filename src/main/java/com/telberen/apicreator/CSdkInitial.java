/*
 * Drives C SDK generation. buildCApi loads three templates under the source directory and wraps
 * each in an ApiCreator. If any template is missing, the run stops before any proto file is
 * processed. Every non-hidden proto file gets a header from type 1 struct fields. Files prefixed
 * "civil." or "dms." also get a source file from type 2 meta info.
 */
package com.telberen.apicreator;

import com.telberen.utils.Utils;

import java.io.File;

public class CSdkInitial {

	/**
	 * Defaults used only by main; they are relative to the working directory and already end in a
	 * slash.
	 */
	static final String PROTODIR = "../ProtoJson/";
	static final String SRCDIR = "../C/";

	static final String HEADER_TEMPLATE = "TelberenClient/Template/header.template";
	static final String CIVIL_TEMPLATE = "TelberenClient/Template/civilapi.template";
	static final String DMS_TEMPLATE = "TelberenClient/Template/dmsapi.template";
	
	/**
	 * ${name} is the whole proto file name, so "civil.Login" yields "civil.Login.c".
	 */
	static final String SOURCE_OUTPATH = "TelberenClient/Src/api/${name}.c";
	static final String HEADER_OUTPATH = "TelberenClient/Include/api/${name}.h";

	public static void main(String[] args) {
		buildCApi(PROTODIR, SRCDIR);
	}
	
	public static void buildCApi(String protoDir, String srcDir) {
		String headerTemplate = Utils.readTxtfile(srcDir + HEADER_TEMPLATE);
		if(headerTemplate == null) {
			System.out.println("missing header template");
			return;
		}
		ApiCreator headerCreator = new ApiCreator(headerTemplate, srcDir + HEADER_OUTPATH, 1);
		
		String civilTemplate = Utils.readTxtfile(srcDir + CIVIL_TEMPLATE);
		if(civilTemplate == null) {
			System.out.println("missing civil template");
			return;
		}
		ApiCreator civilCreator = new ApiCreator(civilTemplate, srcDir + SOURCE_OUTPATH, 2);
		
		String dmsTemplate = Utils.readTxtfile(srcDir + DMS_TEMPLATE);
		if(dmsTemplate == null) {
			System.out.println("missing dms template");
			return;
		}
		ApiCreator dmsCreator = new ApiCreator(dmsTemplate, srcDir + SOURCE_OUTPATH, 2);

		File path = new File(protoDir);
		File[] files = path.listFiles();
		for(int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			// Names beginning with a dot, such as hidden files, are skipped.
			if(name.startsWith(".")) {
				continue;
			}
			System.out.println("create " + files[i].getName());
			
			boolean ok = headerCreator.createApi(files[i]);
			if(ok) {
				System.out.println("header success.");
			} else {
				System.out.println("header failed.");
			}
			
			ok = false;
			// A file matching neither prefix gets only a header and reports "source failed".
			if(name.startsWith("civil.")) {
				ok = ok || civilCreator.createApi(files[i]);
			} else if(name.startsWith("dms.")) {
				ok = ok || dmsCreator.createApi(files[i]);
			}
			
			if(ok) {
				System.out.println("source success.");
			} else {
				System.out.println("source failed.");
			}
		}
	}

}
