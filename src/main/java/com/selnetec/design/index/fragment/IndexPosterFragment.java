/*
 * Shows a paged two-column grid of poster templates, 10 per page, narrowed by a category id plus
 * layout and charge filters. Two requests run through PosterPresenter. Request 2 fetches a
 * category tree. Request 1 fetches template pages built from the current catid, screentype and
 * chargetype values, and its responses carry flag 4 for a refresh or 5 for a load-more. The name
 * and select buttons open one shared bottom popup whose list is filled from that tree. The type
 * field records which list the popup shows, so that onTagClick knows whether a tap sets the
 * category or a filter. Every change of category or filter resets page to 1 and refreshes the
 * grid. An empty result swaps the grid for a no-data label.
 */
package com.selnetec.design.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseFragment;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.adapter.TemplateContentAdapter;
import com.selnetec.design.index.adapter.TemplateSelectAdapter;
import com.selnetec.design.index.bean.PostCategoryBean;
import com.selnetec.design.index.bean.SelectTemplateBean;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.TemplateIndexBean;
import com.selnetec.design.index.util.PopupWindowUtils;
import com.selnetec.design.index.view.PosterPreviewActivity;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class IndexPosterFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener, PopupWindow.OnDismissListener, TemplateSelectAdapter.onTagClickListener {
    private TemplateContentAdapter contentAdapter;
    private PosterPresenter posterPresenter;
    /**
     * Pages start at 1. A refresh resets the page to 1, and a load-more increments it before
     * requesting. A failed load-more steps it back again.
     */
    private int page = 1;
    /**
     * Reused across request 1 calls; the six keys are overwritten each time.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans = new ArrayList<>();

    /**
     * Null until request 2 succeeds. Both picker buttons refuse to open while it is null and
     * re-request it instead.
     */
    private PostCategoryBean postCategoryBean;

    private PopupWindowUtils popupWindowUtils;
    private View selectView;
    private TemplateSelectAdapter selectAdapter;
    private RecyclerView selectList;
    /**
     * Built from the tree on the first open and then kept, so a tree fetched later would not
     * change it.
     */
    private List<SelectTemplateBean> nameList;
    private List<SelectTemplateBean> scList;
    /**
     * Set to 1 when the name button opens the popup and to 2 when the select button does;
     * onTagClick branches on it.
     */
    private int type;//1:分类，2：筛选

    /**
     * "0" is the value every reset writes back, and is also the starting value for all three
     * filters.
     */
    private String catid = "0";//分类id
    private String screentype = "0";//筛选-版式
    private String chargetype = "0";//筛选-收费

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.list_no_data)
    TextView listNoData;
    @BindView(R.id.name_btn)
    TextView nameBtn;
    @BindView(R.id.screentype_btn)
    TextView screentypeBtn;
    @BindView(R.id.chargetype_btn)
    TextView chargetypeBtn;
    @BindView(R.id.select_btn)
    ImageView selectBtn;
    @BindView(R.id.relativeLayout_id)
    RelativeLayout relativeLayoutId;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index_poster, container, false);
    }

    @Override
    protected void obtainData() {
        posterPresenter = new PosterPresenter(this);

        // initList touches listView, so the views must already be bound when obtainData runs.
        initList();
        initPopupWindow();
    }

    /**
     * 初始化
     */
    private void initPopupWindow() {
        popupWindowUtils = PopupWindowUtils.getInstance();
        // The shared popup helper is set up here and again on each open.
        popupWindowUtils.initPopupWindow(getContext());

        // Inflated with no parent, because the view is placed into the popup later rather than
        // into this layout.
        selectView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_template_select_layout, null);
        selectList = selectView.findViewById(R.id.category_id);
        TextView clearBtn = selectView.findViewById(R.id.clear_btn);
        TextView confirmBtn = selectView.findViewById(R.id.confirm_btn);
        clearBtn.setOnClickListener(this);
        // Both popup buttons go to onClick, and both end by refreshing the grid.
        confirmBtn.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts empty; the name or select button fills it with one of the two cached lists.
        selectAdapter = new TemplateSelectAdapter(context, R.layout.adapter_template_select_item, new ArrayList<>());
        selectList.setLayoutManager(linearLayoutManager);
        selectList.setAdapter(selectAdapter);
        selectAdapter.setOnTagClickListener(this);
    }

    private void initList() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        contentAdapter = new TemplateContentAdapter(getContext(), R.layout.adapter_template_content_item, templateListBeans);
        listView.setAdapter(contentAdapter);

        contentAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initEvent() {
        // Request 2 loads the category and filter tree that the picker buttons need; tapping them
        // while postCategoryBean is null asks for it again.
        requestTask(2);

        // Page is still 1 here, so this refresh loads the first 10 templates with all filters at
        // "0".
        requestTask(1, "refresh");

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is incremented before the request; a failure in onSuccess undoes it.
                page++;
                requestTask(1, "loadMore");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestTask(1, "refresh");
            }
        });
    }

    @Override
    protected void initAction() {

    }

    @Override
    public void onRequestData(int requestCode, String... args) {
        if (requestCode == 2) {
            // This request goes out with flag 4, so a failure never touches page.
            posterPresenter.getGetTempChange(1, 1, requestCode, 4);
        } else if (requestCode == 1) {
            // Page size is 10, unlike the 30 used by the category grid.
            hashMap.put("pagenum", String.valueOf(10));
            hashMap.put("page", String.valueOf(page));
            if (App.userInfo == null) {
                hashMap.put("userid", "0");
            } else {
                hashMap.put("userid", App.userInfo.getUserid());
            }
            // All three filters are read from the fields at send time, so a change made before a
            // refresh is sent with that refresh.
            hashMap.put("screentype", screentype);//版式筛选
            hashMap.put("chargetype", chargetype);//是否收费筛选
            hashMap.put("catid", catid);//类别筛选

            // Only "refresh" maps to flag 4; any other tag is treated as load-more.
            if (args[0].equals("refresh")) {
                posterPresenter.getCategoryPost(requestCode, 4, hashMap);
            } else {
                posterPresenter.getCategoryPost(requestCode, 5, hashMap);
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response, int flag) {
        super.onSuccess(requestCode, response, flag);
        RequestResultBean resultBean = (RequestResultBean) response;
        if (resultBean.getError() == 0) {
            if (requestCode == 2) {
                // Stored for the picker buttons; the popup lists are not rebuilt from it if they
                // already exist.
                postCategoryBean = (PostCategoryBean) resultBean.getData();
            } else if (requestCode == 1) {
                TemplateIndexBean detailBean = (TemplateIndexBean) resultBean.getData();
                // A refresh replaces the list and re-enables load-more; an empty load-more page
                // switches load-more off.
                if (flag == 4) {
                    templateListBeans.clear();
                    smartRefresh.setNoMoreData(false);
                } else {
                    if (detailBean.getList().size() == 0) {
                        smartRefresh.setNoMoreData(true);
                    }
                }
                templateListBeans.addAll(detailBean.getList());
                contentAdapter.setList(templateListBeans);
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();

                // Checked after merging, so an empty load-more page on a non-empty list keeps the
                // grid showing. When the list is empty the refresh layout is hidden, so the label
                // is the only thing on screen.
                if (templateListBeans.size() == 0) {
                    listNoData.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                } else {
                    listNoData.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A failed load-more (flag 5) steps the page back, so the next load-more asks for the
            // same page again; both indicators finish.
            if (flag == 5) {
                page--;
            }
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
            ToastUtil.show(resultBean.getMsg());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Hands the full loaded list and the tapped index to the poster preview.
        PosterPreviewActivity.JumpPreview(getContext(), templateListBeans, position);
    }

    @OnClick({R.id.name_btn, R.id.screentype_btn, R.id.chargetype_btn, R.id.select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.screentype_btn:
                // The layout chip is shown only while that filter is set, so tapping it clears the
                // filter, hides the chip and reloads from page 1.
                screentypeBtn.setVisibility(View.GONE);
                screentype = "0";

                page = 1;
                requestTask(1, "refresh");
                break;
            case R.id.chargetype_btn:
                chargetypeBtn.setVisibility(View.GONE);
                chargetype = "0";

                page = 1;
                requestTask(1, "refresh");
                break;
            case R.id.name_btn:
                // Until the tree arrives, a tap only re-requests it and does not open the popup.
                if (postCategoryBean == null) {
                    requestTask(2);
                    break;
                }
                openPopuWindow();
                type = 1;

                // Entries are the children of the tree's first node, each carrying its own
                // children as id and name pairs.
                if (nameList == null) {
                    nameList = new ArrayList<>();
                    for (PostCategoryBean.ListBean.ChildBeanX bean : postCategoryBean.getList().get(0).getChild()) {
                        SelectTemplateBean selectTemplateBean = new SelectTemplateBean();
                        selectTemplateBean.setName(bean.getName());
                        List<SelectTemplateBean.SecondBean> secondBeans = new ArrayList<>();
                        for (PostCategoryBean.ListBean.ChildBeanX childBeanX : bean.getChild()) {
                            SelectTemplateBean.SecondBean secondBean = new SelectTemplateBean.SecondBean();
                            secondBean.setId(childBeanX.getId());
                            secondBean.setName(childBeanX.getName());
                            secondBeans.add(secondBean);
                        }
                        selectTemplateBean.setList(secondBeans);
                        nameList.add(selectTemplateBean);
                    }
                }
                // The popup list is swapped to categories; type 1 makes a tag tap apply at once.
                selectAdapter.setList(nameList);
                break;
            case R.id.select_btn:
                if (postCategoryBean == null) {
                    requestTask(2);
                    break;
                }
                openPopuWindow();
                type = 2;

                // Built from tree nodes 1 and 2, in that order, as two titled groups of options.
                if (scList == null) {
                    List<PostCategoryBean.ListBean> listBeans = new ArrayList<>();
                    listBeans.add(postCategoryBean.getList().get(1));
                    listBeans.add(postCategoryBean.getList().get(2));

                    scList = new ArrayList<>();
                    for (PostCategoryBean.ListBean listBean : listBeans) {
                        SelectTemplateBean selectTemplateBean = new SelectTemplateBean();
                        selectTemplateBean.setName(listBean.getName());
                        List<SelectTemplateBean.SecondBean> secondBeans = new ArrayList<>();
                        for (PostCategoryBean.ListBean.ChildBeanX childBeanX : listBean.getChild()) {
                            SelectTemplateBean.SecondBean secondBean = new SelectTemplateBean.SecondBean();
                            secondBean.setId(childBeanX.getId());
                            secondBean.setName(childBeanX.getName());
                            secondBeans.add(secondBean);
                        }
                        selectTemplateBean.setList(secondBeans);
                        scList.add(selectTemplateBean);
                    }
                }
                // Type 2 means a tag tap only stages a filter; it is applied when the popup's
                // buttons refresh.
                selectAdapter.setList(scList);
                break;
        }
    }

    private void openPopuWindow() {
        // Re-initialises the shared popup on every open and sets this fragment as its dismiss
        // listener before the content is put in and shown.
        popupWindowUtils.initPopupWindow(getContext()).setOnDismissListener(this);

        popupWindowUtils.makePopupWindowFromBottom(selectView);
        popupWindowUtils.showPopupWindowFromBotton(relativeLayoutId, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_btn:
                catid = "0";
                screentype = "0";
                chargetype = "0";

                nameBtn.setText("全部");
                screentypeBtn.setVisibility(View.GONE);
                chargetypeBtn.setVisibility(View.GONE);
                break;
        }
        page = 1;
        requestTask(1, "refresh");

        // Closes the popup after either button, if it is still showing.
        if (popupWindowUtils != null && popupWindowUtils.isShow()) {
            popupWindowUtils.dismissPopupWindow();
        }
    }

    @Override
    public void onDismiss() {
        // Forwards an outside dismissal to the helper, so its own shown state is cleared too.
        if (popupWindowUtils != null && popupWindowUtils.isShow()) {
            popupWindowUtils.dismissPopupWindow();
        }
    }

    @Override
    public void onTagClick(String id, String name, String title) {
        // A category tap is applied at once: it sets catid and the button label, reloads from page
        // 1 and closes the popup.
        if (type == 1) {//分类
            catid = id;
            nameBtn.setText(name);

            page = 1;
            requestTask(1, "refresh");

            if (popupWindowUtils != null && popupWindowUtils.isShow()) {
                popupWindowUtils.dismissPopupWindow();
            }
        } else {//筛选
            // A filter tap only updates the field and shows its chip. Titles other than "版式" and
            // "收费" are ignored, and no reload happens until a popup button is pressed.
            if (title.equalsIgnoreCase("版式")) {
                screentype = id;
                screentypeBtn.setText(name);
                screentypeBtn.setVisibility(View.VISIBLE);
            } else if (title.equalsIgnoreCase("收费")) {
                chargetype = id;
                chargetypeBtn.setText(name);
                chargetypeBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
