/*
 * Builds an error record on top of g_2. Every constructor first stamps the current time and the
 * flag h_2.a, then stores either a given dump string or the stack-trace text of a Throwable.
 * a(boolean) switches that flag and returns this for chaining.
 */
package com.umeng.analytics.c;

import com.umeng.analytics.d.g_2;
import com.umeng.analytics.d.h_2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class c_2 extends g_2 {

	public c_2() {
		super();
		a(System.currentTimeMillis());
		a(h_2.a);
	}
	
	public c_2(String dump) {
		this();
		a(dump);
	}
	
	public c_2(Throwable ex) {
		this();
		a(a(ex));
	}


    private String a(Throwable e) {
		String dumpString = null;
		// A null throwable yields a null dump.
		if (e == null) {
			return dumpString;
		}
		Throwable throwable = e;
		StringWriter info = null;
		PrintWriter printWriter = null;
	    try {
			info = new StringWriter();
			printWriter = new PrintWriter(info);
			
			throwable.printStackTrace(printWriter);
	
		    // Appends each cause in the chain to the same writer, so one string covers the whole
		    // chain.
		    while (throwable.getCause() != null) {
	            throwable = throwable.getCause();
	            throwable.printStackTrace(printWriter);
	        }
			   
			dumpString = info.toString();    
			
			printWriter.close();
			info.close();   
	    } catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return dumpString;
	}

	public c_2 a(boolean b) {
		a(b ? h_2.a : h_2.b);
		return this;
	}
}
