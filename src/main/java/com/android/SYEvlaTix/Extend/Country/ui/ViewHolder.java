/*
 * Keeps a menu row's icon, label and operate button for reuse.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	ImageView menuIcon;
	TextView menuLabel;
	ImageButton operateBtn;
}
