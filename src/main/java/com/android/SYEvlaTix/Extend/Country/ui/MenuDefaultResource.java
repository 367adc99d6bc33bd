/*
 * Maps a menu code string to the drawable id used as that menu's built-in icon. The string is
 * upper-cased, converted with MenuCode.toCode, and a switch picks the matching drawable. The type
 * argument only matters for XCLP, WHLT and MLCZ, where type 1 selects an alternate drawable.
 * MenuListAdapter calls this with type 1 when an item has no logo.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import com.android.EvlaTix.lzt.R;

public class MenuDefaultResource {
	public static int getResourceID(String menuId, int type)
	{
		// Fallback icon, kept for any code that reaches the default branch.
		int resId = R.drawable.xfxc_default_icon1;
		// menuId must be non-null, because toUpperCase is called on it before any check.
		switch (MenuCode.toCode(menuId.toUpperCase())) {
		case BGXZ:
			resId = R.drawable.xfxc_bgxz;
			break;
		case GZLC:
			resId = R.drawable.xfxc_gzlc;
			break;
		case GZHB:
			resId = R.drawable.xfxc_gzhb;
			break;
		case RWGL:
			resId = R.drawable.xfxc_rwgl;
			break;
		case GZRZ:
			resId = R.drawable.xfxc_gzrz;
			break;
		case XX:
			resId = R.drawable.xfxc_xx;
			break;
		case XCYL:
			resId = R.drawable.xfxc_xcyl;
			break;
		case WZCX:
			resId = R.drawable.xfxc_wzcx;
			break;
		case XCLP:
			resId = R.drawable.xfxc_xclp;
			// Only these three cases read type; for example XCLP with type 1 yields xfxc_xclp_1,
			// and with any other type it yields xfxc_xclp.
			if(type == 1)
				resId = R.drawable.xfxc_xclp_1;
			break;
		case WHLT:
			resId = R.drawable.xfxc_whlt;
			if(type == 1)
				resId = R.drawable.xfxc_whlt_1;
			break;
		case MLCZ:
			resId = R.drawable.xfxc_mlcz;
			if(type == 1)
				resId = R.drawable.xfxc_mlcz_1;
			break;
		case XYTJ:
			resId = R.drawable.xfxc_xytj;
			break;
		case LLB:
			resId = R.drawable.xfxc_llb;
			break;
		case QMJR:
			resId = R.drawable.xfxc_qmjr;
			break;
		case ZFJ:
			resId = R.drawable.xfxc_zfj;
			break;
		case XJZJ:
			resId = R.drawable.xfxc_xjzj;
			break;
		case XCMS:
			resId = R.drawable.xfxc_xcms;
			break;
		case CX:
			resId = R.drawable.xfxc_cx;
			break;
		case SHFW:
			resId = R.drawable.xfxc_shfw;
			break;
		case XNTT:
			resId = R.drawable.xfxc_xntt;
			break;
		case JXKH:
			resId = R.drawable.xfxc_jxkh;
			break;
		case TQCX:
			resId = R.drawable.xfxc_tqcx;
			break;
		case NCFJ:
			resId = R.drawable.xfxc_ncfj;
			break;
		case XYKBL:
			resId = R.drawable.xfxc_xykbl;
			break;
		case JRCP:
			resId = R.drawable.xfxc_jrcp;
			break;
		case SJCZ:
			resId = R.drawable.xfxc_sjcz;
			break;
		case HL:
			resId = R.drawable.xfxc_hl;
			break;
		case JYZP:
			resId = R.drawable.xfxc_jyzp;
			break;
		case CGLL:
			resId = R.drawable.xfxc_cgll;
			break;
		case GD_DMX:
			resId = R.drawable.xfxc_gd;
			break;
		// Unlisted codes leave resId at xfxc_default_icon1.
		default:
			break;
		}
		return resId;
	}
}
