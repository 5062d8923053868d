/*
 * Holds the client's shared settings in static fields: storage folders under external storage,
 * broadcast action names, server endpoint paths, UDP command codes and status values. Most
 * endpoint strings are built by concatenation when the class is first loaded, many of them from
 * domainUrl, so they keep the base values of that moment. InitValue copies the user id, password,
 * SIM id, UDP server settings and registration numbers from PreferencesManager into static fields,
 * then fills the module server cache. getCentralInterfaceServer and getModuleInterfaceServer work
 * out their address on first call and reuse it afterwards. A static list records which activity
 * and type pairs were marked as updated, through setUpdateStats and hasUpdate.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.base.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * 模块状态相关常量定义
     */

    public static List<String> hasUpdateModleList = new ArrayList<String>();

    /**
     * The int type is turned into its decimal string, so hasUpdate(a, 3) and hasUpdate(a, "3")
     * check the same key.
     */
    public static boolean hasUpdate(Activity activity, int type){
        return hasUpdate(activity, type+"");
    }

    public static boolean hasUpdate(Activity activity, String type){
        // The key uses the runtime class of the activity, so two instances of the same activity
        // class share one mark per type. Anonymous or local classes have no canonical name, and
        // their key then starts with "null".
        return hasUpdateModleList.contains(activity.getClass().getCanonicalName()+"_"+type);
    }

    public static void setUpdateStats(Activity activity, int type){
        // Converts the int to a string the same way hasUpdate does, so marks set through either
        // overload are found by both.
        setUpdateStats(activity, type+"");
    }

    public static void setUpdateStats(Activity activity, String type){
        // The contains check keeps each key in the list at most once, however often the same
        // activity and type are marked.
        if(!hasUpdateModleList.contains(activity.getClass().getCanonicalName()+"_"+type)){
            hasUpdateModleList.add(activity.getClass().getCanonicalName()+"_"+type);
        }
    }

    /**
     * 广播是否打开客户端
     */
    public static final String BROADCAST_OPEN_CLIENT = "com.evdazo.tt.ec600396.android.braodcast_action_open_client";


    /**
     * 文件夹相关常量定义
     */
    public static String SDCARD = Environment.getExternalStorageDirectory().toString();
    /**
     * SDCARD is read from Environment once, when the class loads, and these final paths are built
     * from it at that moment. Assigning SDCARD later does not change TT_ROOT or any folder derived
     * from it. Every folder string ends with File.separator, so callers append file names
     * directly.
     */
    public static final String TT_ROOT = SDCARD + File.separator + "F3" + File.separator + "ec600396v25" + File.separator;
    public static final String TT_STORE = TT_ROOT + "store" + File.separator;
    public static final String TT_CRASH = TT_ROOT + "crash" + File.separator;
    public static final String TT_TEMP = TT_ROOT + "temp" + File.separator;

    /**
     * Sits directly under external storage, beside the root folder rather than inside it. YY_ROOT
     * below is built from the same pieces and gives the same string.
     */
    public static final String TT_DOWNLOAD_ROOT =  SDCARD + File.separator + "F3Download" + File.separator;
    public static final String TT_COMPANY_APP_FOLDER = TT_ROOT + "com_app" + File.separator;
    public static final String TT_HELP_FOLDER = TT_ROOT + "help" + File.separator;
    public static final String TT_IMG_CACHE_FOLDE = TT_ROOT + "Cache"+File.separator;
    /**
     * Nested one level deeper than the others: root, then store, then LocalCache.
     */
    public static final String TT_LOCAL_CACHE = TT_STORE + "LocalCache"+File.separator;

    public static final String NEW_VIDEO = TT_ROOT + "new_video" + File.separator;
    public static final String NEW_VOICE = TT_ROOT + "new_voice" + File.separator;
    public static final String NEW_PIC = TT_ROOT + "new_pic" + File.separator;
    public static final String TT_MUSIC = TT_ROOT + "music" + File.separator;

    /**
     * 接口相关
     */

    public static final String SNSB_SERVER_PORT = "80";



    public static final String TT_DOWNLOADTHREADNAME = "download_ttmessage_thread";

    public static final int TT_CHECK_RECEIVE_MESSAGE_INTERVAL = 150;



    public static final String TT_BROADCAST_ACTION_RECEIVENMS = "com.evdazo.tt.ec600396.android.braodcast_action_receive_msg";
    public static final String TT_BROADCAST_ACTION_SEND_MSG_DONE = "com.evdazo.tt.ec600396.android.braodcast_action_send_msg_done";
    public static final String TT_BROADCAST_ACTION_SEND_MSG_FAIL = "com.evdazo.tt.ec600396.android.braodcast_action_send_msg_fail";

    // UDP 定义
    public static final String UDP_BROADCAST_ACTION_RECEIVENMS = "com.evdazo.tt.ec600396.udp_braodcast_action_receivenms";
    public static final String UDP_BROADCAST_ACTION_BIND = "com.evdazo.tt.ec600396.udp_braodcast_action_bind";
    public static final String UDP_BROADCAST_ACTION_BIND_RESP = "com.evdazo.tt.ec600396.udp_braodcast_action_bind_resp";

    public static final String UDP_BROADCAST_ACTION_ACTIVE_ESP = "com.evdazo.tt.ec600396.udp_braodcast_action_active_resp";
    public static final int TT_UDPMSG_FORMAT_MESGRES = 2;
    public static final int TT_UDPMSG_FORMAT_IPPUSH = 3;

    public static final int TT_UDP_LOGIN_INTERVAL = 20;
    public static final int TT_UDP_DETECT_INNERVAL = 30;
    public static final int TT_UDP_DELAYTIME = 10;

    public static final int IPPUSH_FLAG_OPEN = 1;
    public static final int IPPUSH_FLAG_CLOSE = 0;



    // ------------------------------------------------------- UDP 协议常量
    public static final String TT_CACHE_FOLDE_RNAME = "LocalCache";

    /**
     * Request command codes sent over UDP.
     */
    public static final int TT_UDPCOMMAND_BIND = 0x0001;
    public static final int TT_UDPCOMMAND_UNBIND = 0x0002;
    public static final int TT_UDPCOMMAND_RECEIVE_MSG = 0x0003;
    public static final int TT_UDPCOMMAND_ACTIVE = 0x0005;

    /**
     * Each response code is its request code with the top bit set, for example 0x0001 becomes
     * 0x80000001. Because Java ints are signed, every response code is a negative number
     * (0x80000001 is -2147483647), so compare them with equality, not with greater or less than.
     */
    public static final int TT_UDPCOMMAND_BIND_RESP = 0x80000001;
    public static final int TT_UDPCOMMAND_UNBIND_RESP = 0x80000002;
    public static final int TT_UDPCOMMAND_RECEIVE_MSG_RESP = 0x80000003;
    public static final int TT_UDPCOMMAND_ACTIVE_RESP = 0x80000005;

    public static final int TT_GET_MESSAGE_NOTIFY_DAYSPAN = 3;
    public static final int TT_GET_MESSAGE_NOTIFY_INTERVAL = 60;

    //测试用常量
    public static final int TEST_CODE_SEND_DISTANCE = 180;

    public static final String BROADCAST_ASYNC_USER_SUCCESS = "com.evdazo.tt.ec600396.ASYNC_USER_SUCCESS";


    public static final String BROADCAST_RECEIVED_NEW_MESSAGE = "com.evdazo.tt.ec600396.android.braodcast_action_received_new_message";

    //导航广播
    public static final String BROADCAST_TAB_CHANGE = "com.ddo.pet.BROADCAST_TAB_CHANGE";




    public static final String BROADCAST_GET_MSGTYPE_SUCCESS = "com.evdazo.tt.ec600396broadcast_get_msgtype_success";
    public static final String BROADCAST_REFRESH_NOFIGY = "com.evdazo.tt.ec600396.broadcast_refresh_nofigy";
    public static final String BROADCAST_REFRESH_COMPANYAPP_LIST = "com.evdazo.tt.ec600396.REFRESH_COMPANYAPP_LIST";
    public static final String BROADCAST_REFRESH_INBOX_LIST = "com.evdazo.tt.ec600396.REFRESH_INBOX_LIST";
    public static final String BROADCAST_REFRESH_INBOX_LIST_BYUSER = "com.evdazo.tt.ec600396.refresh_inbox_list_byuser";
    public static final String BROADCAST_REFRESH_SETTING_LIST = "com.evdazo.tt.ec600396.REFRESH_SETTING_LIST";
    public static final String BROADCAST_REFRESH_OUTBOX_LIST = "com.evdazo.tt.ec600396.REFRESH_OUTBOX_LIST";
    public static final String BROADCAST_REFRESH_INBOX_PROGRESS = "com.evdazo.tt.ec600396.REFRESH_INBOX_PROGRESS";
    public static final String BROADCAST_SETTING_CHANGED = "com.evdazo.tt.ec600396.BROADCAST_SETTING_CHANGED";
    public static final String BROADCAST_CREATED_ACTIVITY = "com.evdazo.tt.ec600396.BROADCAST_CREATED_ACTIVITY";
    public static final String BROADCAST_ASYNC_SERVERINFO_SUCCESS = "com.evdazo.tt.ec600396.broadcast_async_serverinfo_success";
    public static final String BROADCAST_CHAT_ADD_SUCCESS = "BROADCAST_CHAT_ADD_SUCCESS";

    public static final String BROADCAST_APPWIDGET_DOWNWARD = "com.evdazo.tt.ec600396.android.service.DownwardService";
    public static final String BROADCAST_APPWIDGET_UPWARD = "com.evdazo.tt.ec600396.android.service.UpwardService";

    public static final String METHOD_GETCIRCLES = "GetCircles";
    public static final String METHOD_GETCMTSBYMID = "GetCmtsByMID";
    public static final String METHOD_GETCONTACTS = "GetUsersByCID";
    public static final String METHOD_GETMESSAGES = "GetMessages";
    public static final String METHOD_GETUSERBYID = "GetUserByUID";
    public static final String METHOD_SENDMESSAGE = "SendMessage";
    public static final String METHOD_SENDVERIFYCODE = "SendVerifyCode";
    public static final String METHOD_UPDATEUSERBYUID = "UpdateUserByUID";
    public static final String METHOD_USERREGCLIENT = "UserRegClient";



    public static final String CSA_GET_LEAVE_MESSAGE = "getmessage";
    public static final String CSA_NOTIFY_TRANS = "NotifyTrans";
    public static final String CSA_GET_CUSTOM_SERVICE = "getcustomerservice";
    public static final String CSA_SEND_MESSAGE = "sendmessage";
    public static final String CSA_UPLOAD_File = "uploadfile";

    public static final String CSA_PUSH_MESSAGE = "pushmessage";

    /**
     * Only paramType[0] is used, and it is required: calling with no extra argument throws
     * ArrayIndexOutOfBoundsException. domainUrl is read at call time, not at load time. Example:
     * with domainUrl "S/", GetCsaUrl(CSA_SEND_MESSAGE, 7) returns
     * "S/Csa/sendmessage?ModuleType=7".
     */
    public static String GetCsaUrl(String function, Object... paramType){
        return domainUrl+"Csa/"+function+"?ModuleType="+paramType[0];
    }


    /**
     * Always ends with "/". It is taken from ClientConfig.ModuleServer directly, not from
     * getModuleInterfaceServer, so a server stored in preferences does not reach this value or any
     * path built from it.
     */
    public static String domainUrl = ClientConfig.ModuleServer+"/";

    /**
     * These three stay empty until InitValue copies them from preferences.
     */
    public static String userId = "";

    public static String password = "";

    public static String imei = "";

    /**
     * Cache for getModuleInterfaceServer. While it is null or empty, the next call resolves the
     * address again.
     */
    public static String MODULE_INTERFACE_SERVER = "";

    /**
     * Cache for getCentralInterfaceServer, with the same rule as MODULE_INTERFACE_SERVER.
     */
    public static String MAIN_INTERFACE_SERVER = "";




    /**
     * Resolves the address only while the cache is null or empty, then returns the stored value on
     * every later call. To pick up a changed preference, the field must be cleared first.
     */
    public static String getCentralInterfaceServer(Context context){
        if(StringUtil.isNullOrEmpty(MAIN_INTERFACE_SERVER))
        {

            PreferencesManager tempPreferencesManager = new PreferencesManager(context);
            // A non-empty stored server wins over the built-in default
            // ClientConfig.Global_ServerDomain.
            if (!tempPreferencesManager.getCentralServer().equalsIgnoreCase(""))
            {
                MAIN_INTERFACE_SERVER = tempPreferencesManager.getCentralServer();
                if(!MAIN_INTERFACE_SERVER.contains("http")){
                    MAIN_INTERFACE_SERVER = "http://"+MAIN_INTERFACE_SERVER;
                }

            }
            else
            {
                MAIN_INTERFACE_SERVER = ClientConfig.Global_ServerDomain;
            }

        }
        return MAIN_INTERFACE_SERVER;
    }

    /**
     * The first four folders begin and end with a slash. The last three only end with one, which
     * fits bases that already end in "/" such as domainUrl.
     */
    static final String SENDA_INTERFACE_FOLDER = "/SendA/";
    static final String COVERA_INTERFACE_FOLDER = "/Covera/";
    static final String PUSHA_INTERFACE_FOLDER = "/PushA/";
    static final String PUSHB_INTERFACE_FOLDER = "/PushB/";
    static final String SHELLD_INTERFACE_FOLDER = "shelld/";
    static final String CSA_INTERFACE_FOLDER = "Csa/";
    static final String SHELLB_INTERFACE_FOLDER = "shellb/";

    /**
     * Until this runs, the credential fields are empty and the UDP and registration fields keep
     * their declared defaults.
     */
    static public void InitValue(Context context)
    {
        PreferencesManager tempPreferencesManager = new PreferencesManager(context);
        userId = tempPreferencesManager.getUserId("");
        password = tempPreferencesManager.getUserPassword("");
        imei = tempPreferencesManager.getSIMId("");



        // The UDP server is replaced only when the stored value is non-empty, so an empty
        // preference keeps the previous value.
        if (!tempPreferencesManager.getUDPMainServer().equalsIgnoreCase(""))
        {
            TT_UDP_SERVER = tempPreferencesManager.getUDPMainServer();
        }
        // The port is replaced only when the stored port is positive. Zero or a negative value
        // keeps the current port, 8080 unless changed.
        if (tempPreferencesManager.getUDPMainServerPort()>0)
        {
            TT_UDP_PORT = tempPreferencesManager.getUDPMainServerPort();
        }

        // Each of the three registration numbers is overwritten only when the stored UDP main
        // server is non-empty. The number's own stored value is not checked, so whatever it holds
        // replaces the default.
        if (!tempPreferencesManager.getUDPMainServer().equalsIgnoreCase(""))
        {
            REGIST_SEND_MESSAGE_PHONENUM_CMCC = tempPreferencesManager.getRegToicpCMCC();
        }
        if (!tempPreferencesManager.getUDPMainServer().equalsIgnoreCase(""))
        {
            REGIST_SEND_MESSAGE_PHONENUM_UNICOM = tempPreferencesManager.getRegToicpUNICOM();
        }
        if (!tempPreferencesManager.getUDPMainServer().equalsIgnoreCase(""))
        {
            REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = tempPreferencesManager.getRegToicpTELECOM();
        }
        // Warms the module server cache. The return value is ignored, because the method stores
        // its result in MODULE_INTERFACE_SERVER.
        getModuleInterfaceServer(context);
    }

    /**
     * Same lazy resolution as getCentralInterfaceServer, but reads the HTTP main server preference
     * and falls back to ClientConfig.ModuleServer. Unlike domainUrl, this result gets no trailing
     * "/".
     */
    public static String getModuleInterfaceServer(Context context) {


        if (StringUtil.isNullOrEmpty(MODULE_INTERFACE_SERVER))
        {
            PreferencesManager tempPreferencesManager = new PreferencesManager(context);
            if (!tempPreferencesManager.getHttpMainServer().equalsIgnoreCase(""))
            {
                MODULE_INTERFACE_SERVER = tempPreferencesManager.getHttpMainServer();
                if(!MODULE_INTERFACE_SERVER.contains("http")){
                    MODULE_INTERFACE_SERVER = "http://"+MODULE_INTERFACE_SERVER;
                }
            }
            else
            {
                MODULE_INTERFACE_SERVER = ClientConfig.ModuleServer;
            }
        }
        return MODULE_INTERFACE_SERVER;
    }

    /**
     * Not final, but the INTERFACE_* strings below are joined to it once, when the class loads.
     * Assigning it later changes none of them.
     */
    public static String MAIN_INTERFACE_FOLDER = "/FrameworkA";
    public static String INTERFACE_GET_CLIENTPARAM = MAIN_INTERFACE_FOLDER+"/GetECMobileClientParams";
    public static String INTERFACE_ASYNC_USER = MAIN_INTERFACE_FOLDER+"/RegistMobileClient";
    public static String INTERFACE_GET_REG_VERIFICATIONCODE = MAIN_INTERFACE_FOLDER+"/GetRegVerificationCode";
    public static String INTERFACE_SSUBMITADVICETOECECC = MAIN_INTERFACE_FOLDER+"/SubmitAdviceToECECC";
    public static String INTERFACE_CHECKVERSION = MAIN_INTERFACE_FOLDER+"/CheckClientVersion";
    public static String INTERFACE_SUBMITSYSTEMLOG = MAIN_INTERFACE_FOLDER+"/SubmitSystemLog";

    /**
     * Empty until InitValue finds a non-empty stored UDP server.
     */
    public static String TT_UDP_SERVER = "";
    /**
     * Default port, kept unless InitValue finds a positive stored port.
     */
    public static int TT_UDP_PORT = 8080;

    public static String INTERFACE_RECEIVENMS =PUSHA_INTERFACE_FOLDER+ "ReceiveNMSContent";
    public static String INTERFACE_ReceiveNMS_XMLINFO =PUSHA_INTERFACE_FOLDER+ "ReceiveNMS";
    /**
     * Ends with the query key "fileid=", so the caller appends the file id.
     * PUSHB_INTERFACE_GETFILE works the same way.
     */
    public static String INTERFACE_GETFILE =PUSHA_INTERFACE_FOLDER+ "File?fileid=";
    public static String INTERFACE_UPLOADUSERLOG = PUSHA_INTERFACE_FOLDER + "SubmitUserLog";
    public static String INTERFACE_GETMSGNOTIFY = PUSHA_INTERFACE_FOLDER + "SearchNMSPushs";
    public static String INTERFACE_ASYNC_MSGTYPE = PUSHA_INTERFACE_FOLDER + "SyncMsgType";
    public static String INTERFACE_ASYNC_COMAPP = PUSHA_INTERFACE_FOLDER + "SyncCompanyApp";
    public static String INTERFACE_GET_MSGTYPE = PUSHA_INTERFACE_FOLDER + "GetMsgTypeInfo";
    public static String INTERFACE_SET_MSGTYPE = PUSHA_INTERFACE_FOLDER + "MsgTypeSet";

    public static String INTERFACE_GET_UPLOADFILE_INFO = SENDA_INTERFACE_FOLDER + "GetUploadFileInfo";
    public static String INTERFACE_UPLOADFILE_BREAKPOINT = SENDA_INTERFACE_FOLDER + "UploadFileBreakPoint";
    public static String INTERFACE_SENDF3 = SENDA_INTERFACE_FOLDER + "SendF3";

    /**
     * Declared defaults that InitValue may replace, under the condition described there.
     */
    public static String REGIST_SEND_MESSAGE_PHONENUM_CMCC = "106500000000000000"; //移动服务号码
    public static String REGIST_SEND_MESSAGE_PHONENUM_UNICOM = "106900000000";  //联通服务号码
    public static String REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = "106900000000";  //电信服务号码

    public static String COVERA_INTERFACE_GETCOVERMESSAGE = COVERA_INTERFACE_FOLDER + "GetCoverMessage";




    /**
     * The same endpoint names as the PUSHA group above, placed under the PushB folder, so the two
     * groups differ only in their folder.
     */
    public static String PUSHB_INTERFACE_RECEIVENMS = PUSHB_INTERFACE_FOLDER+ "ReceiveNMSContent";
    public static String PUSHB_INTERFACE_ReceiveNMS_XMLINFO = PUSHB_INTERFACE_FOLDER + "ReceiveNMS";
    public static String PUSHB_INTERFACE_GETFILE = PUSHB_INTERFACE_FOLDER + "File?fileid=";
    public static String PUSHB_INTERFACE_UPLOADUSERLOG = PUSHB_INTERFACE_FOLDER + "SubmitUserLog";
    public static String PUSHB_INTERFACE_GETMSGNOTIFY = PUSHB_INTERFACE_FOLDER + "SearchNMSPushs";
    public static String PUSHB_INTERFACE_ASYNC_MSGTYPE = PUSHB_INTERFACE_FOLDER + "SyncMsgType";
    public static String PUSHB_INTERFACE_ASYNC_COMAPP = PUSHB_INTERFACE_FOLDER + "SyncCompanyApp";
    public static String PUSHB_INTERFACE_GET_MSGTYPE = PUSHB_INTERFACE_FOLDER + "GetMsgTypeInfo";
    public static String PUSHB_INTERFACE_SET_MSGTYPE = PUSHB_INTERFACE_FOLDER + "MsgTypeSet";

    public static String PUSHB_INTERFACE_SyncPushNotification = PUSHB_INTERFACE_FOLDER + "SyncPushNotification";
    public static String PUSHB_INTERFACE_GetECParams = PUSHB_INTERFACE_FOLDER +"GetECParams";


    public static final String BROADCAST_PUSHB_ACTION_RECEIVENMS = "com.evdazo.tt.ec600396.android.braodcast_pushb_action_receive_msg";
    public static final String BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE = "com.evdazo.tt.ec600396.android.braodcast_pushb_action_received_new_message";

    public static final String BROADCAST_PUSHB_REFRESH_INBOX_LIST = "com.evdazo.tt.ec600396.pushb.refresh_inbox_list";
    public static final String BROADCAST_PUSHB_REFRESH_INBOX_LIST_BYUSER = "com.evdazo.tt.ec600396.pushb.refresh_inbox_list_byuser";
    public static final String BROADCAST_PUSHB_REFRESH_INBOX_PROGRESS = "com.evdazo.tt.ec600396.pushb.refresh_inbox_progress";
    public static final String BROADCAST_PUSHB_GET_MSGTYPE_SUCCESS = "com.evdazo.tt.ec600396.pushb.broadcast_get_msgtype_success";
    public static final String BROADCAST_PUSHB_REFRESH_NOFIGY = "com.evdazo.tt.ec600396.pushb.broadcast_refresh_nofigy";
    public static final String BROADCAST_PUSHB_REFRESH_ICON = "com.evdazo.tt.ec600396.pushb.broadcast_refresh_icon";

    /**
     * Message states. Outgoing states run from 10 to 45 and incoming states from 50 to 90.
     */
    public static final int MSG_STATUS_WRITING = 10;
    public static final int MSG_STATUS_SENDING = 20;
    public static final int MSG_STATUS_SEND_DONE = 30;

    public static final int MSG_STATUS_SEND_ARRIVED = 35;

    /**
     * READED (45) is numerically above SEND_FAIL (40), so a range test such as status >=
     * MSG_STATUS_SEND_FAIL also matches read messages. Test these states with equality.
     */
    public static final int MSG_STATUS_SEND_READED =45;



    public static final int MSG_STATUS_SEND_FAIL = 40;
    public static final int MSG_STATUS_DOWNLOADING = 50;
    public static final int MSG_STATUS_DOWNLOAD_FAIL = 60;
    public static final int MSG_STATUS_DOWNLOAD_DONE_ERROR = 70;
    public static final int MSG_STATUS_DOWNLOAD_DONE = 80;
    public static final int MSG_STATUS_READED = 90;


    /**
     * Registration states. Success is 9 rather than the next number after VIRTUAL, so code cannot
     * assume these values are consecutive.
     */
    public static final int REGISTER_STATUS_VIRTUAL = 1;
    public static final int REGISTER_STATUS_INVALID = 0;
    public static final int REGISTER_STATUS_SUCCESS = 9;

    public static final int MADE_NEW_EDIT= 1;
    public static final int COMMON_MEG_EDIT = 0;
    /**
     * Package type values written as hex, following the comments beside them.
     */
    public static final int PACKAGETYPE_WITH_PICTURE = 0x02; //带图片的短信;
    public static final int PACKAGETYPE_WITHOUT_PICTURE = 0x05; // 不带图片的短信;

    public static final int REGISTER_TYPE_FORCE = 1;
    public static final int REGISTER_TYPE_ADVICE = 2;
    public static final int REGISTER_TYPE_VIRTUAL = 3;

    public static final int SETTING_ITEM_RECOMMEND = 10;
    public static final int SETTING_ITEM_SUGGEST = 20;
    public static final int SETTING_ITEM_UPDATE = 30;
    public static final int SETTING_ITEM_HELP = 40;
    public static final int SETTING_ITEM_ABOUT = 50;

    public static final int DELETE_MSG_HOW_RECORDS = 100;
    public static final int DELETE_MSG_HOW_DATE = 15;

    public static final int COMPANY_APP_STATUS_NO_GET = 0;
    public static final int COMPANY_APP_STATUS_GOT = 10;

    public static final String COMMAND_UPLOAD_ERROR_LOG = "CMD_UPLOAD_SYSTEM_LOG";

    public static final int MSGTYPE_STATUS_OPEN  = 0;
    public static final int MSGTYPE_STATUS_BLOCK = 1;
    public static final int MSGTYPE_STATUS_DELETE = 2;

    public static final int LIST_VIEW_TYPE_ICON = 1;
    public static final int LIST_VIEW_TYPE_LIST = 0;

    public static final int COMPANYTYPE_ALL = 0;
    public static final int COMPANYTYPE_COMPANY  = 1;
    public static final int COMPANYTYPE_PERSONAL = 2;

    public  static final String NativeTypeWeibo = "1";

// -------------------------------------------------------F3添加常量变量开始
    public  static final String YY_ROOT =  SDCARD + File.separator + "F3Download" + File.separator;

    /**
     * Subfolders of YY_ROOT, each ending with File.separator.
     */
    public  static final String YY_FILE =  YY_ROOT + "file" + File.separator;
    public  static final String YY_PICTURE =  YY_ROOT + "picture" + File.separator;

    /**
     * Together with NEW_EDIT_FILE_TYPE_PIC, VOICE and ATTA below, this forms the attachment type
     * set 1 to 4, with video at 3.
     */
    public static final int NEW_EDIT_FILE_TYPE_VIDEO = 3;

    /**
     * Editing modes 0 to 4. NEW is 0, the same value as COMMON_MEG_EDIT above.
     */
    public  static final int MSG_EDIT_TYPE_NEW=0;
    public  static final int MSG_EDIT_TYPE_DRAFT=1;
    public  static final int MSG_EDIT_TYPE_REPLY=2;
    public  static final int MSG_EDIT_TYPE_VIEW=3;
    public static final int MSG_EDIT_TYPE_FORWARD=4;

    public static final int NEW_EDIT_FILE_TYPE_PIC=1;
    public static final int NEW_EDIT_FILE_TYPE_VOICE=2;

    public static final int NEW_EDIT_FILE_TYPE_ATTA=4;

    /**
     * A nested class initializes on first use, so these paths read domainUrl only when getNewsB is
     * first touched, not when Constants loads. A change to domainUrl made before that first use is
     * therefore picked up here but not by the top-level final paths.
     */
    public static class getNewsB{
        public static final String module_newsb_INTERFACE_SERVER = domainUrl+"newsb/";
        public static final String GET_NEWSB_CATAGORY_PATH = module_newsb_INTERFACE_SERVER+"GetCatagory";
        public static final String GET_NEWSB_CAROUSEL_PATH = module_newsb_INTERFACE_SERVER+"GetCarousel";
        public static final String GET_NEWSB_LIST_PATH = module_newsb_INTERFACE_SERVER+"GetNewsListByPage";
        public static final String GET_NEWSB_CONTENT_PATH = module_newsb_INTERFACE_SERVER+"GetNewsContent";

    }

    /**
     * Built when Constants loads, so it keeps the domainUrl value of that moment, for example
     * "S/newsa/GetCatagory" when domainUrl is "S/".
     */
    public  static final String MODULE_NEWS_INTERFACE_SERVER = domainUrl+"newsa/";
    public  static final String GET_NEWS_CATAGORY_PATH = MODULE_NEWS_INTERFACE_SERVER+"GetCatagory";
    public  static final String GET_NEWS_LIST_PATH = MODULE_NEWS_INTERFACE_SERVER+"GetNewsList";
    public  static final String GET_NEWS_GetNewsContent_PATH = MODULE_NEWS_INTERFACE_SERVER+"GetNewsContent";
    public  static final String GET_NEWS_GetFile_PATH = MODULE_NEWS_INTERFACE_SERVER+"GetFile";

    public static final String SNSB_SERVER_DOMAIN = domainUrl +  "SNSa/api/";
    /**
     * The ECID query parameter is fixed in the string. Any further parameters must start with "&".
     */
    public static final String INTERFACE_UPLOAD = SNSB_SERVER_DOMAIN +  "UploadFile?ECID=600396";


    public  static final String SHELLB_GET_GETSHELLD = domainUrl+"shellb/getshellad";
    public  static final String SHELLD_GET_GETSHELLD = domainUrl+"shelld/getshellad";


    public static String VIDEOB_FIRST_PATH = domainUrl + "VideoB/";
    public static String INTERFACE_VIDEOB_GET_LIVE_LIST = VIDEOB_FIRST_PATH + "GetVideoList";
    public static String INTERFACE_VIDEOB_ADD_PLAYNUM = VIDEOB_FIRST_PATH + "SetVideoAction";

    public static final String ECA_INTERFACE_PATH = domainUrl+"ecomA/";
    public static final String GET_ECA_CATAGORY_PATH = ECA_INTERFACE_PATH+"GetCategory";
    public static final String GET_ECA_Carousel_PATH = ECA_INTERFACE_PATH+"GetCarousel";
    public static final String GET_ECA_LIST_PATH = ECA_INTERFACE_PATH+"GetProductList";
    public static final String GET_ECA_DETAIL_PATH = ECA_INTERFACE_PATH+"GetProductDetail";
    public static final String GET_ECA_FILE_PATH = ECA_INTERFACE_PATH+"GetFile";
    /**
     * Paths ending in "ModuleType=", "orderid=" or "ecid=" expect the caller to append the value
     * directly.
     */
    public static final String GET_ECA_COLLECT_PATH = ECA_INTERFACE_PATH+"ManageFavorites?ModuleType=";
    public static final String GET_ECA_COLLECT_PRODUCT_PATH = ECA_INTERFACE_PATH+"GetFavorites";
    public static final String GET_ECA_ORDER_LIST_PATH = ECA_INTERFACE_PATH+"GetOrderList";
    public static final String REPORT_FALSE_PRODUCT_PATH = ECA_INTERFACE_PATH+"AddComplaints?ModuleType=";
    public static final String GET_ECA_ORDER_NO_PATH = ECA_INTERFACE_PATH+"AddOrder?ModuleType=";
    /**
     * Ends in "orderid=", so the order id is appended directly. The path sits under the alipay
     * segment of ECA_INTERFACE_PATH.
     */
    public static final String SUBMIT_ORDER_PATH = ECA_INTERFACE_PATH+"alipay/Trade?orderid=";
    public static final String GET_ORDER_DETAIL_PATH = ECA_INTERFACE_PATH+"GetOrderDetail";

    public static final String ARTICLEC_GET_MESSAGE_LIST = domainUrl + "ArticleC/GetMessageList";


    public static String WEIBOA_INTERFACE_GET_WEIBOLIST = domainUrl + "WeiboA/Home/GetWeiboList";




    public static final String ARTICLED_GET_CONTENT = domainUrl + "ArticleD/GetSingleMessage";
    public static final String SHELLC_GET_CONTENT = domainUrl + "ShellC/GetShellAD";
    /**
     * The caller appends the ecid value after "?ecid=".
     */
    public static final String LBSA_INTERFACE_GETMAP = domainUrl + "lbsawap/list.htm?ecid=";
    public static final String SHAKEA_GET_CONTENT = domainUrl + "ShakeA/GetMessageContent";
    public static final String SHAKEA_GET_MESSAGE = domainUrl + "ShakeA/GetShakeMessage";
    /**
     * Ends in "?msgid=", so the message id is appended directly.
     */
    public static final String TDCODEA_GET_MESSAGE = domainUrl + "TDCodeA/GetSingleMessage?msgid=";


    /**
     * Like getNewsB, these paths read domainUrl when this nested class is first used, not when
     * Constants loads.
     */
    public static class getPicA{
        public static final String module_pica_INTERFACE_SERVER = domainUrl+"pica/";
        public static final String GET_PICA_CATAGORY_PATH = module_pica_INTERFACE_SERVER+"GetCategory";
        public static final String GET_PICA_LIST_PATH = module_pica_INTERFACE_SERVER+"GetList";
        public static final String GET_PICA_DETAIL_PATH = module_pica_INTERFACE_SERVER+"GetDetailList";
        public static final String GET_PICA_ADDCOUNT_PATH = module_pica_INTERFACE_SERVER+"AddCount";


    }



    // -------------------------------------------------------F3添加常量变量结束



}
