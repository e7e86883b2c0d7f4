/*
 * Shows the signed-in user's works as a two-column staggered grid with pull-to-refresh and paged
 * load-more, and keeps polling the server for items still being processed. A list load (request 1)
 * fills templateListBeans. traverseList then joins the ids of non-draft items whose status is not
 * 5 into the ids string and arms a 10-second handler message. That message sends the status poll
 * (request 2), and traversePollData merges its reply into the items before deciding whether to
 * poll again or reload the list. Five named EventBus events rerun obtainData.
 */
package com.selnetec.design.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.selnetec.design.index.adapter.WorksAdapter;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.PollDatabean;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.TemplateIndexBean;
import com.selnetec.design.index.view.LoginActivity;
import com.selnetec.design.index.view.WorksPreviewActivity;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoWorksFragment extends BaseFragment implements OnItemClickListener {
    RecyclerView worksList;
    TextView listNoData;
    SmartRefreshLayout worksSmart;

    private WorksAdapter worksAdapter;
    private PosterPresenter posterPresenter;
    /**
     * Request parameters reused across list loads; each load overwrites the same five keys.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Page number for the next list request, starting at 1; it is incremented before a load-more
     * and reset to 1 by each refresh.
     */
    private int page = 1;
    /**
     * Backing list shared with worksAdapter; list loads refill it, and poll replies edit its items
     * in place.
     */
    private ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans = new ArrayList<>();
    /**
     * Comma-joined ids sent by the status poll, rebuilt by traverseList and traversePollData.
     */
    private String ids = "";
    private List<String> ids_list;
    private List<Integer> list_pollSuccess;
    /**
     * Message 1 is the delayed poll trigger; it sends nothing once no user is signed in, so
     * polling does not fire a request after App.userInfo is cleared.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (App.userInfo != null) {
                    requestTask(2, "NODIALOG");
                }
            }
        }
    };


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_works_video, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAction() {
        // Registered here and unregistered in onDestroy, so messageEvent receives events between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {
        posterPresenter = new PosterPresenter(this);
        // With no signed-in user the grid is hidden, the empty view shows a not-logged-in message,
        // and no request is sent.
        if (App.userInfo == null) {
            worksList.setVisibility(View.GONE);
            listNoData.setVisibility(View.VISIBLE);
            listNoData.setText("您还没有登录");
        } else {
            // The first page is requested before the listener and adapter are set up; results are
            // expected to arrive later, after the adapter exists. A rerun starts again from page 1.
            page = 1;
            requestTask(1, "refresh");
            worksSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Pulling while signed out opens LoginActivity instead of loading.
                    if (App.userInfo == null) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        // The page is advanced before the request so onRequestData reads the next
                        // page number.
                        page++;
                        requestTask(1, "loadMore");
                    }
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (App.userInfo == null) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        page = 1;
                        requestTask(1, "refresh");
                    }
                }
            });
            // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items
            // between columns to close gaps.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            worksList.setLayoutManager(layoutManager);
            // The adapter holds templateListBeans, so changes to that list show after setList or
            // notifyDataSetChanged.
            worksAdapter = new WorksAdapter(getContext(), R.layout.adapter_works_item, templateListBeans);
            worksList.setAdapter(worksAdapter);
            worksAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onRequestData(int requestCode, String... args) {
        switch (requestCode) {
            case 1:
                // Pages are 20 items; page 1 with flag 4 replaces the list, any later page with
                // flag 5 appends to it.
                hashMap.put("pagenum", String.valueOf(20));
                hashMap.put("page", String.valueOf(page));
                hashMap.put("is_return_expire", "0");
                hashMap.put("is_applet", "0");
                hashMap.put("userid", App.userInfo.getUserid());
                // Only "refresh" selects flag 4; any other text, such as "loadMore", selects flag
                // 5.
                if (args[0].equals("refresh")) {
                    posterPresenter.getWorksList(requestCode, 4, hashMap);
                } else {
                    posterPresenter.getWorksList(requestCode, 5, hashMap);
                }
                break;
            case 2:
                // The poll reply comes back with flag 4 and is handled by traversePollData.
                posterPresenter.wordStatus(App.userInfo.getUserid(), ids, requestCode, 4);
                break;
        }

    }

    @Override
    public void onSuccess(int requestCode, Object object, int flag) {
        super.onSuccess(requestCode, object, flag);
        if (requestCode == 1) {
            RequestResultBean resultBean = (RequestResultBean) object;
            if (resultBean.getError() == 0) {
                TemplateIndexBean templateIndexBean = (TemplateIndexBean) resultBean.getData();
                if (flag == 4) {
                    templateListBeans.clear();
                    worksSmart.setNoMoreData(false);
                } else {
                    // An empty load-more page marks the end, which blocks further load-more until
                    // a refresh resets it.
                    if (templateIndexBean.getList().size() == 0) {
                        worksSmart.setNoMoreData(true);
                    }
                }
                templateListBeans.addAll(templateIndexBean.getList());
                worksAdapter.setList(templateListBeans);
                // Both indicators finish on every reply, whichever one started the request.
                worksSmart.finishLoadMore();
                worksSmart.finishRefresh();
                // A list that is still empty after merging shows the no-works message in place of
                // the grid.
                if (templateListBeans.size() == 0) {
                    worksList.setVisibility(View.GONE);
                    listNoData.setVisibility(View.VISIBLE);
                    listNoData.setText("您还没有创建作品");
                } else {
                    worksList.setVisibility(View.VISIBLE);
                    listNoData.setVisibility(View.GONE);
                }
                // Each successful load restarts status polling for the new set of items.
                traverseList();
            } else {
                // A failed load-more (flag 5) steps the page back, so the next one asks for the
                // same page again; both indicators finish.
                if (flag == 5) {
                    page--;
                }
                worksSmart.finishLoadMore();
                worksSmart.finishRefresh();
                ToastUtil.show(resultBean.getMsg());
            }
        } else if (requestCode == 2) {
            PollDatabean pollData = (PollDatabean) object;
            traversePollData(pollData);
        }
    }

    /**
     * 轮询信息处理
     *
     * @param pollData
     */
    private void traversePollData(PollDatabean pollData) {
        // A null reply or null data list counts as an empty poll result, which leaves ids_list
        // empty and cancels the pending poll.
        list_pollSuccess = new ArrayList<>();
        ids_list = new ArrayList<>();
        List<PollDatabean.DataBean> list = new ArrayList<>();
        if (pollData != null) {
            if (pollData.getData() != null) {
                list.addAll(pollData.getData());
            }
        }
        // Every item whose id appears in the reply gets a progress text of the form msg:percent;
        // for example, msg "rendering" with percent 40 gives "rendering:40".
        for (TemplateDetailBean.ListBean.TemplateListBean bean : templateListBeans) {
            for (PollDatabean.DataBean pollBean : list) {
                if (bean.getId() == pollBean.getId()) {
                    bean.setRender_progress(pollBean.getMsg() + ":" + pollBean.getPercent());
                }
            }
        }
        worksAdapter.notifyDataSetChanged();
        // Poll status 8 collects the id as finished, status 9 hands it to queryListById, and any
        // other status keeps it in the next poll's ids.
        for (PollDatabean.DataBean bean : list) {
            if (bean.getStatus() == 8) {
                list_pollSuccess.add(bean.getId());
            } else {
                if (bean.getStatus() == 9) {
                    queryListById(bean.getId());
                } else {
                    ids_list.add(bean.getId() + "");
                }
            }
        }

        // With nothing left to poll, any queued message 1 is removed, which ends the cycle.
        if (ids_list.size() == 0) {
            handler.removeMessages(1);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (String id : ids_list) {
                stringBuffer.append(id);
                stringBuffer.append(",");
            }
            // For example, ids_list ["4","7"] builds "4,7," and the substring drops the trailing
            // comma to give "4,7"; the next poll fires after 10000 ms.
            ids = stringBuffer.toString();
            ids = ids.substring(0, ids.length() - 1);
            handler.sendEmptyMessageDelayed(1, 10000);
        }

        // Finished items get status 5, the status that onItemClick opens for preview. The list is
        // then reloaded from page 1, which runs traverseList again.
        if (list_pollSuccess.size() > 0) {
            for (TemplateDetailBean.ListBean.TemplateListBean bean : templateListBeans) {
                for (Integer finishedId : list_pollSuccess) {
                    if (bean.getId() == finishedId) {
                        bean.setStatus(5);
                    }
                }
            }
            worksAdapter.notifyDataSetChanged();
            page = 1;
            requestTask(1, "refresh");
        }
    }

    /**
     * Sets status 6 on the item with the given id; poll status 9 leads here, and that id is left
     * out of the next poll.
     */
    private void queryListById(int id) {
        for (TemplateDetailBean.ListBean.TemplateListBean bean : templateListBeans) {
            if (bean.getId() == id) {
                bean.setStatus(6);
                worksAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Selects for polling every item that is not a draft and whose status is not 5. The id string
     * is built and the poll armed as in traversePollData, and an empty selection cancels any
     * queued poll.
     */
    private void traverseList() {
        ids_list = new ArrayList<>();
        for (TemplateDetailBean.ListBean.TemplateListBean bean : templateListBeans) {
            if (bean.getStatus() != 5 && bean.getIs_draft() == 0) {
                ids_list.add(String.valueOf(bean.getId()));
            }
        }
        if (ids_list.size() == 0) {
            handler.removeMessages(1);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < ids_list.size(); i++) {
                stringBuffer.append(ids_list.get(i));
                stringBuffer.append(",");
            }
            ids = stringBuffer.toString();
            ids = ids.substring(0, ids.length() - 1);
            handler.sendEmptyMessageDelayed(1, 10000);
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
        TemplateDetailBean.ListBean.TemplateListBean listBean = templateListBeans.get(position);
        if (listBean.getStatus() == 4) {
            ToastUtil.showLong("视频生成中,可稍后再来查看");
        } else if (listBean.getStatus() == 5 || listBean.getIs_draft() == 1) {
            WorksPreviewActivity.JumpWorkPreview(getContext(), listBean);

        }
    }
}
