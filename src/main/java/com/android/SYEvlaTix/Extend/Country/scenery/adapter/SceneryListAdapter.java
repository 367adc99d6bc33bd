/*
 * Binds a list of scenery posts to reusable list rows, caching each row's child views in a
 * ViewHolder stored as the row's tag. For each position, getView fills in the avatar, author,
 * publish time, text, up to three tags, up to two remarks and the counters, then loads the title
 * image after the current pass. When that image arrives, its display size is worked out from the
 * usable screen width and the screen height and cached by position in map. A recycled row for that
 * position can then take the size at once, before its own image loads. Taps go to the single
 * OnSLitemClick set through setOnSLitemClickListener, while tag taps go out as a local broadcast,
 * and showAdd arms a one-time floating animation on one row.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.GifTextView;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciCcRemarkBase;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvSceneryList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;

public class SceneryListAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getW casts it to read the display width; it also supplies the
     * screen height, the login prompt and the LocalBroadcastManager.
     */
    private Context mContext;

    /**
     * Kept exactly as passed to the constructor and read on every getCount, getItem and getView
     * call, so it must not be null.
     */
    private List<MciHvSceneryList> mList;

    /**
     * Image size per adapter position, written in onLoadingComplete and read at the start of
     * getView so a reused row is sized for this position instead of the previous one.
     */
    private HashMap<Integer, WithHight> map;

    /**
     * May be null, and every handler in getView checks it before calling.
     */
    private OnSLitemClick mOnSLitemClick;

    /**
     * Position that plays the add animation; -1 matches no row, since positions start at 0.
     */
    private int showPosition = -1;

    /**
     * Armed by showAdd and cleared in getView right after the animation starts, so it plays on one
     * bind only.
     */
    private boolean isShowAdd;

    /**
     * Holds every child view of one row so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView tvAdd;
        RoundImageView ivIcon;
        ImageView ivImg;
        ImageView ivComment;
        ImageView ivThank;
        ImageView ivAttention;
        ImageView ivShare;
        ImageView ivLine;
        ImageView ivDel;
        TextView tvUserName;
        TextView tvFollow;
        TextView tvTime;
        TextView tvTitle;
        TextView tvLabel1;
        TextView tvLabel2;
        TextView tvLabel3;
        TextView tvLike;
        TextView tvComment;
        TextView tvThank;
        GifTextView tvC1;
        GifTextView tvC2;
        TextView tvNum;
        LinearLayout llabel;
        LinearLayout llComment;
        LinearLayout llThank;
        LinearLayout llLike;
    }

    /**
     * One cached image size: with and higth in pixels, and type 0 for FIT_XY or any other value
     * for CENTER_INSIDE, matching the base value set in onLoadingComplete.
     */
    class WithHight {
        private int with;
        private int higth;
        private int type;

        public WithHight() {
        }

        public WithHight(int with, int higth,int type) {
            this.with = with;
            this.higth = higth;
            this.type=type;
        }

        public int getWith() {
            return with;
        }

        public void setWith(int with) {
            this.with = with;
        }

        public int getHigth() {
            return higth;
        }

        public void setHigth(int higth) {
            this.higth = higth;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Only context and adsList are kept; the size cache starts empty and fills as images load.
     */
    public SceneryListAdapter(Context context, List<MciHvSceneryList> adsList,boolean fAddC) {
        this.mContext = context;
        this.mList = adsList;
        map = new HashMap<Integer, WithHight>();
    }




    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Ids are plain positions, so an id is only stable while the list order is unchanged.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means nothing to recycle, so the layout is inflated and its holder built;
        // otherwise the holder comes back from the tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sceneryitem_layout, null);
            viewHolder = new ViewHolder();

            viewHolder.tvAdd = (TextView) view.findViewById(R.id.add);

            viewHolder.ivIcon = (RoundImageView) view.findViewById(R.id.si_icon);
            viewHolder.ivImg = (ImageView) view.findViewById(R.id.si_img);
            viewHolder.ivComment = (ImageView) view.findViewById(R.id.si_comment);
            viewHolder.ivThank = (ImageView) view.findViewById(R.id.si_thank);
            viewHolder.ivAttention = (ImageView) view.findViewById(R.id.si_attention);
            viewHolder.ivShare = (ImageView) view.findViewById(R.id.si_share);
            viewHolder.ivLine = (ImageView) view.findViewById(R.id.si_view);
            viewHolder.ivLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            viewHolder.ivDel = (ImageView) view.findViewById(R.id.si_del);
            viewHolder.tvUserName = (TextView) view.findViewById(R.id.si_name);
            viewHolder.tvFollow = (TextView) view.findViewById(R.id.si_gz);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.si_title);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.si_time);
            viewHolder.tvLabel1 = (TextView) view.findViewById(R.id.si_lable1);
            viewHolder.tvLabel2 = (TextView) view.findViewById(R.id.si_lable2);
            viewHolder.tvLabel3 = (TextView) view.findViewById(R.id.si_lable3);
            viewHolder.tvLike = (TextView) view.findViewById(R.id.si_attention_tv);
            viewHolder.tvComment = (TextView) view.findViewById(R.id.si_comment_tv);
            viewHolder.tvThank = (TextView) view.findViewById(R.id.si_thank_tv);
            viewHolder.tvC1 = (GifTextView) view.findViewById(R.id.si_c1);
            viewHolder.tvC2 = (GifTextView) view.findViewById(R.id.si_c2);
            viewHolder.llabel = (LinearLayout) view.findViewById(R.id.si_tags);
            viewHolder.llComment = (LinearLayout) view.findViewById(R.id.si_comment_ll);
            viewHolder.llThank = (LinearLayout) view.findViewById(R.id.si_thank_ll);
            viewHolder.llLike = (LinearLayout) view.findViewById(R.id.si_attention_ll);
            viewHolder.tvNum = (TextView) view.findViewById(R.id.si_pn);

            // Storing the holder as the tag is what lets the else branch recover it when this row
            // is recycled.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Final so the image callback and the click listeners can capture this row's bean.
        final MciHvSceneryList mciHvScenery = mList.get(i);

        final ViewHolder holder = viewHolder;
        // No entry means this position's image has not finished loading yet, so the layout params
        // are left as the recycled row had them.
        WithHight st = map.get(i);
        if (st != null) {
            if (st.getType()==0) {//按real比例
                viewHolder.ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {//最大高度
                viewHolder.ivImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // The image view's parent must be a RelativeLayout, or this cast throws.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolder.ivImg.getLayoutParams();
            rl.width = st.getWith();
            rl.height = st.getHigth();
            viewHolder.ivImg.setLayoutParams(rl);
        }

        // post queues the load on the view's message queue, so it starts only after getView has
        // returned the row.
        viewHolder.ivImg.post(new Runnable() {
            @Override
            public void run() {
                // The placeholder drawable is shown while loading, for an empty URI and on
                // failure, and results are cached in memory and on disk.
                ImageLoader.getInstance().displayImage(mciHvScenery.getFTitleImg(), holder.ivImg, getDisplayOptions(R.drawable.xfxc_icon02), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        // base: 0 = scaled to the list width, 1 = capped height
                        int base = 0;
                        int height = 0;
                        // A null bitmap leaves the layout and the cache untouched, and the
                        // loader's own display stays as it is.
                        if (loadedImage != null) {
                            // Worked numbers: a 1080 px wide screen with dip2px(20) = 60 gives
                            // getW() = 1020. A 2040x1000 image takes this branch: height = 1020 /
                            // 2040 * 1000 = 500, so it is shown FIT_XY at 1020x500.
                            if (loadedImage.getWidth() > getW()) {
                                height = (int) (((float) getW() / (float) loadedImage.getWidth()) * loadedImage.getHeight());
                                base = 0;
                                // A scaled height taller than the screen is center-cropped to the
                                // bitmap's own width and the screen height by extractThumbnail,
                                // and height is capped to the screen height.
                                if (height > MobileUtils.getHight(mContext)) {
                                    loadedImage = ThumbnailUtils.extractThumbnail(loadedImage, loadedImage.getWidth(), MobileUtils.getHight(mContext));
                                    height = MobileUtils.getHight(mContext);
                                }
                                holder.ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            } else {
                                // A bitmap already taller than the screen is center-cropped to
                                // screen height and shown CENTER_INSIDE, with type 1 cached.
                                if (loadedImage.getHeight() > MobileUtils.getHight(mContext)) {
                                    base = 1;
                                    loadedImage = ThumbnailUtils.extractThumbnail(loadedImage, loadedImage.getWidth(), MobileUtils.getHight(mContext));
                                    height = MobileUtils.getHight(mContext);
                                    holder.ivImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                } else {
                                    // Upscaled height counted in whole screen heights. With a
                                    // screen height of 1920, a 500x400 image gives height = 1020 /
                                    // 500 * 400 = 816 and multiple 0, so it is stretched to
                                    // 1020x816.
                                    height = (int) (((float) getW() / (float) loadedImage.getWidth()) * loadedImage.getHeight());
                                    int multiple = height / MobileUtils.getHight(mContext);
                                    // With a 1920 screen height, an upscaled height of 3000 gives
                                    // multiple 1, so the bitmap is cropped to 1020x1920. A height
                                    // of 4000 gives multiple 2 and falls to the else branch.
                                    if (multiple < 2) {
                                        if (height > MobileUtils.getHight(mContext)) {
                                            height = MobileUtils.getHight(mContext);
                                            loadedImage = ThumbnailUtils.extractThumbnail(loadedImage, getW(), MobileUtils.getHight(mContext));
                                            holder.ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
                                        } else {
                                            holder.ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
                                        }
                                    } else {
                                        // At two or more screen heights the image is not upscaled:
                                        // its natural height is kept and CENTER_INSIDE centers it
                                        // in the full-width view.
                                        base = 1;
                                        height = loadedImage.getHeight();
                                        holder.ivImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    }
                                }
                            }
                            // Every loaded image gets the usable width; only the height varies
                            // between the cases above.
                            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.ivImg.getLayoutParams();
                            rl.width = getW();
                            rl.height = height;
                            holder.ivImg.setLayoutParams(rl);

                            // Caching here lets the next bind of this position apply the same size
                            // before its load finishes.
                            WithHight st = new WithHight(getW(), height,base);
                            map.put(i, st);
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }
                    }

                    ;
                });

            }
        });


        String url = mciHvScenery.getFHeadPicUrl();
        // A null or empty avatar URL skips the loader and shows the default icon directly.
        if (url != null && !url.equals("")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.icon_user_x).showImageOnLoading(R.drawable.icon_user_x).build();
            ImageLoader.getInstance().displayImage(url, viewHolder.ivIcon, options);
        } else {
            viewHolder.ivIcon.setImageResource(R.drawable.icon_user_x);
        }


        // Compares the author id as text with the signed-in user's id. Own posts get the delete
        // button, no follow button, and a thank area that is INVISIBLE, so it still takes up its
        // space.
        if ((mciHvScenery.getFUID() + "").equals(UserUtil.getFUID())) {
            viewHolder.ivDel.setVisibility(View.VISIBLE);
            viewHolder.tvFollow.setVisibility(View.GONE);
            viewHolder.llThank.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivDel.setVisibility(View.GONE);
            viewHolder.llThank.setVisibility(View.VISIBLE);
            viewHolder.tvFollow.setVisibility(View.VISIBLE);
        }


        viewHolder.ivLine.setBackgroundResource(R.drawable.halving_line);
        viewHolder.tvUserName.setText(StringUtils.userNamehidePhone(mciHvScenery.getReUserName()) + "");

        // A zero count shows a word label instead of 0; the like and thank counters below follow
        // the same rule.
        if (mciHvScenery.getFRemarkCount() == 0) {
            viewHolder.tvComment.setText("评论");
        } else {
            viewHolder.tvComment.setText(mciHvScenery.getFRemarkCount() + "");
        }

        if (mciHvScenery.getFAttentionCount() == 0) {
            viewHolder.tvLike.setText("喜欢");
        } else {
            viewHolder.tvLike.setText(mciHvScenery.getFAttentionCount() + "");
        }

        if (mciHvScenery.getFPresentCount() == 0) {
            viewHolder.tvThank.setText("赏");
        } else {
            viewHolder.tvThank.setText(mciHvScenery.getFPresentCount() + "");
        }

        if (StringUtils.isEmpty(mciHvScenery.getFContent())) {
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(mciHvScenery.getFContent());
        }

        // The image count is shown for any value other than 1, including 0.
        if (mciHvScenery.getFImgCount() != 1) {
            viewHolder.tvNum.setVisibility(View.VISIBLE);
            viewHolder.tvNum.setText(mciHvScenery.getFImgCount() + "");
        } else {
            viewHolder.tvNum.setVisibility(View.GONE);
        }


        // Only 1 counts as followed; any other value shows the follow icon.
        if (mciHvScenery.getIsFollow() == 1) {
            viewHolder.tvFollow.setBackgroundResource(R.drawable.icon_alreadyfollow11650);
        } else {
            viewHolder.tvFollow.setBackgroundResource(R.drawable.icon_follow11650);
        }

        String time = mciHvScenery.getFPubTime();
        // elapsed is used as milliseconds since publication, and time must match yyyy-MM-dd HH:mm:ss.
        // Today's posts show "just now" under 5 min, whole minutes under 60 min, a fixed one-hour
        // label for 1–3 h and a fixed three-hour label for 3–24 h. A negative elapsed (a future time)
        // also lands on "just now". Other days show MM-dd.
        long elapsed = -DateUtil.compareDate(time);
        if (!DateUtil.isToday(time)) {
            viewHolder.tvTime.setText(DateUtil.formatDate(time, "yyyy-MM-dd HH:mm:ss", "MM-dd"));
        } else if (elapsed < (5 * 60000)) {
            viewHolder.tvTime.setText("刚刚");
        } else if (elapsed < (60 * 60000)) {
            int m = (int) (elapsed / 60000);
            viewHolder.tvTime.setText(m + "分钟前");
        } else if (elapsed < (60 * 60000 * 3)) {
            viewHolder.tvTime.setText("1小时前");
        } else if (elapsed < (60 * 60000 * 24)) {
            viewHolder.tvTime.setText("3小时前");
        } else {
            viewHolder.tvTime.setText(DateUtil.formatDate(time, "yyyy-MM-dd HH:mm:ss", "MM-dd"));
        }


        // At most the first three tags are shown, and any further tags are ignored.
        final List<MciHvTag> tags = mciHvScenery.getFTags();

        // A null first tag hides the whole tag row, even when later tags exist.
        if (tags != null && tags.size() > 0) {
            viewHolder.llabel.setVisibility(View.VISIBLE);
            if (tags.get(0) != null) {
                viewHolder.tvLabel1.setVisibility(View.VISIBLE);
                viewHolder.tvLabel1.setText(tags.get(0).getFName() + "");
                // Listeners are set on every bind because recycled label views still hold the
                // previous row's listeners.
                viewHolder.tvLabel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toSpecial(tags.get(0));
                    }
                });
            } else {
                viewHolder.tvLabel1.setVisibility(View.GONE);
                viewHolder.llabel.setVisibility(View.GONE);
            }

            if (tags.size() > 1) {
                viewHolder.tvLabel2.setVisibility(View.VISIBLE);
                viewHolder.tvLabel2.setText(tags.get(1).getFName() + "");
                viewHolder.tvLabel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toSpecial(tags.get(1));
                    }
                });
                if (tags.size() > 2) {
                    viewHolder.tvLabel3.setVisibility(View.VISIBLE);
                    viewHolder.tvLabel3.setText(tags.get(2).getFName() + "");
                    viewHolder.tvLabel3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toSpecial(tags.get(2));
                        }
                    });
                } else {
                    viewHolder.tvLabel3.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvLabel2.setVisibility(View.GONE);
                viewHolder.tvLabel3.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llabel.setVisibility(View.GONE);
        }

        // At most the first two remarks are shown, each as the masked author name in a colored
        // font followed by the remark text.
        List<MciCcRemarkBase> mLast = mciHvScenery.getFRemarkList();

        if (mLast != null && mLast.size() > 0) {
            viewHolder.tvC1.setVisibility(View.VISIBLE);
            MciCcRemarkBase base = mLast.get(0);
            String userName = base.getFUName() + ":";

            // setText replaces the recycled text before appendEmojiText adds this remark's
            // content, so the previous row's remark does not remain.
            viewHolder.tvC1.setText(Html.fromHtml("<font color='#09b992'>" + StringUtils.userNamehidePhone(base.getFUName()) + "：" + "</font>"));
            viewHolder.tvC1.appendEmojiText(base.getFContent());
            if (mLast.size() > 1) {
                viewHolder.tvC2.setVisibility(View.VISIBLE);
                MciCcRemarkBase base1 = mLast.get(1);
                String userName1 = base1.getFUName() + ":";
                viewHolder.tvC2.setText(Html.fromHtml("<font color='#09b992'>" + StringUtils.userNamehidePhone(base1.getFUName()) + "：" + "</font>"));
                viewHolder.tvC2.appendEmojiText(base1.getFContent());
            } else {
                viewHolder.tvC2.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvC1.setVisibility(View.GONE);
            viewHolder.tvC2.setVisibility(View.GONE);
        }

        // Like icon: 1 shows the pressed drawable, any other value the plain one.
        if (mciHvScenery.getIsAttented() == 1) {
            viewHolder.ivAttention.setBackgroundResource(R.drawable.icon_zjlike_32_p);
        } else {
            viewHolder.ivAttention.setBackgroundResource(R.drawable.icon_zjlike_32_b);
        }


        //onItemClick

        viewHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSLitemClick != null) {
                    mOnSLitemClick.OnUserClick(mciHvScenery);
                }
            }
        });


        viewHolder.tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSLitemClick != null) {
                    mOnSLitemClick.OnUserClick(mciHvScenery);
                }
            }
        });


        // The follow icon is flipped from the bean's current value before the callback. The bean
        // itself is not changed here, so the next bind shows whatever isFollow then holds.
        viewHolder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSLitemClick != null) {
                    // A signed-out user gets the login prompt, and neither the icon nor the
                    // callback changes.
                    if (!UserUtil.getInstance().isLogin()) {
                        KLApplication.getInstance().pleaseLogin(mContext);
                    } else {
                        if (mciHvScenery.getIsFollow() == 0) {
                            holder.tvFollow.setBackgroundResource(R.drawable.icon_alreadyfollow11650);
                        } else {
                            holder.tvFollow.setBackgroundResource(R.drawable.icon_follow11650);
                        }
                        mOnSLitemClick.OnFollowClick(mciHvScenery);
                    }
                }
            }
        });

        viewHolder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSLitemClick != null) {
                    if (!UserUtil.getInstance().isLogin()) {
                        KLApplication.getInstance().pleaseLogin(mContext);
                    } else {
                        if (mciHvScenery.getIsAttented() == 0) {
                            holder.ivAttention.setBackgroundResource(R.drawable.icon_zjlike_32_p);
                        } else {
                            holder.ivAttention.setBackgroundResource(R.drawable.icon_zjlike_32_b);
                        }
                        // The shown count is predicted from the current state. A liked post with
                        // count 1 gives 1 + -1 = 0 and falls back to the label, and an unliked
                        // post with count 4 shows 5.
                        int add = 1;
                        if (mciHvScenery.getIsAttented() == 1) {
                            add = -1;
                        }
                        if (mciHvScenery.getFAttentionCount() + add <= 0) {
                            holder.tvLike.setText("喜欢");
                        } else {
                            holder.tvLike.setText((mciHvScenery.getFAttentionCount() + add) + "");
                        }


                        mOnSLitemClick.OnAttentClick(mciHvScenery);
                    }
                }
            }
        });

        // Comment, share and delete taps need no login here and pass only the bean on.
        viewHolder.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSLitemClick != null) {
                    mOnSLitemClick.OnCommentClick(mciHvScenery);
                }
            }
        });

        viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSLitemClick != null) {
                    mOnSLitemClick.onShareClick(mciHvScenery);
                }
            }
        });

        viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSLitemClick != null) {
                    mOnSLitemClick.onDelClick(mciHvScenery);
                }
            }
        });

        viewHolder.llThank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Thank checks login before the listener and reports the position rather than the
                // bean.
                if (!UserUtil.getInstance().isLogin()) {
                    KLApplication.getInstance().pleaseLogin(mContext);
                } else {
                    if (mOnSLitemClick != null) {
                        mOnSLitemClick.onThankClick(i);
                    }
                }
            }
        });

        // The add view is shown only when this position was armed. Clearing the flag keeps later
        // rebinds from replaying it, and fadeOut hides the view when it ends.
        if (i == showPosition && isShowAdd) {
            viewHolder.tvAdd.setVisibility(View.VISIBLE);
            fadeOut(viewHolder.tvAdd);
            isShowAdd=false;
        }

        return view;
    }

    /**
     * Takes effect at the next getView of that position, so the caller must cause the list to
     * rebind.
     */
    public void showAdd(boolean isShow,int position){
        this.isShowAdd=isShow;
        this.showPosition=position;
    }


    /**
     * Sends the tag under the action "toSpecial" with extra "tag", reaching only receivers
     * registered with this process's LocalBroadcastManager.
     */
    private void toSpecial(MciHvTag tag) {
        Intent intent = new Intent("toSpecial");
        intent.putExtra("tag", tag);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * Usable image width in pixels: display width minus dip2px(20). For example, a 1080 wide
     * display with dip2px(20) = 60 gives 1020.
     */
    private int getW() {
        return ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(20);
    }


    /**
     * Callbacks for row taps; all receive the row's bean except onThankClick, which gets the
     * position.
     */
    public interface OnSLitemClick {
        void OnFollowClick(MciHvSceneryList mciHvScenery);

        void OnAttentClick(MciHvSceneryList mciHvScenery);

        void OnCommentClick(MciHvSceneryList mciHvScenery);

        void onShareClick(MciHvSceneryList mciHvScenery);

        void onDelClick(MciHvSceneryList mciHvScenery);

        void onThankClick(int position);

        void OnUserClick(MciHvSceneryList mciHvScenery);
    }

    public void setOnSLitemClickListener(OnSLitemClick onSLitemClick) {
        mOnSLitemClick = onSLitemClick;
    }

    /**
     * EXIF orientation is ignored, and ARGB_8888 keeps full color at four bytes per pixel.
     */
    private DisplayImageOptions getDisplayOptions(int placeOccupation) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeOccupation).showImageForEmptyUri(placeOccupation).showImageOnFail(placeOccupation)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).cacheOnDisk(true).considerExifParams(false)
                .build();
        return options;
    }


    /**
     * Slides the view from 30 px below its place to 10 px above over the default animator
     * duration, then sets it GONE at the end; the name notwithstanding, alpha is never changed.
     */
    public void fadeOut(final TextView v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 30, -10);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
}
