/*
 * A table of server endpoint URLs, each built by appending a path to HOST_API. Some paths also
 * carry a fixed query string or a trailing path segment. HOST_API comes from System.getProperty,
 * so it is not a compile-time constant. As a result, every string here is computed once at
 * runtime, when the interface is first initialized, instead of being inlined into the classes that
 * read it. Callers pick a constant by name and send requests to it. DownLoadHelper also uses
 * HOST_API directly as its Retrofit base URL.
 */
package cn.brilelix.partybuild.net;

/**
 * Fields of an interface are implicitly public, static and final. Any class can read them as
 * Constants.name, and no instance is ever needed.
 */
public interface Constants {

    /**
     * Read once, at interface initialization. Setting the partybuild.host property after the first
     * access changes nothing already built. The value must end with a slash, because no path below
     * starts with one, and Retrofit's baseUrl also requires the trailing slash.
     */
    String HOST_API = System.getProperty("partybuild.host", "http://203.0.113.37:18480/");

    /*****************************公共接口************************/
    String uploadFile = HOST_API + "mobile/fileUpload/uploadFile";
    /**
     * Every path below is relative text glued after HOST_API, so a base without a trailing slash
     * would join "mobile" straight onto the host or port text.
     */
    String getMenuCount = HOST_API + "mobile/space/getMenuCount";
    /**
     * The query string is part of the constant. A caller adding parameters must continue with "&",
     * not a second "?".
     */
    String getNavigationByColumn = HOST_API + "mobile/cms/getNavigationByColumn?pid=9828717";
    //图片删除
    String deletePicture = HOST_API + "mobile/fileUpload/delete";
    //首页信息获取
    String home = HOST_API + "mobile/frontIndex/getAppIndex";
    /**
     * Differs from home only by the "2" ending the last path segment, so the two reach separate
     * endpoints.
     */
    String home2 = HOST_API + "mobile/frontIndex/getAppIndex2";

    /*****************************版本更新***************************/
    String update = HOST_API + "app/apk/version.txt";

    //标签
    String getLables = HOST_API + "mobile/datadict/list/WDQTAG";

    /*****************************党员模块************************/
    String getSort = HOST_API + "mobile/memberStaticsScore/getSort";  //获取个人积分排名
    String getPersonalData = HOST_API + "mobile/memberStaticsScore/getMemberStatic";  //个人数据统计
    /**
     * Shares the trailing note of getPersonalData but targets a different path, getStaticsScore
     * instead of getMemberStatic. Go by the path, not the note.
     */
    String getStaticsScore = HOST_API + "mobile/memberStaticsScore/getStaticsScore";  //个人数据统计
    String getStaticsScoreDetail = HOST_API + "mobile/memberStaticsScore/getStaticsScoreDetail";  //个人积分明细
    /**
     * The constant name keeps the same spelling as the path segment it targets.
     */
    String exchanggeUid = HOST_API + "mobile/uc/exchanggeUid";  //H5更换UID
    String tagStatics = HOST_API + "mobile/space/statics/dataStatics";//标签统计

    /**
     * This group shares the "mobile/space/" prefix. Posts live under "info" and comments under
     * "comment", so a change to the prefix must be made on every line.
     */
    String partyCircleHome = HOST_API + "mobile/space/index";
    String savePartyCircle = HOST_API + "mobile/space/info/save";
    String delPartyCircleDynamic = HOST_API + "mobile/space/info/del";
    String takePraise = HOST_API + "mobile/space/info/takePraise";
    String cancelPraise = HOST_API + "mobile/space/info/cancelPraise";
    String saveComment = HOST_API + "mobile/space/comment/save";
    String delComment = HOST_API + "mobile/space/comment/del";
    String getMoreCommentList = HOST_API + "mobile/space/comment/getMoreCommentList";

    /*****************************学习提升************************/

    String getPage = HOST_API + "mobile/studyExam/getPage";
    /**
     * The exam and online class endpoints use two different prefixes, "studyExam" and
     * "onlineClass", even where the names look alike.
     */
    String getExamCenter = HOST_API + "mobile/studyExam/getExamCenterPage";
    String getOnlineSort = HOST_API + "mobile/studyExam/getScoreSortList";
    String getPointSortList = HOST_API + "mobile/onlineClass/getMemberPointSort";
    String getMorePage = HOST_API + "mobile/onlineClass/getPage";
    String getOnlineClass = HOST_API + "mobile/onlineClass/getOnlineClassCenterPage";
    String getLog = HOST_API + "mobile/log/getPage";
    String changeStatus = HOST_API + "mobile/onlineClass/changeStatus";
    String getFinishCount = HOST_API + "mobile/onlineClass/getOnlineClassCount";
    String onlineClassDetail = HOST_API + "mobile/onlineClass/onlineClassDetail";//班级详情
    String getOnlineClassList = HOST_API + "mobile/onlineClass/getOnlineClassList";//班级

    /*****************************教育信息************************/
    String educationInfo = HOST_API + "mobile/educationInfo/getPage";
    String educationHome = HOST_API + "mobile/onlineClass/getStudyCenterPage";

    /**************************党费管理***********************************/
    String getPartyFeeIndex = HOST_API + "mobile/partyFee/partyFeeIndex";
    String getShouldPayMoney = HOST_API + "mobile/partyFee/getShouldPayMoney";
    /**
     * getPayResult further down builds exactly the same URL. The two strings are equal but
     * independent, so editing one leaves the other unchanged.
     */
    String getOrderInfo = HOST_API + "mobile/partyFee/getOrderInfo";
    String createOrderInfo = HOST_API + "mobile/partyFee/createOrderInfo";
    String getOrderDetail = HOST_API + "mobile/partyFee/getOrderDetail";
    String getOrderInfoList = HOST_API + "mobile/partyFee/getOrderInfoList";
    String getPayRecordList = HOST_API + "mobile/partyFee/getPayRecordList";
    String getUnPayRecord = HOST_API + "mobile/partyFee/getUnPayRecord";
    String postBudget = HOST_API + "mobile/partyFee/budget";
    /**
     * Uses the same "mobile/datadict/list/" pattern as getLables and getZYDictData, with the
     * dictionary code as the final path segment. getDictData instead passes its code as a query
     * parameter.
     */
    String postDYLX = HOST_API + "mobile/datadict/list/DYLX";
    String getDictData = HOST_API + "mobile/datadict/getDictData?code=WTLB";
    String getPartyAffairs = HOST_API + "mobile/partyAffairs/getChildColumn";
    /**
     * These special CMS endpoints end with a column code as a path segment. getPage, index and
     * getChildColumn are different actions on such codes.
     */
    String getPageTZGG = HOST_API + "mobile/cms/special/getPage/CMS_TSLM_TZGG";
    String getPageXFDT = HOST_API + "mobile/cms/special/getPage/CMS_TSLM_XFDT";
    String getZCFG = HOST_API + "mobile/cms/special/getChildColumn/CMS_TSLM_ZCFG";
    String getXFDT = HOST_API + "mobile/cms/special/index/CMS_TSLM_XFDT";
    /**
     * Holds the same URL as getZCFG.
     */
    String getChildColumn = HOST_API + "mobile/cms/special/getChildColumn/CMS_TSLM_ZCFG";
    String getPayResult = HOST_API + "mobile/partyFee/getOrderInfo";

    /*****************************登录************************/

    String login = HOST_API + "mobile/uc/loginPost";
    String logoff = HOST_API + "mobile/uc/logOut";
    String updatePwd = HOST_API + "mobile/uc/updatePwd";
    /*****************************外来库************************/
    String getOrgan = HOST_API + "mobile/partyOrgan/getOrgan";
    String getPagination = HOST_API + "mobile/partyMember/getPagination";
    String getUserInfo = HOST_API + "mobile/partyMember/getUserInfo";
    String updateUser = HOST_API + "mobile/partyMember/updateUser";
    /**
     * The constant name differs from its path, which ends in getBook.
     */
    String getBookOrag = HOST_API + "mobile/partyMember/getBook";
    String updateBook = HOST_API + "mobile/partyMember/updateBook";
    String getZYDictData = HOST_API + "mobile/datadict/list/ZY";
    /**
     * Builds the same URL as getOrgan above.
     */
    String getPartyOrganInfo = HOST_API + "mobile/partyOrgan/getOrgan";
    String detail = HOST_API + "mobile/partyMemberSa/detail";

    /*****************************组织生活*************************/
    String getMobilePage2 = HOST_API + "mobile/organLife/getMobilePage2";
    String getPartyMemberList = HOST_API + "mobile/organLife/getPartyMemberList";
    String getReceiversPage = HOST_API + "mobile/organLife/getReceiversPage";
    String saveMeeting = HOST_API + "mobile/organLife/saveMeeting";
    String getReceiversList = HOST_API + "mobile/organLife/getReceiversList";
    String saveMeetingContent = HOST_API + "mobile/organLife/saveMeetingContent";
    String getMetingTypeList = HOST_API + "mobile/organLife/getMetingTypeList";
    String getCountGroupByType = HOST_API + "mobile/organLife/getCountGroupByType";
    String getOrganLifeCount = HOST_API + "mobile/organLife/getCount";
    String getOrganLigePage = HOST_API + "mobile/organLife/getOrganLifePage";
    String signWithScan = HOST_API + "mobile/organLife/signWithScan";
    /**
     * sendRemind1 and sendRemind0 further down use this same path plus a "/1" or "/0" segment.
     * This one has no such segment.
     */
    String sendRemind = HOST_API + "mobile/statics/sendRemind";//组织生活列表提醒


    /***********************消息**************************/
    String getMessage = HOST_API + "mobile/message/getPage";

    /***************************志愿服务******************************/

    String getVolIndex = HOST_API + "mobile/volIndex/getVolIndex";
    String getVolActivityPage = HOST_API + "mobile/volActivity/getVolActivityPage";
    String getServiceList = HOST_API + "mobile/miniMicroService/getServiceList";
    String getServiceRanking = HOST_API + "mobile/miniMicroService/getServiceRanking";
    String getVolActiNums = HOST_API + "mobile/miniMicroService/getVolActiNums";
    String getVolSearchCode = HOST_API + "mobile/volActivity/getVolSearchCode";
    String getServiceCode = HOST_API + "mobile/volunteer/getServiceCode";
    String saveMobileVolApply = HOST_API + "mobile/miniMicroService/saveMobileVolApply";
    String getVolLoveList = HOST_API + "mobile/volunteer/getVolLoveList";
    String getVolunteerPage = HOST_API + "mobile/volunteer/getVolunteerPage";
    String getVolunteerInfo = HOST_API + "mobile/volunteer/getVolunteerInfo";
    String approveMobileVol = HOST_API + "mobile/volunteer/approveMobileVol";
    String getVolTime = HOST_API + "mobile/miniMicroService/getVolTime";
    String editService = HOST_API + "mobile/miniMicroService/editService";
    String getBigEventPage = HOST_API + "mobile/bigEvent/getBigEventPage";
    String getMicroWish = HOST_API + "mobile/microWish/getMicroWishPage";
    String approveMicroWish = HOST_API + "mobile/microWish/approveMicroWish";
    String getWishNums = HOST_API + "mobile/miniMicroWish/getWishNums";
    String getWishList = HOST_API + "mobile/miniMicroWish/getWishList";
    String saveMicroWish = HOST_API + "mobile/miniMicroWish/saveMicroWish";
    String updateMicroWish = HOST_API + "mobile/miniMicroWish/updateMicroWish";

    /*****************************大数据台**************************/

    String getVolNums4System = HOST_API + "mobile/volIndex/getVolNums4System";
    String getBigData = HOST_API + "mobile/statics/getBigData";
    /**
     * The path segment is written "partyorgan" in lowercase, unlike "partyOrgan" in getOrgan. The
     * text is sent exactly as written.
     */
    String getTotalStatis = HOST_API + "mobile/partyorgan/statis/getTotalStatis";
    String getPartyMemberData = HOST_API + "mobile/statics/getPartyMemberData";

    /*****************************智慧党建**************************/
    String getPartyGuidePage = HOST_API + "mobile/partyGuide/getPartyGuidePage";
    String getPartyGuideObjectPage = HOST_API + "mobile/partyGuide/getPartyGuideObjectPage";
    String getPartyGuideObjectList = HOST_API + "mobile/partyGuide/getPartyGuideObjectList";
    String getPartyGuideRecordPage = HOST_API + "mobile/partyGuide/getPartyGuideRecordPage";
    String save = HOST_API + "mobile/partyGuide/save";
    /**
     * Ends with "?id=", so the caller appends the id directly. Appending 42 yields a URL ending in
     * "partyGuideDetail?id=42".
     */
    String partyGuideDetail = HOST_API + "mobile/partyGuide/partyGuideDetail?id=";

    /*****************************党员服务中心**************************/
    String getVisitBaseInfo = HOST_API + "mobile/visit/getMobileVisitBaseInfo";
    String getVisitRecordPage = HOST_API + "mobile/visit/getVisitRecordPage";
    String getPatryVisitObjects = HOST_API + "mobile/visit/getPatryVisitObjects";
    String getVisitRecordById = HOST_API + "mobile/visit/getVisitRecordById";
    String delVisitRecord = HOST_API + "mobile/visit/delVisitRecord";
    String updateVisitRecord = HOST_API + "mobile/visit/updateMobileVisitRecord";
    String getHelpRecordPage = HOST_API + "mobile/help/getHelpRecordPage";
    String getPatryHelpObjects = HOST_API + "mobile/help/getPatryHelpObjects";
    String getHelpRecordById = HOST_API + "mobile/help/getHelpRecordById";
    String delHelpRecord = HOST_API + "mobile/help/delHelpRecord";
    String updateHelpRecord = HOST_API + "mobile/help/updateHelpRecord";
    String getHelpBaseInfo = HOST_API + "mobile/help/getMobileHelpBaseInfo";


    /*****************************单位通讯录**************************/
    String getBasicInfoPage4 = HOST_API + "mobile/partyFee/getBasicInfoPage4";

    /*****************************支部生活信息**************************/
    String getOrganWarningListByType1 = HOST_API + "mobile/statics/getOrganWarningListByType/1";
    /**
     * Differs from getOrganWarningListByType1 only in its final segment, "0" instead of "1".
     */
    String getOrganWarningListByType0 = HOST_API + "mobile/statics/getOrganWarningListByType/0";
    String getRemindList = HOST_API + "mobile/statics/getRemindList";
    String getRemindCount = HOST_API + "mobile/statics/getRemindCount";
    String delRemind = HOST_API + "mobile/statics/delRemind";
    String getUnScheduleOrganLifeList = HOST_API + "mobile/statics/getUnScheduleOrganLifeList";
    String getUnScheduleOrganLifeDetail = HOST_API + "mobile/statics/getUnScheduleOrganLifeDetail";
    String sendRemind1 = HOST_API + "mobile/statics/sendRemind/1";//管理员提醒
    /**
     * Same path as sendRemind plus a "/0" segment. Its note matches the one on sendRemind, but the
     * URLs are not equal.
     */
    String sendRemind0 = HOST_API + "mobile/statics/sendRemind/0";//组织生活列表提醒
    String getOrganLifeListByType = HOST_API + "mobile/statics/getOrganLifeListByType";
    String applyDelay = HOST_API + "mobile/branchAction/applyDelay";

    /*****************************帮你一把**************************/
    String getMyAttention = HOST_API + "mobile/space/attention/getMyAttention";
    String cancelAttention = HOST_API + "mobile/space/attention/cancelAttention";
    String addAttention = HOST_API + "mobile/space/attention/addAttention";
    String getKeyWords = HOST_API + "mobile/search/keywords/getKeyWords";
    String getMycollection = HOST_API + "mobile/myCollection/getPage";
    String delMycollection = HOST_API + "mobile/myCollection/delete";
    String delEmail = HOST_API + "mobile/email/delEmail";
    String sendEmail = HOST_API + "mobile/email/save";
    String getSendPage = HOST_API + "mobile/email/getSendPage";
    String getReceivePage = HOST_API + "mobile/email/getReceivePage";
    String getEmailCount = HOST_API + "mobile/email/getCount";
    String getEmailDetail = HOST_API + "mobile/email/getEO";

    /*****************************党员公开**************************/
    String getMarkOrganList = HOST_API + "mobile/partyMap/getMarkOrganList";

    /*****************************消息盒子**************************/
    String msg = HOST_API + "mobile/space/message/getMessagePage";
    /**
     * Targets clearMessage rather than a delete-by-id path. What gets cleared is decided by the
     * request the caller sends.
     */
    String msgDel = HOST_API + "mobile/space/message/clearMessage";

    //获取学习任务的接口
    String getTaskList = HOST_API + "mobile/taskListStatis/getTaskList";
    /**
     * The query fixes limit at 5. Asking for a different count means adding a new constant or
     * building the URL elsewhere.
     */
    String getTaskRecordIndex = HOST_API + "mobile/taskRecord/getTaskRecordIndex?limit=5";

    //重要待办
    String getHandlePage = HOST_API + "mobile/taskRecord/getHandlePage";

    /*****************************党员承诺**************************/
    String promiseHome = HOST_API + "mobile/promise/getHomeData";
    String promiseDict = HOST_API + "mobile/promise/getDict";
    String promiseDetail = HOST_API + "mobile/promise/getDetail";
    /**
     * The path is saveOrUpdate4Mem, so this constant serves both creating and editing a promise,
     * whatever its name suggests.
     */
    String promiseAdd = HOST_API + "mobile/promise/saveOrUpdate4Mem";
    String promiseDelete = HOST_API + "mobile/promise/deleteItems";
    String promiseDelImpl = HOST_API + "mobile/promise/delImpl";
    /**
     * The path is updImplStatus, so the request updates a status even though the name says "Add".
     */
    String promiseExcuteAdd = HOST_API + "mobile/promise/updImplStatus";
    String promiseMyData = HOST_API + "mobile/promise/getMyData";


    /*****************************动员令**************************/
    String listActi = HOST_API + "mobile/branchAction/listActi";
    String getActiDetail = HOST_API + "mobile/branchAction/getActiDetail";
    String delActiRecord = HOST_API + "mobile/branchAction/delActiRecord";
    String saveActiRecord = HOST_API + "mobile/branchAction/saveActiRecord";
    /**
     * Listed with the branchAction endpoints, but its path is under "taskRecord", like
     * getTaskRecordIndex.
     */
    String saveTaskRecord = HOST_API + "mobile/taskRecord/save";

    /*****************************党员积分**************************/
    //党员积分首页
    String getDealStatis = HOST_API + "mobile/uc/getDealStatis";
    //保存积分
    String saveActiInstruction = HOST_API + "mobile/branchAction/saveActiInstruction";
    //编辑积分
    String saveActiRecInstruction = HOST_API + "mobile/branchAction/saveActiRecInstruction";
}
