/*
 * Shows the signed-in user's poster works in a two-column staggered grid, with pull-to-refresh and
 * paged load-more. obtainData either shows a not-logged-in message or resets to page 1, starts a
 * refresh request and wires the refresh listener. onRequestData turns the mode into a presenter
 * call with flag 4 (refresh) or 5 (load more), and onSuccess uses that flag to replace or append
 * rows in the shared list. EventBus login, logout and work-change events rerun obtainData. Tapping
 * a finished work opens its preview, while tapping a draft triggers a refresh instead.
 */
package com.selnetec.design.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseFragment;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.adapter.PosterWorkAdapter;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.PosterWorkBean;
import com.selnetec.design.index.view.LoginActivity;
import com.selnetec.design.index.view.PosterWorkPreviewActivity;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostWorksFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Created again on every obtainData call, including the calls made by event handlers.
     */
    private PosterPresenter posterPresenter;

    /**
     * Backing list shared with posterWorkAdapter. initList creates it, and onSuccess clears it on
     * refresh and appends to it on every success.
     */
    private List<PosterWorkBean.ListsBean.DataBean> dataBeanList;

    private PosterWorkAdapter posterWorkAdapter;

    /**
     * Page number, starting at 1. Refresh resets it to 1, load-more increments it before asking,
     * and a failed load-more steps it back. For example, if page is 3, load-more asks for 4; on
     * failure it returns to 3.
     */
    private int page = 1;

    /**
     * These three views are filled in by ButterKnife.bind in initView and cleared by the matching
     * unbind.
     */
    RecyclerView posterWorkList;
    SmartRefreshLayout smartRefresh;
    TextView listNoData;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_works_post, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void initAction() {
        // Paired with the unregister in onDestroy. While registered, the events handled in
        // messageEvent can rerun obtainData.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void obtainData() {
        posterPresenter = new PosterPresenter(this);

        // When logged out, no request is sent and no refresh listener is set; only the message is
        // shown.
        if (App.userInfo == null) {
            posterWorkList.setVisibility(View.GONE);
            listNoData.setVisibility(View.VISIBLE);
            listNoData.setText("您还没有登录");
        } else {
            posterWorkList.setVisibility(View.VISIBLE);
            // The request is issued before initList builds the list and adapter. onSuccess relies
            // on both, so it depends on the reply arriving after this method returns. A rerun
            // starts again from page 1.
            page = 1;
            requestTask(1, "refresh");
            initList();
            // Both callbacks check the login again, since it can end after the listener was set.
            // When logged out, they open LoginActivity instead of loading.
            smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    if (App.userInfo == null) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        page++;
                        requestTask(1, "loadMore");
                    }
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (App.userInfo == null) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        page = 1;
                        requestTask(1, "refresh");
                    }
                }
            });
        }
    }

    private void initList() {
        dataBeanList = new ArrayList<>();
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        posterWorkList.setLayoutManager(layoutManager);
        // The adapter gets the same list instance that onSuccess later fills.
        posterWorkAdapter = new PosterWorkAdapter(getContext(), R.layout.adapter_poster_work_item, dataBeanList);
        posterWorkList.setAdapter(posterWorkAdapter);
        posterWorkAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onRequestData(int actionId, String... args) {
        // Only action 1 is handled. A logged-out user is sent as user id "0". The "refresh" mode
        // sends flag 4, and any other mode sends flag 5.
        if (actionId == 1) {
            if (args[0].equals("refresh")) {
                posterPresenter.getPostWorkList(App.userInfo == null ? "0" : App.userInfo.getUserid(), page, actionId, 4);
            } else {
                posterPresenter.getPostWorkList(App.userInfo == null ? "0" : App.userInfo.getUserid(), page, actionId, 5);
            }
        }
    }

    @Override
    public void onSuccess(int actionId, Object object, int flag) {
        super.onSuccess(actionId, object, flag);
        RequestResultBean resultBean = (RequestResultBean) object;
        // Error 0 means the reply carries a PosterWorkBean. Any other value goes to the failure
        // branch at the end.
        if (resultBean.getError() == 0) {
            if (actionId == 1) {
                if (resultBean.getError() == 0) {
                    PosterWorkBean posterWorkBean = (PosterWorkBean) resultBean.getData();
                    // Flag 4 replaces the rows and re-enables load-more. Any other flag appends,
                    // and an empty page turns load-more off. For example, if page 4 returns 0
                    // rows, no more data is set and the list stays as it was.
                    if (flag == 4) {
                        dataBeanList.clear();
                        smartRefresh.setNoMoreData(false);
                    } else {
                        if (posterWorkBean.getLists().getData().size() == 0) {
                            smartRefresh.setNoMoreData(true);
                        }
                    }
                    dataBeanList.addAll(posterWorkBean.getLists().getData());
                    posterWorkAdapter.setList(dataBeanList);
                    // Both indicators are finished because the reply can answer either a refresh
                    // or a load-more.
                    smartRefresh.finishLoadMore();
                    smartRefresh.finishRefresh();

                    // An empty result hides the whole refresh layout and shows the no-works
                    // message in its place.
                    if (dataBeanList.size() == 0) {
                        listNoData.setVisibility(View.VISIBLE);
                        listNoData.setText("您还没有海报作品");
                        smartRefresh.setVisibility(View.GONE);
                    } else {
                        listNoData.setVisibility(View.GONE);
                        smartRefresh.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(resultBean.getMsg());
                }
            }
        } else {
            // A failed load-more (flag 5) steps the page back, so the next one asks for the same
            // page again; both indicators finish.
            if (flag == 5) {
                page--;
            }
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
            ToastUtil.show(resultBean.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        String name = messageEvent.getName();
        if (name.equalsIgnoreCase("mine_login")) {
            obtainData();
        } else if (name.equalsIgnoreCase("loginOut")) {
            obtainData();
        } else if (name.equalsIgnoreCase("delete_work")) {
            obtainData();
        } else if (name.equalsIgnoreCase("update_work")) {
            obtainData();
        } else if (name.equalsIgnoreCase("login_success")) {
            obtainData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent();
        PosterWorkBean.ListsBean.DataBean dataBean = (PosterWorkBean.ListsBean.DataBean) adapter.getData().get(position);
        // A draft (is_draft 1) shows a wait message, reloads from page 1 so its state can update,
        // and returns without opening the preview.
        if (dataBean.getIs_draft() == 1) {
            Toast.makeText(getContext(), "渲染中请稍后再试", Toast.LENGTH_SHORT).show();
            page = 1;
            requestTask(1, "refresh");
            return;
        } else {
            Bundle bundle = new Bundle();
            // The whole row is passed to the preview under the key "work_bean".
            bundle.putSerializable("work_bean", dataBean);
            intent.putExtras(bundle);
        }
        intent.setClass(getContext(), PosterWorkPreviewActivity.class);
        startActivity(intent);
    }
}
