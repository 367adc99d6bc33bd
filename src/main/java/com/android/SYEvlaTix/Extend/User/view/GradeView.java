/*
 * Horizontal row of grade icons. setParam clears the row, then appends crownLevel crown icons,
 * sunLevel sun icons, moonLevel moon icons and starLevel star icons in that order, each at
 * wrap-content size. Adding stops before a group if the row already holds exactly five icons.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.EvlaTix.lzt.R;

public class GradeView extends LinearLayout {

    private Context context;

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GradeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        this.context = context;
    }

    public void setParam(int crownLevel, int sunLevel, int moonLevel, int starLevel) {
        removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int j = 0; j < 4; j++) {
            int level = 0;
            // Crown is the default, so case 0 only has to set the level.
            int drawableID = R.drawable.ic_grades_crown;
            switch (j) {
                case 0:
                    level = crownLevel;
                    break;
                case 1:
                    level = sunLevel;
                    drawableID = R.drawable.ic_grades_sun;
                    break;
                case 2:
                    level = moonLevel;
                    drawableID = R.drawable.ic_grades_moon;
                    break;
                case 3:
                    level = starLevel;
                    drawableID = R.drawable.ic_grades_star;
                    break;
            }
            // Checked only between groups and only for exactly five. For levels (2,3,1,0) the
            // check sees 0, then 2, then 5, so it stops after the suns. For (3,3,0,0) it sees 0
            // and 3, so the row ends with six icons.
            if (this.getChildCount() == 5) {
                return;
            }
            // A zero or negative level adds nothing.
            for (int i = 0; i < level; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(drawableID);
                addView(imageView);
            }
        }
    }
}
