/*
 * Turns a Base64 string, holding a 4-byte prefix followed by gzip data, into UTF-8 text, and
 * returns null when decoding or unpacking fails.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import org.kobjects.base64.Base64;

public class Uncompress {
	/**
	 * 对压缩的字符串进行解压，对字符串进行base64解密，然后解压，最后返回UTF-8的字符串
	 * @param buffer 需要解包解密的字符串
	 * @return
	 */
	public static String getUncompress(String buffer){
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = null;
		GZIPInputStream is = null;
		byte[] buf = Base64.decode(buffer);
		if(buf==null)return null;
		try{
			baos = new ByteArrayOutputStream();
			// 跳过前4个字节
			bais = new ByteArrayInputStream(buf,4,buf.length-4);
			is =  new GZIPInputStream(bais);
			int count;
			// Reads in 10 KB chunks until the gzip stream ends, collecting everything in memory.
			byte data[] = new byte[1024*10];
			while ((count = is.read(data)) != -1)
			baos.write(data, 0, count);
			return new String(baos.toByteArray(),0,baos.size(),"utf-8");
		} catch (Exception e) {
			// Any failure, including corrupt gzip data or input too short for the prefix, is
			// printed and turned into null.
			e.printStackTrace();
			return null;
		} finally{ 
			try { 
		    	if(bais!=null)
		    		bais.close();
		    	if(is!=null)
		    		is.close();
			    if(baos!=null)
				   baos.close();
				} catch (Exception e) { 
				  /* Ignore */ 
			}
		}
	}
}
