/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method POSTs to a relative path
 * taken from UrlConstants and returns an RxJava Observable that carries the parsed reply. Most
 * replies are wrapped in RequestResultBean with a bean as T, which is the shape HttpObserverObj
 * consumes. wordStatus alone parses straight into PollDatabean, and several calls use the raw
 * RequestResultBean with no typed data. Nearly every argument is a @Query or @QueryMap, so despite
 * the POST verb the values travel in the URL query string. saveVideo is the only form-encoded call
 * and sends its map as the request body.
 */
package com.selnetec.design.app.intent;

import com.selnetec.design.app.base.UrlConstants;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.bean.AePayBean;
import com.selnetec.design.index.bean.ChargeBean;
import com.selnetec.design.index.bean.CollectionStatus;
import com.selnetec.design.index.bean.CouponBean;
import com.selnetec.design.index.bean.CreateVideoBean;
import com.selnetec.design.index.bean.FontsNewBean;
import com.selnetec.design.index.bean.HotWordBean;
import com.selnetec.design.index.bean.LocalVideoEditBean;
import com.selnetec.design.index.bean.NewVipList;
import com.selnetec.design.index.bean.OssModelBean;
import com.selnetec.design.index.bean.PhotoEditBean;
import com.selnetec.design.index.bean.PollDatabean;
import com.selnetec.design.index.bean.PostCategoryBean;
import com.selnetec.design.index.bean.PosterCheckModelBean;
import com.selnetec.design.index.bean.PosterWorkBean;
import com.selnetec.design.index.bean.ShortTagBean;
import com.selnetec.design.index.bean.TemplateCategoryBean;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.TemplateIndexBean;
import com.selnetec.design.index.bean.UserInfo;
import com.selnetec.design.index.bean.VersionUpdate;
import com.selnetec.design.index.bean.VipAccountBean;
import com.selnetec.design.index.bean.WrokPreviewBean;
import com.selnetec.design.index.bean.ZipModelBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

       /**
       *首页       *首页-二次编辑列表请求接口
       */
        @POST(UrlConstants.TEMPLATE_INDEX)
        Observable<RequestResultBean<TemplateIndexBean>> getTemplateIndex(@QueryMap Map<String, String> map);
          /**
           *首页       *首页-获取模板分类
           */
        @POST(UrlConstants.TEMPLATE_CATEGORY)
        Observable<RequestResultBean<TemplateCategoryBean>> getTemplateCategory(@Query("type") int tag );
          /**
           *首页       *首页-获取网络字体
           */
        @POST(UrlConstants.TEMPLATE_FONT)
        Observable<RequestResultBean<FontsNewBean>> getTemplateFont();
         /**
           *首页       *首页-获取模板基础信息，作品制作所需信息
           */
        @POST(UrlConstants.TEMPLATE_PREVIEW)
        Observable<RequestResultBean<WrokPreviewBean>> getTemplatePreview(@Query("id") int id);
          /**
           *首页       *二次编辑获取模板信息,原id>为user_work表中本地即 第2id  获取成功后更新userwork及使用模版数
           */
        @POST(UrlConstants.TEMPLATE_CREATE)
        Observable<RequestResultBean<CreateVideoBean>> getTemplateCreate(@Query("id") int id ,@Query("userid") String userid );
          /**
           *首页       *海报制作
           */
       @POST(UrlConstants.CREATE_POSTER)
        Observable<RequestResultBean> createPosterWork(@Query("id") int id ,@Query("userid") String userid ,@Query("is_change_version")  int is_change_version );
          /**
           *首页       *查看是否能制作成功
           */
       @POST(UrlConstants.POSTER_WORK_CHECK)
        Observable<RequestResultBean<PosterCheckModelBean>> checkPosterWork(@Query("template_id") String id , @Query("userid") String userid );
         /**
           *首页       *二次编辑推荐模板
           */
         @POST(UrlConstants.RECOMMEND_TEMPLATE)
        Observable<RequestResultBean<TemplateDetailBean>> getRecommendTemplate(@Query("userid") String userid , @Query("is_filter_ae") int isFilterAe  );
          /**
           *首页       *长标签接口
           */
        @POST(UrlConstants.GET_LONG_TAG_TEMPLATE) //short_tag_id
        Observable<RequestResultBean<TemplateDetailBean>> getTagTemplate(@Query("userid") String userid , @Query("is_filter_ae") int isFilterAe
                                                                        ,@Query("tag_type") int short_tag_id  ,@Query("is_show_all") int isShowAll);
           /**
           *首页       *视频分类模版
           */
         @POST(UrlConstants.VIDEO_CATEGORY_TEMPLATE)
        Observable<RequestResultBean<TemplateIndexBean>> getCategoryVideo(@QueryMap HashMap<String, String> hashMap);
         /**
           *首页       *照片分类模版
           */
       @POST(UrlConstants.POST_CATEGORY_TEMPLATE)
        Observable<RequestResultBean<TemplateIndexBean>> getCategoryPost(@QueryMap HashMap<String, String> hashMap);
         /**
           *角标接口      *搜索页为无更多套餐，首页为有更多角标
           */
        @POST(UrlConstants.TEMPLATE_CHANGE)
        Observable<RequestResultBean<PostCategoryBean>> getGetTempChange(@Query("type") int type,@Query("isContainSvip") int isContainSvip);
           /**
           *首页       *搜索页/分类页根据关键字搜索模版
           */
         @POST(UrlConstants.INDEX_SEARCH_TEMPLATE)
        Observable<RequestResultBean<TemplateIndexBean>> getSearchTemplate(@QueryMap HashMap<String, String> hashMap);
           /**
           *首页       *获取首页轮播图 推荐
           */
        @POST(UrlConstants.GET_RECOMMEND_VIDEO)
        Observable<RequestResultBean<TemplateDetailBean>> getRecommendVideoList(@Query("userid") String userid , @Query("page") int page ,@Query("pagenum") int pagenum);
           /**
           *首页       * 获取主页推荐海报
           */
        @POST(UrlConstants.GET_POSTER_INDEX)
        Observable<RequestResultBean<TemplateDetailBean>> getIndexPoster();

        /**
         * 我的       * 获取主页内部短视频列表接口
         */
        @POST(UrlConstants.HOME_SHORT_TAG)
        Observable<RequestResultBean<ShortTagBean>> getHomeShortTag(@Query("tag_type") int tag_type);
         /**
         *搜索       * 获取主页获取热搜词
         */
        @POST(UrlConstants.HOT_WORDS)
        Observable<RequestResultBean<HotWordBean>> getHotWords();

        /**
         * 我的       * 获取我的作品列表
         */
        @POST(UrlConstants.MINE_WORKS)
        Observable<RequestResultBean<TemplateIndexBean>> getWorksList(@QueryMap Map<String, String> map);

        /**
         * 首页       *退出接口
         */
        @POST(UrlConstants.EXIT_LOGIN)
        Observable<RequestResultBean> exitLogin(@Query("id") String id);


        /**  请求是否可编辑渲染 */
        @POST(UrlConstants.JUDGE_RENDER_CONDITION)
        Observable<RequestResultBean> judgeUserEligibility(@Query("userid") String userid );
         /** 获取用户优惠券 */
        @POST(UrlConstants.COUPON_DETAIL)
        Observable<RequestResultBean<CouponBean>>  getCouponList(@Query("userid") String userid , @Query("is_used") int is_used);
        /** 功能表现状态 */
        @POST(UrlConstants.WORK_STATUS)
        Observable<PollDatabean>  wordStatus(@Query("userid") String userid , @Query("ids") String ids);

       /** 作品信息重新编辑 传map */
        @POST(UrlConstants.WORK_EDIT)
        Observable<RequestResultBean<CreateVideoBean>> workEdit(@QueryMap  Map<String, String> map);
        /** 作品预览 */
        @POST(UrlConstants.WORKS_PREVIEW)
        Observable<RequestResultBean>  worksPreview(@Query("userid") String userid , @Query("id") int id );
        /** 模板预览 */
        @POST(UrlConstants.LOCAL_TEMPLATE_PREVIEW)
        Observable<RequestResultBean> localTemplatePreview(@Query("id") int id  );
        /** 本地编辑新建作品 */
        @POST(UrlConstants.LOCAL_TEMPLATE_CREATENEW)
        Observable<RequestResultBean<LocalVideoEditBean>> localTemplateCreate(@Query("userid") String userid , @Query("id") int id );
       /** 本地编辑资源包获取 */
       @POST(UrlConstants.LOCAL_TEMPLATE_SOURCE)
        Observable<RequestResultBean<ZipModelBean>>  localTemplateSource(@Query("userid") String userid , @Query("id") int id  );
       /** 本地编辑 上报日志接口 */
       @POST(UrlConstants.LOCAL_ADDOPTLOG)
        Observable<RequestResultBean>  localTemplateAddLog(@Query("userid") String userid , @Query("is_watermark") int is_watermark ,@Query("works_id") int works_id );
       /** 提交breakID */
       @FormUrlEncoded
       @POST(UrlConstants.SAVE_VIDEO)
        Observable<RequestResultBean>  saveVideo( @FieldMap Map<String, String> map );
       /** 删除作品 */
       @POST(UrlConstants.WORK_DELETE)
        Observable<RequestResultBean>  wordDelete(@Query("userid") String userid ,@Query("id") int id);
       /** 渲染视频接口 */
       @POST(UrlConstants.ORDER_RENDER)
        Observable<RequestResultBean<OssModelBean>>  orderRender(@Query("userid") String userid ,@Query("id") String id);

      /** 获取AE二维码 */
      @POST(UrlConstants.AE_DEPAY)
        Observable<RequestResultBean<AePayBean>>  aeDopay(@Query("userid") String userid ,@Query("works_id") int works_id);
      /** 收藏模版接口 */
      @POST(UrlConstants.COLLECTION_TEMPLATE)
        Observable<RequestResultBean<CollectionStatus>>  collectionTemp(@Query("id") int id ,@Query("userid") String userid,@Query("type") int type);
      /**
       *首页       *获取用户收藏列表
       * type:=1 视频，2=图片 ,=3海报
       */
      @POST(UrlConstants.COLLECTION_LIST)
        Observable<RequestResultBean<TemplateIndexBean>> getCollectionList(@Query("userid") String userid , @Query("type") int type);
    /**
       *首页       *获取阿里识别码
       */
       @POST(UrlConstants.ALI_SIGNNATURE)
        Observable<RequestResultBean<OssModelBean>> getOssKey();
    /**
       *首页       *信息反馈
       */
       @POST(UrlConstants.QUESTION)
        Observable<RequestResultBean> question(@QueryMap HashMap<String, String> hashMap);
    /**
       *首页       *获取用户照片编辑背景层
       */
       @POST(UrlConstants.PHOTO_EDIT_CREATE)
        Observable<RequestResultBean<PhotoEditBean>> getPhotoEditUrl(@Query("background_image") String  background_image, @Query("userid") String userid);
    /**
       *首页       *获取模板分类为照片
       */
       @POST(UrlConstants.CATEGORY_PHOTO_MORE)
        Observable<RequestResultBean<TemplateIndexBean>> getCategoryPhotoMore(@QueryMap   HashMap<String, String> hashMap);
     /**
       *我的       *获取我的海报列表 分页
       * 我的作品海报
       */
      @POST(UrlConstants.MY_POSTER_LIST)
        Observable<RequestResultBean<PosterWorkBean>> getPostWorkList(@Query("userid")String userid , @Query("page") int page  , @Query("pagenum") int pagenum );
    /**
       *我的       *删除海报
       */
      @POST(UrlConstants.DELETE_POSTER)
        Observable<RequestResultBean>  deletePosterWork(@Query("id")int id , @Query("userid") String userid );
     /**
       *我的      *获取用户的信息--更新用户信息
       * first isReturnDiscounts 1 返回用户的信息
       * second isReturnCoupon 1 是否返回用户的优惠券个数信息
       */
      @POST(UrlConstants.USER_INDEX)
        Observable<RequestResultBean<UserInfo>> getUserIndex(@Query("userid") String userid , @Query("isReturnDiscounts")  int isReturnDiscounts , @Query("isReturnCoupon")  int isReturnCoupon );
      /**
       *我的      * 获得本版本可更新的版本信息
       *
       */
      @POST(UrlConstants.UPDATE_VERSION)
        Observable<RequestResultBean<VersionUpdate>> updateVersion();

    /**
       *我的      *微信登录侧
       */
      @POST(UrlConstants.OAUTH_LOGIN)
        Observable<RequestResultBean<UserInfo>> authoriLogin(@QueryMap Map<String , String> hashMap);
      /**
       *我的      *根据用户id获取用户VIP信息--更新套餐信息
       */
      @POST(UrlConstants.VIP_ACCOUNT)
        Observable<RequestResultBean<VipAccountBean>> getVipAccountList(@Query("userid") String userid , @Query("isReturnRights") int returnRights , @Query("isReturnCoupon") int coupon);

    /**
       *首页       *更新VIP套餐list
       */
      @POST(UrlConstants.VIP_UPDATE_LIST)
        Observable<RequestResultBean<NewVipList>>  getNewVipList(@Query("userid") String userid );
      /**
       *首页       *充值接口
       */
      @POST(UrlConstants.ACCOUNT_INDEX)
          Observable<RequestResultBean<ChargeBean>>  getAccountIndex(@QueryMap HashMap<String, String> hashMap);
 }
