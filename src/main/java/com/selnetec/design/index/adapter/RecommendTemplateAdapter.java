/*
 * Builds a vertical list of template categories, where each row holds its own horizontal list of
 * templates. onBindViewHolder sets the category title, gives the inner RecyclerView a fresh
 * TemplateHorizontalListAdapter and layout manager, and wires the more button. Clicks from both
 * levels go out through one OnItemDoubleClickListener. The more button sends the category's name,
 * id and tag type; an inner item sends its list, id, position and edit flag. isPoster is read only
 * when a row is bound, so setPoster has to come before binding, or the rows must be refreshed
 * after it.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.R;
import com.selnetec.design.index.bean.TemplateDetailBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendTemplateAdapter extends RecyclerView.Adapter {
    private  boolean isPoster;//是否是海报排版
    private List<TemplateDetailBean.ListBean> listBeans;
    private Context context;
    private OnItemDoubleClickListener  onItemDoubleClickListener;
    /**
     * Fixed at construction. It chooses descriptions over name as the category title.
     */
    private boolean isHome;
    public void setPoster(boolean poster){
        this.isPoster = poster;
    }
    public void setOnItemDoubleClickListener(OnItemDoubleClickListener onItemDoubleClickListener) {
        this.onItemDoubleClickListener = onItemDoubleClickListener;
    }

    public RecommendTemplateAdapter(List<TemplateDetailBean.ListBean> listBeans, Context context,boolean isHome) {
        this.listBeans = listBeans;
        this.context = context;
        this.isHome = isHome;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_recommend_template_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder childViewHolder = (ViewHolder) holder;
        TemplateDetailBean.ListBean listBean = listBeans.get(position);
        if (isHome){
            childViewHolder.categoryName.setText(listBean.getDescriptions());
        }else {
            childViewHolder.categoryName.setText(listBean.getName());
        }
        initLayoutManager(childViewHolder.rv_item_template_list, listBean);
        // The listener is checked at tap time, so it may be set after binding.
        childViewHolder.moreBtn.setOnClickListener(view -> {
            if (onItemDoubleClickListener != null) {
                onItemDoubleClickListener.onLinearLayoutClick(listBean.getName(), String.valueOf(listBean.getId()), String.valueOf(listBean.getTag_type()));

            }
        });
    }

    /**
     * The edit flag is computed per category. A tag_type of 1 hides the edit button; any other
     * tag_type shows it only when isPoster is false. For example, tag_type 2 with isPoster false
     * gives edit true.
     */
    private void initLayoutManager(RecyclerView recyclerView, TemplateDetailBean.ListBean listBean) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //是否显示编辑按钮
        boolean edit;
        if (listBean.getTag_type() == 1) {
            edit = false;
        } else {
            edit = !isPoster;
        }

        // Every bind makes a new inner adapter and layout manager, so a recycled row shows only
        // the templates of its current category.
        TemplateHorizontalListAdapter templateListAdapter = new TemplateHorizontalListAdapter(context, listBean.getTemplate_list(), edit);
        recyclerView.setAdapter(templateListAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // Passes the clicked template's id and position, together with this category's whole
        // template list and the same edit flag used to build the inner adapter.
        templateListAdapter.setOnItemClickListener((view, data, position) ->
                onItemDoubleClickListener.onRecycleViewItemClick(view, listBean.getTemplate_list(), data.getId(), position, edit));
    }

    @Override
    public int getItemCount() {
        return listBeans != null ? listBeans.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryName;
        private TextView moreBtn;
        private RecyclerView rv_item_template_list;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_text);
            moreBtn = itemView.findViewById(R.id.more_category);
            rv_item_template_list = itemView.findViewById(R.id.recycle_list);
            // With nested scrolling off, the horizontal list does not take part in the nested
            // scroll events of the outer container.
            rv_item_template_list.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Receives both kinds of tap from this adapter: a template tap from an inner list, and a tap
     * on a category's more button.
     */
    public interface OnItemDoubleClickListener {
        /**
         * @param view   被点击的Item
         * @param data   模板列表
         * @param templateListBeanId 被点击模板的id
         * @param layoutPosition     这个是当前选中Item的位置
         * @param edit     是否显示编辑按钮
         */
        void onRecycleViewItemClick(View view, ArrayList<TemplateDetailBean.ListBean.TemplateListBean> data, int templateListBeanId, int layoutPosition, boolean edit);

        /**
         * @param title       Linearlayout分类的名字
         * @param category_id 模板分类id
         * @param template_type 模板分类类型
         */
        void onLinearLayoutClick(String title, String category_id, String template_type);

    }
}
