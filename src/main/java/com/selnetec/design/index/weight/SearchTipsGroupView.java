/*
 * Vertical layout that places text tips in horizontal rows and starts a new row when a row's
 * running width reaches the screen width. Clicking a tip reports its index to an
 * OnSearchItemClick. New rows are appended after any children the layout already has.
 */
package com.selnetec.design.index.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetec.design.R;

import java.util.List;

public class SearchTipsGroupView extends LinearLayout {
    /**
     * Must be an Activity, because getScreenWidth casts it to reach the window manager.
     */
    private Context context;

    public SearchTipsGroupView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Each row gets a top margin of 20. An empty array adds nothing, because mRowView stays null.
     */
    public void initViews(String[] datas, OnSearchItemClick onItemClick) {
        int totalWidth = getScreenWidth();
        int itemViewWidth = 0;//条目布局宽度值
        boolean isNextShow = true;//是否切换到了下一行
        LayoutParams linearLayoutParams = null;//LinearLayout的layoutParams
        LinearLayout mRowView = null;//LineralLayout对象
        int len = datas.length;
        for (int i = 0; i < len; i++) {
            //如果isNextShow为true的话，就需要实例化一个LinearLayout对象
            if (isNextShow) {
                mRowView = new LinearLayout(context);
                mRowView.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.topMargin = 20;
            }
            //实例化条目布局对象
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_textview, null);
            final TextView textView = itemView.findViewById(R.id.text);

            final int position = i;
            textView.setText(datas[i]);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onSearchClick(position);
                    }
                }
            });

            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 0, 20, 0);
            // Each tip counts as its measured text width plus 60. On a 1080-pixel screen with tips
            // 300 wide, the totals are 360, 720 and then 1080, so the third tip closes the row and
            // is placed again.
            itemViewWidth = itemViewWidth + getViewWidth(textView) + 60;
            //如果布局的宽度大于屏幕的宽度，添加当前的mRowView布局，当前条目放到下一行重新处理
            if (itemViewWidth >= totalWidth && !isNextShow) {
                addView(mRowView, linearLayoutParams);
                i--;
                isNextShow = true;
                itemViewWidth = 0;
            } else {
                //添加条目布局
                mRowView.addView(itemView, lp);
                isNextShow = false;
            }
        }
        //添加最后一行布局
        if (mRowView != null) {
            addView(mRowView, linearLayoutParams);
        }
    }

    public void initViews(List<String> dataList, OnSearchItemClick onItemClick) {
        initViews(dataList.toArray(new String[dataList.size()]), onItemClick);
    }

    /**
     * 获取屏幕宽度值
     */
    private int getScreenWidth() {
        // Uses the full display width, not this view's width, so padding or a narrower parent is
        // not taken into account.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取view的宽度
     */
    private int getViewWidth(View view) {
        // Measuring with UNSPECIFIED specs gives the text's natural width, without any limit from
        // a parent.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredWidth();
    }

}
