/*
 * Builds a comment input bar: a text field, a send button, a toggle for the isHost flag, an emoji
 * button and a bottom panel that holds an app panel or a lazily created smiley panel. Button and
 * touch listeners drive the three-argument setMode, which shows or hides those panels and the soft
 * keyboard. closeExpressPanel and hideBottomPanel route through it to hide everything. On send,
 * bracketed emoji names in the text are rewritten into numbered codes before the text and the flag
 * go to the registered CommentFooterLinstener. The emoji name lists are static and shared by all
 * instances.
 */
package com.android.SYEvlaTix.Base.Views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.KLApplication;
import com.android.SYEvlaTix.ThirdPart.IMChat.AppPanel;
import com.android.SYEvlaTix.ThirdPart.IMChat.CCPEditText;
import com.android.SYEvlaTix.ThirdPart.IMChat.ChatFooterPanel;
import com.android.SYEvlaTix.ThirdPart.IMChat.EmojiGrid;
import com.android.SYEvlaTix.ThirdPart.IMChat.SmileyPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论表情
 */
public class CommentEmojiView extends LinearLayout{
	private static final String TAG = "CommentEmojiView";
	public static final int CHATTING_MODE_KEYBORD = 1;
	public static final int CHATTING_MODE_VOICE = 2;	//说话
	private int mChattingMode;
	
	private ImageView mChattingSend;
	private ImageView mChattingSelf;
	private ImageView mChattingExpression;
	private AppPanel mAppPanel;
	private ChatFooterPanel mChatFooterPanel;
	private View mChattingFooterView;
	private CCPEditText mEditText;
	private InputMethodManager mInputMethodManager;
	private FrameLayout mChattingBottomPanel;
	private CommentFooterLinstener mCommentFooterLinstener;
	/**
	 * Toggled by the mChattingSelf button and passed to OnComment as isHost. The button image
	 * switches between two icons to reflect it.
	 */
	private boolean mFHost=false;
	
	private boolean mShowKeyBord;	//软键盘是否是弹出状态

	public CommentEmojiView(Context context) {
		this(context, null);
	}

	public CommentEmojiView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommentEmojiView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mInputMethodManager=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		initChatFooter(context);
	}
	
	private void initChatFooter(Context context) {
		long start = System.currentTimeMillis();
		// Inflating with this view as root attaches the layout's children to it, so the
		// findViewById calls below search them.
		mChattingFooterView = inflate(context, R.layout.comment_emoji_layout, this);
		mEditText=(CCPEditText)findViewById(R.id.detail_et_comment);
		mChattingBottomPanel = (FrameLayout) findViewById(R.id.comment_bottom_panel);
		mChattingSend=(ImageView)findViewById(R.id.detail_add_comment_submit);
		mChattingSelf=(ImageView)findViewById(R.id.detail_comment_is_open);
		mChattingSelf.setImageResource(R.drawable.icon_chat_open_n);
		mChattingExpression=(ImageView)findViewById(R.id.detail_comment_ib_face);
		mChattingExpression.setImageResource(R.drawable.icon_chat_face_n);
		
		// enableChattingSend only requests a relayout of the send button's parent, whatever its
		// argument, and resetEnableEnterkey has an empty body.
		enableChattingSend(false);
		resetEnableEnterkey();
		
		mEditText.setOnEditorActionListener(mOnEditorActionListener);
		// 点击输入框关闭表情面板
		mEditText.setOnTouchListener(mOnTouchListener);
		mChattingSend.setOnClickListener(mChattingSendClickListener);
		mChattingSelf.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!mFHost) {
					mFHost=true;
					mChattingSelf.setImageResource(R.drawable.icon_chat_lz_n);
				}else {
					mFHost=false;
					mChattingSelf.setImageResource(R.drawable.icon_chat_open_n);
				}
				
			}
		});
		mChattingExpression.setOnClickListener(mChattingExpressionClickListener);	//静态表情
		initAppPanel();
		// A value of -1 asks setBottomPanelHeight to choose a height from the screen shape.
		setBottomPanelHeight(-1);
		LogUtil.i(TAG, "init time:"+(System.currentTimeMillis()-start));
	}
	
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		// Forwards to the text field, so focus listeners set on this view report the field's focus
		// rather than the container's.
		mEditText.setOnFocusChangeListener(l);
	}
	
	private	void initAppPanel(){
		mAppPanel=(AppPanel)findViewById(R.id.comment_app_panel);
		// 320 dp converted to pixels for the current screen density.
		int height=DensityUtil.fromDPToPix(getContext(), 320);
		mAppPanel.setPanelHeight(height);
	}
	
	private void setBottomPanelHeight(int height) {
		int[] metrics;
		// A non-positive height is replaced with 230 dp only when the screen is at least as wide
		// as it is tall. For example, 1920x1080 gets 230 dp, while 1080x1920 keeps -1, and that -1
		// is passed to the app panel.
		if (height <= 0) {
			metrics = getDisplayScreenMetrics();
			if (metrics[0] >= metrics[1]) {
				height = DensityUtil.fromDPToPix(getContext(), 230);
			}
		}
		if (height > 0) {
			if (mChattingBottomPanel != null) {
				LogUtil.d(TAG, "set bottom panel height: "+height);
				// When the panel already has layout params, the height is written onto that
				// existing object.
				ViewGroup.LayoutParams layoutParams = mChattingBottomPanel.getLayoutParams() != null ? mChattingBottomPanel.getLayoutParams() : new LayoutParams(
						LayoutParams.MATCH_PARENT, height);
				layoutParams.height = height;
			}
		}
		mAppPanel.setPanelHeight(height);
	}

	private void enableChattingSend(boolean hasTxt) {
		mChattingSend.getParent().requestLayout();
	}
	
	/**
	 * Action 20 with the flag false is the path that hides the bottom panel and both panels inside
	 * it.
	 */
	public final void hideBottomPanel() {
		setMode(CHATTING_MODE_VOICE, 20, false);
	}

	/**
	 * @param mode
	 *            聊天底部菜单类型
	 */
	public void setMode(int mode) {
		setMode(mode, true);
	}

	public final void setMode(int mode, boolean force) {
		if (mode == CHATTING_MODE_VOICE) {
			setMode(0, -1, false);
		}
	}
	
	/**
	 * action is an action code. With notDownKeybord true, 22 shows the app panel, and 21 shows
	 * the smiley panel and hides the soft keyboard. With it false, only 20 acts, hiding the whole
	 * bottom panel.
	 */
	private void setMode(int mode, int action, boolean notDownKeybord) {
		// Mode CHATTING_MODE_KEYBORD with the flag true focuses the field and asks for the soft
		// keyboard. Any mode other than the two constants shows the bottom panel and the app
		// panel.
		if (notDownKeybord) {
			switch (mode) {
			case CHATTING_MODE_KEYBORD:
				requestFocusEditText(true);
				mInputMethodManager.showSoftInput(mEditText, 0);
				break;
			case CHATTING_MODE_VOICE:
				if(action==22){
				    if (mAppPanel == null) {
					initAppPanel();
				    }
				    mAppPanel.initFlipperRotateMe();
				    if (mChatFooterPanel != null) {
					mChatFooterPanel.setVisibility(View.GONE);
				    }
				    mAppPanel.setVisibility(View.VISIBLE);
					requestFocusEditText(false);
				}else if (action==21) {
				    if (mAppPanel != null) {
					mAppPanel.setVisibility(View.GONE);
				    }
				    // The smiley panel is created and added to the bottom panel on first use, and
				    // onResume is called on it each time it is shown.
				    if (mChatFooterPanel == null) {
					initChattingFooterPanel();
				    }
				    mChatFooterPanel.onResume();
				    if (mChatFooterPanel != null) {
					mChatFooterPanel.setVisibility(View.VISIBLE);
				    }
					// Focus stays on the field while the keyboard is hidden, so the field keeps
					// its cursor while the smiley panel takes the keyboard's place.
					requestFocusEditText(true);
					hideInputMethod();
					 mChattingBottomPanel.setVisibility(View.VISIBLE);
				}
				break;
			default:
			        mChattingBottomPanel.setVisibility(View.VISIBLE);
			        mAppPanel.setVisibility(View.VISIBLE);
			}
		} else if (action == 20) {
			hideChatFooterPanel();
		}
	}
	public void requestFocusEditText(boolean canFocus) {
		if (canFocus) {
			mEditText.requestFocus();
		} else {
			mEditText.clearFocus();
		}
	}
	private void hideInputMethod() {
		hideSoftInputFromWindow(this);
		setKeyBordShow(false);
	}
	public void hideSoftInputFromWindow(View v) {
		try {
			// Looks up the input manager from the given view's context instead of using the one
			// cached in the constructor. Any exception is printed and swallowed.
			InputMethodManager ipmgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (ipmgr == null) {
				return;
			}
			ipmgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		} catch (Exception exce) {
			exce.printStackTrace();
		}
	}

	/** 评论接口 **/
	public interface CommentFooterLinstener {
		/**
		 * OnComment receives the converted text and the isHost flag. OnInEditMode fires whenever
		 * the text field is touched.
		 */
		void OnComment(String comment, boolean isHost);
		void OnInEditMode();
		void OnEmojiDelRequest();
	}

	public void setOnCommentFooterLinstener(CommentFooterLinstener mCommentFooterLinstener) {
		this.mCommentFooterLinstener = mCommentFooterLinstener;
	}
	
	/**
	 * Stores the flag; the log line is written only when hiding.
	 */
	private void setKeyBordShow(boolean isShow) {
		mShowKeyBord=isShow;
		if (isShow) {
			return;
		}
		LogUtil.d(TAG, "set Show KeyBord "+isShow);
		mShowKeyBord=isShow;
	}
	
	
	public void clearEditText(){
		// Drops any input-method composing state before the text is emptied.
		mEditText.clearComposingText();
		mEditText.setText("");
	}
	
	public void setHint(String text){
		mEditText.setHint(text);
	}
	/** 发送评论 **/
	private final View.OnClickListener mChattingSendClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String text=mEditText.getText().toString();
			LogUtil.d(TAG, "send msg onClick:"+text);
			// Text made only of whitespace is logged and dropped. An empty string does not meet
			// this test and goes on to the listener.
			if (text.trim().length() == 0 && text.length() != 0) {
				LogUtil.d(TAG, "empty message cant be sent");
			}else {
				if (mCommentFooterLinstener!=null) {
					// replaceFormat turns bracketed names such as [name] into emoji codes before
					// the text is handed off.
					mCommentFooterLinstener.OnComment(replaceFormat(text), mFHost);
				}
			}
		}
	};
	
	private boolean isExpressShow=false;
	/** 显示表情动作 **/
	private final View.OnClickListener mChattingExpressionClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			mChattingMode=CHATTING_MODE_KEYBORD;
			// isExpressShow tracks the emoji button. The first click opens the smiley panel and
			// switches the icon, and the next click closes it through closeExpressPanel.
			if (!isExpressShow) {
				isExpressShow=true;
				if (mChatFooterPanel!=null) {
					mChatFooterPanel.reset();
				}
				setMode(CHATTING_MODE_VOICE, 21, true);
				mChattingExpression.setImageResource(R.drawable.icon_chat_face_p);
			}else {
				closeExpressPanel();
			}
		}
	};
	/** 添加表情 **/
	private final EmojiGrid.OnEmojiItemClickListener mEmojiItemClickListener=new EmojiGrid.OnEmojiItemClickListener() {
		@Override
		public void onEmojiItemClick(String emoji) {
			mEditText.setEmojiText(emoji);
		}

		@Override
		public void onEmojiDelClick() {
			//删除事件
			KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL);
			// A key down and key up pair of KEYCODE_DEL goes through the field's input connection,
			// the same events a backspace key press produces.
			mEditText.getInputConnection().sendKeyEvent(keyEventDown);

			KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP,
					KeyEvent.KEYCODE_DEL);
			mEditText.getInputConnection().sendKeyEvent(keyEventUp);
		}
	};
	private final TextView.OnEditorActionListener mOnEditorActionListener=new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
			// The unspecified action and the send action both trigger the send button; returning
			// true consumes the event.
			case EditorInfo.IME_ACTION_UNSPECIFIED:
			case EditorInfo.IME_ACTION_SEND:
				mChattingSend.performClick();
				return true;
			}
			return false;
		}
	};
	private final OnTouchListener mOnTouchListener=new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touching the field closes the emoji panel first. Returning false lets the field
			// still handle the touch, so it can move its cursor and open the keyboard.
			closeExpressPanel();
			if (mCommentFooterLinstener!=null) {
				mCommentFooterLinstener.OnInEditMode();
			}
			return false;
		}
	};
	private void initChattingFooterPanel() {
		if (mChatFooterPanel == null) {
		    mChatFooterPanel = new SmileyPanel(getContext(), null);
		}
		mChatFooterPanel.setOnEmojiItemClickListener(mEmojiItemClickListener);
		if (mChatFooterPanel != null) {
		    mChatFooterPanel.setVisibility(View.GONE);
		}
		if (mChattingBottomPanel != null) {
		    // Added at full width and content height. The caller's null check means this runs once
		    // per panel.
		    mChattingBottomPanel.addView(mChatFooterPanel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		if (mEditText.getText().length() > 0) {
		}
	}
	private void hideChatFooterPanel() {
		mChattingBottomPanel.setVisibility(View.GONE);
		mAppPanel.setVisibility(View.GONE);
		if (mChatFooterPanel != null) {
		    mChatFooterPanel.setVisibility(View.GONE);
		}
	}

	public void closeExpressPanel(){
		// The toggle and icon are reset along with hiding, so the next emoji click opens the panel
		// again.
		isExpressShow=false;
		hideBottomPanel();
		mAppPanel.refreshAppPanel();
		mChattingExpression.setImageResource(R.drawable.icon_chat_face_n);
	}
	private int[] getDisplayScreenMetrics() {
		// Returns {width, height} in pixels. An Activity context uses its own window manager, and
		// any other context asks the window service.
		if (getContext() instanceof Activity) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
			return new int[] { dm.widthPixels, dm.heightPixels };
		} else {
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			return new int[] { display.getWidth(), display.getHeight() };
		}
	}

	public final void resetEnableEnterkey() {
	}

	/**
	 * Filled once from string resources on the first indexOfEmojiText call and shared by every
	 * instance. Positions in emojiTextList give the emoji numbers.
	 */
	private static List<String> emojiTextList = new ArrayList<>();
	private static List<String> emojiList = new ArrayList<>();
	private static String result;

	// 转码，转换成表情
	private static String replaceFormat(String content) {
		// Finds the first [ and the first ] after it; without both, the content is returned
		// unchanged. Example: if the bracketed name is the third entry of arr_emoji_text, index 2
		// becomes number 3, and each copy of that bracketed text becomes {:003:}.
		int startIndex = content.indexOf("[");
		int endIndex = content.indexOf("]", startIndex);
		if (startIndex >= 0 && endIndex >= 0) {
			String temp_text = content.substring(startIndex, endIndex + 1);
			String temp_key = content.substring(++startIndex, endIndex);
			int index = indexOfEmojiText(temp_key);
			if (index > -1){
				index += 1;
				String emoji = getEmojiString(index);
				result = content.replace(temp_text, emoji);
				// The return value is not assigned, but the inner call overwrites the static
				// result, and that value is what this call returns. Scanning restarts from the
				// start of the rewritten text.
				replaceFormat(result);
			} else {
				// An unknown name is kept as typed: the text up to and including its ] stays, and
				// only the rest is scanned. So "[x]ab" with no match yields "[x]" followed by the
				// converted "ab".
				String tail = replaceFormat(content.substring(endIndex + 1));
				result = content.substring(0, endIndex + 1) + tail;
			}
		}else{
			result = content;
		}
		return result;
	}

	// 判断是否有表情
	private static int indexOfEmojiText(String key) {
		String[] emoji_text = KLApplication.getInstance().getResources()
				.getStringArray(R.array.arr_emoji_text);
		String[] emoji_res = KLApplication.getInstance().getResources()
				.getStringArray(R.array.arr_emoji);
		// Each list is filled only while empty, so the resource arrays are read on every call but
		// copied into the lists once.
		if (emojiTextList.isEmpty()) {
			for (int i = 0; i < emoji_text.length; i++) {
				emojiTextList.add(emoji_text[i]);
			}
		}
		if (emojiList.isEmpty()) {
			for (int i = 0; i < emoji_res.length; i++) {
				emojiList.add(emoji_res[i]);
			}
		}

		for (int i = 0; i < emojiTextList.size(); i++) {
			if (emojiTextList.get(i).equals(key)) {
				return i;
			}
		}
		return -1;
	}

	// 获得图片字符串
	private static String getEmojiString(int key) {
		StringBuffer sb = new StringBuffer();
		sb.append("{:");
		// Pads numbers from 1 to 99 to three digits: 3 becomes {:003:} and 12 becomes {:012:}.
		if (key < 10) {
			sb.append("00");
		} else {
			sb.append("0");
		}
		sb.append(key);
		sb.append(":}");
		return sb.toString();
	}
}
