/*
 * Shows one category's templates in a two-column grid, paged 30 at a time, with pull-to-refresh
 * and load-more. The category id comes from the fragment arguments. Each request goes out through
 * PosterPresenter with flag 4 for a refresh or 5 for a load-more. onSuccess either replaces the
 * list or appends to it, based on that flag. Every list change goes through the templateListBeans
 * field, which backs the adapter and is also handed to the preview screen.
 */
package com.selnetec.design.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.TemplateIndexBean;
import com.selnetec.design.index.view.TemplatePreviewActivity;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;

public class IndexContentFragment extends BaseFragment implements OnItemClickListener{
    /**
     * Read once from the arguments and sent as "catid" on every page request.
     */
    private int categoryId;

    private TemplateContentAdapter contentAdapter;
    private PosterPresenter posterPresenter;
    /**
     * One map is reused for every request, and each request overwrites the same five keys before
     * sending.
     */
    private HashMap<String,String> hashMap = new HashMap<>();
    /**
     * Pages start at 1; refresh resets to 1 and load-more increments before requesting, so the
     * value sent is always the page being fetched; a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list, and item clicks pass it to the preview, so it must
     * hold exactly what the grid shows.
     */
    private ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans = new ArrayList<>();

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    @Override
    public View initView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index_content, container, false);
    }

    @Override
    protected void obtainData() {
        posterPresenter = new PosterPresenter(this);
        // The fragment must be created with an arguments bundle. A missing "categoryId" key reads
        // as 0.
        categoryId = getArguments().getInt("categoryId");
    }

    @Override
    protected void initEvent() {
        // The first load goes out as a refresh with page still at 1, so onSuccess clears the list
        // and re-enables load-more.
        requestTask(2,"refresh");

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is bumped before the request so the map carries the new page; onSuccess
                // rolls it back if the request fails.
                page++;
                requestTask(2,"loadMore");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestTask(2,"refresh");
            }
        });


        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items to fill
        // uneven column gaps.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerview.setLayoutManager(manager);
        contentAdapter = new TemplateContentAdapter(getContext(), R.layout.adapter_template_content_item,templateListBeans);
        recyclerview.setAdapter(contentAdapter);

        contentAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initAction() {

    }

    @Override
    public void onRequestData(int requestCode, String... args) {
        if (requestCode == 2){
            // A fixed page size of 30, so page 3 asks the server for the third block of 30.
            hashMap.put("pagenum",String.valueOf(30));
            hashMap.put("page",String.valueOf(page));
            hashMap.put("catid",String.valueOf(categoryId));
            hashMap.put("is_filter_ae",String.valueOf(0));
            // A guest with no user info is sent as userid "0".
            if (App.userInfo == null){
                hashMap.put("userid","0");
            }else{
                hashMap.put("userid",App.userInfo.getUserid());
            }

            // Only the exact tag "refresh" gets flag 4. Any other tag, such as "loadMore", gets
            // flag 5, and onSuccess uses that flag to decide between replace and append.
            if (args[0].equals("refresh")){
                posterPresenter.getTemplateIndex(requestCode,4,hashMap);
            }else{
                posterPresenter.getTemplateIndex(requestCode,5,hashMap);
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response, int flag) {
        super.onSuccess(requestCode, response, flag);
        RequestResultBean resultBean = (RequestResultBean) response;
        if (resultBean.getError() == 0){
            if (requestCode == 2){
                TemplateIndexBean detailBean = (TemplateIndexBean) resultBean.getData();
                // A refresh result replaces the list and re-enables load-more, which an earlier
                // empty page may have switched off.
                if (flag == 4){
                    templateListBeans.clear();
                    smartRefreshLayout.setNoMoreData(false);
                }else{
                    // An empty load-more page ends paging. For example, if page 4 comes back with
                    // 0 items, no more data is set and page stays at 4 until the next refresh.
                    if (detailBean.getList().size() == 0){
                        smartRefreshLayout.setNoMoreData(true);
                    }
                }
                // Appends onto the shared list and then hands that same list back to the adapter
                // so the grid redraws.
                templateListBeans.addAll(detailBean.getList());
                contentAdapter.setList(templateListBeans);
                // Both indicators are finished because one handler serves both refresh and
                // load-more.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }else {
            // A failed load-more (flag 5) steps the page back, so the next load-more asks for the
            // same page again; neither spinner is left running.
            if (flag == 5){
                page--;
            }
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            ToastUtil.show(resultBean.getMsg());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The whole loaded list plus the tapped index go to the preview, so it can page through
        // everything loaded so far.
        TemplatePreviewActivity.JumpPreview(getContext(),templateListBeans,position);
    }
}
