/*
 * Shows the signed-in user's collected templates in a two-column grid, with a picture tab and a
 * video tab that choose which kind is loaded. Action id 1 is the only request this screen makes:
 * onRequestData sends it with the current collectionType. onSuccess then replaces the shared list,
 * tells the adapter whether it holds videos, and switches between the grid and a no-data message.
 * Pull-to-refresh and each tab tap reload through the same action, and a tapped item opens a
 * preview screen chosen by the same collectionType.
 */
package com.selnetec.design.index.view;

import android.view.View;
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
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.adapter.TemplateContentAdapter;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.TemplateIndexBean;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class CollectionActivity extends BaseActivity implements OnItemClickListener{

    RecyclerView collectionList;
    TextView listNoData;
    SmartRefreshLayout collectionListRefresh;
    ImageView returnBtn;

    private PosterPresenter posterPresenter;
    ImageView picBg;
    TextView picText;
    RelativeLayout picBtn;
    ImageView videoBg;
    TextView videoText;
    RelativeLayout videoBtn;
    LinearLayout picAndVideoLayout;
    private TemplateContentAdapter contentAdapter;

    /**
     * Backing list handed to the adapter in initList. onSuccess clears and refills it, and
     * onItemClick passes it whole to the preview screen, so its order must match the grid
     * positions.
     */
    private ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans = new ArrayList<>();
    /**
     * 1 for the picture tab, 2 for the video tab. It is sent with each collection request and also
     * picks the adapter's video mode and the preview screen, so these stay in step only if it
     * changes just before a reload.
     */
    private int collectionType = 1;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        setWindow();
        posterPresenter = new PosterPresenter(this);
        requestTask(1);
        initList();
    }

    private void initList() {
        // Two vertical columns; GAP_HANDLING_NONE keeps items where they were laid out instead of
        // moving them to close gaps left by uneven heights.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        collectionList.setLayoutManager(staggeredGridLayoutManager);
        contentAdapter = new TemplateContentAdapter(getContext(), R.layout.adapter_template_content_item,templateListBeans);
        collectionList.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh reloads the current tab, because collectionType is read when the request
        // is built.
        collectionListRefresh.setOnRefreshListener(refreshLayout -> requestTask(1));
    }

    @Override
    public void onRequestData(int actionId, String... strings) {
        if (actionId == 1) {
            posterPresenter.getCollectionList(App.userInfo.getUserid(),collectionType,actionId,4);
        }
    }

    @Override
    public void onSuccess(int actionId, Object o, int type) {
        super.onSuccess(actionId, o, type);
        RequestResultBean requestResultBean = (RequestResultBean) o;
        // A nonzero error code shows the server message and ends the refresh.
        if (requestResultBean.getError() == 0){
            if (actionId == 1){
                TemplateIndexBean templateIndexBean = (TemplateIndexBean) requestResultBean.getData();
                // Clearing before addAll replaces the list rather than appending to it, so a
                // refresh never duplicates items.
                templateListBeans.clear();
                templateListBeans.addAll(templateIndexBean.getList());
                // Example: after the video tab sets collectionType to 2, this passes true.
                contentAdapter.setVideo(collectionType != 1);
                contentAdapter.setList(templateListBeans);
                // An empty result hides the grid and shows the text view instead; any other count
                // restores the grid.
                if (templateListBeans.size() == 0){
                    collectionList.setVisibility(View.GONE);
                    listNoData.setVisibility(View.VISIBLE);
                    listNoData.setText("您还没有收藏作品");
                }else {
                    collectionList.setVisibility(View.VISIBLE);
                    listNoData.setVisibility(View.GONE);
                }
                collectionListRefresh.finishRefresh();
            }
        }else {
            ToastUtil.show(requestResultBean.getMsg());
            collectionListRefresh.finishRefresh();
        }
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Type 1 opens the poster preview and any other value opens the template preview, both
        // starting at the tapped position in the full list.
        if (collectionType == 1) {
            PosterPreviewActivity.JumpPreview(this, templateListBeans, position);
        } else {
            TemplatePreviewActivity.JumpPreview(this, templateListBeans, position);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_btn:
                picBg.setVisibility(View.VISIBLE);
                videoBg.setVisibility(View.GONE);
                picText.setTextColor(getResources().getColor(R.color.color_7077F5));
                videoText.setTextColor(getResources().getColor(R.color.color_ff333333));
                collectionType = 1;
                break;
            case R.id.video_btn:
                picBg.setVisibility(View.GONE);
                videoBg.setVisibility(View.VISIBLE);
                picText.setTextColor(getResources().getColor(R.color.color_ff333333));
                videoText.setTextColor(getResources().getColor(R.color.color_7077F5));
                collectionType = 2;
                break;
        }
        // This runs even when the tapped tab is already selected, so a second tap reloads the same
        // list; onRequestData here does not read the extra string.
        requestTask(1,"refresh");
    }
}
