/*
 * Wraps a service reply: a success flag, a message, the payload and a flag saying whether the
 * payload is compressed.
 */
package com.android.SYEvlaTix.Base.Net.WebEntity;

/**
 * 返回值
 *
 */
public class MciResult<T> {
	/**
	 *  RESTful返回结果
	 */
	private Object Content;
			   
	/**
	 * RESTful返回消息
	 */	
	private String Msg;
	/**
	 * RESTful返回调用是否成功
	 */
	private boolean Success;
	
	public void setContent(Object content){
		Content = content;
	}
	
	/**
	 * The cast is unchecked, so a wrong T fails only where the caller uses the value. Content
	 * stays Object so pharseZipResult can swap in a string or a parsed object.
	 */
	public T getContent(){
		return (T) Content;
	}
	
	public void setMsg(String msg){
		Msg = msg;
	}
	
	public String getMsg(){
		return Msg;
	}
	
	public void setSuccess(boolean success){
		Success = success;
	}
	
	public boolean getSuccess(){
		return Success;
	}
	
	/**
	  * 是否启用压缩
	  */
	private boolean Zip;
	
	public void setZip(boolean zip){
		Zip = zip;
	}
	
	public boolean getZip(){
		return Zip;
	}
}
