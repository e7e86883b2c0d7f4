/*
 * Lists the user's poster works in a two-column staggered grid with pull-to-refresh and load-more
 * paging. Both gestures go through requestTask(1, mode) and then onRequestData, which passes 4 for
 * refresh and 5 for load more as the presenter call's last argument. onSuccess clears the list
 * when isClean is 4 and appends otherwise. page is reset to 1 for a refresh and increased by one
 * before each load more. Tapping an item opens PosterWorkPreviewActivity, and any return from that
 * screen reloads the first page.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.adapter.PosterWorkAdapter;
import com.selnetec.design.index.bean.PosterWorkBean;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 编辑过的作品，或者创建过海报的 作品
 */
public class PosterWorkActivity extends BaseActivity implements OnItemClickListener {


    @BindView(R.id.list_no_data)
    TextView listNoData;
    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.poster_work_list)
    RecyclerView posterWorkList;

    /**
     * The one list shared with the adapter; a refresh clears it and a load more appends to it.
     */
    private List<PosterWorkBean.ListsBean.DataBean> dataBeanList;
    private PosterPresenter posterPresenter;
    private int page = 1;
    private PosterWorkAdapter posterWorkAdapter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_poster_work);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {

        setWindow();
        posterPresenter = new PosterPresenter(this);
        initList();
    }

    private void initList() {

        dataBeanList = new ArrayList<>();
        // Two vertical columns whose items may differ in height.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        posterWorkList.setLayoutManager(manager);
        posterWorkAdapter = new PosterWorkAdapter(this, R.layout.adapter_poster_work_item, dataBeanList);
        posterWorkList.setAdapter(posterWorkAdapter);
        posterWorkAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initEvent() {

        // Loads the first page once at start, before any pull gesture.
        requestTask(1, "refresh");
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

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
    public void onRequestData(int type, String... params) {

        switch (type) {
            case 1:
                if (params[0].equals("refresh")) {
                    // Without a login, user id "0" is sent; the mode string picks 4 for a refresh
                    // and 5 for a load more.
                    posterPresenter.getPostWorkList(App.userInfo != null ? App.userInfo.getUserid() : "0", page, type, 4);
                } else {
                    posterPresenter.getPostWorkList(App.userInfo != null ? App.userInfo.getUserid() : "0", page, type, 5);
                }
                break;
        }

    }

    @Override
    public void onSuccess(int type, Object data, int isClean) {
        super.onSuccess(type, data, isClean);

        RequestResultBean requestResultBean = (RequestResultBean) data;
        if (requestResultBean.getError() == 0) {
            switch (type) {
                case 1:
                    if (requestResultBean.getError() == 0) {

                        PosterWorkBean postWorkBean = (PosterWorkBean) requestResultBean.getData();

                        // A refresh clears old items and re-enables load more; on a load more, an
                        // empty page marks the end, so further pulls stop requesting.
                        if (isClean == 4) {
                            dataBeanList.clear();
                            smartRefresh.setNoMoreData(false);
                        } else {
                            if (postWorkBean.getLists().getData().size() == 0) {
                                smartRefresh.setNoMoreData(true);
                            }
                        }

                        dataBeanList.addAll(postWorkBean.getLists().getData());
                        // The adapter is handed the same list after every change, so both stay in
                        // step.
                        posterWorkAdapter.setList(dataBeanList);
                        smartRefresh.finishLoadMore();
                        smartRefresh.finishRefresh();
                        // An empty result shows the no-data text and hides the whole refresh
                        // layout.
                        if (dataBeanList.size() == 0) {
                            listNoData.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);

                        } else {
                            listNoData.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ToastUtil.show(requestResultBean.getMsg());
                    }
                    break;

            }
        } else {
            ToastUtil.show(requestResultBean.getMsg());
            // Both indicators are stopped, because either gesture may have sent the failed
            // request.
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
        }
    }

    @OnClick(R.id.return_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // Reads the item from the adapter's data, which is the same list as dataBeanList.
        PosterWorkBean.ListsBean.DataBean posterWorkBean = (PosterWorkBean.ListsBean.DataBean) adapter.getData().get(position);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("work_bean", posterWorkBean);
        intent.putExtras(bundle);
        intent.setClass(this, PosterWorkPreviewActivity.class);
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code, so the list always reloads from page 1 after the preview
        // screen closes.
        if (requestCode == 100) {
            page = 1;
            requestTask(1, "refresh");
        }
    }
}
