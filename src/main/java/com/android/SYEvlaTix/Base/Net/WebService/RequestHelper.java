/*
 * Builds the JSON body strings and service URLs used by the request classes, and unpacks MciResult
 * payloads. The signing overloads serialise the parameters once, store a hash of that exact string
 * on the MciSignature and return the string. The caller must therefore send the returned string
 * unchanged for the hash to match. Without parameters the methods return the marker EMPTY.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Signature.MciSignature;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交URL的参数Json形式的字符串
 */
public class RequestHelper {

	private static final String NEW_API = "api";

	private static final String EMPTY = "EMPTY";

	/**
	 * 获取url中response需要包装json的参数字符串
	 * 
	 * @param keys
	 * @param values
	 * @return 如果存在参数，返回参数的Json字符串，否则返回 {@value #EMPTY}
	 */
	public static String getJsonParamByObject(MciSignature sign,String keys[], Object[] values) {
		if (keys != null || values != null) {
			Map<String, Object> param = new HashMap<String, Object>();
			for (int i = 0; i < keys.length; i++) {
				// Null values are replaced by an empty string in the caller's own array before
				// going into the map, so keys and values must line up one to one.
				if (values[i]== null)
					values[i]= "";				
				param.put(keys[i], values[i]);
			}
			String params = JsonUtil.toJson(param);
			sign.setFParamSign(StringUtils.volleyMD5(params));
			return params;
		}
		return EMPTY;
	}
	
	public static String getJsonParamByObject(String keys[], Object[] values) {
		if (keys != null || values != null) {
			Map<String, Object> param = new HashMap<String, Object>();
			for (int i = 0; i < keys.length; i++) {
				if (values[i]== null)
					values[i]= "";				
				param.put(keys[i], values[i]);
			}
			return JsonUtil.toJson(param);
		}
		return EMPTY;
	}
	
	public static String getJsonParamByObject(MciSignature sign,HashMap<String, Object> map) {
		if (map != null) {
			String params = JsonUtil.toJson(map);
			sign.setFParamSign(StringUtils.volleyMD5(params));
			return params;
		}
		return EMPTY;
	}

	/**
	 * A zipped payload is Base64 gzip text and is unpacked with Uncompress; otherwise the payload
	 * is serialised back to JSON. The JSON then replaces the content: as a string when type is
	 * null, or as an object of that type.
	 */
	public static void pharseZipResult(MciResult result, Type type) {
		String json = null;
		if (result.getZip()) {
			json = Uncompress.getUncompress(result.getContent().toString());
		} else {
			json = JsonUtil.toJson(result.getContent());
		}
		if (type == null)
			result.setContent(json);
		else {
			result.setContent(JsonUtil.json2Any(json, type));
		}
	}

	/**
	 * 适用方式新的
	 * @param data
	 * @return
	 */
	public static String appendNewApiUrl(String data) {
		// Data "User/Get" gives the extended service URL + "/api/User/Get".
		return String.format("%s/%s/%s", Constant.getServiceUrlExtend(),
				NEW_API, data);
	}
	/**
	 * 适用方式新的(基础服务)
	 * @param data
	 * @return
	 */
	public static String appendNewApiUrlXX(String data) {
		return String.format("%s/%s/%s", Constant.getServiceUrlXX(),
				NEW_API, data);
	}

	/**
	 * 新版本api的Token
	 *
	 * @return 新版本api的Token地址
	 */
	public static String getNewApiTokenUrl() {
		return String.format("%s/Token", Constant.getServiceUrlExtend());
	}
}
