package com.selnetec.design.app.intent;

import com.cykjlibrary.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a stateless facade over the shared API service. Each method builds one request and hands
 * it, with the caller's observer and lifecycle subject, to RetrofitUtil.composeToSubscribe. No
 * method returns a result; the outcome reaches callBack only. Because nothing is cached here,
 * calling a method twice sends two requests.
 */
public class PosterModel {

    /**
     * With the holder idiom the instance is created when getInstance first touches this class. The
     * JVM's class initialisation makes that creation happen once even across threads, with no
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final PosterModel instance = new PosterModel();
    }

    /**
     * Always returns the same instance. Holding it in fields is harmless because the class keeps
     * no per-call state.
     */
    public static PosterModel getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The map is passed to the service as given. Any required keys must already be in it, because
     * nothing here adds or checks entries.
     */
    public void authoriLogin(Map<String,String> body,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().authoriLogin(body), callBack, lifeSubject);
    }

    public void getUserIndex(String token, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // The two trailing 1 arguments are fixed here and not exposed to callers.
        // getVipAccountList sends the same pair, so keep the two in step if the endpoint's meaning
        // changes.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getUserIndex(token,1,1), callBack, lifeSubject);
    }

    public void getTemplateCategory(int activeTab, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTemplateCategory(activeTab), callBack, lifeSubject);
    }

    public void getRecommendTemplate(String userid, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // The recommendation call always sends 0 after the user id. It takes a plain user id, not
        // the token that most other calls here take.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getRecommendTemplate(userid,0), callBack, lifeSubject);
    }

    public void getTemplateIndex(Map<String,String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTemplateIndex(body), callBack, lifeSubject);
    }

    public void getTemplatePreview(int activeTab, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTemplatePreview(activeTab), callBack, lifeSubject);
    }

    public void getTemplateCreate(int id, String workid,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTemplateCreate(id,workid), callBack, lifeSubject);
    }

    /**
     * is_cancel is forwarded unchanged. Its allowed values are decided by the service, not checked
     * here.
     */
    public void collectionTemp(int tem_id, String token,int is_cancel,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().collectionTemp(tem_id,token,is_cancel), callBack, lifeSubject);
    }

    public void exitLogin(String token,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().exitLogin(token), callBack, lifeSubject);
    }
    public void getWorksList( Map<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getWorksList(body), callBack, lifeSubject);
    }

    public void getCollectionList( String token,int page, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getCollectionList(token,page), callBack, lifeSubject);
    }

    public void getVipAccountList( String token, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // This sends the same fixed 1, 1 pair as getUserIndex. Callers pass only the token.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getVipAccountList(token,1,1), callBack, lifeSubject);
    }

    public void updateVersion(HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().updateVersion(), callBack, lifeSubject);
    }

    public void saveVideo( Map<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().saveVideo(body), callBack, lifeSubject);
    }

    public void workEdit( Map<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().workEdit(body), callBack, lifeSubject);
    }

    /**
     * work_id is an int here, while wordStatus and orderRender take it as a String.
     */
    public void wordDelete( String token,int work_id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().wordDelete(token,work_id), callBack, lifeSubject);
    }

    /**
     * work_id is a String here, while wordDelete takes an int. Callers must convert to match
     * whichever call they use.
     */
    public void wordStatus( String token,String work_id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().wordStatus(token,work_id), callBack, lifeSubject);
    }

    public void judgeUserEligibility( String token, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().judgeUserEligibility(token), callBack, lifeSubject);
    }

    /**
     * This call sends no token or arguments. Whatever it returns is handled only by callBack.
     */
    public void getOssKey(HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getOssKey(), callBack, lifeSubject);
    }

    public void orderRender( String token,String work_id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().orderRender(token,work_id), callBack, lifeSubject);
    }

    /**
     * This call takes no token, only the order number and pay type.
     */
    public void aeDopay( String ord_num,int pay_type, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().aeDopay(ord_num,pay_type), callBack, lifeSubject);
    }

    /**
     * This accepts only a HashMap, unlike the Map-typed methods above. A caller holding another
     * Map type must copy it first.
     */
    public void question( HashMap<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().question(body), callBack, lifeSubject);
    }
    public void getAccountIndex( HashMap<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getAccountIndex(body), callBack, lifeSubject);
    }
    public void worksPreview(String token,int workid, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().worksPreview(token,workid), callBack, lifeSubject);
    }
    public void localTemplateCreate(String token,int source_id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().localTemplateCreate(token,source_id), callBack, lifeSubject);
    }
    public void localTemplatePreview(int id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().localTemplatePreview(id), callBack, lifeSubject);
    }

    public void localTemplateSource(String token,int workid, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().localTemplateSource(token,workid), callBack, lifeSubject);
    }

    /**
     * is_finsh is passed through as an int with no range check in this class.
     */
    public void localTemplateAddLog(String userid,int source_id,int is_finsh, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().localTemplateAddLog(userid,source_id,is_finsh), callBack, lifeSubject);
    }

    public void getTemplateFont( HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTemplateFont(), callBack, lifeSubject);
    }

    public void getHotWords( HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getHotWords(), callBack, lifeSubject);
    }
    public void getCouponList( String token, int page,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getCouponList(token,page), callBack, lifeSubject);
    }

    public void getTagTemplate(String tag,int page,  HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // The tag search always sends 0 before the page and 1 after it. Callers control only the
        // tag and the page, so changing either fixed value changes every tag search in the app.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTagTemplate(tag,0,page,1), callBack, lifeSubject);
    }
    public void getSearchTemplate(HashMap<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getSearchTemplate(body), callBack, lifeSubject);
    }
    public void getRecommendVideoList( String token,int gps, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // Every recommended-video request sends 5 after the gps value. Callers cannot vary it, so
        // a different count means a new overload.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getRecommendVideoList(token,gps,5), callBack, lifeSubject);
    }
    public void getPhotoEditUrl( String photoId, String token,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getPhotoEditUrl(photoId,token), callBack, lifeSubject);
    }

    public void getIndexPoster( HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getIndexPoster(), callBack, lifeSubject);
    }

    public void getCategoryPhotoMore( HashMap<String, String> body,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getCategoryPhotoMore(body), callBack, lifeSubject);
    }

    public void createPosterWork( int template_id, String token,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // New poster works are always created with a trailing 1, so callers never choose that
        // argument.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().createPosterWork(template_id,token,1), callBack, lifeSubject);
    }

    public void getPostWorkList( String token,int actvieTab,  HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // Poster work lists always send 15 after the tab. Paging code that counts items per
        // response must assume this same number.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getPostWorkList(token,actvieTab,15), callBack, lifeSubject);
    }
    public void deletePosterWork( int id, String token,  HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().deletePosterWork(id,token), callBack, lifeSubject);
    }
    public void checkPosterWork( String token,String work_id,  HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().checkPosterWork(token,work_id), callBack, lifeSubject);
    }
    public void getHomeShortTag( int tag, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getHomeShortTag(tag), callBack, lifeSubject);
    }
    public void getGetTempChange( int tag,int actvieTab, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getGetTempChange(tag,actvieTab), callBack, lifeSubject);
    }

    public void getCategoryPost( HashMap<String, String> body,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getCategoryPost(body), callBack, lifeSubject);
    }
    public void getCategoryVideo( HashMap<String, String> body,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getCategoryVideo(body), callBack, lifeSubject);
    }
    public void getNewVipList( String token,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getNewVipList(token), callBack, lifeSubject);
    }

}
