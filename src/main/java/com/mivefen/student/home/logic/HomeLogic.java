/*
 * Wraps each home-screen, recruitment, resume, upload, training and login-auth server call in a
 * method that builds the matching params object from its arguments. It then passes that object,
 * with the context inherited from BaseLogic, to a new ProgressRequest. The generic argument of the
 * OnResponseListener fixes the type the reply is delivered as, so one params class can feed
 * differently typed replies. Only recruitUpload, both addResume overloads and jdUpload return the
 * Callback.Cancelable from sendRequest; every other method discards it. HomeLogic declares no
 * fields of its own, so its methods do not depend on being called in any order.
 */
package com.mivefen.student.home.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.NetParams;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.course.model.AllCourseCategoriesBean;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.home.model.Advert;
import com.mivefen.student.home.model.CategoryInfo;
import com.mivefen.student.home.model.CertificateAuthenty;
import com.mivefen.student.home.model.ContactInfo;
import com.mivefen.student.home.model.EnterpriseBean;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.home.model.JdProfile;
import com.mivefen.student.home.model.JianLiBean;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.model.PositionDetailInfo;
import com.mivefen.student.home.model.PostInfo;
import com.mivefen.student.home.model.QingDanDeitalBean;
import com.mivefen.student.home.model.RencCaiZiLiaoBean;
import com.mivefen.student.home.params.AddCompanyParams;
import com.mivefen.student.home.params.AddContactParams;
import com.mivefen.student.home.params.BannerListParams;
import com.mivefen.student.home.params.ContactProfileParams;
import com.mivefen.student.home.params.DeliveryResumeParams;
import com.mivefen.student.home.params.EnterprisePostParams;
import com.mivefen.student.home.params.HomeTagParams;
import com.mivefen.student.home.params.HomeVideoListParams;
import com.mivefen.student.home.params.HomeVideoRecommendParams;
import com.mivefen.student.home.params.JdGetDesignByParams;
import com.mivefen.student.home.params.JdProfileParams;
import com.mivefen.student.home.params.JdRegisterUserParams;
import com.mivefen.student.home.params.JdUploadParams;
import com.mivefen.student.home.params.MobileAuthParams;
import com.mivefen.student.home.params.MobileLoginAuthParams;
import com.mivefen.student.home.params.MyHomeVideoListParams;
import com.mivefen.student.home.params.PositionDetailsParams;
import com.mivefen.student.home.params.SaveMdZpBrowerParams;
import com.mivefen.student.home.params.TrainAuthentyQuaParams;
import com.mivefen.student.home.params.TrainCoursesParams;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.model.CityBean;
import com.mivefen.student.personal.model.ZhiWeiBean;
import com.mivefen.student.personal.params.AllCourseCategoriesBodyParams;
import com.mivefen.student.personal.params.DaKaBean;
import com.mivefen.student.personal.params.HomeLiveBean;
import com.mivefen.student.personal.params.JIanLiDeleteBodyParams;
import com.mivefen.student.personal.params.JIanLiMoRenBodyParams;
import com.mivefen.student.personal.params.MainCityBodyParams;
import com.mivefen.student.personal.params.MainCommonTagBean;
import com.mivefen.student.personal.params.MainDaKaListBodyParams;
import com.mivefen.student.personal.params.MainLiveListBodyParams;
import com.mivefen.student.personal.params.MainRecommendBodyParams;
import com.mivefen.student.personal.params.MainRecommendListBodyParams;
import com.mivefen.student.personal.params.MainRenCaiAllEnterpriseBodyParams;
import com.mivefen.student.personal.params.MainRenCaiUpJianLiBody1Params;
import com.mivefen.student.personal.params.MainRenCaiUpJianLiBodyParams;
import com.mivefen.student.personal.params.MainRenCaiUpZiLiaoBodyParams;
import com.mivefen.student.personal.params.MainRenCaiZhiweiBodyParams;
import com.mivefen.student.personal.params.MainRenJianLiBodyParams;
import com.mivefen.student.personal.params.MainSecondTypeBean;
import com.mivefen.student.personal.params.MainTrainButtonBodyParams;
import com.mivefen.student.personal.params.MainYouXueIdBodyParams;
import com.mivefen.student.personal.params.MainYouXueListBodyParams;
import com.mivefen.student.personal.params.SubjectMainBean;
import com.mivefen.student.personal.params.SubjectMainBodyParams;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.personal.params.ZhiboMainBodyParams;
import com.mivefen.student.personal.params.ZhuanLanMainBodyParams;

import java.util.List;

import org.xutils.common.Callback;

/**
 * Every method creates its own ProgressRequest for each call, so one HomeLogic instance can issue
 * several requests without them sharing a request object.
 */
public class HomeLogic extends BaseLogic {
    /**
     * The context given here is the inherited context field that every ProgressRequest in this
     * class is constructed with.
     */
    public HomeLogic(Context context) {
        super(context);
    }

    /**
     * 楼层
     *
     * @param requestModel
     * @param listener
     */
    public void getHomePageAllRequest(NetParams requestModel, OnResponseListener<String> listener) {
        // Unlike the other methods, the caller supplies an already built NetParams. The reply
        // comes back through sendNetRequest as a raw String rather than a parsed model, so the
        // caller reads the payload itself.
        new ProgressRequest(context, requestModel).sendNetRequest(listener);
    }

    /**
     * 首页-教学视频-广告 2.1 首页-探索，获取广告分类
     *
     * @param listener
     */
    public void getHomeVideoRecommend(OnResponseListener<List<CategoryInfo>> listener) {
        // There are no arguments, so the params class alone selects the request. The reply is
        // delivered as a list of CategoryInfo.
        HomeVideoRecommendParams requestModel = new HomeVideoRecommendParams();
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 获取视频列表2.2首页-视频
     *
     * @param categoryId 广告分类 ID，对应
     * @param type       0全部 1精选 2新课 3热门（默认 0）
     * @param page
     * @param pageSize
     * @param listener
     */
    public void getHomeVideoList(int categoryId, @HomeVideoListParams.HomeVideoListTypeEnum int type, int page, int pageSize,
                                 String keyword, OnResponseListener<List<HomeVideoInfo>> listener) {
        // The argument order differs from the params constructor, which takes page and pageSize
        // first, then categoryId, type and keyword. Keep that mapping when adding or reordering
        // parameters, because swapped ints still compile.
        HomeVideoListParams requestModel = new HomeVideoListParams(page, pageSize, categoryId, type, keyword);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 获取自己的视频列表
     * @param type  0全部 1精选 2新课 3热门（默认 0）
     * @param page
     * @param pageSize
     * @param listener
     */
    public void getMyHomeVideoList(String teacherId, @MyHomeVideoListParams.HomeVideoListTypeEnum int type, int page, int pageSize, OnResponseListener<List<HomeVideoInfo>> listener){
        // teacherId is first here but third in the constructor, after page and pageSize, and type
        // stays last. For example, getMyHomeVideoList("7", 1, 2, 20, l) builds
        // MyHomeVideoListParams(2, 20, "7", 1).
        MyHomeVideoListParams requestModel = new MyHomeVideoListParams(page,pageSize,teacherId,type);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }
    /**
     * 获取首页标签2.3 获取首页标签
     */
    public void getHomeLabel(OnResponseListener<List<HomeTagBean>> listener) {
        // Has no arguments. The reply is a list of HomeTagBean.
        HomeTagParams requestModel = new HomeTagParams();
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 获取轮播1.2.2获取轮播
     *
     * @param type   广告类型:1首页顶部，2线路顶部，3应届生顶部, 4首页-探索-轮播，5首页-职梦-招聘，6首页-职梦-教培，7首页-职梦-猎头 (默认: 1)
     * @param listener
     */
    public void getLunBoDate(int type, OnResponseListener<List<Advert>> listener) {
        // type is forwarded unchanged, so getLunBoDate(4, l) sends 4, which the list above maps to
        // the 首页-探索-轮播 slot.
        BannerListParams requestModel = new BannerListParams(type);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * Unlike most calls here, the reply is a single AllCourseCategoriesBean object rather than a
     * list.
     */
    public void getAllCourseCategories(OnResponseListener<AllCourseCategoriesBean> listener) {
        AllCourseCategoriesBodyParams requestModel = new AllCourseCategoriesBodyParams();
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * type goes straight into SubjectMainBodyParams, and the reply is read as a list of
     * SubjectMainBean.
     */
    public void topicBannerList(int type, OnResponseListener<List<SubjectMainBean>> listener) {
        SubjectMainBodyParams requestModel = new SubjectMainBodyParams(type);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * type goes straight into ZhiboMainBodyParams, and the reply is read as a list of
     * HomeLiveBean.
     */
    public void getHomeLive(int type, OnResponseListener<List<HomeLiveBean>> listener) {
        ZhiboMainBodyParams requestModel = new ZhiboMainBodyParams(type);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * The four ints go to ZhuanLanMainBodyParams in the same order: type, orderBy, page, pageSize.
     */
    public void getZhuanlanTopic(int type, int orderBy, int page, int pageSize, OnResponseListener<List<LiveTopics>> listener) {
        ZhuanLanMainBodyParams requestModel = new ZhuanLanMainBodyParams(type, orderBy, page, pageSize);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * Takes the same labelId and reply type as getTrainButton but builds a different params class,
     * MainRecommendBodyParams, so the two are separate requests.
     */
    public void getFindTagRecommend(int labelId, OnResponseListener<List<MainCommonTagBean>> listener) {
        MainRecommendBodyParams requestModel = new MainRecommendBodyParams(labelId);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * Mirrors getFindTagRecommend with MainTrainButtonBodyParams. The reply is also a list of
     * MainCommonTagBean.
     */
    public void getTrainButton(int labelId, OnResponseListener<List<MainCommonTagBean>> listener) {
        MainTrainButtonBodyParams requestModel = new MainTrainButtonBodyParams(labelId);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * Builds the same params as getFindTagRecommendList2. Only the listener's element type
     * differs: HomeVideoInfo here, Course there.
     */
    public void getFindTagRecommendList(int labelId, int type, int page, int pageSize, OnResponseListener<List<HomeVideoInfo>> listener) {
        MainRecommendListBodyParams requestModel = new MainRecommendListBodyParams(labelId, type, page, pageSize);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * Identical request to getFindTagRecommendList, with the reply read as a list of Course
     * instead of HomeVideoInfo.
     */
    public void getFindTagRecommendList2(int labelId, int type, int page, int pageSize, OnResponseListener<List<Course>> listener) {
        MainRecommendListBodyParams requestModel = new MainRecommendListBodyParams(labelId, type, page, pageSize);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }


    //直播列表
    public void getLiveList(int labelId, int page, int pageSize, OnResponseListener<List<MainSecondTypeBean>> listener) {
        // labelId, page and pageSize are passed in the same order they are received.
        MainLiveListBodyParams requestModel = new MainLiveListBodyParams(labelId, page, pageSize);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    //友学列表
    public void getYouXueList(int type, int trainType, int trainStatus, int page, int pageSize, OnResponseListener<List<YouXueBeanBean>> listener) {
        // The five ints are forwarded in the same order. Because all of them are int, the compiler
        // will not catch a swapped argument at the call site.
        MainYouXueListBodyParams requestModel = new MainYouXueListBodyParams(type, trainType, trainStatus, page, pageSize);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    //打卡列表
    public void getDaKaList(int type, int orderBy, int page, int pageSize, OnResponseListener<List<DaKaBean>> listener) {
        // Has the same type, orderBy, page, pageSize shape as getZhuanlanTopic but builds
        // MainDaKaListBodyParams and reads DaKaBean items.
        MainDaKaListBodyParams requestModel = new MainDaKaListBodyParams(type, orderBy, page, pageSize);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * Takes a single id and replies with one YouXueBeanBean, the same type used for the items of
     * getYouXueList.
     */
    public void getTrainDetail(int id, OnResponseListener<YouXueBeanBean> listener) {
        MainYouXueIdBodyParams requestModel = new MainYouXueIdBodyParams(id);
        new ProgressRequest(context, requestModel).sendRequest(listener);

    }


    /**
     * 职位详情
     *
     * @param positionId
     * @param listener
     */
    public void getPositionDetail(int positionId, OnResponseListener<PositionDetailInfo> listener) {
        // positionId is the only value sent. The reply is one PositionDetailInfo.
        PositionDetailsParams requestModel = new PositionDetailsParams(positionId);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 招聘-招聘中心-企业职位列表
     *
     * @param enterpriseId
     * @param listener
     */
    public void getEnterprisePostList(int enterpriseId, OnResponseListener<List<PostInfo>> listener) {
        // enterpriseId is the only value sent. The reply is a list of PostInfo.
        EnterprisePostParams requestModel = new EnterprisePostParams(enterpriseId);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 招聘-职位详情-投递简历
     *
     * @param listener
     */
    public void getDeliveryResume(int postId, OnResponseListener<Object> listener) {
        // The reply is typed Object, so no specific model is parsed for it.
        DeliveryResumeParams deliveryResumeParams = new DeliveryResumeParams(postId);
        new ProgressRequest(context, deliveryResumeParams).sendRequest(listener);
    }

    /**
     * 招聘-招聘中心
     * 获取城市的列表
     *
     * @param listener
     */
    public void getCityDate(OnResponseListener<List<CityBean>> listener) {
        // Has no arguments. The reply is a list of CityBean.
        MainCityBodyParams requestModel = new MainCityBodyParams();
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 招聘-招聘中心-职位分类
     *
     * @param listener
     */
    public void getRecommendPosition(OnResponseListener<List<ZhiWeiBean>> listener) {
        // Has no arguments. The reply is a list of ZhiWeiBean.
        MainRenCaiZhiweiBodyParams requestModel = new MainRenCaiZhiweiBodyParams();
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 招聘-招聘中心-企业列表
     *
     * @param listener
     */
    public void getAllEnterprise(int page, int pageSize, String city, String post, OnResponseListener<List<EnterpriseBean>> listener) {
        // The constructor takes city and post before page and pageSize, the reverse of this
        // method's order.
        MainRenCaiAllEnterpriseBodyParams requestModel = new MainRenCaiAllEnterpriseBodyParams(city, post, page, pageSize);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * @param filePath
     * @param type 1为头像,2为营业执照,3为授权证书,4为业绩图片（附近如何传多张图片？[/ img / app / 5 /029d212ef1.jpg， img / app / 5 /0d75988f81.jpg]）,5为招聘会,6为简历文件,7为电子版简历
     * @param listener
     */
    public Callback.Cancelable recruitUpload(String filePath, int type, OnResponseListener<RencCaiZiLiaoBean> listener) {
        // filePath and type keep their order into the params object. Returning the Cancelable lets
        // the caller abort the upload.
        MainRenCaiUpZiLiaoBodyParams requestModel = new MainRenCaiUpZiLiaoBodyParams(filePath, type);
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 招聘-推荐列表-上传简历信息
     *
     * @param listener
     */
    public Callback.Cancelable addResume(String resumeName, String userName, String phone, String workPlace, String post, String resumeUrl, String faceUrl, String fileName, String uploadTime, int resumeId, OnResponseListener<Object> listener) {
        // This overload is the one that carries the int resumeId as its last value. A call with
        // nine Strings and no int resolves to the other overload instead.
        MainRenCaiUpJianLiBodyParams requestModel = new MainRenCaiUpJianLiBodyParams(resumeName, userName, phone, workPlace, post, resumeUrl, faceUrl, fileName, uploadTime, resumeId);
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }
    /**
     * Resume submit without an id, built on MainRenCaiUpJianLiBody1Params. Its constructor
     * arguments are listed in a different order from this method's parameters (faceUrl
     * comes before fileName and uploadTime). Match that constructor when editing.
     */
    public Callback.Cancelable addResume(String resumeName, String userName, String phone, String workPlace, String post,
                                         String resumeUrl, String fileName, String uploadTime, String faceUrl, OnResponseListener<Object> listener) {
        // With nine String arguments followed by the listener, calls resolve here rather than to
        // the resumeId overload.
        MainRenCaiUpJianLiBody1Params requestModel = new MainRenCaiUpJianLiBody1Params(
                resumeName,
                userName,
                phone,
                workPlace,
                post,

                resumeUrl,
                faceUrl,
                fileName,
                uploadTime
                );
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }
    /**
     * 我的简历-简历列表
     *
     * @param listener
     */
    public void getAllResume(OnResponseListener<List<JianLiBean>> listener) {
        // Has no arguments. The reply is a list of JianLiBean.
        MainRenJianLiBodyParams requestModel = new MainRenJianLiBodyParams();
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 我的简历-默认简历
     *
     * @param resumeId
     * @param listener
     */
    public void setDefaultResume(int resumeId, OnResponseListener<Object> listener) {
        // resumeId is the only value sent. The reply is untyped Object.
        JIanLiMoRenBodyParams requestModel = new JIanLiMoRenBodyParams(resumeId);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 招聘-我的简历-删除简历
     *
     * @param resumeId
     * @param listener
     */
    public void delResume(int resumeId, OnResponseListener<Object> listener) {
        // Has the same signature shape as setDefaultResume but uses JIanLiDeleteBodyParams.
        // Passing the wrong id therefore compiles silently.
        JIanLiDeleteBodyParams requestModel = new JIanLiDeleteBodyParams(resumeId);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 文件与证件上传
     *
     * @param type     证件类型：1身份证正面，2身份证背面，3学位证，4毕业证，5技能证 （必填）
     * @param filePath 证件路径（必填）
     * @param listener
     * @return
     */
    public Callback.Cancelable jdUpload(int type, String filePath, OnResponseListener<RencCaiZiLiaoBean> listener) {
        // type comes before filePath here, the opposite of recruitUpload, although both replies
        // are read as RencCaiZiLiaoBean.
        JdUploadParams requestModel = new JdUploadParams(type, filePath);
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 注册
     *
     * @param listener
     */
    public void jdRegisterUser(String userId, String userName, String postName, String province, String city,
                               String busZ, String busF, String phone, String verify, OnResponseListener<Object> listener) {
        // The nine Strings are forwarded in the same order to JdRegisterUserParams. Keep both
        // lists aligned, since a swapped pair still compiles.
        JdRegisterUserParams requestModel = new JdRegisterUserParams(userId, userName, postName, province, city, busZ, busF, phone, verify);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * 获取清单数据(详情)
     * @param id	清单id（必填） （int，optional）
     * @param listener
     */
    public void getDesignBy(int id,OnResponseListener<QingDanDeitalBean> listener){
        // The id is sent alone, and the reply is one QingDanDeitalBean.
        JdGetDesignByParams requestModel=new JdGetDesignByParams(id);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }

    /**
     * 得到当前培训下面的课程
     * @param page
     * @param pageSize
     * @param trainId 培训主键id
     * @param listener
     */
    public void getTrainCourses(int page, int pageSize, int trainId, OnResponseListener<List<Course>> listener) {
        // page, pageSize and trainId are forwarded in the same order.
        TrainCoursesParams requestModel=new TrainCoursesParams(page,pageSize,trainId);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }

    /**
     * 得到认证、资格
     * @param id 培训主键id
     * @param listener
     */
    public void getTrainAuthentyQua(int id,OnResponseListener<CertificateAuthenty> listener){
        // Sends only the training id. The reply is one CertificateAuthenty.
        TrainAuthentyQuaParams requestModel=new TrainAuthentyQuaParams(id);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }

    //添加公司
    public void addCompany(String userName, String phone, String company, OnResponseListener<Object> listener) {
        // userName, phone and company are forwarded in the same order. The reply is untyped
        // Object.
        AddCompanyParams requestModel = new AddCompanyParams(userName,phone,company);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }

    /**
     * objectId is a String here, while getPositionDetail and getProfile take ints. Convert at the
     * call site.
     */
    public void saveMdZpBrower(String objectId, String browerType, OnResponseListener<Object> listener) {
        // browerType is also a String and is forwarded unchanged with objectId.
        SaveMdZpBrowerParams requestModel = new SaveMdZpBrowerParams(objectId,browerType);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }

    //通过id得到公司信息
    public void getProfile(int id, OnResponseListener<JdProfile> listener) {
        // Sends only the int id. The reply is one JdProfile.
        JdProfileParams requestModel = new JdProfileParams(id);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }

    //获取通讯信息
    public void getContactProfile(OnResponseListener<ContactInfo> listener) {
        // Has no arguments. The reply is one ContactInfo.
        ContactProfileParams requestModel = new ContactProfileParams();
        new ProgressRequest(context,requestModel).sendRequest(listener);

    }

    //添加通讯录
    public void addContact(int trainId, String realName, String mobile, OnResponseListener<Object> listener) {
        // trainId, realName and mobile are forwarded in the same order.
        AddContactParams requestModel = new AddContactParams(trainId,realName,mobile);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }

    /**
     * Sends only the access token and expects a UserInfo reply.
     */
    public void getMobile(String accessToken, OnResponseListener<UserInfo> listener) {
        MobileAuthParams requestModel = new MobileAuthParams(accessToken);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }

    /**
     * Sends the access token plus account and expects a UserInfo reply, the same type as
     * getMobile.
     */
    public void getMobileLogin(String accessToken, String account, OnResponseListener<UserInfo> listener) {
        MobileLoginAuthParams requestModel = new MobileLoginAuthParams(accessToken, account);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }
}
