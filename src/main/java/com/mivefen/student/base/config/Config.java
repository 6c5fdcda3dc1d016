/*
 * Holds the app's fixed network settings as constants. These cover a server base HOST with a PORT
 * and socket host, a version and app id, a long run of endpoint path strings, and absolute page
 * and share-link prefixes. The endpoint strings are relative paths. Some begin with a slash and
 * some do not, and several end in a slash, a query key or a String.format placeholder so that an
 * id can be put in. Most share prefixes come in pairs: a production value on one host and a _TEST
 * value on another, and nothing in this class chooses between them. URL_CHOUJIANG and URL_YAOQING
 * are the only fields that are not final, so they are built from HOST when the class initializes
 * and can be reassigned at run time.
 */
package com.mivefen.student.base.config;

/**
 * 配置数据
 */
public class Config {
    /**
     * A compile-time constant boolean. javac copies its value into every class that reads it, so
     * changing it takes effect only after those readers are recompiled. The same inlining applies
     * to each static final String here that is built only from literals or from other such
     * constants, HOST concatenations included.
     */
    public static final boolean isProduction = true;//默认是true
    /**
     * 用户条款地址
     */
	public static final String userTerms_url = "http://www.learnhub.example/learnhubPrivacy.html";
    /**
     * Holds exactly the same address as userTerms_url, so either constant opens the same terms
     * page.
     */
    public static final String userTerms_test_url = "http://www.learnhub.example/learnhubPrivacy.html";
    
    /**
     * This page and url_private on the next line are full absolute addresses, not paths meant to
     * follow HOST, and they differ from the userTerms pair above.
     */
    public static final String url_user = "http://www.learnhub.example/user-terms.html";
    public static final String url_private = "http://www.learnhub.example/Privacy.html";//隐私政策地址
    /**
     * 服务器地址
     */
    public final static String HOST = "https://api.learnhub.example/api";
    /**
     * 端口
     */
    public final static int PORT = 10010;
    /**
     * socket 链接
     */
    public final static String SOCKET_HOST = "api.learnhub.example";
    /**
     * 通用 版本号
     */
    public static final String API_VERSION = "3.1.6";
    /**
     * 通用 android 应用类型
     */
    public static final String APP_ID = "com.learnhub.sd";
    /**
     * 友盟渠道
     */
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    /**
     * 安装包下载地址
     */
    public static final String UPGRADE_URL = "http://www.learnhub.example/Android/learnhub.apk";
    /**
     * 用户名密码登录
     */
    public final static String METHOD_LOGIN = "login";                 //账号登录
    /**
     * Mixed-case path, unlike the all-lower-case login and logout values beside it. Nothing here
     * normalizes case, so each value must stay exactly as written.
     */
    public final static String METHOD_LOGINPHONE =  "verifyCodeLogin";   //验证码登录
    public final static String METHOD_LOGOUT = "logout";
    
    /**
     * Named without the METHOD_ prefix used just above. Prefixes such as METHOD_, HETHOD_, GET_ or
     * none carry no meaning in this class, since every field is simply a String.
     */
    public final static String MOBILELOGIN="verifyMobile";
    public final static String OTHER_WAY_LOGIN="otherwaylogin";
    
    
    
    /**
     * 注册
     */
    public final static String METHOD_REGIST = "regist";
    /**
     * 获取验证码
     */
    public final static String METHOD_VERIFICATION_CODE = "common/verificationCode";
    /**
     * 重置密码
     */
    public final static String METHOD_RESET_PASSWORD = "resetpwd";
    /**
     * 修改密码
     */
    public final static String METHOD_CHANGE_PASSWORD = "changepwd";
    /**
     * 刷新融云token
     */
    public final static String METHOD_REFRESH_RONG_TOKEN ="refreshrongtoken";

    /**
     * Differs from METHOD_GET_PROFILE by its jd/ segment and by letter case, so the two constants
     * hold separate paths despite their similar names.
     */
    public final static String GETPROFILE ="jd/getProfile";

    /**
     * 用户信息
     */
    public final static String METHOD_GET_PROFILE = "getprofile";
    /**
     * Profile paths in this block are lower case with no directory, except getProfileBy, which is
     * camel case, and myuser/profile, which adds a directory segment.
     */
    public final static String METHOD_UPDATE_PROFILE = "updateprofile";
    public final static String METHOD_UPLOAD_PORTRAIT = "uploadportrait";
    public final static String METHOD_GETPROFILEBY = "getProfileBy";
    /**
     * The HETHOD_ prefix on this name has no special meaning. The value is an ordinary relative
     * path with one directory segment, like the dynamic/ values further down.
     */
    public final static String HETHOD_GET_NEWPROFILE = "myuser/profile";
    public final static String METHOD_BIND_STUDENT = "bindstudentId";

    /**
     * 消息
     */
    public final static String METHOD_MESSAGES = "getmsgs";
    /**
     * Flat lower-case paths with no directory, matching METHOD_MESSAGES above them.
     */
    public final static String METHOD_DELMSG = "delmsg";
    public final static String METHOD_READMSG = "readmsg";
    /**
     * 绑定设备
     */
    public final static String METHOD_BIND_DEVIDCE = "bindDevicel";
    /**
     * 版本检查
     */
    public final static String METHOD_APP_UPDATE_VERSION = "checkVersion";
    /**
     * 分享地址
     */
    public final static String share_url = "/stats/index?orgId=%s";
    /**
     * Each share path in this run ends in a slash so an id can be appended straight on. share_url
     * above instead takes its org id through %s: String.format(share_url, "12") gives
     * "/stats/index?orgId=12".
     */
    public final static String share_live_topic_url = "/common/liveTopic/";
    public final static String share_course_topic_url = "/common/shareTopic/";
    public final static String share_course_url = "/common/shareCourse/";
    public final static String share_doyenDetail_url = "/common/doyenDetail/";
    /**
     * Uses the positional placeholder %1$s, so String.format(share_material_url, "7") yields
     * "/common/shareMaterial/7". Any further arguments passed to format are ignored.
     */
    public final static String share_material_url = "/common/shareMaterial/%1$s";
    /**
     * 老板端URL
     */
    public final static String boss_url= "/stats/index?orgId=";
    /**
     * 个人页面跳转地址
     */
    public final static String total_time_url = "/myranks/durationranks";//总耗时
    /**
     * Like total_time_url and boss_url, this page path starts with "/", whereas most METHOD_
     * values are written without a leading slash.
     */
    public final static String score_url = "/myranks/compulsoryranks2";//必修成绩
    /**
     * 商城
     */
    public static final String INTEGRATIONMALL = "/shop/integrationMall";           // 积分商城
    /**
     * The four mall and recruitment page paths each start with a slash. TOTEACHERINFO and
     * TORECRUIT point to different pages even though their trailing notes describe similar
     * purposes.
     */
    public static final String TOTURNTABLE     = "/points/toTurntable";             // 幸运转盘
    public static final String TOTEACHERINFO   = "/common/teacherInfo";             // 我要加入（招聘）
    public static final String TORECRUIT       = "/common/recruit";                 // 我要加入（老师招聘）

    /**
     * 请求转发方法 http:HOST+method
     */
    /**
     * 法规详情
     */
    public final static String METHOD_MATERIAL_DETIAL = "getmetarialdetail";

    /**
     * 法规关注
     */
    public final static String METHOD_MATERIAL_SELECTED = "selectmat";

    /**
     * 法规发布
     */
    public final static String METHOD_MATERIAL_SEND = "sendmat";

    /**
     * 培训资料添加到我的法规库
     */
    public final static String METHOD_MATERIAL_ADD = "addmat";

    /**
     * Sits among the material constants but is camel case and has no directory segment, unlike the
     * dynamic/ remark paths below.
     */
    public final static String METHOD_DELETEREMARK = "deleteRemark";

    /**
     * 意见帮助
     */
    public final static String METHOD_COMMONT_HELP = "/common/help";
    
    /**
     * 动态点赞
     */
    public final static String HETHOD_GET_TALENTTHUMBUP = "dynamic/thumbUp";
    /**
     * 关注
     */
    public final static String HETHOD_GET_TALENTFOLLOW = "dynamic/follow";

    /**
     * 我的消息列表
     */
    public final static String HETHOD_GET_GETMYMESSAGELIST = "dynamic/getMyMessageList";
    /**
     * 评论动态
     */
    public final static String HETHOD_GET_ADDREMARK = "dynamic/addRemark";
    /**
     * 获取点赞列表
     */
    public final static String HETHOD_GET_GETTHUMBLIST = "dynamic/getOneDynamicThumb";
    /**
     * 新增动态
     */
    public final static String HETHOD_GET_ADDDYNAMIC = "dynamic/addDynamic";
    /**
     * 回复评论
     */
    public final static String HETHOD_GET_ADDREPLY = "dynamic/addReply";
    /**
     * 获取动态列表
     */
    public final static String METHOD_GETDYNAMICLIST = "dynamic/getDynamicList";
    /**
     * 我的动态列表
     */
    public final static String GET_GETMYDYNAMICLIST = "dynamic/getMyDynamicList";
    /**
     * 关注列表
     */
    public final static String HETHOD_GET_GETFOLLOWLIST = "dynamic/getFollowList";
    /**
     * 单条动态
     */
    public final static String HETHOD_GET_GETONEDYNAMIC = "dynamic/getOneDynamic";
    /**
     * 单条动态的评论列表
     */
    public final static String HETHOD_GET_GETONEDYNAMICREMARKS = "dynamic/getOneDynamicRemarks";
    /**
     * 获取评论回复列表
     */
    public final static String HETHOD_GET_GETONEDYNAMICREPLY = "dynamic/getOneDynamicReplys";
    /**
     * 上传动态视频
     */
    public final static String HETHOD_GET_UPLOADVIDEO = "dynamic/uploadVideo";
    /**
     * 上传动态图片
     */
    public final static String HETHOD_GET_UPLOADTRENDIMG = "dynamic/uploadImage";
    /**
     * 上传视频
     */
    public final static String HETHOD_UPLOADVIDEO = "upload";
    /**
     * 获取标签列表
     */
    public final static String METHOD_GETLABLELIST = "dynamic/getLabel";

    /**
     * 私信列表
     */
    public final static String HETHOD_GET_GETPRIVATEMESSAGE = "dynamic/getPirvateMessage";

    /**
     * Belongs to the dynamic/ group. The path segment starts with a capital letter, so it must
     * stay exactly as written.
     */
    public final static String HETHOD_GET_INTERESTING = "dynamic/Beinteresting";
    /**
     * 我的粉丝
     */
    public final static String HETHOD_GET_GETMYFANS = "dynamic/myfans";
    /**
     * 删除动态
     */
    public final static String GET_DELDYNAMIC = "dynamic/deleteDynamic";
    /**
     * Belongs to the dynamic/ group even though its name carries the GET_ prefix. The name prefix
     * does not follow the directory.
     */
    public final static String GET_SELECTPAYSTATUS = "dynamic/selectPayStatus";
	/**
     * 删除动态评论
     */
    public final static String GET_DELDYNAMICREMARK = "dynamic/deleteDynamicRemark";
    /**
     * These four dynamic/ paths have names with no prefix at all. Only the value after "dynamic/"
     * tells them apart from the other dynamic/ constants.
     */
    public final static String DYNAMICRECEIVE = "dynamic/receive";
    public final static String DYNAMIC_ADDBROWERS = "dynamic/addbrowers";
    public final static String GETREDPACKETCONDITION = "dynamic/dynamicRedPacketCondition";
    public final static String GETDYNAMICTOPICLIST = "dynamic/getDynamicTopicList";
    /**
     * 话题
     */
    public final static String DYNAMICTOPIC_DETAIL = "dynamicTopic/detail";
    /**
     * The topic paths share the dynamicTopic/ directory, which is separate from dynamic/.
     * GET_THEMELIST is part of this group despite its name.
     */
    public final static String DYNAMIC_DETAILBYID = "dynamicTopic/detailById";
    public final static String GETALLDYNAMICTOPIC = "dynamicTopic/getAllDynamicTopic";
    public final static String GET_THEMELIST = "dynamicTopic/getHotTopic";
    public final static String SEARCHTOPIC = "dynamicTopic/searchTopic";
	 /**
     * 培训课程
     */
    public final static String GET_TRAINCOURSE = "train/trainCourses";
    /**
     * train/ path. The next three constants move to the new/ directory instead.
     */
    public final static String ADDCONTACT = "train/addContact";
    /**
     * First of three new/ paths about share topics. The names mix the GET_ and METHOD_ prefixes
     * for the same kind of value.
     */
    public final static String GET_SHARETOPICINTRO = "new/shareTopicIntro";
    public final static String METHOD_SHARETOPICLIST = "new/shareTopicList";
    public final static String METHOD_SHARETOPICLIVES = "new/shareTopicLives";

    /**
     * 课程内容详情
     */
    public final static String GET_COURSETOPICDETAIL = "getcoursetopicdetail";


    /**
     * 搜索接口
     */
    public final static String GET_DYNAMICSEARCH = "dynamic/search";
    /**
     * The two search paths live in different directories, dynamic/ and home/, so they are separate
     * endpoints.
     */
    public final static String GETSEARCHALL = "home/searchAll";
    /**
     * 热搜榜
     */
    public final static String HETHOD_GET_HOT_SRARCH = "gethotsearch";
    /**
     * Same string as HETHOD_GET_HOT_SRARCH just above, so both constants reach one path. Editing
     * one of them leaves the other unchanged.
     */
    public final static String GETHOTSEARCH = "gethotsearch";
    /**
     * Under teacher/, like the teacher block further down, though it is declared here among the
     * search paths.
     */
    public final static String HETHOD_GET_COURSE_LOGIN = "teacher/getCourseLogin";
    /*提交意见反馈
    token
    suggestionTxt: 内容*/
    public final static String METHOD_SUBMIT_SUGGESTION = "submitsuggestion";
    /**
     * This and the next three values are flat camel-case paths with no directory segment.
     */
    public final static String FEEDBACKLIST = "feedBackList";
    public final static String GETMOBILE = "getMobile";
    public final static String PHONEDETAIL = "phoneDetail";
    public final static String GETCONTACTPROFILE = "getContactProfile";

    /**
     * 我的课程
     */
    public final static String METHOD_COURSE_MY = "mycourses";

    /**
     * 我的收藏
     */
    public final static String METHOD_COURSE_MY_FAVARITES = "myfavarites";

    /**
     * 添加收藏
     */
    public final static String METHOD_COURSE_ADD_FAVARITE = "addfavarite";

    /**
     * 浏览记录
     */
    public final static String METHOD_BROWSE_HISTORY = "coursebrowserhistory";
    /**
     * Longer form of METHOD_BROWSE_HISTORY with a "delete" prefix. The two are independent
     * strings, so renaming one does not affect the other.
     */
    public final static String METHOD_DEL_BROWSE_HISTORY = "deletecoursebrowserhistory";

    /**
     * 兑换码
     */
    public final static String METHOD_GETEXCHANGECODE = "coupons/exchangeCode";
    
    /**
     * 课程领取码接口
     */
    public final static String METHOD_GET_COURSE_TICKET ="listenCode";

    /**
     * 滚动消息
     */
    public static final String METHOD_GET_ROLL_MESSAGE = "getRollMessage";
    /**
     * 底部tab标签
     */
    public static final String HOME_GETHOMELABEL = "home/getHomeLabel";
    /**
     * The home/ paths in this block are all camel case. HOME_GETHOMELABEL above is the only one
     * whose name carries the HOME_ prefix.
     */
    public static final String GETHOMELABELLIVE = "home/getHomeLabelLive";
    public static final String GETHOMELIVE = "home/getHomeLive";
    public static final String GETHOMEMJTOPIC = "home/getHomeMJTopic";
    public static final String GETHOMETOPIC = "home/getHomeTopic";
    public static final String GETLABELBY = "home/getLabelBy";
    public static final String GETRECOMMENDVIDEOBY = "home/getVideoBy";
    /**
     * A home/ path whose name, like the others in this block, has no prefix. The value must keep
     * its exact mixed case.
     */
    public static final String SAVEMDZPBROWER = "home/saveMdZpBrower";
    /**
     * 首页接口
     */
    public final static String METHOD_HOME_PAGE = "homePage";
    /**
     *  签到
     */
    public final static String METHOD_SIGNIN = "signIn/newSignIn";

    /**
     * 签到记录
     */
    public final static String METHOD_SIGNINLISTS = "signIn/signInRecord";

    /**
     * 热门直播
     */
    public final static String METHOD_GET_HOT_LIVE = "live/getCourseList";

    /**
     * 猜你喜欢
     */
    public final static String METHOD_GET_GUESS_YOUR_LIKES = "getcources";

    /**
     * 轮播图列表
     */
    public final static String METHOD_QUERY_BANNER_LIST = "queryBannerList";

    /**
     * Same value, "getcources", as METHOD_GET_GUESS_YOUR_LIKES. Five fields here hold this exact
     * string: those two plus METHOD_COURSE_LIST, METHOD_GET_COURSES and METHOD_GET_CHOOSE_COURSE.
     * Changing that path means editing all five.
     */
    public final static String METHOD_GET_GEOMANCY_WORTH = "getcources";

    /**
     * Lives under myranks/. METHOD_GET_COMPANY_RANK uses the same final segment under stats/, so
     * the two are distinct paths.
     */
    public final static String METHOD_GET_GROUP_RANK = "myranks/groupRank";

    /**
     * 获取专题列表
     */
    public final static String METHOD_GET_TOPICS = "publiccoursetopics";
    /**
     * Duplicate of METHOD_GET_TOPICS. Both hold "publiccoursetopics", and each must be edited on
     * its own.
     */
    public final static String METHOD_PUBLIC_COURSE_TOPICS = "publiccoursetopics";

    /***
     * 必修 首页 列表
     */
    public  final static String METHOD_GET_COMPUSORY_LIST = "newstats/compusoryList";
    /**
     * newstats/ group. The "compusory" spelling is part of the path and has to match exactly.
     */
    public  final static String METHOD_GET_COMPUSORY_HOME = "newstats/compusoryHome";
    public  final static String METHOD_GET_HOT_RANK = "newstats/hotRank";


    /**
     * Another newstats/ path, declared with the same access modifiers as its neighbours.
     */
    public  final static String METHOD_GET_LIVE_DETAILS = "newstats/liveDetail";

    /**
     * Part of the same newstats/ live group as the lines around it.
     */
    public  final static String METHOD_GET_LIVE_HOME = "newstats/liveHome";

    /**
     * The last newstats/ live path in this group.
     */
    public  final static String METHOD_GET_ORG_LIVE_COURSES = "newstats/liveCourses";

    // 获取学习进度
    public final static String GET_PROGRESS = "getprogress";
    // 上传学习进度
    public final static String METHOD_COURSE_UPLOAD_PROGRESS = "uploadprogress";

    /**
     * 账号绑定
     */
    public final static String HETHOD_BIND_ACCOUNT = "bindaccount";

    /**
     * 关联账号
     */
    public final static String HETHOD_GETRELATION_ACCOUNT = "getrelationaccount";


    /**
     * The two train/ paths here share a directory with GET_TRAINCOURSE above.
     */
    public final static String GET_TRAINAUTHENTY = "train/trainAuthentyQua";

    /**
     * A second train/ path, with no comment of its own.
     */
    public final static String GET_TRAINSIGN = "train/trainSign";
    /**
     * 取消订单
     */
    public final static String METHOD_CANCELORDER = "cancelOrder";

    /**
     * 订单列表
     */
    public final static String METHOD_GETORDERLIST = "getOrderList";

    /**
     * 订单详情
     */
    public final static String GETORDERDETAIL = "jd/getOrderDetail";

    /**
     * 我的余额
     */
    public final static String METHOD_GETBALANCELIST = "getBalanceList";

    /**
     * 提现
     */
    public final static String METHOD_WITHDRAWWAL = "withdrawal";


    /**
     * 我已购买的
     */
    public final static String METHOD_GET_BUY_LIST = "getBuyList";

    /**
     * 课程列表
     */
    public final static String METHOD_COURSE_LIST = "getcources";
    /**
     * These three course paths are flat lower-case values. The "cource" spelling must match
     * exactly.
     */
    public final static String METHOD_COURSE_SEARCH = "searchcourses";
    /**
     * Uses the same "cource" form as METHOD_COURSE_LIST, so the spelling is consistent across
     * these course values.
     */
    public final static String METHOD_COURSE_GET_DETAIL = "getcourcedetail";
    /**
     * Differs from METHOD_GET_ORG_COURSES ("getOrgCourses") only in letter case, so the two are
     * separate strings.
     */
    public final static String METHOD_COURSE_GET_MY_TOPIC = "getorgcourses";

    /**
     * 选课
     */
    public final static String METHOD_COURSE_SELECT = "selectcourse";

    /**
     * 课程点赞
     */
    public final static String METHOD_THUMBSUP_COURSE = "thumbsupcourse";

    /**
     * 上传学习记录
     */
    public final static String METHOD_UPLOAD_STUDY_HISTORY = "uploadstudyhistory";

    /**
     * 法规点赞
     */
    public final static String METHOD_THUMBSUP_MATERIAL = "thumbsupmaterial";

    /**
     * Flat path for org topics. The next line holds the same value as TOPICBANNERLIST, which means
     * two constants share one path.
     */
    public final static String METHOD_ORG_COURSE_TOPICS = "getorgcoursetopics";
    /**
     * Identical to TOPICBANNERLIST, "topicBanner/topicBannerList". Each copy must be changed
     * separately.
     */
    public final static String METHOD_PUBLIC_COURSE_TOPICS_LIST = "topicBanner/topicBannerList";

    /**
     * 获取讲师详情
     */
    public final static String GETESPECIALLYPROFILE = "getEspeciallyProfile";

    /**
     * A myranks/ path, alongside the two other myranks/ values in this class.
     */
    public final static String METHOD_COURSE_MY_RANKS_OVERALL = "myranks/overall";

    /**
     * 我的排名
     */
    public final static String METHOD_MY_PROGRESS_RANK = "myranks/durationprogressrank";

    /**
     * A newstats/ path tied to the compusory constants above, both in naming and in directory.
     */
    public final static String METHOD_GET_COMPUSORY_STUDENT_DETAILS = "newstats/compusoryStudentDetail";
    /**
     * A newstats/ path whose final segment is camel case, unlike most lower-case paths in this
     * class.
     */
    public final static String METHOD_GET_COMPUSORY_CHECK_WRONG = "newstats/getWrongList";

    /**
     * 周榜
     */
    public final static String METHOD_WEEKENDRANK = "daren/getweekendRank";
    /**
     * 周末榜单列表
     */
    public final static String METHOD_WEEKENDRANKLIST = "daren/getweekendRankList";
    /*投票*/
    public final static String METHOD_VOTE = "dynamic/vote";
    /*新增推荐*/
    public final static String METHOD_RECOMMENDCOURSE="new/recommendCourse";
    /*搜索分类课程*/
    public final static String METHOD_SEARCHCATEGORYCOURSE="new/searchcategoryCourse";
    /*查询推荐参数*/
    public final static String METHOD_QUERYRECOMMENDPARAMS="new/queryRecommendParams";
    /*推荐*/
     public final static String METHOD_WEEKENDRECOMMEND="dynamic/recommend";
    /**
     * 积分兑换详情
     */
    public final static String PONITSEXCHANGEDETAILS = "points/ponitsExchangeDetails";

    /**
     * 积分兑换列表
     */
    public final static String PONITSEXCHANGELIST = "points/ponitsExchangeList";

    /**
     * 保存收货地址
     */
    public final static String SAVERECEVICEADDR = "points/saveReceviceAddr";

    /**
     * 购买课程
     */
    public final static String GETTRAINBUY = "trainBuy";

    /**
     * Each of these three red-packet paths has its purpose noted inline. All three sit under
     * dynamic/.
     */
    public final static String GET_CLIPREDPACKET = "dynamic/clipRedPacket";//领取红包
    /**
     * The inline note describes this path as checking whether a red packet can be received.
     */
    public final static String GET_RECEIVEREDPACKET = "dynamic/receiveRedpacket";//是否可以领取红包
    /**
     * The inline note describes this path as the red packet record.
     */
    public final static String GET_REDPACKETLIST = "dynamic/redPacketList";//红包记录

    // 购买课程
    public final static String METHOD_GETCOURSEBUY = "courseBuy";
    /**
     * These two purchase paths are flat camel-case values, like METHOD_GETCOURSEBUY just above.
     */
    public final static String METHOD_COURSEBUYAGAIN = "courseBuyAgain";
    /**
     * A flat camel-case purchase path, matching the one on the previous line.
     */
    public final static String METHOD_TOPICBUY = "topicBuy";

    /**
     * A flat camel-case path with no directory and no comment.
     */
    public final static String GET_READOTHER = "readOther";

    /**
     *  我的课件
     */
    public final static String GET_GETMYCOURSEBY = "getCourcesBy";

    /**
     * VIP
     */
    public final static String GETVIPBUY = "vipBuy";
    /**
     * The VIP detail and VIP course-list paths that follow GETVIPBUY are both flat.
     */
    public final static String VIPDETAIL = "vipDetail";
    /**
     * Uses the "Cources" spelling, which must be kept exactly as written.
     */
    public final static String GETCOURCESBYVIP = "getCourcesByVip";

    //根据直播间id查询直播间基础信息
    public final static String HETHOD_LIVE_GETFILES = "live/getFiles";
    //禁言
    public final static String HETHOD_LIVE_GAG = "live/gag";
    //查询直播间标签
    public final static String HETHOD_LIVE_GET_LABEL = "live/getLabel";
    //根据标签id查询信息
    public final static String HETHOD_LIVE_GET_LABEL_BY_ID = "live/getLabelById";
    //获取直播间留言
    public final static String HETHOD_GET_LIVE_REMARKS = "live/getRemarks";
    //回复留言
    public final static String HETHOD_LIVE_REMARKS_REPLY = "live/addReply";
    //刷新留言
    public final static String HETHOD_LIVE_REMARKS_REFLUSH = "live/getReflush";
    //点赞留言
    public final static String HETHOD_LIVE_REMARKS_THUMBSUP = "live/thumbRemark";
    //添加留言
    public final static String HETHOD_ADD_LIVE_REMARKS = "live/addRemark";
    //提问
    public final static String HETHOD_ADD_QUESTION = "live/addQuestion";
    //轮播图点击计数
    public final static String HETHOD_CLICKBANNER_COUNT = "clickBanner";
    //直播课程列表
    public final static String HETHOD_GET_LIVE_COURSE_LIST = "live/getCourseList";
    //发红包
    public final static String HETHOD_SEND_RED_PACKET = "live/sendRedPacket";
    //礼物列表
    public final static String HETHOD_GET_PRESENT = "live/getPresent";
    //赠送礼物
    public final static String HETHOD_LIVE_SENDPRESENT = "live/sendPresent";
    //新建直播间
    public final static String HETHOD_WEIKE_ADD_CHANNEL = "live/addChannel";
    //更新直播状态
    public final static String UPDATELIVESTATUS = "live/updateLiveStatus";

    // 我的直播列表
    public final static String HETHOD_GET_MY_LIVE_LIST = "live/getMyLiveList";

    /**
     * A new/ path, like the recommend and share-topic values elsewhere in this class.
     */
    public final static String NEW_MYWISH = "new/myWish";

    // 获取提问
    public final static String HETHOD_GET_QUESTION = "live/getQuestion";

    /**
     * Both WIKE constants use "wc" in their values. The later METHOD_WIKE_HISTORY_MESSAGE uses the
     * rongMessage/ directory instead.
     */
    public final static String METHOD_WIKE_DETAIL = "getwcdetail";
    /**
     * The second "wc" value, a flat lower-case path.
     */
    public final static String METHOD_WIKE_SELECT = "selectwc";

    /***
     *
     * 必修排名
     */
    public final static String METHOD_GET_COMPANY_RANK = "stats/groupRank";
    /**
     * Differs only in letter case from METHOD_COURSE_GET_MY_TOPIC ("getorgcourses"). Nothing here
     * treats the two as equal.
     */
    public final static String METHOD_GET_ORG_COURSES = "getOrgCourses";
    /**
     * Written as static final, in the reverse order from most fields. The meaning is identical.
     */
    public static final String METHOD_PAY = "pay";

    //*****************************************积分系统***************************************//

    /**
     * 我的积分
     */

    public final static String METHOD_GETRANKPOINTS = "task/rankpoints";

    /**
     * 保存任务
     */

    public final static String METHOD_GETRANKTASK = "task/saveMyrankTask";

    /**
     * 幸运转盘奖品列表
     */

    public final static String GET_GETNEWPRIZELIST = "task/newPrizeList";

    /**
     * 任务
     */

    public final static String HETHOD_GET_TASKLIST = "task/queryTaskList";

    /**
     * These six credit paths are flat. Every one is lower case except getCreditsList.
     */
    public final static String METHOD_QUERY_BUY_CREDITS = "querybuycredits";
    /**
     * A flat lower-case credit path.
     */
    public final static String METHOD_BUY_CREDITS_ORDER = "createbuycreditsorder";
    /**
     * A flat lower-case credit path.
     */
    public final static String METHOD_DELETE_CREDITORDER = "deletecreditorder";
    /**
     * The only mixed-case value among these credit paths.
     */
    public final static String METHOD_GETCREDITSLIST = "getCreditsList";
    /**
     * A flat lower-case credit path.
     */
    public final static String METHOD_COURSE_SUBMIT_CREDITS = "submitcredits";
    /**
     * A flat lower-case path that sits with the credit constants.
     */
    public final static String METHOD_GET_PRODUCT = "getproducts";
    /**
     * 获取课程列表
     */
    public final static String METHOD_GET_COURSES = "getcources";
    /**
     * A flat camel-case path. The three that follow move to live/.
     */
    public final static String METHOD_LIVEPRSENTBUY = "presentBuy";
    /**
     * A live/ path for the red-packet view.
     */
    public final static String GETLIVEREDPACKET = "live/getRedpacketView";
    /**
     * The spelling "reveice" is part of the path and differs from "recevice" on the next line, so
     * each must stay as written.
     */
    public final static String REVEICELIVEREDPACKET = "live/reveiceWCRedPacket";
    /**
     * Uses "recevice", not the "reveice" form on the previous line.
     */
    public final static String REVEICELIVEREDPACKETCOUNT = "live/receviceRedPacketCount";//领取直播红包所剩次数
    
    /***
     * 获取分类
     */
    public final static String METHOD_GET_CATEGORY_LIST = "getCategoryList";


    /***
     * 获取全部分类
     */
    public final static String METHOD_GET_CATEGORY_ALL = "getCategoryAll";

    /***
     * 获取幸运转盘地址
     */
    public static String URL_CHOUJIANG = HOST+"/points/turntableInte?token=";

    /***
     * 获取选课列表
     */
    public final static String METHOD_GET_CHOOSE_COURSE = "getcources";

    /***
     * 查询代金券
     */
    public final static String GET_COURSECOUPON = "coupons/queryCourseCoupon";
    
    /**
     * 新增课程代金卷
     */
    public final static String ADD_COURSECOUPON ="coupons/addCoupon";
	/***
     * 我的优惠券列表
     */
    public final static String METHOD_GETCOUPONSLIST = "coupons/myCouponsList";
    
    /***
     * 当前课程优惠券
     */
    public final static String GETCURRENTCOURSECOUPON = "coupons/getCoursecoupons";



    //分销数据
    public final static String METHOD_GETRETAILDATE = "retail/getRetailDate";
    //分销数据详情
    public final static String METHOD_GETRETAILDATEDETAIL = "retail/getRetailDateDetail";
    //分销课程列表
    public final static String METHOD_GETRETAILDATEDETAILLIST = "retail/getRetailCourseList";
    

    /**
     * A flat camel-case path next to METHOD_ALL_COURSE_CATEGORIES, which is all lower case.
     */
    public final static String METHOD_COURSE_SUB = "getcategoriesSub";

    /**
     * 获取所有分类
     */
    public final static String METHOD_ALL_COURSE_CATEGORIES = "getcategories2";
    // 查询课程问题列表
    public final static String METHOD_COURSE_QUESTION_LIST = "getquestions";
    // 获取单个专题
    public final static String METHOD_COURSE_GET_ONE_TOPIC = "getonetopic";
    // 打赏
    public final static String GET_REWARD = "reward";
    //好课兑换
    public final static String GETTRAINBUTTON = "home/getTrainButton";
    /**
     * A home/ path. GETTRAINBUTTON just above shares the directory.
     */
    public final static String GETRECOMMENDTRAIN = "home/getRecommendTrain";
    //轮播图
    public final static String TOPICBANNERLIST = "topicBanner/topicBannerList";

    /**
     * 推送课程列表
     */
    public final static String METHOD_PUSHCOURSELIST = "new/pushCourseList";
    /**
     * 好课详情
     */
    public final static String GETTRAINDETAIL = "home/getTrainDetail";
    /**
     * 删除选课
     */
    public final static String METHOD_DELETE_OPTION_COURSE = "deleteoptioncourse";
    /**
     * 上传错题
     */
    public static final String METHOD_UPLOAD_ERROR_QUESTION = "uploaderrorquestion";
    /**
     * 必修列表
     */
    public final static String METHOD_GET_ORG_HOME = "newstats/orgHome";
    /**
     * 选修分析
     */
    public final static String METHOD_ORG_NEWSTATS_OPTHOME = "newstats/optHome";
    /**
     * 选修分析学生
     */
    public final static String METHOD_ORG_NEWSTATS_OPTSTUDENTE = "newstats/optStudent";
    /**
     * 选修分析学生详情
     */
    public final static String METHOD_ORG_NEWSTATS_OPTIONSTUDENTDETAIL = "newstats/optionStudentDetail";
    /**
     * 讲师详情
     */
    public final static String METHOD_GETTEACHERDETAIL = "teacher/getDetail";
    /**
     * TEACHER_ADDAPPLYFOR and GET_TEACHERADDAPPLY both hold teacher/ paths that differ only in the
     * suffix "For".
     */
    public final static String TEACHER_ADDAPPLYFOR = "teacher/addApplyFor";
    /**
     * Shorter sibling of TEACHER_ADDAPPLYFOR, under the same teacher/ directory.
     */
    public final static String GET_TEACHERADDAPPLY = "teacher/addApply";
    /**
     * The teacher/ constants from here on are declared static final, unlike the final static form
     * a few lines up.
     */
    public static final String TEACHER_GETCOURSELIST = "teacher/getCourseList";
    /**
     * A teacher/ path, declared static final like its neighbours.
     */
    public static final String GET_BANKLIST = "teacher/getBankList";
    /**
     * A teacher/ path, declared static final like its neighbours.
     */
    public static final String GET_GETINCOMELIST = "teacher/getIncomeList";
    /**
     * A teacher/ path, declared static final like its neighbours.
     */
    public static final String GET_TXLIST = "teacher/getTxList";
    /**
     * 课程评论
     */
    public final static String METHOD_GETMYCOMMENTS = "new/myComments";
    /**
     * 积分获取说明图片
     */
    public final static String METHOD_GUIDE_PICTURE = "common/guidepicture";
    /**
     * 课程笔记
     */
    public final static String METHOD_GETMYNOTE = "new/mycourseNote";

    /**
     * 课程分类选择
     */
    public final static String GET_CHOOSECOURSECATES = "common/chooseCourseCates";
    /**
     * Both values are common/ paths, like GET_CHOOSECOURSECATES above them.
     */
    public final static String GET_SELECTCOURSECATES = "common/selectCourseCates";
    /**
     * The segment is spelled "occupationList", while the constant's name spells it differently.
     * The value is what counts.
     */
    public final static String GET_OPPUPATIONLIST = "common/occupationList";

    /**
     * 每周学习时长
     */
    public final static String GET_WEEKENDAILYHOURS = "study/weekendDailyHours";

    /**
     * 订阅专题
     */
    public final static String METHOD_SUBSCRIBETOPIC = "subscribeTopic";
    /**
     * Shares its stem with METHOD_SUBSCRIBETOPIC, adding a "List" suffix.
     */
    public final static String METHOD_SUBSCRIBETOPICLIST = "subscribeTopicList";

    /**
     * Three stats/ paths, all lower case.
     */
    public final static String METHOD_ORG_STATS_ORGRANK = "stats/orgrank";
    /**
     * A lower-case stats/ path.
     */
    public final static String METHOD_ORG_STATS_MYORGRANK = "stats/myorgrank";
    /**
     * A lower-case stats/ path.
     */
    public final static String METHOD_ORG_STATS_LISTORGSTATS = "stats/listorgstats";
    /**
     * The path ends in "shareQua", while the constant is named SHAREQUE. The value is what counts.
     */
    public final static String METHOD_COMMON_SHAREQUE = "common/shareQua";
    /**
     * 分享记录
     */
    public final static String METHOD_COMMON_SHAREHISTORY = "common/sharehistory";
    /**
     * A stats/ path that sits between the common/ share constants.
     */
    public final static String METHOD_ORG_STATS_LISTORGSTUSTATUS = "stats/listorgstustatus";
    /**
     * 学员课程
     */
    public final static String METHOD_ORG_STATS_GETSTUCOURSE = "stats/getstucourse";
    /**
     * 学员成绩
     */
    public final static String METHOD_ORG_STATS_GETONESTUSTATS = "stats/getonestustats";

    /**
     * Both are points/ paths in camel case.
     */
    public final static String QUERYPRODUCTANDEXCHANGEPOINTSRECORD = "points/queryProductAndExchangePointsRecord";
    /**
     * A points/ path in camel case, like the one before it.
     */
    public final static String SAVEEXCHANGEPOINTSRECORD = "points/saveExchangePointsRecord";

    //*****************************************积分系统***************************************//

    /**
     * 招聘
     */
    public final static String ADDCOMPANY = "recruit/addCompany";
    /**
     * The recruit/ group runs through SETDEFAULTRESUME. Several names, such as GETDELIVERYRESUME
     * and GETPOSITIONLIST, carry a GET_ prefix or a segment that differs from their value.
     */
    public final static String ADDRESUME = "recruit/addResume";
    public final static String DELRESUME = "recruit/delResume";
    public final static String GETALLCITY = "recruit/getAllCity";
    public final static String GETALLENTERPRISE = "recruit/getAllEnterprise";
    public final static String GETALLRESUME = "recruit/getAllResume";
    public final static String GETDELIVERYRESUME = "recruit/deliveryResume";
    public final static String GETPOSITIONDETAIL = "recruit/getPositionDetail";
    /**
     * The value's segment is getEnterprisePostList, not the shorter form in the name.
     */
    public final static String GETPOSITIONLIST = "recruit/getEnterprisePostList";
    public final static String GETRECOMMENDPOSITION = "recruit/getRecommendPosition";
    /**
     * A recruit/ path, one of two upload paths under different directories. The other is
     * JD_UPLOAD.
     */
    public final static String RECRUIT_UPLOAD = "recruit/upload";
    public final static String SETDEFAULTRESUME = "recruit/setDefaultResume";

    /**
     * jd
     */
    public final static String ADDDESIGN = "jd/addDesign";
    /**
     * The jd/ group continues through UNSETTLEMENTLIST. Only JD_GETDESIGNBY, JD_REGISTER and
     * JD_UPLOAD carry the JD_ prefix in their names.
     */
    public final static String DELDESIGN = "jd/delDesign";
    public final static String GETBROWSELIST = "jd/getBrowseList";
    public final static String GETBUDGET = "jd/getBudget";
    public final static String GETCATAGORY = "jd/getCatagory";
    public final static String GETCATAGORYGOODS = "jd/getCatagoryGoods";
    public final static String GETDESIGNLIST = "jd/getDesignList";
    public final static String GETLATELYLIST = "jd/getLatelyList";
    public final static String GETMYCOMMISSION = "jd/getMyCommission";
    public final static String JD_GETDESIGNBY = "jd/getDesignBy";
    /**
     * The value ends in registerUser, while the name is JD_REGISTER.
     */
    public final static String JD_REGISTER = "jd/registerUser";
    public final static String JD_UPLOAD = "jd/upload";
    /**
     * The last jd/ path in the group.
     */
    public final static String UNSETTLEMENTLIST = "jd/unSettlementList";

    //微课弹幕聊天历史记录消息接口
    public final static String METHOD_WIKE_HISTORY_MESSAGE = "rongMessage/getMessage";

    /**
     * The first production share prefix. Each share pair from here on puts the production value on
     * https and its _TEST twin on http on another host, and both end in a slash. Appending id 42
     * gives the prefix followed by 42.
     */
    public final static String COURSE_SHARE_URL = "https://weixin.learnhub.example/courseInfo/";

    /**
     * The test twin of COURSE_SHARE_URL, using the same final path segment.
     */
    public final static String COURSE_SHARE_TEST_URL = "http://other.learnhub.example/courseInfo/";

    /**
     * Production prefix for shared images. Its test twin comes next.
     */
    public final static String IMAGE_SHARE_URL = "https://weixin.learnhub.example/shareTopic/";

    /**
     * The test twin of IMAGE_SHARE_URL, using the same path.
     */
    public final static String IMAGE_SHARE_TEST_URL = "http://other.learnhub.example/shareTopic/";

    /**
     * Production prefix for shared live sessions. It has a two-level path.
     */
    public final static String LIVE_SHARE_URL = "https://weixin.learnhub.example/live/liveenroll/";

    /**
     * The test twin of LIVE_SHARE_URL, with the same two-level path.
     */
    public final static String LIVE_SHARE_TEST_URL = "http://other.learnhub.example/live/liveenroll/";

    /**
     * Production prefix for shared voice topics.
     */
    public final static String VOICE_SHARE_URL = "https://weixin.learnhub.example/liveTopic/";

    /**
     * The test twin of VOICE_SHARE_URL.
     */
    public final static String VOICE_SHARE_TEST_URL = "http://other.learnhub.example/liveTopic/";

    /**
     * Production prefix whose path ends in doyenDetail/. It mirrors the relative
     * share_doyenDetail_url, but on a different host.
     */
    public final static String TALENT_SHARE_URL = "https://weixin.learnhub.example/doyenDetail/";

    /**
     * The test twin of TALENT_SHARE_URL.
     */
    public final static String TALENT_SHARE_TEST_URL = "http://other.learnhub.example/doyenDetail/";

    /**
     * Relative like the share_ paths near the top, not absolute like the prefixes around it, and
     * it has no _TEST twin.
     */
    public final static String share_new_course_url = "/common/share/";

    /**
     * 自由行
     */
    public final static String SHARE_TRAVEL = "https://weixin.learnhub.example/youxueInfo/";

    /**
     * The test twin of SHARE_TRAVEL.
     */
    public final static String SHARE_TRAVEL_TEST = "http://other.learnhub.example/youxueInfo/";

    /**
     * The production value for the subject share prefix.
     */
    public final static String SHARE_SUBJECT = "https://weixin.learnhub.example/conversation/";

    /**
     * The test twin of SHARE_SUBJECT.
     */
    public final static String SHARE_SUBJECT_TEST = "http://other.learnhub.example/conversation/";

    /**
     * Production prefix. The EBook variant two lines down extends this same path stem.
     */
    public final static String SHARE_EXAMDETAIL = "https://weixin.learnhub.example/examAuthen/";

    /**
     * The test twin of SHARE_EXAMDETAIL.
     */
    public final static String SHARE_EXAMDETAIL_TEST = "http://other.learnhub.example/examAuthen/";

    /**
     * Production prefix. It shares the examAuthen stem with SHARE_EXAMDETAIL but is a different
     * path.
     */
    public final static String SHARE_EXAMEBOOK = "https://weixin.learnhub.example/examAuthenEBook/";

    /**
     * The test twin of SHARE_EXAMEBOOK.
     */
    public final static String SHARE_EXAMEBOOK_TEST = "http://other.learnhub.example/examAuthenEBook/";
    /**
     * 专课
     */
    public final static String SHARE_ZHUANKE = "https://weixin.learnhub.example/zhuankeList/";

    /**
     * The test twin of SHARE_ZHUANKE.
     */
    public final static String SHARE_ZHUANKE_TEST = "http://other.learnhub.example/zhuankeList/";

    /**
     * 视频分享
     */
    public final static String VIDEO_SHARE_URL = "https://weixin.learnhub.example/videoInfo/";

    /**
     * The test twin of VIDEO_SHARE_URL. The constant's name is spelled as it stands.
     */
    public final static String VIDEO_SHAR_TESTE_URL = "http://other.learnhub.example/videoInfo/";


    /**
     * 人员详情
     */
    public final static String PERSON_SHARE_URL = "https://weixin.learnhub.example/personPage/";
    /**
     * The test twin of PERSON_SHARE_URL.
     */
    public final static String PERSON_SHARE_TEST_URL = "http://other.learnhub.example/personPage/";


    /**
     * 我要加入
     */
    public final static String SHARE_JOBDETAIL = HOST+"/common/jobDetail/";//外部入口

    /**
     * Absolute test entry on a separate test host. The production SHARE_JOBDETAIL is instead HOST
     * followed by "/common/jobDetail/", where the leading slash supplies the separator because
     * HOST has no trailing slash. Both values end in a slash for an appended id.
     */
    public final static String SHARE_JOBDETAIL_TEST = "http://test.learnhub.example/api/common/jobDetail/";//内部入口

    /**
     * 邀请码
     */
    public final static String SHARE_YAOQING = "https://weixin.learnhub.example/inviteRegister?accoundId=";

    /**
     * The test twin of SHARE_YAOQING. Both end in a query key, so the account id is appended raw
     * as the parameter value, with no encoding done in this class.
     */
    public final static String SHARE_YAOQING_TEST = "http://other.learnhub.example/inviteRegister?accoundId=";


    /**
     * 邀请奖励
     */
    public static String URL_YAOQING = HOST+"/invite/reward?token=";

}
