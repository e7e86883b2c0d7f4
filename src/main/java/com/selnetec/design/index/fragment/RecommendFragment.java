/*
 * Shows template items in a two-column staggered grid, loaded ten per page with pull-to-refresh
 * and load-more, and narrowed by three filters: a category id, a screen type and a template type.
 * initEvent asks for the filter tree (request code 2) and the first page (request code 1).
 * onRequestData builds each request, and onSuccess applies the reply, with flag 4 or 5 telling a
 * refresh from a load-more. The name and select buttons open one shared popup whose tag lists are
 * built once from the filter tree, and the field type records which list is showing so onTagClick
 * knows how to apply a tag. The page number and the three filter strings are the state shared by
 * all of these paths, and each reload from the top sets the page back to 1.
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

import androidx.annotation.Nullable;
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
import com.selnetec.design.index.view.TemplatePreviewActivity;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class RecommendFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener, TemplateSelectAdapter.onTagClickListener, PopupWindow.OnDismissListener {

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

    /**
     * One-based page number sent with each list request; it is set back to 1 whenever the list is
     * reloaded from the top.
     */
    private int page = 1;
    private TemplateContentAdapter contentAdapter;
    /**
     * Reused for every list request; each request puts all seven keys again, so no value from an
     * earlier request is left behind.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Backing list shared with the grid adapter and handed, with the tapped position, to the
     * preview screen; a refresh clears it and a load-more appends to it.
     */
    private ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans = new ArrayList<>();
    private PosterPresenter posterPresenter;
    /**
     * Filter tree from request code 2; null until that request succeeds, and the filter buttons
     * ask for it again while it is null.
     */
    private PostCategoryBean postCategoryBean;

    private PopupWindowUtils popupWindowUtils;
    private View selectView;
    private RecyclerView selectList;
    private TemplateSelectAdapter selectAdapter;
    /**
     * The three filter values sent with each list request; "0" is what the clear actions put back,
     * and each chip button is hidden when its value is reset to it.
     */
    private String catid = "0";
    private String screentype = "0";
    private String tempType = "0";
    /**
     * Set to 1 while the popup shows the name tags and 2 while it shows the select tags;
     * onTagClick uses it to decide how a tapped tag is applied.
     */
    private int type;
    /**
     * Built from postCategoryBean the first time the matching button opens the popup, then kept,
     * so later opens reuse the same list without rebuilding it.
     */
    private List<SelectTemplateBean> nameList;
    private List<SelectTemplateBean> scList;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void obtainData() {
        posterPresenter = new PosterPresenter(this);
        initList();
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindowUtils = PopupWindowUtils.getInstance();
        popupWindowUtils.initPopupWindow(getContext());
        // Inflated once with no parent and kept; each openPopuWindow call hands this same view to
        // the popup, so the tag list and its adapter persist between openings.
        selectView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_template_select_layout, null);
        selectList = selectView.findViewById(R.id.category_id);
        TextView clearBtn = selectView.findViewById(R.id.clear_btn);
        TextView confirmBtn = selectView.findViewById(R.id.confirm_btn);
        // Only the clear and confirm buttons use this listener, and onClick relies on that to
        // treat any click that is not clear as confirm.
        clearBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Starts empty; the name or select button fills it with nameList or scList.
        selectAdapter = new TemplateSelectAdapter(context, R.layout.adapter_template_select_item, new ArrayList<SelectTemplateBean>());
        selectList.setLayoutManager(linearLayoutManager);
        selectList.setAdapter(selectAdapter);
        selectAdapter.setOnTagClickListener(this);
    }

    private void initList() {

        // Two columns laid out vertically, with items of unequal height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        contentAdapter = new TemplateContentAdapter(getContext(), R.layout.adapter_template_content_item, templateListBeans);
        listView.setAdapter(contentAdapter);
        // Item taps come back to onItemClick in this fragment.
        contentAdapter.setOnItemClickListener(this);
        contentAdapter.setVideo(true);
    }

    @Override
    protected void initEvent() {
        // Both startup requests go out together, so the grid does not wait for the filter tree to
        // arrive.
        requestTask(2);
        requestTask(1, "refresh");
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is advanced before the request; a failed load-more steps it back in
                // onSuccess.
                page++;
                requestTask(1, "loadMore");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull restarts from page 1, and onSuccess sees flag 4 and replaces the list.
                page = 1;
                requestTask(1, "refresh");
            }
        });
    }

    @Override
    public void onRequestData(int requestCode, String... args) {
        switch (requestCode) {
            case 1:
                // The page size is fixed at ten.
                hashMap.put("pagenum", String.valueOf(10));
                hashMap.put("page", String.valueOf(page));
                // Without a logged-in user, the id is sent as "0".
                if (App.userInfo != null) {
                    hashMap.put("userid", App.userInfo.getUserid());
                } else {
                    hashMap.put("userid", "0");
                }
                hashMap.put("screentype", screentype);
                hashMap.put("type", tempType);
                hashMap.put("catid", catid);
                hashMap.put("is_filter_ae", "0");
                // args[0] must be present for code 1. Each call in this fragment passes "refresh"
                // or "loadMore", and any value other than "refresh" goes out with flag 5 as a
                // load-more.
                if (args[0].equals("refresh")) {
                    posterPresenter.getCategoryVideo(requestCode, 4, hashMap);
                } else {
                    posterPresenter.getCategoryVideo(requestCode, 5, hashMap);
                }

                break;
            case 2:
                // Request code 2 is sent with flag 4, the same flag a refresh uses; onSuccess
                // tells the two apart by request code and stores this reply only in
                // postCategoryBean.
                posterPresenter.getGetTempChange(2, 1, requestCode, 4);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object, int flag) {
        super.onSuccess(requestCode, object, flag);
        // Every reply is cast to RequestResultBean, and its error code is checked before its data
        // is read.
        RequestResultBean requestResultBean = (RequestResultBean) object;
        if (requestResultBean.getError() == 0) {
            switch (requestCode) {
                case 1:
                    TemplateIndexBean templateIndexBean = (TemplateIndexBean) requestResultBean.getData();
                    // Flag 4 (refresh) replaces the list and re-enables load-more; flag 5
                    // (load-more) appends, and an empty page marks the end.
                    if (flag == 4) {
                        templateListBeans.clear();
                        smartRefresh.setNoMoreData(false);
                    } else {
                        if (templateIndexBean.getList().size() == 0) {
                            smartRefresh.setNoMoreData(true);
                        }
                    }
                    // Example: after a refresh with 10 items, a load-more returning 10 more brings
                    // the list to 20; a load-more returning 0 leaves it at 20 and turns off
                    // load-more until the next refresh.
                    templateListBeans.addAll(templateIndexBean.getList());
                    // The adapter is given the same list object it already holds.
                    contentAdapter.setList(templateListBeans);
                    // Both indicators are finished whichever one was running, so this path serves
                    // refresh and load-more alike.
                    smartRefresh.finishLoadMore();
                    smartRefresh.finishRefresh();
                    // An empty list shows the no-data text and hides the whole refresh layout, so
                    // a pull is no longer possible until a filter change reloads a non-empty list.
                    if (templateListBeans.size() == 0) {
                        listNoData.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    } else {
                        listNoData.setVisibility(View.GONE);
                        smartRefresh.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    // Kept for the popup buttons; nameList and scList are built from it on first
                    // use.
                    postCategoryBean = (PostCategoryBean) requestResultBean.getData();
                    break;
            }
        } else {
            // A nonzero error shows the message and finishes the indicators; a failed load-more
            // (flag 5) steps the page back, so the next load-more asks for the same page again.
            if (flag == 5) {
                page--;
            }
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
            ToastUtil.show(requestResultBean.getMsg());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The preview screen receives the whole loaded list with the tapped index, not only the
        // tapped item.
        TemplatePreviewActivity.JumpPreview(getContext(), templateListBeans, position);
    }


    @OnClick({R.id.chargetype_btn, R.id.name_btn, R.id.screentype_btn, R.id.select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chargetype_btn:
                // Tapping the template-type chip drops that filter and reloads from page 1; the
                // chip becomes visible only after a template-type tag was picked in onTagClick.
                chargetypeBtn.setVisibility(View.GONE);
                tempType = "0";
                page = 1;
                requestTask(1, "refresh");
                break;
            case R.id.name_btn:
                // Without the filter tree (not yet loaded, or its request failed) it is asked for
                // again and the popup stays closed.
                if (postCategoryBean == null) {
                    requestTask(2);
                    break;
                }
                // The popup opens before type and the list are set; both are in place before any
                // tag in it can be tapped.
                openPopuWindow();
                type = 1;
                if (nameList == null) {
                    nameList = new ArrayList<>();
                    // Entry 0 of the category tree holds the name categories; its children become
                    // groups and their children become selectable tags.
                    List<PostCategoryBean.ListBean.ChildBeanX> list = postCategoryBean.getList().get(0).getChild();
                    // Example: a child with three children becomes one group named after it,
                    // holding three tags that each carry a grandchild's id and name.
                    for (PostCategoryBean.ListBean.ChildBeanX bean : list) {
                        SelectTemplateBean selectTemplateBean = new SelectTemplateBean();
                        selectTemplateBean.setName(bean.getName());
                        List<SelectTemplateBean.SecondBean> templateBeans = new ArrayList<>();
                        for (PostCategoryBean.ListBean.ChildBeanX itemBean : bean.getChild()) {
                            SelectTemplateBean.SecondBean secondBean = new SelectTemplateBean.SecondBean();
                            secondBean.setId(itemBean.getId());
                            secondBean.setName(itemBean.getName());
                            templateBeans.add(secondBean);
                        }
                        selectTemplateBean.setList(templateBeans);
                        nameList.add(selectTemplateBean);
                    }
                }

                // Swapping the adapter's list lets one popup serve both buttons.
                selectAdapter.setList(nameList);
                break;
            case R.id.screentype_btn:

                // Works like the template-type chip, but for the screen-type filter.
                screentypeBtn.setVisibility(View.GONE);
                screentype = "0";
                page = 1;
                requestTask(1, "refresh");
                break;
            case R.id.select_btn:
                if (postCategoryBean == null) {
                    requestTask(2);
                    break;
                }
                openPopuWindow();
                type = 2;
                if (scList == null) {
                    List<PostCategoryBean.ListBean> categoryBeans = new ArrayList<>();
                    // Entries 1 and 2 of the tree become the two groups here, and their direct
                    // children are the tags, one level shallower than in the name list; the tree
                    // must hold at least three entries.
                    categoryBeans.add(postCategoryBean.getList().get(1));
                    categoryBeans.add(postCategoryBean.getList().get(2));
                    scList = new ArrayList<>();
                    for (PostCategoryBean.ListBean listBean : categoryBeans) {
                        SelectTemplateBean selectTemplateBean = new SelectTemplateBean();
                        selectTemplateBean.setName(listBean.getName());
                        List<SelectTemplateBean.SecondBean> templateBeans = new ArrayList<>();
                        for (PostCategoryBean.ListBean.ChildBeanX itemBean : listBean.getChild()) {
                            SelectTemplateBean.SecondBean secondBean = new SelectTemplateBean.SecondBean();
                            secondBean.setId(itemBean.getId());
                            secondBean.setName(itemBean.getName());
                            templateBeans.add(secondBean);
                        }
                        selectTemplateBean.setList(templateBeans);
                        scList.add(selectTemplateBean);
                    }
                }

                selectAdapter.setList(scList);
                break;
        }

    }

    private void openPopuWindow() {
        // The popup is set up again and given the dismiss listener on every open; then the shared
        // selectView is placed in it and shown from the bottom, anchored on the root layout.
        popupWindowUtils.initPopupWindow(getContext()).setOnDismissListener(this);
        popupWindowUtils.makePopupWindowFromBottom(selectView);
        popupWindowUtils.showPopupWindowFromBotton(relativeLayoutId, 0, 0);
    }

    /**
     * Handles the popup's clear and confirm buttons. Clear also resets all three filters, the name
     * label and both chips. Either button then reloads from page 1 with the current filters and
     * closes the popup, so confirm is what applies a screen-type or template-type tag picked
     * earlier.
     */
    @Override
    public void onClick(View view) {
        //清除
        if (view.getId() == R.id.clear_btn) {
            catid = "0";
            screentype = "0";
            tempType = "0";
            nameBtn.setText("全部");
            screentypeBtn.setVisibility(View.GONE);
            chargetypeBtn.setVisibility(View.GONE);
        }
        page = 1;
        requestTask(1, "refresh");
        // The popup is dismissed only if it is showing.
        if (popupWindowUtils != null && popupWindowUtils.isShow()) {
            popupWindowUtils.dismissPopupWindow();
        }
    }


    @Override
    public void onTagClick(String id, String name, String title) {
        // A name tag sets the category, relabels the name button and reloads at once, closing the
        // popup.
        if (type == 1) {
            catid = id;
            nameBtn.setText(name);
            page = 1;
            requestTask(1, "refresh");
            if (popupWindowUtils != null && popupWindowUtils.isShow()) {
                popupWindowUtils.dismissPopupWindow();
            }
        } else {
            // A select tag only stores its value and shows its chip, picked by its group title;
            // the reload waits for confirm, and a title matching neither string changes nothing.
            if (title.equalsIgnoreCase("版式")) {
                screentype = id;
                screentypeBtn.setText(name);
                screentypeBtn.setVisibility(View.VISIBLE);
            } else if (title.equalsIgnoreCase("模板类型")) {
                this.tempType = id;
                chargetypeBtn.setText(name);
                chargetypeBtn.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDismiss() {
        // The isShow check avoids asking to dismiss a popup that is already closed.
        if (popupWindowUtils != null && popupWindowUtils.isShow()) {
            popupWindowUtils.dismissPopupWindow();
        }
    }
}
