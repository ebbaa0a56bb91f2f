/*
 * Groups the app's fixed strings into nested holders: configuration ids and keys, relative server
 * endpoint paths, SMS template codes, local cache keys, event tags, ad slot ids and uni-app page
 * paths. Each holder keeps its values as const vals in a companion object, so callers read them as
 * Constants.Api.MEMBER_LOGIN and so on without creating any instance. Because const vals are
 * inlined as literals wherever they are used, nothing here holds runtime state and no call order
 * is needed.
 */
package com.aldatra.jingzhou.citycard

/**
 * Serves only as a namespace; neither this class nor its nested classes declare instance members,
 * so creating an instance gives a caller nothing.
 */
class Constants {
    class Base {
        /**
         * Each value is a compile-time constant copied into every place that reads it, so a
         * changed value only takes effect in code that is rebuilt.
         */
        companion object {
            const val AliAppID="" //阿里appId 支付宝
            const val WXAPPID = "" // 微信appId
            const val QR_INSTID = "" // 二维码仿真系统机构号
            const val INSTID = "" // 二维码仿真系统机构号
            const val JOININSTID = "" // 二维码仿真系统渠道机构号
            const val MCHNTID = "" // 二维码仿真系统商户号
            const val HotLine = "" //  热线电话
            const val UserProtocalUrl = "" //  用户协议url
            const val PrivacyUrl = "" //  隐私政策url
            const val ShareUrl = "" //  分享页面url
            const val PERSON_INFO_COLLECT = "" //  个人信息收集清单
            const val SERVER_DG_KEY = "12345612345678901234561234567890" // 地高秘钥
            const val SERVER_PRIVATE_KEY = "" // 用户RSA秘钥
            const val UMENG_KEY = "" //友盟key
            const val BUS_LINES = "" // 历史线路数据
            /**
             * Kept as a String so the leading zero survives: "05" is sent as two characters, while
             * a numeric 5 would lose the zero.
             */
            const val CHNLID = "05" // 渠道号
            const val Wzjy_Wxmp_baseId = "" //App 微信关联小程序原始Id
        }
    }

    /**
     * Holds endpoint paths with no host or scheme, so each must be joined to a base address before
     * use. The first segment (appops, member, code, account or msgpush) groups the paths by
     * service, and every path ends in the segment "V1".
     */
    class Api{
        companion object {
            /**
             * VERSION is separate from the "V1" segment written into each path below; changing it
             * does not alter any path.
             */
            const val VERSION = "" //版本
            //banner图
            const val QUERY_BANNER = "appops/page/getbanner/V1"
            //广播
            const val QUERY_BROADCAST = "appops/page/getbroadcast/V1"
            //推荐位
            const val QUERY_HOME_BUTTON = "appops/apply/getbutton/V1"
            //推荐位
            const val QUERY_HEADER_BUTTON = "appops/page/getheader/V1"
            //活动
            const val QUERY_HOME_RECOMMEND = "appops/page/getrecommend/V1"
            // 查询解疑
            const val USER_QUESTION_QUERY = "appops/userQuestion/query/V1"
            // 网点查询气泡
            const val APPOPS_APP_SEARCH = "appops/search/getsearch/V1"
            // 查询搜试
            const val APPOPS_SEARCH_BTNS = "appops/search/getButton/V1"
            //获取消息红点数
            const val MESSAGE_READNUM = "appops/message/readnum/V1"
            //查询限频广告
            const val LIMIT_SHOW_AD = "appops/appopsPageAdvUser/queryAdv/V1"
            //广告上报
            const val APPOPS_ADVERTISE_EVENT = "appops/advertise/reqEvent/V1"
            //广告查询
            const val APPOPS_ADVERTISE_QUERY = "appops/advertise/query/V1"
            //网点
            const val NET_NETWORK_AREA = "appops/appopsServiceNetwork/getAreaInfo/V1"
            //客服业务网点
            const val NET_SERVICE = "appops/appopsServiceNetwork/queryNetwork/V1"
            //openApp实名认证查询
            const val MEMBER_QUERY_MEMBER = "member/query/member/V1"
            //查询App缓存数据
            const val APP_SYSTEM_SERVICE = "appops/app/cacheClean/V1"
            //生活号新闻类型查询
            const val LIFE_QUERY_NEWSTYPE = "appops/appopsPageNews/queryType/V1"
            //生活号新闻
            const val LIFE_QUERY_NEWS = "appops/appopsPageNews/queryNews/V1"
            //默认拉起农行账户二维码
            const val CODE_QUERY_QRCODE = "code/qrcode/get/V1"
            //html静态页面详情
            const val LIFE_NEWS_HTML = "appops/html/query/V1"
            //农行签约
            const val CODE_QRCODE_SIGN = "code/signpay/bind/V1"
            //查账户余额
            const val CODE_ACCOUNT_BALANCE = "code/query/queryBalance/V1"
            //查询签约状态
            const val CODE_SIGN_STATUS = "code/signpay/thirdInfo/V1"
            // 新版本
            const val GET_NEW_VERSION = "appops/app/getnewversion/V1"

            //登录请求验证码
            const val MEMBER_GET_AUTH_CODE = "msgpush/sms/getVerifyCode/V1"
            //登录
            const val MEMBER_LOGIN = "member/member/loginoropen/V1"
            //修改密码
            const val MEMBER_PASS_CHANGE = "member/loginpassword/modify/V1"
            //重置密码
            const val MEMBER_PASS_RESET = "member/loginpassword/reset/V1"
            //账户信息查询
            const val ACCOUNT_INFO_QUERY = "account/query/accountinfo/V1"

            //获取授权码
            const val MEMBER_AUTHACCESS_AUTHCODE = "member/authaccess/authcode/get/V1"
            //查询会员三方平台账户信息
            const val MEMBER_QUERY_THIRD_PLTACC = "member/query/getthirdpltacc/V1"
            //WX账号登录
            const val MEMBER_QUERY_THIRD_ACC = "member/member/queryThirdAcc/V1"
            //绑定手机号
            const val MEMBER_GET_OTP = "member/query/getotp/V1"
            //获取设备token
            const val MEMBER_GET_DEVICE_TOKEN = "/member/member/getDeviceToken/V1"
            //查询用户信息
            const val MEMBER_QUERY_SERVICE = "member/query/memberservice/V1"
            //账户注销（即会员注销）
            const val MEMBER_CANCEL_ACCOUNT = "member/member/close/V1"
            //第三方账号解绑
            const val MEMBER_THIRD_ACC_UNBIND = "member/member/thirdloginunbind/V1"
            //更改第三方账号信息（当前主要用户昵称修改）
            const val MEMBER_UPDATE_NICKNAME = "member/member/modifymemeber/V1"
            //查询会员头像
            const val MEMBER_QUERY_HEAD_PIC = "member/query/memberHeadPic/V1"
            //乘车码账户注销
            const val MEMBER_QRCODE_ACC_CLOSE = "member/memberservice/close/V1"
            //开通业务
            const val MEMBER_QRCODE_OPEN = "member/memberservice/open/V1"
            //上传头像
            const val MEMBER_UPLOAD_HEAD_FILE = "member/member/uploadTemplate/V1"
        }
    }

    /**
     * The four codes run from "00" to "03" as two-character strings, so "01" stays distinct from
     * "1"; comparing them as numbers would lose that width.
     */
    class SmsTemplate{
        companion object {
            const val SmsRegister = "00" //会员注册
            const val SmsLogin = "01" //会员登录
            const val SmsChange = "02" //会员密码修改
            const val SmsCancelAccount = "03" //账号注销
        }
    }

    /**
     * Each value is the key under which one locally cached item is stored. Two constants with the
     * same text would read and overwrite the same entry. Changing a value leaves data saved under
     * the old key unreachable by the new one.
     */
    class Local{
        companion object {
            const val LOGIN_MOBILE="login_mobile" // 登录手机号
            const val Clear_Local_CACHE="clear_local_cache" // 清除本地缓存
            const val LOCAL_FILE="wfsmk_cache_file" //默认缓存
            const val USER_BEAN="user_bean" // 本地登录信息缓存
            const val LOGIN_INFO="login_info_json" // 登录后回调数据缓存
            const val HOME_BUTTON="home_button" // 缓存-首页底部推荐按钮
            const val HOME_TOP_BUTTON="home_top_button" // 缓存-首页顶部按钮
            const val HOME_BANNER="home_banner" // 缓存-首页顶部滚动banner
            const val HOME_CENTER_BANNER="home_center_banner" // 缓存-首页中部轮播banner
            const val HOME_BROADCAST="home_broadcast" // 缓存-首页顶部广播
            const val HOME_BOTTOM_RECOMMEND="home_bottom_recommend" // 缓存-首页底部活动
            const val HOME_BUTTON_JINGPIN="home_button_jingpin" // 缓存-用户设置的精品应用
            const val USER_HEAD_IMAGE="user_head_image" // 本地登录信息缓存用户头像
            /**
             * Shares its name with Api.LIMIT_SHOW_AD but sits in a different holder with a
             * different value, so the qualifying holder decides which string a caller gets.
             */
            const val LIMIT_SHOW_AD="limit_show_ad" // 限频广告显示
            const val STATION_NOTIFY="station_num_notify" // 站点提醒站点数量
            const val STATION_NOTIFY_VOICE="station_notify_voice" // 站点提醒语音播报
            const val STATION_NOTIFY_VARIANT="station_notify_variant" // 维护站点数据同步
            const val LOCAL_SEARCH_KEY="local_search_key" // 本地网点搜索改变
            const val LOCATION_IS_AUTH="location_is_auth" // 定位授权
            const val BLUETOOTH_IS_AUTH="bluetooth_is_auth" // 蓝牙授权
            const val LIFE_NEWS_TYPE="life_news_type" // 生活号-新闻分类

            const val BUS_LOCAL_FAVORITE="bus_local_favorite" // 公交站点收藏
            /**
             * This key and LOCAL_HAS_PRIVACY_AGAIN have different text despite the same
             * description, so the first agreement and the repeated one are stored as two separate
             * entries.
             */
            const val LOCAL_HAS_PRIVACY ="local_has_privacy" //需要带返回按钮的隐私政策弹框,是否同意隐私协议，只弹出一次
            const val LOCAL_HAS_PRIVACY_AGAIN ="local_has_privacy_again" //需要带返回按钮的隐私政策弹框,是否同意隐私协议，只弹出一次
            const val LOCAL_HOME_DEFAULT ="local_home_default_btns" //自定义首页展示菜单
            /**
             * A storage key, not a switch; the debug state is whatever value is saved under
             * "is_app_debug".
             */
            const val IsDebug = "is_app_debug" //测试环境
            const val SHOW_GUIDE = "show_guide" // 显示引导页
        }
    }

    /**
     * Tags are plain strings compared by their text, so each must stay unique across this holder.
     * TagClose uses the short value "close", which is the likeliest to clash when a new tag is
     * added.
     */
    class EventBus{
        companion object {
            // 重新登录
            const val TagReLoginActivity = "tag_relogin_activity"
            const val TAG_BLUETOOTH_RECHARGE_ORDER = "tag_bluetooth_recharge_order"
            // 跳转登录显示乘车码
            const val TagChangeToQrCode = "tag_change_to_qrcode"
            //登录后open刷新accBal账户信息
            const val TagLoginRefreshAccbal = "tag_login_refresh_accbal"
            //订单输入密码成功返回
            const val TagClose = "close"
            //关闭连续OTP页面
            const val PAGE_CLOSE_SETTING = "page_close_setting"
            //更新uniapp首页顶部按钮
            const val TagHomeDefaultUpdate = "Home_Default_update"
            //更新uniapp个人中心用户信息
            const val Mine_Update_UserInfo = "mine_update_userinfo"

            //跳转开通公交页面
            const val TagOpenMainActivity = "tag_open_main_activity"
            const val TagReceiveBusTipsData = "tag_receive_bus_tips_data"
            //打开dcloud事件监听(充值反馈结果)
            const val TagInitDCloudListen = "tag_init_dcloud_listen"
            //微信绑定手机号时获取授权码
            const val TagGetWxAuthCode = "tag_get_wx_auth_code"

            /**
             * Carries no description of its own; like the other tags it only works while senders
             * and receivers use this same constant.
             */
            const val UPDATE_NEARBY_LIST = "update_nearby_list"

            //收藏成功后，更新站点详情方式
            const val FAVORITE_CHANGED_DETAIL = "favorite_changed_detail"
            //收藏成功后，更新我的收藏方式
            const val FAVORITE_CHANGED_FAVORITE = "favorite_changed_favorite"
            //收藏成功后，更新附近列表收藏
            const val FAVORITE_CHANGED_NEARBY = "favorite_changed_nearby"
            //站点搜索替换
            const val FAVORITE_PLACE_CHANGED = "favorite_place_changed"
        }
    }

    //穿山甲广告
    class TTAd{
        /**
         * Keeps one id per ad slot, so the recharge-page feed id can differ from the general feed
         * id.
         */
        companion object {
            const val Appid = "" // 应用id
            const val BannerAdId = "" // banner广告位
            const val FlowAdId = "" // 信息流广告位
            const val FlowAdId_Recharge = "" // 充值页信息流广告位
            const val SplashAdId = "" // 开屏广告位
        }
    }

    //广点通广告
    class GDTAd{
        /**
         * Mirrors the slot layout of TTAd but has no banner or recharge-page slot.
         */
        companion object {
            const val AppId = "" // 应用id
            const val FlowAdId = "" // 信息流广告位
            const val SplashAdId = "" // 开屏广告位
        }
    }

    /**
     * Page paths inside the uni-app bundle, written without a leading slash and ending in a folder
     * and file of the same name, for example "pages/MySign/MySign". Paths starting with packageA
     * or packageBus sit outside the main pages folder, so moving a page between folders means
     * changing its prefix here.
     */
    class UniMpPage{
        companion object {
            const val UNI_MP_APPID = "" //uniapp appId,与manifest.json、package.json相一致
            const val Mine2_WorkStation="packageA/pages/WorkStation/WorkStation" // 个人中心-工作站
            const val Mine2_PointList="packageA/pages/PointList/PointList" // 个人中心-我的积分
            const val REPORT_ISSUE="pages/Feedback/Feedback" // 个人中心-问题反馈
            const val Mine2_BusSatisfaction="packageA/pages/BusSatisfaction/BusSatisfaction" // 公交投诉
            /**
             * One of two paths under packageBus; the rest use packageA or pages.
             */
            const val JY_BUS_QUERY = "packageBus/pages/BusHome/BusHome" // 公交首页
            const val Mine_ChangeMobile="pages/ChangeMobile/ChangeMobile" // 个人中心-修改手机号
            const val Mine_OrderList="pages/OrderList/OrderList" //订单列表
            const val LOGIN_COMMON_PROBLEM="pages/CommonProblem/CommonProblem" //登录页，常见问题
            const val Qrcode_PaymentMethod="pages/PaymentMethod/PaymentMethod" // 乘车码-我的支付方式
            const val Qrcode_TravelRecord="pages/CardTradeQuery/CardTradeQuery" // 乘车码-卡交易查询
            /**
             * The recharge page path; its record page below has no path of its own.
             */
            const val Qrcode_AccountRecharge="pages/QrcodeRecharge/QrcodeRecharge" // 乘车码-账户充值
            const val Qrcode_RechargeRecord="" // 乘车码-充值记录
            const val Qrcode_CouponList="packageA/pages/CouponList/CouponList" // 乘车码-优惠券
            const val Card_CardNoRecharge="pages/CardNoRecharge/CardNoRecharge" // 卡服务-无卡充值
            const val Mine_RealName="pages/RealnameRegister/RealnameRegister" // 个人中心-实名
            const val Mine_RealNameResult="pages/RealNameDetails/RealNameDetails" // 个人中心-实名认证结果
            const val Mine_MySign="pages/MySign/MySign" // 个人中心-我的签名
            const val Bluetooth_Recharge="pages/BluetoothRecharge/BluetoothRecharge" //蓝牙钱包
            const val Bluetooth_Recharge_Record="pages/BluetoothRechargeRecord/BluetoothRechargeRecord" //蓝牙钱包-充值记录
            const val NFC_NFCReadCard="pages/NFCReadCard/NFCReadCard" // 一卡通卡服务-NFC读卡
            const val Mine_MessageCenter="pages/MessageCenter/MessageCenter" // 消息中心
            const val Mine_AddressManager="pages/AddressManager/AddressManager" // 地址管理
        }
    }
}
