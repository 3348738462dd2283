/*
 * Command-line generator that turns each description file in a proto directory into a Java API
 * class. Files named civil.* go through the Civil template and dms.* through the DMS template, and
 * both write to the OUTPATH pattern. Names starting with a dot are skipped, and every other file
 * prints success or failed.
 */
package com.telberen.client;

import com.telberen.apicreator.ApiCreator;
import com.telberen.utils.Utils;

import java.io.File;

public class Initial {

	static final String PROTODIR = "../ProtoJson/";
	static final String SRCDIR = "";
	
	static final String CIVIL_TEMPLATE = SRCDIR + "src/com/telberen/client/civilapi.template";
	static final String DMS_TEMPLATE = SRCDIR + "src/com/telberen/client/dmsapi.template";
	
	/**
	 * The ${location} and ${apiname} placeholders are not filled here; the pattern goes unchanged
	 * to both ApiCreator instances.
	 */
	static final String OUTPATH = SRCDIR + "src/com/telberen/client/api/${location}/${apiname}.java";
	
	public static void main(String[] args) {
		
		
		buildJavaApi(PROTODIR, SRCDIR);

	}
	
	
	public static void buildJavaApi(String protoDir, String src_dir) {

		// Both templates are loaded before the directory is read; a missing template or an
		// unreadable directory prints a message and ends the run.
		String template = Utils.readTxtfile(src_dir + CIVIL_TEMPLATE);
		if (template == null) {
			System.out.println("missing civil api template");
			return;
		}

		ApiCreator civilapic = new ApiCreator(template, src_dir + OUTPATH, 0);

		template = Utils.readTxtfile(src_dir + DMS_TEMPLATE);
		if (template == null) {
			System.out.println("missing dms api template");
			return;
		}

		ApiCreator dmsapic = new ApiCreator(template, src_dir + OUTPATH, 0);
		
		File path = new File(protoDir);
		File[] files = path.listFiles();
		if (files == null) {
			System.out.println("missing proto dir");
			return;
		}

		boolean creatOk;
		for (int i = 0; i < files.length; i++) {
			
			String fileName = files[i].getName();
			
			if(fileName.startsWith("."))
			{
				continue;
			}
			
			// Reset for each file so that a name with neither prefix reports failed.
			creatOk = false;
			
			System.out.println("create " + files[i].getName());

			if (fileName.startsWith("civil.")) {
				creatOk = civilapic.createApi(files[i]);
			} else if (fileName.startsWith("dms.")) {
				creatOk = dmsapic.createApi(files[i]);
			}

			if (creatOk) {
				System.out.println("success.");
			} else {
				System.out.println("failed.");
			}
		}

	}

}
