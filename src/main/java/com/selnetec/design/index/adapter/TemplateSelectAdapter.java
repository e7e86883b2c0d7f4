/*
 * Lists template categories. Each row shows the category name and a flow layout of its sub-tags,
 * built from the item's list. A tag tap is reported through onTagClickListener with the sub-tag's
 * id as a string, its name and the category name. setOnTagClickListener has to be called before
 * any tag is tapped, because the click handler calls the listener directly.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.SelectTemplateBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class TemplateSelectAdapter extends BaseQuickAdapter<SelectTemplateBean, BaseViewHolder> {
    private Context context;
    private onTagClickListener onTagClickListener;

    public TemplateSelectAdapter(Context context, int layout, @Nullable List<SelectTemplateBean> data) {
        super(layout, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTemplateBean item) {
        // Both views are looked up again on every bind, so a recycled row picks up the new
        // category's name and tags.
        TextView tv_name = helper.findView(R.id.name_text);
        tv_name.setText(item.getName());
        TagFlowLayout tagFlowLayout = helper.findView(R.id.tab_flowlayout);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {//flowlayout 标签选中回调
            @Override
            public void onSelected(Set<Integer> selectPosSet) {


            }
        });
        // position indexes item.getList(), the same list handed to the TagAdapter below, so the
        // tapped tag and the reported data match.
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            SelectTemplateBean.SecondBean secondBean = item.getList().get(position);
            onTagClickListener.onTagClick(String.valueOf(secondBean.getId()),secondBean.getName(),item.getName());

            return true;
        });
        // A new TagAdapter is set on every bind, so a recycled row rebuilds its tags for the new
        // category.
        tagFlowLayout.setAdapter(new TagAdapter<SelectTemplateBean.SecondBean>(item.getList()) {//flowlayout 标签构建
            @Override
            public View getView(FlowLayout parent, int position, SelectTemplateBean.SecondBean secondBean) {
                // Inflated against the flow layout without attaching, so the tag gets params from
                // the flow layout while the flow layout adds the view itself.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.adapter_second_item, tagFlowLayout, false);
                tv.setText(secondBean.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView textView = (TextView) view;
                // Selected tags take the highlight color and unselected ones go back to the grey.
                // Both casts need the tag layout's root to be a TextView.
                textView.setTextColor(Color.parseColor("#2554F6"));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView textView = (TextView) view;
                textView.setTextColor(Color.parseColor("#838992"));
            }
        });
    }

    public void setOnTagClickListener(TemplateSelectAdapter.onTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }


    public interface onTagClickListener {
        void onTagClick(String templateId,String title,String tag);
    }

}
