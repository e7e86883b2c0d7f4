/*
 * Shows the signed-in user's collected templates in a two-column staggered grid, with a picture
 * tab and a video tab that choose which kind is loaded. obtainData builds the presenter. Only when
 * App.userInfo is set does it wire up the list and the refresh gesture and ask for request code 1.
 * onRequestData turns that code into a getCollectionList call using the current collectionType.
 * onSuccess refills the shared templateListBeans list and switches between the grid and the
 * empty-state text. Login and logout events from EventBus re-run obtainData, so the screen follows
 * the sign-in state, and tapping an item opens a preview screen with the whole list and the tapped
 * position.
 */
package com.selnetec.design.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.selnetec.design.index.adapter.TemplateContentAdapter;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.TemplateIndexBean;
import com.selnetec.design.index.view.LoginActivity;
import com.selnetec.design.index.view.PosterPreviewActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionFragment extends BaseFragment implements OnItemClickListener {
    ImageView picBg;
    TextView picText;
    RelativeLayout picBtn;
    ImageView videoBg;
    TextView videoText;
    RelativeLayout videoBtn;
    LinearLayout picAndVideoLayout;
    RecyclerView collectionList;
    SmartRefreshLayout collectionListRefresh;
    TextView listNoData;
    /**
     * Backs the adapter and is handed whole to a preview activity on a tap, together with the
     * tapped position, so its order must match what the grid shows.
     */
    private ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans = new ArrayList<>();
    private TemplateContentAdapter contentAdapter;
    private PosterPresenter posterPresenter;
    //1为视频，2是图片
    private int collectionType = 2;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initAction() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void obtainData() {
        // Runs again on each login or logout event, so the presenter is rebuilt every time; when
        // signed out, the list, adapter and refresh listener are left as they were and only the
        // hint text is shown.
        posterPresenter = new PosterPresenter(this);
        if (App.userInfo == null) {
            collectionList.setVisibility(View.GONE);
            listNoData.setVisibility(View.VISIBLE);
            listNoData.setText("您还没有登录");
        } else {
            // The request is issued before initList runs; onSuccess uses contentAdapter, so
            // initList must have run before the response is handled.
            requestTask(1);
            initList();
            collectionListRefresh.setOnRefreshListener(refreshLayout -> {
                // Checked again because the user may have signed out after this listener was
                // attached.
                if (App.userInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    requestTask(1);
                }
            });
        }
    }
    private void initList() {
        // Two columns laid out vertically; GAP_HANDLING_NONE stops the layout from moving items
        // between spans to fill gaps.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        collectionList.setLayoutManager(gridLayoutManager);
        contentAdapter = new TemplateContentAdapter(getContext(), R.layout.adapter_template_content_item, templateListBeans);
        collectionList.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(this);
    }
    @Override
    public void onRequestData(int requestCode, String... val) {
        if (requestCode == 1){
            // Only request code 1 is handled; collectionType selects picture (2) or video (1)
            // items, and requestCode is passed on so the result returns to the same branch in
            // onSuccess.
            posterPresenter.getCollectionList(App.userInfo.getUserid(),collectionType,requestCode,4);
        }
    }
    @Override
    public void onSuccess(int requestCode, Object data, int flag) {
        super.onSuccess(requestCode, data, flag);
        // The cast assumes every result delivered to this fragment is a RequestResultBean.
        RequestResultBean requestResultBean = (RequestResultBean) data;
        // A non-zero error code shows the server message and finishes the refresh indicator.
        if (requestResultBean.getError() == 0) {
            if (requestCode == 1) {
                TemplateIndexBean templateIndexBean = (TemplateIndexBean) requestResultBean.getData();
                // Clearing and refilling in place keeps the same list object that the adapter was
                // built with.
                templateListBeans.clear();
                templateListBeans.addAll(templateIndexBean.getList());
                // The flag is true for every type except 1, so the picture tab (type 2) passes
                // true.
                contentAdapter.setVideo(collectionType == 1?false:true);
                contentAdapter.setList(templateListBeans);
                // An empty result hides the grid and shows the no-collection text; otherwise the
                // grid is made visible again, undoing an earlier empty or signed-out state.
                if (templateListBeans.size() == 0) {
                    collectionList.setVisibility(View.GONE);
                    listNoData.setVisibility(View.VISIBLE);
                    listNoData.setText("您还没有收藏作品");
                } else {
                    collectionList.setVisibility(View.VISIBLE);
                    listNoData.setVisibility(View.GONE);
                }
                collectionListRefresh.finishRefresh();
            }
        } else {
            collectionListRefresh.finishRefresh();
            ToastUtil.show(requestResultBean.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initAction so that no events reach the fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        String eventName = messageEvent.getName();
        // Names are compared ignoring case, and all three events lead to the same reload, which
        // reads App.userInfo afresh.
        if (eventName.equalsIgnoreCase("mine_login")) {
            obtainData();
        } else if (eventName.equalsIgnoreCase("loginOut")) {
            obtainData();
        } else if (eventName.equalsIgnoreCase("login_success")) {
            obtainData();
        }
    }

    /**
     * Both tab buttons reach this method through the view binding. The chosen tab shows its
     * background image and the accent colour, the other tab is hidden and greyed, and
     * collectionType is switched before the list reloads.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_btn:
                picBg.setVisibility(View.VISIBLE);
                videoBg.setVisibility(View.GONE);
                picText.setTextColor(getResources().getColor(R.color.color_7077F5));
                videoText.setTextColor(getResources().getColor(R.color.color_ff333333));
                collectionType = 2;
                break;
            case R.id.video_btn:
                picBg.setVisibility(View.GONE);
                videoBg.setVisibility(View.VISIBLE);
                picText.setTextColor(getResources().getColor(R.color.color_ff333333));
                videoText.setTextColor(getResources().getColor(R.color.color_7077F5));
                collectionType = 1;
                break;
        }
        // When signed out, only the look of the tabs changes and no request is made.
        if (App.userInfo != null){
            requestTask(1,"refresh");
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Type 1 opens PosterPreviewActivity and any other type opens TemplatePreviewActivity,
        // each given the full list and the tapped index.
        if (collectionType == 1){
            PosterPreviewActivity.JumpPreview(getContext(),templateListBeans,position);
        }else {
            TemplatePreviewActivity.JumpPreview(getContext(),templateListBeans,position);
        }
    }
}
