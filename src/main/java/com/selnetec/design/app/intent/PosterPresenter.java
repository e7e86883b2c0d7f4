/*
 * Turns view requests into PosterModel calls and routes each reply back to the view, with no work
 * of its own in between. Each public method passes its request arguments to the PosterModel method
 * of the same or nearly the same name. With them go a new anonymous HttpObserverObj and the view's
 * lifecycle subject. When a reply arrives through onNext(Object), the object goes to getSuccess
 * together with the caller's reqCode and type and an empty fourth argument. onError sends the
 * model's numeric code and message to getFail. The presenter keeps no per-request state, so
 * reqCode and type are all the view gets to tell replies apart.
 */
package com.selnetec.design.app.intent;

import com.selnetec.design.app.base.IProjectView;

import java.util.HashMap;
import java.util.Map;

//Presenter是 需要将各种model中的数据返回的数据 返回给view层
public class PosterPresenter extends BasePresenter<IProjectView> {
    /**
     * Assigned only in the constructor, from PosterModel.getInstance(), and never reassigned in
     * this class. Every request method below goes through this reference.
     */
    private PosterModel posterModel;

    /**
     * The view goes to BasePresenter first. The model reference is taken only after that, so it is
     * not yet set while the superclass constructor runs.
     */
    public PosterPresenter(IProjectView view) {
        super(view);
        posterModel = PosterModel.getInstance();
    }

    /**
     * Like every map-taking method in this class, reqCode and type come first and the map is last.
     * The map goes to the model as the caller built it: this method neither reads nor adds keys,
     * so every field the request needs must already be in it.
     */
    public void authoriLogin(int reqCode, int type, Map<String, String> params) {
        // The anonymous observer captures reqCode and type from this call. The lifecycle subject,
        // read from the view when this line runs, goes to the model alongside it, so each request
        // is tied to the view that made it.
        posterModel.authoriLogin(params, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                // The callback can run after the request was made. If mIView is null by then, the
                // reply is dropped and not delivered anywhere else.
                if (mIView != null) {
                    // reqCode and type are echoed unchanged and the fourth argument is always
                    // empty. For example, authoriLogin(3, 1, params) ends, on success, in
                    // getSuccess(3, reply, 1, "").
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                // getFail takes its arguments in a different order from getSuccess: reqCode, then
                // the model's error code, then the message, then type. For example, reqCode 3,
                // type 1 and an error code of 500 give getFail(3, 500, message, 1).
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            // This overload is left empty, so any reply the observer delivers through the
            // three-argument form never reaches the view. Only the one-argument onNext forwards
            // data.
            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * userid is the only request argument and is forwarded unchanged. Unlike most id-taking
     * methods further down, this one lists reqCode and type before the id.
     */
    public void getUserIndex(int reqCode, int type, String userid) {
        posterModel.getUserIndex(userid, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * categoryType is the first int and reqCode the second. Passing them the other way round
     * compiles but asks for the wrong categories.
     */
    public void getTemplateCategory(int categoryType, int reqCode, int type) {
        // Only categoryType reaches the model, while reqCode and type stay with the observer. For
        // example, getTemplateCategory(2, 10, 0) asks for category 2, and its reply arrives as
        // getSuccess(10, reply, 0, "").
        posterModel.getTemplateCategory(categoryType, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * The anonymous observer reads reqCode and type, which Java allows only because these
     * parameters are never reassigned here. Assigning to either in this method would stop the
     * class from compiling.
     */
    public void getRecommendTemplate(String userId, int reqCode, int type) {
        posterModel.getRecommendTemplate(userId, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * Hands the caller's own map object to the model, with no keys read, checked or added here. An
     * empty map is passed on as it is.
     */
    public void getTemplateIndex(int reqCode, int type, Map<String, String> params) {
        posterModel.getTemplateIndex(params, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * templateId is an int here. checkPosterWork takes a template id as a String, so a caller
     * holding one form must convert it before using the other method.
     */
    public void getTemplatePreview(int templateId, int reqCode, int type) {
        posterModel.getTemplatePreview(templateId, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {
            }
        }, mIView.getLifeSubject());
    }

    /**
     * templateId and userid both go to the model. Only the reply object and the echoed
     * reqCode/type reach the view.
     */
    public void getTemplateCreate(int templateId, String userid, int reqCode, int type) {
        // A failure arrives with the same reqCode and type as a success, so the view can match
        // either outcome to this call by those two values alone.
        posterModel.getTemplateCreate(templateId, userid, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * collectionType is passed straight to the model without any check here. Its allowed values
     * are whatever the model and server accept.
     */
    public void collectionTemp(int templateId, String userid, int collectionType, int reqCode, int type) {
        // The model receives templateId, userid and collectionType in the parameter order. The
        // reply object goes to getSuccess untouched, so the view alone decides what the result
        // means for the collectionType it sent.
        posterModel.collectionTemp(templateId, userid, collectionType, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * The user id is forwarded as given. Callers clearing local login state should wait for
     * getSuccess or getFail with this reqCode, not assume the request went through.
     */
    public void exitLogin(String userid, int reqCode, int type) {
        // Nothing in this presenter changes local state, either before the request or in either
        // callback.
        posterModel.exitLogin(userid, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * Same shape as getTemplateIndex: the map goes to the model untouched, and the reply comes
     * back tagged only with reqCode and type.
     */
    public void getWorksList(int reqCode, int type, Map<String, String> params) {
        posterModel.getWorksList(params, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * collectionType is passed to the model next to userid. Callers should keep track of which
     * list each reqCode asked for, since the reply only echoes reqCode and type.
     */
    public void getCollectionList(String userid, int collectionType, int reqCode, int type) {
        // For example, asking for one list with reqCode 5 and another with reqCode 6 lets the view
        // tell the replies apart. Using reqCode 5 for both would leave two replies that cannot be
        // told apart.
        posterModel.getCollectionList(userid, collectionType, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * userId is forwarded unchanged, and no check for null or empty is made here before the model
     * gets it.
     */
    public void getVipAccountList(String userId, int reqCode, int type) {
        posterModel.getVipAccountList(userId, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * Takes no request arguments, so the model call carries only the observer and the lifecycle
     * subject. getOssKey, getTemplateFont, getHotWords and getIndexPoster have the same shape.
     */
    public void updateVersion(int reqCode, int type) {
        posterModel.updateVersion(new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * The map goes straight to the model. Whatever fields describe the video must be put in by the
     * caller, because this method adds nothing.
     */
    public void saveVideo(int reqCode, int type, Map<String, String> params) {
        posterModel.saveVideo(params, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }


    /**
     * Another pass-through of a caller-built map. The reply object reaches getSuccess as the model
     * delivered it, with no parsing here.
     */
    public void workEdit(int reqCode, int type, Map<String, String> params) {
        posterModel.workEdit(params, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * userid comes first and worksId is an int. wordStatus below takes the same pair but with
     * worksId as a String.
     */
    public void wordDelete(String userid, int worksId, int reqCode, int type) {
        posterModel.wordDelete(userid, worksId, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * Both ids are Strings, and each is forwarded to the model in the same order as the
     * parameters.
     */
    public void wordStatus(String userid, String worksId, int reqCode, int type) {
        posterModel.wordStatus(userid, worksId, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * 判断用户的免费视频与图片是否已经被使用
     *
     * @param reqCode
     * @param type
     * @param userId
     */
    public void judgeUserEligibility(int reqCode, int type, String userId) {
        // userId is the third parameter here but the model's first argument. The reply reaches
        // getSuccess without any check of its content in this presenter.
        posterModel.judgeUserEligibility(userId, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }

            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * 获取oss配置
     *
     * @param reqCode
     * @param type
     */
    public void getOssKey(int reqCode, int type) {
        // No request arguments. The reply object is handed on as it comes, so any parsing of it
        // happens in the view.
        posterModel.getOssKey(new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {
            }
        }, mIView.getLifeSubject());
    }

    /**
     * 作品渲染请求
     *
     * @param reqCode
     * @param type
     */
    public void orderRender(String userId, String worksId, int reqCode, int type) {
        // userId and worksId are forwarded as given. The view learns of the result only
        // through the callback with this reqCode.
        posterModel.orderRender(userId, worksId, new HttpObserverObj() {
            // Success and failure are both reported only through the view callbacks. This method
            // returns nothing and keeps no record of the order, so a second call sends a second
            // request.
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {
            }
        }, mIView.getLifeSubject());
    }

    /**
     * The model method is named aeDopay, with a lower-case p, not aeDoPay. worksId is an int here.
     */
    public void aeDoPay(String userId, int worksId, int reqCode, int type) {
        // userId goes before worksId, matching the parameter order.
        posterModel.aeDopay(userId, worksId, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            // No retry is made here. After a failure, a new attempt needs a fresh call from the
            // view.
            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {
            }
        }, mIView.getLifeSubject());
    }

    /**
     * The parameter is declared as HashMap rather than Map, so a caller holding some other Map
     * type must copy it into a HashMap first. onError is written before onNext here, which changes
     * nothing because the observer chooses which method to call.
     */
    public void question(int reqCode,int type,HashMap<String,String>params){
        posterModel.question(params,new HttpObserverObj() {
            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        },mIView.getLifeSubject());
    }

    /*
        我的账户信息
     */
    public void getAccountIndex(int reqCode, int type, HashMap<String, String> params) {
        // Also typed as HashMap<String, String>, unlike the Map-typed methods such as
        // getWorksList. The map goes on to the model as given.
        posterModel.getAccountIndex(params, new HttpObserverObj() {
            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    // 作品预告
    public void worksPreview(String userId, int worksId, int reqCode, int type) {
        // worksId is passed through to the model unchanged. Its meaning is set by the model and
        // server.
        posterModel.worksPreview(userId, worksId, new HttpObserverObj() {
            // The view is told the outcome only through getSuccess or getFail with this reqCode
            // and type.
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {
            }
        }, mIView.getLifeSubject());
    }

    //添加模板制作记录
    public void localTemplateCreate(String userid, int templateId, int reqCode, int type) {
        // userid comes before templateId here, which is the reverse of the template-first order in
        // createPosterWork.
        posterModel.localTemplateCreate(userid, templateId, new HttpObserverObj() {
            // Only the ids reach the model. reqCode and type never leave this presenter and only
            // tag the reply.
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * worksId is an int here, as in worksPreview, while wordStatus takes it as a String.
     */
    public void localTemplatePreview(int worksId, int reqCode, int type) {
        // Takes only the works id, with no user id. The model call carries nothing besides that
        // id, the observer and the lifecycle subject.
        posterModel.localTemplatePreview(worksId, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    //返回本地模板裁剪 que 图片
    public void localTemplateSource(String userid, int templateId, int reqCode, int type) {
        // userid is a String and templateId an int, each forwarded unchanged.
        posterModel.localTemplateSource(userid, templateId, new HttpObserverObj() {
            // The view gets the reply object exactly as the model delivered it. Turning it into
            // whatever the view needs is left to the view.
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    //添加数据日志
    public void localTemplateAddLog(String userid, int watermark, int worksId, int reqCode, int type) {
        // worksId goes to the model unchanged, next to the user id and the watermark flag.
        posterModel.localTemplateAddLog(userid, watermark, worksId, new HttpObserverObj() {
            // The model receives userid, watermark and worksId in the parameter order. watermark
            // is an int and goes through with no range check here, so any value, 0 or negative
            // included, reaches the model.
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {
            }
        }, mIView.getLifeSubject());
    }

    // 字集
    public void getTemplateFont(int reqCode, int type) {
        // Like updateVersion, this takes no request arguments and forwards only the observer and
        // the lifecycle subject.
        posterModel.getTemplateFont(new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    // 热搜词
    public void getHotWords(int reqCode, int type) {
        // Another call with no request arguments. Several of these can be told apart in the view
        // only if each uses its own reqCode.
        posterModel.getHotWords(new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    // 优惠券
    public void getCouponList(String userid, int status, int reqCode, int type) {
        // status is an int and goes through unchanged. This presenter does not limit it to
        // particular values.
        posterModel.getCouponList(userid, status, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    // 推荐模板
    public void getTagTemplate(String userid, int tagType, int reqCode, int type) {
        // userid is a String but tagType an int. Keep that mix in mind when calling.
        posterModel.getTagTemplate(userid, tagType, new HttpObserverObj() {
            // Arguments reach the model in the order userid, tagType. The reply is not filtered
            // here by tagType.
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }


    // 搜索模板
    public void getSearchTemplate(int reqCode, int type, HashMap<String, String> params) {
        // Uses a HashMap like question and getAccountIndex. The search fields must be in the map,
        // because nothing is added here.
        posterModel.getSearchTemplate(params, new HttpObserverObj() {
            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }


    // 首页视频集合
    public void getRecommendVideoList(String userid, int page, int reqCode, int type) {
        // userid is a String rather than an int. It reaches the model without any numeric check here.
        posterModel.getRecommendVideoList(userid, page, new HttpObserverObj() {
            // page is forwarded with no bounds check, so 0 or a negative value reaches the model
            // unchanged.
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    //抠图
    public void getPhotoEditUrl(String image, String userid, int reqCode, int type) {
        // image and userid are forwarded as given. The reply reaches the view through getSuccess.
        posterModel.getPhotoEditUrl(image, userid, new HttpObserverObj() {
            // The observer forwards the reply untouched. No conversion of image or of the result
            // is done here.
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * No request arguments. The reply goes to getSuccess with the caller's reqCode and type.
     */
    public void getIndexPoster(int reqCode, int type) {
        posterModel.getIndexPoster(new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * Declared with a HashMap, like the other category queries, getCategoryPost and
     * getCategoryVideo. The map is forwarded as it is.
     */
    public void getCategoryPhotoMore(int reqCode, int type,HashMap<String,String>params) {
        posterModel.getCategoryPhotoMore(params, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * templateId is an int and userid a String, each forwarded unchanged.
     */
    public void createPosterWork(int templateId,String userid,int reqCode, int type) {
        // templateId goes before userid, the reverse of localTemplateCreate. With an int and a
        // String the compiler catches a swap between the two.
        posterModel.createPosterWork(templateId, userid, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }


    /**
     * Same String userid and int page pair as getRecommendVideoList, in the same order.
     */
    public void getPostWorkList(String userid, int page, int reqCode, int type) {
        // page is forwarded unchanged, with no check on its value here.
        posterModel.getPostWorkList(userid, page, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {
            }
        }, mIView.getLifeSubject());
    }

    /**
     * Takes the same argument types as createPosterWork. The two differ only in which model method
     * they call, so an easy slip at the call site goes unnoticed.
     */
    public void deletePosterWork(int worksId, String userid, int reqCode, int type) {
        // The model receives worksId, then userid. Even a successful reply is only passed on, and
        // no local list is updated by this presenter.
        posterModel.deletePosterWork(worksId, userid, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {
            }
        }, mIView.getLifeSubject());
    }

    /**
     * Both ids are Strings here, although createPosterWork and deletePosterWork take the template or
     * work id as an int.
     */
    public void checkPosterWork(String templateId, String userid, int reqCode, int type) {
        // The ids are forwarded as Strings with no parsing or checking, so a non-numeric value
        // reaches the model unchanged.
        posterModel.checkPosterWork(templateId, userid, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {
            }
        }, mIView.getLifeSubject());
    }

    /**
     * tag is the only request argument. It is an int that goes to the model untouched.
     */
    public void getHomeShortTag(int tag, int reqCode, int type) {
        posterModel.getHomeShortTag(tag, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {
            }
        }, mIView.getLifeSubject());
    }

    /**
     * templateType comes before isContainSvip, and both are ints. A swap compiles without complaint.
     */
    public void getGetTempChange(int templateType, int isContainSvip, int reqCode, int type) {
        // For example, getGetTempChange(1, 0, 7, 2) sends 1 as templateType and 0 as
        // isContainSvip, and its reply comes back as getSuccess(7, reply, 2, "").
        posterModel.getGetTempChange(templateType, isContainSvip, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }


    /**
     * Takes a HashMap, like getCategoryVideo below. The two differ only in which model method they
     * call.
     */
    public void getCategoryPost(int reqCode, int type,HashMap<String,String> params) {
        posterModel.getCategoryPost(params, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * Same shape as getCategoryPost. Giving each its own reqCode is how the view tells their
     * replies apart.
     */
    public void getCategoryVideo(int reqCode, int type,HashMap<String,String> params) {
        posterModel.getCategoryVideo(params, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }

    /**
     * userid is the only request argument and is forwarded unchanged. The reply reaches the view
     * through getSuccess, the same way as in every other method here.
     */
    public void getNewVipList(String userid, int reqCode, int type) {
        posterModel.getNewVipList(userid, new HttpObserverObj() {
            @Override
            public void onNext(Object object) {
                if (mIView != null) {
                    mIView.getSuccess(reqCode, object, type, "");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (mIView != null) {
                    mIView.getFail(reqCode, code, error, type);
                }
            }

            @Override
            public void onNext(String codeMsg, Object data, String tipMsg) {

            }
        }, mIView.getLifeSubject());
    }
}
