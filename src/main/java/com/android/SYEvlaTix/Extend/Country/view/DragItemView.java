/*
 * A grid cell that inflates the channel_item layout into itself and exposes its label, icon and
 * operation button. All three constructors run initView, so the getters are filled once
 * construction finishes. Callers fill the views and attach listeners themselves.
 */
package com.android.SYEvlaTix.Extend.Country.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

public class DragItemView extends RelativeLayout {
    private TextView textView;
    private ImageView imageView;
    private RectButton opImageView;

    public DragItemView(Context context) {
        super(context);
        initView(context);
    }

    public DragItemView(Context context,AttributeSet attrs){
        super(context,attrs);
        initView(context);
    }

    public DragItemView(Context context,AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context){
        /*
         * 获取布局
         */
        View localView = LayoutInflater.from(context).inflate(R.layout.channel_item, this ,true);
        // With attachToRoot true, inflate returns this view, so these lookups search its new
        // children. The cast fails if imageBtn in the layout is not a RectButton.
        textView = (TextView)localView.findViewById(R.id.fname);
        imageView = (ImageView) localView.findViewById((R.id.imageView));
        opImageView = ( RectButton )localView.findViewById((R.id.imageBtn));
    }

    /*
     * 获取文本
     */
    public TextView getTextView(){
        return textView;
    }
    public ImageView	getImageView(){
        return imageView;
    }

    /**
     * The button is returned as a plain ImageView, so callers see only ImageView methods.
     */
    public ImageView getOpImageView(){
        return opImageView;
    }
}
