/*
 * Gathers the app's server calls behind one shared instance. Each method picks one request from
 * RetrofitUtil.getApiService(), fills it with the caller's arguments plus any fixed values, and
 * hands the result to RetrofitUtil.composeToSubscribe along with the caller's HttpObserverObj and
 * lifecycle subject. The class has no fields, so the single instance is the only shared state, and
 * this class sets no order in which the calls must be made. No method returns a value, so results
 * reach the caller only through the callback. Everything after the hand-off, including threading
 * and error delivery, is decided inside composeToSubscribe.
 */
package com.selnetec.design.app.intent;

import com.cykjlibrary.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class PosterModel {

    /**
     * The JVM initializes this holder class, and so builds the instance, only when getInstance
     * first reads the field. Class initialization runs once even if several threads call
     * getInstance together, so no locking is needed here.
     */
    private static class SingletonHolder {
        private static final PosterModel instance = new PosterModel();
    }

    /**
     * Returns the same PosterModel on every call. Since the object holds no state, one instance
     * can serve every screen, and each request's context travels only in its own callBack and
     * lifeSubject arguments.
     */
    public static PosterModel getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * This method neither reads nor checks the body map. The service's definition of authoriLogin
     * decides which keys it needs.
     */
    public void authoriLogin(Map<String,String> body,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().authoriLogin(body), callBack, lifeSubject);
    }

    /**
     * Besides the user id, this request always carries two fixed arguments, 1 and 1, and callers
     * cannot change them.
     */
    public void getUserIndex(String userid, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getUserIndex(userid,1,1), callBack, lifeSubject);
    }

    /**
     * The int type is forwarded unchanged, with no range check in this class.
     */
    public void getTemplateCategory(int type, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTemplateCategory(type), callBack, lifeSubject);
    }

    public void getRecommendTemplate(String userid, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // The recommendation call always sends 0 after the user id.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getRecommendTemplate(userid,0), callBack, lifeSubject);
    }

    /**
     * The body map goes straight to the service without being read here, so paging or filter keys
     * must already be in it.
     */
    public void getTemplateIndex(Map<String,String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTemplateIndex(body), callBack, lifeSubject);
    }

    /**
     * Only the template id is sent. No user id goes with a template preview.
     */
    public void getTemplatePreview(int templateId, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTemplatePreview(templateId), callBack, lifeSubject);
    }

    /**
     * The template id comes before the user id here. localTemplateCreate takes the same two values
     * in the opposite order, so check the order when moving calls between the two.
     */
    public void getTemplateCreate(int templateId, String userid,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTemplateCreate(templateId,userid), callBack, lifeSubject);
    }

    /**
     * type is forwarded unchanged. Its allowed values are decided by the service, not checked
     * here.
     */
    public void collectionTemp(int templateId, String userid,int type,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().collectionTemp(templateId,userid,type), callBack, lifeSubject);
    }

    /**
     * Only the user id is sent. This class changes no local state, so any on-device sign-out must
     * be handled by the callback's owner.
     */
    public void exitLogin(String userid,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().exitLogin(userid), callBack, lifeSubject);
    }
    /**
     * As with getTemplateIndex, the body map is forwarded without being read, so the caller
     * supplies every key the list needs.
     */
    public void getWorksList( Map<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getWorksList(body), callBack, lifeSubject);
    }

    /**
     * Both the user id and the int type are forwarded unchanged.
     */
    public void getCollectionList( String userid,int type, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getCollectionList(userid,type), callBack, lifeSubject);
    }

    public void getVipAccountList( String userid, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // This sends the same fixed 1, 1 pair as getUserIndex. Callers pass only the user id.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getVipAccountList(userid,1,1), callBack, lifeSubject);
    }

    public void updateVersion(HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().updateVersion(), callBack, lifeSubject);
    }

    /**
     * The body map is forwarded as given. This class reads no keys from it and adds none.
     */
    public void saveVideo( Map<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().saveVideo(body), callBack, lifeSubject);
    }

    public void workEdit( Map<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().workEdit(body), callBack, lifeSubject);
    }

    /**
     * The work id is an int here, while wordStatus and orderRender take it as a String, so a
     * caller holding an int id must convert it for those two calls.
     */
    public void wordDelete( String userid,int work_id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().wordDelete(userid,work_id), callBack, lifeSubject);
    }

    public void wordStatus( String userid,String work_id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().wordStatus(userid,work_id), callBack, lifeSubject);
    }

    /**
     * Only the user id is sent. The callback alone receives and interprets the answer.
     */
    public void judgeUserEligibility( String userid, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().judgeUserEligibility(userid), callBack, lifeSubject);
    }

    /**
     * This call sends no user id or arguments. Whatever it returns is handled only by callBack.
     */
    public void getOssKey(HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getOssKey(), callBack, lifeSubject);
    }

    /**
     * The work id is a String here, as in wordStatus, and is sent after the user id.
     */
    public void orderRender( String userid,String work_id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().orderRender(userid,work_id), callBack, lifeSubject);
    }

    /**
     * This call takes the user id and the work's id.
     */
    public void aeDopay( String userid,int works_id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().aeDopay(userid,works_id), callBack, lifeSubject);
    }

    /**
     * This method and getAccountIndex, getSearchTemplate, getCategoryPhotoMore, getCategoryPost
     * and getCategoryVideo declare HashMap rather than Map. A caller holding another Map type must
     * first copy it into a HashMap.
     */
    public void question( HashMap<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().question(body), callBack, lifeSubject);
    }
    public void getAccountIndex( HashMap<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getAccountIndex(body), callBack, lifeSubject);
    }
    /**
     * The user id comes first and the work id, an int, second.
     */
    public void worksPreview(String userid,int workid, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().worksPreview(userid,workid), callBack, lifeSubject);
    }
    /**
     * The user id comes before the template id here, the reverse of getTemplateCreate.
     */
    public void localTemplateCreate(String userid,int templateId, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().localTemplateCreate(userid,templateId), callBack, lifeSubject);
    }
    /**
     * Only the id is sent, with no user id, unlike worksPreview.
     */
    public void localTemplatePreview(int id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().localTemplatePreview(id), callBack, lifeSubject);
    }

    /**
     * The arguments go in the same user-then-template order as localTemplateCreate.
     */
    public void localTemplateSource(String userid,int templateId, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().localTemplateSource(userid,templateId), callBack, lifeSubject);
    }

    /**
     * is_watermark is passed through as an int with no range check in this class.
     */
    public void localTemplateAddLog(String userid,int is_watermark,int works_id, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().localTemplateAddLog(userid,is_watermark,works_id), callBack, lifeSubject);
    }

    /**
     * This request has no arguments, so every call asks for the same font data.
     */
    public void getTemplateFont( HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTemplateFont(), callBack, lifeSubject);
    }

    /**
     * Like getTemplateFont, this sends no arguments.
     */
    public void getHotWords( HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getHotWords(), callBack, lifeSubject);
    }
    /**
     * is_used is forwarded as an int after the user id, with no range check here.
     */
    public void getCouponList( String userid, int is_used,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getCouponList(userid,is_used), callBack, lifeSubject);
    }

    public void getTagTemplate(String userid,int tagType,  HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // The tag search always sends 0 before the tag type and 1 after it. Callers control only the
        // user id and the tag type, so changing either fixed value changes every tag search in the app.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getTagTemplate(userid,0,tagType,1), callBack, lifeSubject);
    }
    public void getSearchTemplate(HashMap<String, String> body, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getSearchTemplate(body), callBack, lifeSubject);
    }
    public void getRecommendVideoList( String userid,int page, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // Every recommended-video request sends 5 after the page. Callers cannot vary it, so
        // a different count means a new overload.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getRecommendVideoList(userid,page,5), callBack, lifeSubject);
    }
    /**
     * The background image string comes first and the user id second. Both are Strings, so
     * swapping them would still compile.
     */
    public void getPhotoEditUrl( String backgroundImage, String userid,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getPhotoEditUrl(backgroundImage,userid), callBack, lifeSubject);
    }

    /**
     * The request has no arguments.
     */
    public void getIndexPoster( HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getIndexPoster(), callBack, lifeSubject);
    }

    public void getCategoryPhotoMore( HashMap<String, String> body,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getCategoryPhotoMore(body), callBack, lifeSubject);
    }

    /**
     * This always sends a fixed 1 after the user id, so callers choose only the template and the
     * user.
     */
    public void createPosterWork( int template_id, String userid,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().createPosterWork(template_id,userid,1), callBack, lifeSubject);
    }

    public void getPostWorkList( String userid,int page,  HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        // Poster work lists always send 15 after the page. Paging code that counts items per
        // response must assume this same number.
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getPostWorkList(userid,page,15), callBack, lifeSubject);
    }
    /**
     * The poster id comes before the user id, the reverse of wordDelete's order.
     */
    public void deletePosterWork( int id, String userid,  HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().deletePosterWork(id,userid), callBack, lifeSubject);
    }
    /**
     * The template id is a String here, while createPosterWork takes it as an int, so callers may
     * need to convert between the two.
     */
    public void checkPosterWork( String templateId,String userid,  HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().checkPosterWork(templateId,userid), callBack, lifeSubject);
    }
    /**
     * The int tag is forwarded unchanged as the only argument.
     */
    public void getHomeShortTag( int tag, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getHomeShortTag(tag), callBack, lifeSubject);
    }
    /**
     * The two ints are sent in order, type first and isContainSvip second. Both are ints, so
     * swapping them would still compile.
     */
    public void getGetTempChange( int type,int isContainSvip, HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getGetTempChange(type,isContainSvip), callBack, lifeSubject);
    }

    public void getCategoryPost( HashMap<String, String> body,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getCategoryPost(body), callBack, lifeSubject);
    }
    public void getCategoryVideo( HashMap<String, String> body,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getCategoryVideo(body), callBack, lifeSubject);
    }
    /**
     * Only the user id is sent, with none of the fixed values that getVipAccountList adds.
     */
    public void getNewVipList( String userid,HttpObserverObj callBack, PublishSubject<LifeCycleEvent> lifeSubject){
        RetrofitUtil.composeToSubscribe(RetrofitUtil.getApiService().getNewVipList(userid), callBack, lifeSubject);
    }

}
