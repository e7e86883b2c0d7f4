package com.selnetec.design.app.base;

/**
 * Paths here are relative and get joined to HOST_SITE_HTTPS_INDEX by the Retrofit base URL, so
 * none may start with a slash or the host path is dropped.
 */
public interface UrlConstants {
    /** 网络请求错误 */

    /** success */
    int SUCCESS = 0;
    /** server internal error */
    int ERROR = 1;
    /** cancel */
    int CANCEL = 2;


    /**
     * 链接结构：HOST_SITE_HTTPS_INDEX+所需要的接口  eg: 请求登录接口地址为：HOST_SITE_HTTPS_INDEX + OAUTH_LOGIN
     */

    String HOST_SITE_HTTPS_INDEX = "https://ok.app.example/";
    /**
     * POSTER_ZHANGU and HELP_CENTER are full URLs, not relative paths, so they are used as they
     * stand rather than passed through ApiService.
     */
    String  POSTER_ZHANGU = "https://ok.app.example/hedit/#/?";
    /**
     * HELP_CENTER already carries its query string, so extra parameters must be appended with '&',
     * not '?'.
     */
    String  HELP_CENTER =  HOST_SITE_HTTPS_INDEX+"v1/index/feqnew?drivers=android";
    String OAUTH_LOGIN = "v1/token/oauth";
    /**
     * 首页
     */
    // 获取模板分类
    String TEMPLATE_CATEGORY = "v1/template/category";
    // 获取网络字体
    String TEMPLATE_FONT = "v1/template/newfonts";
    // 获取模板列表( 模板基础) 二次编辑 index/video/photo 全部为该接口
    String TEMPLATE_INDEX = "v1/template/index";
    // 获取模板详情数据(二次编辑预览)
    String TEMPLATE_PREVIEW = "v1/template/preview";
    // 获取模板创建数据(二次编辑预览)
    String TEMPLATE_CREATE = "v1/template/createNew";
    // 搜索模板 取legs_ids for c
    String TEMPLATE_CHANGE = "v1/template/getScreeningConditionWithChange";
    // 首页推荐视频
    String GET_RECOMMEND_VIDEO = "v1/template/getRecommendVideo";
    //app版本接口
    String UPDATE_VERSION = "v1/index/version";
    // 享特权接口
    String ACCOUNT_INDEX = "v1/account/index";
    // 充值套餐接口
    String ACCOUNT_QUERY = "v2/account/query";
    // 充值普通接口
    String ACCOUNT_RECHARGE = "v2/account/rechargeWithDiscounts";
    //充值新增接口
    String RECHARGE_NEW = "v1/account/rechargeWithUpgrade";
    // 获取阿里识别码
    String ALI_SIGNNATURE="v1/oss/signature";
    // 获取用户优惠券
    String COUPON_DETAIL="nyv1/user/couponDetail";
    // 获取主页热搜词
    String HOT_WORDS="nyv1/index/hotwords";
    // 视频列表中根据短标签标签接口
    String HOME_SHORT_TAG ="v1/template/getShortTag";
    // 长标签接口
    String GET_LONG_TAG_TEMPLATE="v1/template/getLongTagTemplate";
    // 推荐short
    String RECOMMEND_TEMPLATE="nyv1/template/recommend";
    // 通过关键字搜索模版
    String INDEX_SEARCH_TEMPLATE="v1/template/searchTemplate";
    // 用户首页
    String USER_INDEX="v1/user/index";
    // app用户协议
    String USER_AGREEMENT="v1/index/userAgreement?isUpgrade=1";
    //用户隐私协议
    String PRIVACY_POLICY="v1/index/privacyPolicy";
    /**
     * VIP_ACCOUNT and VIP_UPDATE_LIST share one path; the two ApiService calls differ only in the
     * parameters they send and the bean they parse into.
     */
    // VIP充值页，用户个人账户
    String VIP_ACCOUNT="v2/account/vipnew";
    // VIP充值页，用户个人账户,获取充值列表，返回值是list
    String VIP_UPDATE_LIST="v2/account/vipnew";
    //个人中心我的作品接口
    String MINE_WORKS="v1/works/index";
    //获取作品信息
    String WORKS_PREVIEW="nyv1/works/preview";
    //通过模板获取作品信息
    String WORK_STATUS="v1/works/worksStatus";
    //作品信息状态编辑
    String WORK_EDIT="v1/works/edit";
    String WORK_DELETE="v1/works/delete";
    // 获取模板分类为 照片  /v1/template/categoryPhotoMore
    String CATEGORY_PHOTO_MORE="v1/template/categoryPhotoMore";
    // 信息反馈
    String QUESTION="v1/index/question";
    // 收藏模版
    String COLLECTION_TEMPLATE="v1/user/collect";
    //获取用户收藏列表
    String COLLECTION_LIST="v1/user/getCollectList";

    //退出登录
    String EXIT_LOGIN="v1/user/appLogoOut";

    //获取AEPAY二维码
    String AE_DEPAY="v1/order/aedopay";
    /**
     * 首页  主页照片 海报
     */
    // 获取海报创建
    String CREATE_POSTER="v1/plans/createTemplate";
    //获取我的海报列表
    String MY_POSTER_LIST="v1/plans/myplans";
    //获取作品信息
    String POSTER_WORK_CHECK="v1/plans/check";
    //删除海报作品
    String DELETE_POSTER="v1/plans/delplans";
    //获取首页推荐海报
    String GET_POSTER_INDEX="v1/template/getRecommendPhoto";
    // 获取模板分类为 照片
    String POST_CATEGORY_TEMPLATE="v1/template/photoCategoryTemplate";
    // 获取模板分类为 视频
    String VIDEO_CATEGORY_TEMPLATE="v1/template/videoCategoryTemplate";

    /**
     * 本地编辑
     */
    //本地编辑材质包获取
    String LOCAL_TEMPLATE_SOURCE="v1/LocalRenderTemplate/getSource";
    //本地编辑新建作品
    String LOCAL_TEMPLATE_CREATENEW="v1/LocalRenderTemplate/createNew";
    //本地模板预览
    String LOCAL_TEMPLATE_PREVIEW="nyv1/LocalRenderTemplate/preview";
    //请求是否可编辑渲染
    String ELIGIBILITY="nyv1/works/getrenderingcount";
    // 提交breakID
    String SAVE_VIDEO="v1/works/savevideo";
    //是否可渲染
    String JUDGE_RENDER_CONDITION="nyv1/works/judgeRenderCondition";
    //渲染视频接口
    String ORDER_RENDER="v1/order/render";
    // 本地编辑上报接口 /v1/LocalRenderTemplate/addOptLog
    String LOCAL_ADDOPTLOG="v1/LocalRenderTemplate/addOptLog";
    /**
     * 照片编辑 历史作品 软编二次秀纠偏 接口
     */
    //获取拿到背景层
    String PHOTO_EDIT_CREATE="v1/PhotoEdit/create";

}
