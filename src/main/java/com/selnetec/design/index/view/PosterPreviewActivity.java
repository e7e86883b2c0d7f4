/*
 * Shows poster templates one per page in a vertical, snapping RecyclerView, starting at the index
 * passed to JumpPreview. Child buttons on each page drive the actions: return closes the screen,
 * collect sends request 2, and make sends request 3. When request 3 succeeds, the returned work id
 * opens PosterEditZhanguActivity. Both requests need a logged-in user, and make also needs SVIP
 * for VIP templates. clickPosition and templateId remember the tapped item so that onRequestData
 * and onSuccess act on it.
 */
package com.selnetec.design.index.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.adapter.PosterPreviewAdapter;
import com.selnetec.design.index.bean.CollectionStatus;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.weight.ViewPagerRecycleView;
import com.cykjlibrary.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Description : 海报预览。支持上下滑动切换分类下的海报
 */
public class PosterPreviewActivity extends BaseActivity {


    /**
     * Custom RecyclerView bound to R.id.recycle_list by the generated binding; it reports page
     * changes to the listener set in initList.
     */
    ViewPagerRecycleView recycleList;
    private ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans;
    private PosterPreviewAdapter posterPreviewAdapter;
    private PosterPresenter posterPresenter;
    /**
     * Page to open at, from the "current_position" extra, or 0 if the extra is missing.
     */
    private int currentPosition;
    /**
     * Item whose button was tapped last; a collect reply updates this index, so a tap on another
     * page before the reply arrives moves where the update lands.
     */
    private int clickPosition = 0;
    private TemplateDetailBean.ListBean.TemplateListBean templateListBean;
    /**
     * Template id that request 3 reads in onRequestData.
     */
    private int templateId;

    /**
     * Entry point for the screen; the list travels as a Parcelable array extra, together with the
     * page index to start at.
     */
    public static void JumpPreview(Context context, ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateList, int position) {
        Intent intent = new Intent(context, PosterPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list_data", templateList);
        bundle.putInt("current_position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_poster_preview);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {
        setWindow();
        initData();
        initList();
        initAdapterClick();
    }

    @Override
    protected void initEvent() {

    }

    private void initData() {

        posterPresenter = new PosterPresenter(this);

        Bundle bundle = getIntent().getExtras();
        // Assumes the activity was started with extras, as JumpPreview does; a null bundle throws
        // here.
        templateListBeans = bundle.getParcelableArrayList("list_data");
        currentPosition = bundle.getInt("current_position", 0);

    }

    private void initList() {

        posterPreviewAdapter = new PosterPreviewAdapter(this, R.layout.adapter_poster_preview_item_layout, templateListBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleList.setLayoutManager(layoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recycleList);
        // The same snap helper is given to the custom view, which finds the page the list settles
        // on through it.
        recycleList.setSnapHelper(pagerSnapHelper);
        recycleList.setAdapter(posterPreviewAdapter);
        // Jumps straight to the start page without animation.
        recycleList.scrollToPosition(currentPosition);
        recycleList.setOnPageChangeListener(new ViewPagerRecycleView.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Rebinds the page that just settled, so its item view refreshes.
                posterPreviewAdapter.notifyItemChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int dx, int dy) {

            }
        });

    }

    private void initAdapterClick() {

        // Only these three ids fire the child click listener below.
        posterPreviewAdapter.addChildClickViewIds(R.id.return_btn, R.id.collection_btn, R.id.make_template);
        posterPreviewAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // The position and template are recorded for every child click, including return.
            clickPosition = position;
            templateListBean = templateListBeans.get(position);
            templateId = templateListBean.getId();
            switch (view.getId()) {
                case R.id.collection_btn:
                    if (App.userInfo == null) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }

                    requestTask(2, String.valueOf(templateListBean.getId()));
                    break;
                case R.id.make_template:
                    if (App.userInfo==null){
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }

                    // A template with vip_template 1 needs svip_status 1; otherwise the VIP screen
                    // opens and no request is sent.
                    if (templateListBean.getVip_template() == 1) {

                        if (App.userInfo.getSvip_status() != 1) {
                            startActivity(new Intent(this, VipManagerActivity.class));
                            return;
                        }

                    }
                    MobclickAgent.onEvent(getContext(),"PosterMake");
                    // Sends no params; request 3 reads templateId from the field instead.
                    requestTask(3);
                    break;
                case R.id.return_btn:
                    finish();
                    break;
            }
        });
    }

    @Override
    public void onRequestData(int type, String... params) {
        switch (type) {
            case 2:
                // params[0] is the template id string passed by the collect click.
                posterPresenter.collectionTemp(Integer.parseInt(params[0]), App.userInfo.getUserid(), 1, type, 4);
                break;
            case 3:
                posterPresenter.createPosterWork(templateId, App.userInfo.getUserid(), type, 4);
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object data, int isClean) {
        super.onSuccess(type, data, isClean);

        RequestResultBean requestResultBean = (RequestResultBean) data;
        // A non-zero error shows the server's message for either request type.
        if (requestResultBean.getError() == 0) {
            switch (type) {
                case 2:
                    CollectionStatus collectionStatus = (CollectionStatus) requestResultBean.getData();
                    // iscollect true is stored as 1 and false as 0, and that row is rebound: if
                    // page 3 is collected and the server answers true, item 3 gets collect_status
                    // 1.
                    templateListBeans.get(clickPosition).setCollect_status(collectionStatus.isIscollect() ? 1 : 0);
                    posterPreviewAdapter.notifyItemChanged(clickPosition);
                    break;
                case 3:
                    if (requestResultBean.getError() == 0) {
                        // For type 3 the data is the new work id as a String, passed as the "id"
                        // extra that the edit screen reads.
                        skipToPosterEditActivity((String) requestResultBean.getData());
                    } else {
                        ToastUtil.show(requestResultBean.getMsg());
                    }
                    break;

            }
        } else {
            ToastUtil.show(requestResultBean.getMsg());
        }
    }

    private void skipToPosterEditActivity(String id) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        intent.setClass(this, PosterEditZhanguActivity.class);
        startActivity(intent);
    }


}
