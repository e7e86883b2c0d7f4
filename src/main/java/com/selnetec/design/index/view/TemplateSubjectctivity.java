/*
 * Shows one template subject as a two-column staggered grid, filled page by page with
 * pull-to-refresh and load-more. The launch extras choose the query: dataTag "home" searches by
 * tag_type and name, "video_template" fetches the template index by category, and any other value
 * fetches more category photos. Refresh resets page to 1 and sends flag 4 so the result replaces
 * the list; load-more increments page and sends flag 5 so results are appended. Tapping an item
 * opens the poster or template preview with the whole loaded list and the tapped position.
 */
package com.selnetec.design.index.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.adapter.TemplateContentAdapter;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.TemplateIndexBean;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateSubjectctivity extends BaseActivity implements OnItemClickListener {
    ImageView returnBtn;
    TextView templateSubjectName;
    RecyclerView templateList;
    SmartRefreshLayout smartRefresh;
    TextView listNoData;
    private String template_name;
    private String template_id;
    private String dataTag;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;
    /**
     * One map is reused for every request, so values put earlier are overwritten on each call;
     * dataTag does not change during the activity, so the same keys are set each time.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private PosterPresenter posterPresenter;
    private TemplateContentAdapter contentAdapter;
    private String tag_type;
    /**
     * Shared with the adapter and handed whole to the preview screens.
     */
    private ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans = new ArrayList<>();

    /**
     * The four strings go in as extras that obtainData reads back; tag_type and dataTag must not
     * be null, since later code calls equalsIgnoreCase on them.
     */
    public static void JumpTemplateSubjectctivity(Context context, String template_name, String dataTag, String template_id, String tag_type) {
        Intent intent = new Intent(context, TemplateSubjectctivity.class);
        intent.putExtra("template_name", template_name);
        intent.putExtra("dataTag", dataTag);
        intent.putExtra("template_id", template_id);
        intent.putExtra("tag_type", tag_type);
        context.startActivity(intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_template_subjectctivity);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        setWindow();
        posterPresenter = new PosterPresenter(this);
        Intent intent = getIntent();
        template_name = intent.getStringExtra("template_name");
        template_id = intent.getStringExtra("template_id");
        tag_type = intent.getStringExtra("tag_type");
        dataTag = intent.getStringExtra("dataTag");
        templateSubjectName.setText(template_name);
        // initList comes after the extras are read because it reads tag_type.
        initList();
    }

    private void initList() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        templateList.setLayoutManager(staggeredGridLayoutManager);
        contentAdapter = new TemplateContentAdapter(getContext(), R.layout.adapter_template_content_item, templateListBeans);
        templateList.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(this);
        // tag_type "1", in any case, marks non-video cards; any other value turns video mode on.
        boolean video = !tag_type.equalsIgnoreCase("1");
        contentAdapter.setVideo(video);
    }

    @Override
    protected void initEvent() {
        // The first load runs as a refresh so onSuccess replaces the list.
        requestTask(1, "refresh");
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestTask(1, "refresh");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request so the next page is fetched.
                page++;
                requestTask(1, "loadMore");
            }
        });
    }

    @Override
    public void onRequestData(int requestType, String... params) {
        switch (requestType) {
            case 1:
                // Asks for 10 items per page; a user who is not logged in is sent as userid "0".
                hashMap.put("pagenum", String.valueOf(10));
                hashMap.put("page", String.valueOf(page));
                if (App.userInfo != null) {
                    hashMap.put("userid", App.userInfo.getUserid());
                } else {
                    hashMap.put("userid", "0");
                }
                if (dataTag.equalsIgnoreCase("home")) {
                    hashMap.put("tag_type", tag_type);
                    hashMap.put("name", template_name);
                    hashMap.put(" is_template_list", "0");
                    hashMap.put(" is_filter_ae", "0");
                    hashMap.put(" chargetype", "0");
                    // "refresh" sends flag 4 and anything else sends 5; onSuccess uses the flag to
                    // choose between replacing and appending.
                    if (params[0].equals("refresh")) {
                        posterPresenter.getSearchTemplate(requestType, 4, hashMap);
                    } else {
                        posterPresenter.getSearchTemplate(requestType, 5, hashMap);
                    }
                } else if (dataTag.equalsIgnoreCase("video_template")) {
                    hashMap.put("catid", template_id);
                    if (params[0].equals("refresh")) {
                        posterPresenter.getTemplateIndex(requestType, 4, hashMap);
                    } else {
                        posterPresenter.getTemplateIndex(requestType, 5, hashMap);
                    }

                } else {
                    hashMap.put("catid", template_id);
                    if (params[0].equals("refresh")) {
                        posterPresenter.getCategoryPhotoMore(requestType, 4, hashMap);
                    } else {
                        posterPresenter.getCategoryPhotoMore(requestType, 5, hashMap);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestType, Object result, int flag) {
        super.onSuccess(requestType, result, flag);
        RequestResultBean<Object> requestResultBean = (RequestResultBean<Object>) result;
        if (requestResultBean.getError() == 0) {
            switch (requestType) {
                case 1:
                    TemplateIndexBean templateIndexBean = (TemplateIndexBean) requestResultBean.getData();
                    // A refresh clears the list and re-enables load-more; an empty load-more page
                    // marks the end, e.g. after three pages of 10, a fourth page with 0 items sets
                    // no more data.
                    if (flag == 4) {
                        templateListBeans.clear();
                        smartRefresh.setNoMoreData(false);
                    } else {
                        if (templateIndexBean.getList().size() == 0) {
                            smartRefresh.setNoMoreData(true);
                        }
                    }
                    templateListBeans.addAll(templateIndexBean.getList());
                    contentAdapter.setList(templateListBeans);
                    // Both finish calls are made so whichever indicator is running stops.
                    smartRefresh.finishLoadMore();
                    smartRefresh.finishRefresh();
                    // An empty list shows the no-data text in place of the refresh layout.
                    if (templateListBeans.size() == 0) {
                        listNoData.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    } else {
                        listNoData.setVisibility(View.GONE);
                        smartRefresh.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            ToastUtil.show(requestResultBean.getMsg());
            // On error both indicators are stopped so the user can try again.
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
        }
    }

    /**
     * Bound to the return button and closes the screen.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Poster templates, marked by tag_type "1" or dataTag "poster_template", open
        // PosterPreviewActivity; anything else, e.g. dataTag "home" with tag_type "2", opens
        // TemplatePreviewActivity.
        if (tag_type.equalsIgnoreCase("1") || dataTag.equalsIgnoreCase("poster_template")) {
            PosterPreviewActivity.JumpPreview(getContext(), templateListBeans, position);
        } else {
            TemplatePreviewActivity.JumpPreview(getContext(), templateListBeans, position);
        }
    }
}
